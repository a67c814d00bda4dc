/*
 * Shows a SelfQuoteActivity's download overlay according to a theme's download state. The work
 * runs on the main dispatcher, so the view changes happen on the UI thread. Both the success and
 * failure states clear the activity's downloading flag, hide the progress view and stop its
 * animation. Failure also shows a network-error toast.
 */
package quote.motivation.affirm

import app.media.DownloadStatus
import app.theme.Theme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.view.View

suspend fun downloadTheme(theme: Theme, activity: SelfQuoteActivity) =
    withContext(Dispatchers.Main) {
        // Any other state leaves the flag and the views unchanged.
        when (theme.downloadState) {
            DownloadStatus.SUCCESS -> {
                activity.isDownloading = false
                activity.binding.apply {
                    downloadingView.visibility = View.GONE
                    downloadingView.cancelAnimation()
                    successView.visibility = View.VISIBLE
                    successView.playAnimation()
                }

            }
            DownloadStatus.FAILED -> {
                activity.isDownloading = false
                activity.binding.apply {
                    downloadingView.visibility = View.GONE
                    downloadingView.cancelAnimation()
                    failedView.visibility = View.VISIBLE
                }
                activity.showToast(activity.getString(R.string.tips_network_error))
            }
            DownloadStatus.DOWNLOADING -> {
                activity.isDownloading = true
                // Repeated DOWNLOADING updates only set the flag, so the progress animation is not
                // restarted while it is already visible.
                if (activity.binding.downloadingView.visibility != View.VISIBLE) {
                    activity.binding.apply {
                        failedView.visibility = View.GONE
                        downloadingView.visibility = View.VISIBLE
                        downloadingView.playAnimation()
                    }
                }
            }
            else -> {}
        }
    }
