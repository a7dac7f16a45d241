package app.device.callback;

/**
 * Receives the fingerprint id, either cached or freshly queried. Never called with an empty id.
 */
public interface IdCallback {
    /**
     * 获取到 did 时返回此 id
     * @param id 设备指纹 did
     */
    void onDeviceId(String id);
}
