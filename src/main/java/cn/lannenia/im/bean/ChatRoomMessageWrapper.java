/*
 * Wraps a NIM chat room message so list and bubble views can read sender profile, decoration URLs,
 * mentions, privacy-photo state and world-room data through the adapter getters. The constructor
 * does all the parsing once. It fills the extension, the mention list, the privacy type and the
 * room map from the message's own extension maps. The getters then read those fields or the
 * wrapped message, and return empty strings, zero or defaults when either is missing. Only the
 * constructor and updateMessage write back to the wrapped message.
 */
package cn.lannenia.im.bean;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.lannenia.im.R;
import cn.lannenia.im.bean.keep.MakeFriendsTagBean;
import cn.lannenia.im.custom.CommandAttachment;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.chat.IMAccount;
import app.chat.IMManager;
import app.chat.callback.ImManager;
import app.chat.callback.MessageUpdateTask;
import app.App;
import app.im.chat.util.log.file.AppLogger;
import base.common.util.StringUtil;
import app.cache.PrivacyPhotoCache;
import app.core.common.json.JsonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomMessageWrapper extends MessageWrapperAdapter implements Serializable {
    /**
     * Can be null; every getter below checks it before use, and the constructor stops early,
     * leaving all parsed fields at their defaults.
     */
    public final ChatRoomMessage mIMMessage;
    /**
     * Sender profile parsed in the constructor; stays null when no usable extension is found, and
     * then the getters fall back to "", -1, 0 or 18.
     */
    public IMExtension imExtension;
    /**
     * Holds the lock_photo value from the remote extension; stays 0 when the photo id is already
     * in the privacy photo cache or the value is not an Integer.
     */
    public int mPrivacyImageType = 0;

    public IMExtension getImExtension() {
        return imExtension;
    }

    public void setImExtension(IMExtension imExtension) {
        this.imExtension = imExtension;
    }

    public List<Map<String, Object>> at_list = null;
    /**
     * Starts at -1 and is only changed through setAtSelfIndex, never while parsing.
     */
    public int at_self_index = -1;
    public HashMap<String, Object> room;

    public List<Map<String, Object>> getAtList() {
        return at_list;
    }

    public int getAtSelfIndex() {
        return at_self_index;
    }

    public void setAtSelfIndex(int atSelfIndex) {
        at_self_index = atSelfIndex;
    }

    public HashMap getRoom() {
        return room;
    }

    public void setRoom(HashMap room) {
        this.room = room;
    }

    /**
     * Takes the URL from the extension's icmbg field. A relative path such as "bg/a.png" gets the
     * URL prefix in front, while anything starting with "http" or an empty value is returned
     * unchanged.
     */
    public String getIncomeBg() {
        String url = "";
        if (imExtension != null) {
            url = imExtension.icmbg;
        }
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = ImManager.getUrlPrefix() + url;
        }
        return url;
    }

    public String getChatBubble() {
        String url = "";
        if (imExtension != null) {
            url = imExtension.bubble_a;
        }
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = ImManager.getUrlPrefix() + url;
        }
        return url;
    }

    @Override
    public String getAvatarDress() {
        String url = "";
        if (imExtension != null) {
            url = imExtension.ad;
        }
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = ImManager.getUrlPrefix() + url;
        }
        return url;
    }

    /**
     * Scans the medals in order and takes the image of the first one whose ext is "wealth". Later
     * matches are ignored, and the same prefixing rule as the other URL getters applies.
     */
    public String getLevelIcon() {
        String url = "";
        if (imExtension != null && imExtension.medals != null) {
            for (MakeFriendsTagBean medal : imExtension.medals) {
                if ("wealth".equals(medal.getExt())) {
                    url = medal.getImage_url();
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = ImManager.getUrlPrefix() + url;
        }
        return url;
    }


    public ChatRoomMessageWrapper(ChatRoomMessage mIMMessage) {
        this.mIMMessage = mIMMessage;
        if (this.mIMMessage == null) {
            return;
        }
        // Outgoing messages take the profile from the local account's own extension, so the
        // current user's data is shown rather than anything carried on the message.
        if (mIMMessage.getDirect() == MsgDirectionEnum.Out) {
            IMAccount info = IMManager.getAccountInfo();
            if (info != null) {
                Object info2 = info.buildExtension(false).get("info");
                if (info2 != null) {
                    imExtension = IMExtension.parserJSONObject(info2.toString());
                }
            }
        } else {
            ChatRoomMessageExtension chatRoomMessageExtension = mIMMessage.getChatRoomMessageExtension();
            // Incoming messages prefer the sender extension's "user" entry, which may arrive
            // either as a JSON string or as an already decoded HashMap. Any other type leaves
            // imExtension null.
            if (chatRoomMessageExtension != null && chatRoomMessageExtension.getSenderExtension() != null && chatRoomMessageExtension.getSenderExtension().containsKey("user")) {
                Map<String, Object> roomExtension = chatRoomMessageExtension.getSenderExtension();
                try {
                    Object info1 = roomExtension.get("user");
                    if (info1 instanceof String) {
                        HashMap user = JsonUtils.fromJson(StringUtil.normalize((String) info1), HashMap.class);
                        imExtension = new IMExtension();
                        imExtension.parserMap(user);
                    } else if (info1 instanceof HashMap) {
                        imExtension = new IMExtension();
                        imExtension.parserMap((HashMap) info1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Used only when the sender extension is absent or has no "user" key; the remote
                // extension's "info" must already be a HashMap to count.
                Map<String, Object> remoteExtension = mIMMessage.getRemoteExtension();
                if (remoteExtension != null && remoteExtension.containsKey("info") && remoteExtension.get("info") instanceof HashMap) {
                    try {
                        HashMap<String, Object> ext = (HashMap<String, Object>) remoteExtension.get("info");
                        imExtension = new IMExtension();
                        imExtension.parserMap(ext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The remaining keys are read from this one reference, fetched before any
        // setRemoteExtension call below.
        Map<String, Object> remoteExt = mIMMessage.getRemoteExtension();
        if (remoteExt != null && remoteExt.containsKey("at_list")) {
            Object at_list = remoteExt.get("at_list");
            if (at_list instanceof List) {
                try {
                    this.at_list = (List<Map<String, Object>>) at_list;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (remoteExt != null && remoteExt.containsKey("lock_photo")) {
            Object lock_photo = remoteExt.get("lock_photo");
            if (lock_photo instanceof Integer) {
                // When the uuid is already cached, the message's remote extension is replaced by a
                // new map holding only lock_photo 0. mPrivacyImageType then keeps its default of
                // 0.
                if (PrivacyPhotoCache.getInstance().containsId(mIMMessage.getUuid())) {
                    Map<String, Object> remoteExtension1 = new HashMap<>();
                    remoteExtension1.put("lock_photo", 0);
                    mIMMessage.setRemoteExtension(remoteExtension1);
                } else {
                    try {
                        mPrivacyImageType = (Integer) lock_photo;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (remoteExt != null && remoteExt.containsKey("room")) {
            Object world_room = remoteExt.get("room");
            if (world_room instanceof HashMap) {
                try {
                    HashMap roomMap = (HashMap) world_room;
                    room = roomMap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public String getAvatar() {
        return imExtension != null && imExtension.avatar != null ? imExtension.avatar : "";
    }

    @Override
    public int getSex() {
        return imExtension != null ? imExtension.gender : -1;
    }

    @Override
    public String getNickName() {
        return imExtension != null && imExtension.nickName != null ? imExtension.nickName : "";
    }

    @Override
    public Object getPackageObj() {
        return mIMMessage;
    }

    /**
     * Logs the type name on each call and returns the enum's value; with no message or no type the
     * value of undef is returned instead.
     */
    @Override
    public int getMessageType() {
        MsgTypeEnum type = null;
        if (mIMMessage != null) {
            type = mIMMessage.getMsgType();
        }
        if (type != null) {
            AppLogger.log("getMessageType", type.name());
            return type.getValue();
        }
        return MsgTypeEnum.undef.getValue();
    }

    @Override
    public String getMessageId() {
        String uuid = mIMMessage != null ? mIMMessage.getUuid() : "";
        return uuid != null ? uuid : "";
    }

    /**
     * Image attachments show the localized image text and command attachments show their own
     * description. An empty result from either falls back to the message content, and a null
     * content becomes "".
     */
    @Override
    public CharSequence getMessage() {
        CharSequence message = "";
        if (mIMMessage != null) {
            if (mIMMessage.getAttachment() instanceof ImageAttachment) {
                message = App.getContext().getString(R.string.image_view_text);
            } else if (mIMMessage.getAttachment() instanceof CommandAttachment) {
                CommandAttachment attachment = (CommandAttachment) mIMMessage.getAttachment();
                // Passes whether the resolved direction value equals 0, so a direction set through
                // setDirect changes the text.
                message = attachment.getDesc(getDirect() == 0);
            }
            if (TextUtils.isEmpty(message)) {
                message = mIMMessage.getContent();

            }
        }
        return message != null ? message : "";
    }


    @Override
    public boolean isVip() {
        boolean isVip = false;
        if (mIMMessage != null) {
            ChatRoomMessageExtension chatRoomMessageExtension = mIMMessage.getChatRoomMessageExtension();
            if (chatRoomMessageExtension != null) {
                Map<String, Object> senderExtension = chatRoomMessageExtension.getSenderExtension();
                // Any Number counts, so a vip of 1, 1L or 1.0 all give true; a missing or
                // non-numeric value gives false.
                if (senderExtension != null && senderExtension.get("vip") instanceof Number && ((Number) senderExtension.get("vip")).intValue() == 1) {
                    isVip = true;
                }
            }
        }
        return isVip;
    }

    @Override
    public long getMessageTime() {
        return mIMMessage != null ? mIMMessage.getTime() : 0;
    }

    /**
     * Parses the sender account as a long, for example "10086" gives 10086. A non-numeric account
     * such as "abc", or one that parses to 0, falls back to the extension uid, which itself may be
     * 0.
     */
    @Override
    public long getUid() {
        long uid = 0;
        if (mIMMessage != null) {
            try {
                uid = Long.parseLong(mIMMessage.getFromAccount());
            } catch (Exception e) {
                // account is not numeric; fall back to the extension below
            }
        }
        if (uid == 0) {
            uid = imExtension != null ? imExtension.uid : 0;
        }
        return uid;
    }

    @Override
    public String getContactId() {
        String uuid = "";
        if (imExtension != null) {
            uuid = imExtension.imId;
        }
        return uuid != null ? uuid : "";
    }

    /**
     * A direction stored through setDirect (any value of 0 or more) wins. Otherwise the wrapped
     * message's direction value is used, and the superclass result only applies when the message
     * or its direction is null.
     */
    @Override
    public int getDirect() {
        if (direct >= 0)
            return direct;
        Object obj = getPackageObj();
        if (obj instanceof IMMessage) {
            MsgDirectionEnum d = ((IMMessage) obj).getDirect();
            if (d != null) {
                return d.getValue();
            }
        }
        return super.getDirect();
    }

    /**
     * A missing extension, or an age of 0 or below, is reported as 18; an extension age of 25 is
     * returned as 25.
     */
    @Override
    public int getAge() {
        int age = 0;
        if (imExtension != null) {
            age = imExtension.age;
        }
        return age <= 0 ? 18 : age;
    }

    @Override
    public void setDirect(int direct) {
        super.setDirect(direct);
    }

    @Override
    public MsgAttachment getAttachment() {
        if (mIMMessage != null) {
            return mIMMessage.getAttachment();
        }
        return null;
    }

    @Override
    public void updateMessage() {
        super.updateMessage();
        if (mIMMessage != null) {
            // The message is handed to a MessageUpdateTask on the shared AsyncTask thread pool, not
            // run on the caller's thread.
            new MessageUpdateTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mIMMessage);
        }
    }

    /**
     * Builds the id by string concatenation, so a numeric rid of 12 becomes "12" and a room
     * without rid becomes "null". With no room map at all the result is "0".
     */
    public String getWorldRoomId() {
        String roomId = "0";
        if (room != null) {
            roomId = "" + room.get("rid");
        }
        return roomId;
    }

    /**
     * Returns null when the room map has no rtp, and "" only when there is no room map.
     */
    public String getWorldRoomType() {
        String rtp = "";
        if (room != null) {
            rtp = (String) room.get("rtp");
        }
        return rtp;
    }

    /**
     * Equality is keyed on the sender contact id rather than the message uuid. Two messages from
     * the same sender compare equal, and so do two wrappers whose extension is missing, since both
     * yield "".
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ChatRoomMessageWrapper) {
            return TextUtils.equals(((ChatRoomMessageWrapper) obj).getContactId(), getContactId());
        }
        return super.equals(obj);
    }

    /**
     * Only an Integer photo_id is accepted; a Long or Double value, a missing key or no remote
     * extension all give 0. The map is read fresh from the message on each call, not from a value
     * cached in the constructor.
     */
    public int getPrivacyImageId() {
        if (mIMMessage == null) {
            return 0;
        }
        int id = 0;
        Map<String, Object> remoteExt = mIMMessage.getRemoteExtension();
        if (remoteExt != null && remoteExt.containsKey("photo_id") && remoteExt.get("photo_id") instanceof Integer) {
            id = (Integer) remoteExt.get("photo_id");
        }
        return id;
    }

    public int getPrivacyImageType() {
        return mPrivacyImageType;
    }

    public void setPrivacyImageType(int mPrivacyImageType) {
        this.mPrivacyImageType = mPrivacyImageType;
    }
}
