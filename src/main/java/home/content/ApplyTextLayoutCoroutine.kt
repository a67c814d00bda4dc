/*
 * Lays out the content box from the theme's four margin fractions and puts the span-styled text
 * built by BindItemsCoroutine for 2.0 themes on the view. It runs on the main thread, and that
 * caller supplies the shared typeface and the base size.
 */
package home.content

import android.text.SpannableString
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import android.graphics.Typeface
import android.util.Log
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.internal.Ref
import app.theme.Theme

/**
 * 在主线程将布局参数与文本样式同步应用到 View。
 */
class ApplyTextLayoutCoroutine(
    private val holder: HomeContentAdapter.ContentItemViewHolder,
    private val adapter: HomeContentAdapter,
    private val theme: Theme,
    private val typefaceRef: Ref.ObjectRef<Typeface?>,
    private val view: AppCompatTextView,
    private val text: SpannableString,
    private val sizeRef: Ref.FloatRef
) {
    fun run() {
        val params = holder.contentLayout.layoutParams as ConstraintLayout.LayoutParams
        // 边距列表依次为：上、左、下、右（按屏幕尺寸的比例）
        val height = (adapter.screenHeight - (theme.compoundText?.margins!![0] + theme.compoundText?.margins!![2]) * adapter.screenHeight).toInt()
        val width = (adapter.screenWidth - (theme.compoundText?.margins!![1] + theme.compoundText?.margins!![3]) * adapter.screenWidth).toInt()
        val leftMargin = (theme.compoundText?.margins!![1] * adapter.screenWidth).toInt()
        val topMargin = (theme.compoundText?.margins!![0] * adapter.screenHeight).toInt()
        params.height = height
        params.width = width
        params.leftMargin = leftMargin
        params.topMargin = topMargin

        holder.contentLayout.layoutParams = params

        // The text view takes the box width so lines wrap inside it, while its height follows the
        // text.
        holder.contentText.layoutParams.width = width
        holder.contentText.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // When the default segment's typeface is null, the view keeps the typeface it already has.
        if (typefaceRef.element != null) {
            view.typeface = typefaceRef.element
        }
        view.text = text
        view.gravity = theme.getTextGravity()
        // The base style size covers the whole text, and non-default segments override it with
        // their own size spans.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeRef.element)
        view.setLineSpacing(theme.getTextMarginLeft(view.context).toFloat(), 1f)
        Log.e("xwj", "lineSpace:" + theme.getTextMarginLeft(view.context))
        // compoundText.size is used as the rotation in degrees, falling back to 0 when it is
        // absent.
        view.rotation = theme.compoundText?.size?.toFloat() ?: 0f
        view.setShadowLayer(
            theme.getTextLineSpacing(view.context),
            theme.getTextMarginTop(view.context),
            theme.getTextSize(view.context),
            theme.getTextMaxLines()
        )
        // 触发重绘
        view.post{
            view.invalidate()
        }
    }
}
