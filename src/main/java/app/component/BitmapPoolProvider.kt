/*
 * Gives each implementer a bitmapPool property that reads the factory's shared pool and silently
 * ignores assignments.
 */
package app.component

import bitmap.BitmapPool

interface BitmapPoolProvider {

    var bitmapPool: BitmapPool
        get() = ComponentFactory.instance.bitmapPool
        set(value) {}

}
