/*
 * Sends a voice room's seat requests and builds the JSON bodies for seat operations. Each load,
 * approve or submit method builds the common params from the context. It then sends a GET, POST or
 * PUT through HttpClient with a ClassParser for the reply type and passes the request and callback
 * to BaseModel's subscribe. The build methods do no I/O; each returns a JSON string with an
 * operate value and the fields that operation needs, and submitSeatApply posts a caller-supplied
 * body string as is.
 */
package app.voiceroom.ui

import android.content.Context
import cn.lannenia.peanut.bean.VoiceRoomSeatApplyBean
import cn.lannenia.peanut.bean.VoiceSeatApproveWrapper
import cn.lannenia.peanut.bean.VoiceSeatWaitListWrapper
import app.core.base.mvp.model.BaseModel
import app.common.JSONObjectBuilder
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.net.ApiCallback
import app.api.ApiUrls
import app.api.RequestParams
import org.json.JSONArray

class VoiceSeatApi(context: Context) : BaseModel(context) {

    /**
     * 获取排麦状态等待列表
     */
    fun loadSeatWaitList(
        page: Int,
        liveRecordId: Long,
        apiCallback: ApiCallback<VoiceSeatWaitListWrapper>
    ) {
        // Because this is a GET, page and live_record_id go into the request params; the other
        // requests send their fields in a JSON body.
        val params = RequestParams.RequestParamsBuilder()
        params.put("page", page)
        params.put("live_record_id", liveRecordId)
        val request = HttpClient.getInstance().get(
            ApiUrls.SEAT_WAIT_LIST,
            params.create(context),
            ClassParser<VoiceSeatWaitListWrapper>(VoiceSeatWaitListWrapper::class.java)
        )
        subscribe(request, apiCallback)
    }

    /**
     * 主动拉取房间信息
     *
     * @param liveRecordId 直播记录 ID
     * @param apiCallback  回调
     */
    fun loadLiveRecordInfo(
        liveRecordId: Long,
        apiCallback: ApiCallback<String?>
    ) {
        // The single field travels in a JSON body, and the reply is parsed as a raw String rather
        // than a bean, so the callback gets the text itself.
        val params = RequestParams.RequestParamsBuilder().create(context)
        val json = JSONObjectBuilder.build().put("live_record_id", liveRecordId).create().toString()
        val request = HttpClient.getInstance().post(
            ApiUrls.LIVE_RECORD_INFO,
            json,
            params,
            ClassParser<String>(String::class.java)
        )
        subscribe(request, apiCallback)
    }

    /**
     * 麦位申请批量审核
     * @param liveRecordId 直播记录 ID
     * @param targetUidList 被审核用户 ID 列表
     * @param voiceRoomId 房间 ID
     * @param apiCallback 回调
     */
    fun approveSeatApply(
        liveRecordId: Long,
        targetUidList: List<Long>,
        voiceRoomId: Long,
        apiCallback: ApiCallback<VoiceSeatApproveWrapper>
    ) {
        val params = RequestParams.RequestParamsBuilder().create(context)
        val json = JSONObjectBuilder.build()
            .put("live_record_id", liveRecordId)
            .put("voice_room_id", voiceRoomId)
            .put("target_uid_list", JSONArray(targetUidList))
            .create()
        val request = HttpClient.getInstance().put(
            ApiUrls.APPROVE_SEAT_APPLY,
            json.toString(),
            params,
            ClassParser<VoiceSeatApproveWrapper>(VoiceSeatApproveWrapper::class.java)
        )
        subscribe(request, apiCallback)
    }

    /**
     * 提交排麦申请
     *
     * @param body 请求体（JSON 字符串）
     * @param apiCallback 回调
     */
    fun submitSeatApply(
        body: String,
        apiCallback: ApiCallback<VoiceRoomSeatApplyBean>
    ) {
        val params = RequestParams.RequestParamsBuilder().create(context)
        // The body is posted unchanged to SUBMIT_SEAT_APPLY, whatever operate value it contains.
        val request = HttpClient.getInstance().post(
            ApiUrls.SUBMIT_SEAT_APPLY,
            body,
            params,
            ClassParser<VoiceRoomSeatApplyBean>(VoiceRoomSeatApplyBean::class.java)
        )
        subscribe(request, apiCallback)
    }

    /**
     * 构造 DOWN 操作请求体（踢用户下麦：live_record_id + target_uid）
     */
    fun buildDownSeatBody(
        liveRecordId: Long,
        targetUid: Long
    ): String {
        // For example, (7, 42) gives live_record_id 7, operate DOWN and target_uid 42.
        return JSONObjectBuilder.build()
            .put("live_record_id", liveRecordId)
            .put("operate", "DOWN")
            .put("target_uid", targetUid)
            .create().toString()
    }

    /**
     * 构造 MUTE/CANCEL_MUTE 操作请求体
     */
    fun buildMuteSeatBody(
        liveRecordId: Long,
        targetUid: Long,
        mute: Boolean
    ): String {
        // mute selects the operate value: (7, 42, true) gives MUTE, and false gives CANCEL_MUTE
        // for the same target_uid.
        return JSONObjectBuilder.build()
            .put("live_record_id", liveRecordId)
            .put(
                "operate",
                if (mute) "MUTE" else "CANCEL_MUTE"
            )
            .put("target_uid", targetUid)
            .create().toString()
    }

    /**
     * 构造 OPEN/CLOSE 操作请求体（开关麦位）
     */
    fun buildSeatSwitchBody(liveRecordId: Long, applyMike: Int, close: Boolean): String {
        // Mind the flag's sense: close true gives CLOSE and false gives OPEN. The seat is
        // addressed by apply_mike, not by a user id.
        return JSONObjectBuilder.build()
            .put("live_record_id", liveRecordId)
            .put(
                "operate",
                if (close) "CLOSE" else "OPEN"
            )
            .put("apply_mike", applyMike)
            .create().toString()
    }

    /**
     * 构造 RENAME 操作请求体（修改麦位名称）
     */
    fun buildRenameSeatBody(liveRecordId: Long, applyMike: Int, name: String): String {
        // The name goes under mike_name unchecked, so an empty name is sent as given.
        return JSONObjectBuilder.build()
            .put("live_record_id", liveRecordId)
            .put("operate", "RENAME")
            .put("mike_name", name)
            .put("apply_mike", applyMike)
            .create().toString()
    }

    /**
     * 构造麦位申请请求体（APPLY，被动或主动申请）
     */
    fun buildApplySeatBody(liveRecordId: Long, passive: Boolean, applyMike: Int): String {
        // passive true gives apply_type PASSIVE and false gives INITIATIVE; unlike DOWN and MUTE,
        // no target_uid is included.
        return JSONObjectBuilder.build()
            .put("operate", "APPLY")
            .put("apply_mike", applyMike)
            .put("apply_type", if (passive) "PASSIVE" else "INITIATIVE")
            .put("live_record_id", liveRecordId)
            .create().toString()
    }

    /**
     * 构造 SKIP 操作请求体（跳麦）
     */
    fun buildSkipSeatBody(liveRecordId: Long, applyMike: Int): String {
        // SKIP carries only the seat number and the live record, the same fields as APPLY minus
        // apply_type.
        return JSONObjectBuilder.build()
            .put("operate", "SKIP")
            .put("apply_mike", applyMike)
            .put("live_record_id", liveRecordId)
            .create().toString()
    }

    companion object
}
