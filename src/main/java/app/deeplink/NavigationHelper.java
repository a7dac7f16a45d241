/*
 * A static facade for navigation. Link-based calls are handed to DeepLinkRouter. The typed helpers
 * build Bundles or RouteArgs for fixed ARouter paths and navigate straight away, either as a plain
 * push or for a result. DeepLinkRouter in turn calls back into these helpers, so the two classes
 * share the same path strings and argument keys.
 */
package app.deeplink;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.lannenia.peanut.bean.VoiceRoomCombineInfo;

import app.prefs.UserManager;
import app.svga.args.RouteArgs;

public class NavigationHelper {

    public static void openLink(String link, Bundle bundle) {
        DeepLinkRouter.handleLink(link, bundle);
    }

    public static void openPath(String path) {
        // A path given here is still parsed as a link by handleLink, not used as an ARouter path.
        openLink(path, null);
    }

    public static boolean isAllowedLink(String link) {
        return DeepLinkRouter.isAllowedLink(link);
    }


    public static void navigateTo(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation();
    }

    public static void navigateForResult(Activity activity, String path, Bundle bundle, int reqCode) {
        // The result comes back to the given Activity under reqCode.
        ARouter.getInstance().build(path).with(bundle).navigation(activity, reqCode);
    }


    /**
     * 打开用户信息
     */
    public static void openUserInfo(long uid) {
        navigateTo("/me/info", RouteArgs.uidArgs(uid));
    }

    /**
     * 打开单聊
     */
    public static void openSingleChat(String nickName, String avatar, String chatId, long uid) {
        // Always a single chat, with the isMua flag off and the follow flag on.
        openChatWithOptions(true, false, true, nickName, avatar, chatId, uid);
    }

    /**
     * 打开单聊
     */
    public static void openChat(boolean isSingle, String nickName, String avatar, String chatId, long uid) {
        openChatWithOptions(isSingle, false, true, nickName, avatar, chatId, uid);
    }

    /**
     * 打开单聊
     */
    public static void openChatWithOptions(boolean isSingle, boolean isMua, boolean isFollow, String nickName, String avatar, String chatId, long accid) {
        // isSingle selects the single or stranger chat path. The last argument is true when the
        // stored token is empty.
        navigateTo(isSingle ? "/chat/single" : "/chat/stranger",
                RouteArgs.userArgs(isFollow, nickName, avatar, chatId, accid, isMua, TextUtils.isEmpty(UserManager.getToken())));
    }

    public static void openChatRoom(long roomId, long chatRoomId, String name) {
        Bundle bundle1 = new Bundle();
        // These keys match those the chat-room branch reads from its link.
        bundle1.putLong("room_id", roomId);
        bundle1.putLong("im_room_id", chatRoomId);
        bundle1.putString("nick", name);
        NavigationHelper.navigateTo("/chat/chat_room", bundle1);
    }

    public static void openContractWall(Activity activity, long uid, int requestCode, String icon, String name) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putString("avatar", icon);
        bundle.putString("nick", name);
        navigateForResult(activity, "/me/contract_wall", bundle, requestCode);
    }

    /**
     * 打开礼物墙
     */
    public static void openGiftWall(long uid, int position, String from) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        // position is stored with putLong, so the receiving screen has to read it as a long.
        bundle.putLong("position", position);
        bundle.putString("arg_gift_wall_from", from);
        navigateTo("/me/gift_wall", bundle);
    }

    /**
     * 打开守护列表
     */
    public static void openGuardList(long uid) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        navigateTo("/me/gurad_list", bundle);
    }
    
    /**
     * 打开语音房
     */
    public static void openVoiceRoom(VoiceRoomCombineInfo infoBean, long voiceRoomId, Bundle extra, Interceptor interceptor) {
        // The interceptor is asked only when one is given. A true answer stops the room from
        // opening.
        if (interceptor != null && interceptor.shouldIntercept()) {
            return;
        }
        navigateTo("/chat/voice_room", RouteArgs.voiceRoomBundle(infoBean, voiceRoomId, extra));
    }

    public interface Interceptor {
        boolean shouldIntercept();
    }

    public static void openQChatChannel(long serverId, String isPrivacy, long channelId, long tabId, int pwdCheckType, boolean need_pwd, String password) {
        // All parameters go through starApplyArgs unchanged, including the password string.
        navigateTo("/main/Q_CHAT_CHANNEL", RouteArgs.starApplyArgs(serverId, isPrivacy, channelId, tabId, pwdCheckType, need_pwd, password));
    }
}
