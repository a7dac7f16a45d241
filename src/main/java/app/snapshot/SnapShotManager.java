/*
 * Tracks screenshots by a caller-chosen clientId through a fixed pipeline. startSnapshotWithInfo
 * registers settings and a callback; onBitmapCaptured converts the bitmap to WebP; saveToLocal
 * records the file and calls uploadSnapshot; a successful upload can trigger checkYellow. Each
 * stage reports a numeric status to the registered SnapshotCallback. Each stage looks its entry up
 * again by clientId, so a result arriving after finishSnapshot or clearAll finds nothing, and
 * saveToLocal then deletes the orphaned file. State lives in two unsynchronized HashMaps on the
 * instance that getInstance returns.
 */
package app.snapshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.lannenia.peanut.bean.SnapShotCheck;

import app.im.chat.util.log.file.AppLogger;
import app.core.common.JsonObjectBuilder;
import app.net.ApiCallback;
import app.core.common.net.http.ClassParser;
import app.core.common.net.http.HttpClient;
import app.core.common.net.exception.ApiException;
import app.api.ApiUrls;
import app.api.RequestParams;
import app.core.main.upload.FileUploader;
import app.core.main.upload.UploadCallback;
import app.core.main.upload.UploadResult;
import app.webp.WebpConverterTask;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description 截图的管理对象
 */
public class SnapShotManager {


    /**
     * Both maps are keyed by clientId, filled together in startSnapshotWithInfo and emptied
     * together in finishSnapshot and clearAll; reusing a clientId replaces the earlier entry and
     * callback.
     */
    public Map<Long, SnapshotInfo> snapshotInfos = new HashMap<>();
    public Map<Long, SnapshotCallback> callbacks = new HashMap<>();

    public SnapShotManager() {

    }

    /**
     * Holder idiom: INSTANCE is created the first time getInstance touches this class, and class
     * initialization runs only once.
     */
    public static class InstanceHolder {
        public static SnapShotManager INSTANCE = new SnapShotManager();
    }


    /**
     * 获取实例对象
     *
     * @return .
     */
    public static SnapShotManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 开始截图
     *
     * @param clientId     截图标识，用于识别回调
     * @param needsUpload  需要上传
     * @param pendingUpload 等待上传
     *                     true->上传并鉴黄，
     *                     false->直接上传
     * @param callback  监听，用于监听截图加载状态
     */
    public void startSnapshot(long clientId, boolean needsUpload, boolean pendingUpload, SnapshotCallback callback) {
        // Uses targetUid 0 and an empty video flag, the same values checkYellow sends when no
        // entry exists.
        startSnapshotWithInfo(clientId, needsUpload, pendingUpload, 0, "", callback);
    }

    /**
     * 开始截图
     *
     * @param clientId     截图标识，用于识别回调
     * @param needsUpload  需要上传
     * @param pendingUpload 等待上传
     *                     true->上传并鉴黄，
     *                     false->直接上传
     * @param targetUid  目标用户id
     * @param videoFlag  视频flag
     * @param callback  监听，用于监听截图加载状态
     */
    public void startSnapshotWithInfo(long clientId, boolean needsUpload, boolean pendingUpload, long targetUid, String videoFlag, SnapshotCallback callback) {
        AppLogger.log("SnapShotManager", "开始截图：timestamp" + clientId);
        SnapshotInfo snapshotInfo = new SnapshotInfo();
        // needsUpload decides whether uploadSnapshot does anything at all; pendingUpload only
        // decides whether checkYellow runs after a successful upload.
        snapshotInfo.setPendingUpload(pendingUpload);
        snapshotInfo.setNeedsUpload(needsUpload);
        snapshotInfo.setTargetUid(targetUid);
        snapshotInfo.setVideoFlag(videoFlag);
        snapshotInfos.put(clientId, snapshotInfo);
        callbacks.put(clientId, callback);
    }

    public final SnapshotCallback getCallback(long clientId) {
        return callbacks.get(clientId);
    }

