/*
 * Collects the chat layer's message-type vocabulary as interface fields, which are implicitly
 * public static final. Built-in kinds take their int from the SDK's MsgTypeEnum through a method
 * call, so those values are not constant expressions and cannot be switch case labels. App-defined
 * kinds pair a string key with a literal int code, often declared side by side but sometimes far
 * apart. The literal codes run from 12 to 82 with no two equal and 23 free, so a new code should
 * take an unused value.
 */
package cn.lannenia.im.custom;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * 自定义消息类型
 */
public interface ChatConstant {

    // 未知类型
    int MESSAGE_TYPE_UNDEF = MsgTypeEnum.undef.getValue();
    // 文字
    int MESSAGE_TYPE_TEXT = MsgTypeEnum.text.getValue();
    // 图片
    int MESSAGE_TYPE_IMAGE = MsgTypeEnum.image.getValue();
    // 语音
    int MESSAGE_TYPE_AUDIO = MsgTypeEnum.audio.getValue();
    // 视频
    int MESSAGE_TYPE_VIDEO = MsgTypeEnum.video.getValue();
    // 地理位置
    int MESSAGE_TYPE_LOCATION = MsgTypeEnum.location.getValue();
    // 文件
    int MESSAGE_TYPE_FILE = MsgTypeEnum.file.getValue();
    // 音视频通话
    int MESSAGE_TYPE_AV_CHAT = MsgTypeEnum.avchat.getValue();
    // 通知
    int MESSAGE_TYPE_NOTIFICATION = MsgTypeEnum.notification.getValue();
    // 小灰条
    int MESSAGE_TYPE_TIP = MsgTypeEnum.tip.getValue();
    // 机器人
    int MESSAGE_TYPE_ROBOT = MsgTypeEnum.robot.getValue();
    // 自定义消息，需要通过 MsgAttachment 进一步识别类型
    int MESSAGE_TYPE_CUSTOM = MsgTypeEnum.custom.getValue();
    // 自定义提示语
    int MESSAGE_TYPE_TIP_TEXT_MSG = 13;
    // 自定义提示语带红色箭头
    String TIP_LOCAL = "tip_local";
    /**
     * Literal codes such as this one are constant expressions and can be case labels; its key is
     * TIP_LOCAL just above.
     */
    int MESSAGE_TYPE_TIP_LOCAL = 12;
    // app内视频通话
    String CHAT_AV = "chat_video_call_message";
    /**
     * Key text is lower-case snake case, unlike most keys here, so copy the text itself rather
     * than the constant name.
     */
    int MESSAGE_TYPE_AV_CHAT_CUSTOM = 14;
    //亲密度、表白
    String CHAT_INTIMACY = "CHAT_INTIMACY_INCR_COMMAND";
    /**
     * Key text is CHAT_INTIMACY_INCR_COMMAND, longer than the constant name.
     */
    int MESSAGE_TYPE_CHAT_INTIMACY = 15;

    //成为好友
    String CHAT_BECOME_FRIEND = "chat_become_friend_message";
    int MESSAGE_TYPE_BECOME_FRIEND = 16;

    //接机
    String CHAT_PICKUP = "CHAT_PICKUP";
    int MESSAGE_TYPE_CHAT_PICKUP = 17;

    //动态信息
    String CHAT_TREND = "CHAT_TREND";
    int MESSAGE_TYPE_CHAT_TREND = 18;
    //文本消息
    String TIP_TEXT_MSG = "TIP_TEXT_MSG";

