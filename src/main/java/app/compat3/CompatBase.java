/*
 * Empty subclass of CompatCore that adds no fields or methods of its own.
 */
package app.compat3;

import app.compatcore.CompatCore;

public class CompatBase extends CompatCore {

}
