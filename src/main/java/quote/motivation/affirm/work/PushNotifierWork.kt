/*
 * Runs as a WorkManager worker that posts a quote notification when today's weekday is among the
 * saved schedule days and the current HH:mm equals a schedule entry's start. doWork reads the
 * schedule from AppSpUtils and records a weekday, date and minute key in preferences before
 * posting. It then fetches a quote from QuoteRepository and builds a notification whose tap opens
 * MainActivity if a task of this package is running, or SplashActivity otherwise. The quote
 * travels to that activity as an intent extra. Every path returns success, including runs that
 * post nothing.
 */
package quote.motivation.affirm.work

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

import app.core.AppSpUtils
import app.math.QuoteRepository
import app.media.Weekday
import widget.BaseWidget

import java.sql.Date
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Random

import quote.motivation.affirm.MainActivity
import quote.motivation.affirm.R
import quote.motivation.affirm.SplashActivity

/**
 * A callback for reach schedule time.
 * Shows the quote notification when the current weekday and minute are in the schedule.
 */
class PushNotifierWork @SuppressLint("RestrictedApi")
constructor(context: Context, params: WorkerParameters) : Worker(context, params) {
    companion object {

        /**
         * Scans up to 100 tasks from getRunningTasks and returns true when any task's base
         * activity belongs to the given package name; an empty list gives false.
         */
        @JvmStatic
        fun isAppRunning(context: Context, packagename: String): Boolean {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val list = am.getRunningTasks(100)
            if (list.size <= 0) {
                return false
            }
            for (info in list) {
                if (info.baseActivity.packageName == packagename) {
                    return true
                }
            }
            return false

        }
    }

    @SuppressLint("BinaryOperationInTimber")
    override fun doWork(): Result {
        val scheduleItem = AppSpUtils.getTimeInfo();
        Log.e("xuuwj", "doWork----")
        val week = Weekday.values()
        val calendar = Calendar.getInstance()
        calendar.time = Date(System.currentTimeMillis())
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index is 0 to 6 and picks the
        // Weekday constant at that position; Wednesday, value 4, gives index 3.
        var index = calendar.get(Calendar.DAY_OF_WEEK) - 1
        if(index < 0){
            index = 0;
        }
        // The schedule's days are compared against resName values, so the match is on that name
        // and not on the enum constant.
        val containWeek = scheduleItem.days.contains(week[index].resName)
        Log.e("xuuwj", "week-----${week[index]}---" + containWeek)
        if (containWeek) {
            // When the schedule has no dateSplitList, nothing is posted.
            scheduleItem.dateSplitList?.let {
                // The current time and each entry's start are both reduced to HH:mm, so matching
                // ignores seconds and the start's date; an entry fires only if the worker runs
                // during that exact minute.
                val format = SimpleDateFormat("HH:mm")
                val cuurrDate = format.format(System.currentTimeMillis())
                Log.e("xuuwj", "cuurrDate---" + cuurrDate)
                for (position in it.indices) {
                    val date2 = format.format(it[position].start)
                    if (cuurrDate.equals(date2)) {
                        val currNotifyDate = week[index].toString() + "_" + SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()) + "_" + cuurrDate
                        Log.e("xuuwj", "notify--before----" + AppSpUtils.getPrefs().getString("key_save_notify_date", ""))
                        // The saved key is the weekday name, the date and "HH:mm", so a worker run repeated
                        // within the same minute, or a second schedule entry with the same minute,
                        // posts only once.
                        if(AppSpUtils.getPrefs().getString("key_save_notify_date", "").equals(currNotifyDate)){
                            Log.e("xuuwj", "same notify date------")
                            continue;
                        }
                        Log.e("xuuwj", "notify------" + currNotifyDate)
                        // The key is stored before the quote is fetched, so if the quote is null
                        // or has an empty categoryName, this minute still counts as notified and a
                        // later run in the same minute posts nothing.
                        AppSpUtils.getPrefs().putString("key_save_notify_date", currNotifyDate);
                        val imgMemoryCache = QuoteRepository.getQuote(applicationContext)
                        // Only a quote with a non-empty categoryName is posted; the quote itself
                        // goes in notify_data_item and notify_form_page marks that the launch came
                        // from the notification.
                        if (null != imgMemoryCache && !TextUtils.isEmpty(imgMemoryCache.categoryName)) {
                            val isOn = isAppRunning(applicationContext, "quote.motivation.affirm")
                            Log.e("xuuwj", "notify------" + isOn + "----" + imgMemoryCache.textItem?.text)
                            //需要启动首页并加载数据
                            val homeIntent = if (isOn) {
                                Intent(applicationContext, MainActivity::class.java)
                            } else{
                                Intent(applicationContext, SplashActivity::class.java)
                            }
                            // NEW_TASK is required because the activity is started from the
                            // application context, outside any existing task.
                            homeIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                            homeIntent.putExtra("notify_data_item", imgMemoryCache)
                            homeIntent.putExtra("notify_form_page", "notification")


                            val context = applicationContext
                            // The random pushId serves as both the PendingIntent request code and
                            // the notification id, so each posting gets its own PendingIntent and
                            // replaces an earlier notification only if the random values collide.
                            val pushId = Random().nextInt()
                            //解析图片
                            val image: Bitmap? =
                                BitmapFactory.decodeResource(applicationContext.resources, R.mipmap.ic_launcher)

                            //解标题
                            val appName = context.resources.getString(R.string.app_name)
                            val content = BaseWidget.textFormatter.format(imgMemoryCache.textItem?.text)

                            val notificationManager = context.getSystemService(
                                Context.NOTIFICATION_SERVICE
                            ) as NotificationManager

                            // Channels exist only from Android O; the builder below uses the first
                            // channel's id, and creating an existing channel again on later runs
                            // keeps the user's settings for it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                //Messages
                                var mChannel =
                                    NotificationChannel("521001256323", "Messages", NotificationManager.IMPORTANCE_HIGH)
                                //Others
                                var cchannel =
                                    NotificationChannel("10000", "Others", NotificationManager.IMPORTANCE_LOW)
                                val notificationManager = context.getSystemService(
                                    Context.NOTIFICATION_SERVICE
                                ) as NotificationManager
                                notificationManager.createNotificationChannel(mChannel)
                                notificationManager.createNotificationChannel(cchannel)
                            }
                            val builder = NotificationCompat.Builder(context, "521001256323")

                            val notifyTime = System.currentTimeMillis()
                            //设置时间
                            builder.setWhen(notifyTime)
                            builder.setPriority(NotificationCompat.PRIORITY_MAX)
                            builder.setAutoCancel(true)
                            var intent: PendingIntent? = null
                            // From Android S a PendingIntent must state its mutability, so
                            // FLAG_IMMUTABLE is used there; older versions use
                            // FLAG_UPDATE_CURRENT.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                intent = PendingIntent.getActivity(
                                    context,
                                    pushId, homeIntent, PendingIntent.FLAG_IMMUTABLE
                                )
                            } else {
                                intent = PendingIntent.getActivity(
                                    context,
                                    pushId, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT
                                )
                            }
                            builder.setContentIntent(intent)
                            //设置标题
                            if (!TextUtils.isEmpty(appName)) {
                                builder.setContentTitle(appName)
                            }
                            //设置文本
                            if (!TextUtils.isEmpty(content)) {
                                builder.setContentText(content)
                            }
                            // A notifyIcon of -1 means unset; the launcher icon is then stored in
                            // QuoteRepository and reused by later runs.
                            if (QuoteRepository.notifyIcon == -1){
                                QuoteRepository.notifyIcon = R.mipmap.ic_launcher;
                            }
                            builder.setSmallIcon(QuoteRepository.notifyIcon);

                            // decodeResource returns null when the resource cannot be decoded as a
                            // bitmap, so the large icon is set only for a usable bitmap.
                            if (null != image && !image.isRecycled) {
                                builder.setLargeIcon(image)
                            }
                            builder.setDefaults(Notification.DEFAULT_SOUND);
                            val groupKey: String? = null
                            if (TextUtils.isEmpty(groupKey)) {
                                notificationManager.notify(pushId, builder.build())
                            } else {
                                notificationManager.notify(groupKey, pushId, builder.build())
                            }

                            Log.e("xuuwj", "notify------finish----")
                        }
                    }
                }
            }
        }
        // Indicate whether the task finished successfully with the Result
        return Result.success();
    }
}
