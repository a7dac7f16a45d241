/*
 * Moves a user's profile between Android components by flattening it into a Parcel and rebuilding
 * it. writeToParcel writes the fields in declaration order, and the companion CREATOR reads them
 * back in exactly that order, so the two methods form one positional format with no field names.
 * Nullable nested objects and tag lists carry an int presence marker before their content, while
 * strings and fields written through writeParcelable rely on Parcel's own null handling. Any field
 * added, removed or reordered must change both methods together.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.im.bean.keep.MakeFriendsTagBean

/**
 * Profile parts are public properties, and the var ones can be replaced after construction;
 * new_frame and frame_icon fall back to an empty string only when a caller omits them.
 */
data class UserProfileBean(
        var user_info: UserInfo?,
        var relation: ProfileRelation?,
        var room_profile_tags: MutableList<MakeFriendsTagBean>?,
        var user_profile_tags: MutableList<MakeFriendsTagBean>?,
        var tags: MutableList<MakeFriendsTagBean>?,
        val achievement: AchievementWrapper?,
        val contract_info: MutableList<ContractInfoWrapper>,
        val gift_wall: GiftWallWrapper?,
        val charm: Charm?,
        val wealth: Wealth?,
        val guard: Guard?,
        val voice_room_id: Long,
        val wish_response_vo: WishListInfoBean?,
        val garage_icon_url: String?,//车库图标
        val garage_name: String?,//车库名称
        val voice_room: VRBaseInfo?,//个人房信息相关
        val new_frame: String? = "",//新相框
        val frame_icon: String? = "",//相框图标
        val accompany: AccompanyBean?,//陪玩信息
        val gift_group_wall: GiftGroupWallBean?,//组礼物
        val gift_wall_simple: GiftWallWrapper?,
        val medal_wall: MedalWallWrapper?
) : Parcelable {

    /**
     * Example of the layout: a non-null relation is written as 1 followed by its own fields, a
     * null one as a lone 0, and the CREATOR reads that same int before deciding whether to call
     * ProfileRelation.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(user_info, flags)
        // Nullable values are prefixed with a 1/0 presence marker
        val relation = relation
        if (relation != null) {
            parcel.writeInt(1)
            relation.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val room_profile_tags = room_profile_tags
        if (room_profile_tags != null) {
            parcel.writeInt(1)
            // Tag lists are written as marker, count, then each element: two tags give 1, 2, tag,
            // tag; an empty list gives 1, 0; a null list gives only 0. Empty and null therefore
            // stay distinct after the round trip.
            parcel.writeInt(room_profile_tags.size)
            for (bean in room_profile_tags) {
                parcel.writeParcelable(bean, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        val user_profile_tags = user_profile_tags
        if (user_profile_tags != null) {
            parcel.writeInt(1)
            parcel.writeInt(user_profile_tags.size)
            for (bean in user_profile_tags) {
                parcel.writeParcelable(bean, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        val tags = tags
        if (tags != null) {
            parcel.writeInt(1)
            parcel.writeInt(tags.size)
            for (bean in tags) {
                parcel.writeParcelable(bean, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        // achievement and the later nested objects are val, so the null check smart-casts them
        // without a local copy.
        if (achievement != null) {
            parcel.writeInt(1)
            achievement.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // contract_info is non-null, so no presence marker is written, only the count followed by
        // each wrapper's fields.
        parcel.writeInt(contract_info.size)
        for (wrapper in contract_info) {
            wrapper.writeToParcel(parcel, 0)
        }
        if (gift_wall != null) {
            parcel.writeInt(1)
            gift_wall.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (charm != null) {
            parcel.writeInt(1)
            charm.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (wealth != null) {
            parcel.writeInt(1)
            wealth.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (guard != null) {
            parcel.writeInt(1)
            guard.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeLong(voice_room_id)
        // writeParcelable writes its own null marker and class name, so no separate presence int
        // is written here.
        parcel.writeParcelable(wish_response_vo, flags)
        parcel.writeString(garage_icon_url)
        parcel.writeString(garage_name)
        if (voice_room != null) {
            parcel.writeInt(1)
            voice_room.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(new_frame)
        parcel.writeString(frame_icon)
        if (accompany != null) {
            parcel.writeInt(1)
            accompany.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (gift_group_wall != null) {
            parcel.writeInt(1)
            gift_group_wall.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (gift_wall_simple != null) {
            parcel.writeInt(1)
            gift_wall_simple.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (medal_wall != null) {
            parcel.writeInt(1)
            medal_wall.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Returns 0 to declare that the flattened contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserProfileBean> {
        override fun createFromParcel(parcel: Parcel): UserProfileBean {
            // UserProfileBean's class loader resolves the class names that writeParcelable stored.
            val user_info = parcel.readParcelable<UserInfo>(UserProfileBean::class.java.classLoader)
            // Each readInt here consumes the presence marker written for the same field; reading
            // any field out of order shifts every later read.
            val relation = if (parcel.readInt() != 0) ProfileRelation.CREATOR.createFromParcel(parcel) else null

            val room_profile_tags: ArrayList<MakeFriendsTagBean>? = if (parcel.readInt() != 0) {
                val tagsListSize = parcel.readInt()
                ArrayList<MakeFriendsTagBean>(tagsListSize).apply {
                    for (index in 0 until tagsListSize) {
                        // A null element is skipped rather than added, so the rebuilt list can be
                        // shorter than the stored count, though the loop still reads every entry
                        // and leaves the parcel position after the list.
                        parcel.readParcelable<MakeFriendsTagBean>(UserProfileBean::class.java.classLoader)?.let { this.add(it) }
                    }
                }
            } else {
                null
            }

            val user_profile_tags: ArrayList<MakeFriendsTagBean>? = if (parcel.readInt() != 0) {
                val tagsListSize = parcel.readInt()
                ArrayList<MakeFriendsTagBean>(tagsListSize).apply {
                    for (index in 0 until tagsListSize) {
                        parcel.readParcelable<MakeFriendsTagBean>(UserProfileBean::class.java.classLoader)?.let { this.add(it) }
                    }
                }
            } else {
                null
            }

            val tags: ArrayList<MakeFriendsTagBean>? = if (parcel.readInt() != 0) {
                val tagsListSize = parcel.readInt()
                ArrayList<MakeFriendsTagBean>(tagsListSize).apply {
                    for (index in 0 until tagsListSize) {
                        parcel.readParcelable<MakeFriendsTagBean>(UserProfileBean::class.java.classLoader)?.let { this.add(it) }
                    }
                }
            } else {
                null
            }

            val achievement = if (parcel.readInt() != 0) AchievementWrapper.CREATOR.createFromParcel(parcel) else null

            // No marker precedes this count, matching the unconditional write; a count of 0 yields
            // an empty list, never null.
            val contract_info_size = parcel.readInt()
            val contract_info = ArrayList<ContractInfoWrapper>(contract_info_size).apply {
                for (index in 0 until contract_info_size) {
                    add(ContractInfoWrapper.CREATOR.createFromParcel(parcel))
                }
            }

            val gift_wall = if (parcel.readInt() != 0) GiftWallWrapper.CREATOR.createFromParcel(parcel) else null
            val charm = if (parcel.readInt() != 0) Charm.CREATOR.createFromParcel(parcel) else null
            val wealth = if (parcel.readInt() != 0) Wealth.CREATOR.createFromParcel(parcel) else null
            val guard = if (parcel.readInt() != 0) Guard.CREATOR.createFromParcel(parcel) else null
            val voice_room_id = parcel.readLong()
            val wish_response_vo = parcel.readParcelable<WishListInfoBean>(UserProfileBean::class.java.classLoader)
            val garage_icon_url = parcel.readString()
            val garage_name = parcel.readString()
            val voice_room = if (parcel.readInt() != 0) VRBaseInfo.CREATOR.createFromParcel(parcel) else null

            // Whatever readString returns, null included, is passed to the constructor, so the
            // empty-string defaults do not apply on this path.
            val new_frame = parcel.readString()
            val frame_icon = parcel.readString()
            val accompany = if (parcel.readInt() != 0) AccompanyBean.CREATOR.createFromParcel(parcel) else null
            val giftGroupWall = if (parcel.readInt() != 0) GiftGroupWallBean.CREATOR.createFromParcel(parcel) else null
            val giftWallSimple = if (parcel.readInt() != 0) GiftWallWrapper.CREATOR.createFromParcel(parcel) else null
            val medalWall = if (parcel.readInt() != 0) MedalWallWrapper.CREATOR.createFromParcel(parcel) else null
            // Arguments are positional and follow the constructor order, which is also the parcel
            // order.
            return UserProfileBean(user_info, relation, room_profile_tags, user_profile_tags, tags, achievement, contract_info, gift_wall, charm, wealth, guard, voice_room_id, wish_response_vo, garage_icon_url, garage_name, voice_room, new_frame, frame_icon, accompany, giftGroupWall,giftWallSimple,medalWall)
        }

        /**
         * Creates an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<UserProfileBean?> {
            return arrayOfNulls(size)
        }
    }
}
