/*
 * Wraps an IM SDK message and its sender's SDK profile behind the app's message interface. The
 * constructor parses the sender's extension JSON into mUserInfoEx. It also turns the message's
 * remote "info" map into an IMExtension. Getters read from the message, the SDK user or
 * mUserInfoEx. When none of these applies, incoming custom command messages fall back to a
 * UserInfo2 carried in the attachment. Missing sources give "", 0 or false instead of null.
 * Equality and hashing both use the message uuid, and updateMessage hands the message to a
 * background update task.
 */
package cn.lannenia.im.bean;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.lannenia.im.bean.keep.IMFriendServerEx;
import cn.lannenia.im.bean.keep.IMMessageEx;
import cn.lannenia.im.bean.keep.UserInfoEx;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.NewestTrendAttachment;

import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import app.base.UserInfo2;
import app.core.common.json.JsonUtils;
import app.im.chat.util.log.file.AppLogger;
import app.chat.callback.ImManager;
import app.chat.callback.MessageUpdateTask;

import java.util.HashMap;
import java.util.Map;

public class IMMessageWrapper extends MessageWrapperAdapter {

    public IMMessage mIMMessage;
    public IMMessageEx mImMessageEx;

    public UserInfoEx mUserInfoEx;
    public IMFriendServerEx imFriendServerEx;
    public NimUserInfo mUser;
    public IMExtension imExtension;
    /**
     * Null means no choice has been made. showTime returns the value unchanged, so callers must
     * handle null.
     */
    public Boolean mShowTime = null;

