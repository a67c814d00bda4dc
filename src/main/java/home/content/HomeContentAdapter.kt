/*
 * Shows the home feed as a ListAdapter of CtItem, so a submitted list is diffed by
 * ContentDiffCallback and only changed pages are rebound. Each bind runs on the main thread: it
 * sets the collect button's state and both click handlers, then launches BindItemsCoroutine in the
 * given scope on Dispatchers.IO. That coroutine receives the item, the holder, the adapter and the
 * text view. Button taps pass the holder's position at tap time to onAction, not the position it
 * had at bind.
 */
package home.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util2.DensityUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import quote.motivation.affirm.MainActivity
import quote.motivation.affirm.R

/**
 * The pages of the home feed, one quote each. The text is laid out by BindItemsCoroutine off the
 * main thread; the share and collect buttons report to onAction with the page's position.
 */
class HomeContentAdapter(
    private val scope: CoroutineScope,
    val context: MainActivity,
    private val onAction: (ItemAction, CtItem, Int) -> Unit
) : ListAdapter<CtItem, HomeContentAdapter.ContentItemViewHolder>(ContentDiffCallback()) {

    /**
     * The screen size is read once, when the adapter is built, and never updated afterwards.
     */
    val screenWidth: Int = DensityUtil.getScreenWidth(context)
    val screenHeight: Int = DensityUtil.getScreenHeight(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_content, parent, false)
        return ContentItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ContentItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.collectButton.isSelected = item.hasCollected
        // bindingAdapterPosition is read when the tap happens, so a page moved by a later diff
        // reports where it is now. It is RecyclerView.NO_POSITION (-1) if the holder has been
        // unbound in the meantime.
        holder.shareButton.setOnClickListener {
            onAction(ItemAction.Save, item, holder.bindingAdapterPosition)
        }
        // The flag flips before the handler runs, so it sees the new state.
        holder.collectButton.setOnClickListener {
            item.hasCollected = !item.hasCollected
            // The button is updated directly, so the tap shows at once without waiting for a
            // rebind.
            holder.collectButton.isSelected = item.hasCollected
            onAction(ItemAction.Collected, item, holder.bindingAdapterPosition)
        }
        // The layout work runs on an IO thread, so any view update it makes has to reach the main
        // thread on its own.
        scope.launch(Dispatchers.IO) {
            BindItemsCoroutine(item, holder, this@HomeContentAdapter, item.textItem, holder.contentText).run()
        }
    }

    /**
     * Each view is looked up once, when the holder is created, so binds never search the tree
     * again.
     */
    class ContentItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentLayout: ConstraintLayout = view.findViewById(R.id.content_layout)
        val contentText: AppCompatTextView = view.findViewById(R.id.tvContent)
        val shareButton: ImageView = view.findViewById(R.id.iv_content_share)
        val collectButton: ImageView = view.findViewById(R.id.iv_content_collect)
    }

    /**
     * Pages are the same quote when their ids match; equal data (CtItem is a data class) means
     * nothing to redraw.
     */
    class ContentDiffCallback : DiffUtil.ItemCallback<CtItem>() {
        /**
         * cId is the table's primary key, so it identifies the same quote across two lists.
         */
        override fun areItemsTheSame(oldItem: CtItem, newItem: CtItem): Boolean = oldItem.cId == newItem.cId

        /**
         * Data-class equality compares only the constructor properties. A change to hasChanged
         * alone therefore never counts as new content.
         */
        override fun areContentsTheSame(oldItem: CtItem, newItem: CtItem): Boolean = oldItem == newItem
    }
}
