/*
 * Deletes each given file path in the background via AsyncTask; a null or empty argument list does
 * nothing.
 */
package app.snapshot;

import android.os.AsyncTask;

import app.core.common.FileUtils;

/**
 * 删除本地截图文件
 */
public class SnapshotTask extends AsyncTask<String, Void, Void> {

    @Override
    public Void doInBackground(String... strings) {
        if (strings != null && strings.length > 0) {
            for (String path : strings) {
                FileUtils.deleteFile(path);
            }
        }
        return null;
    }
}
