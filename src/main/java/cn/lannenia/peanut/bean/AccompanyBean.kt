/*
 * Carries one accompaniment voice entry with its text, size, duration, review status and tag list,
 * and moves it through an Android Parcel. writeToParcel writes the fields in a fixed order, and
 * the CREATOR companion reads them back in exactly that order, so adding, removing or reordering a
 * field must change both sides together. The nullable uid and tags are each preceded by an int
 * presence marker, while the nullable strings rely on the Parcel's own null handling.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * <Pre>
 * describe: 陪你说伴奏bean
 *
</Pre> */
data class AccompanyBean(
        /**
         * voiceMd5
         */
        val content_md5: String?,
        /**
         * 文件大小
         */
        val content_size: String?,
        /**
         * 文字内容
         */
        val text_content: String?,
        /**
         * uid
         */
        val uid: Long?,
        /**
         * 音频时长
         */
        val voice_duration: String?,
        /**
         * 音频地址
         */
        val voice_url: String?,
        /**
         * 审核状态
         */
        val status: String?,

        //标签列表
        val tags: ArrayList<AccompanyTagVoListBean>?) : Parcelable {
        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(content_md5)
                parcel.writeString(content_size)
                parcel.writeString(text_content)
                // A Long cannot carry null in a Parcel, so 1 comes before the value and 0 stands
                // in its place: uid 42 writes 1 then 42, and null writes only 0.
                if (uid != null) {
                        parcel.writeInt(1)
                        parcel.writeLong(uid)
                } else {
                        parcel.writeInt(0)
                }

                parcel.writeString(voice_duration)
                parcel.writeString(voice_url)
                parcel.writeString(status)

                if (tags != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(tags.size)
                        // Each tag is written with its class name, which is why the reader must
                        // pass a class loader.
                        tags.forEach { parcel.writeParcelable(it, flags) }
                } else {
                        parcel.writeInt(0)
                }

        }

        companion object CREATOR : Parcelable.Creator<AccompanyBean> {
                override fun createFromParcel(parcel: Parcel): AccompanyBean {
                        return AccompanyBean(
                                content_md5 = parcel.readString(),
                                content_size = parcel.readString(),
                                text_content = parcel.readString(),
                                uid = if (parcel.readInt() != 0) parcel.readLong() else null,
                                voice_duration = parcel.readString(),
                                voice_url = parcel.readString(),
                                status = parcel.readString(),
                                tags = if (parcel.readInt() != 0) {
                                        // Reads the count written after the marker, then that many
                                        // tags; for a tag list of size 3 the loop runs with i at
                                        // 3, 2 and 1.
                                        val size = parcel.readInt()
                                        val data = ArrayList<AccompanyTagVoListBean>(size)
                                        var i = size
                                        while (i != 0) {
                                                data.add(parcel.readParcelable(AccompanyBean::class.java.classLoader)!!)
                                                i--
                                        }
                                        data
                                } else null
                        )
                }

                override fun newArray(size: Int): Array<AccompanyBean?> {
                        return arrayOfNulls(size)
                }
        }


}
