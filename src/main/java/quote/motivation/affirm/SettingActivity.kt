package quote.motivation.affirm

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.actions.ActivityClickListener
import app.actions.ActivityClickListener2
import app.actions.ActivityDataObserver
import app.actions.MenuClickListener
import app.actions.ProClickListener
import app.actions.SettingsClickListener
import app.actions.WatermarkCheckedListener
import app.core.AppSpUtils
import app.ui.ButtonClickListener
import bindings.ActivityBinding
import quote.motivation.affirm.base.BaseActivity
import quote.motivation.affirm.viewmodels.BillingViewModel

/**
 * Settings: the VIP state (or the way to the paywall), the watermark switch, daily reminders,
 * widgets and feedback by e-mail.
 */
class SettingActivity : BaseActivity() {

    companion object {
        const val INIT_MARKER = 0
    }

    lateinit var binding: ActivityBinding
    private val billingViewModel: BillingViewModel by viewModels()

    /** Set when a screen that can change the VIP state was opened; onResume then refreshes. */
    @JvmField var needsRefresh = false
    @JvmField var openedSubscribe = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleTv.typeface = AppSpUtils.getBoldTypeface()

        updateVipState()
        binding.backIv.setOnClickListener(ActivityClickListener(this, 2))
        binding.proTv.setOnClickListener(ProClickListener(this, 1))
        // The switch itself takes no touches: its row decides (ActivityClickListener2 kind 2).
        binding.watermarkLayout.setOnClickListener(ActivityClickListener2(this, 2))
        binding.watermarkSwitch.setOnCheckedChangeListener(WatermarkCheckedListener(this))
        binding.reminderTv.setOnClickListener(SettingsClickListener(this, 1))
        binding.widgetTv.setOnClickListener(MenuClickListener(this, 0))
        binding.feedbackTv.setOnClickListener(ButtonClickListener(this, 4))

        // The purchase check: what the store owns decides the VIP state shown here.
        billingViewModel.purchaseLiveData.observe(this, ActivityDataObserver(this, 1))
        billingViewModel.startConnection()
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            needsRefresh = false
            updateVipState()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        billingViewModel.clearCallbacks()
    }

    /**
     * VIP users see their state instead of the Pro entry; a non-VIP user's watermark stays on.
     */
    fun updateVipState() {
        val vip = AppSpUtils.isVip(false)
        binding.proTv.visibility = if (vip) View.GONE else View.VISIBLE
        binding.vipStateTv.visibility = if (vip) View.VISIBLE else View.GONE
        val watermarkOn = !vip || AppSpUtils.isWatermarkTagEnabled()
        if (binding.watermarkSwitch.isChecked != watermarkOn) {
            binding.watermarkSwitch.setCheckedImmediately(watermarkOn)
        }
    }

    fun applyOpenTransition() {
        overridePendingTransition(R.anim.slide_in_up, 0)
    }

    /** The paywall was opened from here: its result shows on return. */
    fun onSubscribeOpened() {
        applyOpenTransition()
        needsRefresh = true
    }
}
