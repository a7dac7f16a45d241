/*
 * Holds one backpack item, sorts it into item kinds by comparing data_type with the companion
 * constants, and moves it between Android components as a Parcelable. The parcel format is
 * positional: writeToParcel writes all 27 properties in constructor order and CREATOR reads them
 * back in that same order with matching types. Adding, removing or reordering a property therefore
 * needs the same change on both sides. The kind checks read only data_type, data_status and
 * give_status and keep no state of their own.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import cn.lannenia.common.bean.HighLightTextBean
import java.util.Locale

/**
 * @Description: 背包数据实体类
 */
data class PackageBean(
    val amount: Int,                    // 包裹物品数量.
    val amount_tip: String?,
    val desc_tip: HighLightTextBean?,
    val desc: String?,
    var expire_tip: String?,
    val icon_url: String?,
    val id: Long,
    val item_kind: String?,
    val name: String?,
    var operate_btn_tip: String?,
    val operate_btn_tip_left: String?,
    val data_type: String?,             // 物品类型，取值见 companion 中的常量
    val thumb_url: String?,
    var data_status: String?,           // 使用状态，USING 表示使用中
    val give_status: Int,               // 为 1 时可赠送
    val merge_status: Int,
    val scheme_url: String?,
    val has_review: Boolean,
    val svga_anim_url: String?,
    val expire_color: String?,          // 有效期时间的颜色
    val tag: String?,
    val width: String?,
    val height: String?,
    val status_tag: String?,
    val bg_icon: String?,               // 背景icon
    val price: Int,                     // 物品价格
    var localType: String?,             // 本地物品类型.
) : Parcelable {

    /**
     * The constants are the upper-case forms of data_type values. Each check upper-cases the
     * incoming value first, so "gift" or "Gift" still matches GIFT.
     */
    companion object {

        const val GIFT = "GIFT"
        const val AVATAR_DRESS = "AVATAR_DRESS"
        const val TREND_BG = "TREND_BG"
        const val INCOME_ANIMATION = "INCOME_ANIMATION"
        const val INCOME_BG = "INCOME_BG"
        const val CHAT_BUBBLE = "CHAT_BUBBLE"
        const val MIKE_HALO = "MIKE_HALO"
        const val HOME_PLUS = "HOME_PLUS"
        const val PROP = "PROP"
        const val MEDAL = "MEDAL"
        const val TAIL_LIGHT = "TAIL_LIGHT"

        @JvmField
        val CREATOR: Parcelable.Creator<PackageBean> = object : Parcelable.Creator<PackageBean> {
            // Arguments are consumed strictly in write order. For example, the first readLong must
            // line up with the writeLong of id; one missing read shifts every later field.
            override fun createFromParcel(source: Parcel): PackageBean {
                return PackageBean(
                    source.readInt(),
                    source.readString(),
                    source.readParcelable<HighLightTextBean>(PackageBean::class.java.classLoader),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readInt(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readString()
                )
            }

            // Returns an array of nulls of the requested size, which the framework fills when it
            // unparcels arrays.
            override fun newArray(size: Int): Array<PackageBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Compares without regard to case; a null data_status stays null after ?.uppercase, and
     * TextUtils.equals then returns false.
     */
    fun isUsing(): Boolean {
        return TextUtils.equals(data_status?.uppercase(Locale.getDefault()), "USING")
    }

    /**
     * True for the nine decoration kinds. GIFT and PROP are left out, so a gift gives false here
     * but true from canSendToOther.
     */
    fun canUseOnSelf(): Boolean {
        return isTrendBgDecoration() || isAvatarDecoration() || isIncomeDecoration() ||
                isIncomeBG() || isChatBubble() || isMikeHalo() || isHomePlus() ||
                isTailLight() || isMedal()
    }

    /**
     * Only GIFT items count here. Whether a decoration can be given is decided separately by
     * canSendDressUp.
     */
    fun canSendToOther(): Boolean {
        return TextUtils.equals(data_type?.uppercase(Locale.getDefault()), GIFT)
    }

    /**
     * Only the exact value 1 enables giving; 0 or any other number returns false.
     */
    fun canSendDressUp(): Boolean {
        return give_status == 1
    }

    fun isTrendBgDecoration(): Boolean {
        return TextUtils.equals(data_type?.uppercase(Locale.getDefault()), TREND_BG)
    }

    fun isAvatarDecoration(): Boolean {
        return TextUtils.equals(data_type?.uppercase(Locale.getDefault()), AVATAR_DRESS)
    }

    fun isIncomeDecoration(): Boolean {
        return TextUtils.equals(data_type?.uppercase(Locale.getDefault()), INCOME_ANIMATION)
    }

    fun isIncomeBG(): Boolean {
        return TextUtils.equals(data_type?.uppercase(Locale.getDefault()), INCOME_BG)
    }

    fun isMedal(): Boolean {
        return TextUtils.equals(data_type?.uppercase(Locale.getDefault()), MEDAL)
    }

    fun isChatBubble(): Boolean {
        return TextUtils.equals(data_type?.uppercase(Locale.getDefault()), CHAT_BUBBLE)
    }

    fun isMikeHalo(): Boolean {
        return TextUtils.equals(data_type?.uppercase(Locale.getDefault()), MIKE_HALO)
    }

    fun isTailLight(): Boolean {
        return TextUtils.equals(data_type?.uppercase(Locale.getDefault()), TAIL_LIGHT)
    }

    fun isHomePlus(): Boolean {
        return TextUtils.equals(data_type?.uppercase(Locale.getDefault()), HOME_PLUS)
    }

    /**
     * PROP is not part of canUseOnSelf, so props are neither self-usable nor sendable through
     * these two checks.
     */
    fun isProp(): Boolean {
        return TextUtils.equals(data_type?.uppercase(Locale.getDefault()), PROP)
    }

    /**
     * Returns 0 because none of the properties holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.amount)
        dest.writeString(this.amount_tip)
        // A null desc_tip is written as a null parcelable, and readParcelable returns null for it,
        // which matches the nullable constructor parameter.
        dest.writeParcelable(this.desc_tip, flags)
        dest.writeString(this.desc)
        dest.writeString(this.expire_tip)
        dest.writeString(this.icon_url)
        // id is the only Long in the layout, so it must stay paired with the single readLong in
        // createFromParcel.
        dest.writeLong(this.id)
        dest.writeString(this.item_kind)
        dest.writeString(this.name)
        dest.writeString(this.operate_btn_tip)
        dest.writeString(this.operate_btn_tip_left)
        dest.writeString(this.data_type)
        dest.writeString(this.thumb_url)
        dest.writeString(this.data_status)
        dest.writeInt(this.give_status)
        dest.writeInt(this.merge_status)
        dest.writeString(this.scheme_url)
        // Booleans travel as an int, 1 or 0. The reader treats any nonzero value as true.
        dest.writeInt(if (this.has_review) 1 else 0)
        dest.writeString(this.svga_anim_url)
        dest.writeString(this.expire_color)
        dest.writeString(this.tag)
        dest.writeString(this.width)
        dest.writeString(this.height)
        dest.writeString(this.status_tag)
        dest.writeString(this.bg_icon)
        dest.writeInt(this.price)
        // localType is written last and read last; a new property added after it must also be read
        // after it.
        dest.writeString(this.localType)
    }
}
