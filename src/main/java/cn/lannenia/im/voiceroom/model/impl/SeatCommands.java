/*
 * Builds and reads the invite-to-seat notification: inviteSeat packs a JSON object with command
 * "INVITE_SEAT" and the inviter turned into JSON by Gson, sent peer-to-peer to the invited
 * account, and parseInvite reads the inviter back out on the receiving side.
 */
package cn.lannenia.im.voiceroom.model.impl;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import cn.lannenia.im.voiceroom.model.VoiceRoomUser;

/**
 * 麦位指令：点对点自定义通知
 */
public class SeatCommands {
    private static final String INVITE_SEAT = "INVITE_SEAT";

    /**
     * 邀请 accid 上麦，通知里带上邀请人
     */
    public static CustomNotification inviteSeat(VoiceRoomUser inviter, String accid) {
        // A null inviter or account gives null instead of a notification, so callers must check
        // before sending.
        if (inviter == null || accid == null) {
            return null;
        }
        JsonObject content = new JsonObject();
        content.addProperty("command", INVITE_SEAT);
        content.add("user", new Gson().toJsonTree(inviter));
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(accid);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setContent(content.toString());
        return notification;
    }

    /**
     * 邀请上麦通知里的邀请人；其他通知为 null
     */
    public static VoiceRoomUser parseInvite(CustomNotification notification) {
        // Content that isn't a JSON object, or whose command isn't a string, throws a
        // RuntimeException that is caught here, so any foreign or malformed notification yields
        // null.
        try {
            JsonObject content = JsonParser.parseString(notification.getContent()).getAsJsonObject();
            if (content.has("command") && INVITE_SEAT.equals(content.get("command").getAsString())) {
                return new Gson().fromJson(content.get("user"), VoiceRoomUser.class);
            }
        } catch (RuntimeException ignore) {
        }
        return null;
    }
}
