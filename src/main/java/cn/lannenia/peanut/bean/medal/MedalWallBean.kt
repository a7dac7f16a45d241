/*
 * Holds one medal-wall entry (ids, texts, image and animation URLs, sizes, tips and status
 * strings) and serialises it to an Android Parcel field by field. writeToParcel and the Parcel
 * constructor must handle all 22 fields in the same order with the same encoding, since nothing in
 * the stream names a field. Nullable Long and Boolean values carry an int presence flag, strings
 * rely on writeString's own null handling, and desc_tip is a nested Parcelable tagged with its
 * class name.
 */
package cn.lannenia.peanut.bean.medal

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.common.bean.HighLightTextBean

data class MedalWallBean(
        val medal_id: Long?,
        val backpack_id: Long?,
        val name: String?,
        val desc: String?,
        val icon_url: String?,
        val thumb_url: String?,
        val svga_anim_url: String?,
        var width: String?,
        var height: String?,
        val has_review: Boolean?,
        val expire_tip_rgb: String?,
        val expire_tip: String?,
        val desc_tip: HighLightTextBean?,
        val operate_btn_tip: String?,
        val operate_btn_tip_left: String?,
        val access: String?,
        val access_desc: String?,
        val tag: String?,
        val gray_icon_url: String?,
        val scheme_url: String?,
        val status_tag: String?,
        val data_status: String?
) : Parcelable {
    /**
     * Reads exactly what writeToParcel wrote: a presence int before each Long and before the
     * Boolean, a nested Parcelable for desc_tip, and plain strings everywhere else.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readLong() else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(MedalWallBean::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A medal_id of 42 becomes the int 1 followed by the long 42, while null becomes a lone 0
        // and no long is read back.
        if (medal_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(medal_id)
        } else {
            parcel.writeInt(0)
        }
        if (backpack_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(backpack_id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(name)
        parcel.writeString(desc)
        parcel.writeString(icon_url)
        parcel.writeString(thumb_url)
        parcel.writeString(svga_anim_url)
        parcel.writeString(width)
        parcel.writeString(height)
        // The Boolean takes two ints when present: true is 1,1, false is 1,0, and null is just 0.
        if (has_review == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (has_review) 1 else 0)
        }
        parcel.writeString(expire_tip_rgb)
        parcel.writeString(expire_tip)
        // Paired with readParcelable using this class's loader in the constructor.
        parcel.writeParcelable(desc_tip, flags)
        parcel.writeString(operate_btn_tip)
        parcel.writeString(operate_btn_tip_left)
        parcel.writeString(access)
        parcel.writeString(access_desc)
        parcel.writeString(tag)
        parcel.writeString(gray_icon_url)
        parcel.writeString(scheme_url)
        parcel.writeString(status_tag)
        parcel.writeString(data_status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MedalWallBean> {
        override fun createFromParcel(parcel: Parcel): MedalWallBean {
            return MedalWallBean(parcel)
        }

        /**
         * Returns an array of the requested size for Parcelable arrays, with every slot starting
         * as null.
         */
        override fun newArray(size: Int): Array<MedalWallBean?> {
            return arrayOfNulls(size)
        }
    }

}
