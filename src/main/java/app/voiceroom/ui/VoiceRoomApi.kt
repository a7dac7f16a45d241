/*
 * Wraps the voice room HTTP endpoints, one method each. Every method takes the same path. It
 * builds a query map from RequestParamsBuilder with the model's context and, where needed, a JSON
 * body from JSONObjectBuilder. It then calls HttpClient with the verb the endpoint requires and a
 * ClassParser for the response type, and passes that call to BaseModel's request together with the
 * caller's callback. Several methods read liveRecordId and voiceRoomId from the VoiceRoomManager
 * singleton rather than from arguments, so the manager must already hold the current room. Methods
 * that return early on a null id never reach their callback.
 */
package app.voiceroom.ui

import android.content.Context
import app.api.APIConfigure
import app.api.ApiUrls
import app.api.RequestParams.RequestParamsBuilder
import app.core.base.mvp.model.BaseModel
import app.common.JSONObjectBuilder
import app.core.common.json.JsonUtils
import app.net.ApiCallback
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import cn.lannenia.im.bean.blind.PublishBlindResultBean
import cn.lannenia.im.bean.keep.EmoticonCombineBean
import cn.lannenia.im.bean.keep.VoiceRoomUserEnterOrLeaveBean
import cn.lannenia.peanut.bean.MatchRoomBean
import cn.lannenia.peanut.bean.VRBaseInfo
import cn.lannenia.peanut.bean.VRInfoUpdate
import cn.lannenia.peanut.bean.VoiceRoomCombineInfo
import cn.lannenia.peanut.bean.VoiceRoomEndBean
import cn.lannenia.peanut.bean.VoiceRoomFlowBean
import cn.lannenia.peanut.bean.VoiceRoomListBean
import cn.lannenia.peanut.bean.VoiceRoomOnlineUserWrapper
import cn.lannenia.peanut.bean.WishListInfoBean
import cn.lannenia.peanut.bean.room.ShareBean
import cn.lannenia.peanut.bean.room.offline.JoinRoomError5210Bean
import com.trello.rxlifecycle2.LifecycleProvider
import org.json.JSONArray

/**
 *  语音房 API
 */
class VoiceRoomApi constructor(context: Context? = null, provider: LifecycleProvider<*>? = null) : BaseModel(context, provider) {
    /**
     * 创建房间
     *
     * @param roomId 语音房房间ID
     */
    fun createRoom(
        roomId: Long?,
        roomName: String,
        announcement: String?,
        roomType: String?,
        coverImg: String?,
        roomBgImg: String?,
        dynamicBgImg: String?,
        roomBgImgMd5: String?,
        servingType: String?,
        authorityType: String?,
        password: String?,
        seatType: String?,
        topic: String?,
        callback: ApiCallback<VoiceRoomCombineInfo?>
    ) {
        // Optional text fields are normalised before sending. Null or blank becomes an empty
        // string, except serving type, which becomes FREEDOM, and authority type, which becomes
        // OPEN.
        val requestParams = RequestParamsBuilder().build(context)
        val jsonObjectBuilder: JSONObjectBuilder = JSONObjectBuilder.build()
        jsonObjectBuilder.put("voice_room_id", roomId)
        jsonObjectBuilder.put("room_name", roomName)
        jsonObjectBuilder.put("room_announcement", if (announcement.isNullOrBlank()) "" else announcement)
        jsonObjectBuilder.put("room_type", if (roomType.isNullOrBlank()) "" else roomType)
        jsonObjectBuilder.put("cover_img", if (coverImg.isNullOrBlank()) "" else coverImg)
        jsonObjectBuilder.put("room_bg_img", if (roomBgImg.isNullOrBlank()) "" else roomBgImg)
        jsonObjectBuilder.put("dynamic_bg_img", if (dynamicBgImg.isNullOrBlank()) "" else dynamicBgImg)
        jsonObjectBuilder.put("room_bg_img_md5", if (roomBgImgMd5.isNullOrBlank()) "" else roomBgImgMd5)
        jsonObjectBuilder.put("serving_type", if (servingType.isNullOrBlank()) "FREEDOM" else servingType)
        jsonObjectBuilder.put("authority_type", if (authorityType.isNullOrBlank()) "OPEN" else authorityType)
        jsonObjectBuilder.put("password", if (password.isNullOrBlank()) "" else password)
        // Seat type and topic are checked with isNullOrEmpty rather than isNullOrBlank, so
        // whitespace-only values pass through. For example, seatType "  " is sent as is, while
        // servingType "  " becomes FREEDOM.
        jsonObjectBuilder.put("seat_type", if (seatType.isNullOrEmpty()) "NINE_SEAT" else seatType)
        jsonObjectBuilder.put("topic", if (topic.isNullOrEmpty()) "" else topic)
        // Sent as a PUT with the JSON body, and the response is parsed into VoiceRoomCombineInfo.
        request(
            HttpClient.getInstance().put(APIConfigure.CREATE_VOICE_ROOM, jsonObjectBuilder.create().toString(), requestParams, ClassParser(
                VoiceRoomCombineInfo::class.java
            )), callback
        )
    }

