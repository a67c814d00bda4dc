/*
 * Base for the app's full-screen activities. onCreate hides the system bars in sticky immersive
 * mode. When StatusBarManager reports notch support, it also lets content run under a transparent
 * status bar and the cutout, then reports the cutout to onInsetsChanged for subclasses.
 * onWindowFocusChanged reapplies the immersive flags whenever focus returns.
 */
package quote.motivation.affirm.base

import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.core.AppSpUtils
import app.core.ToastUtils
import notch.StatusBarManager
import notch.StatusBarRunnable
import ad.manager.ForwardingCallback
import quote.motivation.affirm.R
import java.util.Objects

abstract class BaseActivity : FragmentActivity(), StatusBarManager.Listener {
    /**
     * Registered in a field initializer, so it exists before the activity reaches STARTED, as
     * registerForActivityResult requires; the result map goes to a ForwardingCallback bound to
     * this activity.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ForwardingCallback(this)::onActivityResult)

    var typeface: Typeface? = null
    /**
     * Starts at 0, so the first isDoubleClick call always returns false.
     */
    var lastClickTime: Long = 0L
    var booleanCallback: ((Boolean) -> Unit)? = null

    fun finishWithAnimation() {
        // The exit transition must be overridden right after finish: this activity slides out
        // upward while the one beneath uses fade_no_anim.
        super.finish()
        overridePendingTransition(R.anim.fade_no_anim, R.anim.slide_out_up)
    }

    open fun isDoubleClick(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // Every call updates lastClickTime, so calls at 1000 and 1400 ms make the second true, and
        // a third at 2000 ms is false because it is compared with 1400.
        val isDoubleClick = currentTimeMillis - this.lastClickTime < 500L
        this.lastClickTime = currentTimeMillis
        return isDoubleClick
    }

    fun hasPermissions(vararg permissions: String): Boolean {
        val ungrantedPermissions = mutableListOf<String>()
        for (permission in permissions) {
            // DEFAULT_VALUE is 0, the value of PackageManager.PERMISSION_GRANTED, so the list
            // gathers granted permissions and the result is true only when every requested one is
            // granted, and also when none are passed (0 == 0).
            if (ContextCompat.checkSelfPermission(this, permission) == DEFAULT_VALUE) {
                ungrantedPermissions.add(permission)
            }
        }
        return ungrantedPermissions.size == permissions.size
    }

    fun shouldDrawBehindStatusBar(): Boolean {
        return StatusBarManager.getInstance().isNotchEnabled(this)
    }

    open fun showToast(message: String) {
        ToastUtils.showToast(applicationContext, message, DEFAULT_VALUE)
    }

    open fun onPermissionResult(grantedPermissions: Array<String>) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.typeface = AppSpUtils.getDefaultTypeface()
        
        val decorView: View = window.decorView
        // Content lays out behind both bars and both are hidden; IMMERSIVE_STICKY lets a swipe
        // show them briefly without clearing the flags.
        decorView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )

        if (shouldDrawBehindStatusBar()) {
            // 透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = 0
            // Same flags minus SYSTEM_UI_FLAG_FULLSCREEN, so the transparent status bar stays
            // visible over the content.
            window.decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            )
            
            val statusBarManager = StatusBarManager.getInstance()
            Objects.requireNonNull(statusBarManager)
            
            // 刘海屏适配
            val sdkInt = Build.VERSION.SDK_INT
            // API 28+ uses the platform cutout mode; 26–27 use notchHelper, skipped when it is
            // null; below 26 nothing is changed or reported.
            if (sdkInt >= 28) {
                val attributes: WindowManager.LayoutParams = window.attributes
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = attributes
            } else if (sdkInt >= 26) {
                StatusBarManager.notchHelper?.setDisplayInNotch(this)
            }

            val manager = StatusBarManager.getInstance()
            Objects.requireNonNull(manager)
            
            if (sdkInt >= 28) {
                val decorView2: View = window.decorView
                // Posted so it runs on the UI thread once the decor view is attached, with this
                // activity as listener.
                decorView2.post(StatusBarRunnable(manager, decorView2, this))
            } else if (sdkInt >= 26) {
                val helper = StatusBarManager.notchHelper
                if (helper != null) {
                    val isDisplayCutout = helper.hasNotch(this)
                    // A missing or zero-height notch reports no cutout; otherwise a 90 px notch,
                    // for example, gives startRect Rect(0, 0, 0, 90) and a null topRect.
                    if (!isDisplayCutout || helper.getNotchHeight(this) == 0) {
                        onInsetsChanged(false, null, null)
                    } else {
                        val rect = Rect(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, helper.getNotchHeight(this))
                        onInsetsChanged(true, rect, null)
                    }
                }
            }
        }
    }

    override fun onInsetsChanged(inDisplayCutout: Boolean, startRect: Rect?, topRect: Rect?) {
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Only on gaining focus; this includes FULLSCREEN, which the notch branch had left out.
        if (hasFocus) {
            this.window.decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            )
        }
    }

    fun playSlideDownTransition() {
        overridePendingTransition(R.anim.slide_in_down, R.anim.fade_no_anim)
    }
}
