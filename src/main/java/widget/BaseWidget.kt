/*
 * Turns a quote and a theme into home-screen widget content. onBaseUpdate picks the quote item on
 * a background thread, saves it to preferences and resolves a theme, falling back to the bundled
 * Local_Theme_8 config. It then switches to the main thread and hands the theme to the small,
 * middle or large widget class chosen by getWidgetKey. The companion's buildUpdate renders a
 * bitmap: the background image is clipped to a rounded rectangle, and the quote text is shrunk
 * until it fits and then centred. It relies on the helpers below it for the text, colour and
 * typeface.
 */
package widget

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.core.AppSpUtils
import app.core.FileUtils

import app.math.QuoteRepository
import app.text.TextFormatter

import app.theme.FontEntry
import app.theme.Theme

import quote.motivation.affirm.R
import quote.motivation.affirm.widget.LargeAppWidget
import quote.motivation.affirm.widget.MiddleAppWidget
import quote.motivation.affirm.widget.SmallAppWidget

import json.JsonParser

import java.io.IOException
import java.util.LinkedHashMap

/**
 * Subclasses must return one of the three key values from getWidgetKey; any other string makes
 * onBaseUpdate save the item but update no widget.
 */
abstract class BaseWidget : AppWidgetProvider() {
    val smallWidgetKey = "small_widget"
    val middleWidgetKey = "middle_widget"
    val largeWidgetKey = "large_widget"

    abstract fun getWidgetKey(): String

