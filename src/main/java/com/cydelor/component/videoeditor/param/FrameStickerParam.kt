/*
 * Describes one frame-by-frame sticker resource as a Parcelable: its folder path, frame size,
 * frame count, fps, encryption flag, placement and ids. getImagePath scans the folder's image
 * subfolder once. It caches the frame files in number order and returns one by index, wrapping
 * around. configPath points at config.json in the same folder. The cache is declared outside the
 * constructor, so it is never parceled, is not carried over by copy(), and plays no part in
 * equality.
 */
package com.cydelor.component.videoeditor.param

import android.os.Parcel
import android.os.Parcelable
import java.io.File
import java.util.TreeMap
import java.util.regex.Pattern

data class FrameStickerParam(
    override var nativeId: Int = INVALID_NATIVE_ID,
    var path: String = "",
    var imageHeight: Int = 480,
    var imageWidth: Int = 480,
    var totalFrame: Int = 0,
    var fps: Int = 15,
    var isEncrypt: Boolean = false,
    var translateX: Float = 0f,
    var translateY: Float = 0f,
    var scale: Float = 0f,
    var degree: Float = 0f,
    var resId: String = "",
    var groupName: String = ""
) : IEditParam {

    /**
     * Equality depends only on resId, and hashCode hashes resId alone, so equal objects hash alike
     * and moving or scaling a param, or filling its file list, leaves its hash unchanged.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FrameStickerParam
        if (resId != other.resId) return false
        return true
    }

    override fun hashCode(): Int {
        return resId.hashCode()
    }

    /**
     * Any exception is printed and swallowed, and the method returns null.
     */
    fun getImagePath(index: Int): String? {
        return try {
            val dirPath = path + "/image/"
            // The cache is filled only while it is empty. A missing folder makes listFiles return
            // null, which leaves the cache empty, so the next call scans again.
            if (fileNames.isEmpty()) {
                val files = File(dirPath).listFiles()
                // Order the frame images by the first number in their file names
                val fileList = files?.map {
                    val pattern = Pattern.compile("\\d+")
                    val fileName = it.name
                    val matcher = pattern.matcher(fileName)
                    // find(0) searches from the start of the name. A name like frame_012.png gets
                    // key 12, and a name with no digits gets key 0.
                    val index: Int = if (matcher.find(0)) matcher.group().toInt() else 0
                    return@map index to it.absolutePath
                }?.toMap()?.let { TreeMap(it).values?.toList() }
                // toMap keeps only the last path for a repeated key, so files sharing a number
                // collapse into one. TreeMap then yields the paths in ascending key order.
                fileNames.addAll(fileList.orEmpty())
            }
            if (fileNames.isEmpty()) {
                return null
            }
            // The index wraps around: with 10 frames, index 23 picks frame 3. A negative index
            // gives a negative remainder, the list lookup throws, and the catch returns null.
            return fileNames[index % fileNames.size]
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    val configPath: String
        get() = "$path/config.json"

    private val fileNames = mutableListOf<String>()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the argument order in createFromParcel. isEncrypt is written as 1
     * or 0 and read back as true for any nonzero value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(nativeId)
        parcel.writeString(path)
        parcel.writeInt(imageHeight)
        parcel.writeInt(imageWidth)
        parcel.writeInt(totalFrame)
        parcel.writeInt(fps)
        parcel.writeInt(if (isEncrypt) 1 else 0)
        parcel.writeFloat(translateX)
        parcel.writeFloat(translateY)
        parcel.writeFloat(scale)
        parcel.writeFloat(degree)
        parcel.writeString(resId)
        parcel.writeString(groupName)
    }

    companion object CREATOR : Parcelable.Creator<FrameStickerParam> {
        override fun createFromParcel(parcel: Parcel): FrameStickerParam {
            return FrameStickerParam(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FrameStickerParam?> {
            return arrayOfNulls(size)
        }
    }
}
