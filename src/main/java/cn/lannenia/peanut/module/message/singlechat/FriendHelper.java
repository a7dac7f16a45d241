package cn.lannenia.peanut.module.message.singlechat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

/**
 * Whether the peer of a chat is a friend, as the IM friend list says.
 */
public class FriendHelper {

    public static boolean isFriend(String imId, long uid) {
        return NIMClient.getService(FriendService.class).isMyFriend(imId);
    }
}
