/*
 * Lookup table indexed by QChatSystemNotificationType ordinal, in which CHANNEL_REMOVE holds 1 and
 * every other type holds the default 0.
 */
package app.qchat.starhome;

import com.netease.nimlib.sdk.qchat.enums.QChatSystemNotificationType;

public final class ChannelRemoveSwitchMap {
    public static final int[] $SwitchMap$com$netease$nimlib$sdk$qchat$enums$QChatSystemNotificationType = new int[QChatSystemNotificationType.values().length];

    static {
        $SwitchMap$com$netease$nimlib$sdk$qchat$enums$QChatSystemNotificationType[QChatSystemNotificationType.CHANNEL_REMOVE.ordinal()] = 1;
    }
}
