/*
 * Turns a link string into an in-app screen, dialog or action. handleLink trims the string and
 * then sends it to one branch. A plain web address opens a web page or web dialog. A link in the
 * app's custom scheme is matched by prefix, and its query parameters are turned into ARouter paths
 * and Bundles, dialogs, chat-room joins or voice-room entry. Branches that need a host screen find
 * the foreground Activity through getCurrentActivity. isAllowedLink is a separate check against a
 * fixed list of link prefixes. It works on the same scheme but handleLink never calls it.
 */
package app.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.chat.ChatRoomManager;
import app.chat.callback.EnterCallback;
import app.chat.callback.RoomJoinResult;
import app.common.ui.ViewHelpersKt;
import app.prefs.UserManager;
import app.svga.args.RouteArgs;
import app.svga.provider.ProviderLoader;
import app.ui.PermissionUtil;
import app.ui.toast.ToastUtils;
import app.core.common.stat.EventTracker;
import app.voiceroom.dialog.RechargeDialog;
import app.voiceroom.dialog.WebViewDialogFragment;
import app.voiceroom.ui.RoomEntryManager;
import app.voiceroom.ui.VoiceRoomManager;

import cn.mgg.planet.R;
import cn.lannenia.im.bean.keep.BaseUser;
import cn.lannenia.peanut.bean.VoiceRoomCombineInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weli.work.route.provider.DialogFragmentProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外部路由分发
 */
public class DeepLinkRouter {


    /**
     * Public and mutable, filled once by the static block below. isAllowedLink matches against it
     * after cutting off the query, so entries must be written without any "?" part.
     */
    public static List<String> allowedLinks = new ArrayList<>();

    static {
        allowedLinks.add("wlpeanut://main/tab");
        allowedLinks.add("wlpeanut://login");
        allowedLinks.add("wlpeanut://me/rose/buy");
        allowedLinks.add("wlpeanut://me/vip/info");
        allowedLinks.add("wlpeanut://me/rose/record");
        allowedLinks.add("wlpeanut://me/setting");
        allowedLinks.add("wlpeanut://me/wallet");
        allowedLinks.add("wlpeanut://me/info/edit");
        allowedLinks.add("wlpeanut://me/avatar/upload");
        allowedLinks.add("wlpeanut://me/id_card/auth");
        allowedLinks.add("wlpeanut://webview/pop");
        allowedLinks.add("wlpeanut://webview/back");
        allowedLinks.add("wlpeanut://barrage/msg/list");
        allowedLinks.add("wlpeanut://mine/shop/diamond");
        allowedLinks.add("wlpeanut://notification/friends");
        allowedLinks.add("wlpeanut://trend/user");
        allowedLinks.add("wlpeanut://trend/recommend");
        allowedLinks.add("wlpeanut://trend/detail");
        allowedLinks.add("wlpeanut://vip/unlock/shop");
        allowedLinks.add("wlpeanut://setting/video/female");
        allowedLinks.add("wlpeanut://alert/checkin");
        allowedLinks.add("wlpeanut://userinfo/edit");
        allowedLinks.add("wlpeanut://chat/p2p");
        allowedLinks.add("wlpeanut://chat/chatroom");
        allowedLinks.add("wlpeanut://back/pack/list");
        allowedLinks.add("wlpeanut://quick/match");
        allowedLinks.add("wlpeanut://trend/post");
        allowedLinks.add("wlpeanut://real/auth");
        allowedLinks.add("wlpeanut://market/details");
        allowedLinks.add("wlpeanut://gift/wall");
        allowedLinks.add("wlpeanut://voice/room/create");
        allowedLinks.add("wlpeanut://voice/room/live");
        allowedLinks.add("wlpeanut://voice/room/gift");
        allowedLinks.add("wlpeanut://trend/mine/autochat");
        allowedLinks.add("wlpeanut://littlepaper/create");
        allowedLinks.add("wlpeanut://littlepaper/gain");
        allowedLinks.add("wlpeanut://planet/create/normal");
        allowedLinks.add("wlpeanut://planet/edit/group_manager");
        allowedLinks.add("wlpeanut://planet/edit/privacy_manager");
        allowedLinks.add("wlpeanut://planet/find");
        allowedLinks.add("wlpeanut://planet/detail");
        allowedLinks.add("wlpeanut://message/system_message");
        allowedLinks.add("wlpeanut://store/beatiful_ID");
    }