    String FLOAT_SCREEN_MSG = "FLOAT_SCREEN_MSG";//飘屏消息
    String CHAT_ROOM_GIFT = "CHAT_ROOM_TIP";
    /**
     * Key text is CHAT_ROOM_TIP, not the constant name; codes 29 and 19 keep it apart from
     * CHAT_GIFT's CHAT_TIP.
     */
    int MESSAGE_TYPE_CHAT_ROOM_GIFT = 29;
    String CHAT_ROOM_TEXT_MSG = "CHAT_ROOM_TEXT_MSG";//文字消息
    /**
     * Key text begins VOICE_LIVE rather than CHAT_ROOM.
     */
    String CHAT_ROOM_INTERACTIVE_MSG = "VOICE_LIVE_INTERACTIVE_MSG";//多交互消息
    String CHAT_ROOM_REFRESH_MSG = "CHAT_ROOM_REFRESH_MSG";//刷新消息
    String CHAT_ROOM_TOP_MSG = "CHAT_ROOM_TOP_MSG";
    String CHAT_ROOM_COMMON_MIDDLE_TIP = "CHAT_ROOM_COMMON_MIDDLE_TIP";//房间公共消息
    String VOICE_ROOM_USER_ROLE_UPDATE = "VOICE_ROOM_USER_ROLE_UPDATE";//角色修改
    String VOICE_ROOM_AWAIT_MIKE_UPDATE = "VOICE_ROOM_AWAIT_MIKE_UPDATE";//待排麦更新
    String CHAT_GUESS_MSG = "CHAT_GUESS_MSG";//TA对你的了解有多少消息
    String CHAT_CROPS_MSG = "CHAT_CROPS_MSG";//同道交友消息
    /**
     * Key text is P2P_POKE_TIP; MESSAGE_TYPE_POKE (64), which shares its name stem, is declared
     * much further down.
     */
    String CHAT_POKE = "P2P_POKE_TIP";//用户poke消息


    String CHAT_GIFT = "CHAT_TIP";
    int MESSAGE_TYPE_CHAT_GIFT = 19;
    /**
     * Key text carries a _COMMAND suffix that the constant name lacks.
     */
    String CHAT_REFRESH = "CHAT_REFRESH_COMMAND";
    int MESSAGE_TYPE_CHAT_REFRESH = 20;
    String CHAT_DIAMOND_REFUND = "CHAT_DIAMOND_REFUND";
    int MESSAGE_TYPE_TIP_DIAMOND_REFUND = 21;
    //房间红包
    String VOICE_ROOM_RED_PACKET = "VOICE_ROOM_RED_PACKET";

    String P2P_RED_PACK = "P2P_RED_PACK";

    //点开红包 无论是否领取到
    String RECEIVE_GROUP_RED_PACK = "RECEIVE_GROUP_RED_PACK";

    /**
     * No key is declared beside codes 30 and 31; 30 is a separate value from
     * MESSAGE_TYPE_VOICE_ROOM_RED_PACKET (73) further down.
     */
    int MESSAGE_TYPE_CHAT_ROOM_RED_PACKAGE = 30;
    int MESSAGE_TYPE_OPEN_RED_PACKAGE = 31;

    //拒绝视频通话
    String VIDEO_HANG_UP_FAIL = "VIDEO_HANG_UP_FAIL";
    int MESSAGE_VIDEO_HANG_UP_FAIL = 27;

    //视频接听拨打第三方陪聊刷新
    String TAKE_PAY_MSG = "TAKE_PAY_MSG";
    int MESSAGE_TYPE_TAKE_PAY_MSG = 22;

    //房间公屏消息
    String PUBLIC_SCREEN = "PUBLIC_SCREEN";
    int MESSAGE_TYPE_PUBLIC_SCREEN = 33;


    //等级提升
    String LEVEL_UP = "LEVELUP";
    /**
     * Its key text LEVELUP has no underscore, unlike the constant name.
     */
    int MESSAGE_TYPE_LEVEL_UP = 32;

    String BOTTLE_CHAT_MSG = "BOTTLE_CHAT_MSG";
    String VIDEO_VIOLATION_WARN = "VIDEO_VIOLATION_WARN";

    String GUARD_UPDATE = "GUARD_UPDATE";
    int MESSAGE_TYPE_GUARD_UPDATE = 37;