    /**
     * 获取房间详情
     *
     * @param roomId
     */
    fun getRoomInfo(roomId: Long?, callback: ApiCallback<VRBaseInfo?>) {
        val builder = RequestParamsBuilder()
        // room_id is left out of the query for both null and 0, so either value asks for room info
        // without a room id.
        if (roomId != null && roomId != 0L) {
            builder.put("room_id", roomId)
        }
        // The map is built only after the optional put, so the room id is part of it.
        val requestParams: Map<String, Any> = builder.build(this.context)
        request(
            HttpClient.getInstance().get(
                APIConfigure.VOICE_ROOM_INFO, requestParams,
                ClassParser(VRBaseInfo::class.java)
            ), callback
        )
    }

    /**
     * 主动结束语音房
     *
     */
    fun endRoom(liveRecordId: Long?, voiceRoomId: Long?, callback: ApiCallback<VoiceRoomEndBean?>) {
        // Both ids are required. If either is null, no request is made and the callback is never
        // invoked.
        if (liveRecordId == null || voiceRoomId == null) {
            return
        }
        val builder = RequestParamsBuilder()
        builder.put("live_record_id", liveRecordId)
        builder.put("voice_room_id", voiceRoomId)
        val requestParams: Map<String, Any> = builder.build(this.context)
        request(
            HttpClient.getInstance().get(
                APIConfigure.END_VOICE_ROOM, requestParams,
                ClassParser(VoiceRoomEndBean::class.java)
            ), callback
        )
    }

    /**
     * K歌开关
     *
     */
    fun toggleLiveRecord(
        liveRecordId: Long,
        toggle: Boolean,
        callback: ApiCallback<VoiceRoomUserEnterOrLeaveBean>
    ) {
        val requestParams = RequestParamsBuilder().build(this.context)
        val jsonObjectBuilder: JSONObjectBuilder = JSONObjectBuilder.build()
        jsonObjectBuilder.put("live_record_id", liveRecordId)
        // The boolean is sent as 1 or 0, not as a JSON boolean.
        jsonObjectBuilder.put("toggle", if (toggle) 1 else 0)
        request(
            HttpClient.getInstance().put(
                APIConfigure.VOICE_ROOM_TOGGLE, jsonObjectBuilder.create().toString(),
                requestParams, ClassParser(VoiceRoomUserEnterOrLeaveBean::class.java)
            ), callback
        )
    }

    /**
     * 直接进入或创建游戏房
     *
     * @param gameId 游戏ID
     */
    fun getRoomByGameType(gameId: String?, callback: ApiCallback<VoiceRoomCombineInfo?>) {
        val requestParams = RequestParamsBuilder().build(this.context)
        val jsonBuilder: JSONObjectBuilder = JSONObjectBuilder.build()
        // Uses the same CREATE_VOICE_ROOM endpoint as createRoom but sends only game_type. A null
        // or empty gameId sends an empty JSON object.
        if (!gameId.isNullOrEmpty()) {
            jsonBuilder.put("game_type", gameId)
        }
        val classParser: ClassParser<VoiceRoomCombineInfo?> = ClassParser<VoiceRoomCombineInfo?>(
            VoiceRoomCombineInfo::class.java
        )
        // The parser is given VRBaseInfo in addition to VoiceRoomCombineInfo.
        classParser.addClass(VRBaseInfo::class.java)
        request(
            HttpClient.getInstance().put(APIConfigure.CREATE_VOICE_ROOM, jsonBuilder.create().toString(), requestParams, classParser),
            callback
        )
    }

