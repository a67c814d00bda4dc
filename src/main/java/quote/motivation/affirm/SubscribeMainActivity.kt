/*
 * Shows the subscription paywall and handles purchase and exit. onCreate starts the billing
 * connection, inflates an AppGuideView from a stub when AppSpUtils.isFirstUser() is true, styles
 * the title and shows placeholder prices, and attaches SkuListObserver and PurchaseObserver to the
 * billing LiveData with this activity. The option clicks set selectedProductId, which Continue
 * passes to launchPurchaseFlow. The back button, the close button and the guide's finish callback
 * all save the reminder time config, reopen MainActivity when page_type is "splash", and finish.
 * onResume logs purchase_show only once productDetails is non-empty and the guide is not visible.
 */
package quote.motivation.affirm

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.android.billingclient.api.ProductDetails
import bindings.ActivityMainSubscribeBinding
import app.core.AppSpUtils
import app.core.EventTracker
import app.actions.MenuClickListener
import app.actions.PurchaseObserver
import app.actions.SettingsClickListener
import app.actions.SkuListObserver
import home.content.CtItem
import quote.motivation.affirm.base.BaseActivity
import quote.motivation.affirm.view.AppGuideView
import quote.motivation.affirm.viewmodels.BillingViewModel
import app.core.NetworkUtils

class SubscribeMainActivity : BaseActivity() {
    companion object {
        const val DEFAULT_PAGE_POSITION = 0
    }

    val billingViewModel: BillingViewModel by viewModels()
    /**
     * Keeps clearCallbacks in onDestroy to a single call.
     */
    private var released = false
    @JvmField var resumed = false
    @JvmField var isFirstResume = false
    @JvmField var isReadyToPurchase = false
    @JvmField var productDetails: List<ProductDetails>? = null
    /**
     * This id is what Continue purchases; the year and week option clicks set it.
     */
    @JvmField var selectedProductId = "vip_2_lifetime"