    //网易云信呼叫
    String NRTC_NETCALL = "nrtc_netcall";
    /**
     * Its key text is lower case, unlike the constant name.
     */
    int MESSAGE_TYPE_NETC_NETCALL = 43;


    //P2P提醒
    String P2P_RED_PACK_TIP = "P2P_RED_PACK_TIP";

    //第三方关闭房间消息
    String CLOSE_VOICE_ROOM = "CLOSE_VOICE_ROOM";

    String FEMALE_MALE_TEXT_NOTICE = "FEMALE_MALE_TEXT_NOTICE";
    int FEMALE_MALE_TEXT_TIP = 26;

    String CHAT_ROOM_ENTER = "CHAT_ROOM_ENTER";
    /**
     * Key text is CHAT_DELETE_FRIEND_COMMAND; no int code with this name stem appears in this
     * interface.
     */
    String DELETE_FRIEND = "CHAT_DELETE_FRIEND_COMMAND";


    /**
     * These contract keys have no int codes here; CREATE_CONTRACT and CONTRACT_CREATE are two
     * distinct keys despite sharing words.
     */
    String CONTRACT_REMOVE_APPLY = "CONTRACT_REMOVE_APPLY";
    String CREATE_CONTRACT = "CREATE_CONTRACT";
    String SENDER_UPDATE_CONTRACT = "SENDER_UPDATE_CONTRACT";
    String RECEIVER_UPDATE_CONTRACT = "RECEIVER_UPDATE_CONTRACT";
    String CONTRACT_CREATE = "CONTRACT_CREATE";

    String REAL_AUTH_STATUS = "REAL_AUTH_STATUS";

    //刷新用户信息
    String REFRESH_USER_QCHAT = "REFRESH_USER_QCHAT";
    String REFRESH_USER_INFO = "REFRESH_USER_INFO";

    /**
     * From here to MESSAGE_BOTTLE_CHAT_MSG the codes share name stems with keys declared above, so
     * a key and its code can sit far apart; 67 breaks from the neighbouring 36 to 46 range.
     */
    int MESSAGE_TYPE_REAL_AUTH_STATUS = 46;
    int MESSAGE_TYPE_CHAT_ROOM_TEXT_MSG = 41;
    int MESSAGE_TYPE_CHAT_ROOM_INTERACTIVE_MSG = 42;
    int MESSAGE_TYPE_FLOAT_SCREEN_MSG = 40;
    int MESSAGE_TYPE_CHAT_ROOM_COMMON_MIDDLE_TIP = 39;
    int MESSAGE_TYPE_VIDEO_VIOLATION_WARN = 38;
    int MESSAGE_TYPE_CHAT_ROOM_TOP_MSG = 36;
    int MESSAGE_TYPE_CHAT_GUESS_MSG = 44;
    int MESSAGE_TYPE_CHAT_CROPS_MSG = 45;
    int MESSAGE_BOTTLE_CHAT_MSG = 67;

    String UN_KNOW = "un_know";
    //首聊奖励
    int MESSAGE_TYPE_FIRST_CHAT_REWARD = 47;


    int MESSAGE_TYPE_REFRESH_USER_INFO = 48;


    //房间关闭消息
    int MESSAGE_TYPE_CLOSE_ROOM = 49;


    //进房间成功消息
    int MESSAGE_TYPE_CHAT_ROOM_ENTER = 50;

    //用户身份变换
    int MESSAGE_TYPE_VOICE_ROOM_USER_ROLE_UPDATE = 51;

    //房间待排麦更新广播
    int MESSAGE_TYPE_VOICE_ROOM_AWAIT_MIKE_UPDATE = 52;

    //付费弹窗消息
    String CHARGE_DIALOG = "CHARGE_DIALOG";
    int MESSAGE_TYPE_CHARGE_DIALOG = 53;

    //房间邀请免费广播
    int MESSAGE_TYPE_VOICE_ROOM_INVITE = 54;

