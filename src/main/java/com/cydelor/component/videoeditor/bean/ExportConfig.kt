/*
 * Holds export settings that travel through a Parcel: output path, width, height, frame rate and a
 * nested VideoEditParam. writeToParcel and createFromParcel must keep the same order, a string,
 * three ints, then the param's own fields; otherwise every later value is read from the wrong
 * bytes.
 */
package com.cydelor.component.videoeditor.bean

import android.os.Parcel
import android.os.Parcelable
import com.cydelor.component.videoeditor.param.VideoEditParam

data class ExportConfig(
    var outputPath: String,
    var width: Int = 0,
    var height: Int = 0,
    var fps: Int = 0,
    var editParam: VideoEditParam,
) : IEditorConfig {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(outputPath)
            writeInt(width)
            writeInt(height)
            writeInt(fps)
            editParam.writeToParcel(dest, flags)

        }
    }

    companion object CREATOR : Parcelable.Creator<ExportConfig> {
        /**
         * readString()!! relies on outputPath having been written non-null, which its non-null
         * type ensures.
         */
        override fun createFromParcel(parcel: Parcel): ExportConfig {
            return ExportConfig(
                outputPath = parcel.readString()!!,
                width = parcel.readInt(),
                height = parcel.readInt(),
                fps = parcel.readInt(),
                editParam = VideoEditParam.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ExportConfig?> {
            return arrayOfNulls(size)
        }
    }
}
