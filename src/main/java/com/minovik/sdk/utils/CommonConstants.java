/*
 * Holds ad type labels in English and Chinese, server base URLs and bid level numbers. It also
 * holds two enums that Utils uses to rank ad instances: ADTYPE matches a placement's type name,
 * and ADTYPELEVEL gives that type's sort level.
 */
package com.minovik.sdk.utils;

public class CommonConstants {
    public CommonConstants() {
    }

    public static final String AD_TYPE_BANNER = "Banner";
    public static final String ADTYPE_BANNER_CN = "横幅广告";
    public static final String AD_TYPE_NATIVE = "Native";
    public static final String ADTYPE_NATIVE_CN = "原生广告";
    public static final String AD_TYPE_SPLASH = "Splash";
    public static final String ADTYPE_SPLASH_CN = "开屏广告";
    public static final String AD_TYPE_INTERSTITIAL = "Interstitial";
    public static final String ADTYPE_INTERSTITIAL_CN = "插屏广告";
    public static final String AD_TYPE_REWAED = "Rewarded";
    public static final String ADTYPE_REWARD_VIDEO_CN = "激励视频广告";
    public static final String AD_TYPE_REWAED_INTERSTITIAL = "RewardedInterstitial";
    public static final String ADTYPE_REWARD_INTERSTITIAL_CN = "插页式激励视频广告";

    public static String HOST = "https://cpi.adhost.example";
    public static String BETA = "https://cpi-beta.adhost.example";
    public static String CHARTSET_UTF8 = "UTF-8";

    public static final int AD_HELIUM_BIDING_LEVEL = 1;
    public static final int AD_INMOBI_BIDING_LEVEL = 1;
    public static final int AD_CONCURRENCY_LEVEL = 1;
    /**
     * Evaluates to 2: the Helium bidding level of 1 plus the concurrency level of 1.
     */
    public static final int AD_NORMAL_START_LEVEL = AD_HELIUM_BIDING_LEVEL + AD_CONCURRENCY_LEVEL;

    public enum ADTYPE{
        AD_TYPE_BANNER_CN("横幅广告"),
        AD_TYPE_NATIVE_CN("原生广告"),
        AD_TYPE_SPLASH_CN("开屏广告"),
        AD_TYPE_INTERSTITIAL_CN("插屏广告"),
        AD_TYPE_REWARD_VIDEO_CN("激励视频广告"),
        AD_TYPE_REWARD_INTERSTITIAL_CN("插页式激励视频广告");

        private String typeName;
        ADTYPE(String typeName) {
            this.typeName = typeName;
        }
        public String getTypeName() {
            return typeName;
        }

        /**
         * Scans in declaration order and returns the first type whose name ends with the argument.
         * So "激励视频广告" returns AD_TYPE_REWARD_VIDEO_CN even though the rewarded interstitial name
         * also ends with it. Returns null when nothing matches; a null argument throws
         * NullPointerException from endsWith.
         */
        public static ADTYPE fromTypeName(String adTypeName) {
            for (ADTYPE data : ADTYPE.values()) {
                if (data.getTypeName().endsWith(adTypeName)) {
                    return data;
                }
            }
            return null;
        }
    }

    /**
     * Utils.quickSort puts lower levels first, so LEVEL_1_MAX (1) leads and LEVEL_5_MIN (5), also
     * the default for unmapped types, comes last.
     */
    public enum ADTYPELEVEL{
        LEVEL_1_MAX(1),
        LEVEL_2(2),
        LEVEL_3(3),
        LEVEL_4(4),
        LEVEL_5_MIN(5);

        private int level;
        ADTYPELEVEL(int level) {
            this.level = level;
        }
        public int getLevel() {
            return level;
        }
    }
}
