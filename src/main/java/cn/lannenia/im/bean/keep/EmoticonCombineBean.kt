/*
 * Holds a nullable list of EmoticonBean values in one data class.
 */
package cn.lannenia.im.bean.keep

data class EmoticonCombineBean(val emoticon_infos: List<EmoticonBean>?)
