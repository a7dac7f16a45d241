/*
 * Holds one custom IM message payload: the wire type string chooses a bean class, and the JSON
 * data is mapped into that bean through JsonUtils. parseData does the type-to-class lookup and
 * deserialization, packData reverses it by serializing the bean back into a JSONObject, and
 * getData and getDesc expose the result. Type and version enter through the constructor into the
 * base class, so the type must already be set when parseData runs. The bean is the only state this
 * class owns, and it is replaced by parseData or setData.
 */
package cn.lannenia.im.custom;

import android.text.TextUtils;

import cn.lannenia.im.custom.blind.ToggleBlindResultAttachment;
import cn.lannenia.im.custom.command.BlindFloatScreenMsgAttachment;
import cn.lannenia.im.custom.command.BottleChatAttachment;
import cn.lannenia.im.custom.command.ChargeDialogAttachment;
import cn.lannenia.im.custom.command.ChatCropsAttachment;
import cn.lannenia.im.custom.command.ChatGuessAttachment;
import cn.lannenia.im.custom.command.ChatInfoAttachment;
import cn.lannenia.im.custom.command.ChatRoomClearMsgAttachment;
import cn.lannenia.im.custom.command.ChatRoomCountdownAttachment;
import cn.lannenia.im.custom.command.ChatRoomDynamicDataAttachment;
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment;
import cn.lannenia.im.custom.command.ChatRoomEnterAttachment;
import cn.lannenia.im.custom.command.ChatRoomInfoSettingAttachment;
import cn.lannenia.im.custom.command.ChatRoomInteractiveAttachment;
import cn.lannenia.im.custom.command.ChatRoomLotteryAttachment;
import cn.lannenia.im.custom.command.ChatRoomMultiTipAttachment;
import cn.lannenia.im.custom.command.ChatMelviTiaAttachment;
import cn.lannenia.im.custom.command.ChatRoomRedPackageAttachment;
import cn.lannenia.im.custom.command.ChatRoomRedPacketAttachment;
import cn.lannenia.im.custom.command.ChatRoomTopMsgAttachment;
import cn.lannenia.im.custom.command.CloseRoomAttach;
import cn.lannenia.im.custom.command.ContractCreateAttachment;
import cn.lannenia.im.custom.command.ContractReceiverUpdateAttachment;
import cn.lannenia.im.custom.command.ContractRemoveApplyAttachment;
import cn.lannenia.im.custom.command.ContractSenderUpdateAttachment;
import cn.lannenia.im.custom.command.DeleteFriendAttachment;
import cn.lannenia.im.custom.command.FloatScreenMsgAttachment;
import cn.lannenia.im.custom.command.GiftAttachment;
import cn.lannenia.im.custom.command.GiftCDNRefreshAttachment;
import cn.lannenia.im.custom.command.GiftChatRoomAttachment;
import cn.lannenia.im.custom.command.GuardTipAttachment;
import cn.lannenia.im.custom.command.HighLightTipAttachment;
import cn.lannenia.im.custom.command.LevelUpMsgAttachment;
import cn.lannenia.im.custom.command.LocalTipAttachment;
import cn.lannenia.im.custom.command.NewestTrendAttachment;
import cn.lannenia.im.custom.command.NobilityUpMsgAttachment;
import cn.lannenia.im.custom.command.OpenRedPackageAttachment;
import cn.lannenia.im.custom.command.PackageDressUpAttachment;
import cn.lannenia.im.custom.command.PokeAttachment;
import cn.lannenia.im.custom.command.PrivacyImageAttachment;
import cn.lannenia.im.custom.command.QChatStarVoiceRoomAttachment;
import cn.lannenia.im.custom.command.RefreshStarsAttachment;
import cn.lannenia.im.custom.command.RefreshUserInfoAttachment;
import cn.lannenia.im.custom.command.RoomNobleUpgradeAttachment;
import cn.lannenia.im.custom.command.ShareVoiceRoomAttachment;
import cn.lannenia.im.custom.command.TipActionAttachment;
import cn.lannenia.im.custom.command.TurtleMVPAttachment;
import cn.lannenia.im.custom.command.TurtleProcessTipAttachment;
import cn.lannenia.im.custom.command.TwinScreenMsgAttachment;
import cn.lannenia.im.custom.command.UnSupportAttachmentBean;
import cn.lannenia.im.custom.command.VideoChatRequestMsgAttachment;
import cn.lannenia.im.custom.command.VoiceRoomApplySeatAttachment;
import cn.lannenia.im.custom.command.VoiceRoomCommonBroadcastAttachment;
import cn.lannenia.im.custom.command.VoiceRoomInviteAttachment;
import cn.lannenia.im.custom.command.VoiceRoomRefreshHeatAttachment;
import cn.lannenia.im.custom.command.VoiceRoomUserRoleUpdateAttachment;
import cn.lannenia.im.custom.command.WorldHeadSysAttachment;

