/*
 * Carries the texts of a charge reminder and the remaining billed time, parceled in field order
 * and restored by CREATOR in the same order.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

data class ChargeRemindTipBean(
        /*加粗提醒文案*/
        val bold_remind_text: String?,
        /*剩余扣费时长 单位为秒*/
        val left_seconds: Long,
        /*一般提醒文案*/
        val tip_text: String?) : Parcelable {

    /**
     * left_seconds sits between the two strings, so the reader must take the long second or the
     * tip text will be misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bold_remind_text)
        parcel.writeLong(left_seconds)
        parcel.writeString(tip_text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChargeRemindTipBean> {
        override fun createFromParcel(parcel: Parcel): ChargeRemindTipBean {
            return ChargeRemindTipBean(
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<ChargeRemindTipBean?> {
            return arrayOfNulls(size)
        }
    }

}
