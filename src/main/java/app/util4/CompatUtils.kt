/*
 * Gathers static helpers on the companion of an open class: view lookup, a class selector string,
 * hex and MD5 text, 16-byte block doubling and padding, ARGB to YUV 4:2:0 conversion, argument
 * checks, emulator detection and a combined runtime-permission and app-op check. The helpers share
 * no state, so they can be called in any order.
 */
package app.util4

import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.crash.CrashShield
import app.util2.Logger2
import color.ColorSpaceTables
import java.security.MessageDigest
import java.util.Arrays
import java.util.Random
import kotlin.math.max
import kotlin.math.min

open class CompatUtils {

    companion object {
        @JvmField val blockSizes = intArrayOf(0x4, 0x6, 0x6, 0x8, 0x8, 0x8, 0x8, 0x8, 0x8, 0xa, 0xa, 0xa, 0xa, 0xa, 0xa, 0xa,
            0xa, 0xa, 0xa, 0xa, 0xa, 0xa, 0xa, 0xc, 0xc, 0xc, 0xc, 0xc, 0xc, 0xc, 0xc, 0xc, 0xc)
        @JvmField var enabled = true

        @JvmStatic
        fun getRootView(activity: Activity?): View? {
            // Returns null at once when CrashShield.isRetained reports this class. Because
            // Exception is caught first, only non-Exception throwables such as Errors reach
            // reportCrash; ordinary exceptions are swallowed and fall through to the null result.
            if (CrashShield.isRetained(CompatUtils::class.java)) return null
            activity ?: return null
            try {
                val window = activity.window ?: return null
                return window.decorView.rootView
            } catch (ignored: Exception) {
            } catch (ignored: Throwable) {
                CrashShield.reportCrash(ignored, CompatUtils::class.java)
            }
            return null
        }

        @JvmStatic
        fun buildSelector(className:String):String {
            // For "card" this yields ".card,.card *", which matches elements with that class and
            // every element nested inside them.
            return ".$className,.$className *"
        }



        @JvmStatic
        fun md5Hex(str: String?): String {
            val random = Random(System.currentTimeMillis())
            if (TextUtils.isEmpty(str)) return random.nextInt(100000).toString()
            try {
                val instance = MessageDigest.getInstance("MD5")
                // The digest is always 16 bytes, so the loop below builds a 32-character lowercase
                // hex string.
                val digest = instance.digest(str!!.toByteArray())// 16位的byte[] 要转化为32位的String 类型
                val sb = StringBuilder()
                for (b in digest) {
                    // 把数组每一字节换成16进制连成md5字符串
                    val i = b.toInt() and 0xFF
                    var hexString = Integer.toHexString(i)
                    // Single-digit values are zero-padded, for example 5 becomes "05", which keeps
                    // every byte at two characters.
                    if (hexString.length == 1) hexString = "0$hexString"
                    sb.append(hexString)
                }
                return sb.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return random.nextInt(100000).toString()
        }


        @JvmStatic
        fun bytesToHex(bytes: ByteArray): String {
            val buffer = StringBuilder()
            // A Byte argument makes %02x print two unsigned lowercase digits, so [0x0a, -1] gives
            // "0aff".
            for (d in bytes) buffer.append(String.format("%02x", d))
            return buffer.toString()
        }

        @JvmStatic
        fun doubleBlock(value: ByteArray): ByteArray {
            val blockSize = 16
            if (value.size != blockSize)
                throw IllegalArgumentException("value must be a block.")
            val block = ByteArray(blockSize)
            for (i in block.indices) {
                block[i] = ((value[i] + value[i]) and 0xfe).toByte()
                if (i < blockSize - 1)  {
                    // The top bit of the next byte is carried into the low bit of this one, so the
                    // shift crosses byte boundaries.
                    block[i] = ((block[i].toInt() or (value[i + 1].toInt() shr 7 and 0x1))).toByte()
                }
            }
            // value[0] is sign-extended by shr 7, giving -1 when its top bit is set, so the mask
            // leaves 0x87; otherwise it leaves 0.
            block[blockSize - 1] = (block[blockSize - 1].toInt() xor (value[0].toInt() shr 7 and 0x87)).toByte()
            return block
        }

        @JvmStatic
        fun padBlock(value: ByteArray): ByteArray {
            val blockSize = 16
            if (value.size >= blockSize)
                throw IllegalArgumentException("x must be smaller than a block.")
            // The copy is zero-filled up to 16 bytes, and a 0x80 marker goes right after the data.
            // Three input bytes give data at 0..2, 0x80 at 3 and zeros at 4..15; empty input gives
            // 0x80 followed by fifteen zeros.
            val block = Arrays.copyOf(value, blockSize)
            block[value.size] = 0x80.toByte()
            return block
        }

        /**
         * 按颜色空间矩阵把ARGB像素转换为YUV420数据（V、U交错），超出输出宽度的像素被跳过
         */
        @JvmStatic
        fun argbToYuv420(inputData: IntArray, inputWidth: Int, inputHeight: Int, width: Int, height: Int, colorSpace: Int): ByteArray {
            // Matrix rows are taken as four coefficients each: entries 0..3 give Y, 4..7 give U
            // and 8..11 give V. The fourth entry of each row is scaled by 255 as an offset. An
            // unknown colorSpace logs an error and uses the default matrix.
            val matrix = ColorSpaceTables.table[colorSpace] ?: run {
                Logger2.error("ColorSpace", "error!!! not find RGB2YCrCb matrix for ColorSpace conversion $colorSpace")//防崩溃
                ColorSpaceTables.Default.matrix
            }
            val frameSize = width * height
            // Sizing follows the output dimensions, not the input. For width 4 and height 2 there
            // are 8 Y bytes, and the interleaved V/U data fills indices 8..11 of a 12-byte buffer.
            val totalSize = frameSize * 3 / 2

            // 输出缓冲区
            val yuv420sp = ByteArray(totalSize)

            // 遍历所有像素点
            var yIndex = 0 // Y分量起始位置
            var uvIndex = frameSize // U/V分量起始位置
            var index = 0 // 当前像素索引
            val vmin = 0
            val vmax = 255 // YUV分量取值范围

            // Rows past the output height are not read, and each input row is walked over its full
            // inputWidth.
            for (j in 0 until min(inputHeight, height)) {
                for (i in 0 until inputWidth) {
                    // 跳过填充像素（边界处理）
                    if (i >= width) {
                        // index still advances for skipped columns, so it stays aligned with the
                        // start of the next input row in inputData.
                        index++
                        continue
                    }
                    // 提取像素RGB分量
                    val R = (inputData[index] and 0xff0000) shr 16 // 红色分量（23-16位）
                    val G = (inputData[index] and 0x00ff00) shr 8  // 绿色分量（15-8位）
                    val B = inputData[index] and 0x0000ff    // 蓝色分量（7-0位）
                    // 计算Y分量（亮度）
                    val Y = (matrix[3] * 255 + matrix[0] * R + matrix[1] * G + matrix[2] * B).toInt()

                    // 计算U/V分量（色度）
                    val U = (matrix[7] * 255 + matrix[4] * R + matrix[5] * G + matrix[6] * B).toInt()

                    val V = (matrix[11] * 255 + matrix[8] * R + matrix[9] * G + matrix[10] * B).toInt()

                    // 写入Y分量
                    yuv420sp[yIndex++] = max(vmin, min(Y, vmax)).toByte()

                    // 每2x2像素写入一组V/U（420格式）
                    if (j % 2 == 0 && index % 2 == 0 && uvIndex < yuv420sp.size - 2) {
                        // V is written before U in each chroma pair.
                        yuv420sp[uvIndex++] = max(vmin, min(V, vmax)).toByte()
                        yuv420sp[uvIndex++] = max(vmin, min(U, vmax)).toByte()
                    }
                    index++
                }
            }
            return yuv420sp
        }



        @JvmField var instance: CompatUtils? = null

        @JvmStatic
        fun checkArgument(expression: Boolean, errorMessage: String?) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        @JvmStatic
        fun isEmulator(): Boolean {
            // Returns true if any one of these build-string checks matches.
            return (Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk" == Build.PRODUCT)
        }

        @JvmStatic
        fun checkPermission(context: Context, permission: String):Int {
            val pid = Process.myPid()
            val uid = Process.myUid()
            val packageName = context.packageName
            // The platform check for this process's pid and uid runs first; a denial there is
            // returned without consulting app ops.
            if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
                return PackageManager.PERMISSION_DENIED
            }
            val op = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AppOpsManager.permissionToOp(permission)
            }else{
                null
            }
            // A permission with no matching app op, or any device before API 23, counts as granted
            // once the check above has passed.
            return if (op == null) {
                PackageManager.PERMISSION_GRANTED
            } else {
                val packageNameLocal : String = packageName ?: run {
                    // The package name falls back to the first package registered for this uid; a
                    // missing or empty list is treated as a denial.
                    val packagesForUid = context.packageManager.getPackagesForUid(uid) ?: return PackageManager.PERMISSION_DENIED
                    if (packagesForUid.isNotEmpty())
                        packagesForUid[0]
                    else return PackageManager.PERMISSION_DENIED
                }
                val result = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // noteProxyOpNoThrow records the op and returns its mode without throwing.
                    context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageNameLocal)
                }else{
                    AppOpsManager.MODE_IGNORED
                }
                // 非允许时视为被应用操作拒绝
                if (result != AppOpsManager.MODE_ALLOWED) -2 else PackageManager.PERMISSION_GRANTED
            }
        }
    }
}
