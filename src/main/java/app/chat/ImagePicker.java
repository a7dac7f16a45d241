/*
 * openGallery and openCamera only start the system pickers. A gallery result goes through
 * obtainPaths, which turns each picked Uri into a readable file path by copying content into the
 * cache directory. compressFiles then shrinks each of those files and hands the saved JPEG to the
 * callback. openCamera stores the path of its output file in preferences before the camera starts,
 * so the result can be found later from that key.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.core.common.DataCallback;
import app.core.common.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Pictures for a chat: picked from the gallery or taken with the camera (its file kept under
 * "take_photo"), then shrunk to at most MAX_SIDE pixels a side before they are sent.
 */
public class ImagePicker {

    /**
     * The longer side is capped at this size; for example, a 4000x3000 photo becomes 1280x960.
     */
    public static final int MAX_SIDE = 1280;

    public static void openGallery(Activity activity, int count, int requestCode) {
        activity.startActivityForResult(galleryIntent(count), requestCode);
    }

    public static void openGallery(Fragment fragment, int count, int requestCode) {
        fragment.startActivityForResult(galleryIntent(count), requestCode);
    }

    public static Intent galleryIntent(int count) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // count only decides between single and multiple selection; no upper limit is passed to
        // the picker.
        return intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
    }

    public static void openCamera(Activity activity, int requestCode) {
        File file = new File(activity.getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        SpUtils.putString("take_photo", file.getPath());
        // The file is shared as a FileProvider Uri under the authority packageName +
        // ".fileprovider", and the grant flags let the camera app write the picture into it.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION), requestCode);
    }

    /**
     * The picked pictures of a gallery result, as files this app can read.
     */
    public static List<String> obtainPaths(Context context, Intent data) {
        List<String> paths = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        // A multiple selection arrives as ClipData and a single pick as getData. ClipData is used
        // whenever it is present.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Uris that cannot be read are dropped, so the result can be shorter than the selection,
        // or empty.
        for (Uri uri : uris) {
            String path = copyToCache(context, uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    public static String copyToCache(Context context, Uri uri) {
        // A file Uri is already a readable path and is returned without copying.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = new File(context.getCacheDir(), "picked_" + System.nanoTime());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             FileOutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // The loop copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    public static void compressFiles(Context context, List<String> paths, DataCallback<File> callback) {
        // The callback is called once for each path, with success or failure, in the order of the
        // list.
        for (String path : paths) {
            compressFile(context, new File(path), callback);
        }
    }

    /**
     * Hands on the picture shrunk and saved as JPEG, or fails when it is no picture.
     */
    public static void compressFile(Context context, File file, DataCallback<File> callback) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            callback.onFail();
            return;
        }
        // The scale never goes above 1, so small pictures are not enlarged. For example, 2560x1440
        // gives 1280/2560 = 0.5, which yields 1280x720, while 800x600 stays as it is.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true) : bitmap;
        File out = new File(context.getCacheDir(), "send_" + System.nanoTime() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            // The picture is saved as JPEG at quality 85 into a new cache file for each call.
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, os);
            callback.onSuccess(out);
        } catch (Exception e) {
            callback.onFail();
        }
    }
}
