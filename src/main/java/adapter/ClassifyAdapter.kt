/*
 * Shows theme packs as a list of cards, each with a thumbnail, a name, a lock badge and a
 * selection mark. ListAdapter diffs submitted lists with ClassifyDiffCallback. onBindViewHolder
 * sets each card's look from the item, from selectedName and from the VIP or reward-unlock state
 * read from AppSpUtils. ClassifySpacingDecoration reads the two margin fields, and clicks go to a
 * ClassifyClickListener built with this adapter and the bound position.
 */
package adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.AppSpUtils
import app.image.ImageLoader
import app.theme.AccessLevel
import app.theme.ThemeItem
import app.util2.DensityUtil
import quote.motivation.affirm.MainApplication
import quote.motivation.affirm.R

class ClassifyAdapter :
    ListAdapter<ThemeItem, RecyclerView.ViewHolder>(ClassifyDiffCallback()) {
    /**
     * Compared with item.name on each bind, and the matching card gets a visible select icon.
     * Setting it does not rebind rows by itself.
     */
    var selectedName: String = ""
    var onItemClick: ((position: Int, theme: ThemeItem) -> Unit)? = null
    /**
     * Gap between neighbouring cards, in pixels; the decoration gives half of it to each side.
     */
    var horizontalMargin = DensityUtil.dpToPx(MainApplication.context, 16f)
    /**
     * Outer gap, in pixels, before the first card and after the last one.
     */
    var edgeMargin = DensityUtil.dpToPx(MainApplication.context, 24f)
    /**
     * Gathers every holder made in onCreateViewHolder, in creation order.
     */
    val holders: MutableList<RecyclerView.ViewHolder> = ArrayList()

    class ClassifyDiffCallback: DiffUtil.ItemCallback<ThemeItem>() {
        // Used for content checks: name, shown name and preview must all match.
        override fun areContentsTheSame(oldItem: ThemeItem, newItem: ThemeItem): Boolean {
            return oldItem.getShowName() == newItem.getShowName() &&
                    oldItem.name == newItem.name &&
                    oldItem.path == newItem.path
        }

        override fun areItemsTheSame(oldItem: ThemeItem, newItem: ThemeItem): Boolean {
            return true
        }
    }

    inner class ClassifyHolder(view: View) :
            RecyclerView.ViewHolder(view) {
        var vipIcon: ImageView
        var selectIcon: ImageView
        var nameText: TextView
        var thumbView: AppCompatImageView

        init {
            vipIcon = view.findViewById<ImageView>(R.id.iv_vip)
            selectIcon = view.findViewById<ImageView>(R.id.iv_select)
            nameText = view.findViewById<TextView>(R.id.group_name_tv)
            thumbView = view.findViewById<AppCompatImageView>(R.id.iv_home_template_thumb)
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.classify_item_view, parent, false)
        val holder = ClassifyHolder(view)
        holders.add(holder)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val classifyHolder = holder as ClassifyHolder
        val item = getItem(position)
        val preview = if (item.isBuiltIn) {
            "file:///android_asset/" + item.path + "/" + item.name + "_thumbnail.jpg"
        } else {
            item.path
        }
        ImageLoader.load(classifyHolder.thumbView, preview, R.drawable.theme_thumb_default)

        // 检查是否需要显示 VIP 图标
        val isVipVisible = if (item.lockType == AccessLevel.Free.ordinal) {
            View.INVISIBLE // 免费主题，不显示 VIP 图标
        } else {
            // 检查用户是否已支付 VIP 或已解锁
            if (AppSpUtils.isVip(false) || AppSpUtils.isRewardVideoUnlocked(item.name)) {
                View.INVISIBLE // 付费主题，用户已支付 VIP 或已解锁，隐藏 VIP 图标
            } else {
                View.VISIBLE // 付费主题，用户未支付，显示 VIP 图标
            }
        }
        // The badge shows only for a non-free pack that the user has neither through VIP nor
        // through a reward-video unlock. INVISIBLE keeps its space in the layout.
        classifyHolder.vipIcon.visibility = isVipVisible


        // Unlike the VIP badge, this icon is set to GONE when the card is not selected, which
        // removes it from the layout.
        if (item.name == selectedName) {
            classifyHolder.selectIcon.visibility = View.VISIBLE

        } else {
            // 非选中项
            classifyHolder.selectIcon.visibility = View.GONE
        }
        classifyHolder.nameText.setTypeface(AppSpUtils.getDefaultTypeface())
        // The pack is shown by its name; one without a name shows its category name.
        val dis = if (TextUtils.isEmpty(item.name)) {
            item.getShowName()
        } else {
            item.name
        }
        classifyHolder.nameText.setText(dis)

        // 设置点击事件
        classifyHolder.itemView.setOnClickListener(
            ClassifyClickListener(
                this,
                position
            )
        )
    }
}
