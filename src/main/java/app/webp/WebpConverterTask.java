/*
 * Saves the first Bitmap it is given as a WebP file on a background thread and passes the
 * resulting path to a callback on the main thread. The target path comes from
 * FileUtils.getFilePath, using the application context.
 */
package app.webp;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.lannenia.peanut.MainApplication;

import app.core.common.FileUtils;

public class WebpConverterTask extends AsyncTask<Bitmap, Void, String> {

    public WebpCallback callback;

    public static WebpConverterTask create(WebpCallback callback) {
        WebpConverterTask task = new WebpConverterTask();
        task.setCallback(callback);
        return task;
    }

    public void setCallback(WebpCallback callback) {
        this.callback = callback;
    }

    @Override
    public String doInBackground(Bitmap... bitmaps) {
        String url = "";
        // Only bitmaps[0] is used; with no arguments the result stays the empty string.
        if (null != bitmaps && bitmaps.length > 0) {
            Bitmap bitmap = bitmaps[0];
            String path = FileUtils.getFilePath(MainApplication.getAppContext(), "webp");
            // If path is null or empty, saveBitmap is skipped and that value is returned as it is;
            // otherwise path is returned only when saveBitmap reports true, and the empty string
            // otherwise.
            if (TextUtils.isEmpty(path) || FileUtils.saveBitmap(bitmap, path, Bitmap.CompressFormat.WEBP)) {
                url = path;
            }
        }
        return url;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        // The callback is read once into a local, so the null check and the call use the same
        // callback.
        WebpCallback current = callback;
        if (null != current) {
            current.onResult(s);
        }
    }
}
