/*
 * Turns a Uri into a path string. A content Uri is looked up through the DATA column of the
 * content resolver, and any other scheme uses the Uri's path. When no path is found, the whole Uri
 * string is returned instead, so the result is never null.
 */
package resolver

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * The file path behind a file or content Uri; a Uri with no path on disk gives its string form.
 */
object UriPathResolver {
    @JvmStatic
    fun resolve(context: Context, uri: Uri): String {
        if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) {
                    val path = it.getString(0)
                    if (!path.isNullOrEmpty()) return path
                }
            }
            return uri.toString()
        }
        return uri.path ?: uri.toString()
    }

    @JvmStatic
    fun resolvePath(context: Context, uri: Uri): String = resolve(context, uri)
}
