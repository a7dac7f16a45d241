/*
 * Turns the JSON attach text of a QChat system notification into one attachment object that serves
 * every built-in notification type through many getter interfaces. fromEntity builds the object
 * and stores it on the entity first. It then fills fields from named JSON sections and, for a few
 * types, from an object with numeric keys under "notify". Several sections write the same fields,
 * so a later step overwrites an earlier one. For channel-visibility and server enter/leave events
 * that report leaving, parsing also calls autoUnSubscribeChannel or autoUnSubscribe. These look up
 * recorded subscriptions in SubscribeCache and send asynchronous un-subscribe requests whose
 * callbacks only log.
 */
package com.netease.nimlib.qchat.notification;

import android.text.TextUtils;
import android.util.Pair;

import com.netease.nimlib.log.core.wrapper.NimLog;
import com.netease.nimlib.qchat.SubscribeCache;
import com.netease.nimlib.qchat.entity.ChannelParser;
import com.netease.nimlib.qchat.entity.QChatChannelCategoryEntity;
import com.netease.nimlib.qchat.entity.QChatSystemNotificationEntity;
import com.netease.nimlib.qchat.entity.QuickCommentInfo;
import com.netease.nimlib.qchat.entity.ServerMemberParser;
import com.netease.nimlib.qchat.entity.ServerParser;
import com.netease.nimlib.qchat.util.AuthsParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.qchat.QChatChannelService;
import com.netease.nimlib.sdk.qchat.QChatServerService;
import com.netease.nimlib.sdk.qchat.enums.QChatChannelBlackWhiteOperateType;
import com.netease.nimlib.sdk.qchat.enums.QChatChannelBlackWhiteType;
import com.netease.nimlib.sdk.qchat.enums.QChatInOutType;
import com.netease.nimlib.sdk.qchat.enums.QChatQuickCommentOperateType;
import com.netease.nimlib.sdk.qchat.enums.QChatRoleOption;
import com.netease.nimlib.sdk.qchat.enums.QChatRoleResource;
import com.netease.nimlib.sdk.qchat.enums.QChatSubscribeOperateType;
import com.netease.nimlib.sdk.qchat.enums.QChatSubscribeType;
import com.netease.nimlib.sdk.qchat.enums.QChatSystemNotificationType;
import com.netease.nimlib.sdk.qchat.model.QChatChannel;
import com.netease.nimlib.sdk.qchat.model.QChatChannelCategory;
import com.netease.nimlib.sdk.qchat.model.QChatQuickComment;
import com.netease.nimlib.sdk.qchat.model.QChatServer;
import com.netease.nimlib.sdk.qchat.model.QChatServerMember;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatAddServerRoleMembersAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatApplyJoinServerMemberAcceptAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatApplyJoinServerMemberAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatApplyJoinServerMemberDoneAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatCreateChannelCategoryAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatCreateChannelNotificationAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatCreateServerAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatDeleteChannelCategoryAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatDeleteChannelNotificationAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatDeleteServerRoleMembersAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatInviteServerMemberAcceptAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatInviteServerMemberAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatInviteServerMembersDoneAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatJoinServerByInviteCodeAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatKickServerMembersDoneAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatLeaveServerAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatQuickCommentAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatRejectApplyServerMemberAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatRejectInviteServerMemberAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatRemoveServerAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatServerEnterLeaveAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatSystemNotificationAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatUpdateChannelBlackWhiteMemberAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatUpdateChannelBlackWhiteRoleAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatUpdateChannelCategoryAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatUpdateChannelCategoryBlackWhiteMemberAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatUpdateChannelCategoryBlackWhiteRoleAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatUpdateChannelNotificationAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatUpdateChannelRoleAuthsAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatUpdateChannelVisibilityAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatUpdateMemberRoleAuthsAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatUpdateServerAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatUpdateServerMemberAttachment;
import com.netease.nimlib.sdk.qchat.model.systemnotification.QChatUpdateServerRoleAuthsAttachment;
import com.netease.nimlib.sdk.qchat.param.QChatSubscribeChannelParam;
import com.netease.nimlib.sdk.qchat.param.QChatSubscribeServerParam;
import com.netease.nimlib.sdk.qchat.result.QChatSubscribeChannelResult;
import com.netease.nimlib.sdk.qchat.result.QChatSubscribeServerResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 超级群系统通知类型对应的附件
 */
