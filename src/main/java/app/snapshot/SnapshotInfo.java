/*
 * Holds one snapshot's upload settings, target data and local file path for SnapShotManager, and
 * deletes that file on request when reset.
 */
package app.snapshot;

import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * Description 截图信息
 */
public class SnapshotInfo {
    /**
     * Empty means no local file; callers test it with TextUtils.isEmpty, which also treats null as
     * empty.
     */
    public String filePath = "";
    public boolean pendingUpload;
    public boolean needsUpload;
    public long targetUid;
    public String videoFlag;

    public String getFilePath() {
        return filePath;
    }

    public void setPendingUpload(boolean pendingUpload) {
        this.pendingUpload = pendingUpload;
    }

    public void setNeedsUpload(boolean needsUpload) {
        this.needsUpload = needsUpload;
    }

    public boolean isPendingUpload() {
        return pendingUpload;
    }

    public boolean isNeedsUpload() {
        return needsUpload;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public String getVideoFlag() {
        return videoFlag;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setVideoFlag(String videoFlag) {
        this.videoFlag = videoFlag;
    }

    public void setStatus(int status) {

    }

    public void setBitmap(Bitmap bitmap) {

    }

    public void setUploadUrl(String uploadUrl) {

    }

    /**
     * Deletion runs in a background SnapshotTask only when delete is true and a path is recorded.
     * Either way both flags and the path are cleared, while targetUid and videoFlag keep their
     * values.
     */
    public void reset(boolean delete) {
        pendingUpload = false;
        if (delete) {
            if (!TextUtils.isEmpty(filePath))
                new SnapshotTask().execute(filePath);
        }
        filePath = "";
        needsUpload = false;
    }

}
