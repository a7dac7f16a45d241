package cn.lannenia.peanut.module.update;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The download service's queue: the tasks by URL, and how many may run at once. */
public final class DownloadManager {
    public static final List<DownloadTask> tasks = new CopyOnWriteArrayList<>();
    public static final int maxSlots = 2;
    public static volatile int freeSlots = maxSlots;
    private static int lastId = 1000;

    private DownloadManager() {
    }

    public static synchronized int nextId() {
        return ++lastId;
    }

    /** Queues the task unless one for the same URL is queued already. */
    public static void add(DownloadTask task) {
        if (find(task.url) == null) {
            tasks.add(task);
        }
    }

    public static DownloadTask find(String url) {
        for (DownloadTask task : tasks) {
            if (TextUtils.equals(task.url, url)) {
                return task;
            }
        }
        return null;
    }

    public static void remove(String url) {
        DownloadTask task = find(url);
        if (task != null) {
            tasks.remove(task);
        }
    }
}
