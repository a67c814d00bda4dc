/*
 * Draws the middle, non-square widget by the same steps as the large one. It reads the saved
 * widget item, loads a theme background and lets BaseWidget render the text onto it. It then sends
 * the image and a tap action to all placed instances. onUpdate forwards only the first id to
 * BaseWidget.
 */
package quote.motivation.affirm.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import app.core.AppSpUtils
import image.BitmapUtils
import app.theme.Theme
import quote.motivation.affirm.MainActivity
import quote.motivation.affirm.R
import quote.motivation.affirm.SplashActivity
import quote.motivation.affirm.work.PushNotifierWork
import widget.BaseWidget

/**
 * Implementation of App Widget functionality.
 */
class MiddleAppWidget : BaseWidget() {

    override fun getWidgetKey(): String {
        return middleWidgetKey
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Any ids after the first are not passed to onBaseUpdate.
        onBaseUpdate(context, appWidgetIds[0])
    }

    companion object {

        suspend fun updateAppwidget(context: Context, theme: Theme) {
            // Returns before building any views when no widget item is saved.
            val itemData = AppSpUtils.getWidgetItem() ?: return
            val views = RemoteViews(context.packageName, R.layout.widget_layout_middle)
            var text = itemData.textItem.text
            var bg = ""
            // Local_Theme_8 uses a fixed asset folder and .webp; other themes use theme.path
            // (empty if null) and .jpg. Both load the bgImage_1_2 name.
            if (theme.themeName == "Local_Theme_8") {
                bg = "themes/Local_Theme_8/"
            } else {
                bg = theme.path ?: ""
            }
            Log.e("devtag", "small---$bg")
            val bitmap1: Bitmap?
            if (theme.themeName == "Local_Theme_8") {
                bitmap1 = BaseWidget.loadAssetBitmap(context, bg + "bgImage_1_2.webp")
            } else {
                bitmap1 = BitmapUtils.loadBitmap(bg + "bgImage_1_2.jpg")
            }

            // Width and height differ here, so the bitmap is not square: if dp_280 and dp_132
            // resolve to 560.0 and 264.0, it is 560 by 264 pixels.
            var tWidth = context.resources.getDimension(R.dimen.dp_280).toInt()
            var tHeight = context.resources.getDimension(R.dimen.dp_132).toInt()

            val tTextSize = context.resources.getDimension(R.dimen.dp_20)

            val bitmap = BaseWidget.buildUpdate(
                context,
                bitmap1,
                text,
                tWidth,
                tHeight,
                tTextSize,
                theme
            )

            // A null render skips only the image; the click handler below is still installed.
            bitmap?.let {

                views.setImageViewBitmap(R.id.display_middle_icon_iv, bitmap)
            }
            lateinit var intent: Intent
            // isAppRunning picks MainActivity or SplashActivity as the tap target.
            if (PushNotifierWork.isAppRunning(
                    context,
                    "quote.motivation.affirm"
                )
            ) {
                intent = Intent(context, MainActivity::class.java)
            } else {
                intent = Intent(context, SplashActivity::class.java)
            }


            intent.putExtra("notify_data_item", itemData)
            intent.putExtra("notify_form_page", "widget")
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // The request code differs per widget, so the three PendingIntents don't replace one
            // another. FLAG_UPDATE_CURRENT writes the new extras, and FLAG_IMMUTABLE is added
            // where Android 12+ requires it.
            val pendingIntent = PendingIntent.getActivity(
                context,
                R.id.display_middle_icon_iv,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
            )

            views.setOnClickPendingIntent(R.id.display_middle_icon_iv, pendingIntent)
            // 更新小部件
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, MiddleAppWidget::class.java)
            // Applies the same views to every instance of MiddleAppWidget.
            appWidgetManager.updateAppWidget(componentName, views)
        }
    }

}