    /**
     * Coroutines start on the main dispatcher, so the preference and file work in onBaseUpdate is
     * moved to Dispatchers.IO explicitly.
     */
    var scope = MainScope()
    fun onBaseUpdate(context: Context, appWidgetId: Int) {
        scope.launch {
            withContext(Dispatchers.IO) {
                // The first update of a widget id prefers the saved selection
                var saveWidgetId = AppSpUtils.getPrefs().getBoolean("save_widget_id_" + appWidgetId, true)
                var fromDbB = if (saveWidgetId) {
                    AppSpUtils.getWidgetItem()
                } else QuoteRepository.loadCtItem(context)
                if (saveWidgetId) {
                    // A first update with no saved widget item still falls back to the repository,
                    // so only a null from both sources leaves fromDbB null.
                    if (fromDbB == null) fromDbB = QuoteRepository.loadCtItem(context)
                    AppSpUtils.getPrefs().putBoolean("save_widget_id_" + appWidgetId, false)
                }
                // An item with an empty categoryName ends the update here, before it is saved or
                // drawn; a null item is skipped by the check below.
                if (fromDbB != null && TextUtils.isEmpty(fromDbB.categoryName)) return@withContext
                if (fromDbB != null) {

                    Log.e("tagdev", "onUpdate<<<<<<<<<>>>>>>>>" + fromDbB!!.textItem.text)

                    // The item is stored before the theme is resolved, so preferences hold the new
                    // selection even if reading the fallback theme throws.
                    AppSpUtils.getPrefs().putObject("selected_widget_ctitem", fromDbB)

                    var widgetTheme = AppSpUtils.selectedWidgetTheme
                    if (widgetTheme == null) {
                        var text = FileUtils.readTextFromPath(
                            context,
                            "themes/Local_Theme_8/config.json"
                        )
                        // A version "2.0" config also carries compound text, parsed from the same
                        // JSON. The theme name is set so getDisplayTypeFace recognises this theme.
                        // The trailing !! throws if the config does not parse.
                        widgetTheme = JsonParser.fromJson(text, Theme::class.java)?.let {
                            if (it.version == "2.0") {
                                it.parseCompoundText(text)
                            }
                            it.themeName = "Local_Theme_8"
                            it
                        }!!

                    }
                    withContext(Dispatchers.Main) {
                        when (getWidgetKey()) {
                            smallWidgetKey -> {
                                SmallAppWidget.updateAppwidget(context, widgetTheme!!)
                            }

                            middleWidgetKey -> {
                                MiddleAppWidget.updateAppwidget(context, widgetTheme!!)
                            }

                            largeWidgetKey -> {
                                LargeAppWidget.updateAppwidget(context, widgetTheme!!)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /** Strips the style tags of a quote for display (the notification text). */
        val textFormatter = TextFormatter

        /**
         * Returns null only when no background bitmap is given; otherwise it returns a new
         * width×height ARGB_8888 bitmap.
         */
        suspend fun buildUpdate(
            context: Context,
            bitmap: Bitmap?,
            displayTxt: String,
            width: Int,
            height: Int,
            maxTextSize: Float,
            widgetTheme: Theme
        ): Bitmap? {
            if (bitmap == null) return null
            // The parameter is shadowed by the formatted text, so style tags are never measured or
            // drawn.
            var displayTxt = extractThemeName(displayTxt)
            val textColor = getThemeColor(widgetTheme)
            val typeface = getDisplayTypeFace(context, widgetTheme)
            var finalImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            var canvas = Canvas(finalImage)
            val matrix = Matrix()
            val srcRect = RectF(0f, 0f, bitmap.width * 1f, bitmap.height * 1f)
            val destRect = RectF(
                0f,
                0f,
                width * 1f,
                height * 1f
            )
            matrix.setRectToRect(srcRect, destRect, Matrix.ScaleToFit.CENTER)
            val paint = Paint()
            val imageRect = Rect(0, 0, bitmap.width, bitmap.height)
            val roundPx = context.resources.getDimension(R.dimen.dp_16)
            paint.color = textColor
            paint.isAntiAlias = true
            // The canvas is cleared to transparent, then a rounded rect is painted as a mask.
            // SRC_IN keeps the stretched background only inside it, leaving the corners
            // transparent.
            canvas.drawARGB(0, 0, 0, 0)
            canvas.drawRoundRect(destRect, roundPx, roundPx, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(bitmap, imageRect, destRect, paint)
            val padding = 20
            // Text wraps inside a 20 px inset on every side, e.g. a 400×200 widget gives a 360×160
            // text area.
            val bounds = Rect(0 , 0 ,width - padding * 2  , height - padding * 2 )
            var textPaint = TextPaint()
            textPaint?.color = textColor
            textPaint?.textSize = maxTextSize
            if (typeface != null) {
                    textPaint?.typeface = typeface
            }
            textPaint?.flags = Paint.ANTI_ALIAS_FLAG

            var mTextLayout = StaticLayout(
                displayTxt,
                textPaint,
                bounds.width(),
                Layout.Alignment.ALIGN_NORMAL,
                1.0F,
                0.0F,
                true
            )
            Log.e("xxx",mTextLayout.height.toString() +" " + height + " "+ displayTxt )
            // Shrink the text until the layout fits the widget height
            while (mTextLayout.height > height) {

                textPaint?.textSize = textPaint?.textSize!! - 5f

                mTextLayout = StaticLayout(
                    displayTxt,
                    textPaint,
                    bounds.width(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0F,
                    0.0F,
                    true
                )
                Log.e("xxx",mTextLayout.height.toString() +" " + height+ " "+ displayTxt )
            }
            canvas.save()

            textPaint?.textAlign = Paint.Align.CENTER
            // With the paint's CENTER alignment, each line is drawn around the translated x
            // origin. For a 400×200 widget with a 100 px layout, the origin is x = 20+180 = 200
            // and y = 20+(160-100)/2 = 50.
            canvas.translate(
                padding   + (bounds.left + bounds.width() / 2).toFloat(),
                padding   + bounds.top + (bounds.height() - mTextLayout.height) / 2f
            )
            mTextLayout.draw(canvas)

            canvas.restore()
            return finalImage
        }

        /**
         * Each key of the split map contributes its text before the first underscore.
         * LinkedHashMap keeps insertion order, so the pieces join in order. A key without an
         * underscore makes substring throw.
         */
        fun extractThemeName(displayTxt: String): String {
            val map = TextFormatter.split(displayTxt, "Default") as LinkedHashMap<*, *>
            var text = ""
            for (entry in map.entries) {
                val key = entry.key as String
                val endIndex = key.indexOf("_")
                val prefix = key.substring(0, endIndex)
                text = text + prefix
            }
            return text
        }

        fun getThemeColor(selectTheme: Theme): Int {
            var textColor: Int
            // A theme with compound text and a default name takes its colour from the text style;
            // any other theme uses its text colour (getTextAlignment).
            if (selectTheme.compoundText != null && selectTheme.compoundText!!.defaultName != null) {
                // The !! throws NullPointerException when compound text has a default name but no
                // text style.
                textColor = selectTheme.compoundText!!.textStyle?.getFontColorInt()!!
            } else {
                textColor = selectTheme.getTextAlignment()
            }
            return textColor
        }

        /**
         * The bundled theme always loads with an empty FontEntry. A compound theme uses the font
         * whose name matches the style font, ignoring case. Any other theme uses its first font.
         * It returns null when no font is found, and buildUpdate then keeps the default typeface.
         */
        suspend fun getDisplayTypeFace(context: Context, widgetTheme: Theme): Typeface? {
            var fontItem: FontEntry? = null

            if (widgetTheme?.themeName == "Local_Theme_8") {
                return widgetTheme.loadTypeface(context, FontEntry())
            } else if (widgetTheme.compoundText != null && widgetTheme!!.compoundText!!.defaultName != null) {
                val style = widgetTheme.compoundText!!.textStyle
                if (widgetTheme.fontList.isNotEmpty()) {
                    var findFontEntry = widgetTheme.fontList.find { it.getFontName().equals(style?.font, true) }
                    fontItem = findFontEntry
                }
            } else {
                if (widgetTheme.fontList.isNotEmpty()) {
                    fontItem = widgetTheme.fontList.get(0)
                }
            }
            if (fontItem == null) {
                return null
            }
            return widgetTheme.loadTypeface(
                context,
                fontItem
            )
        }
        /**
         * Returns null when the asset cannot be opened or does not decode; a null fileName throws
         * from !!, which the IOException handler does not catch.
         */
        fun loadAssetBitmap(context: Context, fileName: String?): Bitmap? {
            val assets: AssetManager = context.resources.assets
            var bitmap: Bitmap? = null
            try {
                val `is` = assets.open(fileName!!)
                bitmap = BitmapFactory.decodeStream(`is`)
                `is`.close()
            } catch (e: IOException) {
                e.printStackTrace()
                Log.e("tagdev" ,"e----" + e )
            }
            return bitmap
        }
    }
}
