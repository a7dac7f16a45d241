/*
 * Same table as ChannelRemoveSwitchMap: one slot per QChatSystemNotificationType ordinal, with 1
 * for CHANNEL_REMOVE and 0 for all others.
 */
package app.qchat.starhome;

import com.netease.nimlib.sdk.qchat.enums.QChatSystemNotificationType;

public final class ChannelRemoveSwitchMapAlt {
    public static final int[] $SwitchMap$com$netease$nimlib$sdk$qchat$enums$QChatSystemNotificationType = new int[QChatSystemNotificationType.values().length];

    static {
        $SwitchMap$com$netease$nimlib$sdk$qchat$enums$QChatSystemNotificationType[QChatSystemNotificationType.CHANNEL_REMOVE.ordinal()] = 1;
    }
}
