package cn.lannenia.peanut.bean.room

/**
 * What a room share sends: title, description, link and icon.
 */
class ShareBean(val share_title: String?, val share_desc: String?, val share_link: String?, val share_icon: String?)
