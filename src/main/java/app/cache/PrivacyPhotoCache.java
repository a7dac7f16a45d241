package app.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PrivacyPhotoCache {

    public static String CACHE_PREFIX = "Cache_Privacy_Photos_";
    public List<String> pendingIds;
    /**
     * This list is static, so every key and every caller appends to the same list.
     */
    public static List<String> cachedIds = new ArrayList<>();
    public static final PrivacyPhotoCache instance = new PrivacyPhotoCache();

    public static PrivacyPhotoCache getInstance() {
        return instance;
    }

    /**
     * Returns null both when no file exists for the key and when reading or casting the stored
     * object fails.
     */
    public List<String> loadIds(Context context, String key) throws IOException {
        File cacheFile = new File(context.getCacheDir(), CACHE_PREFIX + key);
        if (!cacheFile.exists()) {
            return null;
        }
        ObjectInputStream input = null;
        FileInputStream fileInput = null;
        List<String> ids = null;
        try {
            fileInput = new FileInputStream(cacheFile);
            input = new ObjectInputStream(fileInput);
            //noinspection unchecked
            ids = (List<String>) input.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                input.close();
            } else if (fileInput != null) {
                fileInput.close();
            }
        }
        return ids;
    }

    public void saveIds(Context context, String value, String key) throws IOException {
        File cacheFile = new File(context.getCacheDir(), CACHE_PREFIX + key);
        if (cacheFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheFile.delete();
        }

        // A non-empty pending list replaces cachedIds by reference, so the new value is appended
        // to pendingIds as well.
        if (pendingIds != null && pendingIds.size() > 0) {
            cachedIds = pendingIds;
        }
        cachedIds.add(value);
        // The whole list is written each time, replacing the file deleted above.
        try (FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
             ObjectOutputStream output = new ObjectOutputStream(fileOutputStream)) {
            output.writeObject(cachedIds);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /** Forgets the ids saved under the key. */
    public void remove(Context context, String key) {
        cachedIds.clear();
        //noinspection ResultOfMethodCallIgnored
        new File(context.getCacheDir(), CACHE_PREFIX + key).delete();
    }

    public void setPendingIds(List<String> pendingIds) {
        this.pendingIds = pendingIds;
    }

    //检查待处理集合中是否包含指定id
    public boolean containsId(String imageId) {
        // A null or empty pending list matches no id.
        return pendingIds != null && pendingIds.size() > 0 && pendingIds.contains(imageId);
    }

    /**
     * Deletes only this key's file, but empties the shared static list used by every key.
     */
    public void clearIds(Context context, String key) {
        File cacheFile = new File(context.getCacheDir(), CACHE_PREFIX + key);
        if (cacheFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheFile.delete();
        }
        if (cachedIds != null && cachedIds.size() > 0) {
            cachedIds.clear();
        }
        if (pendingIds != null && pendingIds.size() > 0) {
            pendingIds.clear();
            pendingIds = null;
        }
    }
}
