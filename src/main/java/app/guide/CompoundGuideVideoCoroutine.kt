/*
 * Resolves the bundled compound guide asset to a path and hands it to the dialog's background
 * layout on the main thread.
 */
package app.guide

import app.core.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CompoundGuideDialog.compoundGuideVideo() {
    val guideVideoPath =
        FileUtils.resolveAssetPath(
            context,
            "guide/compound_guide.mp4",
        )
    // The mutable property is copied to a local so that the null check still holds inside
    // withContext.
    val layout = backgroundLayout
    if (layout != null) {
        withContext(Dispatchers.Main) {
            layout.setVideoPath(guideVideoPath)
        }
    }
}