import app.core.common.json.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandAttachment extends CustomAttachment {

    /**
     * Parsed payload; null until parseData succeeds or setData is called. getData hands the null
     * through, getDesc turns it into an empty string and packData into a null JSONObject.
     */
    public IAttachmentBean attachBean;

    /**
     * The type passed here is what parseData later switches on, so an attachment built with an
     * empty type never gets a bean from parsing.
     */
    public CommandAttachment(String type, int version) {
        super(type, version);
    }

    /**
     * verCode is inherited from the base class and is filled from the constructor's version
     * argument, not from the payload.
     */
    public int getVerCode() {
        return verCode;
    }

    public IAttachmentBean getData() {
        return attachBean;
    }

    public void setData(IAttachmentBean data) {
        this.attachBean = data;
    }

    /**
     * isCrowd is passed straight to the bean, which decides the wording; without a bean the
     * description is empty rather than null.
     */
    public CharSequence getDesc(boolean isCrowd) {
        return attachBean != null ? attachBean.getDesc(isCrowd) : "";
    }

    /**
     * Round-trips through a string: the bean becomes JSON text via JsonUtils, and that text is
     * re-read as a JSONObject, so field names follow JsonUtils' mapping of the bean class. A null
     * bean or a JSONException both give a null result.
     */
    @Override
    public JSONObject packData() {
        JSONObject data = null;
        try {
            if (attachBean != null) {
                data = new JSONObject(JsonUtils.toJson(attachBean));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * An empty or null type returns at once and leaves attachBean as it was, so a previously set
     * bean survives.
     */
    @Override
    public void parseData(JSONObject data) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Any exception in the lookup or mapping is printed and swallowed; attachBean then keeps
        // its previous value instead of being cleared.
        try {
            // Raw Class type, so the result of fromJson below needs the explicit cast to
            // IAttachmentBean.
            Class beanClazz;
            //TODO 添加消息类型时，需要在这里解析对应数据
            switch (type) {
                // Local tips and text tips map to two different classes; the type string alone
                // selects which shape the data is read into.
                case "tip_local":
                    beanClazz = LocalTipAttachment.class;
                    break;
                case "TIP_TEXT_MSG":
                    beanClazz = TipActionAttachment.class;
                    break;
                case "CHAT_DELETE_FRIEND_COMMAND":
                    beanClazz = DeleteFriendAttachment.class;
                    break;
                // "CHAT_TIP" and "CHAT_ROOM_TIP" below read into separate gift classes, one for
                // one-to-one chat and one for room chat, judging by the type strings.
                case "CHAT_TIP":
                    beanClazz = GiftAttachment.class;
                    break;
                case "P2P_POKE_TIP":
                    beanClazz = PokeAttachment.class;
                    break;
                case "CHAT_REFRESH_COMMAND":
                    beanClazz = ChatInfoAttachment.class;
                    break;
                case "VIDEO_CHAT_REQUEST":
                    beanClazz = VideoChatRequestMsgAttachment.class;
                    break;
                case "CHAT_ROOM_TIP":
                    beanClazz = GiftChatRoomAttachment.class;
                    break;
                // "P2P_RED_PACK" maps to ChatRoomRedPackageAttachment, while
                // "VOICE_ROOM_RED_PACKET" further down maps to the similarly named
                // ChatRoomRedPacketAttachment; the two classes are distinct.
                case "P2P_RED_PACK":
                    beanClazz = ChatRoomRedPackageAttachment.class;
                    break;
                case "P2P_RED_PACK_TIP":
                    beanClazz = OpenRedPackageAttachment.class;
                    break;
                case "LEVELUP":
                    beanClazz = LevelUpMsgAttachment.class;
                    break;
                case "CHAT_ROOM_TOP_MSG":
                    beanClazz = ChatRoomTopMsgAttachment.class;
                    break;
                case "GUARD_UPDATE":
                    beanClazz = GuardTipAttachment.class;
                    break;
                case "CHAT_ROOM_COMMON_MIDDLE_TIP":
                    beanClazz = HighLightTipAttachment.class;
                    break;
                case "CHAT_ROOM_TEXT_MSG":
                    beanClazz = ChatRoomMultiTipAttachment.class;
                    break;
                case "VOICE_LIVE_INTERACTIVE_MSG":
                    beanClazz = ChatRoomInteractiveAttachment.class;
                    break;
                case "FLOAT_SCREEN_MSG":
                    beanClazz = FloatScreenMsgAttachment.class;
                    break;
                case "BLIND_ROOM_SYS":
                    beanClazz = BlindFloatScreenMsgAttachment.class;
                    break;
                case "ACTIVITY_TWIN":
                    beanClazz = TwinScreenMsgAttachment.class;
                    break;
                case "CHAT_GUESS_MSG":
                    beanClazz = ChatGuessAttachment.class;
                    break;
                case "CHAT_CROPS_MSG":
                    beanClazz = ChatCropsAttachment.class;
                    break;
                case "REFRESH_USER_INFO":
                    beanClazz = RefreshUserInfoAttachment.class;
                    break;
                case "CLOSE_VOICE_ROOM":
                    beanClazz = CloseRoomAttach.class;
                    break;
                case "CHAT_ROOM_ENTER":
                    beanClazz = ChatRoomEnterAttachment.class;
                    break;
                case "VOICE_ROOM_USER_ROLE_UPDATE":
                    beanClazz = VoiceRoomUserRoleUpdateAttachment.class;
                    break;
                case "VOICE_ROOM_AWAIT_MIKE_UPDATE":
                    beanClazz = VoiceRoomApplySeatAttachment.class;
                    break;
                case "CHARGE_DIALOG":
                    beanClazz = ChargeDialogAttachment.class;
                    break;
                case "VOICE_ROOM_INVITE"://房间邀请上麦
                    beanClazz = VoiceRoomInviteAttachment.class;
                    break;
                case "VOICE_ROOM_EMOJI":
                    beanClazz = ChatRoomEmojiAttachment.class;
                    break;
                case "VOICE_ROOM_COUNT_DOWN_NEW":
                    beanClazz = ChatRoomCountdownAttachment.class;
                    break;
                case "VOICE_ROOM_REFRESH_HEAT":
                    beanClazz = VoiceRoomRefreshHeatAttachment.class;
                    break;
                case "VOICE_ROOM_PLAY_MUSIC":
                    beanClazz = ChatMelviTiaAttachment.class;
                    break;
                case "VOICE_ROOM_DYNAMIC_DATA":
                    beanClazz = ChatRoomDynamicDataAttachment.class;
                    break;
                case "VOICE_ROOM_INFO_SETTING":
                    beanClazz = ChatRoomInfoSettingAttachment.class;
                    break;
                case "VOICE_ROOM_CLEAN_MESSAGE":
                    beanClazz = ChatRoomClearMsgAttachment.class;
                    break;
                case "CHAT_ROOM_LOTTERY_MSG":
                    beanClazz = ChatRoomLotteryAttachment.class;
                    break;
                // The four contract types each get their own class, so creation, sender update,
                // receiver update and removal requests are parsed into different shapes.
                case "CREATE_CONTRACT":
                    beanClazz = ContractCreateAttachment.class;
                    break;
                case "SENDER_UPDATE_CONTRACT":
                    beanClazz = ContractSenderUpdateAttachment.class;
                    break;
                case "RECEIVER_UPDATE_CONTRACT":
                    beanClazz = ContractReceiverUpdateAttachment.class;
                    break;
                case "CONTRACT_REMOVE_APPLY":
                    beanClazz = ContractRemoveApplyAttachment.class;
                    break;
                case "VOICE_ROOM_TURTLE_MSG":
                    beanClazz = TurtleProcessTipAttachment.class;
                    break;
                case "VOICE_ROOM_TURTLE_MVP_MSG":
                    beanClazz = TurtleMVPAttachment.class;
                    break;
                case "BOTTLE_CHAT_MSG":
                    beanClazz = BottleChatAttachment.class;
                    break;
                case "NOBLE_LEVEL_UP":
                    beanClazz = NobilityUpMsgAttachment.class;
                    break;
                case "PRIVILEGE_UPGRADE_MSG":
                    beanClazz = RoomNobleUpgradeAttachment.class;
                    break;
                case "PACKAGE_DRESS_UP":
                    beanClazz = PackageDressUpAttachment.class;
                    break;
                case "P2P_MYSTERY_PHOTO_TIP":
                    beanClazz = PrivacyImageAttachment.class;
                    break;
                case "TREND_CHAT_MSG":
                    beanClazz = NewestTrendAttachment.class;
                    break;
                case "VOICE_ROOM_RED_PACKET":
                    beanClazz = ChatRoomRedPacketAttachment.class;
                    break;
                case "WORLD_HEAD_SYS":
                    beanClazz = WorldHeadSysAttachment.class;
                    break;
                // This type lives in the blind package rather than command, unlike the
                // neighbouring cases.
                case "VOICE_ROOM_BLIND_DATE_PUBLISH_HEART":
                    beanClazz = ToggleBlindResultAttachment.class;
                    break;
                case "GIFT_CDN_REFRESH":
                    beanClazz = GiftCDNRefreshAttachment.class;
                    break;
                case "VOICE_ROOM_BROADCAST"://房间全服播报
                    beanClazz = VoiceRoomCommonBroadcastAttachment.class;
                    break;
                case "STAR_SHARE_TYPE":
                    beanClazz = QChatStarVoiceRoomAttachment.class;
                    break;
                case "REFRESH_USER_QCHAT":
                    beanClazz = RefreshStarsAttachment.class;//刷新明星团中登录缓存用户信息
                    break;
                case "VOICE_ROOM_SHARE":
                    beanClazz = ShareVoiceRoomAttachment.class;
                    break;
                // Unknown types still get a bean, so after a successful parse getData is non-null
                // even for types this switch does not list; a new type needs its own case to get
                // its own class.
                default:
                    beanClazz = UnSupportAttachmentBean.class;
                    break;
            }
            // data is turned back into text and re-read into the chosen class; a null data object
            // throws here and is caught below, leaving attachBean unchanged.
            attachBean = (IAttachmentBean) JsonUtils.fromJson(data.toString(), beanClazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
