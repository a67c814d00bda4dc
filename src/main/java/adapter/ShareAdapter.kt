/*
 * Lists share targets, each shown as an icon over a background with a title, and uses data binding
 * for the item layout. Bind reads drawable resources and the title from each ShareItem. It then
 * attaches a ShareClickListener built with this adapter, the position and the item.
 */
package adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.AppSpUtils
import app.theme.ShareItem
import bindings.ShareItemBindingBase
import quote.motivation.affirm.R

class ShareAdapter :
    ListAdapter<ShareItem, RecyclerView.ViewHolder>(ShareDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ShareItemBindingBase>(
            LayoutInflater.from(parent.context),
            R.layout.item_list_share,
            parent,
            false
        )

        return ShareHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val shareHolder = holder as ShareHolder
        val item = getItem(position)

        // Background and image both take resource ids from the item.
        shareHolder.thumbView.setBackgroundResource(item.getBgPath())
        shareHolder.thumbView.setImageResource(item.getPath())
        shareHolder.nameText.setText(item.getShareTitle())

        // 应用字体
         shareHolder.nameText.setTypeface(shareHolder.typeface)
        // 设置点击事件
        shareHolder.itemView.setOnClickListener(ShareClickListener(this, position, item))
    }

    class ShareDiffCallback:DiffUtil.ItemCallback<ShareItem>() {
        /**
         * Rows match by icon resource. Contents match only when the very same object is passed
         * again, so an equal but new ShareItem still rebinds.
         */
        override fun areItemsTheSame(oldItem: ShareItem, newItem: ShareItem): Boolean {
            return oldItem.getPath() == newItem.getPath()
        }

        override fun areContentsTheSame(oldItem: ShareItem, newItem: ShareItem): Boolean {
            return oldItem === newItem
        }
    }

    /**
     * Views come from the binding once. The typeface is read when the holder is built and reused
     * on every bind.
     */
    class ShareHolder(binding: ShareItemBindingBase) : RecyclerView.ViewHolder(binding.root) {
        val thumbView: ImageView = binding.icon
        val nameText: TextView = binding.name
        var typeface: Typeface? = AppSpUtils.getDefaultTypeface()
    }

    var onItemClick: ((position: Int, item: ShareItem) -> Unit)? = null
}
