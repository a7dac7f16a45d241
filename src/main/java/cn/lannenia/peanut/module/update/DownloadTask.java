package cn.lannenia.peanut.module.update;

import android.app.Notification;

/**
 * One file the download service fetches: where from, where to, how far it got and its state
 * (0 waiting, 1 downloading, 2 done, 3 unpacking, 404 failed).
 */
public class DownloadTask {
    public int taskId;
    public String name;
    public String url;
    public String fileName;
    public boolean resume;
    public String extra1;
    public String extra2;
    public boolean silent;
    public boolean md5Check;
    public String md5;
    public boolean notify = true;
    public volatile int status;
    public boolean prepared;
    public volatile long downloadedSize;
    public volatile long totalSize = 1;
    public String localPath;
    public Notification notification;
}
