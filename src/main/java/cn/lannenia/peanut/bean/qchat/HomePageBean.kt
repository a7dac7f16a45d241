package cn.lannenia.peanut.bean.qchat

import cn.lannenia.peanut.bean.BannerBean
import cn.lannenia.peanut.bean.home.makefriend.RoomBean

/**
 * The home tab: the top and second-row banners, and the recommended planets and rooms in the
 * order recommend_sort names them ("qchat_recommend", "room_recommend").
 */
data class HomePageBean(
    val top_ad_list: List<BannerBean>?,
    val sec_ad_list: List<BannerBean>?,
    val recommend_sort: List<String>,
    val qchat_recommend: List<QChatStarInfoBean>?,
    val room_recommend: List<RoomBean>?
)
