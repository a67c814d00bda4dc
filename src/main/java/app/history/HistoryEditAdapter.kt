/*
 * Backs the editable history list. Position 0 is a header, the last position is a footer, and
 * every position between maps to items[position - 1]. Each data row finds its Theme through
 * HistoryActivity and loads a rounded background with Glide. In edit mode a row shows a delete
 * checkbox, otherwise an edit button. selectedItems tracks the checked rows, and replaceData
 * resets both lists and rebinds everything. Clicks and check changes go to listener objects that
 * receive this adapter.
 */
package app.history

import android.animation.AnimatorInflater
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import app.core.AppSpUtils
import app.media.formatDate
import app.theme.Theme
import home.content.CtItem
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import quote.motivation.affirm.MainApplication
import quote.motivation.affirm.R
import quote.motivation.affirm.history.HistoryActivity
import widget.BaseWidget

class HistoryEditAdapter : RecyclerView.Adapter<ViewHolder>() {
    /**
     * 当前是否处于编辑模式
     */
    @JvmField var isEditMode: Boolean = false

    @JvmField var listener: HistoryItemListener? = null

    /**
     * A main-dispatcher scope used to apply theme text styling after a row is bound.
     */
    private val scope = MainScope()

    @JvmField var items: MutableList<CtItem> = ArrayList()
    @JvmField var selectedItems: MutableList<CtItem> = ArrayList()

    init {
        AnimatorInflater.loadStateListAnimator(
            MainApplication.context,
            R.animator.item_history_press_anim
        )
    }


    /**
     * Two extra slots hold the header and footer, so an empty list still reports 2.
     */
    override fun getItemCount() = 2 + items.size

    /**
     * Header is -1, footer -2 and data rows 0. With 3 items the count is 5 and position 4 is the
     * footer. With none, position 1 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> -1
            itemCount - 1 -> -2
            else -> 0
        }
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is EditItemViewHolder) {
            // Converts the adapter position to an items index; index 0, the first data row, gets
            // top padding and the rounded list background.
            val i = position - 1
            // 设置顶部项视图样式
            if (i == 0) {
                val paddingTop = holder.itemView.resources.getDimensionPixelSize(R.dimen.dp_16)
                holder.itemView.setPadding(0, paddingTop, 0, 0)
                holder.itemView.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.shape_history_list_bg_rect
                )
            } else {
                holder.itemView.setPadding(0, 0, 0, 0)
                holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.white
                    )
                )
            }

            // 设置数据
            val item = items[i]

            // 设置文字内容

            holder.contentView.apply {
                typeface = AppSpUtils.getBoldTypeface()
                text = BaseWidget.extractThemeName(item.textItem.text)
            }
            holder.timeView.typeface = AppSpUtils.getDefaultTypeface()
            val radius = holder.itemView.resources.getDimensionPixelSize(R.dimen.dp_16)
            // A row with no default theme stays INVISIBLE, keeping its space, and skips the rest
            // of binding, including its listeners.
            if (TextUtils.isEmpty(item.defaultTheme)) {
                holder.itemView.visibility = View.INVISIBLE
                return
            } else {
                holder.itemView.visibility = View.VISIBLE
            }
            holder.pressIcon.visibility = if (isEditMode) View.GONE else View.VISIBLE

            val historyActivity = (holder.itemView.context) as HistoryActivity
            val theme: Theme = historyActivity.findMatchingTheme(item.categoryName, item.defaultTheme)

            // 2. 构建路径
            val folder = if (theme.themeName == "Local_Theme_8") {
                "file:///android_asset/themes/Local_Theme_8/bgImage_1_3.webp"
            } else {
                "${theme.path}/bgImage_1_3.jpg"
            }
            Glide.with(holder.itemView)
                .load(folder)  // 直接使用 folder 作为路径
                .apply(RequestOptions().transform(RoundedCorners(radius)))
                .placeholder(R.drawable.shape_history_item_bg)
                .into(holder.backgroundView);


            // The !! throws if the theme has no name; an empty name skips the mode and styling
            // block.
            if (theme.themeName!!.isNotEmpty()) {

                if (isEditMode) {
                    holder.deleteCheckBox.visibility = View.VISIBLE
                    // Clearing first stops the listener left by a recycled holder from firing when
                    // the restored state is set.
                    holder.deleteCheckBox.setOnCheckedChangeListener(null)
                    if (selectedItems.isNotEmpty()) {
                        // Membership uses CtItem equality, so a checked item stays checked after
                        // the view is recycled.
                        val select = selectedItems.contains(item)
                        holder.deleteCheckBox.isChecked = select
                    } else {
                        holder.deleteCheckBox.isChecked = false
                    }
                    holder.editLayout.visibility = View.GONE
                } else {
                    holder.deleteCheckBox.visibility = View.GONE
                    holder.editLayout.visibility = View.VISIBLE
                }

                holder.timeView.text = item.createTime.formatDate()

                holder.contentView.background = null
                holder.timeView.background = null
                // MainScope dispatches this later on the main thread, so the styling lands after
                // onBindViewHolder returns. The theme getters are passed to the setters as they
                // stand.
                scope.launch {
                    holder.contentView.apply {
                        setTextColor(theme.getTextAlignment())
                        setShadowLayer(
                            theme.getTextLineSpacing(context),
                            theme.getTextMarginTop(context),
                            theme.getTextSize(context),
                            theme.getTextMaxLines()
                        )
                    }
                    holder.timeView.apply {
                        setTextColor(theme.getTextAlignment())
                        setShadowLayer(
                            theme.getTextLineSpacing(context),
                            theme.getTextMarginTop(context),
                            theme.getTextSize(context),
                            theme.getTextMaxLines()
                        )
                    }
                }

            }

            // Placeholder rows with cId -1 get no click or check listeners.
            if (item.cId != -1) {
                holder.itemView.setOnClickListener(
                    ListItemSelectListener(
                        this,
                        holder,
                        item,
                        i
                    )
                )

                // Attached after isChecked is set, so restoring the state does not report a
                // change.
                holder.deleteCheckBox.setOnCheckedChangeListener(ItemCheckedChangeListener(this, item))
                holder.editLayout.setOnClickListener(ListItemClickListener(this, i, item))
            }
        } else if (holder is FooterViewHolder) {
            // itemCount - 2 equals items.size; with fewer than 3 items, for example 1, the footer
            // gets bottom padding of three row heights to fill the screen.
            if (itemCount - 2 < 3) {
                val bottomMargin = holder.itemView.resources.getDimensionPixelSize(R.dimen.history_item_height)
                holder.itemView.setPadding(0, 0, 0, bottomMargin * 3)
            }
        }
    }

    /**
     * View type -1 inflates the header, -2 the footer, and anything else a data row, matching
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            -1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_history_header, parent, false)
                LoadingViewHolder(view)
            }

            -2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_history_footer, parent, false)
                EmptyViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_history_self_quote, parent, false)
                EditItemViewHolder(view)
            }
        }
    }

    /**
     * Also clears selections, because selected items may not exist in the new data, then redraws
     * every row.
     */
    fun replaceData(newData: List<CtItem>) {
        items.clear()
        items.addAll(newData)
        selectedItems.clear()
        notifyDataSetChanged()
    }

}
