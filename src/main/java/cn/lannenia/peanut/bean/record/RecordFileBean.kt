/*
 * File URL, MD5, size and duration; strings default to empty, numbers to zero.
 */
package cn.lannenia.peanut.bean.record

class RecordFileBean(
        val fileUrl: String = "",
        val contentMd5: String = "",
        val contentSize: Long = 0,
        val fileDuration: Long = 0L
)