    String VOICE_ROOM_INVITE = "VOICE_ROOM_INVITE";//房间邀请免费广播


    String VOICE_ROOM_EMOJI = "VOICE_ROOM_EMOJI";//房间表情广播
    int MESSAGE_TYPE_VOICE_ROOM_EMOJI = 55;

    //女性音频发布提醒
    int MESSAGE_TYPE_FEMALE_VOICE_SEND = 56;

    /**
     * Key text ends in _NEW, which the constant name omits.
     */
    String VOICE_ROOM_COUNT_DOWN = "VOICE_ROOM_COUNT_DOWN_NEW";
    int MESSAGE_TYPE_VOICE_ROOM_COUNT_DOWN = 57;

    String VOICE_ROOM_REFRESH_HEAT = "VOICE_ROOM_REFRESH_HEAT";
    int MESSAGE_TYPE_VOICE_ROOM_REFRESH_HEAT = 58;

    String VOICE_ROOM_PLAY_MUSIC = "VOICE_ROOM_PLAY_MUSIC";
    int MESSAGE_TYPE_VOICE_ROOM_MUSIC = 59;
    //刷新人气值
    String VOICE_ROOM_DYNAMIC_DATA = "VOICE_ROOM_DYNAMIC_DATA";
    int MESSAGE_TYPE_VOICE_ROOM_DYNAMIC_DATA = 60;

    String VOICE_ROOM_INFO_SETTING = "VOICE_ROOM_INFO_SETTING";
    int MESSAGE_TYPE_VOICE_ROOM_INFO_SETTING = 61;


    String VOICE_ROOM_CLEAN_MESSAGE = "VOICE_ROOM_CLEAN_MESSAGE";//全员禁言消息
    int MESSAGE_TYPE_CLEAN_MESSAGE = 62;

    /**
     * Key text begins CHAT_ROOM even though the constant is named for a voice room.
     */
    String VOICE_ROOM_LOTTERY = "CHAT_ROOM_LOTTERY_MSG";//抽奖消息
    int MESSAGE_TYPE_LOTTERY = 63;

    /**
     * Shares its name stem with CHAT_POKE near the top of this interface.
     */
    int MESSAGE_TYPE_POKE = 64;

    String VOICE_ROOM_TURTLE_MSG = "VOICE_ROOM_TURTLE_MSG";
    /**
     * Codes 65 and 66 share name stems with VOICE_ROOM_TURTLE_MSG here and
     * VOICE_ROOM_TURTLE_MVP_MSG near the end.
     */
    int MESSAGE_TYPE_TURTLE_TIP = 65;
    int MESSAGE_TYPE_TURTLE_MVP = 66;

    /**
     * Codes 68 and 69 share name stems with NOBLE_LEVEL_UP and NOBLE_LEVEL_UPGRADLE, declared near
     * the end.
     */
    int MESSAGE_NOBLE_LEVEL_UP = 68;
    int MESSAGE_NOBLE_UPGRADLE = 69;
    int MESSAGE_PRIVACY_IMAGE_TYPE = 70;

    int MESSAGE_PACKAGE_DRESS_UP = 71;

    String PACKAGE_DRESS_UP = "PACKAGE_DRESS_UP";
    String VOICE_DYNAMIC_BANNER = "VOICE_DYNAMIC_BANNER";
    String VOICE_ROOM_BROADCAST = "VOICE_ROOM_BROADCAST";

    int NEWEST_TREND_CHAT_MSG = 72;

    String TREND_CHAT_MSG = "TREND_CHAT_MSG";
    /**
     * Separate from MESSAGE_TYPE_CHAT_ROOM_RED_PACKAGE (30); shares its stem with the
     * VOICE_ROOM_RED_PACKET key.
     */
    int MESSAGE_TYPE_VOICE_ROOM_RED_PACKET = 73;

