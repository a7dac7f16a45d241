/*
 * Holds stateless, static request helpers for friends, gifts, the wallet and series sends. Each
 * one builds the common parameters from the context, chooses an ApiUrls path, pairs it with a
 * ClassParser for the expected bean and sends through BaseModel.request, bound to the caller's
 * lifecycle provider. sendGift fills default values into sendGiftFull, which assembles the POST
 * body and omits optional fields whose values are zero, empty or null. Results reach the caller
 * only through its callback.
 */
package app.social.gift;

import android.content.Context;
import android.text.TextUtils;

import cn.lannenia.peanut.bean.AddFriendResult;
import cn.lannenia.peanut.bean.DiyBoxBeanBody;
import cn.lannenia.peanut.bean.GiftCombineV2Bean;
import cn.lannenia.peanut.bean.WalletBean;

import app.core.base.mvp.model.BaseModel;
import app.prefs.UserManager;
import app.api.ApiUrls;
import app.api.RequestParams;
import app.voiceroom.ui.VoiceRoomManager;
import app.core.common.JsonObjectBuilder;
import app.net.ApiCallback;
import app.core.common.net.http.ClassParser;
import app.core.common.net.http.HttpClient;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftRequests {
    /**
     * Posts the friend id, the match id and the current user's uid from UserManager as a JSON
     * body, and parses the reply as AddFriendResult.
     */
    public static void addFriend(
        Context context,
        int matchId,
        long uid,
        LifecycleProvider lifecycleProvider,
        ApiCallback<AddFriendResult> callback
    ) {
        final Map<String, Object> params = new RequestParams.RequestParamsBuilder().build(context);
        final String path = ApiUrls.ADD_FRIEND;
        JsonObjectBuilder builder = JsonObjectBuilder.create();
        builder.put("friend_id", uid);
        builder.put("match_id", matchId);
        builder.put("uid", UserManager.getUid());
        JSONObject requestBody = builder.build();

        ClassParser parser = new ClassParser(AddFriendResult.class);
        BaseModel.request(lifecycleProvider, HttpClient.getInstance().post(
            path, requestBody.toString(), params, parser
        ), callback);
    }

    public static void getGiftCombine(
        Context context,
        LifecycleProvider lifecycleProvider,
        String env,
        long roomId,
        ApiCallback<GiftCombineV2Bean> callback
    ) {
        // Defaults to CHAT. Only an exact, case-sensitive CHAT_ROOM or VOICE_ROOM is passed
        // through, so "voice_room" or a null env also maps to CHAT.
        String useType = "CHAT";
        if (TextUtils.equals(env, "CHAT_ROOM")) {
            useType = "CHAT_ROOM";
        } else if (TextUtils.equals(env, "VOICE_ROOM")) {
            useType = "VOICE_ROOM";
        }

        final RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.add("gift_use_type", useType);
        // voice_room_id is sent only for a positive roomId; 0 leaves it out.
        if (roomId > 0) builder.add("voice_room_id", roomId);
        final Map<String, Object> params = builder.build(context);
        final String path = ApiUrls.GIFT_COMBINE;
        ClassParser parser = new ClassParser(GiftCombineV2Bean.class);
        BaseModel.request(lifecycleProvider, HttpClient.getInstance().get(
            path, params, parser
        ), callback);
    }

    public static void sendGift(
        Context context,
        LifecycleProvider lifecycleProvider,
        long chatRoomId,
        long liveRecordId,
        String env,
        long giftId,
        Set<Long> targetUidSet,
        ApiCallback<WalletBean> callback
    ) {
        // Defaults are a contract role of 0, a gift count of 1, no times, no backpack id, an empty
        // series id and text, and no DIY box, so sendGiftFull leaves all of those optional fields
        // out of the body.
        sendGiftFull(context,
            lifecycleProvider,
            chatRoomId,
            env,
            giftId,
            0,
            1,
            0,
            0,
            liveRecordId,
            targetUidSet,
            "",
            "",
            null,
            callback);
    }

    public static void getWallet(
        Context context,
        LifecycleProvider lifecycleProvider,
        ApiCallback<WalletBean> callback
    ) {
        final Map<String, Object> params = new RequestParams.RequestParamsBuilder().build(context);
        final String path = ApiUrls.WALLET;
        ClassParser parser = new ClassParser(WalletBean.class);
        BaseModel.request(lifecycleProvider, HttpClient.getInstance().get(
            path, params, parser
        ), callback);
    }

    /**
     * env, gift_id, gift_num and gift_board_hide are always sent; the remaining fields are added
     * only when their values are meaningful.
     */
    public static void sendGiftFull(
        Context context,
        LifecycleProvider lifecycleProvider,
        long chatRoomId,
        String env,
        long giftId,
        long targetContractRole,
        int giftNum,
        long giftTimes,
        long backPackId,
        long liveRecordId,
        Collection<Long> targetUidSet,
        String seriesSendId,
        CharSequence customize_txt,
        DiyBoxBeanBody diyBoxBeanBody,
        ApiCallback<WalletBean> callback
    ) {
        final Map<String, Object> params = new RequestParams.RequestParamsBuilder().build(context);
        final String path = ApiUrls.SEND_GIFT;
        final JsonObjectBuilder builder = JsonObjectBuilder.create();
        builder.put("env", env);
        builder.put("gift_id", giftId);
        builder.put("gift_num", giftNum);
        // gift_board_hide is 0 when VoiceRoomManager allows entry, and 1 otherwise.
        builder.put("gift_board_hide", VoiceRoomManager.Companion.getInstance().isAllowEnter() ? 0 : 1);
        if (giftTimes > 0) {
            builder.put("", giftTimes);
        }
        // For chat_room_id, back_pack_id and live_record_id, 0 or a negative value means absent;
        // each is added only when positive.
        if (chatRoomId > 0) {
            builder.put("chat_room_id", chatRoomId);
        }
        if (backPackId > 0) {
            builder.put("back_pack_id", backPackId);
        }
        if (liveRecordId > 0) {
            builder.put("live_record_id", liveRecordId);
        }
        if (targetUidSet != null && targetUidSet.size() > 0) {
            builder.put("", new JSONArray(targetUidSet));
        }
        // TextUtils.isEmpty treats null as empty, so a null series id or null custom text is left
        // out, as an empty one is.
        if (!TextUtils.isEmpty(seriesSendId)) {
            builder.put("series_send_id", seriesSendId);
        }
        if (!TextUtils.isEmpty(customize_txt)) {
            builder.put("customize_txt", customize_txt);
        }
        // target_contract_role is added only when positive, so the default 0 sends no role.
        if (targetContractRole > 0) {
            builder.put("target_contract_role", targetContractRole);
        }
        // getItems is called without a null check, so a non-null DIY box must carry a list. Each
        // item becomes an object holding back_pack_id and gift_id, and the items are then wrapped
        // with the box type.
        if (diyBoxBeanBody != null) {
            List<JSONObject> objects = new ArrayList<>();
            for (int i = 0; i < diyBoxBeanBody.getItems().size(); i++) {
                JsonObjectBuilder itemBuilder = JsonObjectBuilder.create();
                itemBuilder.put("back_pack_id", diyBoxBeanBody.getItems().get(i).getBack_pack_id());
                itemBuilder.put("gift_id", diyBoxBeanBody.getItems().get(i).getGift_id());
                objects.add(itemBuilder.build());
            }
            JsonObjectBuilder subBuilder = JsonObjectBuilder.create();
            subBuilder.put("items", new JSONArray(objects));
            subBuilder.put("type", diyBoxBeanBody.getType());
            builder.put("", subBuilder.build());
        }

        final JSONObject requestBody = builder.build();
        // The send response is parsed as WalletBean, presumably the balance after sending.
        ClassParser parser = new ClassParser(WalletBean.class);
        BaseModel.request(lifecycleProvider, HttpClient.getInstance().post(
            path, requestBody.toString(), params, parser
        ), callback);
    }

    public static void getSeriesSendInfo(
        Context context,
        LifecycleProvider lifecycleProvider,
        String seriesSendId,
        ApiCallback<WalletBean> callback
    ) {
        // A null or empty id sends nothing, and the callback is never invoked.
        if (!TextUtils.isEmpty(seriesSendId)) {
            final RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
            builder.add("series_send_id", seriesSendId);
            final Map<String, Object> params = builder.build(context);
            final String path = ApiUrls.SERIES_SEND_INFO;
            ClassParser parser = new ClassParser(WalletBean.class);
            BaseModel.request(lifecycleProvider, HttpClient.getInstance().get(
                path, params, parser
            ), callback);
        }
    }
}
