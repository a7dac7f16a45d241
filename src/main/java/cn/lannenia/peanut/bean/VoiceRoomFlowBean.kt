/*
 * One page of the voice-room list feed: whether more pages follow, a room to join by default, a
 * newcomer package, ads, rooms either mixed with ads or alone, room-type tabs, a top notice and
 * sort modes. Every field except has_next and new_comer_package may be null.
 */
package cn.lannenia.peanut.bean

data class VoiceRoomFlowBean(
        // 获取房间流是否还有更多数据
        val has_next: Boolean,
        // 默认单房间
        val auto_join_info: VoiceRoomListBean?,
        val new_comer_package: NewComerPackage,
        // 广告
        val ad_list: ArrayList<BannerBean>?,
        // 获取房间流(有序广告，房间)
        val flow: ArrayList<VoiceRoomListBean>?,
        // 获取房间流(只返回房间)
        val content: ArrayList<VoiceRoomListBean>?,
        //房间类型列表
        val room_types: ArrayList<VoiceRoomType>?,
        //顶部1跑马灯
        val top_board: NoticeBean?,
        //排序规则
        val modes: List<String>?

)
