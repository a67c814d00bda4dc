/*
 * Wraps an ad object so it can be reported through the MinovikAd interface. Each getter casts
 * target to AdInstance and reads its bid price, mediation fields, ad id or unit id. Creative id,
 * network placement and keyed values always come back null. The type field is stored but never
 * read by these getters.
 */
package ad.manager;

import com.minovik.sdk.MinovikAd;
import com.minovik.sdk.utils.AdapterUtils;

/**
 * Any non-null target that is not an AdInstance makes the getters throw ClassCastException.
 */
public class AdWrapper implements MinovikAd {

    public final Object target;
    public final int type;


    public AdWrapper(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public double getEcpm() {
        // The MinovikAd getters cast target to AdInstance; a null target yields 0, null or "-1"
        // instead of throwing.
        AdInstance adInstance = (AdInstance) target;
        if (adInstance != null) {
            return adInstance.bidPrice;
        }
        return 0;
    }

    @Override
    public double getRevenue() {
        AdInstance adInstance = (AdInstance) target;
        if (adInstance != null) {
            // bidPrice is an eCPM, a price per thousand impressions, so dividing by 1000 gives the
            // value of one impression. For example, 2.5 becomes 0.0025.
            return adInstance.bidPrice / 1000.0;
        }
        return 0;
    }

    @Override
    public String getNetworkName() {
        AdInstance adInstance = (AdInstance) target;
        if (adInstance != null) {
            // The network name is resolved from both the mediation type and the mediation name,
            // rather than taken from the name alone.
            return AdapterUtils.getMediationName(adInstance.mediationType, adInstance.mediationName);
        }
        return null;
    }

    @Override
    public String getPlacement() {
        AdInstance adInstance = (AdInstance) target;
        if (adInstance != null) {
            return adInstance.adId;
        }
        // A missing target gives the string "-1" here, while the other string getters give null.
        return "-1";
    }

    @Override
    public String getCreativeId() {
        return null;
    }

    @Override
    public String getAdUnitId() {
        AdInstance adInstance = (AdInstance) target;
        if (adInstance != null) {
            return adInstance.unitId;
        }
        return null;
    }

    @Override
    public String getNetworkPlacement() {
        return null;
    }

    @Override
    public String getAdValue(String key) {
        return null;
    }

    @Override
    public String getAdValue(String key, String defaultValue) {
        return null;
    }
}