public class QChatSystemNotificationAttachmentImpl implements QChatSystemNotificationAttachment, QChatAddServerRoleMembersAttachment, QChatApplyJoinServerMemberAcceptAttachment, QChatApplyJoinServerMemberAttachment, QChatApplyJoinServerMemberDoneAttachment, QChatCreateChannelNotificationAttachment, QChatCreateServerAttachment, QChatDeleteChannelNotificationAttachment, QChatDeleteServerRoleMembersAttachment, QChatInviteServerMemberAcceptAttachment, QChatInviteServerMemberAttachment, QChatInviteServerMembersDoneAttachment, QChatJoinServerByInviteCodeAttachment, QChatKickServerMembersDoneAttachment, QChatLeaveServerAttachment, QChatRejectApplyServerMemberAttachment, QChatRejectInviteServerMemberAttachment, QChatRemoveServerAttachment, QChatServerEnterLeaveAttachment, QChatUpdateChannelNotificationAttachment, QChatUpdateChannelRoleAuthsAttachment, QChatUpdateChannelVisibilityAttachment, QChatUpdateMemberRoleAuthsAttachment, QChatUpdateServerAttachment, QChatUpdateServerMemberAttachment, QChatUpdateServerRoleAuthsAttachment, QChatUpdateChannelBlackWhiteRoleAttachment, QChatUpdateChannelBlackWhiteMemberAttachment, QChatCreateChannelCategoryAttachment, QChatDeleteChannelCategoryAttachment, QChatUpdateChannelCategoryAttachment, QChatQuickCommentAttachment, QChatUpdateChannelCategoryBlackWhiteRoleAttachment, QChatUpdateChannelCategoryBlackWhiteMemberAttachment {

    // server
    public QChatServer server;

    /**
     * Raw JSON text of the "notify" object, stored whenever that object is present, alongside the
     * fields decoded from it for the black/white-list, quick comment and category types.
     */
    public String notify;

    // channel
    public QChatChannel channel;

    // serverMember
    public QChatServerMember serverMember;

    // common
    public Long serverId;
    /**
     * Backs both getRoleId and getChannelBlackWhiteRoleId. It is written from key "2" of
     * serverIdentifyInfo or channelIdentifyInfo, and from key "5" of notify for the two role
     * black/white-list types; whichever step runs last wins.
     */
    public Long roleId;
    /**
     * Filled only from key "3" of channelIdentifyInfo.
     */
    public Long parentRoleId;
    /**
     * Written from key "4" of channelIdentifyInfo and userIdentifyInfo, and from notify key "2"
     * for the channel black/white-list types; the later step wins.
     */
    public Long channelId;
    /**
     * Comes from the top-level "categoryId" text, or from notify key "2" for the category
     * black/white-list types, which run later and replace it.
     */
    public Long channelCategoryId;
    /**
     * Stays null when the JSON has no "requestId" or its value is zero or less.
     */
    public Long requestId;
    /**
     * One field behind getAccid, getApplyAccid and getInviteAccid. userIdentifyInfo key "3", then
     * "inviteAccid", then "applyAccid" each overwrite it when non-empty.
     */
    public String accid;
    public String inviteCode;
    /**
     * One list behind the add, delete, invited and kicked getters. Parsing assigns it from
     * "addAccids", "deleteAccids", "invitedAccids" and "kickedAccids" in that order, so when
     * several are present the last non-empty one is kept.
     */
    public List<String> accids;
    /**
     * Filled only by the two member black/white-list branches of the notify parsing, and read by
     * both getToAccids and getChannelBlackWhiteToAccids.
     */
    public List<String> toAccids;
    public Map<QChatRoleResource, QChatRoleOption> updateAuths;
    /**
     * Set only for CHANNEL_VISIBILITY_UPDATE and SERVER_ENTER_LEAVE, from the top-level "event"
     * integer.
     */
    public QChatInOutType inOutType;

