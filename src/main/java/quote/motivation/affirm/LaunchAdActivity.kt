package quote.motivation.affirm

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.minovik.sdk.ad.splash.SplashAd

/**
 * Screen under the open (splash) ad: it shows the ad of the splash placement and is finished by
 * AppLifecycleCallbacks once the ad is dismissed or fails to show. With "ShowLogo" the app icon
 * stays visible under the ad.
 */
class LaunchAdActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra("ShowLogo", false)) {
            val logo = ImageView(this)
            logo.setImageResource(applicationInfo.icon)
            val layout = FrameLayout(this)
            layout.addView(logo, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
            setContentView(layout)
        }
        if (SplashAd.isReady(SPLASH_PLACEMENT_ID)) {
            SplashAd.showAd(SPLASH_PLACEMENT_ID)
        } else {
            finish()
        }
    }

    companion object {
        const val SPLASH_PLACEMENT_ID = "409"
    }
}
