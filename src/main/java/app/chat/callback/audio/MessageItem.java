package app.chat.callback.audio;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * A voice message as something to play: the file its attachment is downloaded to.
 */
public class MessageItem implements AudioItem {

    public final IMMessage message;

    public MessageItem(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }

    @Override
    public String getPath() {
        return message.getAttachment() instanceof AudioAttachment
                ? ((AudioAttachment) message.getAttachment()).getPathForSave() : null;
    }
}
