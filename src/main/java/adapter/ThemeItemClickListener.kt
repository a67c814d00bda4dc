/*
 * Handles a tap on one theme row, with behaviour chosen by the adapter's page type. On the
 * self-quote page it selects the tapped theme, notifies the adapter's listener and redraws the old
 * and new playing rows, but does nothing while the activity reports its first page. Elsewhere a
 * failed item starts a download whose status updates are applied to the row's views on the main
 * thread, and an already downloaded item goes straight to the listener. adapter.pendingId records
 * the most recent download request, so only that one opens on success.
 */
package adapter

import android.util.Log
import android.view.View
import app.adapters.ThemeItemAdapter
import app.media.DownloadStatus
import app.theme.Theme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import quote.motivation.affirm.SelfQuoteActivity

class ThemeItemClickListener(
    private val holder: ThemeItemAdapter.ViewHolder,
    private val adapter: ThemeItemAdapter,
    private val position: Int,
    private val item: Theme
) : View.OnClickListener {

    override fun onClick(v: View) {
        Log.e("devlog", "img click---${holder.progressBar}")
        if (adapter.pageType == "type_self_quote") {
            val context = holder.itemView.context
            // The cast throws if the row's context is any other activity.
            if ((context as SelfQuoteActivity).isFirstPage) {

                return
            }
            // Reads the current list at the position captured when this listener was made, not the
            // stored item.
            val theme = adapter.differ.currentList[position]
            adapter.setSelectedRes(theme.themeName!!)
            adapter.clickListener?.invoke(position, theme)
            adapter.notifyItemRangeChanged(position, 1, null)
            // The old playingPosition is redrawn before being overwritten, so the previous row
            // loses its playing look.
            adapter.refreshItem(adapter.playingPosition)
            adapter.playingPosition = position
        } else {
            when (item.downloadState) {
                DownloadStatus.FAILED -> {
                    // A later tap on another failed item replaces this id, so an earlier download
                    // finishing will not open its theme.
                    adapter.pendingId = item.id
                    adapter.themeViewModel?.downloadTheme(
                        false,
                        adapter.differ.currentList[position],
                    ) { downloaded ->
                        adapter.scope.launch {
                            // Views are touched here, so each status update is moved onto the main
                            // thread.
                            withContext(Dispatchers.Main) {
                                when (downloaded.downloadState) {
                                    DownloadStatus.FAILED -> {
                                        holder.progressBar.visibility = View.GONE
                                        holder.ivDownload.visibility = View.VISIBLE
                                        holder.ivSelect.visibility = View.GONE
                                        holder.selectIv.visibility = View.GONE
                                    }

                                    DownloadStatus.DOWNLOADING -> {
                                        holder.progressBar.visibility = View.VISIBLE
                                        // Progress comes from the captured item, not the update;
                                        // for example 40 shows 40, while 100 leaves the bar
                                        // unchanged.
                                        if (item.downloadProgress != 100) {
                                            holder.progressBar.progress = item.downloadProgress
                                        }
                                        holder.ivDownload.visibility = View.GONE
                                        holder.ivSelect.visibility = View.GONE
                                        holder.selectIv.visibility = View.GONE
                                    }

                                    DownloadStatus.SUCCESS -> {
                                        Log.e("devlog", "succ---${holder.progressBar}")
                                        holder.progressBar.visibility = View.GONE
                                        holder.ivDownload.visibility = View.GONE
                                        // Example: tapping A then B sets pendingId to B, so A
                                        // succeeding only hides its spinner.
                                        if (adapter.pendingId == downloaded.id) {
                                            adapter.clickListener?.invoke(position, downloaded)
                                        }
                                    }

                                    else -> {}
                                }
                            }
                        }
                    }
                }

                // Downloaded themes open at once, and every other status ignores the tap.
                DownloadStatus.SUCCESS -> {
                    adapter.clickListener?.invoke(position, adapter.differ.currentList[position])
                }

                else -> {}
            }
        }
    }
}