    /**
     * 撮合撮合语音房对应的房间 是否有正在撮合的
     *
     */
    fun getMatchRoom(voiceRoomId: Long, callback: ApiCallback<MatchRoomBean?>) {
        val requestParams = RequestParamsBuilder().build(this.context)
        // The room id is substituted into the MATCH_ROOM format string to form the request path.
        val url = java.lang.String.format(APIConfigure.MATCH_ROOM, voiceRoomId)
        // Only the common query parameters are sent, because the room id is already in the path.
        request(HttpClient.getInstance().get(url, requestParams, ClassParser(MatchRoomBean::class.java)), callback)
    }

    /**
     * 进入随机房间
     *
     */
    fun getRandomRooms(callback: ApiCallback<VoiceRoomListBean?>) {
        val requestParams = RequestParamsBuilder().build(this.context)
        // This path is written here directly rather than taken from APIConfigure, so changes there
        // do not affect it.
        request(
            HttpClient.getInstance().get(
                "api/auth/voice/rooms/flow/random", requestParams,
                ClassParser(VoiceRoomListBean::class.java)
            ), callback
        )
    }

    /**
     * 根据房间id加入房间
     *
     */
    fun <T : VoiceRoomCombineInfo?> joinRoom(voiceRoomId: Long, callback: ApiCallback<T>) {
        val builder = RequestParamsBuilder()
        builder.put("voice_room_id", voiceRoomId)
        val requestParams: Map<String, Any> = builder.build(this.context)
        // The parser is typed by the caller's T but built from VoiceRoomCombineInfo, with
        // JoinRoomError5210Bean added as a further class.
        val classParser: ClassParser<T> = ClassParser<T>(
            VoiceRoomCombineInfo::class.java
        )
        classParser.addClass(JoinRoomError5210Bean::class.java)
        request(
            HttpClient.getInstance().get(
                APIConfigure.JOIN_VOICE_ROOM, requestParams,
                classParser
            ), callback
        )
    }

    fun updateRoom(
        voiceRoomId: Long?,
        liveRecordId: Long?,
        roomName: String?,
        roomType: String?,
        announcement: String?,
        coverImg: String?,
        roomBgImg: String?,
        dynamicBgImg: String?,
        roomBgImgMd5: String?,
        servingType: String?,
        authorityType: String?,
        password: String?,
        seatType: String?,
        topic: String?,
        callback: ApiCallback<VRBaseInfo>
    ) {
        // Unlike createRoom, most fields are sent exactly as given, without blank-to-empty
        // normalisation. Only the announcement, serving type, seat type and topic get defaults.
        val map = RequestParamsBuilder().build(this.context)
        val jsonBuilder = JSONObjectBuilder.build()
        jsonBuilder.put("voice_room_id", voiceRoomId)
        jsonBuilder.put("live_record_id", liveRecordId)
        jsonBuilder.put("room_name", roomName)
        jsonBuilder.put("room_type", roomType)
        jsonBuilder.put("room_announcement", if (announcement.isNullOrBlank()) "" else announcement)
        jsonBuilder.put("cover_img", coverImg)
        jsonBuilder.put("room_bg_img", roomBgImg)
        jsonBuilder.put("dynamic_bg_img", dynamicBgImg)
        // As in createRoom, a blank serving type here falls back to FREEDOM.
        jsonBuilder.put("serving_type", if (servingType.isNullOrBlank()) "FREEDOM" else servingType)
        jsonBuilder.put("authority_type", authorityType)
        jsonBuilder.put("password", password)
        jsonBuilder.put("seat_type", if (seatType.isNullOrEmpty()) "NINE_SEAT" else seatType)
        jsonBuilder.put("topic", if (topic.isNullOrEmpty()) "" else topic)
        // room_bg_img_md5 is added only when non-blank, so a blank value leaves the key out
        // instead of sending an empty string.
        if (!roomBgImgMd5.isNullOrBlank()) {
            jsonBuilder.put("room_bg_img_md5", roomBgImgMd5)
        }
        // Sent as a PUT to UPDATE_VOICE_ROOM, and the response is parsed into VRBaseInfo.
        request(HttpClient.getInstance().put(APIConfigure.UPDATE_VOICE_ROOM, jsonBuilder.create().toString(), map, ClassParser(VRBaseInfo::class.java)), callback)
    }

