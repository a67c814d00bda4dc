package app.core

import android.content.Context
import android.widget.Toast

/**
 * Shows a short message to the user.
 */
object ToastUtils {
    @JvmStatic
    fun showToast(context: Context, message: CharSequence, duration: Int) {
        Toast.makeText(context, message, duration).show()
    }
}
