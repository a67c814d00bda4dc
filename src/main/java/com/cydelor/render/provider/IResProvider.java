/*
 * Contract for a resource provider: existence checks, string and bitmap decoding, release, and
 * filter lookups. FlagBits packs several options into one int flag.
 */
package com.cydelor.render.provider;

import android.graphics.Bitmap;

public interface IResProvider {

    final class FlagBits {

        // 取出 flag 中 base 对应的那组位, 并移到最低位
        public static int extractBits(int flag, int base) {
            // base 15 is bits 0-3, 16 is bit 4, 256 is bit 8 and 4096 is bit 12. Any other base
            // gives 0. Example: flag 17 with base 16 gives 16>>4=1.
            int ret = (flag & base);
            switch (base) {
                case 15:
                    return ret;
                case 16:
                    return ret >> 4;
                case 256:
                    return ret >> 8;
                case 4096:
                    return ret >> 12;
                default:
                    return 0;
            }
        }
    }

    // IO 接口相关
    boolean isResExist(String path);

    // 直接获取资源字符串
    String decodeStr(String inputStr, int flag);

    // 直接解码图片
    Bitmap decodeBitmap(String path, int flags);

    // 释放图片
    void releaseBitmap(String path);

    // 业务接口相关
    int findFilterFlag(String lookupName);

    // 查表图片路径
    String findFilterPath(String lookupName);

    Bitmap decodeBitmapBuffer(String inputStr, byte[] outDate, int flags);
}
