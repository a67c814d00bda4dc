/*
 * A singleton that joins the app to the rewarded-ad SDK. It registers itself as the SDK's
 * listener, keeps the reward callback and the waiting activity between calls, and clears them as
 * the ad's lifecycle callbacks arrive. onSdkReady is the only place the listener is set, so SDK
 * callbacks reach this object only after it has run.
 */
package ads;

import android.app.Activity;

import com.minovik.sdk.MinovikAd;
import com.minovik.sdk.ad.reward.RewardAd;
import com.minovik.sdk.ad.reward.RewardAdListener;
import com.minovik.sdk.utils.MinovikError;

import app.util2.Logger2;

/**
 * The app's rewarded-video facade over the Minovik SDK. showRewardAd shows the rewarded
 * placement (or loads it and shows it once it has loaded) and runs onReward when the user has
 * earned the reward; an ad closed without the reward runs nothing.
 */
public final class AdManager implements RewardAdListener {
    public static final AdManager instance = new AdManager();

    private static final String TAG = "AdManager";

    /** What the ad being shown, or waited for, unlocks; null when no reward is pending. */
    private Runnable pendingReward;
    /**
     * The activity that asked for a show while no ad was loaded. It is set only in that case and
     * cleared by either load result.
     */
    private Activity pendingActivity;

    private AdManager() {
    }

    /**
     * Called once the SDK has its placements: listens to the rewarded placement and loads it.
     */
    public void onSdkReady() {
        RewardAd.setListener(this);
        if (!RewardAd.isReady()) {
            RewardAd.loadAd();
        }
    }

    /**
     * This either shows the ad at once or loads it and defers the show. A second call before the
     * first ad ends replaces pendingReward, so only the last onReward can run.
     */
    public void showRewardAd(Activity activity, Runnable onReward) {
        pendingReward = onReward;
        if (RewardAd.isReady()) {
            pendingActivity = null;
            RewardAd.showAd();
        } else {
            pendingActivity = activity;
            RewardAd.loadAd();
        }
    }

    @Override
    public void onAdLoaded(MinovikAd minovikAd) {
        // A show asked for while nothing was loaded goes on now, unless its screen has gone.
        Activity activity = pendingActivity;
        pendingActivity = null;
        // pendingReward is checked as well because a display failure or a hidden ad may have
        // cleared it while the load was running.
        if (activity != null && !activity.isFinishing() && pendingReward != null) {
            RewardAd.showAd();
        }
    }

    @Override
    public void onAdLoadFailed(String placementId, MinovikError error) {
        Logger2.debug(TAG, "reward ad load failed: " + error);
        // A failed load drops the waiting activity but keeps pendingReward; the next showRewardAd
        // call replaces it.
        pendingActivity = null;
    }

    @Override
    public void onAdDisplayed(MinovikAd minovikAd) {
    }

    @Override
    public void onAdDisplayFailed(MinovikAd minovikAd, MinovikError error) {
        Logger2.debug(TAG, "reward ad display failed: " + error);
        pendingReward = null;
    }

    @Override
    public void onUserRewarded(MinovikAd minovikAd) {
        // The field is cleared before running, so a repeated reward report from the SDK finds
        // nothing and runs the callback only once.
        Runnable onReward = pendingReward;
        pendingReward = null;
        if (onReward != null) {
            onReward.run();
        }
    }

    @Override
    public void onAdHidden(MinovikAd minovikAd) {
        pendingReward = null;
    }
}
