package cn.lannenia.peanut.push;

import android.app.Activity;
import android.os.Bundle;

import app.deeplink.NavigationHelper;
import cn.lannenia.im.bean.IMExtension;
import cn.lannenia.im.bean.IMMessageWrapper;

import com.netease.nimlib.sdk.NimIntent;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

/**
 * The entrance of IM status-bar notifications (IMManager.createNotificationConfig): the SDK hands it
 * the tapped notification's messages, and it opens the chat with the sender of the first one.
 */
public class IMSchemeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) getIntent().getSerializableExtra(NimIntent.EXTRA_NOTIFY_CONTENT);
        if (messages != null && !messages.isEmpty()) {
            IMMessage message = messages.get(0);
            IMExtension sender = new IMMessageWrapper(message, null).getImExtension();
            NavigationHelper.openSingleChat(sender.nickName, sender.avatar, message.getSessionId(), sender.uid);
        }
        finish();
    }
}
