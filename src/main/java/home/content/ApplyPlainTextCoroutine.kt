/*
 * Sizes a home item's content box to fixed fractions of the screen and gives its whole text one
 * style from the theme. bindLegacy calls it on the main thread and passes in the text and a
 * typeface that may be null.
 */
package home.content

import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.internal.Ref
import app.theme.Theme

/**
 * 在主线程将整段文字的布局参数与样式应用到 View。
 */
class ApplyPlainTextCoroutine(
    private val holder: HomeContentAdapter.ContentItemViewHolder,
    private val adapter: HomeContentAdapter,
    private val theme: Theme,
    private val textView: AppCompatTextView,
    private val textRef: Ref.ObjectRef<String>,
    private val typefaceRef: Ref.ObjectRef<Typeface?>

) {
    fun run() {

        val params = holder.contentLayout.layoutParams as ConstraintLayout.LayoutParams
        // 根据屏幕尺寸按固定比例调整布局大小
        val height = (adapter.screenHeight - adapter.screenHeight * 0.704f).toInt()
        // With a 2000 px tall, 1000 px wide screen this gives height 2000 − 1408 = 592, width 1000
        // − 198 = 802, left margin 99 and top margin 606. The box then has 99 px on each side and
        // 802 px below it.
        val width = (adapter.screenWidth - adapter.screenWidth * 0.198f).toInt()
        val leftMargin = (adapter.screenWidth * 0.099f).toInt()
        val topMargin = (adapter.screenHeight * 0.303f).toInt()
        params.height = height
        params.width = width
        params.leftMargin = leftMargin
        params.topMargin = topMargin


        holder.contentLayout.layoutParams = params
        holder.contentText.layoutParams.width = width
        holder.contentText.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        textView.text =textRef.element
        // Theme getters are used by position: getTextAlignment supplies the color, getTextPadding
        // the size in dip and getTextMarginLeft the extra line spacing. The four values passed to
        // setShadowLayer are radius, dx, dy and shadow color.
        textView.setTextColor(theme.getTextAlignment())
        textView.gravity = theme.getTextGravity()

        // A null typeface is assigned here as well, unlike the segmented path, which skips null.
        textView.typeface = typefaceRef.element
        val textSize = theme.getTextPadding(textView.context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)

        textView.setLineSpacing(theme.getTextMarginLeft(textView.context).toFloat(), 1f)
        textView.setShadowLayer(
            theme.getTextLineSpacing(textView.context),
            theme.getTextMarginTop(textView.context),
            theme.getTextSize(textView.context),
            theme.getTextMaxLines()
        )
        // Clears the rotation that ApplyTextLayoutCoroutine sets on this same view from the theme.
        textView.rotation = 0f



        textView.post {
            // 触发重绘
             textView.invalidate()
        }
    }
}