    /**
     * 获取到截图后异步保存到本地
     *
     * @param clientId 截图标识，用于识别回调
     * @param bitmap   .
     */
    public void onBitmapCaptured(Context context, long clientId, Bitmap bitmap) {
        AppLogger.log("SnapShotManager", "截图获取到bitmap：timestamp" + clientId);
        // Works for an unregistered clientId too: a null info or callback lookup is simply
        // skipped.
        SnapshotInfo snapshotInfo = getSnapshotInfo(clientId);
        if (snapshotInfo != null)
            snapshotInfo.setBitmap(bitmap);
        boolean fail = bitmap == null;
        SnapshotCallback callback = getCallback(clientId);
        if (callback != null)
            callback.onSnapshotStatus(clientId, fail ? 2 : 1);
        // A null bitmap stops the pipeline here, so nothing is saved or uploaded.
        if (!fail) {
            // The conversion task hands its output path to saveToLocal on the shared instance.
            WebpConverterTask.create(path -> getInstance()
                    .saveToLocal(context, clientId, path)).execute(bitmap);
        }
    }

    /**
     * 保存到本地
     *
     * @param context  .
     * @param clientId 截图标识，用于识别回调
     * @param filePath .
     */
    public final void saveToLocal(Context context, long clientId, String filePath) {
        AppLogger.log("SnapShotManager", "截图保存到本地：timestamp" + clientId + " ，filePath:" + filePath);
        SnapshotInfo snapshotInfo = getSnapshotInfo(clientId);
        // A still-registered entry drops its bitmap, stores the path and goes on to upload. With
        // needsUpload set and an empty path, uploadSnapshot reports 6 at once, so the callback
        // sees 6 before this method's 4.
        if (snapshotInfo != null) {
            snapshotInfo.setBitmap(null);
            snapshotInfo.setFilePath(filePath);
            uploadSnapshot(context, clientId);
        } else {
            // No entry means the snapshot was already finished, so the new file has no owner and
            // is deleted in a background SnapshotTask.
            if (!TextUtils.isEmpty(filePath))
                new SnapshotTask().execute(filePath);//截图信息已清除，直接删除截图
        }
        // Status 3 for a non-empty path and 4 for an empty one, sent after the upload has been
        // started.
        SnapshotCallback callback = getCallback(clientId);
        if (callback != null)
            callback.onSnapshotStatus(clientId, TextUtils.isEmpty(filePath) ? 4 : 3);
    }

    /**
     * 上传截图
     */
    public void uploadSnapshot(Context context, long clientId) {
        SnapshotInfo snapshotInfo = getSnapshotInfo(clientId);
        // Returns silently, with no status, when the entry is gone or no upload was requested.
        if (snapshotInfo == null || !snapshotInfo.isNeedsUpload()) return;
        String filePath = snapshotInfo.getFilePath();
        AppLogger.log("SnapShotManager", "截图开始上传：timestamp" + clientId + " ，filePath:" + filePath);
        if (TextUtils.isEmpty(filePath)) {
            AppLogger.log("SnapShotManager", "截图上传失败：timestamp" + clientId);
            SnapshotCallback callback = getCallback(clientId);
            if (callback != null)
                callback.onSnapshotStatus(clientId, 6);
            return;
        }
        // The callbacks capture clientId rather than the entry and look it up again. A snapshot
        // finished mid-upload therefore gets no status and no check.
        FileUploader.upload(context, filePath, new UploadCallback() {
            @Override
            public void onFailure(Exception e) {
                AppLogger.log("SnapShotManager", "截图上传失败：timestamp" + clientId);
                SnapshotCallback callback = getCallback(clientId);
                if (callback != null)
                    callback.onSnapshotStatus(clientId, 6);
            }

            @Override
            public void onSuccess(UploadResult uploadResult) {
                AppLogger.log("SnapShotManager", "截图上传成功：timestamp" + clientId + " url：" + uploadResult.url);
                SnapshotInfo snapshotInfo = getSnapshotInfo(clientId);
                if (snapshotInfo != null)
                    snapshotInfo.setUploadUrl(uploadResult.url);
                SnapshotCallback callback = getCallback(clientId);
                if (callback != null)
                    callback.onSnapshotStatus(clientId, 5);
                // true sends the uploaded URL to checkYellow; false ends the pipeline at status 5.
                if (snapshotInfo != null && snapshotInfo.isPendingUpload()) {
                    checkYellow(clientId, context, uploadResult.url);
                }
            }
        });
    }

