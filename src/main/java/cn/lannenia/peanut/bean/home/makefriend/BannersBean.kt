/*
 * Describes a carousel banner item and flattens it into a Parcel so it can pass between Android
 * components. writeToParcel writes the four fields in declaration order, and CREATOR reads them
 * back in that same order; changing the order on one side only would shift every later field.
 */
package cn.lannenia.peanut.bean.home.makefriend

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 轮播图item
 */
data class BannersBean(
		@SerializedName("action_type")
		val actionType: String?,
		@SerializedName("image_url")
		val imageUrl: String?,
		@SerializedName("scheme_url")
		val schemeUrl: String?,
		@SerializedName("voice_room_ids")
		val voiceRoomIdList: List<String>?
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(actionType)
		parcel.writeString(imageUrl)
		parcel.writeString(schemeUrl)
		parcel.writeStringList(voiceRoomIdList)
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<BannersBean> {
			override fun createFromParcel(parcel: Parcel): BannersBean {
				return BannersBean(
						parcel.readString(),
						parcel.readString(),
						parcel.readString(),
						parcel.createStringArrayList())
			}

			override fun newArray(size: Int): Array<BannersBean?> {
				return arrayOfNulls(size)
			}
		}
	}
}
