/*
 * Attaches an anti-spam option to a QChat send parameter before sending. When checkDun is true,
 * text and image messages get a business id from the current account's dun info. If that value is
 * null or empty, a fixed fallback id for the type is used. A null param returns null without any
 * work.
 */
package app.chat.callback;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.qchat.model.QChatMessageAntiSpamOption;
import com.netease.nimlib.sdk.qchat.param.QChatSendMessageParam;

import app.chat.IMAccount;
import app.chat.IMManager;

public class QChatAntiSpamHelper {

    public static QChatSendMessageParam applyAntiSpam(QChatSendMessageParam param, boolean checkDun) {
        if (param == null) {
            return null;
        }
        QChatMessageAntiSpamOption option = new QChatMessageAntiSpamOption();
        // No enable flag is set on this option. When checkDun is false, or the type is neither
        // text nor image, an option without a business id is still attached.
        if (checkDun) {
            if (param.getType() == MsgTypeEnum.text) {
                IMAccount account = IMManager.getAccountInfo();
                String text_normal = "";
                if (account != null && account.getDunInfo() != null) {
                    text_normal = account.getDunInfo().text_normal;
                }
                // Example: a null account or an empty text_normal gives the fixed text fallback
                // id. A non-empty value is used as is.
                option.setAntiSpamBusinessId(TextUtils.isEmpty(text_normal) ?
                        "YOUR_TEXT_ANTISPAM_ID" : text_normal);
            } else if (param.getType() == MsgTypeEnum.image) {
                IMAccount account = IMManager.getAccountInfo();
                String image_normal = "";
                if (account != null && account.getDunInfo() != null) {
                    image_normal = account.getDunInfo().image_normal;
                }
                option.setAntiSpamBusinessId(TextUtils.isEmpty(image_normal) ?
                        "YOUR_IMAGE_ANTISPAM_ID" : image_normal);
            }
        }

        param.setAntiSpamOption(option);
        return param;
    }

}
