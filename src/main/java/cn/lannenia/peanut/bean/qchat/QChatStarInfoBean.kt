/*
 * Moves a planet's data across a Parcel for passing between screens. The no-arg constructor sets
 * the defaults, and the Parcel constructor then overwrites them field by field in exactly the
 * order writeToParcel writes them. CREATOR builds each instance through that constructor, so a
 * field added on only one side shifts every later read.
 */
package cn.lannenia.peanut.bean.qchat

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.peanut.bean.UserTabItem

/**
 * A planet (a QChat server) as the lists and the detail screens show it. isSelect and channelList
 * are the state of a list row (chosen, and its channels once loaded); they are not parcelled.
 */
class QChatStarInfoBean() : Parcelable {
    var server_id: Long = 0
    var name: String? = ""
    var icon: String? = ""
    var cover: String? = ""
    var introduction: String = ""
    var type: String? = ""
    var apply_mode: Int = 0
    var member_number: Int = 0
    var member_avatars: List<String>? = null
    var function_items: List<UserTabItem>? = null
    var owner: OwnerBean? = null
    var unread: Boolean = false
    var isSelect: Boolean = false
    var channelList: MutableList<ListBean>? = null

    constructor(parcel: Parcel) : this() {
        server_id = parcel.readLong()
        name = parcel.readString()
        icon = parcel.readString()
        cover = parcel.readString()
        // readString is typed nullable while introduction is not, so a null read falls back to an
        // empty string.
        introduction = parcel.readString() ?: ""
        type = parcel.readString()
        apply_mode = parcel.readInt()
        member_number = parcel.readInt()
        // Both lists are read with the size prefix that writeStringList and writeTypedList put
        // down, and a list written as null comes back as null.
        member_avatars = parcel.createStringArrayList()
        function_items = parcel.createTypedArrayList(UserTabItem.CREATOR)
        // writeParcelable stored owner with its class name, and OwnerBean's class loader resolves
        // that class here.
        owner = parcel.readParcelable(OwnerBean::class.java.classLoader)
        // unread travels as an int, 1 for true and 0 for false.
        unread = parcel.readInt() != 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(server_id)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(cover)
        parcel.writeString(introduction)
        parcel.writeString(type)
        parcel.writeInt(apply_mode)
        parcel.writeInt(member_number)
        parcel.writeStringList(member_avatars)
        parcel.writeTypedList(function_items)
        parcel.writeParcelable(owner, flags)
        parcel.writeInt(if (unread) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<QChatStarInfoBean> {
        override fun createFromParcel(parcel: Parcel): QChatStarInfoBean = QChatStarInfoBean(parcel)

        override fun newArray(size: Int): Array<QChatStarInfoBean?> = arrayOfNulls(size)
    }
}
