/*
 * Immutable bundle of one download's inputs, passed from RequestQueueManager's submission and
 * queue into startRequest; a null downloadUrl means the URL is fetched first.
 */
package download.queue

import android.content.Context
import com.calnonex.component.base.component.res.IDownloadCallback

data class DownloadRequest(
    val context: Context,
    val resName: String,
    val resTypeId: Int,
    val packageLevel:Int,
    val downloadUrl: String?,
    val downloadListener: IDownloadCallback?
) {
    override fun toString(): String {
        // Replaces the data-class default so log lines carry the label RQModel and every field.
        return "RQModel(context=$context, resName=$resName, resTypeId=$resTypeId, packageLevel=$packageLevel, downloadUrl=$downloadUrl, downloadListener=$downloadListener)"
    }
}
