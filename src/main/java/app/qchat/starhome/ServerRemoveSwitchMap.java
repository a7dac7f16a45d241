/*
 * Table indexed by QChatSystemNotificationType ordinal that turns a type into a small case number.
 * SERVER_REMOVE gives 1, SERVER_MEMBER_LEAVE 2, CUSTOM 3, and every other type the array default
 * 0.
 */
package app.qchat.starhome;

import com.netease.nimlib.sdk.qchat.enums.QChatSystemNotificationType;

public final class ServerRemoveSwitchMap {
    public static final int[] $SwitchMap$com$netease$nimlib$sdk$qchat$enums$QChatSystemNotificationType = new int[QChatSystemNotificationType.values().length];

    static {
        $SwitchMap$com$netease$nimlib$sdk$qchat$enums$QChatSystemNotificationType[QChatSystemNotificationType.SERVER_REMOVE.ordinal()] = 1;
        $SwitchMap$com$netease$nimlib$sdk$qchat$enums$QChatSystemNotificationType[QChatSystemNotificationType.SERVER_MEMBER_LEAVE.ordinal()] = 2;
        $SwitchMap$com$netease$nimlib$sdk$qchat$enums$QChatSystemNotificationType[QChatSystemNotificationType.CUSTOM.ordinal()] = 3;
    }
}