    public SnapshotInfo getSnapshotInfo(long clientId) {
        return snapshotInfos.get(clientId);
    }

    /**
     * 截图展示结束了，清空相关数据并删除保存到本地的图片
     *
     * @param clientId 截图标识，用于识别回调
     * @param delete   是否删除图片
     */
    public void finishSnapshot(long clientId, boolean delete) {
        // delete is forwarded to reset, which removes the local file only when it is true; the
        // entry and callback are removed either way.
        SnapshotInfo snapshotInfo = getSnapshotInfo(clientId);
        if (snapshotInfo != null) {
            snapshotInfo.reset(delete);
        }
        snapshotInfos.remove(clientId);
        callbacks.remove(clientId);
    }

    /**
     * 全部清除
     * 1、删除所有本地截图
     * 2、清除内存
     */
    public void clearAll() {
        // Nothing is removed during the loop, so iterating the live key set is fine; every entry's
        // file is deleted before both maps are cleared.
        Set<Long> keySet = snapshotInfos.keySet();
        for (long clientId : keySet) {
            SnapshotInfo snapshotInfo = snapshotInfos.get(clientId);
            if (snapshotInfo != null)
                snapshotInfo.reset(true);
        }
        snapshotInfos.clear();
        callbacks.clear();
    }

    /**
     * 请求鉴黄
     *
     * @param clientId 截图标识，用于识别回调
     */
    public final void checkYellow(long clientId, Context context, String url) {
        // The body holds a one-element images array with the uploaded URL, plus target_uid and
        // video_flag from the entry, or 0 and an empty string once the entry is gone.
        JSONArray imageJson = new JSONArray();
        imageJson.put(url);
        SnapshotInfo snapshotInfo = getSnapshotInfo(clientId);
        JsonObjectBuilder jsonBuilder = JsonObjectBuilder.create();
        jsonBuilder.put("images", imageJson);
        jsonBuilder.put("target_uid", Long.valueOf(snapshotInfo != null ? snapshotInfo.getTargetUid() : 0L));
        jsonBuilder.put("video_flag", snapshotInfo == null ? "" : snapshotInfo.getVideoFlag());
        JSONObject object = jsonBuilder.build();
        Map<String, Object> params = new RequestParams.RequestParamsBuilder().build(context);
        // Sent directly through HttpClient.request, since this class has no lifecycle owner to
        // subscribe with.
        HttpClient.getInstance().request(ApiUrls.SNAPSHOT_CHECK,
                object.toString(), params, new ClassParser(SnapShotCheck.class), new ApiCallback<SnapShotCheck>() {
                    @Override
                    public void onSuccess(SnapShotCheck snapShotCheckRespBean) {
                        super.onSuccess(snapShotCheckRespBean);
                        AppLogger.log("SnapShotManager", "截图鉴黄成功：timestamp" + clientId + " result：" + snapShotCheckRespBean.yellow);
                        SnapshotInfo snapshotInfo = getSnapshotInfo(clientId);
                        // The response's yellow field is stored as the entry's status, then status
                        // 7 is reported.
                        if (snapshotInfo != null)
                            snapshotInfo.setStatus(snapShotCheckRespBean.yellow);
                        SnapshotCallback callback = getCallback(clientId);
                        if (callback != null)
                            callback.onSnapshotStatus(clientId, 7);
                    }

                    @Override
                    public void onError(ApiException error) {
                        super.onError(error);
                        AppLogger.log("SnapShotManager", "截图鉴黄失败：timestamp" + clientId + " result：" + error.getMessage());
                        SnapshotInfo snapshotInfo = getSnapshotInfo(clientId);
                        // On failure the stored status is 2 and status 8 is reported.
                        if (snapshotInfo != null)
                            snapshotInfo.setStatus(2);
                        SnapshotCallback callback = getCallback(clientId);
                        if (callback != null)
                            callback.onSnapshotStatus(clientId, 8);
                    }
                });
    }
}
