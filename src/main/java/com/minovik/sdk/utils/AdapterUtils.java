/*
 * Turns a fixed table of channel ids into adapter class names and creates those classes by
 * reflection into a shared registry of CustomAdsAdapter objects. The static block fills
 * mdapterNames before mAdapterPaths because each path is derived from the decoded name.
 * creatAdapter must run before getCustomAdsAdapter or getAdapterMap can return any adapter.
 * getMediationName reuses the same encoded names to build a channel label.
 */
package com.minovik.sdk.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.minovik.sdk.mediation.CustomAdsAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

public class AdapterUtils{

    /**
     * Keyed by the id each adapter reports from getAdNetworkId, not by the channel id its path
     * came from; every creatAdapter call clears and refills it.
     */
    private static SparseArray<CustomAdsAdapter> mAdapters = new SparseArray<>();
    private static final String PKG_ADAPTER = "com.minovik.sdk.mobileads.";
    private static final String ADAPTER = "Adapter";
    private static final String CHARTSET_UTF8 = "UTF-8";

    /**
     * Channel ids run 1 through 13 with no gaps, this one being 10, which lets getMediationName
     * treat any id from 1 to the table size as valid.
     */
    public static final int AD_CHANNAL_MAX = 10;
    public static final int AD_CHANNAL_HELIUM = 1;
    public static final int AD_CHANNAL_ADMOB = 2;
    public static final int AD_CHANNAL_APPLOVIN = 3;
    public static final int AD_CHANNAL_IRONSOURCE = 4;
    public static final int AD_CHANNAL_PANGLE = 5;
    public static final int AD_CHANNAL_UNITY = 6;
    public static final int AD_CHANNAL_VUNGLE = 7;
    public static final int AD_CHANNAL_INMOBI = 8;
    public static final int AD_CHANNAL_CHARTBOOST = 9;
    public static final int AD_CHANNAL_PUB_NATIVE = 11;
    public static final int AD_CHANNAL_SMAATO = 12;
    public static final int AD_CHANNAL_MINTEGRAL = 13;

    /**
     * Maps a channel id to a Base64-encoded adapter name, which getAdapterName decodes before use.
     */
    private static final SparseArray<String> mdapterNames = new SparseArray<>();

    private static final SparseArray<String> mAdapterPaths;

    static {
        mdapterNames.put(1, "SGVsaXVt");
        mdapterNames.put(2, "QWRNb2I=");
        mdapterNames.put(3, "QXBwTG92aW4=");
        mdapterNames.put(4, "SXJvblNvdXJjZQ==");
        mdapterNames.put(5, "VGlrVG9r");
        mdapterNames.put(6, "VW5pdHk=");
        mdapterNames.put(7, "VnVuZ2xl");
        mdapterNames.put(8, "SW5Nb2Jp");
        mdapterNames.put(9, "Q2hhcnRib29zdA==");
        mdapterNames.put(10, "TWF4");
        mdapterNames.put(11, "UHViTmF0aXZl");
        mdapterNames.put(12, "U21hYXRv");
        mdapterNames.put(13, "TWludGVncmFs");

        mAdapterPaths = new SparseArray<>();
        mAdapterPaths.put(AD_CHANNAL_HELIUM, getAdapterPath(AD_CHANNAL_HELIUM));
        mAdapterPaths.put(AD_CHANNAL_ADMOB, getAdapterPath(AD_CHANNAL_ADMOB));
        mAdapterPaths.put(AD_CHANNAL_APPLOVIN, getAdapterPath(AD_CHANNAL_APPLOVIN));
        mAdapterPaths.put(AD_CHANNAL_IRONSOURCE, getAdapterPath(AD_CHANNAL_IRONSOURCE));
        mAdapterPaths.put(AD_CHANNAL_PANGLE, getAdapterPath(AD_CHANNAL_PANGLE));
        mAdapterPaths.put(AD_CHANNAL_UNITY, getAdapterPath(AD_CHANNAL_UNITY));
        mAdapterPaths.put(AD_CHANNAL_VUNGLE, getAdapterPath(AD_CHANNAL_VUNGLE));
        mAdapterPaths.put(AD_CHANNAL_INMOBI, getAdapterPath(AD_CHANNAL_INMOBI));
        mAdapterPaths.put(AD_CHANNAL_CHARTBOOST, getAdapterPath(AD_CHANNAL_CHARTBOOST));
        mAdapterPaths.put(AD_CHANNAL_MAX, getAdapterPath(AD_CHANNAL_MAX));
        mAdapterPaths.put(AD_CHANNAL_PUB_NATIVE, getAdapterPath(AD_CHANNAL_PUB_NATIVE));
        mAdapterPaths.put(AD_CHANNAL_SMAATO, getAdapterPath(AD_CHANNAL_SMAATO));
        mAdapterPaths.put(AD_CHANNAL_MINTEGRAL, getAdapterPath(AD_CHANNAL_MINTEGRAL));
    }

