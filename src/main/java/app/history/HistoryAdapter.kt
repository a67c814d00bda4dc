/*
 * Binds CtItem history entries between a header row at position 0 and a footer row at the last
 * position, so every adapter position is the item index plus one. Each quote row looks up its
 * Theme through the hosting HistoryActivity, loads a rounded background image with Glide, and
 * styles its text on the adapter's MainScope. Rows whose cId is not -1 get a
 * HistoryItemClickListener carrying this adapter, the item index and the item. itemClickListener
 * is a public field for callers to set.
 */
package app.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.AppSpUtils
import app.media.formatDate
import app.theme.Theme
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import home.content.CtItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import quote.motivation.affirm.R
import quote.motivation.affirm.history.HistoryActivity
import widget.BaseWidget

class HistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Owned copy of the data; setItems replaces its contents, so later edits to a caller's list do
     * not show here until setItems is called again.
     */
    private var items : MutableList<CtItem> = mutableListOf()
    @JvmField var itemClickListener: HistorySelectListener? = null
    /**
     * MainScope runs on the main dispatcher, so the styling launched in onBindViewHolder touches
     * views on the UI thread.
     */
    private val scope: CoroutineScope = MainScope()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType returns 0 for quote rows, which falls through to the else branch.
        return when (viewType) {
            HEADER_VIEW_TYPE -> HeaderViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.item_history_header, parent, false))
            FOOTER_VIEW_TYPE -> FooterViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.item_history_footer, parent, false))
            else -> HistoryItemViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.item_history_list, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HistoryItemViewHolder) {
            // Shifts by one for the header: position 1 binds items[0], and the last item sits at
            // itemCount - 2.
            val quotation = items[position - 1]
            // Both branches set the padding and the background, so a recycled holder never keeps
            // the first row's top padding or its rect drawable.
            val padding = if (position == 1) holder.itemView.resources.getDimensionPixelSize(R.dimen.dp_16) else 0
            holder.itemView.setPadding(0, padding, 0, 0)
            if (position == 1) {
                holder.itemView.background = ContextCompat.getDrawable(
                    holder.itemView.context, R.drawable.shape_history_list_bg_rect)
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
            }
            holder.titleView.typeface = AppSpUtils.getDefaultTypeface()
            holder.titleView.text = quotation.groupName
            holder.contentView.typeface = AppSpUtils.getBoldTypeface()
            holder.contentView.text = BaseWidget.extractThemeName(quotation.textItem.text)
            holder.timeView.typeface = AppSpUtils.getDefaultTypeface()
            holder.collectionIcon.isSelected = quotation.hasCollected
            holder.shareIcon.isSelected = quotation.hasShared
            val thresholdOffset = holder.itemView.resources.getDimensionPixelSize(R.dimen.dp_16)
            val theme: Theme = (holder.itemView.context as HistoryActivity).findMatchingTheme(
                quotation.categoryName, quotation.theme)
            // Local_Theme_8 loads a bundled asset image; every other theme loads a jpg under its
            // own path.
            val imageUrl =
                if (theme.themeName == "Local_Theme_8") "file:///android_asset/themes/Local_Theme_8/bgImage_1_3.webp" else theme.path + "/bgImage_1_3.jpg"
            Glide.with(holder.itemView)
                .load(imageUrl)
                .apply(RequestOptions().transform(RoundedCorners(thresholdOffset)))
                .into(holder.backgroundView)
            // Throws if themeName is null. An empty name hides the icons and title with INVISIBLE,
            // which keeps their layout space.
            if (theme.themeName!!.isNotEmpty()) {
                holder.timeView.text = quotation.updateTime.formatDate()
                holder.contentView.background = null
                holder.timeView.background = null
                holder.collectionIcon.visibility = View.VISIBLE
                holder.shareIcon.visibility = View.VISIBLE
                holder.titleView.visibility = View.VISIBLE
                // Main is not an immediate dispatcher, so this block runs after the current bind
                // returns, using the theme values as the getters supply them.
                scope.launch {
                    holder.contentView.setTextColor(theme.getTextAlignment())
                    holder.contentView.setShadowLayer(theme.getTextLineSpacing(holder.contentView.context), theme.getTextMarginTop(holder.contentView.context), theme.getTextSize(
                        holder.contentView.context), theme.getTextMaxLines())
                    holder.timeView.setTextColor(theme.getTextAlignment())
                    holder.timeView.setShadowLayer(theme.getTextLineSpacing(holder.timeView.context), theme.getTextMarginTop(holder.timeView.context), theme.getTextSize(
                        holder.timeView.context), theme.getTextMaxLines())
                }
            } else {
                holder.collectionIcon.visibility = View.INVISIBLE
                holder.shareIcon.visibility = View.INVISIBLE
                holder.titleView.visibility = View.INVISIBLE
            }
            // Placeholder rows with cId -1 get no listener here, so tapping them does nothing
            // unless a recycled view still holds one.
            if (quotation.cId != -1) {
                holder.itemView.setOnClickListener(HistoryItemClickListener(this,position - 1, quotation))
            }
        } else if (holder is FooterViewHolder) {
            // itemCount - 2 is the number of real items; for example, with 2 items itemCount is 4,
            // 4 - 2 = 2 < 3, so the footer gets a bottom padding of three item heights.
            if (itemCount - 2 < 3) {
                val height = holder.itemView.resources.getDimensionPixelSize(R.dimen.history_item_height) * 3
                holder.itemView.setPadding(0, 0, 0, height)
            }
        }
    }

    override fun getItemCount(): Int {
        // Two extra rows: the header and the footer.
        return items.size + 2;
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return HEADER_VIEW_TYPE
        }
        if (position == itemCount - 1) {
            return FOOTER_VIEW_TYPE
        }
        return 0
    }

    fun getItems(): List<CtItem> = items

    fun setItems(data : List<CtItem>) {
        items.clear()
        // notifyDataSetChanged rebinds every row, including the header and footer.
        items.addAll(data)
        notifyDataSetChanged()
    }

    private companion object {
        const val HEADER_VIEW_TYPE : Int = -1
        const val FOOTER_VIEW_TYPE : Int = -2
    }

}
