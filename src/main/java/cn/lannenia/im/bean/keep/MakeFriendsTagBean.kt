/*
 * Describes a tag with text, colors, extension data, an image URL, a scheme URL and a size,
 * written to the Parcel by hand and also Serializable. The Parcel constructor reads the fields in
 * the order that writeToParcel writes them. toJSONObject exports only the extension, image and
 * size fields. It can pass the image URL through ImagePrefixManager. Two short constructors build
 * image tags with empty text and empty colors.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable
import app.chat.callback.ImagePrefixManager
import java.io.Serializable
import org.json.JSONObject

data class MakeFriendsTagBean(val desc: String?, val font_color: String = "#FFFFFF",
                              val border_color: String = "#000000",
                              val bg_color: String = "#000000",
                              val ext: String?,
                              var image_url: String?,
                              val scheme_url: String? = "",
                              var tag_h: Int = 0,
                              var tag_w: Int = 0
): Parcelable, Serializable {
    companion object CREATOR : Parcelable.Creator<MakeFriendsTagBean> {
        override fun createFromParcel(parcel: Parcel): MakeFriendsTagBean {
            return MakeFriendsTagBean(parcel)
        }

        override fun newArray(size: Int): Array<MakeFriendsTagBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The three color fields are non-null properties, so a parcel written by writeToParcel always
     * holds a string at those positions for the !! reads.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(desc)
        parcel.writeString(font_color)
        parcel.writeString(border_color)
        parcel.writeString(bg_color)
        parcel.writeString(ext)
        parcel.writeString(image_url)
        parcel.writeString(scheme_url)
        parcel.writeInt(tag_h)
        parcel.writeInt(tag_w)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 获取JSONobject
     */
    fun toJSONObject(isPrefixReplaceImageUrl: Boolean): JSONObject {
        val extJson = JSONObject()
        extJson.put("ext", ext)
        // Android's JSONObject.put removes the key when the value is null, so a null ext or
        // image_url leaves that key out of the result.
        extJson.put("image_url", if (isPrefixReplaceImageUrl) ImagePrefixManager.getInstance()
            .compressPrefixes(image_url) else image_url)

        extJson.put("tag_w", tag_w)
        extJson.put("tag_h", tag_h)

        return extJson
    }

    /**
     * Sets desc, all three colors and scheme_url to empty strings, not to the default values, and
     * gives the tag a 60 by 60 size.
     */
    constructor(ext: String, image: String?) : this("", "", "", "", ext, image, "", 60, 60)
    /**
     * Uses the same empty strings, also leaves ext empty, and gives the tag a 0 by 0 size.
     */
    constructor(image: String?) : this("", "", "", "", "", image, "", 0, 0)
}
