/*
 * Looks up the row's title, icons, content, time and background views once, when the holder is
 * built, so HistoryAdapter's binding reuses them. Each id must exist in the inflated view, because
 * the fields have non-null types.
 */
package app.history

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import quote.motivation.affirm.R

class HistoryItemViewHolder(view : View) : RecyclerView.ViewHolder(view) {
    val titleView : TextView = view.findViewById(R.id.tv_item_history_title)
    val collectionIcon : AppCompatImageView = view.findViewById(R.id.iv_item_history_collection)
    val shareIcon : AppCompatImageView = view.findViewById(R.id.iv_item_history_share)
    val contentView : TextView = view.findViewById(R.id.tv_item_history_content)
    val timeView : TextView = view.findViewById(R.id.tv_item_history_time)
    val backgroundView : AppCompatImageView = view.findViewById(R.id.iv_item_history_bg)
}
