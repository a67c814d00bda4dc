/*
 * Builds the card from the given context, writes the message into its describe view, and shows the
 * card as the view of a toast made on the application context.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import bindings.ToastBinding
import quote.motivation.affirm.R

/**
 * The app's toast: the message in the toast_error_states_layout card. duration is
 * Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
 */
object ToastUtils {
    @JvmStatic
    fun showToast(context: Context, message: String, duration: Int) {
        // A null parent with attachToRoot false returns the card's own root, unattached, so the
        // toast can take it as its view.
        val binding = DataBindingUtil.inflate<ToastBinding>(
            LayoutInflater.from(context), R.layout.toast_error_states_layout, null, false
        )
        binding.describe.text = message
        // Made as a text toast (it keeps its message) that shows the card.
        val toast = Toast.makeText(context.applicationContext, message, duration)
        @Suppress("DEPRECATION")
        toast.view = binding.root
        toast.show()
    }
}
