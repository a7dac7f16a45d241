/*
 * Opens a chat room screen from its intent extras and loads the room's details. onCreate reads the
 * nickname, room id and IM room id, sets the title, then calls joinRoom, which asks a
 * ChatRoomMessagePresenter for room info. A successful reply is stored in roomInfo. It may add a
 * notice link to the title bar, and it is passed to the fragment that createFragment stored in
 * contentProvider. A failure with code 1201 leaves the IM room, sends a leave event and closes the
 * screen.
 */
package cn.lannenia.peanut.module.message.chatroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import cn.mgg.planet.R;
import cn.lannenia.peanut.bean.ChatRoomBean;
import cn.lannenia.peanut.module.main.BaseFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.base.fragment.BaseFragment;
import app.core.common.JsonObjectBuilder;
import app.net.ApiCallback;
import app.core.common.net.exception.ApiException;
import core.app.common.log.EventLogger;
import app.ui.toast.ToastUtils;
import app.chat.ChatRoomManager;
import app.prefs.UserManager;
import app.chatroom.message.ChatRoomFragment;
import app.chatroom.message.ChatRoomMessagePresenter;
import app.deeplink.NavigationHelper;
import app.svga.args.RouteArgs;

import org.json.JSONObject;

@Route(path = "/chat/chat_room")
public class ChatRoomActivity extends BaseFragmentActivity {

    /**
     * Set by createFragment and null until then, which is why the success callback checks it
     * before forwarding room info.
     */
    public ChatRoomFragment contentProvider;
    public long roomId;
    public long imRoomId;
    /**
     * Stays null until a non-null room info response arrives.
     */
    public ChatRoomBean roomInfo;

    public JSONObject getTrackEventJson() {
        JsonObjectBuilder builder = JsonObjectBuilder.create();
        // A getSex() of 0 is sent as "2", and any other value, such as 1, is sent as "1".
        builder.put("sex", UserManager.getSex() == 0 ? "2" : "1");
        builder.put("room_id", String.valueOf(roomId));
        return EventLogger.buildEventJson(-16L, 5, builder.build().toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adjustStatusBarHeight();
        setTitleColor(R.color.white);
        setRootBackgroundRes(R.drawable.bg_chat_room);
        setBackButtonType(3);
        Intent intent = getIntent();
        if (intent != null) {
            final String name = intent.getStringExtra("nick");
            // Missing ids default to 0 and are still passed to joinRoom. With a null intent
            // nothing is loaded at all.
            roomId = intent.getLongExtra("room_id", 0);
            imRoomId = intent.getLongExtra("im_room_id", 0);
            if (!TextUtils.isEmpty(name)) {
                setTitleWithGravity(name, Gravity.START | Gravity.CENTER_VERTICAL);
                setTitleRightColor(R.color.white);
            }
            joinRoom(roomId, imRoomId);
        }
    }

    @Override
    public boolean isFakeStatusBarEnabled() {
        return false;
    }

    @Override
    public BaseFragment createFragment() {
        contentProvider = new ChatRoomFragment();
        return contentProvider;
    }

    /**
     * The parameters shadow the fields of the same names, and both callbacks use the parameters.
     * Any failure code other than 1201 is ignored and the screen stays open.
     */
    public void joinRoom(long roomId, long imRoomId) {
        final ChatRoomMessagePresenter presenter = new ChatRoomMessagePresenter(this, this);
        presenter.getRoomInfo(roomId, new ApiCallback<ChatRoomBean>() {
            @Override
            public void onFail(ApiException exception) {
                if (exception.getCode() == 1201) {
                    ToastUtils.showToast(activity, exception.getMessage());
                    ChatRoomManager.exitRoom(String.valueOf(imRoomId));
                    presenter.sendRoomEvent(roomId, "LEAVE_ROOM");
                    finish();
                }
            }

            @Override
            public void onSuccess(final ChatRoomBean chatRoomBean) {
                // A null body leaves roomInfo and the title bar unchanged.
                if (chatRoomBean == null) return;

                roomInfo = chatRoomBean;
                if (!TextUtils.isEmpty(chatRoomBean.notice_tip)) {
                    setTitleRightText(chatRoomBean.notice_tip);
                    setTitleRightColor(R.color.white);
                    onTitleRightClick(view -> NavigationHelper.navigateTo("/web/activity", RouteArgs.webUrlArgs(chatRoomBean.notice_url)));
                }

                if (contentProvider != null) {
                    contentProvider.onRoomInfo(roomInfo);
                }
            }
        });
    }
}
