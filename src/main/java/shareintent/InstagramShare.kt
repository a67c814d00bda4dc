/*
 * Builds the share Intent for Instagram and returns it only when some activity can handle it, so
 * callers can hide the option otherwise. Both forms are tied to the Instagram package and grant
 * read access to the Uri.
 */
package shareintent

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Intents that hand an exported image or video to Instagram: the story composer
 * ("com.instagram.share.ADD_TO_STORY") or the feed (ACTION_SEND to the Instagram app).
 */
object InstagramShare {
    private const val PACKAGE = "com.instagram.android"

    /**
     * Returns null when no installed activity takes the intent.
     */
    @JvmStatic
    fun buildIntent(context: Context, uri: Uri, isVideo: Boolean, isStory: Boolean): Intent? {
        val type = if (isVideo) "video/mp4" else "image/jpeg"
        val intent = if (isStory) {
            Intent("com.instagram.share.ADD_TO_STORY").setDataAndType(uri, type)
        } else {
            Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
        }
        intent.setPackage(PACKAGE)
        // Assigning flags replaces any set earlier; the grant lets the receiving app open the
        // content Uri.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        return if (intent.resolveActivity(context.packageManager) != null) intent else null
    }
}
