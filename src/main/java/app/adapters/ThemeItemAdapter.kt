/*
 * This RecyclerView adapter takes its rows from an AsyncListDiffer. onBindViewHolder draws each
 * theme's cover, its selection marks and its download state, then attaches a
 * ThemeItemClickListener that carries the row and the theme. A row counts as selected when its
 * theme name matches selectedRes, and binding that row records it in playingPosition. Callers can
 * therefore redraw the old row through refreshItem when the choice moves.
 */
package app.adapters

import adapter.ThemeItemClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.media.DownloadStatus
import app.theme.Theme
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import quote.motivation.affirm.R
import quote.motivation.affirm.view.CircleProgress
import quote.motivation.affirm.viewmodels.ThemeResViewModel

/**
 * Theme thumbnails in a horizontal list, shared by the self-quote editor (pageType
 * "type_self_quote": a tap only selects) and the theme screen (a tap on a failed theme downloads it
 * through themeViewModel, a downloaded one is selected). The selected theme is kept by name.
 */
class ThemeItemAdapter(
    val pageType: String,
    val themeViewModel: ThemeResViewModel? = null,
    val scope: CoroutineScope = MainScope(),
) : RecyclerView.Adapter<ThemeItemAdapter.ViewHolder>() {

    /**
     * Lists are submitted to this differ, not to the adapter. getItemCount and binding read
     * differ.currentList, and the diff is computed off the main thread and then dispatched to this
     * adapter.
     */
    @JvmField val differ = AsyncListDiffer(this, ThemeDiffCallback())
    var clickListener: ((Int, Theme) -> Unit)? = null
    /** Row of the selected theme, redrawn when the selection moves. */
    var playingPosition = 0
    /** Id of the theme whose download the last tap on a failed row started. */
    var pendingId = 0
    private var selectedRes = ""
    var spacingLarge = 0
    var spacingSmall = 0

    /**
     * This only records the name. Rows show the change once they are rebound, for example through
     * refreshItem on the old and the new position.
     */
    fun setSelectedRes(name: String) {
        selectedRes = name
    }

    fun refreshItem(position: Int) {
        // Positions outside the list are ignored, such as -1 or an index left over after the list
        // shrank.
        if (position in 0 until itemCount) {
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // These are refreshed from the parent's resources each time a holder is created, so both
        // stay 0 until the first row is created.
        spacingLarge = parent.resources.getDimensionPixelSize(R.dimen.dp_16)
        spacingSmall = parent.resources.getDimensionPixelSize(R.dimen.dp_8)
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_theme_select, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val theme = differ.currentList[position]
        Glide.with(holder.itemView)
            .load(theme.getCoverUrl())
            .apply(RequestOptions().transform(RoundedCorners(holder.itemView.resources.getDimensionPixelSize(R.dimen.dp_8))))
            .placeholder(R.drawable.shape_theme_item_placeholder)
            .into(holder.coverIv)
        // Matching is by themeName. If two themes share a name, both show as selected, and
        // playingPosition keeps whichever was bound last.
        val selected = theme.themeName == selectedRes
        if (selected) playingPosition = position
        holder.ivSelect.visibility = if (selected) View.VISIBLE else View.GONE
        holder.selectIv.visibility = if (selected) View.VISIBLE else View.GONE
        // The ring shows only while the theme is downloading, but its progress is set on every
        // bind. This way a recycled holder never keeps an old value.
        holder.progressBar.visibility = if (theme.downloadState == DownloadStatus.DOWNLOADING) View.VISIBLE else View.GONE
        holder.progressBar.setProgress(theme.downloadProgress)
        holder.ivDownload.visibility = if (theme.downloadState == DownloadStatus.FAILED) View.VISIBLE else View.GONE
        // A fresh listener is created on every bind and captures this bind's position and theme. A
        // row that moves without being rebound keeps its old position.
        holder.itemView.setOnClickListener(ThemeItemClickListener(holder, this, position, theme))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val coverIv: AppCompatImageView = view.findViewById(R.id.iv_theme_cover)
        val progressBar: CircleProgress = view.findViewById(R.id.theme_progress)
        val ivDownload: AppCompatImageView = view.findViewById(R.id.iv_theme_download)
        val ivSelect: View = view.findViewById(R.id.iv_theme_select)
        val selectIv: AppCompatImageView = view.findViewById(R.id.select_iv)
    }

    class ThemeDiffCallback : DiffUtil.ItemCallback<Theme>() {
        /**
         * Rows are identified by theme id, and content is compared with equals. Any difference
         * Theme.equals sees, such as a new download state, rebinds the same row in place.
         */
        override fun areItemsTheSame(oldItem: Theme, newItem: Theme): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Theme, newItem: Theme): Boolean = oldItem == newItem
    }
}
