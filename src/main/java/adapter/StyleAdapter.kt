/*
 * Shows a row of text styles for a theme, where position 0 is a brush entry and every other
 * position is a style drawn as a colored swatch in its font. Selection state lives in two fields:
 * brushSelected for the brush and selectedPosition for styles. Bind reads both to size and color
 * the ring behind each item. Fonts are looked up in the theme's fontList on the main coroutine
 * scope and kept in fontCache by font name. Clicks go to LoadingStateTask for the brush and to
 * StyleClickListener for styles.
 */
package adapter

import android.animation.AnimatorInflater
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.AutoSizeableTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.theme.FontEntry
import app.theme.TextStyle
import app.theme.Theme
import app.util2.DensityUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import quote.motivation.affirm.MainApplication
import quote.motivation.affirm.R

class StyleAdapter(val dataSource: Theme?) : ListAdapter<TextStyle, RecyclerView.ViewHolder>(StyleDiffCallback()) {

    /**是否笔刷选中为true, 否则false*/
    var brushSelected = false
    // 协程作用域
    val scope = MainScope()

    /**
     * Ring size in pixels: 36dp for the selected item and 32dp for the rest. The brush and the
     * styles share these sizes.
     */
    val brushLargeSize = DensityUtil.dpToPx(MainApplication.context, 36f)
    val brushSmallSize = DensityUtil.dpToPx(MainApplication.context, 32f)
    /**
     * Outline width of every style ring, selected or not.
     */
    val strokeWidth = DensityUtil.dimenToPx(MainApplication.context, R.dimen.dp_2)
    /**
     * Starts at 1, the first style after the brush; bind compares it with each style's position.
     */
    var selectedPosition = 1
    /**
     * Keyed by style.font and filled only when a load returns a typeface, so a failed load is
     * tried again on the next bind.
     */
    var fontCache: MutableMap<String?, Typeface> = mutableMapOf()
    /**
     * Bounds of the autosize range applied to fontText, 8dp to 12dp in pixels.
     */
    val minTextSize: Int = DensityUtil.dimenToPx(MainApplication.context, R.dimen.dp_8)
    val maxTextSize: Int = DensityUtil.dimenToPx(MainApplication.context, R.dimen.dp_12)

    init {
        AnimatorInflater.loadStateListAnimator(MainApplication.context, R.animator.btn_flow_press_anim)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_personal_style_labels, parent, false)
        return StyleHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val styleHolder = holder as StyleHolder
        // 从数据源中直接获取，position为0时对应笔刷
        val style = getItem(position)

