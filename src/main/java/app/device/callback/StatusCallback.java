package app.device.callback;

/**
 * Each status check ends in either onDeviceType (err was 0) or onError.
 */
public interface StatusCallback {

    /**
     * 设备类型
     * @param status 设备类型
     */
    void onDeviceType(int status);

    /**
     * 异常回调
     * @param error 错误原因
     */
    void onError(String error);
}
