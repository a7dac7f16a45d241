package app.chat.noble;

import cn.lannenia.im.bean.INobleInfo;

/**
 * Questions about a user's noble rank.
 */
public class NobleUtils {

    /**
     * True when the rank grants the privilege (for example "ROOM_WELCOME").
     */
    public static boolean hasPrivilege(INobleInfo nobleInfo, String privilege) {
        return nobleInfo != null && nobleInfo.getNoblePrivilege() != null
                && nobleInfo.getNoblePrivilege().contains(privilege);
    }
}