        // The brush row reuses the style layout. A transparent text color (0) hides the label, the
        // brush selector becomes fontText's background and the swatch is cleared.
        if (position == 0) {
            // 处理笔刷项（position 0）
            val path = DensityUtil.dpToPx(styleHolder.itemView.context, 20f)
            styleHolder.fontText.getLayoutParams().width = path
            styleHolder.fontText.getLayoutParams().height = path

            styleHolder.fontText.setBackgroundResource(R.drawable.selector_icon_brush)
            styleHolder.styleBg.setBackground(null)
            styleHolder.fontText.setTextColor(0)
            styleHolder.itemView.setSelected(brushSelected)
            if (brushSelected) {
                styleHolder.selectBg.getLayoutParams().width = brushLargeSize
                styleHolder.selectBg.getLayoutParams().height = brushLargeSize
            } else {
                styleHolder.selectBg.getLayoutParams().width = brushSmallSize
                styleHolder.selectBg.getLayoutParams().height = brushSmallSize
            }
            styleHolder.selectBg.setBackgroundResource(R.drawable.bg_style_brush_stroke)
            // Changing layout params in place does not re-measure the view; requestLayout makes
            // the new ring size apply.
            styleHolder.selectBg.requestLayout()

            // 设置点击监听
            styleHolder.itemView.setOnClickListener(LoadingStateTask(styleHolder, this, position))
        } else {
            // 处理可选样式项
            // 从缓存中获取字体
            val path: Int  = DensityUtil.dpToPx(styleHolder.itemView.context, 18f)
            styleHolder.selectBg.setBackgroundResource(R.drawable.bg_style_stroke)
            styleHolder.fontText.getLayoutParams().width = path
            styleHolder.fontText.getLayoutParams().height = path

            styleHolder.styleBg.setBackgroundResource(R.drawable.shape_style_bg)
            // mutate gives this view its own drawable state, so setting the color does not spread
            // to other items that share the same resource.
            val drawable = styleHolder.styleBg.getBackground().mutate() as GradientDrawable
            drawable.setColor(style.getFontColorInt())
            // A null dataSource counts as not home nav and gets white text.
            if (dataSource?.isHomeNav() == true) {
                styleHolder.fontText.setTextColor(Color.parseColor("#8E4C39"))
            } else {
                styleHolder.fontText.setTextColor(Color.WHITE)
            }
            styleHolder.fontText.setBackground(null)

            if (fontCache[style.font] == null) {
                // 在协程内异步加载字体
                scope.launch {
                    // Takes the first fontList entry whose name equals style.font, ignoring case.
                    // A null list or no match falls back to a new FontEntry.
                    val fontEntry = dataSource?.fontList?.let {
                        var fontE: FontEntry? = null
                        for (fontEntry in it) {
                            val r = style.font
                            Log.e("FontLog", "font:" + fontEntry.getFontName() + "---" + r)
                            if (fontEntry.getFontName().equals(r, ignoreCase = true)) {
                                fontE = fontEntry
                                break // 找到第一个匹配项后退出循环
                            }
                        }
                        fontE
                    } ?: FontEntry() // 如果 fontList 为 null 或没有匹配项，返回一个新的空 FontEntry 对象
                    // MainScope dispatches to the main thread, so the search and the load run
                    // there. A null typeface leaves both the view and fontCache untouched.
                    val typeface: Typeface? = dataSource?.loadTypeface(styleHolder.itemView.context, fontEntry)
                    if (typeface != null) {
                        styleHolder.fontText.setTypeface(typeface)
                        fontCache[style.font] = typeface
                    }
                }
            } else {
                styleHolder.fontText.setTypeface(fontCache[style.font])
            }

            // Only the style at selectedPosition is selected, so at most one style ring grows to
            // the large size.
            styleHolder.itemView.setSelected(selectedPosition == position)
            val isSelected: Boolean = styleHolder.itemView.isSelected

            // A selected ring gets a fixed fill with an accent stroke. An unselected ring takes
            // the style's font color for both fill and stroke, so it merges with the swatch.
            val drawable1 = styleHolder.selectBg.getBackground().mutate() as GradientDrawable
            if (isSelected) {
                drawable1.setColor(Color.parseColor("#F8F8F7"))
                drawable1.setStroke(strokeWidth, Color.parseColor("#FF6D2C"))

                val path = brushLargeSize
                styleHolder.selectBg.getLayoutParams().width = path
                styleHolder.selectBg.getLayoutParams().height = path
            } else {
                drawable1.setColor(style.getFontColorInt())
                drawable1.setStroke(strokeWidth, style.getFontColorInt())

                val path = brushSmallSize
                styleHolder.selectBg.getLayoutParams().width = path
                styleHolder.selectBg.getLayoutParams().height = path
            }
            styleHolder.selectBg.requestLayout()

            // 设置点击监听，注意这里也传入正确的位置
            styleHolder.itemView.setOnClickListener(StyleClickListener(position, this))
        }
        // 使用指定最小字号、最大字号以及步长设置自动缩放
        val tv: TextView? = styleHolder.fontText
        // Both branches reach here, so the brush and the styles autosize between minTextSize and
        // maxTextSize in 1-pixel steps.
        val minPx: Int = minTextSize
        val maxPx: Int = maxTextSize
        val granularity: Int = 1
        // SDK >= 27 使用原生方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            tv?.setAutoSizeTextTypeUniformWithConfiguration(minPx, maxPx, granularity, TypedValue.COMPLEX_UNIT_PX)
        } else if (tv is AutoSizeableTextView) {
            // Below API 27, autosize applies only when the view implements AutoSizeableTextView,
            // as AppCompat text views do; otherwise nothing is set.
            tv.setAutoSizeTextTypeUniformWithConfiguration(minPx, maxPx, granularity, TypedValue.COMPLEX_UNIT_PX)
        }
    }

    var onSelected: ((Int) -> Unit)? = null

    /**
     * Looks up the swatch, label and ring views once per holder.
     */
    inner class StyleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val styleBg: AppCompatImageView
        val fontText: TextView // 文字容器
        val selectBg: AppCompatImageView // 勾选容器

        init {
            styleBg = itemView.findViewById(R.id.style_bg)
            fontText = itemView.findViewById(R.id.typeface_tv)
            selectBg = itemView.findViewById(R.id.select_style_bg)
        }
    }

    class StyleDiffCallback: DiffUtil.ItemCallback<TextStyle>() {
        override fun areContentsTheSame(oldItem: TextStyle, newItem: TextStyle): Boolean {
            return oldItem.font == newItem.font &&
                    oldItem.fontColor == newItem.fontColor &&
                    oldItem.fontSize == newItem.fontSize
        }

        override fun areItemsTheSame(oldItem: TextStyle, newItem: TextStyle): Boolean {
            return true
        }
    }
}
