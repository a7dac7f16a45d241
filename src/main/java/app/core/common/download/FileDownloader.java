/*
 * Each call starts its own thread, fetches the URL with the one shared OkHttpClient, streams the
 * body into a cache file and posts that file to the main looper through a Handler.
 */
package app.core.common.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file into the app's cache folder off the main thread; the callback hears it on the
 * main thread, and only when the download worked.
 */
public final class FileDownloader {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private FileDownloader() {
    }

    public interface Callback<T> {
        void onResult(T result, View view);
    }

    public static void download(Context context, String url, Callback<File> callback) {
        // The same URL always gives the same file name, so downloading it again overwrites the
        // earlier copy.
        File target = new File(context.getCacheDir(), "download_" + Math.abs(url.hashCode()));
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                // A failed status or a missing body ends the thread without calling back.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // Copies in 8 KB chunks until read returns -1 at end of stream.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                // Posted only after both streams have closed, so the callback sees a complete
                // file; the view argument is always null.
                main.post(() -> callback.onResult(target, null));
            } catch (IOException ignored) {
            }
        }, "FileDownloader").start();
    }
}