    /** 频道黑白名单信息 */
    public QChatChannelBlackWhiteType channelBlackWhiteType;
    /**
     * Both black/white-list enums come from notify keys "3" and "4". When a key is absent,
     * typeOfValue receives 0.
     */
    public QChatChannelBlackWhiteOperateType channelBlackWhiteOperateType;

    /**
     * Built from notify keys "1" to "8", and only for UPDATE_QUICK_COMMENT.
     */
    public QChatQuickComment quickComment;

    /**
     * Parsed from the "categoryInfo" object by QChatChannelCategoryEntity.fromJson.
     */
    public QChatChannelCategory channelCategory;

    /**
     * Builds an attachment only for built-in types; a null type, or one whose value is not below
     * CUSTOM's, gets none. Nothing is returned. The result is the attachment stored on the entity,
     * plus possible un-subscribe requests sent as a side effect.
     */
    public static void fromEntity(QChatSystemNotificationEntity entity) {
        QChatSystemNotificationType type = entity.getType();
        if (type != null && type.getValue() < QChatSystemNotificationType.CUSTOM.getValue()) {
            QChatSystemNotificationAttachmentImpl attachment = new QChatSystemNotificationAttachmentImpl();
            // 保存在Entity中
            entity.setAttachment(attachment);

            // The attachment is already on the entity, so if any step below throws, the entity
            // keeps the fields filled up to that point and the outer catch only logs the error.
            try {
                // The opt calls below return "", 0 or null for absent keys, so a missing section
                // is skipped rather than failing the parse.
                JSONObject jsonObject = new JSONObject(entity.getAttach());
                // server
                Object serverInfo = jsonObject.opt("serverInfo");
                // Each object section is used only when its value really is a JSON object; any
                // other value type is ignored.
                if (serverInfo instanceof JSONObject) {
                    attachment.setServer(ServerParser.parse((JSONObject) serverInfo));
                }

                // channel
                Object channelInfo = jsonObject.opt("channelInfo");
                if (channelInfo instanceof JSONObject) {
                    attachment.setChannel(ChannelParser.parse((JSONObject) channelInfo));
                }

                // serverMember
                Object addServerMemberInfo = jsonObject.opt("serverMember");
                if (addServerMemberInfo instanceof JSONObject) {
                    attachment.setServerMember(ServerMemberParser.parse((JSONObject) addServerMemberInfo));
                }

                // common
                Object serverIdentifyInfo = jsonObject.opt("serverIdentifyInfo");
                if (serverIdentifyInfo instanceof JSONObject) {
                    JSONObject serverIdentifyJson = (JSONObject) serverIdentifyInfo;
                    // Identity sections use numeric string keys; here "1" is the server id and "2"
                    // the role id. has() is checked first so that an absent key leaves the field
                    // null instead of setting 0.
                    String serverKey = String.valueOf(1);
                    if (serverIdentifyJson.has(serverKey)) {
                        attachment.setServerId(serverIdentifyJson.optLong(serverKey));
                    }

                    String roleKey = String.valueOf(2);
                    if (serverIdentifyJson.has(roleKey)) {
                        attachment.setRoleId(serverIdentifyJson.optLong(roleKey));
                    }
                }


                // optString returns "" for a missing key and the JSON text for an array value,
                // which is parsed back into a list. Text that is not an array makes JSONArray
                // throw, and the whole text is kept as one element: "[\"a\",\"b\"] gives [a, b],
                // while "a" gives [a]. The same pattern repeats for deleteAccids, invitedAccids
                // and kickedAccids.
                Object addAccids = jsonObject.optString("addAccids");
                if (!TextUtils.isEmpty(addAccids.toString())) {
                    List<String> addAccidsList = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(addAccids.toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            addAccidsList.add(jsonArray.getString(i));
                        }
                    } catch (Exception e) {
                        addAccidsList.add(addAccids.toString());
                    }
                    // Set only when the text was non-empty, so an absent key leaves any earlier
                    // list in place.
                    attachment.setAccids(addAccidsList);
                }

                Object deleteAccids = jsonObject.optString("deleteAccids");
                if (!TextUtils.isEmpty(deleteAccids.toString())) {
                    List<String> deleteAccidsList = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(deleteAccids.toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            deleteAccidsList.add(jsonArray.getString(i));
                        }
                    } catch (Exception e) {
                        deleteAccidsList.add(deleteAccids.toString());
                    }
                    // Replaces any list set from addAccids, because both write the same field.
                    attachment.setAccids(deleteAccidsList);
                }

                Object updateAuths = jsonObject.optString("updateAuths");
                if (!TextUtils.isEmpty(updateAuths.toString())) {
                    // AuthsParser decodes the updateAuths text into a resource-to-option map.
                    attachment.setUpdateAuths(AuthsParser.parse(updateAuths.toString()));
                }

                Object channelIdentifyInfo = jsonObject.opt("channelIdentifyInfo");
                if (channelIdentifyInfo instanceof JSONObject) {
                    JSONObject channelIdentifyJson = (JSONObject) channelIdentifyInfo;
                    // In channelIdentifyInfo, "1" is the server, "4" the channel, "2" the role and
                    // "3" the parent role. A server id present here replaces one from
                    // serverIdentifyInfo.
                    String serverKey = String.valueOf(1);
                    if (channelIdentifyJson.has(serverKey)) {
                        attachment.setServerId(channelIdentifyJson.optLong(serverKey));
                    }

                    String channelKey = String.valueOf(4);
                    if (channelIdentifyJson.has(channelKey)) {
                        attachment.setChannelId(channelIdentifyJson.optLong(channelKey));
                    }

                    String roleKey = String.valueOf(2);
                    if (channelIdentifyJson.has(roleKey)) {
                        attachment.setRoleId(channelIdentifyJson.optLong(roleKey));
                    }

                    String parentRoleKey = String.valueOf(3);
                    if (channelIdentifyJson.has(parentRoleKey)) {
                        attachment.setParentRoleId(channelIdentifyJson.optLong(parentRoleKey));
                    }
                }

                Object accountIdentifyInfo = jsonObject.opt("userIdentifyInfo");
                if (accountIdentifyInfo instanceof JSONObject) {
                    JSONObject accountIdentifyJson = (JSONObject) accountIdentifyInfo;
                    String serverKey = String.valueOf(1);
                    if (accountIdentifyJson.has(serverKey)) {
                        attachment.setServerId(accountIdentifyJson.optLong(serverKey));
                    }

                    String channelKey = String.valueOf(4);
                    if (accountIdentifyJson.has(channelKey)) {
                        attachment.setChannelId(accountIdentifyJson.optLong(channelKey));
                    }

                    // In userIdentifyInfo, key "3" is an account id, not a parent role as in the
                    // channel section.
                    String accidKey = String.valueOf(3);
                    if (accountIdentifyJson.has(accidKey)) {
                        attachment.setAccid(accountIdentifyJson.optString(accidKey));
                    }
                }

                Object invitedAccids = jsonObject.optString("invitedAccids");
                if (!TextUtils.isEmpty(invitedAccids.toString())) {
                    List<String> invitedAccidsList = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(invitedAccids.toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            invitedAccidsList.add(jsonArray.getString(i));
                        }
                    } catch (Exception e) {
                        invitedAccidsList.add(invitedAccids.toString());
                    }
                    attachment.setAccids(invitedAccidsList);
                }