    private static String getAdapterPath(final int adNetworkId) {
        return getMediationPath(adNetworkId) + ADAPTER;
    }

    private static String getMediationPath( int adNetworkId) {
        return PKG_ADAPTER + getAdapterName(mdapterNames.get(adNetworkId));
    }

    /**
     * Decodes a NO_WRAP Base64 string and reads the bytes as UTF-8; used for both class names and
     * mediation labels.
     */
    public static String getAdapterName(String str) {
        byte[] adapterNameBytes = Base64.decode(str, Base64.NO_WRAP);
        String adapterName = new String(adapterNameBytes, Charset.forName(CHARTSET_UTF8));
        return adapterName;
    }

    /**
     * A class that is absent, is not a CustomAdsAdapter or has no no-argument constructor throws,
     * is printed and skipped. So the registry holds only the adapters present in the build. If two
     * adapters report the same network id, the later one in key order replaces the earlier.
     */
    public static void creatAdapter() {
        if (mAdapters == null) {
            mAdapters = new SparseArray<>();
        } else {
            mAdapters.clear();
        }
        for(int i = 0;i < mAdapterPaths.size();i++ ) {
            try {
                CustomAdsAdapter adapter = createAdapter(CustomAdsAdapter.class, mAdapterPaths.get(mAdapterPaths.keyAt(i)));
                if (adapter != null) {
                    mAdapters.put(adapter.getAdNetworkId(), adapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AdLog.LogD(new StringBuilder("AdapterUtils creatAdapter list size : ").append(mAdapters.size()).toString());
    }

    /**
     * asSubclass throws ClassCastException when the class does not extend type, and setAccessible
     * lets a private no-argument constructor be used too.
     */
    public static <T> T createAdapter(Class<T> type, String clsName) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = Class.forName(clsName);
        Class<? extends T> newCls = cls.asSubclass(type);
        Constructor<? extends T> con = newCls.getDeclaredConstructor();
        con.setAccessible(true);
        T adler = con.newInstance();
        return adler;
    }

    /**
     * Returns the registry itself, so a later creatAdapter call changes what earlier callers hold.
     */
    public static SparseArray<CustomAdsAdapter> getAdapterMap() {
        return mAdapters;
    }

    /**
     * Returns null for an id with no adapter.
     */
    public static CustomAdsAdapter getCustomAdsAdapter(int AdId) {
        if (mAdapters != null) {
            return mAdapters.get(AdId);
        }

        return null;
    }

    /**
     * Ids outside 1 to the table size give "Unknown". Otherwise it returns the decoded name,
     * joined to a non-empty pid with a hyphen, so name "X" with pid "Y" gives "X-Y".
     */
    public static String getMediationName(int adNetworkId, String pid) {
        if (adNetworkId <= 0 || adNetworkId > mdapterNames.size()) {
            return "Unknown";
        }
        String name = getAdapterName(mdapterNames.get(adNetworkId));
        if (!TextUtils.isEmpty(pid)) {
            name = TextUtils.join("-", new String[]{name, pid});
        }
        return name;
    }
}