    /**
     * Parse failures and missing parameters end the call quietly: either by returning or by
     * catching and printing the exception. No result is reported to the caller. The incoming
     * bundle is used only by the settings branch.
     */
    public static void handleLink(String url, Bundle bundle) {
        if (TextUtils.isEmpty(url)) return;
        // Trimmed before the second emptiness check, so a whitespace-only link also does nothing.
        url = url.trim();
        if (TextUtils.isEmpty(url))
            return;
        // Web addresses are tested first, so a custom-scheme link never reaches this branch. The
        // scheme links are then tested with startsWith in order, and the first match wins. Any new
        // prefix that extends an existing one must go above it.
        if (Patterns.WEB_URL.matcher(url).matches()) {
            String originUrl = url;
            String popup = Uri.parse(url).getQueryParameter("popup");
            // Any non-empty "popup" value, not only "1", shows the page as a dialog over the
            // current FragmentActivity. If there is no such host, nothing opens.
            if (!TextUtils.isEmpty(popup)) {
                Activity activity = getCurrentActivity();
                if (activity == null) return;
                if (!(activity instanceof FragmentActivity)) return;
                WebViewDialogFragment.Companion.show(originUrl, ((FragmentActivity) activity).getSupportFragmentManager());
            } else {
                //普通网站 到 webview
                navigateTo("/web/activity", RouteArgs.webUrlArgs(originUrl));
            }
        } else if (url.startsWith("wlpeanut://main/tab")) {
            // For example, index=2 opens the main screen with tab 2. A missing index does nothing,
            // and a non-numeric one is caught below.
            String index = Uri.parse(url).getQueryParameter("index");
            if (!TextUtils.isEmpty(index)) {
                try {
                    navigateTo("/main/main", RouteArgs.tabArgs(Integer.parseInt(index)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (url.startsWith("wlpeanut://login")) {
            ARouter.getInstance().build("/login/login").navigation();
        } else if (url.startsWith("wlpeanut://me/rose/buy")) {
            ARouter.getInstance().build("/me/rose/buy").navigation();
        } else if (url.startsWith("wlpeanut://me/vip/info")) {
            //vip购买界面
            ARouter.getInstance().build("/me/vip/buy").navigation();
        } else if (url.startsWith("wlpeanut://me/rose/record")) {
            ARouter.getInstance().build("/me/rose/record").navigation();
        } else if (url.startsWith("wlpeanut://me/contact")) {
            //联系客服
            try {
                // Default chat target, used when the link has no app_id or name parameter.
                String id = "5736279";
                String name = "客服小助手";
                Uri uri = Uri.parse(url);
                String nimId = uri.getQueryParameter("app_id");
                String nameTxt = uri.getQueryParameter("name");
                if (nimId != null) {
                    id = nimId;
                }
                if (nameTxt != null) {
                    name = nameTxt;
                }
                // The same id string is passed both as the chat id and, parsed to a long, as the
                // uid. A non-numeric app_id therefore throws and is caught, and no chat opens.
                NavigationHelper.openSingleChat(name, "", id, Long.parseLong(id));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("wlpeanut://me/setting")) {
            //  个人设置
            ARouter.getInstance().build("/setting/setting").with(bundle).navigation();
        } else if (url.startsWith("wlpeanut://me/wallet")) {
            //  钱包页面
            ARouter.getInstance().build("/wallet/wallet").navigation();
        } else if (url.startsWith("wlpeanut://me/info/edit")) {
            String from = "";
            try {
                Uri uri = Uri.parse(url);
                // getQueryParameter returns null when "location" is absent, so "position" may be
                // passed as null rather than "".
                from = uri.getQueryParameter("location");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ARouter.getInstance().build("/me/info/edit").withString("position", from).navigation();
        } else if (url.startsWith("wlpeanut://me/avatar/upload")) {
            navigateTo("/me/info/upload_avatar", null);
        } else if (url.startsWith("wlpeanut://me/id_card/auth")) {
            navigateTo("/me/name_verify", null);
        } else if (url.startsWith("wlpeanut://barrage/msg/list")) {
            navigateTo("/message/danmu", null);
        } else if (url.startsWith("wlpeanut://mine/shop/diamond")) {
            //mine 充值界面
            try {
                Uri uri = Uri.parse(url);
                String popupStr = uri.getQueryParameter("popup");
                String id = uri.getQueryParameter("goods_id");
                // Stays null when goods_id is missing or not a number. The recharge screen or
                // dialog then opens without a preselected item.
                Bundle extra = null;
                try {
                    long idNum = Long.parseLong(id);
                    extra = new Bundle();
                    extra.putLong("id", idNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the exact value "1" shows the recharge dialog. Any other value, or none,
                // opens the full recharge screen with the extra.
                if (TextUtils.equals(popupStr, "1")) {
                    Activity activity = getCurrentActivity();
                    if (activity == null) {
                        // Without a FragmentActivity host, it falls back to the full screen and
                        // drops the goods id.
                        navigateTo("/setting/recharge", null);
                        return;
                    }
                    if (!(activity instanceof FragmentActivity)) {
                        navigateTo("/setting/recharge", null);
                        return;
                    }
                    RechargeDialog.Launcher.show(((FragmentActivity) activity).getSupportFragmentManager(), extra);
                } else {
                    navigateTo("/setting/recharge", extra);
                }
            } catch (Exception e) {
                // If anything above throws, the recharge screen still opens, without the extra.
                navigateTo("/setting/recharge", null);
                e.printStackTrace();
            }
        } else if (url.startsWith("wlpeanut://notification/friends")) {
            navigateTo("/message/interactive/list", null);
        } else if (url.startsWith("wlpeanut://trend/user")) {
            //用户个人主页
            Uri uri = Uri.parse(url);
            long uid = 0;
            try {
                // A missing uid makes parseLong(null) throw NumberFormatException. The branch then
                // returns without opening a profile.
                uid = Long.parseLong(uri.getQueryParameter("uid"));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            NavigationHelper.openUserInfo(uid);
        } else if (url.startsWith("wlpeanut://trend/recommend")) {
            //推荐人列表
            navigateTo("/trend/trend_recommend", null);
        } else if (url.startsWith("wlpeanut://trend/detail")) {
            //动态详情
            Uri uri = Uri.parse(url);
            long trendId = 0;
            try {
                // Same rule as the user branch: a missing or non-numeric trend_id ends the call
                // before any navigation.
                trendId = Long.parseLong(uri.getQueryParameter("trend_id"));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            navigateTo("/trend/trend_detail", RouteArgs.trendArgs(trendId));
        } else if (url.startsWith("wlpeanut://vip/unlock/shop")) {
            //打开vip 购买界面
            Activity activity = getCurrentActivity();
            // instanceof is false for null, so nothing happens when no foreground Activity is
            // found. The provider is loaded only after a host is known.
            if (activity instanceof AppCompatActivity) {
                DialogFragmentProvider provider = (DialogFragmentProvider) ProviderLoader.loadProvider("/me/unlock_vip");
                provider.show((AppCompatActivity) activity);
            }
        } else if (url.startsWith("wlpeanut://setting/video/female")) {
            //聊天设置
            navigateTo("/me/chat_setting", null);
        } else if (url.startsWith("wlpeanut://userinfo/edit")) {
            //编辑用户信息
            navigateTo("/me/info/edit", null);
        } else if (url.startsWith("wlpeanut://chat/p2p")) {
            //打开单聊
            try {
                Uri uri = Uri.parse(url);
                String uid = uri.getQueryParameter("uid");
                String nimId = uri.getQueryParameter("nim_id");
                String nickName = uri.getQueryParameter("nick_name");
                String avatar = uri.getQueryParameter("avatar");
                // Both uid and nim_id are required. nick_name and avatar may be null and are
                // passed on as they are.
                if (TextUtils.isEmpty(uid)) return;
                if (TextUtils.isEmpty(nimId)) return;
                // Only uid is trimmed before parsing. For example, uid=" 42" gives 42, while a
                // non-numeric uid is caught below.
                NavigationHelper.openSingleChat(nickName, avatar, nimId, Long.parseLong(uid.trim()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("wlpeanut://system/notification/setting")) {
            //系统通知栏设置
            Activity activity = getCurrentActivity();
            // The notification settings need an Activity to start from, so the branch does nothing
            // without one.
            if (activity == null) return;
            PermissionUtil.openNotificationSettings(activity);
        } else if (url.startsWith("wlpeanut://chat/chatroom")) {
            //打开聊天室
            try {
                Uri uri = Uri.parse(url);
                String roomId = uri.getQueryParameter("room_id");
                String imRoomId = uri.getQueryParameter("im_room_id");
                String name = uri.getQueryParameter("name");
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }
                // A final copy is needed because the anonymous callback below can only capture
                // effectively final locals, and name was reassigned above.
                final String queryParameter = name;
                if (TextUtils.isEmpty(roomId)) return;
                if (TextUtils.isEmpty(imRoomId)) return;
                // Both ids are parsed before the join. A non-numeric id therefore throws here and
                // no join is tried.
                final long roomIdNum = Long.parseLong(roomId);
                final long imRoomIdNum = Long.parseLong(imRoomId);
                ChatRoomManager.enterChatRoom(imRoomId, "", name, new HashMap<>(), new EnterCallback() {
                    @Override
                    public void onSuccess(RoomJoinResult result) {
                        // The chat-room screen opens only after the join succeeds, using the ids
                        // parsed above.
                        NavigationHelper.openChatRoom(roomIdNum, imRoomIdNum, queryParameter);
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        // The callback may run after the original screen has gone, so the
                        // foreground Activity is looked up again here. No toast is shown if there
                        // is none.
                        Activity activity = getCurrentActivity();
                        if (activity == null) return;
                        ToastUtils.showToast(activity, activity.getString(R.string.join_chat_room_failed));
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("wlpeanut://back/pack/list")) {
            try {
                Uri uri = Uri.parse(url);
                String from = uri.getQueryParameter("from");
                Bundle bundle1 = null;
                // "from" is forwarded only when present. Otherwise the backpack screen gets a null
                // bundle.
                if (!TextUtils.isEmpty(from)) {
                    bundle1 = new Bundle();
                    bundle1.putString("from", from);
                }
                NavigationHelper.navigateTo("/me/back_pack", bundle1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("wlpeanut://trend/post")) {
            try {
                NavigationHelper.navigateTo("/trend/post", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("wlpeanut://real/auth")) {
            try {
                // Opens real-name verification only when the user's status is "none". A user who
                // is already verified or in progress gets nothing.
                if (UserManager.getUserInfo().isRealAuthNone()) {
                    NavigationHelper.navigateTo("/me/real_auth", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("wlpeanut://market/details")) {
            // The Activity is needed both for the default package name and to start the store
            // Intent.
            Activity activity = getCurrentActivity();
            if (activity == null) return;
            try {
                Uri uri = Uri.parse(url);
                String packaName = uri.getQueryParameter("pkg");
                if (TextUtils.isEmpty(packaName)) {
                    // Without a pkg parameter, the store page for this app's own package is
                    // opened.
                    packaName = activity.getPackageName();
                }
                packaName = packaName.trim();
                uri = Uri.parse("market://details?id=" + packaName);
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                // The flag lets the store open in its own task, separate from the current one.
                likeIng.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(likeIng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("wlpeanut://gift/wall")) {
            //礼物墙
            try {
                Uri uri = Uri.parse(url);
                String uid = uri.getQueryParameter("uid");
                if (!TextUtils.isEmpty(uid)) {
                    // parseInt limits uid to the int range. A larger uid throws and is caught, and
                    // no gift wall opens. The result is then widened to long.
                    NavigationHelper.openGiftWall(Integer.parseInt(uid), 0, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("wlpeanut://voice/room/create")) {
            //开播
            Activity activity = getCurrentActivity();
            if (activity instanceof FragmentActivity) {
                // Needs a FragmentActivity host. With none, including null, no room is created.
                ViewHelpersKt.enterVoiceRoom((FragmentActivity) activity, null);
            }
        } else if (url.startsWith("wlpeanut://voice/room/live")) {
            //打开语音房
            try {
                Uri uri = Uri.parse(url);
                String roomId = uri.getQueryParameter("room_id");
                String jumpFrom = uri.getQueryParameter("jump_from");
                String openGift = uri.getQueryParameter("open_gift");
                String followUid = uri.getQueryParameter("follow_uid");
                String followName = uri.getQueryParameter("follow_name");
                // room_id is the only required parameter. The others only shape the entry bundle.
                if (TextUtils.isEmpty(roomId)) return;
                Activity activity = getCurrentActivity();
                if (!TextUtils.isEmpty(jumpFrom) && activity != null) {
                    // The jump_from value is recorded as an event before room_id is parsed. A
                    // non-numeric room_id still leaves that event recorded, then fails at the
                    // parse below.
                    EventTracker.track(activity, jumpFrom);
                }
                BaseUser followUser = null;
                // A follow user is built only when both name and uid are present and the uid
                // parses to a non-zero number. Otherwise null is passed.
                if (!TextUtils.isEmpty(followName) && !TextUtils.isEmpty(followUid)) {
                    try {
                        long uid = Long.parseLong(followUid);
                        if (uid != 0) {
                            followUser = new BaseUser("", uid, followName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // open_gift counts as true only for the exact value "1".
                Bundle extra = RoomEntryManager.INSTANCE.buildRoomBundleWithUser(jumpFrom, false, TextUtils.equals(openGift, "1"), followUser);
                // The completion callback ignores its result and returns null.
                RoomEntryManager.INSTANCE.enterRoom(null, Long.parseLong(roomId), extra, result -> null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("wlpeanut://voice/room/gift")) {
            //打开语音房礼物
            VoiceRoomCombineInfo infoBean = VoiceRoomManager.Companion.getInstance().getRoomBean();
            // The gift link only works while a voice room is the current one in VoiceRoomManager.
            // Otherwise it does nothing.
            if (infoBean == null) return;
            if (infoBean.getVoice_room() == null) return;
            // Reopens the current room with the second flag set to true, where the live-room
            // branch passes false in that position.
            Bundle extra = RoomEntryManager.INSTANCE.buildRoomBundle("", true, false);
            NavigationHelper.openVoiceRoom(infoBean, infoBean.getVoice_room().getVoice_room_id(), extra, null);
        } else if (url.startsWith("wlpeanut://trend/mine/autochat")) {
            //自动问候
            NavigationHelper.navigateTo("/me/sollatix_message", null);
        } else if (url.startsWith("wlpeanut://littlepaper/create")) {
            //小纸条
            NavigationHelper.navigateTo("/message/issue_drifting_bottle", null);
        } else if (url.startsWith("wlpeanut://littlepaper/gain")) {
            //小纸条
            NavigationHelper.navigateTo("/message/watch_small_note", null);
        } else if (url.startsWith("wlpeanut://store/beatiful_ID")) {
            NavigationHelper.navigateTo("/pretty/num/shop", null);
        } else if (url.startsWith("wlpeanut://planet/create/normal")) {
            //创建普通星球
            NavigationHelper.navigateTo("/main/CREATE_STAR", null);
        } else if (url.startsWith("wlpeanut://planet/edit/group_manager")) {
            //群管理
            Uri uri = Uri.parse(url);
            // This branch reads "serverId" in camelCase, while the planet detail branch reads
            // "server_id".
            String serverId = uri.getQueryParameter("serverId");
            if (!TextUtils.isEmpty(serverId)) {
                try {
                    Bundle bundle1 = new Bundle();
                    // A non-numeric serverId throws here and is caught, so no screen opens.
                    bundle1.putLong("star_id", Long.parseLong(serverId));
                    NavigationHelper.navigateTo("/main/STAR_IDENTITY_GROUPS", bundle1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (url.startsWith("wlpeanut://planet/find")) {
            //发现星球
            NavigationHelper.navigateTo("/planet/find", null);
        } else if (url.startsWith("wlpeanut://planet/edit/privacy_manager")) {
            Uri uri = Uri.parse(url);
            // Same parameter and parsing rule as the group manager branch, but it opens the
            // privacy screen.
            String serverId = uri.getQueryParameter("serverId");
            if (!TextUtils.isEmpty(serverId)) {
                try {
                    Bundle bundle1 = new Bundle();
                    bundle1.putLong("star_id", Long.parseLong(serverId));
                    NavigationHelper.navigateTo("/main/STAR_PRIVACY", bundle1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (url.startsWith("wlpeanut://quick/match")) {
            //快速匹配
            RoomEntryManager.INSTANCE.leaveCurrentRoom();
        } else if (url.startsWith("wlpeanut://planet/detail")) {
            Uri uri = Uri.parse(url);
            String serverId = uri.getQueryParameter("server_id");
            String autoJoin = uri.getQueryParameter("auto_join");
            if (TextUtils.isEmpty(serverId)) return;
            // auto_join must be present for the screen to open, but its value is not passed on. A
            // FragmentActivity host is also required even though navigation goes through ARouter.
            if (TextUtils.isEmpty(autoJoin)) return;
            Activity activity = getCurrentActivity();
            if (!(activity instanceof FragmentActivity)) return;
            try {
                long id = Long.parseLong(serverId);
                Bundle bundle1 = new Bundle();
                bundle1.putLong("star_id", id);
                NavigationHelper.navigateTo("/main/not_add_star", bundle1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("wlpeanut://message/system_message")) {
            Uri uri = Uri.parse(url);
            String type = uri.getQueryParameter("type");
            // Without a type, nothing opens. With one, it is passed as "message_type".
            if (!TextUtils.isEmpty(type)) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("message_type", type);
                NavigationHelper.navigateTo("/message/system_notice", bundle1);
            }
        }
    }


    /**
     * A null bundle is handed to ARouter as is. Pages with no arguments call this with null.
     */
    public static void navigateTo(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation();
    }

    /**
     * 通过反射从 ActivityThread 中取出第一个未暂停的 Activity
     */
    public static Activity getCurrentActivity() {
        // Reads the process's ActivityThread and its activity record map through reflection. Any
        // failure, such as a missing field, is caught, and the method returns null.
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            // Returns the Activity of the first record whose paused flag is false, in the map's
            // own iteration order. If all records are paused, it falls through to null.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static boolean isAllowedLink(String link) {
        if (!TextUtils.isEmpty(link)) {
            if (link.contains("?")) {
                link = link.substring(0, link.indexOf("?"));
            }
            return allowedLinks.contains(link);
        }
        return false;
    }
}
