/*
 * Holds row-major 3x4 colour conversion matrices for both directions, keyed by colour space id.
 * Only id 0 is filled in.
 */
package color

/**
 * RGB to YCrCb matrices by colour space id, rows Y, U, V of (r, g, b, offset / 255); BT.601 video
 * range by default.
 */
object ColorSpaceTables {
    object Default {
        /**
         * White (1, 1, 1) gives Y = 0.859 + 16/255 ≈ 0.922, which is 235 of 255, the top of video
         * range.
         */
        val matrix = floatArrayOf(
            0.257f, 0.504f, 0.098f, 16f / 255,
            -0.148f, -0.291f, 0.439f, 128f / 255,
            0.439f, -0.368f, -0.071f, 128f / 255
        )
    }

    /**
     * A lookup for any id other than 0 returns null.
     */
    val table: Map<Int, FloatArray> = mapOf(0 to Default.matrix)

    /**
     * YCrCb to RGB, rows R, G, B of (y, u, v coefficients, offset / 255) with the offsets taken
     * from Y, U and V; BT.601 video range.
     */
    object Defaults {
        @JvmField
        val yuvToRgb = floatArrayOf(
            1.164f, 0f, 1.596f, 16f / 255,
            1.164f, -0.392f, -0.813f, 128f / 255,
            1.164f, 2.017f, 0f, 128f / 255
        )
    }

    /** YCrCb to RGB matrices by colour space id. */
    @JvmField
    val yuvToRgbMatrices: HashMap<Int, FloatArray> = hashMapOf(0 to Defaults.yuvToRgb)
}
