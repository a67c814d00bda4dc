/*
 * An empty Serializable class with no fields, so instances carry no data.
 */
package app.serial

import java.io.Serializable

internal class SerialMarker : Serializable
