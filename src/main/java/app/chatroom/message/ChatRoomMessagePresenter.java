/*
 * Wraps three chat-room HTTP calls around the request helper inherited from BaseModel, using the
 * context and lifecycle given to the constructor. Each method builds the common query parameters
 * from the context, picks a path from ApiUrls and passes a ClassParser naming the result type it
 * expects. getRoomInfo hands the parsed ChatRoomBean to the caller's callback. sendRoomEvent sends
 * without waiting on any result. sendChatMessage handles its own outcome with toasts or the
 * recharge dialog.
 */
package app.chatroom.message;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import cn.mgg.planet.R;
import cn.lannenia.peanut.bean.ChatRoomBean;

import app.core.base.mvp.model.BaseModel;
import app.api.ApiUrls;
import app.api.RequestParams;
import app.voiceroom.dialog.RechargeDialog;
import app.core.common.JsonObjectBuilder;
import app.net.ApiCallback;
import app.core.common.net.exception.ApiException;
import app.core.common.net.http.ClassParser;
import app.core.common.net.http.HttpClient;
import app.ui.toast.ToastUtils;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

import org.json.JSONObject;

public class ChatRoomMessagePresenter extends BaseModel {

    public ChatRoomMessagePresenter(Context context, LifecycleProvider<?> lifecycle) {
        super(context, lifecycle);
    }

    /**
     * 获取聊天室信息
     */
    public void getRoomInfo(long chatRoomId, ApiCallback<ChatRoomBean> callback) {
        Map<String, Object> params = new RequestParams.RequestParamsBuilder().build(context);

        // The room id fills the placeholder in the ROOM_INFO format string, so that template must
        // take exactly one long argument.
        String path = String.format(ApiUrls.ROOM_INFO, chatRoomId);

        ClassParser parser = new ClassParser(ChatRoomBean.class);
        request(HttpClient.getInstance().get(path, params, parser), callback);
    }

    /**
     * 上报聊天室事件
     */
    public void sendRoomEvent(long roomId, String eventType) {
        // A room id of zero or below returns before any request is built, so no event is sent for
        // a room that is not yet known.
        if (roomId <= 0) {
            return;
        }

        Map<String, Object> params = new RequestParams.RequestParamsBuilder().build(context);

        JsonObjectBuilder builder = JsonObjectBuilder.create();
        builder.put("chat_room_id", roomId);
        builder.put("event_type", eventType);

        JSONObject body = builder.build();

        String path = String.format(ApiUrls.ROOM_EVENT, roomId);
        ClassParser parser = new ClassParser(String.class);
        // The empty anonymous callback leaves both success and error to ApiCallback's default
        // handling; the caller learns nothing of the result.
        request(HttpClient.getInstance().post(path, body.toString(), params, parser), new ApiCallback<String>() { });
    }

    /**
     * 发送聊天室消息
     */
    public void sendChatMessage(AppCompatActivity activity, long roomId, String msgContent) {
        Map<String, Object> params = new RequestParams.RequestParamsBuilder().build(context);

        JsonObjectBuilder builder = JsonObjectBuilder.create();
        builder.put("chat_room_id", roomId);
        builder.put("msg_content", msgContent);

        JSONObject body = builder.build();

        String path = ApiUrls.SEND_ROOM_MESSAGE;
        ClassParser parser = new ClassParser(String.class);
        request(HttpClient.getInstance().post(path, body.toString(), params, parser), new ApiCallback<String>() {
            @Override
            public void onError(ApiException e) {
                // A null exception still gets feedback, using the generic server-error string.
                if (e == null) {
                    ToastUtils.showToast(R.string.server_error);
                } else {
                    // Error code 102 opens the recharge dialog instead of a toast. The activity
                    // captured by this callback supplies the fragment manager for that dialog.
                    if (e.getCode() == 102) {
                        RechargeDialog.Launcher.show(activity.getSupportFragmentManager(), null);
                    } else {
                        ToastUtils.showToast(e.getMessage());
                    }
                }
            }

            @Override
            public void onSuccess(String s) {
                ToastUtils.showToast(R.string.send_success);
            }
        });
    }
}