    fun <T : VRBaseInfo?> updateRoomInfo(info: VRInfoUpdate, callback: ApiCallback<T>) {
        // The whole VRInfoUpdate is serialised with JsonUtils and sent as a PATCH body, so the
        // fields sent depend on that object and the serialiser.
        val map = RequestParamsBuilder().build(this.context)
        request(HttpClient.getInstance().patch(APIConfigure.PATCH_VOICE_ROOM_INFO, JsonUtils.toJson(info), map, ClassParser<T>(VRBaseInfo::class.java)), callback)
    }

    /**
     * 房主进房后上主持麦（0 号麦）
     */
    fun anchorEnterSeat(liveRecordId: Long?, voiceRoomId: Long?, callback: ApiCallback<String>) {
        // The endpoint comes from ApiUrls rather than APIConfigure. The chained put calls build a
        // single body holding operate APPLY, apply_type INITIATIVE and both ids.
        val json = JSONObjectBuilder.build().put("operate", "APPLY").put("apply_mike", 0)
            .put("apply_type", "INITIATIVE").put("live_record_id", liveRecordId).put("voice_room_id", voiceRoomId)
        request(HttpClient.getInstance().post(ApiUrls.SUBMIT_SEAT_APPLY, json.create().toString(),
            RequestParamsBuilder().build(this.context), ClassParser<String>(String::class.java)), callback)
    }

    /**
     * 语音房 关闭/开启
     *
     */
    fun switchRoomState(voiceRoomId: Long, isOpen: Boolean, callback: ApiCallback<String>) {
        val requestParams = RequestParamsBuilder().build(this.context)
        val jsonObjectBuilder: JSONObjectBuilder = JSONObjectBuilder.build()
        jsonObjectBuilder.put("voice_room_id", voiceRoomId)
        // The endpoint is chosen by isOpen, and the body carries only voice_room_id.
        request(
            HttpClient.getInstance().put(
                if (isOpen) APIConfigure.VOICE_ROOM_SWITCH_ON else APIConfigure.VOICE_ROOM_SWITCH_OFF,
                jsonObjectBuilder.create().toString(), requestParams, ClassParser<String>(String::class.java)
            ),
            callback
        )
    }

    /**
     * 语音房在线用户
     *
     */
    fun getOnlineUsers(page: Int, liveRecordId: Long, voiceRoomId: Long, type: Int, callback: ApiCallback<VoiceRoomOnlineUserWrapper>) {
        // The query keys here are camelCase, unlike the snake_case keys of most other calls, and
        // must match this endpoint as written.
        val builder = RequestParamsBuilder()
        builder.put("page", page)
        builder.put("liveRecordId", liveRecordId)
        builder.put("voiceRoomId", voiceRoomId)
        builder.put("type", type)
        val requestParams = builder.build(this.context)
        request(
            HttpClient.getInstance().get(
                APIConfigure.VOICE_ROOM_ONLINE_USERS, requestParams,
                ClassParser(VoiceRoomOnlineUserWrapper::class.java)
            ), callback
        )
    }

    /**
     * 用户进出语音房通知到后台接口
     *
     *
     */
    fun enterRoom(toEnter: Boolean, liveRecordId: Long, chatRoomId: Long, pwd: String?,callback: ApiCallback<VoiceRoomUserEnterOrLeaveBean>) {
        val requestParams = RequestParamsBuilder().build(this.context)
        val jsonObjectBuilder: JSONObjectBuilder = JSONObjectBuilder.build()
        jsonObjectBuilder.put("live_record_id", liveRecordId)
        jsonObjectBuilder.put("chat_room_id", chatRoomId)
        // The password is included only when non-null. An empty string is still sent.
        pwd?.let {
            jsonObjectBuilder.put("password", it)
        }
        // One call covers both entering and leaving. It chooses the ENTER or LEAVE endpoint by
        // toEnter and sends the same body either way.
        request(
            HttpClient.getInstance().put(
                if (toEnter) APIConfigure.ENTER_VOICE_ROOM else APIConfigure.LEAVE_VOICE_ROOM,
                jsonObjectBuilder.create().toString(), requestParams, ClassParser(VoiceRoomUserEnterOrLeaveBean::class.java)
            ), callback
        )
    }

