package app.main.peanut.manager;

import app.core.common.SpUtils;

/**
 * Per-user flags kept in SpUtils: the "new" badge of the voice room's DIY gift entry shows until
 * the user opens it.
 */
public final class KeyValueManager {
    private static final String NEW_FLAG = "diy_gift_new_";

    private KeyValueManager() {
    }

    public static boolean isNewShown(long uid) {
        return SpUtils.getBoolean(NEW_FLAG + uid, true);
    }

    public static void clearNewFlag(long uid) {
        SpUtils.putBoolean(NEW_FLAG + uid, false);
    }
}
