/*
 * Callbacks an AdInstance sends to its owner across loading, showing, display, impression, reward
 * and closing. AdInstance's pool methods require the implementer to be an AbstractBidAds.
 */
package ad.manager;

import com.minovik.sdk.mediation.AdapterError;

public interface InstanceListener {
    /**
     * Called when the unit's ad is shown.
     */
    void onShown(AdInstance adInstance);

    /**
     * 广告关闭回调
     * @param instance 关闭广告的instance
     */
    void onClosed(AdInstance instance);

    /**
     * 广告加载失败回调
     *
     * @param instance       请求的instance
     * @param minovikAdError 错误信息
     */
    void onLoadFailed(AdInstance instance, AdapterError minovikAdError);

    /**
     * 加载广告完成
     */
    void onLoaded(AdInstance adInstance);

    void onShowFailed(AdInstance instance, AdapterError error);

    void onAdDisplayed(AdInstance instance);

    void onAdDisplayFailed(AdInstance instance, AdapterError error);

    void onAdHidden(AdInstance instance);

    void onAdClosed(AdInstance instance);

    void onAdImpression(AdInstance instance);

    void onUserRewarded(AdInstance instance);
}
