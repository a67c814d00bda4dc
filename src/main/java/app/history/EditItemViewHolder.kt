/*
 * Holds one history row's views, found once when the holder is built so every rebind reuses them.
 * HistoryEditAdapter fills them and switches the checkbox, edit layout and press icon by edit
 * mode.
 */
package app.history

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import quote.motivation.affirm.R

class EditItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var editLayout = view.findViewById<ConstraintLayout>(R.id.tv_item_edit)

    // 收藏与分享图标只做查找，不保留引用
    init {
        view.findViewById<AppCompatImageView>(R.id.iv_item_history_collection)
        view.findViewById<AppCompatImageView>(R.id.iv_item_history_share)
    }

    var contentView = view.findViewById<TextView>(R.id.tv_item_history_content)
    var timeView = view.findViewById<TextView>(R.id.tv_item_history_time)
    var backgroundView = view.findViewById<AppCompatImageView>(R.id.iv_item_history_bg)
    /**
     * A plain Java field; the adapter clears its listener before setting the checked state.
     */
    @JvmField val deleteCheckBox = view.findViewById<CheckBox>(R.id.item_delete_icon)
    val pressIcon = view.findViewById<AppCompatImageView>(R.id.press_icon)
}
