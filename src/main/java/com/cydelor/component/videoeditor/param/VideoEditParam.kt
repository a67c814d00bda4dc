/*
 * Holds one video edit job's settings as a mutable object: source paths, audio format, crop, clip,
 * filters, effects, stickers, watermark and transform. Gson can map it to and from JSON through
 * the SerializedName keys, and Android can pass it through a Parcel. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order. Each nullable nested object is marked
 * by a 0/1 flag, and each list is preceded by its size. The transform settings are private and
 * reached only through the getter, the setter and getCropSize.
 */
package com.cydelor.component.videoeditor.param

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cydelor.component.videoeditor.param.sticker.EffectStateParam
import com.cydelor.component.videoeditor.param.sticker.ResultSizeParam

/**
 * As a data class it generates copy, equals and hashCode from these constructor properties. copy
 * is shallow, so a copy shares the same mutable lists and nested objects.
 */
data class VideoEditParam(
    @SerializedName("origin_video_path")
    var originVideoPath: String = "",

    @SerializedName("origin_audio_path")
    var originAudioPath: String? = null,

    @SerializedName("replaced_audio_path")
    var replacedAudioPath: String? = null,

    @SerializedName("audio_sample_rate")
    var audioSampleRate: Int = 0,

    @SerializedName("audio_channels")
    var audioChannels: Int = 0,

    @SerializedName("crop_param")
    var cropParam: CropParam? = null,

    @SerializedName("clip_param")
    var clipParam: ClipParam? = null,

    @SerializedName("adjust_param")
    var adjustParam: MutableList<AdjustParam> = mutableListOf(),

    @SerializedName("filter_param")
    var filterParam: FilterParam? = null,

    @SerializedName("sticker_param")
    var stickerParam: FilterParam? = null,

    @SerializedName("effect_param")
    var effectParam: MutableList<FilterParam> = mutableListOf(),

    @SerializedName("effect_play_param")
    var effectPlayParam: MutableList<FilterParam> = mutableListOf(),

    @SerializedName("watermark_param")
    var watermarkParam: WatermarkParam? = null,

    @SerializedName("transform_param")
    private var transformParam: TransformParamWrapper = TransformParamWrapper(),

    @SerializedName("frame_sticker_param")
    var frameStickerParam: MutableList<FrameStickerParam> = mutableListOf(),

    @SerializedName("sticker_effect_param")
    var effectStickerParam: MutableList<EffectParam> = mutableListOf(),

    @SerializedName("sticker_effect_state_param")
    var effectStickerSateParam: EffectStateParam? = null,

    @SerializedName("sticker_result_size_param")
    var resultSizeParam: ResultSizeParam? = null,

    @SerializedName("suit_filter_param")
    var suitFilterParams: List<FilterParam>? = null,

    @SerializedName("static_bitmap")
    var staticBitmapParam: BitmapStickerParam? = null
    ) : Parcelable {

    // Returns only replacedAudioPath and never falls back to originAudioPath, so it is null until
    // a replacement is set.
    fun getAudioPath(): String? {
        return replacedAudioPath
    }

    fun getTransformParam(): TransformParamWrapper {
        return transformParam
    }

    fun setTransformParam(param: TransformParamWrapper) {
        transformParam = param
    }

    // Passes the source size src to the transform wrapper, which computes the cropped size.
    fun getCropSize(src: PointF): PointF {
        return transformParam.getCropSize(src)
    }

    // True when at least one playback effect reports isSegmentRes. An empty effectPlayParam gives
    // false.
    fun hasSegmentFilter(): Boolean {
        return effectPlayParam.any { it.isSegmentRes() }
    }

    companion object CREATOR : Parcelable.Creator<VideoEditParam> {
        override fun createFromParcel(parcel: Parcel): VideoEditParam {
            // Arguments are positional, so this order must match both the constructor's parameter
            // order and the write order in writeToParcel. If one read is out of step, every later
            // field is decoded from the wrong bytes.
            return VideoEditParam(
                parcel.readString()!!,         // 1.originVideoPath
                parcel.readString(),          // 2.originAudioPath
                parcel.readString(),          // 3.replacedAudioPath
                parcel.readInt(),             // 4.audioSampleRate
                parcel.readInt(),             // 5.audioChannels
                parcel.readParcelable<CropParam>(VideoEditParam::class.java.classLoader),
                if (parcel.readInt() == 0) null else ClipParam.CREATOR.createFromParcel(parcel),
                MutableList(parcel.readInt()) { AdjustParam.CREATOR.createFromParcel(parcel) },
                parcel.readParcelable<FilterParam>(VideoEditParam::class.java.classLoader),
                parcel.readParcelable<FilterParam>(VideoEditParam::class.java.classLoader),
                MutableList(parcel.readInt()) { parcel.readParcelable<FilterParam>(VideoEditParam::class.java.classLoader)!! },
                MutableList(parcel.readInt()) { parcel.readParcelable<FilterParam>(VideoEditParam::class.java.classLoader)!! },
                if (parcel.readInt() == 0) null else WatermarkParam.CREATOR.createFromParcel(parcel),
                TransformParamWrapper.CREATOR.createFromParcel(parcel),
                MutableList(parcel.readInt()) { FrameStickerParam.CREATOR.createFromParcel(parcel) },
                MutableList(parcel.readInt()) { EffectParam.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else EffectStateParam.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ResultSizeParam.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                    // This list is read as two ints, a presence flag and then a size, before the
                    // elements. For example, two filters arrive as 1, 2 followed by two
                    // parcelables, and null arrives as a single 0.
                    parcel.readParcelable<FilterParam>(VideoEditParam::class.java.classLoader)!!
                },
                if (parcel.readInt() == 0) null else BitmapStickerParam.CREATOR.createFromParcel(parcel),
            )
        }

        /**
         * Android calls newArray to create an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<VideoEditParam?> = arrayOfNulls(size)
    }

    // cropParam, filterParam and stickerParam go through writeParcelable, which records null by
    // itself and so needs no extra flag. The other nullable objects get an explicit 0/1 int
    // instead.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(originVideoPath)
        out.writeString(originAudioPath)
        out.writeString(replacedAudioPath)
        out.writeInt(audioSampleRate)
        out.writeInt(audioChannels)
        out.writeParcelable(cropParam, flags)
        // The reader treats 0 as absent and anything else as "payload follows", so the flag must
        // come before the payload.
        if (clipParam == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            clipParam?.writeToParcel(out, flags)
        }
        // Each element is written with its own writeToParcel and no class name, so the reader must
        // rebuild it with the matching CREATOR.
        out.writeInt(adjustParam.size)
        for (adjust in adjustParam) {
            adjust.writeToParcel(out, flags)
        }
        out.writeParcelable(filterParam, flags)
        out.writeParcelable(stickerParam, flags)
        // These elements go through writeParcelable, which stores the class name. The reader's
        // readParcelable with a class loader depends on that name.
        out.writeInt(effectParam.size)
        for (effect in effectParam) {
            out.writeParcelable(effect, flags)
        }
        out.writeInt(effectPlayParam.size)
        for (effect in effectPlayParam) {
            out.writeParcelable(effect, flags)
        }
        if (watermarkParam == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            watermarkParam?.writeToParcel(out, flags)
        }
        // transformParam is non-null, so it is always written without a flag, and the reader
        // always expects it here.
        transformParam.writeToParcel(out, flags)
        out.writeInt(frameStickerParam.size)
        for (frame in frameStickerParam) {
            frame.writeToParcel(out, flags)
        }
        out.writeInt(effectStickerParam.size)
        for (effect in effectStickerParam) {
            effect.writeToParcel(out, flags)
        }
        if (effectStickerSateParam == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            effectStickerSateParam?.writeToParcel(out, flags)
        }
        if (resultSizeParam == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            resultSizeParam?.writeToParcel(out, flags)
        }
        // The flag keeps null apart from an empty list: null writes 0, while an empty list writes
        // 1 then 0.
        if (suitFilterParams == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(suitFilterParams!!.size)
            for (param in suitFilterParams!!) {
                out.writeParcelable(param, flags)
            }
        }
        if (staticBitmapParam == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            staticBitmapParam?.writeToParcel(out, flags)
        }
    }

    // Returns 0 because no special objects such as file descriptors are written to the parcel.
    override fun describeContents(): Int {
        return 0
    }
}
