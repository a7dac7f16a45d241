/*
 * Bundles a list of achievements with the most recent one for Parcel transfer. Each nested
 * AchievementBean is written by calling its writeToParcel directly and read back by calling
 * AchievementBean.createFromParcel, so no class name is stored and both sides must stay in step.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

@KeepMembers
data class AchievementWrapper(
    val achievement_tags: MutableList<AchievementBean>?,
    val last_achievement: AchievementBean?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 1 or 0 marker tells the reader whether a list follows; a list of two writes 1, then 2,
        // then two bean bodies.
        if (achievement_tags != null) {
            dest.writeInt(1)
            dest.writeInt(achievement_tags.size)
            achievement_tags.forEach { it.writeToParcel(dest, 0) }
        } else {
            dest.writeInt(0)
        }
        // The second marker lets last_achievement be null independently of the list.
        if (last_achievement != null) {
            dest.writeInt(1)
            last_achievement.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AchievementWrapper> {
        override fun createFromParcel(parcel: Parcel): AchievementWrapper {
            return AchievementWrapper(
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val tmpList = ArrayList<AchievementBean>(size)
                    var i = size
                    while (i != 0) {
                        tmpList.add(AchievementBean.createFromParcel(parcel))
                        i--
                    }
                    tmpList
                } else null,
                if (parcel.readInt() != 0) {
                    AchievementBean.createFromParcel(parcel)
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<AchievementWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
