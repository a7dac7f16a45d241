/*
 * Describes a make-friends card and flattens it into a Parcel field by field. writeToParcel and
 * CREATOR.createFromParcel are a matched pair: both must handle the same values in the same order,
 * including the list markers, so adding or reordering a field means changing both. Card tags go
 * through writeParcelable and readParcelable, while user tags call UserTagsBean's own
 * writeToParcel and CREATOR directly, with no class name written.
 */
package cn.lannenia.peanut.bean.home.makefriend

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.peanut.bean.AccompanyTagVoListBean

import java.util.ArrayList

/**
 * @description 交友卡片bean
 */
data class CardBean(
		var accid: String?,
		var avatar: String?,
		var basic_info: String?,
		var card_content: String?,
		var card_tags: List<AccompanyTagVoListBean>?,
		var nick_name: String?,
		var status: String?,
		var uid: String,
		var user_tags: List<UserTagsBean>?,
		var voice_duration: String?,
		var voice_room_id: String?,
		var voice_url: String?,
		var isPlaying: Boolean = false,
		var currentDuration: Int
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(accid)
		parcel.writeString(avatar)
		parcel.writeString(basic_info)
		parcel.writeString(card_content)
		// 列表前写入是否为空的标记，再写入数量和元素
		val tags = card_tags
		// Null tags write just 0, while an empty list writes 1 then a size of 0, so null and empty
		// stay distinct after reading.
		if (tags != null) {
			parcel.writeInt(1)
			parcel.writeInt(tags.size)
			for (tag in tags) {
				parcel.writeParcelable(tag, flags)
			}
		} else {
			parcel.writeInt(0)
		}
		parcel.writeString(nick_name)
		parcel.writeString(status)
		parcel.writeString(uid)
		val userTags = user_tags
		if (userTags != null) {
			parcel.writeInt(1)
			parcel.writeInt(userTags.size)
			for (userTag in userTags) {
				userTag.writeToParcel(parcel, 0)
			}
		} else {
			parcel.writeInt(0)
		}
		parcel.writeString(voice_duration)
		parcel.writeString(voice_room_id)
		parcel.writeString(voice_url)
		// Playback state is written as 1 or 0 and read back with != 0.
		parcel.writeInt(if (isPlaying) 1 else 0)
		parcel.writeInt(currentDuration)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<CardBean> {
			override fun createFromParcel(parcel: Parcel): CardBean {
				val accid = parcel.readString()
				val avatar = parcel.readString()
				val basicInfo = parcel.readString()
				val cardContent = parcel.readString()
				var cardTags: ArrayList<AccompanyTagVoListBean>? = null
				// Reads the marker written by writeToParcel: 0 leaves cardTags null, otherwise a
				// count follows and then that many parcelables.
				if (parcel.readInt() != 0) {
					val size = parcel.readInt()
					val list = ArrayList<AccompanyTagVoListBean>(size)
					repeat(size) {
						// CardBean's class loader is passed so the tag class can be resolved while
						// reading.
						list.add(parcel.readParcelable<AccompanyTagVoListBean>(CardBean::class.java.classLoader) as AccompanyTagVoListBean)
					}
					cardTags = list
				}
				val nickName = parcel.readString()
				val status = parcel.readString()
				val uid = parcel.readString()
				var userTags: ArrayList<UserTagsBean>? = null
				if (parcel.readInt() != 0) {
					val size = parcel.readInt()
					val list = ArrayList<UserTagsBean>(size)
					repeat(size) {
						list.add(UserTagsBean.CREATOR.createFromParcel(parcel) as UserTagsBean)
					}
					userTags = list
				}
				val voiceDuration = parcel.readString()
				val voiceRoomId = parcel.readString()
				val voiceUrl = parcel.readString()
				val isPlaying = parcel.readInt() != 0
				val currentDuration = parcel.readInt()
				// uid is non-null in the constructor, so the string that was read is cast; a null
				// uid in the parcel makes this cast throw.
				return CardBean(accid, avatar, basicInfo, cardContent, cardTags, nickName, status, uid as String,
						userTags, voiceDuration, voiceRoomId, voiceUrl, isPlaying, currentDuration)
			}

			override fun newArray(size: Int): Array<CardBean?> {
				return arrayOfNulls(size)
			}
		}
	}
}
