package app.snapshot;

/**
 * Each status carries clientId so one shared listener can tell snapshots apart.
 */
public interface SnapshotCallback {

    /**
     * 截图状态改变的回调
     *
     * @param clientId 截图标识，用于识别回调
     * @param status   1获取bitmap成功 2获取bitmap失败 3保存成功 4保存失败
     *                 5上传成功 6上传失败 7鉴黄成功 8鉴黄失败
     */
    void onSnapshotStatus(long clientId, int status);

}
