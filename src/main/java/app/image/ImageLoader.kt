/*
 * Hands loading and caching to Glide, whose request is tied to the view and its host's lifecycle.
 */
package app.image

import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {
    /** Loads url (a file, asset or web address) into view, showing resId until it is ready. */
    fun load(view: ImageView, url: String?, resId: Int) {
        Glide.with(view).load(url).placeholder(resId).into(view)
    }
}