    /**
     * 禁言/踢出 语音房
     *
     */
    fun blockOrKickUser(isBlockUser: Boolean, chatRoomId: Long, voiceRoomId: Long, kick_uid: Long?, callback: ApiCallback<String>) {
        val requestParams = RequestParamsBuilder().build(this.context)
        val jsonObjectBuilder: JSONObjectBuilder = JSONObjectBuilder.build()
        jsonObjectBuilder.put("chat_room_id", chatRoomId)
        jsonObjectBuilder.put("voice_room_id", voiceRoomId)
        // block is sent as a JSON boolean, and kick_uid is put as given even though it is
        // nullable.
        jsonObjectBuilder.put("block", isBlockUser)
        jsonObjectBuilder.put("kick_uid", kick_uid)
        request(HttpClient.getInstance().put(APIConfigure.VOICE_ROOM_BLOCK_OR_KICK, jsonObjectBuilder.create().toString(), requestParams, ClassParser<String>(String::class.java)), callback)
    }

    /**
     * 设置/撤销房间管理员
     *
     */
    fun <T> setAdmin(isSetAdmin: Boolean, voiceRoomId: Long, target_uid: Long, callback: ApiCallback<T>) {
        val requestParams = RequestParamsBuilder().build(this.context)
        val jsonObjectBuilder: JSONObjectBuilder = JSONObjectBuilder.build()
        jsonObjectBuilder.put("voice_room_id", voiceRoomId)
        jsonObjectBuilder.put("target_uid", target_uid)
        // operate is 1 to set an admin and 0 to revoke, sent as a PATCH. The parser is typed T but
        // built from String.
        jsonObjectBuilder.put("operate", if (isSetAdmin) 1 else 0)
        request(HttpClient.getInstance().patch(APIConfigure.VOICE_ROOM_ADMIN, jsonObjectBuilder.create().toString(), requestParams, ClassParser<T>(String::class.java)), callback)
    }

    /**
     * 查询用户是否在房间
     *
     */
    fun <T> queryUserInRoom(voiceRoomId: Long, liveRecordId: Long, to_uid: Long, callback: ApiCallback<T>) {
        val builder = RequestParamsBuilder()
        builder.put("voiceRoomId", voiceRoomId)
        builder.put("liveRecordId", liveRecordId)
        builder.put("desUid", to_uid)
        val requestParams = builder.build(this.context)
        // The ids travel in the query string under voiceRoomId, liveRecordId and desUid, and the
        // POST body is an empty JSON object.
        val params = JSONObjectBuilder.build().create().toString()
        request(HttpClient.getInstance().post(APIConfigure.VOICE_ROOM_ONLINE_USERS, params, requestParams, ClassParser<T>(String::class.java)), callback)
    }

    /**
     * 获取自己拥有的表情和特权表情
     *
     */
    public fun getEmoticons(callback: ApiCallback<EmoticonCombineBean>) {
        val builder = RequestParamsBuilder()
        // Only the common parameters produced by the builder are sent.
        val map: Map<String, Any> = builder.build(this.context)
        request(HttpClient.getInstance().get(APIConfigure.VOICE_ROOM_EMOTICONS, map, ClassParser(EmoticonCombineBean::class.java)), callback)
    }

    /**
     * 随机房间列表
     */
    public fun getRoomFlow(page: Int, entry: Int, roomType: String, callback: ApiCallback<VoiceRoomFlowBean>) {
        val builder = RequestParamsBuilder()
        // Page, entry and room type go into the query string of a GET to VOICE_ROOM_FLOW.
        builder.put("page", page)
        builder.put("entry", entry)
        builder.put("room_type", roomType)
        val map: Map<String, Any> = builder.build(this.context)
        request(HttpClient.getInstance().get(APIConfigure.VOICE_ROOM_FLOW, map, ClassParser(VoiceRoomFlowBean::class.java)), callback)
    }

    /**
     * 随机房间
     */
    public fun getRoomDetail(roomId: Long?, callback: ApiCallback<VoiceRoomFlowBean>) {
        // A null room id returns before any request, and the callback is not invoked.
        if (roomId == null) {
            return
        }
        val builder = RequestParamsBuilder()
        builder.put("room_id", roomId)
        val map: Map<String, Any?> = builder.build(this.context)
        request(HttpClient.getInstance().get(APIConfigure.VOICE_ROOM_FLOW_DETAIL, map, ClassParser(VoiceRoomFlowBean::class.java)), callback)
    }