    String VOICE_ROOM_BLIND_DATE_PUBLISH_HEART = "VOICE_ROOM_BLIND_DATE_PUBLISH_HEART";
    int MESSAGE_TYPE_BLIND_ROOM_PUBLISH_HEART = 74;

    int MESSAGE_TYPE_BLIND_FLOAT_SCREEN_MSG = 75;

    int MESSAGE_TYPE_ACTIVITY_TWIN_MSG = 76;

    int MESSAGE_TYPE_COMMON_BROADCAST = 77;

    String AUDIO_CHAT_REQUEST = "AUDIO_CHAT_REQUEST";//语音接聊发送
    String VIDEO_CHAT_REQUEST = "VIDEO_CHAT_REQUEST";//视频接聊发送


    int Q_CHAT_STAR_CHAT_MSG = 78;

    int Q_CHAT_STAR_INFO = 79;
    int MESSAGE_TYPE_COLLECT = 80;

    int MESSAGE_TYPE_LOCAL_SHARE = 81;
    String VOICE_ROOM_LOCAL_SHARE = "VOICE_ROOM_LOCAL_SHARE";

    String WORLD_HEAD_SYS = "WORLD_HEAD_SYS";

    int MESSAGE_TYPE_SHARE_ROOM = 82;
    String VOICE_ROOM_SHARE = "VOICE_ROOM_SHARE";

    String BLIND_ROOM_SYS = "BLIND_ROOM_SYS";


    String GIFT_CDN_REFRESH = "GIFT_CDN_REFRESH";

    String PASSIVE_MATCH_ATTACH = "PASSIVE_MATCH_ATTACH";

    String ADD_FRIENDS_ATTACH = "ADD_FRIENDS_ATTACH";
    /**
     * Key text is BAN_ATTACH, not the constant name.
     */
    String BAN_VIDEO = "BAN_ATTACH";
    String ACTIVITY_TWIN = "ACTIVITY_TWIN";

    String VIDEO_STOP = "VIDEO_STOP";//视频结束

    /**
     * Both key texts start VIDEO_MATCH rather than AV_MATCH.
     */
    String AV_MATCH_CONNECT = "VIDEO_MATCH_CONNECT";//匹配连接成功
    String AV_MATCH_CALLING = "VIDEO_MATCH_CALLING";//提醒对方接听

    /**
     * Codes 24, 25, 28, 34 and 35 sit in the low range and share name stems with VIDEO_STOP,
     * VIDEO_CHAT_REQUEST, AUDIO_CHAT_REQUEST and the two AV_MATCH keys.
     */
    int MESSAGE_TYPE_VIDEO_STOP = 24;
    int MESSAGE_TYPE_VIDEO_CHAT_REQUEST = 25;
    int MESSAGE_TYPE_AUDIO_CHAT_REQUEST = 28;
    int MESSAGE_TYPE_AV_MATCH_CALLING = 34;

    int MESSAGE_TYPE_AV_MATCH_CONNECT = 35;


    String STAR_SHARE_TYPE = "STAR_SHARE_TYPE";

    /**
     * Key text is PRIVILEGE_UPGRADE_MSG; the UPGRADLE spelling belongs only to the constant name.
     */
    String NOBLE_LEVEL_UPGRADLE = "PRIVILEGE_UPGRADE_MSG"; //贵族升级进度消息
    String NOBLE_LEVEL_UP = "NOBLE_LEVEL_UP";              //贵族等级提升

    String VOICE_ROOM_COLLECT = "VOICE_ROOM_COLLECT";
    String VOICE_ROOM_TURTLE_MVP_MSG = "VOICE_ROOM_TURTLE_MVP_MSG";

    /**
     * Neither of these keys has an int code with a matching name stem in this interface.
     */
    String GROUP_RANDOM_GIFT_RED_PACK = "GROUP_RANDOM_GIFT_RED_PACK";
    String P2P_MYSTERY_PHOTO_TIP = "P2P_MYSTERY_PHOTO_TIP";

}
