/*
 * Replaces the parent's filter, so no recent persons row is added; it keeps only the rows whose
 * contact id the IM friend service does not report as a friend.
 */
package app.message;

import cn.lannenia.im.bean.IMessageWrapper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.ArrayList;
import java.util.List;

/**
 * The stranger list: the conversations with users who are not friends.
 */
public class RecentContactFragment2 extends RecentContactFragment {

    @Override
    public List<IMessageWrapper> filter(List<IMessageWrapper> data) {
        FriendService friends = NIMClient.getService(FriendService.class);
        List<IMessageWrapper> strangers = new ArrayList<>();
        for (IMessageWrapper wrapper : data) {
            if (!friends.isMyFriend(wrapper.getContactId())) {
                strangers.add(wrapper);
            }
        }
        return strangers;
    }
}
