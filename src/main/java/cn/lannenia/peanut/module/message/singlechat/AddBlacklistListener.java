package cn.lannenia.peanut.module.message.singlechat;

import app.chat.callback.MessageHelper;
import app.voiceroom.dialog.GiftEvent;
import app.voiceroom.dialog.PageCallback;

/**
 * The confirmed "block" of the more menu: the peer goes on the blacklist, the conversation and its
 * history are removed and the chat closes.
 */
public class AddBlacklistListener implements PageCallback {

    public final SingleChatExActivity activity;

    public AddBlacklistListener(SingleChatExActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCheck(Object result) {
        MessageHelper.addToBlackList2(activity.imId);
        MessageHelper.clearServerHistory2(activity.imId);
        MessageHelper.deleteRecentContact(activity.imId);
        activity.finish();
        return true;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onItemSelected(GiftEvent gift) {
    }
}
