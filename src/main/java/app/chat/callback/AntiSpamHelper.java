/*
 * Attaches an anti-spam option to an outgoing IM message just before it is sent. The option's
 * enable flag copies checkDun. When checking is on, text and image messages get a config id from
 * the current account's dun info. If that value is null or empty, a fixed fallback id for the type
 * is used instead. Other message types get an enabled option with no config id.
 */
package app.chat.callback;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import app.chat.IMAccount;
import app.chat.IMManager;

public class AntiSpamHelper {

    public static <T extends IMMessage> T applyAntiSpam(T imMessage, boolean checkDun) {
        if (imMessage == null) {
            return null;
        }

        NIMAntiSpamOption option = new NIMAntiSpamOption();
        // The option is built and attached even when checkDun is false. In that case it carries
        // enable = false and no config id.
        option.enable = checkDun;

        if (checkDun) {
            if (imMessage.getMsgType() == MsgTypeEnum.text) {
                IMAccount account = IMManager.getAccountInfo();
                String text_normal = "";
                if (account != null && account.getDunInfo() != null) {
                    text_normal = account.getDunInfo().text_normal;
                }
                // Example: a null account, null dun info, or an empty text_normal all yield the
                // fixed text fallback id. A non-empty text_normal is used as is.
                option.antiSpamConfigId = TextUtils.isEmpty(text_normal) ?
                        "YOUR_TEXT_ANTISPAM_ID" : text_normal;
            } else if (imMessage.getMsgType() == MsgTypeEnum.image) {
                IMAccount account = IMManager.getAccountInfo();
                String image_normal = "";
                if (account != null && account.getDunInfo() != null) {
                    image_normal = account.getDunInfo().image_normal;
                }
                option.antiSpamConfigId = TextUtils.isEmpty(image_normal) ?
                        "YOUR_IMAGE_ANTISPAM_ID" : image_normal;
            }
        }

        // The same instance is returned, so callers can chain it into the send call.
        imMessage.setNIMAntiSpamOption(option);
        return imMessage;
    }

}
