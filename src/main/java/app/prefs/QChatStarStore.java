/*
 * Keeps star info beans and indices in static fields for the life of the process, as a current
 * pair and a backup pair; indices start at -1 for not set. Nothing is persisted, so everything
 * resets when the process restarts.
 */
package app.prefs;

import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean;

/**
 * 星球缓存
 */

public class QChatStarStore {
    public static QChatStarInfoBean starInfo;
    /**
     * The setter stores any int without a range check, so -1 can only be read as not set if
     * callers avoid storing it.
     */
    public static int starIndex = -1;

    public static void setStarInfo(QChatStarInfoBean starInfo) {
        QChatStarStore.backupStarInfo = starInfo;
    }

    /**
     * Returns the field as is, null when nothing has been assigned.
     */
    public static QChatStarInfoBean getStarInfo() {
        if (starInfo != null) {
            return starInfo;
        }
        return null;
    }

    public static void setStarIndex(int poi) {
        QChatStarStore.starIndex = poi;
    }

    public static int getStarIndex() {
        return starIndex;
    }

    public static QChatStarInfoBean backupStarInfo;
    public static int backupStarIndex = -1;

    public static void setBackupStarInfo(QChatStarInfoBean backupStarInfo) {
        QChatStarStore.starInfo = backupStarInfo;
    }

    public static QChatStarInfoBean getBackupStarInfo() {
        if (backupStarInfo != null) {
            return backupStarInfo;
        }
        return null;
    }

    public static void setBackupStarIndex(int poi) {
        QChatStarStore.backupStarIndex = poi;
    }

    public static int getBackupStarIndex() {
        return backupStarIndex;
    }


}