    /**
     * The first access calls setContentView, which here happens in onCreate after super.onCreate,
     * at either the guide stub or the title typeface.
     */
    val binding: ActivityMainSubscribeBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.activity_main_subscribe)
    }
    /**
     * A missing extra becomes "unknown", so only an explicit "splash" sends the user to
     * MainActivity on exit.
     */
    val pageType: String by lazy { intent.getStringExtra("page_type") ?: "unknown" }
    /**
     * Read once when the activity is constructed, and appGuideView is assigned only when this is
     * true.
     */
    private val enableAppGuide = AppSpUtils.isFirstUser()
    private lateinit var appGuideView: AppGuideView

    /**
     * While the guide is still visible, nothing is saved and MainActivity is not opened, yet the
     * activity still finishes with animation.
     */
    fun handleBackPress() {
        if (enableAppGuide) {
            if (appGuideView.visibility == View.GONE) {
                appGuideView.reminderTimeAdjustView.saveTimeConfig?.let {
                    AppSpUtils.getPrefs().putObject("key_set_time_info", it)
                }
                returnToMainIfSplash()
            }
        } else {
            returnToMainIfSplash()
        }
        finishWithAnimation()
    }
    /**
     * Rebuilds the same notification extras that SplashActivity passed here, so MainActivity
     * receives them unchanged.
     */
    private fun returnToMainIfSplash() {
        if (pageType == "splash") {
            val notifyItem: CtItem? = intent.getParcelableExtra("notify_data_item")
            val main_intent = Intent(this@SubscribeMainActivity, MainActivity::class.java).apply {
                if (notifyItem != null) {
                    putExtra("notify_data_item", notifyItem)
                }
                getIntent().getStringExtra("notify_form_page")?.let {
                    if (!TextUtils.isEmpty(it)) {
                        putExtra("notify_form_page", it)
                    }
                }
            }
            startActivity(main_intent)
        }
    }

    override fun onBackPressed() {
        handleBackPress()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The restore button calls startConnection again, so the connection can be restarted more
        // than once.
        billingViewModel.startConnection()

        if (enableAppGuide) {
            appGuideView = binding.guideStub.viewStub?.inflate() as AppGuideView
            appGuideView.setMainView(binding.subscribeContainer)
            appGuideView.isClickable = true
        }
        //这两个字体做加粗
        val bold = AppSpUtils.getBoldTypeface()
        binding.titleTextView.typeface = bold

        binding.subscribeNextText.typeface = typeface
        binding.unlockLayout.typeface = typeface
        binding.unlockText1.typeface = typeface
        binding.unlockText2.typeface = typeface
        binding.skuYearText.typeface = bold
        binding.skuYearDetailText.typeface = typeface

        binding.skuWeekText.typeface = bold
        binding.priceSaveText.typeface = bold

        // Highlight the app name inside the title
        val allStr = getString(R.string.string_try_pro)
        val style = SpannableStringBuilder(allStr)
        val needColor_1 = getString(R.string.app_name)
        // The app name must occur in the title string, because indexOf returns -1 otherwise and
        // setSpan would get a negative start. For example, a six-letter name found at index 4
        // colours the span from 4 to 10.
        val start_1 = allStr.indexOf(needColor_1)
        val end_1 = start_1 + needColor_1.length
        val NormalColor = Color.parseColor("#40302E")
        style.setSpan(
            ForegroundColorSpan(NormalColor),
            start_1,
            end_1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        binding.titleTextView.text = style
        var strPrice = resources.getString(R.string.str_sub_week_price)
        // The "--.--" placeholder stays until the products observer below fills in the prices.
        var strStyle: String = String.format(strPrice, "--.--")
        binding.skuWeekText.text = strStyle
        strPrice = resources.getString(R.string.str_sub_year_price)
        strStyle = String.format(strPrice, "--.--")
        binding.skuYearText.text = strStyle

        // Both observers receive this activity and so can reach its public fields, such as
        // productDetails.
        billingViewModel.skuDetailsLiveData.observe(this, SkuListObserver(this))

        billingViewModel.purchaseLiveData.observe(this, PurchaseObserver(this))
        binding.yearLayout.setOnClickListener {
            binding.yearLayout.isSelected = true
            binding.weekLayout.isSelected = false
            selectedProductId = "vip_2_lifetime"
        }
        binding.weekLayout.setOnClickListener {
            binding.yearLayout.isSelected = false
            binding.weekLayout.isSelected = true
            selectedProductId = "premium_week"
        }
        binding.subscribeNextLayout.setOnClickListener {
            // Logs the current id and then purchases it, which is "vip_2_lifetime" unless the week
            // option was clicked.
            EventTracker.logEventParam("purchase_continue", "id", selectedProductId)
            billingViewModel.launchPurchaseFlow(this, selectedProductId)
        }
        binding.closeButton.setOnClickListener {
            handleBackPress()
        }
        binding.termsText.setOnClickListener(MenuClickListener(this, 1))
        binding.privacyPolicyText.setOnClickListener(SettingsClickListener(this, 2))
        binding.restoreText.setOnClickListener {
            billingViewModel.startConnection()
        }

        if (enableAppGuide) {
            // The guide's finish callback does the same save and return as back, but calls plain
            // finish() without the exit animation.
            if (::appGuideView.isInitialized) {
                appGuideView.onFinishCallback = {
                    appGuideView.reminderTimeAdjustView.saveTimeConfig?.let { AppSpUtils.getPrefs().putObject("key_set_time_info", it) }
                    returnToMainIfSplash()
                    finish()
                }
            }
        }

        // Only shows a toast, and the screen still loads and waits for billing.
        if (!NetworkUtils.isConnected(this)) {
            showToast(getString(R.string.tips_network_error))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guards against clearing the billing callbacks twice.
        if (!released) {
            released = true
            billingViewModel.clearCallbacks()
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true

        // Nothing to report while the guide is still on screen
        if (::appGuideView.isInitialized && appGuideView.visibility == View.VISIBLE) {
            return
        }

        // Because onResume runs on every return to the foreground, purchase_show is logged each
        // time once products are loaded. The logged id is fixed and does not depend on
        // selectedProductId.
        if (productDetails.isNullOrEmpty()) {
            return
        }

        EventTracker.logEventParam("purchase_show", "id", "trueme_annual_3days_free")
    }
}
