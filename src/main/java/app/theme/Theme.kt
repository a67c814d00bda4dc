/*
 * Models a theme, both downloadable and bundled: its background image or video, its colour and
 * lock level, its text styling and its fonts. It is filled from JSON by the Gson field names and
 * passed between Android components as a Parcelable. Several accessors build URLs and file paths
 * from path, id and themeName. getBackgroundImageUrl fills an empty path in place, so later
 * path-based calls see the derived directory. The text-style getters read from compoundText for
 * version "2.0" and from text for every other version. writeToParcel and the private Parcel
 * constructor must keep the same field order and the same null-flag layout.
 */
package app.theme

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.component.ComponentFactory
import font.typeface.FontLoader
import app.media.DownloadStatus
import com.google.gson.annotations.SerializedName
import json.JsonParser
import org.json.JSONObject
import quote.motivation.affirm.MainApplication
import quote.motivation.affirm.R

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. The Gson
 * names fix the JSON keys that each field is read from.
 */
class Theme constructor(
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("color")
    private val color: String = "#00ffffff",
    @SerializedName("lockType")
    private val lockType: String? = null,
    @SerializedName("themeType")
    private var themeType: String = "0",
    @SerializedName("video")
    val video: String? = null,
    @SerializedName("title")
    private val title: TextStyle? = null,
    @SerializedName("text")
    var text: TextStyle? = null,
    @SerializedName("version")
    var version: String? = null,
    @SerializedName("path")
    var path: String? = "",
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("homeNav")
    var homeNav: Int? = 0,
    @SerializedName("resTypeId")
    var resTypeId: Int = 0,
    @SerializedName("themeName")
    var themeName: String? = "",
    @SerializedName("packageUrl")
    var packageUrl: String? = "",
    @SerializedName("fontName")
    var fontName: String = "",
    @SerializedName("downloadProgress")
    var downloadProgress: Int = 0,
    @SerializedName("downloadState")
    var downloadState: DownloadStatus = DownloadStatus.SUCCESS,
    @SerializedName("downloadVideoState")
    var downloadVideoState: DownloadStatus = DownloadStatus.SUCCESS,
    @SerializedName("fontList")
    val fontList: MutableList<FontEntry> = mutableListOf(),
    @SerializedName("compoundText")
    var compoundText: CompoundText? = null,
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The nullable styles,
     * homeNav and compoundText are each preceded by an int flag: 0 means null and nothing follows,
     * while any other value means the data follows. The strings that are non-null when written
     * (color, themeType, fontName) and the two enum names are unwrapped with !!.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else TextStyle.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else TextStyle.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt(),
        DownloadStatus.valueOf(parcel.readString()!!),
        DownloadStatus.valueOf(parcel.readString()!!),
        mutableListOf<FontEntry>().apply {
            // The list is stored as a count followed by that many FontEntry records, so a count of
            // 0 gives an empty list.
            repeat(parcel.readInt()) { _ ->
                add(
                    FontEntry.CREATOR.createFromParcel(parcel)
                )
            }
        },
        if (parcel.readInt() == 0) null else CompoundText.CREATOR.createFromParcel(parcel),
    )

    /**
     * Prefers a non-empty video, then a non-empty image, and otherwise returns an empty string.
     * For example, video "" and image "a.jpg" give "a.jpg".
     */
    fun getCoverUrl() = when {
        video.isNullOrEmpty().not() -> video!!
        image.isNullOrEmpty().not() -> image!!
        else ->
            ""
    }

    /**
     * When path is null or empty, it is first set to the app's files directory plus
     * "/download/1250/" and the id, and it keeps that value afterwards. For example, id 7 gives
     * ".../download/1250/7/bgImage.jpg". Only the exact name "Local_Theme_8" maps to the bundled
     * asset image. The parameter shadows the themeName property.
     */
    fun getBackgroundImageUrl(themeName: String): String {
        if (TextUtils.isEmpty(path)) {
            path =
                MainApplication.context?.filesDir?.absolutePath + "/download/1250/" + id + "/"
        }
        return if (themeName == "Local_Theme_8") {
            "file:///android_asset/themes/Local_Theme_8/bgImage.webp"
        } else {
            "$path" + "bgImage.jpg"
        }
    }

    /**
     * Appends the video or image file name to path but never fills an empty path itself. It
     * therefore gives a full directory only after getBackgroundImageUrl or the JSON source has set
     * path.
     */
    fun getBackgroundMediaPath(): String {
        return if (hasVideo()) {
            "$path" + "bgVideo.mp4"
        } else {
            "${path}" + "bgImage.jpg"
        }
    }

    fun isCustomType(): Boolean {
        return themeType == "1"
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse. The default
     * "#00ffffff" has zero alpha, so it is fully transparent.
     */
    fun getColor(): Int {
        return Color.parseColor(color)
    }

    fun getColorHex(): String {
        return color
    }

    /**
     * Only the exact string "0" counts as Free; null and every other value count as VIP.
     */
    fun getLockType(): AccessLevel {
        return if (lockType == "0") AccessLevel.Free else AccessLevel.VIP
    }

    /**
     * Makes the same choice as getCoverUrl (video, then image, then empty) but is typed as
     * nullable.
     */
    fun getPreviewUrl(): String? {
        return when {
            video.isNullOrEmpty().not() -> video
            image.isNullOrEmpty() -> ""
            else -> image
        }
    }

    fun hasVideo(): Boolean {
        return video != null && video.isNotEmpty()
    }

    /**
     * A null themeName gives null. Names starting with "Local_Theme_8" load a bundled asset font
     * and do not need fontEntry. Every other theme needs the resource component and returns null
     * when it is absent. Past that point fontEntry must be non-null: its type id and name resolve
     * the remote font file, which is then loaded under the font id as text.
     */
    suspend fun loadTypeface(context: Context, fontEntry: FontEntry?): Typeface? {
        val themeName = themeName ?: return null
        if (themeName.startsWith("Local_Theme_8")) {
            return FontLoader.Instance.getTypeFace(context, "fonts/CygnetRound.ttf")
        }
        val resComponent =
            ComponentFactory.instance.getResComponent() ?: return null
        val fontPath = resComponent.getRemoteFontPath(
            context,
            fontEntry!!.resTypeId,
            fontEntry.getFontName()
        )
        return FontLoader.Instance.getSdkTypeFace(fontEntry.getFontId().toString(), fontPath)
    }

    /**
     * Expects a JSON object whose "text" member holds the compound text as a JSON string, and that
     * string replaces compoundText. A missing member or malformed outer JSON throws JSONException.
     */
    fun parseCompoundText(text: String) {
        val jsonObject = JSONObject(text)
        val compoundJson = jsonObject.getString("text")
        compoundText = JsonParser.fromJson(compoundJson, CompoundText::class.java)
    }


    /**
     * True only when homeNav is 0; null and every other number give false.
     */
    fun isHomeNav(): Boolean {
        return this.homeNav != null && this.homeNav == 0
    }


    fun getName(): String {
        return themeName ?: ""
    }

    /**
     * Version 2.0 themes take the style from the compound text, and only when it has content.
     */
    fun getTextGravity(): Int {
        // Version "2.0" never falls back to text: when compoundText has no content, it returns the
        // default 3 directly.
        return if (version == "2.0") {
            compoundText?.takeIf { it.content != null }?.textStyle?.gravity ?: 3
        } else {
            text?.gravity ?: 3
        }
    }

    /**
     * Returns the font colour int of the same style that getTextGravity picks, or -1 when no style
     * applies.
     */
    fun getTextAlignment(): Int {
        return if (version == "2.0") {
            compoundText?.takeIf { it.content != null }?.textStyle?.getFontColorInt() ?: -1
        } else {
            text?.getFontColorInt() ?: -1
        }
    }

    /**
     * Returns the shadow colour int of the chosen style, or 0 when no style applies.
     */
    fun getTextMaxLines(): Int {
        return if (version == "2.0") {
            compoundText?.takeIf { it.content != null }?.textStyle?.getShadowColorInt() ?: 0
        } else {
            text?.getShadowColorInt() ?: 0
        }
    }

    /**
     * 如果没有就去默认值
     */
    fun getTextPadding(context: Context): Float {
        // Reads the font size from text whatever the version, so version "2.0" themes use text
        // here as well. Without text, it falls back to the dp_22 dimension resource.
        return text?.getFontSizePx(context) ?: context.resources.getDimension(R.dimen.dp_22)
    }

    /**
     * Returns the chosen style's line spacing in pixels, or 0 when no style applies.
     */
    fun getTextMarginLeft(context: Context): Float {
        return if (version == "2.0") {
            compoundText?.takeIf { it.content != null }?.textStyle?.getLineSpacingPx(context) ?: 0f
        } else {
            text?.getLineSpacingPx(context) ?: 0f
        }
    }

    /**
     * Returns the chosen style's shadow radius in pixels; the fallback here is 0.1f rather than 0.
     */
    fun getTextLineSpacing(context: Context): Float {
        return if (version == "2.0") {
            compoundText?.takeIf { it.content != null }?.textStyle?.getShadowRadiusPx(context) ?: 0.1f
        } else {
            text?.getShadowRadiusPx(context) ?: 0.1f
        }
    }

    /**
     * Returns the chosen style's shadow X offset, or 0 when no style applies.
     */
    fun getTextMarginTop(context: Context): Float {
        return if (version == "2.0") {
            compoundText?.takeIf { it.content != null }?.textStyle?.getShadowOffsetX(context) ?: 0f
        } else {
            text?.getShadowOffsetX(context) ?: 0f
        }
    }

    /**
     * Returns the chosen style's shadow Y offset, or 0 when no style applies.
     */
    fun getTextSize(context: Context): Float {
        return if (version == "2.0") {
            compoundText?.takeIf { it.content != null }?.textStyle?.getShadowOffsetY(context) ?: 0f
        } else {
            text?.getShadowOffsetY(context) ?: 0f
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable objects and homeNav are written as a flag, 0 or 1, and the value follows only when
     * the flag is 1. fontList is written as its size followed by each entry. Any new field must be
     * written here and read at the same position in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(image)
            writeString(color)
            writeString(lockType)
            writeString(themeType)
            writeString(video)
            if (title == null) {
                writeInt(0)
            } else {
                writeInt(1)
                title.writeToParcel(dest, flags)
            }
            if (text == null) {
                writeInt(0)
            } else {
                writeInt(1)
                text!!.writeToParcel(dest, flags)
            }
            writeString(version)
            writeString(path)
            writeInt(id)
            if (homeNav == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(homeNav!!)
            }
            writeInt(resTypeId)
            writeString(themeName)
            writeString(packageUrl)
            writeString(fontName)
            writeInt(downloadProgress)
            writeString(downloadState.name)
            writeString(downloadVideoState.name)
            writeInt(fontList.size)
            for (font in fontList) {
                font.writeToParcel(dest, flags)
            }
            if (compoundText == null) {
                writeInt(0)
            } else {
                writeInt(1)
                compoundText!!.writeToParcel(dest, flags)
            }
        }
    }

    override fun toString(): String {
        return "ICTheme(image=$image, color=$color, lockType=$lockType, themeType=$themeType, video=$video, " +
            "title=$title, text=$text, version=$version, path=$path, id=$id, homeNav=$homeNav, " +
            "resTypeId=$resTypeId, themeName=$themeName, packageUrl=$packageUrl, fontName=$fontName, " +
            "downloadProgress=$downloadProgress, downloadState=$downloadState, " +
            "downloadVideoState=$downloadVideoState, fontList=$fontList, compoundText=$compoundText)"
    }

    /**
     * Compares all twenty constructor fields, including mutable ones such as path and
     * downloadProgress, so changing those fields changes both equality and the hash. fontList is
     * compared element by element, in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Theme) return false
        if (image != other.image) return false
        if (color != other.color) return false
        if (lockType != other.lockType) return false
        if (themeType != other.themeType) return false
        if (video != other.video) return false
        if (title != other.title) return false
        if (text != other.text) return false
        if (version != other.version) return false
        if (path != other.path) return false
        if (id != other.id) return false
        if (homeNav != other.homeNav) return false
        if (resTypeId != other.resTypeId) return false
        if (themeName != other.themeName) return false
        if (packageUrl != other.packageUrl) return false
        if (fontName != other.fontName) return false
        if (downloadProgress != other.downloadProgress) return false
        if (downloadState != other.downloadState) return false
        if (downloadVideoState != other.downloadVideoState) return false
        if (fontList != other.fontList) return false
        if (compoundText != other.compoundText) return false
        return true
    }

    /**
     * Mixes the same fields that equals compares, in the same order, with the usual 31 multiplier.
     * Nullable fields use Kotlin's Any?.hashCode, which returns 0 for null.
     */
    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + lockType.hashCode()
        result = 31 * result + themeType.hashCode()
        result = 31 * result + video.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + id
        result = 31 * result + homeNav.hashCode()
        result = 31 * result + resTypeId
        result = 31 * result + themeName.hashCode()
        result = 31 * result + packageUrl.hashCode()
        result = 31 * result + fontName.hashCode()
        result = 31 * result + downloadProgress
        result = 31 * result + downloadState.hashCode()
        result = 31 * result + downloadVideoState.hashCode()
        result = 31 * result + fontList.hashCode()
        result = 31 * result + compoundText.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<Theme> {
        @JvmField
        val LOCAL_THEME_NAMES =
            listOf(
                "Local_Theme_1",
                "Local_Theme_3",
                "Local_Theme_12",
                "Local_Theme_16"
            )

        /**
         * Delegates to the private Parcel constructor, which must mirror writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Theme {
            return Theme(parcel)
        }

        override fun newArray(size: Int): Array<Theme?> {
            return arrayOfNulls(size)
        }
    }
}
