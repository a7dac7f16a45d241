package app.core.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files on the device: where pictures are saved, copying, deleting, and writing bitmaps.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * The app's own folder on external storage, or its internal files folder when there is none.
     */
    public static String getRootPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /**
     * The public pictures folder, ending with a slash; created when missing.
     */
    public static String getSavePath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        createDir(dir);
        return dir.getAbsolutePath() + File.separator;
    }

    public static void createDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * False when the source is missing or the copy fails.
     */
    public static boolean copyFile(String src, String dst) {
        File from = new File(src);
        if (!from.isFile()) {
            return false;
        }
        createDir(new File(dst).getParentFile());
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A new file in the app's cache folder, named by the time, with the given extension.
     */
    public static String getFilePath(Context context, String extension) {
        return new File(context.getCacheDir(), System.currentTimeMillis() + "." + extension).getAbsolutePath();
    }

    /**
     * Writes the bitmap into the app's cache folder under the given name and returns its path, or
     * "" when that fails.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String name, Bitmap.CompressFormat format) {
        String path = new File(context.getCacheDir(), name + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg")).getAbsolutePath();
        return saveBitmap(bitmap, path, format) ? path : "";
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap != null && bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The first frame of a local video, or null when it can't be read.
     */
    public static Bitmap getVideoThumbnail(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }
}
