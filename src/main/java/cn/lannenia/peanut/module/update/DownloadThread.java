/*
 * Runs on its own thread named after the task id. It finds the queued task by URL and picks a file
 * name in the target folder: the given name, else the URL's last path segment, else download_<id>.
 * Then it streams the response into that file. Progress goes both to the task's sizes and status
 * and to the callback. The cancel, completion and failure paths each raise
 * DownloadManager.freeSlots by one.
 */
package cn.lannenia.peanut.module.update;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one task's URL into the download folder, keeping the task's sizes and state up to date,
 * and tells the service when it has started, finished or failed. A resumed download asks only for
 * the bytes after those already on disk.
 */
public class DownloadThread extends Thread {
    private final int taskId;
    private final boolean resume;
    private final String fileName;
    private final String url;
    private final DownloadMarketService.TaskCallback callback;
    private final String dir;

    public DownloadThread(Context context, int taskId, boolean resume, String fileName, String url,
                          DownloadMarketService.TaskCallback callback, String dir) {
        super("download-" + taskId);
        this.taskId = taskId;
        this.resume = resume;
        this.fileName = fileName;
        this.url = url;
        this.callback = callback;
        this.dir = dir;
    }

    @Override
    public void run() {
        // This may be null when no task is queued for this URL. The file still downloads, but only
        // the callback learns of it.
        DownloadTask task = DownloadManager.find(url);
        String name = TextUtils.isEmpty(fileName) ? Uri.parse(url).getLastPathSegment() : fileName;
        if (TextUtils.isEmpty(name)) {
            name = "download_" + taskId;
        }
        File file = new File(dir, name);
        HttpURLConnection connection = null;
        try {
            if (task != null) {
                task.status = 1;
            }
            callback.onStarted(url);
            // Only a resumed task with a file already on disk asks for a range, e.g. 1000 bytes on
            // disk sends "Range: bytes=1000-".
            long have = resume && file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("HTTP " + code);
            }
            // Appends only on 206. A 200 answer to a range request carries the whole file, so the
            // file is rewritten and counting starts at 0.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            long length = connection.getContentLengthLong();
            long done = append ? have : 0;
            if (task != null) {
                // On a 206 the content length counts only the remaining bytes, so the earlier ones
                // are added back: 1000 on disk plus 4000 sent gives 5000. With an unknown length
                // (-1), totalSize stays at least 1 and then follows downloadedSize.
                task.totalSize = length > 0 ? length + done : Math.max(1, done);
                task.downloadedSize = done;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Removing the task from DownloadManager.tasks acts as the cancel signal. It
                    // is checked after each read and before writing, so the bytes just read are
                    // dropped and the partial file is left on disk.
                    if (task != null && !DownloadManager.tasks.contains(task)) {
                        // Slots are returned under the DownloadManager class lock, which nextId
                        // also holds, so two threads finishing together both count.
                        synchronized (DownloadManager.class) { DownloadManager.freeSlots++; }
                        callback.onCancelled(taskId, url);
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (task != null) {
                        task.downloadedSize = done;
                        if (length <= 0) task.totalSize = done;
                    }
                    callback.onProgress(url);
                }
            }
            if (task != null) {
                task.status = 2;
                task.localPath = file.getAbsolutePath();
            }
            synchronized (DownloadManager.class) { DownloadManager.freeSlots++; }
            callback.onCompleted(file.getAbsolutePath(), url);
        } catch (Exception e) {
            if (task != null) {
                // Any exception lands here, including a status other than 200 or 206. 404 is the
                // task's failed state, not the HTTP code.
                task.status = 404;
            }
            synchronized (DownloadManager.class) { DownloadManager.freeSlots++; }
            callback.onFailed(url);
        } finally {
            // The connection is null when the failure came before openConnection, e.g. from
            // onStarted or a malformed URL.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
