/*
 * Holds a config read from JSON through Gson's @SerializedName mapping: frame size, total frame
 * count, frame rate, version, an image folder and a key frame path. Besides plain getters, it can
 * decode the key frame path into a Bitmap.
 */
package com.cydelor.component.videoeditor.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class VSConfigBean {

    /**
     * Gson fills each field from the JSON key in its annotation. Renaming a Java field keeps the
     * mapping, but changing a key string breaks it.
     */
    @SerializedName("img")
    private String imgFolder;
    @SerializedName("keyFrame")
    private String keyFrame;
    @SerializedName("defaultHeight")
    private int defaultHeight;
    @SerializedName("totalFrame")
    private int totalFrame;
    @SerializedName("fps")
    private int fps;
    @SerializedName("defaultWidth")
    private int defaultWidth;
    @SerializedName("version")
    private int version;

    public int getDefaultHeight() {
        return defaultHeight;
    }

    public int getDefaultWidth() {
        return defaultWidth;
    }

    public int getFPS() {
        return fps;
    }

    public String getImgFolder() {
        return imgFolder;
    }

    public String getKeyFrame() {
        return keyFrame;
    }

    /**
     * 给的json里面指定的key frame的bitmap
     *
     * @return 返回json中指定的keyFrame对应的bitmap，如果为空或者解析失败则返回null
     */
    public Bitmap getKeyFrameBitmap() {
        // A null or empty path skips decoding. Otherwise keyFrame is read as a file path. A failed
        // decode and a recycled result both give null.
        if (!TextUtils.isEmpty(keyFrame)) {
            Bitmap temp = BitmapFactory.decodeFile(keyFrame);
            return temp != null && !temp.isRecycled() ? temp : null;
        }
        return null;
    }

    public int getTotalFrameCount() {
        return totalFrame;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "VSConfigBean{" +
                "keyFrame='" + keyFrame + '\'' +
                ", defaultHeight=" + defaultHeight +
                ", totalFrame=" + totalFrame +
                ", version=" + version +
                ", defaultWidth=" + defaultWidth +
                '}';
    }
}
