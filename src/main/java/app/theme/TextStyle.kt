/*
 * Describes how text is drawn: size, alignment, colors, optional font name, line spacing and
 * shadow. It is loaded by Gson or rebuilt from a Parcel. Helpers convert alignment to a Gravity
 * constant, color strings to ints, and spacing and shadow offsets to pixels through toPixels.
 */
package app.theme

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.Gravity
import app.util2.DensityUtil
import com.google.gson.annotations.SerializedName

data class TextStyle(
        @SerializedName("fontSize")
        val fontSize: Int,
        @SerializedName("alignment")
        val alignment: Int,
        @SerializedName("fontColor")
        val fontColor: String,
        @SerializedName("font")
        val font: String?,
        @SerializedName("lineSpacing")
        val lineSpacing: Int,
        @SerializedName("shadowRadius")
        val shadowRadius: Int,
        @SerializedName("shadowColor")
        val shadowColor: String,
        @SerializedName("shadowOffset")
        val shadowOffset: List<Int>
): Parcelable{
    // Maps the alignment code to a Gravity value
    val gravity:Int get() =kotlin.run {
        // Only codes 0 and 1 have their own cases. Every other code, including negatives, falls
        // through to right alignment.
        when(alignment) {
            0-> Gravity.LEFT
            1->Gravity.CENTER
            else->Gravity.RIGHT
        }
    }
    // Uses the "dp_<size>" dimension resource, falling back to a plain dp conversion
    fun toPixels(context: Context, size: Int): Float {
        try {
            Log.e("abc","size---"+size)
            // getIdentifier yields 0 when no dp_<size> dimension exists, for example size 7
            // without a dp_7 resource. getDimension(0) then throws, which sends control to the
            // catch block.
            var id=context.resources.getIdentifier("dp_$size","dimen",context.packageName)
            return context.resources.getDimension(id)
        }catch (e:Exception) {
            return  DensityUtil.dpToPx(context,size)
        }
    }

    fun getLineSpacingPx(context: Context):Float  {
        return toPixels(context,lineSpacing)
    }

    fun getFontColorInt():Int {
        // parseColor throws IllegalArgumentException for a string it cannot parse, so fontColor
        // must hold a valid color string.
        return Color.parseColor(fontColor)
    }

    fun getShadowColorInt():Int {
        return Color.parseColor(shadowColor)
    }

    fun getShadowOffsetX(context: Context):Float  {

        // Needs at least two offset entries. Index 0 is the horizontal offset and index 1 is the
        // vertical one.
        return toPixels(context,shadowOffset[0])
    }
    fun getShadowOffsetY(context: Context):Float  {

        return toPixels(context,shadowOffset[1])
    }

    fun getShadowRadiusPx(context: Context):Float  {

        // A zero radius becomes 0.1f, so the result is never zero. Other values pass through
        // without density scaling, so 3 gives 3.0f.
        return if (shadowRadius==0) 0.1f else  shadowRadius*1.0f
    }

    fun getFontSizePx(context: Context):Float  {

        // Returns the stored size unchanged; the context argument is not used.
        return fontSize*1.0f
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeInt(fontSize)
            it.writeInt(alignment)
            it.writeString(fontColor)
            it.writeString(font)
            it.writeInt(lineSpacing)
            it.writeInt(shadowRadius)
            it.writeString(shadowColor)
            // The offset count is written first so the creator knows how many ints follow. A null
            // font is written as a null string.
            it.writeInt(shadowOffset.size)
            for (i in shadowOffset) {
                it.writeInt(i)
            }
        }
    }

    override fun toString(): String {
        return "Text(fontSize=$fontSize, alignment=$alignment, fontColor=$fontColor, font=$font, lineSpacing=$lineSpacing, shadowRadius=$shadowRadius, shadowColor=$shadowColor, shadowOffset=$shadowOffset)"
    }

    /**
     * Defaults are size 22, left alignment, white text, no font and zero offsets. The shadow color
     * has alpha 00, so the default shadow is transparent.
     */
    constructor():this(22,0, "#FFFFFF",null,0,0,"#00FFFFFF", listOf(0,0))
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TextStyle> =  TextStyleCreator()
    }
    class TextStyleCreator: Parcelable.Creator<TextStyle> {
        override fun createFromParcel(source: Parcel): TextStyle {
            var fontSize=source.readInt()
            var alignment=source.readInt()
            var fontColor=source.readString()!!
            var font=source.readString()
            var lineSpacing=source.readInt()
            var shadowRadius=source.readInt()
            var shadowColor=source.readString()!!
            var lenght=source.readInt()
            var shadowOffset=ArrayList<Int>()
            for (i in 0 until lenght) {
                shadowOffset.add(source.readInt())
            }
            return TextStyle(fontSize,alignment,fontColor,font,lineSpacing,shadowRadius,shadowColor,shadowOffset)
        }

        override fun newArray(size: Int): kotlin.Array<TextStyle?> {
            return kotlin.arrayOfNulls(size)
        }

    }
}