                // inviteAccid and then applyAccid replace the accid taken from userIdentifyInfo
                // when they are non-empty.
                Object inviteAccid = jsonObject.optString("inviteAccid");
                if (!TextUtils.isEmpty(inviteAccid.toString())) {
                    attachment.setAccid(inviteAccid.toString());
                }

                Object kickedAccids = jsonObject.optString("kickedAccids");
                if (!TextUtils.isEmpty(kickedAccids.toString())) {
                    List<String> kickedAccidsList = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(kickedAccids.toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            kickedAccidsList.add(jsonArray.getString(i));
                        }
                    } catch (Exception e) {
                        kickedAccidsList.add(kickedAccids.toString());
                    }
                    attachment.setAccids(kickedAccidsList);
                }

                Object applyAccid = jsonObject.optString("applyAccid");
                if (!TextUtils.isEmpty(applyAccid.toString())) {
                    attachment.setAccid(applyAccid.toString());
                }

                Object categoryInfo = jsonObject.opt("categoryInfo");
                if (categoryInfo instanceof JSONObject) {
                    attachment.setChannelCategory(QChatChannelCategoryEntity.fromJson((JSONObject) categoryInfo));
                }

                // categoryId has its own try, so a non-numeric value only logs and the rest of the
                // attach is still parsed. Long.parseLong throws NumberFormatException on input
                // such as "abc".
                try {
                    Object categoryId = jsonObject.optString("categoryId");
                    if (!TextUtils.isEmpty(categoryId.toString())) {
                        attachment.setChannelCategoryId(Long.parseLong(categoryId.toString()));
                    }
                } catch (Exception e) {
                    NimLog.d("QChatSystemNotificationAttachmentImpl", String.format("Parse categoryId Exception: %s", entity.getAttach()), e);
                }

                // For these two types the "event" integer gives the in/out direction. On OUT, the
                // matching subscriptions are dropped right here during parsing, using ids from the
                // entity rather than the attachment fields parsed above.
                if (type == QChatSystemNotificationType.CHANNEL_VISIBILITY_UPDATE || type == QChatSystemNotificationType.SERVER_ENTER_LEAVE) {
                    QChatInOutType inOutType = QChatInOutType.typeOfValue(jsonObject.optInt("event"));
                    attachment.setInOutType(inOutType);
                    if (inOutType == QChatInOutType.OUT) {
                        if (type == QChatSystemNotificationType.CHANNEL_VISIBILITY_UPDATE) {
                            // 解除频道订阅
                            Long channelId = entity.getChannelId();
                            autoUnSubscribeChannel(entity.getServerId(), channelId);
                        } else {
                            // 解除服务器订阅
                            Long serverId = entity.getServerId();
                            autoUnSubscribe(serverId);
                        }
                    }
                }

                // optLong gives 0 for a missing key, so only a positive value is kept.
                long requestId = jsonObject.optLong("requestId");
                if (requestId > 0) {
                    attachment.setRequestId(requestId);
                }

                Object inviteCode = jsonObject.optString("inviteCode");
                if (!TextUtils.isEmpty(inviteCode.toString())) {
                    attachment.setInviteCode(inviteCode.toString());
                }

                // optJSONObject returns null unless "notify" is a JSON object, so the typed
                // branches below run only then. The raw text is saved for every type.
                JSONObject notifyObj = jsonObject.optJSONObject("notify");
                if (notifyObj != null) {
                    attachment.setNotify(notifyObj.toString());
                    if (type == QChatSystemNotificationType.CHANNEL_UPDATE_WHITE_BLACK_ROLE) {
                        // notify keys are numeric strings. optLong yields 0 for a missing key, and
                        // that 0 still overwrites any serverId and channelId set earlier.
                        attachment.setServerId(notifyObj.optLong("1"));
                        attachment.setChannelId(notifyObj.optLong("2"));
                        attachment.setChannelBlackWhiteType(QChatChannelBlackWhiteType.typeOfValue(
                                notifyObj.optInt("3", 0)));
                        attachment.setChannelBlackWhiteOperateType(QChatChannelBlackWhiteOperateType.typeOfValue(
                                notifyObj.optInt("4", 0)));
                        // Stored in the shared roleId field, so getRoleId returns the same value.
                        attachment.setChannelBlackWhiteRoleId(notifyObj.optLong("5"));
                    } else if (type == QChatSystemNotificationType.CHANNEL_UPDATE_WHITE_BLACK_MEMBER) {
                        attachment.setServerId(notifyObj.optLong("1"));
                        attachment.setChannelId(notifyObj.optLong("2"));
                        attachment.setChannelBlackWhiteType(QChatChannelBlackWhiteType.typeOfValue(
                                notifyObj.optInt("3", 0)));
                        attachment.setChannelBlackWhiteOperateType(QChatChannelBlackWhiteOperateType.typeOfValue(
                                notifyObj.optInt("4", 0)));
                        String toAccids = notifyObj.optString("5");
                        if (!TextUtils.isEmpty(toAccids)) {
                            // Key "5" holds the member list as JSON array text. This parse has no
                            // inner catch, so text that is not an array throws to the outer catch,
                            // which logs it, and toAccids stays unset.
                            JSONArray jsonArray = new JSONArray(toAccids);
                            List<String> toAccidsList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                toAccidsList.add(jsonArray.getString(i));
                            }
                            attachment.setChannelBlackWhiteToAccids(toAccidsList);
                        }
                    } else if (type == QChatSystemNotificationType.UPDATE_QUICK_COMMENT) {
                        // Keys map as follows: 1 server, 2 channel, 3 content, 4 create time, 5
                        // update time, 6 order, 7 operate type, 8 extension.
                        QuickCommentInfo quickComment = new QuickCommentInfo();
                        quickComment.setServerId(notifyObj.optLong("1"));
                        quickComment.setChannelId(notifyObj.optLong("2"));
                        quickComment.setContent(notifyObj.optString("3"));
                        quickComment.setCreateTime(notifyObj.optLong("4"));
                        quickComment.setUpdateTime(notifyObj.optLong("5"));
                        quickComment.setOrder(notifyObj.optInt("6"));
                        quickComment.setExtension(notifyObj.optString("8"));
                        quickComment.setOperateType(QChatQuickCommentOperateType.typeOfValue(notifyObj.optInt("7")));

                        attachment.setQuickComment(quickComment);
                    } else if (type == QChatSystemNotificationType.CHANNEL_CATEGORY_UPDATE_WHITE_BLACK_ROLE) {
                        attachment.setServerId(notifyObj.optLong("1"));
                        // For the category types, key "2" is the category id rather than a channel
                        // id, and it replaces any top-level categoryId.
                        attachment.setChannelCategoryId(notifyObj.optLong("2"));
                        attachment.setChannelBlackWhiteType(QChatChannelBlackWhiteType.typeOfValue(
                                notifyObj.optInt("3", 0)));
                        attachment.setChannelBlackWhiteOperateType(QChatChannelBlackWhiteOperateType.typeOfValue(
                                notifyObj.optInt("4", 0)));
                        // Uses setRoleId, which writes the same roleId field as
                        // setChannelBlackWhiteRoleId in the channel branch.
                        attachment.setRoleId(notifyObj.optLong("5"));
                    } else if (type == QChatSystemNotificationType.CHANNEL_CATEGORY_UPDATE_WHITE_BLACK_MEMBER) {
                        attachment.setServerId(notifyObj.optLong("1"));
                        attachment.setChannelCategoryId(notifyObj.optLong("2"));
                        attachment.setChannelBlackWhiteType(QChatChannelBlackWhiteType.typeOfValue(
                                notifyObj.optInt("3", 0)));
                        attachment.setChannelBlackWhiteOperateType(QChatChannelBlackWhiteOperateType.typeOfValue(
                                notifyObj.optInt("4", 0)));
                        String toAccids = notifyObj.optString("5");
                        if (!TextUtils.isEmpty(toAccids)) {
                            JSONArray jsonArray = new JSONArray(toAccids);
                            List<String> toAccidsList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                toAccidsList.add(jsonArray.getString(i));
                            }
                            // setToAccids and setChannelBlackWhiteToAccids write the same field,
                            // so both getters see this list.
                            attachment.setToAccids(toAccidsList);
                        }
                    }
                }
            } catch (Exception e) {
                // Catches any failure in the steps above, including attach text that is not valid
                // JSON. The entity keeps its partly filled attachment.
                NimLog.d("QChatSystemNotificationAttachmentImpl", String.format("Parse Attach Exception: %s", entity.getAttach()), e);
            }
        }
    }

    /**
     * 离开服务器时自动取消该服务器及其频道的订阅
     */
    public static void autoUnSubscribe(Long serverId) {
        // server
        QChatSubscribeType serverSubscribeType = SubscribeCache.getInstance().takeServerSubscribeType(serverId, true);
        // The recorded server subscribe type, or null when none is found, decides whether a server
        // un-subscribe is sent.
        NimLog.I("auto unSub server: serverId = " + serverId + ",serverSubscribeType = " + serverSubscribeType);
        // With null, no server request goes out; the channel part below runs either way.
        if (serverSubscribeType != null) {
            List<Long> serverIds = new ArrayList<>();
            serverIds.add(serverId);
            // Un-subscribes with the same type that was recorded, for this single server id.
            QChatSubscribeServerParam param = new QChatSubscribeServerParam(serverSubscribeType, QChatSubscribeOperateType.UN_SUB, serverIds);
            // The request is asynchronous and its callback only logs the result code, so a failed
            // un-subscribe is neither retried nor reported.
            NIMClient.getService(QChatServerService.class).subscribeServer(param).setCallback(new RequestCallbackWrapper<QChatSubscribeServerResult>() {
                @Override
                public void onResult(int code, QChatSubscribeServerResult result, Throwable exception) {
                    NimLog.I("do auto unSub server result = " + code);
                }
            });
        }

        // channel
        Map channelSubscribeTypeMap = SubscribeCache.getInstance().takeChannelSubscribes(serverId, true);
        // The map is keyed by subscribe type, and each value is the collection of channel id infos
        // subscribed with that type; one UN_SUB request is sent per key.
        NimLog.I("auto unSub channel = " + channelSubscribeTypeMap);
        QChatChannelService channelService = NIMClient.getService(QChatChannelService.class);
        for (Map.Entry entry : (Set<Map.Entry>) channelSubscribeTypeMap.entrySet()) {
            // The collection is copied into a new ArrayList for the param. For example, two types
            // holding three and one channels produce two requests, carrying three ids and one id.
            QChatSubscribeChannelParam channelParam = new QChatSubscribeChannelParam((QChatSubscribeType) entry.getKey(), QChatSubscribeOperateType.UN_SUB, new ArrayList<>((Collection) entry.getValue()));
            channelService.subscribeChannel(channelParam).setCallback(new RequestCallbackWrapper<QChatSubscribeChannelResult>() {
                @Override
                public void onResult(int code, QChatSubscribeChannelResult result, Throwable exception) {
                    NimLog.I("do auto unSub channel " + channelParam.getChannelIdInfos() + ",subscribeType " + channelParam.getType() + ",result = " + code);
                }
            });
        }
    }

    /**
     * 取消对应频道的订阅
     * @param serverId
     * @param channelId
     */
    public static void autoUnSubscribeChannel(Long serverId, Long channelId) {
        // The pair holds the channel's id info as first and its list of subscribe types as second.
        // Null means nothing is recorded and no request is sent.
        Pair channelPair = SubscribeCache.getInstance().takeChannelSubscribe(serverId, channelId, true);
        NimLog.I("auto unSub channel = " + channelPair);
        if (channelPair != null) {
            QChatChannelService channelService = NIMClient.getService(QChatChannelService.class);
            // Every request below shares this one-element id list.
            List idList = new ArrayList<>();
            idList.add(channelPair.first);
            // One UN_SUB request per recorded type. A channel subscribed with two types sends two
            // requests for the same id.
            for (final QChatSubscribeType subscribeType : (List<QChatSubscribeType>) channelPair.second) {
                QChatSubscribeChannelParam channelParam = new QChatSubscribeChannelParam(subscribeType, QChatSubscribeOperateType.UN_SUB, idList);
                // Each callback only logs the outcome; results do not feed back into the cache or
                // the attachment.
                channelService.subscribeChannel(channelParam).setCallback(new RequestCallbackWrapper<QChatSubscribeChannelResult>() {
                    @Override
                    public void onResult(int code, QChatSubscribeChannelResult result, Throwable exception) {
                        NimLog.I("do auto unSub channel " + channelParam.getChannelIdInfos() + ",subscribeType " + channelParam.getType() + ",result = " + code);
                    }
                });
            }
        }
    }

    // getter

    @Override
    public QChatServer getServer() {
        return server;
    }

    @Override
    public QChatChannel getChannel() {
        return channel;
    }

    @Override
    public QChatServerMember getServerMember() {
        return serverMember;
    }

    /**
     * Holds the server id from the last section that supplied one: serverIdentifyInfo,
     * channelIdentifyInfo, userIdentifyInfo or a typed notify branch.
     */
    @Override
    public Long getServerId() {
        return serverId;
    }

    @Override
    public Long getRoleId() {
        return roleId;
    }

    @Override
    public Long getParentRoleId() {
        return parentRoleId;
    }

    @Override
    public String getAccid() {
        return accid;
    }

    /**
     * getAddAccids, getDeleteAccids, getInvitedAccids and getKickedAccids all return the same
     * accids field. Which one is meaningful depends on the notification type the caller handles.
     */
    @Override
    public List<String> getAddAccids() {
        return accids;
    }

    @Override
    public List<String> getDeleteAccids() {
        return accids;
    }

    /**
     * getApplyAccid and getInviteAccid return the same accid field as getAccid.
     */
    @Override
    public String getApplyAccid() {
        return accid;
    }

    @Override
    public List<String> getInvitedAccids() {
        return accids;
    }

    @Override
    public String getInviteAccid() {
        return accid;
    }

    @Override
    public List<String> getKickedAccids() {
        return accids;
    }

    @Override
    public List<String> getToAccids() {
        return toAccids;
    }

    @Override
    public String getInviteCode() {
        return inviteCode;
    }

    @Override
    public Map<QChatRoleResource, QChatRoleOption> getUpdateAuths() {
        return updateAuths;
    }

    /**
     * Null for every type other than channel visibility and server enter/leave.
     */
    @Override
    public QChatInOutType getInOutType() {
        return inOutType;
    }

    /**
     * Null unless the attach carried a positive requestId.
     */
    @Override
    public Long getRequestId() {
        return requestId;
    }

    @Override
    public Long getChannelId() {
        return channelId;
    }

    /**
     * Returns the shared roleId field, the same value getRoleId gives.
     */
    @Override
    public Long getChannelBlackWhiteRoleId() {
        return roleId;
    }

    /**
     * Same list that getToAccids returns.
     */
    @Override
    public List<String> getChannelBlackWhiteToAccids() {
        return toAccids;
    }

    @Override
    public QChatChannelBlackWhiteType getChannelBlackWhiteType() {
        return channelBlackWhiteType;
    }

    @Override
    public QChatChannelBlackWhiteOperateType getChannelBlackWhiteOperateType() {
        return channelBlackWhiteOperateType;
    }

    @Override
    public Long getChannelCategoryId() {
        return channelCategoryId;
    }

    @Override
    public QChatChannelCategory getChannelCategory() {
        return channelCategory;
    }

    @Override
    public QChatQuickComment getQuickComment() {
        return quickComment;
    }

    // setter

    public void setServer(QChatServer server) {
        this.server = server;
    }

    /**
     * Keeps the raw notify text; nothing in this class decodes it again.
     */
    public void setNotify(String notify) {
        this.notify = notify;
    }

    public void setChannel(QChatChannel channel) {
        this.channel = channel;
    }

    public void setServerMember(QChatServerMember serverMember) {
        this.serverMember = serverMember;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    /**
     * Writes roleId, the same field setRoleId writes.
     */
    public void setChannelBlackWhiteRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public void setChannelCategoryId(Long categoryId) {
        this.channelCategoryId = categoryId;
    }

    public void setParentRoleId(Long parentRoleId) {
        this.parentRoleId = parentRoleId;
    }

    public void setRequestId(Long requestId) {
        this.requestId = requestId;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    /**
     * The add, delete, invited and kicked lists all pass through here, each replacing the list
     * stored before.
     */
    public void setAccids(List<String> accids) {
        this.accids = accids;
    }

    public void setToAccids(List<String> toAccids) {
        this.toAccids = toAccids;
    }

    /**
     * Writes toAccids, the same field as setToAccids.
     */
    public void setChannelBlackWhiteToAccids(List<String> toAccids) {
        this.toAccids = toAccids;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setUpdateAuths(Map<QChatRoleResource, QChatRoleOption> updateAuths) {
        this.updateAuths = updateAuths;
    }

    public void setInOutType(QChatInOutType inOutType) {
        this.inOutType = inOutType;
    }

    public void setChannelBlackWhiteType(QChatChannelBlackWhiteType channelBlackWhiteType) {
        this.channelBlackWhiteType = channelBlackWhiteType;
    }

    public void setChannelBlackWhiteOperateType(QChatChannelBlackWhiteOperateType channelBlackWhiteOperateType) {
        this.channelBlackWhiteOperateType = channelBlackWhiteOperateType;
    }

    public void setQuickComment(QChatQuickComment quickComment) {
        this.quickComment = quickComment;
    }

    public void setChannelCategory(QChatChannelCategory channelCategory) {
        this.channelCategory = channelCategory;
    }
}
