package quote.motivation.affirm

import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import app.actions.ActivityClickListener2
import app.actions.DayCheckedListener
import app.core.AppSpUtils
import app.media.Weekday
import app.ui.ButtonClickListener
import bindings.DailyReminderBinding
import quote.motivation.affirm.base.BaseActivity

/**
 * Daily reminders: how many a day and between which times (ReminderTimeAdjustView), on which
 * weekdays, and a way to the system's notification settings. Leaving the screen saves them.
 */
class DailyReminderActivity : BaseActivity() {

    companion object {
        const val INIT_MARKER = 0
    }

    lateinit var binding: DailyReminderBinding

    /** The resource names of the checked weekdays. */
    @JvmField val selectedDays: MutableCollection<String> = LinkedHashSet()
    @JvmField var openedNotificationSettings = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DailyReminderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleTv.typeface = AppSpUtils.getBoldTypeface()

        selectedDays.addAll(AppSpUtils.getTimeInfo().days)
        val boxes = listOf(
            binding.sundayCb, binding.mondayCb, binding.tuesdayCb, binding.wednesdayCb,
            binding.thursdayCb, binding.fridayCb, binding.saturdayCb
        )
        // The boxes follow Weekday's order, Sunday first.
        Weekday.values().forEachIndexed { index, day ->
            boxes[index].isChecked = day.resName in selectedDays
            boxes[index].setOnCheckedChangeListener(DayCheckedListener(this, day))
        }
        binding.backIv.setOnClickListener(ActivityClickListener2(this, 1))
        binding.notifySettingTv.setOnClickListener(ButtonClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        openedNotificationSettings = false
        val enabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        binding.notifyStateTv.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        beforeFinish()
        super.onBackPressed()
    }

    /** Saves the count, the times and the weekdays as the reminder config ("key_set_time_info"). */
    fun beforeFinish() {
        val config = binding.adjustView.saveTimeConfig ?: AppSpUtils.getTimeInfo()
        config.days = selectedDays.toMutableList()
        AppSpUtils.getPrefs().putObject("key_set_time_info", config)
    }
}
