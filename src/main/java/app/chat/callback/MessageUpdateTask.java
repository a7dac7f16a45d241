package app.chat.callback;

import android.os.AsyncTask;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Saves changed messages (attachment state, local extension) to the message store off the main
 * thread; the callback, when given, runs on the main thread afterwards.
 */
public class MessageUpdateTask extends AsyncTask<IMMessage, Void, Void> {

    public final Runnable callback;

    public MessageUpdateTask(Runnable callback) {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(IMMessage... messages) {
        MsgService service = NIMClient.getService(MsgService.class);
        for (IMMessage message : messages) {
            service.updateIMMessage(message);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        if (callback != null) {
            callback.run();
        }
    }
}