    public IMMessageWrapper(IMMessage IMMessage, NimUserInfo user) {
        this.mUser = user;
        if(user!=null){
            mUserInfoEx=JsonUtils.fromJson(user.getExtension(),UserInfoEx.class);
        }

        this.mIMMessage = IMMessage;
        // Returning early leaves imExtension null, and getImExtension later supplies an empty one.
        if(IMMessage==null){
            return;
        }
        Map<String,Object> extension=IMMessage.getRemoteExtension();
        if(extension==null){
            return;
        }
        // 扩展消息解析
        if (extension.containsKey("info")) {
            Object object=extension.get("info");
            // Only a HashMap value is parsed, so any other Map implementation under "info" leaves
            // imExtension null.
            if (object instanceof HashMap) {
                try {
                    imExtension = new IMExtension();
                    imExtension.parserMap((HashMap<String, Object>) object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * 判断消息是否是当前聊天对象发过来的
     *
     * @return true:发过来的
     */
    private boolean directIn() {
        return mIMMessage != null && mIMMessage.getDirect() == MsgDirectionEnum.In;
    }

    private String getCusCommandAvatar() {
        UserInfo2 userInfo2 = getCusCommandUser();
        return userInfo2!=null?userInfo2.getAvatar():"";
    }

    private String getCusCommandNick() {
        UserInfo2 userInfo2 = getCusCommandUser();
        return userInfo2!=null?userInfo2.getNickName():"";
    }

    private long getCusCommandUid() {
        UserInfo2 userInfo2 = getCusCommandUser();
        return userInfo2!=null?userInfo2.getUid():0;
    }

    /**
     * Gives a user only for custom-type messages whose CommandAttachment data is a UserInfo2;
     * every other case gives null.
     */
    private UserInfo2 getCusCommandUser(){
        if (getMessageType() == ChatConstant.MESSAGE_TYPE_CUSTOM) {
            MsgAttachment msgAttachment = this.getAttachment();
            if (msgAttachment instanceof CommandAttachment) {
                CommandAttachment cusCommandAttachment = (CommandAttachment) msgAttachment;
                IAttachmentBean cusBean=cusCommandAttachment.getData();
                if(cusBean instanceof UserInfo2){
                    return (UserInfo2) cusBean;
                }
            }
        }
        return null;
    }

    private boolean getCusCommandVip() {
        UserInfo2 userInfo2 = getCusCommandUser();
        return userInfo2!=null?userInfo2.isVip():false;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check means a subclass instance is never equal to an instance of this
        // class.
        if (obj == null || IMMessageWrapper.class != obj.getClass()) {
            return false;
        }
        IMMessageWrapper that = (IMMessageWrapper) obj;
        // TextUtils.equals treats nulls safely. Two wrappers without a message both have "" as
        // their id, so they compare equal, and hashCode agrees by giving "".hashCode() = 0.
        return TextUtils.equals(getMessageId(), that.getMessageId());
    }

    @Override
    public String getAddress() {
        if (mUserInfoEx != null) {
            return mUserInfoEx.address;
        } else {
            return "";
        }
    }

    @Override
    public int getAge() {
        if (mUserInfoEx != null) {
            return mUserInfoEx.age;
        } else {
            return 0;
        }
    }

    @Override
    public MsgAttachment getAttachment() {
        return mIMMessage != null ? mIMMessage.getAttachment() : null;
    }

    @Override
    public String getAttachmentPath() {
        MsgAttachment attachment = getAttachment();
        String path = "";
        if (attachment instanceof FileAttachment) {
            FileAttachment fileAttachment = (FileAttachment) attachment;
            path = fileAttachment.getUrl();
        }
        return path != null ? path : "";
    }

    /**
     * 获取动态消息的关注状态
     *
     * @return 关注状态
     */
    public int getAttentionStatus() {
        if (mIMMessage == null) {
            return 0;
        }
        MsgAttachment attachment = mIMMessage.getAttachment();
        if (attachment instanceof CommandAttachment) {
            CommandAttachment trendAttachment = (CommandAttachment) attachment;
            IAttachmentBean startBean = trendAttachment.getData();
            if (startBean instanceof NewestTrendAttachment) {
                NewestTrendAttachment trendBean = (NewestTrendAttachment) startBean;
                return trendBean.attention;
            }
        }
        return 0;
    }

    @Override
    public String getAvatarDress() {
        String dress = "";
        if (mUserInfoEx != null) {
            dress = mUserInfoEx.hd;
            // A relative dress path gets the IM prefix, so "d/1.png" becomes
            // getPrefix()+"d/1.png". Paths starting with "http", which includes "https", are kept
            // as they are.
            if (!TextUtils.isEmpty(dress) && !dress.startsWith("http")) {
                dress = ImManager.getPrefix() + dress;
            }
        }
        return dress != null ? dress : "";
    }

    @Override
    public String getContactId() {
        return mIMMessage != null ? mIMMessage.getFromAccount() : "";
    }

    @Override
    public int getDirect() {
        Object object = getPackageObj();
        if (object instanceof IMMessage) {
            MsgDirectionEnum directionEnum = ((IMMessage) object).getDirect();
            // A message with no direction falls back to the adapter's default.
            return directionEnum != null ? directionEnum.getValue() : super.getDirect();
        } else {
            return super.getDirect();
        }
    }

    /**
     * Created lazily and stored, so this never returns null, and changes to the returned object
     * persist in the wrapper.
     */
    public IMExtension getImExtension() {
        if (imExtension == null) {
            imExtension = new IMExtension();
        }
        return imExtension;
    }

    public IMFriendServerEx getImFriendServerEx() {
        return imFriendServerEx;
    }

    public IMMessageEx getImMessageEx() {
        if (mImMessageEx == null) {
            mImMessageEx = new IMMessageEx();
        }
        return mImMessageEx;
    }

    @Override
    public CharSequence getMessage() {
        return mIMMessage != null ? mIMMessage.getContent() : "";
    }

    @Override
    public String getMessageId() {
        return mIMMessage != null ? mIMMessage.getUuid() : "";
    }

    /**
     * @return 消息时间戳
     */
    @Override
    public long getMessageTime() {
        if (mIMMessage != null) {
            return mIMMessage.getTime();
        }
        return 0;
    }

    @Override
    public int getMessageType() {
        MsgTypeEnum msgTypeEnum = mIMMessage != null ? mIMMessage.getMsgType() : null;
        if (msgTypeEnum != null) {
            AppLogger.log("getMessageType", msgTypeEnum.name());
            // The SDK's "nrtc_netcall" type is mapped to the app's own constant, and every other
            // type uses the SDK enum value. Each call also writes a log line.
            if (msgTypeEnum.name().equals("nrtc_netcall")) {
                return ChatConstant.MESSAGE_TYPE_NETC_NETCALL;
            } else {
                return msgTypeEnum.getValue();
            }


        } else {
            return MsgTypeEnum.undef.getValue();
        }
    }

    public String getOnlineStatus() {
        if (mUserInfoEx != null) {
           return mUserInfoEx.ol;
        } else {
            return "";
        }
    }

    @Override
    public Object getPackageObj() {
        return mIMMessage;
    }

    /**
     * @return 私密照片 id
     */
    public int getPrivacyImageId() {
        if (mIMMessage == null) {
            return 0;
        }
        Map<String, Object> extension = mIMMessage.getRemoteExtension();
        if (extension != null && extension.containsKey("photo_id")) {
            Object object = extension.get("photo_id");
            // Only a boxed Integer is accepted. A photo_id stored as a Long or Double gives 0.
            if (object instanceof Integer) {
                return (int) object;
            }
        }
        return 0;
    }

    @Override
    public int getSex() {
        if (mUser != null) {
            return mUser.getGenderEnum().getValue();
        }
        return 0;
    }

    /**
     * 获取动态id
     *
     * @return 动态id
     */
    public long getTrendId() {
        if (mIMMessage == null) {
            return 0;
        }
        MsgAttachment attachment = mIMMessage.getAttachment();
        if (attachment instanceof CommandAttachment) {
            CommandAttachment trendAttachment = (CommandAttachment) attachment;
            IAttachmentBean t=trendAttachment.getData();
            if(t instanceof NewestTrendAttachment){
                NewestTrendAttachment trendBean=(NewestTrendAttachment) t;
                return trendBean.trendId;
            }
        }
        return 0;
    }

    /**
     * The sender profile comes first. Without it, only an incoming message can take its uid from
     * the command attachment, so an outgoing message with no profile gives 0.
     */
    @Override
    public long getUid() {
        try {
            if (mUserInfoEx != null) {
                return mUserInfoEx.uid;
            }
            if(directIn()){
                //如果是对方的消息，自定义映射
                return getCusCommandUid();
            }
          return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public NimUserInfo getUser() {
        return mUser;
    }

    @Override
    public int hashCode() {
        String messageId = getMessageId();
        return messageId != null ? messageId.hashCode() : 0;
    }

    @Override
    public boolean isOnline() {
        if (mUserInfoEx != null) {
            return mUserInfoEx.getOl();
        } else {
            return false;
        }
    }

    @Override
    public Boolean isRemoteRead() {
        return mIMMessage != null ? mIMMessage.isRemoteRead() : super.isRemoteRead();
    }

    @Override
    public boolean isVip() {
        if (mUserInfoEx != null) {
            return mUserInfoEx.isVip();
        } else {
            // Unlike getUid, getAvatar and getNickName, this fallback does not check the
            // direction, so outgoing command messages can also report VIP from the attachment.
            return getCusCommandVip();
        }
    }

    public void setIMMessage(IMMessage IMMessage) {
        // Only the message reference changes. imExtension still holds what the constructor parsed
        // from the earlier message.
        mIMMessage = IMMessage;
    }

    public void setImFriendInfo(Friend friend) {
        if (friend != null) {
            // 获取 扩展信息
            this.imFriendServerEx = JsonUtils.fromJson(friend.getServerExtension(),IMFriendServerEx.class);
        }
    }

    public void setImFriendServerEx(IMFriendServerEx imFriendServerEx) {
        this.imFriendServerEx = imFriendServerEx;
    }

    /**
     * 设置私密照片的加锁状态
     */
    public void setPrivacyImageType(int type) {
        if (mIMMessage == null) {
            return;
        }
        // A new map is set, so any other local extension keys on the message are replaced by the
        // single lock_photo entry.
        Map<String, Object> extension = new HashMap<>();
        extension.put("lock_photo", type);
        mIMMessage.setLocalExtension(extension);
    }

    @Override
    public void setUser(NimUserInfo user) {
        this.mUser = user;
        if(user!=null){
            mUserInfoEx=JsonUtils.fromJson(user.getExtension(),UserInfoEx.class);
        }
    }

    @Override
    public Boolean showTime() {
        return mShowTime;
    }


    /**
     * 更新动态消息的关注状态
     *
     * @param status 变更状态
     */
    public void updateAttentionStatus(int status) {
        if (mIMMessage == null) {
            return;
        }
        MsgAttachment attachment = mIMMessage.getAttachment();
        if (attachment instanceof CommandAttachment) {
            CommandAttachment trendAttachment = (CommandAttachment) attachment;
            IAttachmentBean newAttachement = trendAttachment.getData();
            if (newAttachement instanceof NewestTrendAttachment) {
                NewestTrendAttachment trendBean = (NewestTrendAttachment) newAttachement;
                // Changes the attachment object in memory only. Persisting the change is left to
                // updateMessage.
                trendBean.attention = status;
            }
        }
    }

    @Override
    public void updateMessage() {
        super.updateMessage();
        if (mIMMessage != null) {
            // Runs on AsyncTask's parallel thread pool, so the update runs off the calling thread
            // and can overlap other tasks.
            new MessageUpdateTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mIMMessage);
        }
    }

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * 消息发送者头像
     *
     * @return avatar
     */
    @Override
    public String getAvatar() {
        String avatar = "";
        if (mUser != null) {
            avatar = mUser.getAvatar();
        } else if (directIn()) {
            avatar=getCusCommandAvatar();
        }
        return avatar != null ? avatar : "";
    }

    /**
     * 获取消息发送人昵称
     * @return 昵称
     */
    @Override
    public String getNickName() {
        String nike = "";
        if (mUser != null) {
           nike=mUser.getName();
        } else if (directIn()) {
            nike = getCusCommandNick();
        }
        return nike != null ? nike : "";
    }
}
