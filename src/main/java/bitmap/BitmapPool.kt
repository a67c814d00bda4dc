/*
 * Holds one lazily created instance behind double-checked locking on the companion object.
 */
package bitmap

import android.content.Context

/**
 * The process-wide budget, in bytes, for bitmaps the components keep for reuse. The first
 * getInstance call fixes the budget.
 */
class BitmapPool private constructor(val maxSize: Int) {

    companion object {
        @Volatile
        private var instance: BitmapPool? = null

        /**
         * The first caller's maxSize wins: getInstance(ctx, 8 MB) followed by getInstance(ctx, 16
         * MB) returns the same 8 MB pool both times.
         */
        fun getInstance(context: Context, maxSize: Int): BitmapPool =
            instance ?: synchronized(this) {
                instance ?: BitmapPool(maxSize).also { instance = it }
            }
    }
}
