/*
 * An ArrayList of FloatResItem in which every override simply calls super.
 */
package com.calnonex.component.base.component.static_edit

import java.util.ArrayList

class FloatRes : ArrayList<FloatResItem>() {
    /**
     * FloatResItem is a data class, so contains, indexOf and remove match items by the values of
     * groupName and list.
     */
    override fun contains(element: FloatResItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: FloatResItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: FloatResItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): FloatResItem {
        return super.removeAt(index)
    }

    override fun remove(element: FloatResItem): Boolean {
        return super.remove(element)
    }

}
