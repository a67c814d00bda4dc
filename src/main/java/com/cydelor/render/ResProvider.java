/*
 * Static helpers that check, read and decode render resources through a ResourceProvider built by
 * setContext. checkFileExist, decodeString and decodeBitmap return false or null until setContext
 * has run. decodeFilterMap uses mContext directly. JSON text is decoded and, when it contains
 * comment markers, stripped of them. Decoded bitmaps are recorded per id so that
 * releaseResourceBitmap can recycle them, and the instance sticker methods wrap these static ones.
 */
package com.cydelor.render;

import ah.StreamUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cydelor.render.provider.IResProvider;

import i8.FileUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import lf.ResourceProvider;

import app.util2.Logger2;

@Deprecated
public final class ResProvider {
    private static final String TAG = "ResProvider";
    /**
     * The application context, so holding it statically keeps no activity alive.
     */
    private static Context mContext;
    private static ResourceProvider mProvider;

    @Deprecated
    private static final Map<Long, Map<String, Bitmap>> mResourceBmpCache = new HashMap<>();

    /**
     * The provider is created only once. Later calls update mContext but keep the first provider.
     */
    @Deprecated
    public static void setContext(Context context) {
        mContext = context.getApplicationContext();
        if (mProvider == null) {
            mProvider = new ResourceProvider(mContext);
        }
    }

    /**
     * A null or empty path gives false. Other paths are checked by trying to open a stream with
     * flag 0 and then closing it.
     */
    @Deprecated
    public static boolean checkFileExist(String path) {
        ResourceProvider provider = mProvider;
        if (provider == null) {
            return false;
        }

        Logger2.debug("RenderResProvider", "checkFileExist, path: " + path);
        boolean exists = false;
        if (!TextUtils.isEmpty(path)) {
            // 绝对路径按文件检查, 其余按资源流检查
            if (path.startsWith("/")) {
                exists = FileUtil.isFileExist(path);
            } else {
                InputStream stream = StreamUtil.openStream(provider.context, path, 0);
                if (stream != null) {
                    exists = true;
                }
                StreamUtil.closeQuietly(stream);
            }
        }
        return exists;
    }

    /**
     * Reads the filter map with stream flag 1, decodes it and strips comments when any remain. A
     * null read returns null.
     */
    @Deprecated
    public static String decodeFilterMap() {
        String srcStr = StreamUtil.streamToString(StreamUtil.openStream(mContext, "filter/filtermap.json", 1));
        String ret = srcStr;
        if (srcStr != null) {
            ret = StreamUtil.decode(srcStr);
            if (!TextUtils.isEmpty(ret) && (ret.contains("//") || ret.contains("/*"))) {
                ret = StreamUtil.removeComments(ret);
            }
        }

        Logger2.error(TAG, "str: " + ret);
        return ret;
    }

    /**
     * isAsset maps to flag 1, else 0. Text from files not ending in .json is returned as read, and
     * an empty path gives null.
     */
    @Deprecated
    public static String decodeString(String path, boolean isAsset) {
        ResourceProvider provider = mProvider;
        if (provider == null) {
            return null;
        }

        int flag = isAsset ? 1 : 0;
        Logger2.debug("RenderResProvider", "getStringFromPath, path: " + path + ", flag: " + flag);
        String ret = null;
        if (!TextUtils.isEmpty(path)) {
            ret = StreamUtil.streamToString(StreamUtil.openStream(provider.context, path, flag));
            if (ret != null && path.endsWith(".json")) {
                String decoded = StreamUtil.decode(ret);
                ret = !TextUtils.isEmpty(decoded) && (decoded.contains("//") || decoded.contains("/*"))
                        ? StreamUtil.removeComments(decoded) : decoded;
            }
            Logger2.error("RenderResProvider", "str: " + ret);
        }
        return ret;
    }

    /**
     * Flag 17 gives source 1 and 16 gives source 0. Both set the 16 bit, so noCache is 1, while
     * errorImg and unpremultiplied are 0.
     */
    @Deprecated
    public static Bitmap decodeBitmap(String path, boolean isAsset, long id) {
        ResourceProvider provider = mProvider;
        if (provider == null) {
            return null;
        }

        int flag = isAsset ? 17 : 16;
        Logger2.debug("RenderResProvider", "decodeBitmapFromPath, path: " + path + ", flag: " + flag);
        int source = IResProvider.FlagBits.extractBits(flag, 15);
        int noCache = IResProvider.FlagBits.extractBits(flag, 16);
        int errorImg = IResProvider.FlagBits.extractBits(flag, 256);
        int unpremultiplied = IResProvider.FlagBits.extractBits(flag, 4096);
        // Only the stream uses the normalized path. Both caches are keyed by the path as passed,
        // so a release must pass that same string.
        String resolvedPath = StreamUtil.normalizePath(path);

        Bitmap bitmapTmp = null;
        InputStream stream = StreamUtil.openStream(provider.context, resolvedPath, source);
        if (stream != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Colors are premultiplied unless the 4096 bit is set.
            options.inPremultiplied = unpremultiplied != 1;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmapTmp = BitmapFactory.decodeStream(stream, null, options);
            StreamUtil.closeQuietly(stream);
        }
        // 解析失败时生成 1x1 图, 防止纹理丢失
        if (bitmapTmp == null && errorImg == 1 && !TextUtils.isEmpty(resolvedPath)) {
            Logger2.warn("RenderResProvider", "bitmap null! path : " + resolvedPath);
            bitmapTmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        if (bitmapTmp != null && noCache == 0) {
            provider.bitmapCache.put(path, bitmapTmp);
        }

        if (bitmapTmp != null) {
            HashMap<String, Bitmap> map = new HashMap<>();
            map.put(path, bitmapTmp);
            mResourceBmpCache.put(id, map);
        }
        return bitmapTmp;
    }

    /**
     * Recycles and removes the bitmap only if it is not already recycled. The id's inner map stays
     * even when empty.
     */
    @Deprecated
    public static void releaseResourceBitmap(String path, long id) {
        Map<String, Bitmap> bitmapMap = mResourceBmpCache.get(id);
        if (bitmapMap == null) {
            return;
        }

        Bitmap bitmap = bitmapMap.get(path);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmapMap.remove(path);
        }
    }


    // 对贴纸提供, 解析失败时返回 1x1 的图
    @Deprecated
    public Bitmap decodeStickerBitmap(String path, boolean isAsset, long id) {
        // decodeBitmap has already recorded a decoded bitmap. The put below also records the 1x1
        // fallback, so releaseStickerBitmap can recycle it too.
        Bitmap bitmapTmp = decodeBitmap(path, isAsset, id);
        if(bitmapTmp == null) {
            Logger2.warn(TAG, "bitmap null! path : " + path);
            bitmapTmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        HashMap<String, Bitmap> map = new HashMap<>();
        map.put(path, bitmapTmp);
        mResourceBmpCache.put(id, map);
        return bitmapTmp;
    }

    @Deprecated
    public void releaseStickerBitmap(String path, long id) {
        releaseResourceBitmap(path, id);
    }

}