    /**
     * 停止K歌接口
     *
     */
    fun stopRoomRecord(liveRecordId: Long?, voiceRoomId: Long?, callback: ApiCallback<String>) {
        // The same guard as endRoom applies: either id being null skips the request entirely.
        if (liveRecordId==null|| voiceRoomId==null) return
        val builder = RequestParamsBuilder()
        builder.put("live_record_id", liveRecordId)
        builder.put("voice_room_id", voiceRoomId)
        val requestParams: Map<String, Any> = builder.build(this.context)
        request(
            HttpClient.getInstance().get(
                APIConfigure.STOP_VOICE_ROOM_RECORD,
                requestParams, ClassParser<String>(String::class.java)
            ), callback
        )
    }

    /**
     * 切换麦位模式
     *
     */
    public fun updateSeats(liveRecordId: Long, seats: List<Int>, callback: ApiCallback<VoiceRoomUserEnterOrLeaveBean>) {
        val requestParams = RequestParamsBuilder().build(this.context)
        val jsonObjectBuilder: JSONObjectBuilder = JSONObjectBuilder.build()
        jsonObjectBuilder.put("live_record_id", liveRecordId)
        // The seat list becomes a JSON array. For example, listOf(0, 1, 2) is sent as target_seats
        // [0,1,2].
        jsonObjectBuilder.put("target_seats", JSONArray(seats))
        request(
            HttpClient.getInstance().post(
                APIConfigure.VOICE_ROOM_SEATS, jsonObjectBuilder.create().toString(),
                requestParams, ClassParser(VoiceRoomUserEnterOrLeaveBean::class.java)
            ), callback
        )
    }

    /**
     * 获取心愿单
     *
     */
    fun getWishList(targetUid: Long, callback: ApiCallback<WishListInfoBean>) {
        val builder = RequestParamsBuilder()
        // The target uid goes in the query string of a GET to WISH_LIST_INFO.
        builder.put("target_uid", targetUid)
        val requestParams = builder.build(this.context)
        request(
            HttpClient.getInstance().get(
                APIConfigure.WISH_LIST_INFO, requestParams,
                ClassParser(WishListInfoBean::class.java)
            ),  callback
        )
    }

    fun publishBlindBox(callback: ApiCallback<PublishBlindResultBean>) {
        val builder = RequestParamsBuilder()
        // The live record id comes from VoiceRoomManager, not from the caller, and the PUT body is
        // an empty JSON object.
        builder.put("live_record_id", VoiceRoomManager.getInstance().liveRecordId)
        val requestParams = builder.build(this.context)
        val jsonBuilder = JSONObjectBuilder.build()
        request(HttpClient.getInstance().put(APIConfigure.PUBLISH_BLIND, jsonBuilder.create().toString(), requestParams, ClassParser(PublishBlindResultBean::class.java)),
            callback)
    }

    fun getShareInfo(shareType: String, callback: ApiCallback<ShareBean>) {
        val builder = RequestParamsBuilder()
        // Both ids are read from VoiceRoomManager at call time, alongside the platform type that
        // the caller passes.
        builder.put("live_record_id", VoiceRoomManager.getInstance().liveRecordId)
        builder.put("voice_room_id", VoiceRoomManager.getInstance().voiceRoomId)
        builder.put("platform_type", shareType)
        val requestParams = builder.build(this.context)
        request(HttpClient.getInstance().get(APIConfigure.VOICE_ROOM_SHARE, requestParams, ClassParser(ShareBean::class.java)),
            callback)
    }

    fun setOfflineMode(mode: Int, callback: ApiCallback<Any>) {
        val requestParams = RequestParamsBuilder().build(this.context)
        val jsonObjectBuilder = JSONObjectBuilder.build()
        // The PATCH body combines the caller's mode with ids read from VoiceRoomManager, and the
        // response is parsed as Any.
        jsonObjectBuilder.put("live_record_id", VoiceRoomManager.getInstance().liveRecordId)
        jsonObjectBuilder.put("offline_mode", mode)
        jsonObjectBuilder.put("voice_room_id", VoiceRoomManager.getInstance().voiceRoomId)
        request(HttpClient.getInstance().patch(APIConfigure.VOICE_ROOM_OFFLINE_MODE, jsonObjectBuilder.create().toString(), requestParams, ClassParser(Any::class.java)),
            callback)
    }
}
