/*
 * Enum with codes 0 to 4; getStrokeType maps a code back to its entry.
 */
package com.calnonex.component.base.component.stroke

enum class StrokeType(val value: Int) {
    NONE(0), DEFAULT(1), S01(2), S02(3), S03(4);

    /**
     * Needs an instance to call. For example, NONE.getStrokeType(3) gives S02, and unknown codes
     * give NONE.
     */
    fun getStrokeType(value: Int): StrokeType {
        return when (value) {
            1 -> DEFAULT
            2 -> S01
            3 -> S02
            4 -> S03
            else -> NONE
        }
    }
}
