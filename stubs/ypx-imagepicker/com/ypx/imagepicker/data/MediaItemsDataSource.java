// Stand-in for the YPX image picker: reads the pictures and videos of the device's media
// store, newest first, keeping the given types (and videos within the given lengths).
package com.ypx.imagepicker.data;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.ImageSet;
import com.ypx.imagepicker.bean.MimeType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class MediaItemsDataSource {

    public interface MediaItemProvider {
        void providerMediaItems(ArrayList<ImageItem> imageItems, ImageSet allVideoSet);
    }

    /**
     * Queries and sorts on the calling thread and returns the list, whereas the library's data
     * source loads asynchronously and hands results to a provider callback.
     */
    public static ArrayList<ImageItem> load(Context context, Set<MimeType> mimeTypes, long minVideoDuration, long maxVideoDuration) {
        ArrayList<ImageItem> items = new ArrayList<>();
        query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mimeTypes, 0, Long.MAX_VALUE, items);
        query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mimeTypes, minVideoDuration, maxVideoDuration, items);
        Collections.sort(items, (a, b) -> Long.compare(b.time, a.time));
        return items;
    }

    private static void query(Context context, Uri uri, boolean video, Set<MimeType> mimeTypes,
                              long minDuration, long maxDuration, ArrayList<ImageItem> out) {
        String[] columns = video
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.DATE_MODIFIED};
        try (Cursor c = context.getContentResolver().query(uri, columns, null, null, null)) {
            while (c != null && c.moveToNext()) {
                MimeType type = MimeType.of(c.getString(2));
                if (type == null || !mimeTypes.contains(type)) continue;
                ImageItem item = new ImageItem();
                item.id = c.getLong(0);
                item.path = c.getString(1);
                item.mimeType = type.type;
                item.size = c.getLong(3);
                item.width = c.getInt(4);
                item.height = c.getInt(5);
                item.time = c.getLong(6);
                item.uriPath = ContentUris.withAppendedId(uri, item.id).toString();
                if (video) {
                    item.duration = c.getLong(7);
                    if (item.duration < minDuration || item.duration > maxDuration) continue;
                }
                out.add(item);
            }
        } catch (SecurityException e) {
            // Without storage permission there is nothing to show.
        }
    }
}
