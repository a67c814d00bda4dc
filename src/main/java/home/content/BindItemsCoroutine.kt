/*
 * Builds the text of one home item and passes it to one of two appliers. run picks a theme name,
 * resolves the theme through MainActivity and splits the item text into ordered segments. Themes
 * whose version is not "2.0" go through bindLegacy to ApplyPlainTextCoroutine. For 2.0 themes it
 * builds a SpannableString with per-segment color, size and typeface spans, which
 * ApplyTextLayoutCoroutine applies. Both paths change the view only inside
 * withContext(Dispatchers.Main).
 */
package home.content

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import androidx.appcompat.widget.AppCompatTextView
import app.text.TextFormatter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.theme.FontEntry
import app.theme.TextItem
import app.theme.TextStyle
import app.theme.Theme
import quote.motivation.affirm.MainActivity
import quote.motivation.affirm.R
import app.guide.CustomTypefaceSpan
import app.core.AppSpUtils

/**
 * 解析文本分段与主题样式，并切换到主线程刷新文本 View。
 */
class BindItemsCoroutine(
    private val item: CtItem,
    private val holder: HomeContentAdapter.ContentItemViewHolder,
    private val adapter: HomeContentAdapter,
    private val textItem: TextItem,
    @SuppressLint("StaticFieldLeak")
    private val view: AppCompatTextView
) {
    suspend fun run() {
        // 已保存的主题名为空时使用条目自身的主题名
        var lang = AppSpUtils.getSelectedTheme()
        if (lang.isNullOrEmpty()) {
            lang = item.getThemeName()
        }
        var curLang = lang
        // After a theme change, SelfQuote items use their own theme name instead of the saved one.
        // view.context must be a MainActivity, or these casts throw.
        if ((view.context as MainActivity).themeChanged && item.getType() == "SelfQuote") {
            curLang = item.getThemeName()
        }
        val theme = (view.context as MainActivity).resolveTheme(curLang)
        Log.e("xwj", "version:" + theme.version)
        // Each key holds a segment's text before its first "_", and each value names a style. The
        // LinkedHashMap keeps segment order, so the joined text matches the span offsets below. A
        // key without "_" makes substring throw.
        val map: LinkedHashMap<String, String> = TextFormatter.split(textItem.text, "Default")
        val theContent = Ref.ObjectRef<String>().apply { element = "" }
        if(map.isNotEmpty()){
            // 每个分段的键以 "_" 之前的部分作为文字内容
            map.entries.forEach {
                val pre= it.key.substring(0,it.key.indexOf("_"))
                theContent.element =theContent.element+pre
            }
        } else {                theContent.element =textItem.text
        }
        (view.context as MainActivity).pendingText= theContent.element.toString()
        // 非 2.0 版本：整段文字使用统一样式
        if (theme.version != "2.0") {
              bindLegacy(  theme,theContent)
            return
        }

        // 2.0 版本：按分段设置样式
        Log.e("xwj", "before---"+textItem.text)
        // If the map is empty on a 2.0 theme, nothing is bound.
        if (map.isNotEmpty()) {
            val mTextSize = Ref.FloatRef()
            val baseStyle = theme.compoundText?.textStyle
            // compoundText.textStyle must be set or !! throws, and its pixel size becomes the
            // view's base text size.
            baseStyle!!.getFontSizePx(view.context).let { mTextSize.element=it }
            val spannable= SpannableString( theContent.element).apply {
                view.context.let {
                    it.resources.getDimensionPixelSize(R.dimen.dp_8)
                }
            }
            val shareTypeface = Ref.ObjectRef<Typeface?>()
            // startIndex marks where the current segment starts in the joined text. For example,
            // keys "Keep _a" and "going_b" give "Keep going", with ranges 0–5 and then 5–10.
            var startIndex = 0
            // 遍历分段并构建 Spannable
            for (entry in map.entries) {
                val label = entry.key.substring(0,entry.key.indexOf("_"))
                if (theme.compoundText == null) continue
                if (theme.compoundText?.styles == null) continue
                val styleText = arrayOfNulls<TextStyle>(1)
                // The style is looked up by the segment's value name and falls back to the theme's
                // base style.
                styleText[0] = theme.compoundText?.styles!![entry.value]
                if (styleText[0] == null) {
                    styleText[0] = theme.compoundText?.textStyle
                }
                Log.e("xuuwj", "*************" + theme.id + "---" + theme.compoundText?.styles!!.size)
                Log.e("xuuwj", "styleText:" + styleText[0]?.font)
                // Each continue in this loop skips the startIndex advance at its end.
                if (styleText[0] == null) continue
                // fontList must be non-null. The first font whose name matches the style's font,
                // ignoring case, is loaded, and the typeface stays null when none matches.
                val targetFont = theme.fontList!!.firstOrNull { style -> style.getFontName().equals(styleText[0]!!.font, ignoreCase = true) }
                var assetTypeface: Typeface? = null
                targetFont?.let{
                    font ->
                    Log.e("xuuwj", "font:" + font.getFontName())
                    assetTypeface= theme.loadTypeface(view.context,font)
                }
                // 默认分段的字体作为整个 View 的字体，其余分段单独设置字号与字体
                var isDefaultFont = true
                val compoundText = theme.compoundText
                if (compoundText != null) {
                    isDefaultFont = entry.value == compoundText.defaultName
                }
                // Only segments named by defaultName set the shared typeface. If there are
                // several, the last one wins even when its font failed to load. If there are none,
                // it stays null and the view keeps its current typeface.
                if (isDefaultFont) {
                    shareTypeface.element = assetTypeface
                }
                if (!TextUtils.isEmpty(label)) {
                    val finalStyle = styleText[0]!!
                    val actualEnd = label.length + startIndex
                    if (!isDefaultFont) {
                        // The default segment gets no size span, so it shows at the base size, and
                        // true makes the span read its value as dip.
                        spannable.setSpan(
                            AbsoluteSizeSpan(finalStyle.getFontSizePx(adapter.context).toInt(), true),
                            startIndex, actualEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                    // Every non-empty segment gets a color span, and Color.parseColor throws
                    // IllegalArgumentException on a color string it cannot parse.
                    spannable.setSpan(
                        ForegroundColorSpan(Color.parseColor(finalStyle.fontColor)),
                        startIndex, actualEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    if (!isDefaultFont && assetTypeface != null) {
                        spannable.setSpan(
                            CustomTypefaceSpan(label, assetTypeface!!),
                            startIndex, actualEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                startIndex += label.length
            }
            // 最后在主线程执行 UI 相关操作（布局与 View 属性设置）
            withContext(Dispatchers.Main) {
                ApplyTextLayoutCoroutine(holder, adapter, theme, shareTypeface, view, spannable, mTextSize).run()
            }
        }
    }
    /**
     * 加载主题默认字体后，在主线程应用整段文字的布局与样式。
     */
    private suspend fun bindLegacy(theme: Theme,text:Ref.ObjectRef<String>) {
        // The first font in fontList is used. Local_Theme_8 without fonts loads a blank FontEntry,
        // and any other theme passes a null typeface on.
        val defaultTypeface = Ref.ObjectRef<Typeface?>()
        if (theme.fontList != null && theme.fontList!!.size > 0) {
            defaultTypeface.element = theme.loadTypeface(view.context, theme.fontList!![0])
        } else if (theme.getName() == "Local_Theme_8") {
            defaultTypeface.element = theme.loadTypeface(view.context, FontEntry())
        }
        withContext(Dispatchers.Main) {
            ApplyPlainTextCoroutine(holder, adapter, theme, textView = view, textRef = text, typefaceRef = defaultTypeface).run()
        }
    }
}
