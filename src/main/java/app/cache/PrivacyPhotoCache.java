/*
 * Keeps lists of string ids per key as serialized Java objects in files under the app cache
 * directory, named by the prefix plus the key, and mirrors each list in a process-wide static map.
 * saveIds appends one value to the key's in-memory list and rewrites the whole file. loadIds reads
 * the file back without touching that map. A list given to setPendingIds, when non-empty, becomes
 * the key's list at the next save. clearIds drops the file, the map entry and the pending list
 * together.
 */
package app.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivacyPhotoCache {

    public static String CACHE_PREFIX = "Cache_Privacy_Photos_";
    public List<String> pendingIds;
    /**
     * The ids saved in this process, one list per key.
     */
    public static Map<String, List<String>> cachedIds = new HashMap<>();
    public static final PrivacyPhotoCache instance = new PrivacyPhotoCache();

    public static PrivacyPhotoCache getInstance() {
        return instance;
    }

    /**
     * Returns null when no file exists, and also null when reading fails or the stored object is
     * not a List, because that exception is printed and swallowed; only an IOException from close
     * reaches the caller. Closing the object stream also closes the file stream under it, so the
     * file stream is closed directly only when the object stream could not be built.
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

        // A non-empty pending list replaces the key's list by reference, so the new value is
        // appended to pendingIds as well.
        if (pendingIds != null && pendingIds.size() > 0) {
            // Example: with two pending ids, the key's list becomes that same object and holds
            // three after the add. Any list saved earlier under the key leaves the map, and the
            // rewritten file no longer has its ids.
            cachedIds.put(key, pendingIds);
        } else if (!cachedIds.containsKey(key)) {
            // With no pending list, an existing list is kept, so values pile up across saves
            // within one process. The map starts empty in each process, though, so the first save
            // after a restart writes a file holding only the new value.
            cachedIds.put(key, new ArrayList<String>());
        }
        List<String> ids = cachedIds.get(key);
        ids.add(value);
        // The key's whole list is written each time, replacing the file deleted above.
        try (FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
             ObjectOutputStream output = new ObjectOutputStream(fileOutputStream)) {
            output.writeObject(ids);
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown after printing, so the caller gets the IOException while the value stays in
            // the in-memory list and the old file is already gone.
            throw e;
        }
    }

    /** Forgets the ids saved under the key. */
    public void remove(Context context, String key) {
        // Unlike clearIds, this leaves pendingIds as it is.
        cachedIds.remove(key);
        //noinspection ResultOfMethodCallIgnored
        new File(context.getCacheDir(), CACHE_PREFIX + key).delete();
    }

    public void setPendingIds(List<String> pendingIds) {
        this.pendingIds = pendingIds;
    }

    //检查待处理集合中是否包含指定id
    public boolean containsId(String imageId) {
        // Looks only at the pending list, never at the saved lists or files.
        return pendingIds != null && pendingIds.size() > 0 && pendingIds.contains(imageId);
    }

    /**
     * Deletes this key's file and forgets its ids.
     */
    public void clearIds(Context context, String key) {
        File cacheFile = new File(context.getCacheDir(), CACHE_PREFIX + key);
        if (cacheFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheFile.delete();
        }
        if (cachedIds != null && cachedIds.size() > 0) {
            cachedIds.remove(key);
        }
        // Clearing in place empties the caller's list and, if saveIds adopted it, every map entry
        // that shares that object, including ones under other keys.
        if (pendingIds != null && pendingIds.size() > 0) {
            pendingIds.clear();
            pendingIds = null;
        }
    }
}
