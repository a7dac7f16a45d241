/*
 * Static factories that build Bundle argument sets for screen navigation, each under fixed string
 * keys that receivers must read by the same names. Shorter overloads delegate to fuller ones with
 * defaults, and several builders omit a key rather than write an empty or non-positive value, so
 * receivers must treat a missing key as the default.
 */
package app.svga.args;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class RouteArgs {

    /**
     * Delegates with an empty roomId, so the room_id key is present but empty.
     */
    public static Bundle userArgs(boolean persist, String nickName, String avatar, String imId, long uid,
                                  boolean checkFriend, Boolean needBind) {
        return userArgsWithRoom(persist, nickName, avatar, imId, uid, checkFriend, "", needBind);
    }

    /**
     * needBind is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public static Bundle userArgsWithRoom(boolean persist, String nickName, String avatar, String imId, long uid,
                                          boolean checkFriend, String roomId, Boolean needBind) {
        Bundle args = new Bundle();
        args.putBoolean("PARAMS_PERSIST", persist);
        args.putString("PARAMS_NICK_NAME", nickName);
        args.putString("PARAMS_AVATAR", avatar);
        args.putString("PARAMS_IM_ID", imId);
        args.putLong("PARAMS_UID", uid);
        args.putBoolean("PARAMS_CHECK_FRIEND", checkFriend);
        args.putString("room_id", roomId);
        args.putBoolean("PARAMS_NEED_BIND", needBind);
        return args;
    }

    /**
     * Defaults persist to true and checkFriend to false.
     */
    public static Bundle userArgs(String nickName, String avatar, String imId, long uid, Boolean needBind) {
        return userArgs(true, nickName, avatar, imId, uid, false, needBind);
    }

    public static Bundle tabArgs(int tab) {
        Bundle args = new Bundle();
        args.putInt("tab_selected", tab);
        return args;
    }

    public static Bundle webUrlArgs(String web) {
        Bundle args = new Bundle();
        args.putString("webUrl", web);
        return args;
    }

    /**
     * Yields a bundle holding only uid, since an empty from and an empty args are both skipped.
     */
    public static Bundle uidArgs(long uid) {
        return uidArgs(uid, "");
    }

    /**
     * Passes an empty args string, so no args key is written.
     */
    public static Bundle uidArgs(long uid, String from) {
        return uidFromArgs(uid, "", from);
    }

    /**
     * Parameter order is uid, args, from; from and args are written only when non-empty, e.g.
     * uidFromArgs(5, "", "feed") holds uid and from only.
     */
    public static Bundle uidFromArgs(long uid, String args, String from) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        if (!TextUtils.isEmpty(from)) {
            bundle.putString("from", from);
        }
        if(!TextUtils.isEmpty(args)){
            bundle.putString("args", args);
        }
        return bundle;
    }

    public static Bundle trendArgs(long trendId) {
        Bundle args = new Bundle();
        args.putLong("trend_id", trendId);
        return args;
    }

    /**
     * 增加uid 的动态ID
     */
    public static Bundle trendUidArgs(long trendId, long uid) {
        Bundle args = new Bundle();
        args.putLong("trend_id", trendId);
        args.putLong("uid", uid);
        return args;
    }

    /**
     * 增加uid 的动态ID ,该uid 是否关注
     */
    public static Bundle trendUidAttentionArgs(long trendId, long uid, int attention) {
        // attention is stored as the given int; no range is checked.
        Bundle args = new Bundle();
        args.putLong("trend_id", trendId);
        args.putLong("uid", uid);
        args.putInt("attention", attention);
        return args;
    }

    /**
     * 显示媒体列表
     *
     * @param mediaList 图片列表
     * @param position  当前显示position
     */
    public static Bundle mediaListArgs(ArrayList<? extends Parcelable> mediaList, int position, boolean shouldDownLoad) {
        // position is stored as given, without checking it against the list size.
        Bundle args = new Bundle();
        args.putParcelableArrayList("media_list", mediaList);
        args.putInt("media_list_position", position);
        args.putBoolean("media_list_down", shouldDownLoad);
        return args;
    }

    /**
     * Defaults shouldDownLoad to false.
     */
    public static Bundle mediaListArgs(ArrayList<? extends Parcelable> mediaList, int position) {
        return mediaListArgs(mediaList, position, false);
    }

    /**
     * 语音房信息 带上roomId
     */

    public static Bundle voiceRoomArgs(Parcelable roomInfo, long recordId, long roomId, boolean roomInfoEdit) {
        // recordId is stored only when positive; roomInfoEdit is always stored, and the result is
        // passed to voiceRoomBundle as extras.
        Bundle extras = new Bundle();
        if (recordId > 0) {
            extras.putLong("voice_room_LIVE_RECORD_ID", recordId);
        }
        extras.putBoolean("room_info_edit", roomInfoEdit);
        return voiceRoomBundle(roomInfo, roomId, extras);
    }

    /**
     * Copies extras into a new Bundle, so the caller's extras object is not changed; roomInfo is
     * added only when non-null and roomId only when positive, e.g. roomId 0 leaves room_id absent.
     */
    public static Bundle voiceRoomBundle(Parcelable roomInfo, long roomId, Bundle extras) {
        final Bundle bundle;
        if (extras != null) {
            bundle = new Bundle(extras);
        } else {
            bundle = new Bundle();
        }
        if (roomInfo != null)
            bundle.putParcelable("voice_room_info", roomInfo);
        if (roomId > 0) {
            bundle.putLong("room_id", roomId);
        }
        return bundle;
    }


    /**
     * 当前position
     */

    public static Bundle positionArgs(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        return bundle;
    }


    public static Bundle starArgs(long starId, String starName, String starAvatar, long channelId) {
        Bundle bundle = new Bundle();
        bundle.putString("STAR_NAME", starName);
        bundle.putString("STAR_AVATAR", starAvatar);
        bundle.putLong("star_id", starId);
        bundle.putLong("channel_id", channelId);
        return bundle;
    }

    /**
     * Reuses the star_id and channel_id keys of starArgs for userId and applyId, and stores
     * guild_name under nick.
     */
    public static Bundle starApplyArgs(long userId, String guild_name, long categoryId, long applyId, int apply_mode, boolean is_owner,
                                       String password) {
        Bundle bundle = new Bundle();
        bundle.putString("nick", guild_name);
        bundle.putLong("star_id", userId);
        bundle.putLong("STAR_CATEGORY_ID", categoryId);
        bundle.putLong("channel_id", applyId);
        bundle.putInt("STAR_APPLY_MODE", apply_mode);
        bundle.putBoolean("STAR_OWNER", is_owner);
        bundle.putString("STAR_PASSWORD", password);
        return bundle;
    }

}
