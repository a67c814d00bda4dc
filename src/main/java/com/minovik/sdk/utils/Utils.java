/*
 * Groups helpers for ranking ad instances, hashing, unit conversion, activity checks, memory
 * figures and the advertising id. quickSort is the main path. It sorts instance names in place by
 * the level adTypeLevelsMap gives each instance's placement type, calling getAdLevel on every
 * comparison. The other methods do not depend on one another.
 */
package com.minovik.sdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import ad.manager.AbstractBidAds;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.minovik.sdk.mediation.MediationUtil;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class Utils {

    /**
     * Maps the instance's placement type name to an ADTYPE and then to its level, defaulting to 5
     * when the map has no entry for that type. An unmatched type name throws, and a name missing
     * from bidInstanceMap throws NullPointerException; quickSort turns either into a null result.
     */
    private static int getAdLevel(String instanceName, Map<String, AbstractBidAds> bidInstanceMap, Map<CommonConstants.ADTYPE, CommonConstants.ADTYPELEVEL> adTypeLevelsMap) throws Exception {
        CommonConstants.ADTYPE adtype = CommonConstants.ADTYPE.fromTypeName(bidInstanceMap.get(instanceName).placement.getT());
        if (adtype == null) {
            AdLog.LogE("quickSort data error");
            throw new Exception("quickSort data error");
        }
        CommonConstants.ADTYPELEVEL adtypelevel = adTypeLevelsMap.get(adtype);
        int currentLevel = CommonConstants.ADTYPELEVEL.LEVEL_5_MIN.getLevel();
        if (adtypelevel != null) {
            currentLevel = adtypelevel.getLevel();
        }

        return currentLevel;
    }

    /**
     * Sorts array[low..high] by ascending level. For levels [2,1], the first pass swaps the two, i
     * then advances to j, and the result is [1,2]. Any exception makes the whole call return null,
     * even when it starts in a nested call, and the array may already be partly reordered by then.
     */
    public static String[] quickSort(String[] array, int low, int high, Map<String, AbstractBidAds> bidInstanceMap, Map<CommonConstants.ADTYPE, CommonConstants.ADTYPELEVEL> adTypeLevelsMap) {
        if (low < high) {
            try {
                int i, j;
                //取第一个成员作为基准点
                String base = array[low];
                int baseLevel = getAdLevel(base, bidInstanceMap, adTypeLevelsMap);

                i = low;//从序列第一个开始
                j = high;//从序列的最后一个开始

                while (i < j) {
                    String jStr = array[j];
                    int jLevel = getAdLevel(jStr, bidInstanceMap, adTypeLevelsMap);
                    //从右向左找到级别不大于基准点的成员
                    while (i < j && baseLevel < jLevel) {
                        j--;
                        jStr = array[j];
                        jLevel = getAdLevel(jStr, bidInstanceMap, adTypeLevelsMap);
                    }

                    String iStr = array[i];
                    int iLevel = getAdLevel(iStr, bidInstanceMap, adTypeLevelsMap);
                    //从左向右找到级别不小于基准点的成员
                    while (i < j && baseLevel > iLevel) {
                        i++;
                        iStr = array[i];
                        iLevel = getAdLevel(iStr, bidInstanceMap, adTypeLevelsMap);
                    }

                    // Equal levels here mean both ends equal the base level; swapping them would
                    // leave the state unchanged and loop forever, so i advances instead.
                    if (i < j && iLevel == jLevel) {
                        i++;
                    } else {
                        String temp = array[i];
                        array[i] = array[j];
                        array[j] = temp;
                    }

                }
                // After the loop i equals j. Stepping i back makes low..i the left part and
                // j+1..high the right part, which leaves position j out of both.
                i--;
                //递归处理基准点左侧
                if (i > low) {
                    array = quickSort(array, low, i, bidInstanceMap, adTypeLevelsMap);
                }
                //递归处理基准点右侧
                return j + 1 < high ? quickSort(array, j + 1, high, bidInstanceMap, adTypeLevelsMap) : array;
            } catch (Exception e) {
                AdLog.LogE("quickSort error = " + e);
                return null;
            }
        }

        // A range with fewer than two elements is already sorted, so the array is returned as is.
        return array;
    }

    /**
     * Returns null for null or empty input. Otherwise it returns 32 lowercase hex characters of
     * the MD5 of the default-charset bytes, or the decimal String.hashCode if MD5 is unavailable.
     */
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) return null;
        String md5;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bits = messageDigest.digest(str.getBytes());
            md5 = bytesToHexString(bits);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            md5 = String.valueOf(str.hashCode());
        }
        return md5;
    }

    private static String bytesToHexString(byte[] bits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bits.length; i++) {
            // Masking with 0xff turns a negative byte into 0 to 255, and the zero pad keeps two
            // digits, so byte -1 gives "ff" and byte 10 gives "0a".
            int val = ((int) bits[i]) & 0xff;
            if (val < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(val));
        }
        return sb.toString();
    }

    public static String stringFormat(String msg, String types) {
        return String.format(msg, types);
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to nearest: 10dp at density 2.75 is
        // 27.5, plus 0.5 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static boolean isAdActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Matches by substring of the activity's toString against each entry of
        // AdActivityConstant.ADS_ACT.
        String tempName = activity.toString();
        for (String name : AdActivityConstant.ADS_ACT) {
            if (tempName.contains(name)) {
                return true;
            }
        }
        return false;
    }

    //判断页面是否可用
    public static boolean isActivityAvailable(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Checks only for destruction, so an activity that is finishing still counts as available.
        return !activity.isDestroyed();
    }
    //获取memory
    public static ActivityManager.MemoryInfo getMemoryInfo() {
        Context context = MediationUtil.getApplication();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi;
    }

    public static String getGAID(Context context) {
        String advertisingId = null;
        try {
            // This call blocks. The three caught exceptions are printed and leave the result null,
            // while any other exception propagates.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            advertisingId = adInfo.getId();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException |
                GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        return advertisingId;
    }

    public static String getAvaliMemory(String tips) {
        ActivityManager.MemoryInfo mi = getMemoryInfo();
        String returnValue;
        // Shifting right by 10 gives KiB, and dividing by 1024 gives whole MiB, truncated:
        // 3,221,225,472 bytes become 3,145,728, then 3072.
        long availMemory = (mi.availMem >> 10) / 1024;
        returnValue = String.valueOf(availMemory);
        AdLog.LogD(tips + " Memory = " + availMemory + "MB" + " lowMemory = " + mi.lowMemory);
        return returnValue;
    }
}
