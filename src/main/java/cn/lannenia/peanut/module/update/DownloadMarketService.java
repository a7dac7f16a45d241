/*
 * Runs queued download tasks held in DownloadManager and shows their progress in one notification
 * per task. Each waiting task gets a DownloadThread while DownloadManager.freeSlots is above zero.
 * Worker threads report through tclistener, which posts arg1-coded messages to mainHandler so that
 * task removal, listener callbacks, the MD5 check and the APK install run on the main looper.
 * tclistener then calls runPendingTasks again so another waiting task can start. TickHandler posts
 * REFRESH_TASKS every 500 ms while a task is active and clears started when none is. Static entry
 * points queue a task and start the service, and onStart schedules it. The service asks itself to
 * stop when stopping is set, or when all slots are free and no task remains.
 */
package cn.lannenia.peanut.module.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import cn.mgg.planet.R;

import androidx.core.app.NotificationCompat;

import app.core.common.FileUtils;
import app.util.Md5Util;
import app.ui.toast.ToastUtils;

import java.io.File;

public class DownloadMarketService extends Service {
    /**
     * DOWNLOAD_ERROR, DOWNLOAD_PREPARE, DOWNLOAD_PROGRESS and DOWNLOAD_UNCOMPRESSING are compared
     * with DownloadTask.status. The remaining constants are arg1 codes for messages posted to
     * mainHandler.
     */
    private static final int DOWNLOAD_ERROR = 404;
    private static final int DOWNLOAD_PREPARE = 0;
    private static final int DOWNLOAD_PROGRESS = 1;
    private static final int DOWNLOAD_UNCOMPRESSING = 3;
    private static final int NOTIFICATION_CLICK = 90;
    private static final int REFRESH_TASKS = 81;
    private static final int SERVICE_STOP = 80;
    private static final int TASK_CANCEL = 83;
    private static final int TASK_COMPLETE = 82;
    private static final int TASK_FAILED = 84;
    /**
     * Static so that the static entry points, and callers outside the service, share one listener.
     * It is read through getTaskListener and null-checked at every use.
     */
    public static DownloadListener taskListener;
    public static DownloadStatusListener statusListener;
    public Handler mainHandler;
    public TaskCallback tclistener;
    public TickHandler ticker;
    public NotificationReceiver receiver;
    /**
     * Set in onCreate when the first tick is scheduled and cleared by REFRESH_TASKS when no task
     * is active; runPendingTasks uses a false value to re-arm the ticker before starting a thread.
     */
    public boolean started;
    /**
     * When true, runPendingTasks posts SERVICE_STOP after its pass even if tasks remain.
     */
    public boolean stopping;
    /**
     * Scan cursor for runPendingTasks, reset to 0 at the start of each call.
     */
    public int taskIndex = 0;

    /**
     * Created in onCreate on the main thread, so it runs on the main looper. Each tick is only
     * forwarded to mainHandler as a REFRESH_TASKS message.
     */
    public class TickHandler extends Handler {
        public void scheduleTick(long delay) {
            // Removing any pending tick first keeps at most one tick queued, so a repeated call
            // resets the delay instead of stacking refreshes.
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delay);
        }

        @Override
        public void handleMessage(Message msg) {
            Message msgStop = new Message();
            msgStop.arg1 = REFRESH_TASKS;
            mainHandler.sendMessage(msgStop);
        }
    }

    /**
     * Coarse download status for the UI, implemented by UpdateDialog. onDownloadStopped receives
     * the URL and the task's extra1 and extra2, or three empty strings when the clear action
     * fires.
     */
    public interface DownloadStatusListener {
        void onDownloadStarted(String str);

        void onDownloadStopped(String str, String str2, String str3);

        void onDownloadCompleted(String netUrl, String extra1, String extra2);
    }

    public DownloadMarketService() {

        this.started = false;
        this.stopping = false;
        // Each callback packs its data into a Bundle and posts it to mainHandler, so the handling
        // happens on the main looper. It then calls runPendingTasks directly so that a waiting
        // task can be started.
        this.tclistener = new TaskCallback() {
            public void onCancelled(int taskId, String netUrl) {
                Message msgStop = new Message();
                msgStop.arg1 = TASK_CANCEL;
                Bundle data = new Bundle();
                data.putInt("taskId", taskId);
                data.putString("netUrl", netUrl);
                msgStop.setData(data);
                mainHandler.sendMessage(msgStop);
                DownloadMarketService.this.runPendingTasks(DownloadMarketService.this);
            }

            public void onCompleted(String localPath, String netUrl) {
                Message msgStop = new Message();
                msgStop.arg1 = TASK_COMPLETE;
                Bundle data = new Bundle();
                data.putString("netUrl", netUrl);
                data.putString("localPath", localPath);
                msgStop.setData(data);
                mainHandler.sendMessage(msgStop);
                DownloadMarketService.this.runPendingTasks(DownloadMarketService.this);
            }

            public void onFailed(String netUrl) {
                Message msgStop = new Message();
                msgStop.arg1 = TASK_FAILED;
                Bundle data = new Bundle();
                data.putString("netUrl", netUrl);
                msgStop.setData(data);
                mainHandler.sendMessage(msgStop);
                DownloadMarketService.this.runPendingTasks(DownloadMarketService.this);
            }

            // Start and progress post nothing; the REFRESH_TASKS tick redraws progress instead.
            public void onProgress(String netUrl) {
            }

            public void onStarted(String netUrl) {
            }
        };
        // Dispatches on msg.arg1, not msg.what. Every case runs on the main looper, so
        // DownloadManager lists are changed from this thread here.
        this.mainHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.arg1) {
                    case SERVICE_STOP:
                        DownloadMarketService.this.stopSelf();
                        break;
                    case REFRESH_TASKS:
                        boolean hasTask = false;
                        for (int i = 0; i < DownloadManager.tasks.size(); i++) {
                            DownloadTask task = DownloadManager.tasks.get(i);
                            // A task counts as active if it is downloading or uncompressing, or if
                            // it is the only task and is still waiting. For example, two waiting
                            // tasks with none running leave hasTask false, which ends the tick
                            // chain.
                            if ((DownloadManager.tasks.size() == 1 && task.status == DOWNLOAD_PREPARE) || task.status == DOWNLOAD_PROGRESS || task.status == DOWNLOAD_UNCOMPRESSING) {
                                hasTask = true;
                                refreshTask(DownloadMarketService.this, task);
                                if (DownloadManager.tasks.size() == 1 && task.status == DOWNLOAD_PREPARE) {
                                    // A lone waiting task retries scheduling on every tick, so it
                                    // starts soon after a slot frees.
                                    DownloadMarketService.this.runPendingTasks(DownloadMarketService.this);
                                }
                            }
                        }
                        // Keep polling every 500 ms while work is active; otherwise clear started
                        // so the next runPendingTasks restarts the ticker.
                        if (hasTask) {
                            getTicker(DownloadMarketService.this).scheduleTick(500);
                        } else {
                            setStarted(DownloadMarketService.this, false);
                        }
                        break;
                    case TASK_COMPLETE:
                        Bundle data = msg.getData();
                        String netUrl = data.getString("netUrl");
                        // The task is looked up before it is removed, because its md5, silent flag
                        // and extras are used below.
                        DownloadTask task = DownloadManager.find(netUrl);
                        cancelTask(DownloadMarketService.this, task.taskId);
                        DownloadManager.remove(netUrl);
                        String localPath = data.getString("localPath");
                        if (DownloadMarketService.getTaskListener() != null) {
                            DownloadMarketService.getTaskListener().onTaskFinished(localPath, netUrl);
                        }
                        // Only local paths ending in .apk, in any case, are verified and possibly
                        // installed.
                        if (!TextUtils.isEmpty(localPath) && localPath.toLowerCase().endsWith(".apk")) {
                            // a given md5 rejects the apk unless it is checked and matches
                            if (!TextUtils.isEmpty(task.md5) && (!task.md5Check || !verifyMd5(localPath, task.md5))) {
                                if (!task.silent) {
                                    ToastUtils.showToast(DownloadMarketService.this, getResources().getString(R.string.apk_error));
                                }
                                // The rejected file is deleted even for silent tasks; only the
                                // toast is suppressed.
                                new File(localPath).delete();
                            } else if (!task.silent) {
                                // Silent tasks that pass the check are left on disk without an
                                // install prompt.
                                install(DownloadMarketService.this.getApplicationContext(), localPath);
                            }
                        }
                        if (DownloadMarketService.getStatusListener() != null) {
                            DownloadMarketService.getStatusListener().onDownloadCompleted(task.url, task.extra1, task.extra2);
                        }
                        break;
                    case TASK_CANCEL:
                        Bundle taskData = msg.getData();
                        String field_netUrl_ownerUrl = taskData.getString("netUrl");
                        int taskId = taskData.getInt("taskId");
                        // The task is fetched before removal so that its extras can be passed to
                        // onDownloadStopped.
                        DownloadTask downloadTask = DownloadManager.find(field_netUrl_ownerUrl);
                        DownloadManager.remove(field_netUrl_ownerUrl);
                        cancelTask(DownloadMarketService.this, taskId);
                        if (DownloadMarketService.getStatusListener() != null) {
                            DownloadMarketService.getStatusListener().onDownloadStopped(field_netUrl_ownerUrl, downloadTask.extra1, downloadTask.extra2);
                        }
                        if (DownloadMarketService.getTaskListener() != null) {
                            DownloadMarketService.getTaskListener().onTaskCancelled(field_netUrl_ownerUrl);
                            break;
                        }
                        break;
                    case TASK_FAILED:
                        String failedNetUrl = msg.getData().getString("netUrl");
                        DownloadTask failedTask = DownloadManager.find(failedNetUrl);
                        // A failed task stays in DownloadManager. Its redrawn notification can
                        // later be cleared by the clear action or handled by retryOrDismiss.
                        refreshTask(DownloadMarketService.this, failedTask);
                        if (DownloadMarketService.getTaskListener() != null) {
                            DownloadMarketService.getTaskListener().onTaskFailed(failedNetUrl);
                            break;
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Static wrapper used by the handler and receiver with DownloadMarketService.this.
     */
    public static void refreshTask(DownloadMarketService downloadMarketService, DownloadTask downloadTask) {
        downloadMarketService.updateNotification(downloadTask);
    }

    public static DownloadStatusListener getStatusListener() {
        return statusListener;
    }

    /**
     * The first tick is due one second after creation. The receiver is registered as not exported,
     * so it gets this app's own broadcasts, such as the notification PendingIntents.
     */
    public void onCreate() {
        super.onCreate();
        this.ticker = new TickHandler();
        this.ticker.scheduleTick(1000);
        this.started = true;
        this.receiver = new NotificationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_notification_clear");
        filter.addAction("action_notification_click");
        filter.addAction("action_notification_dialog");
        androidx.core.content.ContextCompat.registerReceiver(this, this.receiver, filter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.receiver != null) {
            unregisterReceiver(this.receiver);
        }
        // Drops queued handler messages so that pending task handling does not run after
        // destruction.
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Every startService call reaches here because the default onStartCommand calls onStart, so
     * each newly queued task gets scheduled.
     */
    public void onStart(Intent intent, int startId) {
        runPendingTasks(this);
        super.onStart(intent, startId);
    }

    /**
     * Start-only service; binding returns null.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static TickHandler getTicker(DownloadMarketService downloadMarketService) {
        return downloadMarketService.ticker;
    }

    public static boolean setStarted(DownloadMarketService downloadMarketService, boolean z) {
        downloadMarketService.started = z;
        return z;
    }

    public static void cancelTask(DownloadMarketService downloadMarketService, int i) {
        downloadMarketService.cancelNotification(i);
    }

    public static DownloadListener getTaskListener() {
        return taskListener;
    }

    /**
     * Non-silent shorthand for startDownloadTask.
     */
    public static void startDownload(Context context, String
            name, boolean needResume, String fileName, String fileUrl,
                                     String str) {
        startDownloadTask(context, name, needResume, fileName, fileUrl, str, false);
    }

    /**
     * Adds a task with the next id to DownloadManager, then starts the service; an already running
     * service receives onStart again. If startService throws, for example under background-start
     * limits, the exception is printed and swallowed and the task stays queued.
     */
    public static void startDownloadTask(Context context, String
                                                 name, boolean needResume, String fileName, String fileUrl,
                                         String str, boolean silent) {
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.taskId = DownloadManager.nextId();
        downloadTask.name = name;
        downloadTask.url = fileUrl;
        downloadTask.resume = needResume;
        downloadTask.fileName = fileName;
        downloadTask.extra1 = str;
        downloadTask.silent = silent;
        DownloadManager.add(downloadTask);
        try {
            Intent intent = new Intent(context, DownloadMarketService.class);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike startDownloadTask, this sets md5Check, md5 and notify, which TASK_COMPLETE and
     * updateNotification read. Resume, fileName and the extras are not set here.
     */
    public static void startMarketDownload(Context context, String name, String fileUrl, boolean md5Check, String md5, boolean isSilent, boolean showNotification, int i, String str, int i2) {
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.taskId = DownloadManager.nextId();
        downloadTask.name = name;
        downloadTask.url = fileUrl;
        downloadTask.md5Check = md5Check;
        downloadTask.md5 = md5;
        downloadTask.silent = isSilent;
        downloadTask.notify = showNotification;
        DownloadManager.add(downloadTask);
        try {
            Intent intent = new Intent(context, DownloadMarketService.class);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setStatusListener(
            DownloadStatusListener downloadStatusListener) {
        statusListener = downloadStatusListener;
    }

    /**
     * Walks every task in list order. Each waiting task is drawn once as waiting, with prepared
     * guarding repeats. While slots remain, each waiting task with downloadedSize below totalSize
     * gets a thread. Example: with one free slot and three eligible waiting tasks, only the first
     * starts, and the others wait for the next callback or tick.
     */
    public void runPendingTasks(Context context) {
        this.taskIndex = 0;
        while (this.taskIndex < DownloadManager.tasks.size()) {
            DownloadTask task = DownloadManager.tasks.get(this.taskIndex);
            String taskName = task.name;
            if (task.status == DOWNLOAD_PREPARE && !task.prepared) {
                task.prepared = true;
                updateNotification(task);
            }
            // Skip the task if it is already complete (this includes totalSize 0 with nothing
            // downloaded), if it is not waiting, or if no slot is free.
            if (task.downloadedSize >= task.totalSize || DownloadManager.tasks.get(this.taskIndex).status != DOWNLOAD_PREPARE || DownloadManager.freeSlots <= 0) {
                this.taskIndex++;
            } else {
                // A false started means the tick chain ended, so it is restarted before a new
                // download begins.
                if (!this.started) {
                    this.ticker.scheduleTick(1000);
                }
                // Downloads go under FileUtils.getRootPath(context)/download, and the directory is
                // created on demand.
                File downloadDir = new File(FileUtils.getRootPath(context) + "/download/");
                FileUtils.createDir(downloadDir);
                Thread thread = new DownloadThread(context, task.taskId, task.resume, task.fileName, task.url, this.tclistener, downloadDir.getAbsolutePath());
                // The slot is taken under the DownloadManager class lock before the thread starts.
                synchronized (DownloadManager.class) { DownloadManager.freeSlots--; }
                thread.start();
                if (statusListener != null) {
                    statusListener.onDownloadStarted(task.url);
                }
                this.taskIndex++;
            }
        }
        // The stop is posted rather than called directly, so it runs later on the main looper
        // after the current work.
        if (this.stopping) {
            Message msgStop = new Message();
            msgStop.arg1 = SERVICE_STOP;
            mainHandler.sendMessage(msgStop);
        } else if (DownloadManager.freeSlots == DownloadManager.maxSlots && DownloadManager.tasks.size() == 0) {
            Message msgStop = new Message();
            msgStop.arg1 = SERVICE_STOP;
            mainHandler.sendMessage(msgStop);
            Log.e("DownloadMarketService", ">>>> STOP >>>>>>>>");
        }
    }

    /**
     * taskListener is told on every call, even for silent tasks. The notification itself is drawn
     * only for non-silent tasks that have notify set.
     */
    public final void updateNotification(DownloadTask downloadTask) {
        if (taskListener != null) {
            taskListener.onTaskUpdated(downloadTask);
        }

        if (!downloadTask.silent && downloadTask.notify) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            if (notificationManager == null) {
                return;
            }

            // The notification is built once per task and cached on it. Later calls only update
            // its RemoteViews and repost it under the same taskId.
            if (downloadTask.notification == null) {
                String apkChannelId = "wl_peanut_down_apk";
                NotificationCompat.Builder notify;
                // Notification channels exist only from API 26. Creating one that already exists
                // does not duplicate it, and older versions ignore the channel id passed to the
                // builder.
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationChannel apkNotificationChannel = new NotificationChannel(apkChannelId, getApplicationContext().getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                    apkNotificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                    apkNotificationChannel.enableLights(false);
                    apkNotificationChannel.enableVibration(false);
                    notify = new NotificationCompat.Builder(getApplicationContext(), apkChannelId);
                    notificationManager.createNotificationChannel(apkNotificationChannel);
                } else {
                    notify = new NotificationCompat.Builder(getApplicationContext(), apkChannelId);
                }
                notify.setOnlyAlertOnce(true); // Notification.FLAG_ONLY_ALERT_ONCE (8)
                notify.setSmallIcon(android.R.drawable.stat_sys_download);
                notify.setTicker("开始下载");
                downloadTask.notification = notify.build();

                Intent clickIntent = new Intent("action_notification_click");
                clickIntent.putExtra("netUrl", downloadTask.url);
                // Request code taskId keeps each task's PendingIntents distinct.
                // FLAG_UPDATE_CURRENT refreshes the URL extra, and setPackage keeps delivery to
                // this app's receiver.
                downloadTask.notification.contentIntent = PendingIntent.getBroadcast(this, downloadTask.taskId, clickIntent.setPackage(getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                downloadTask.notification.deleteIntent = PendingIntent.getBroadcast(this, downloadTask.taskId, new Intent(
                        "action_notification_clear").setPackage(getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                downloadTask.notification.contentView = new RemoteViews(getPackageName(), R.layout.market_notification_layout);
            }
            long totalSize = downloadTask.totalSize;
            // Progress bar percentage computed in float; for example, 2,500,000 of 10,000,000
            // bytes gives 25.
            downloadTask.notification.contentView.setProgressBar(R.id.progressbar_notification, 100, (int) ((((float) downloadTask.downloadedSize) * 1.0f) / ((float) totalSize) * 100.0f), false);
            switch (downloadTask.status) {
                case DOWNLOAD_PREPARE:
                    downloadTask.notification.contentView.setTextViewText(R.id.tv_notification_appName, downloadTask.name + "等待下载...");
                    break;
                case DOWNLOAD_PROGRESS:
                // Status 2 shows the plain name, like DOWNLOAD_PROGRESS. Statuses not listed here
                // keep the previous text.
                case 2:
                    downloadTask.notification.contentView.setTextViewText(R.id.tv_notification_appName, downloadTask.name);
                    break;
                case DOWNLOAD_ERROR:
                    downloadTask.notification.contentView.setTextViewText(R.id.tv_notification_appName, downloadTask.name + "下载失败");
                    break;
                case DOWNLOAD_UNCOMPRESSING:
                    downloadTask.notification.contentView.setTextViewText(R.id.tv_notification_appName, "正在解压...");
                    break;
            }
            // Integer division truncates, so 999 of 1000 bytes shows 99%. The text is skipped when
            // totalSize is 0.
            if (downloadTask.totalSize != 0) {
                downloadTask.notification.contentView.setTextViewText(R.id.tv_notification_progressValue, (downloadTask.downloadedSize * 100) / downloadTask.totalSize + "%");
            }
            // Reposting under the same id replaces the task's existing notification.
            notificationManager.notify(downloadTask.taskId, downloadTask.notification);
        }
    }

    /**
     * The id is the taskId that updateNotification posted under.
     */
    public final void cancelNotification(int i) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.cancel(i);
        }
    }

    /**
     * Reached from the dialog broadcast. A task not in error is removed and its notification
     * dropped. A failed task is also removed, then re-queued through startDownload with its name,
     * resume, file name, URL and extra1, which gives it a new taskId.
     */
    public void retryOrDismiss(String field_netUrl_ownerUrl) {
        if (!TextUtils.isEmpty(field_netUrl_ownerUrl)) {
            DownloadTask downloadTask = DownloadManager.find(field_netUrl_ownerUrl);
            if (downloadTask.status != DOWNLOAD_ERROR) {
                DownloadManager.remove(downloadTask.url);
                cancelNotification(downloadTask.taskId);
                return;
            }
            DownloadManager.remove(downloadTask.url);
            cancelNotification(downloadTask.taskId);
            startDownload(this, downloadTask.name, downloadTask.resume, downloadTask.fileName, downloadTask.url, downloadTask.extra1);
        }
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread alongside mainHandler.
     */
    public class NotificationReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // A click is forwarded to mainHandler as NOTIFICATION_CLICK with the URL in obj.
            if (TextUtils.equals(intent.getAction(), "action_notification_click")) {
                Message msgStop = new Message();
                msgStop.arg1 = NOTIFICATION_CLICK;
                msgStop.obj = intent.getStringExtra("netUrl");
                mainHandler.sendMessage(msgStop);
            } else if (TextUtils.equals(intent.getAction(), "action_notification_clear")) {
                // Iterates backward so that removing a task does not shift the indices still to be
                // visited.
                for (int i = DownloadManager.tasks.size() - 1; i >= 0; i--) {
                    DownloadTask downloadTask = DownloadManager.tasks.get(i);
                    if (downloadTask.status == DOWNLOAD_ERROR) {
                        DownloadManager.remove(downloadTask.url);
                        cancelTask(DownloadMarketService.this, downloadTask.taskId);
                    }
                }

                // Redraws the surviving tasks so their notifications reappear after the user
                // dismisses them.
                for (int i = 0; i < DownloadManager.tasks.size(); i++) {
                    refreshTask(DownloadMarketService.this, DownloadManager.tasks.get(i));
                }

                if (DownloadMarketService.getStatusListener() != null) {
                    DownloadMarketService.getStatusListener().onDownloadStopped("", "", "");
                }
            } else if (TextUtils.equals(intent.getAction(), "action_notification_dialog")) {
                retryOrDismiss(intent.getStringExtra("netUrl"));
            }

        }
    }

    /**
     * Per-task events: onTaskUpdated fires on every notification refresh, and onTaskFinished
     * receives the local path first and the URL second.
     */
    public interface DownloadListener {
        void onTaskUpdated(DownloadTask downloadTask);

        void onTaskFailed(String str);

        void onTaskFinished(String str, String str2);

        void onTaskCancelled(String str);
    }

    /** Whether the file's MD5 (hex, any case) is the expected one. */
    static boolean verifyMd5(String path, String md5) {
        try {
            // Any read error returns false, which TASK_COMPLETE treats as a mismatch, so it
            // deletes the file.
            byte[] data = java.nio.file.Files.readAllBytes(new File(path).toPath());
            return md5.equalsIgnoreCase(Md5Util.md5Hex(data));
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** Hands the downloaded APK to the system installer. */
    static void install(Context context, String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The content URI comes from a FileProvider whose authority is the package name plus
            // .fileprovider. The read grant lets the installer open it, and any failure, such as
            // an unconfigured path, is printed and ignored.
            intent.setDataAndType(androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by tclistener and handed to every DownloadThread.
     */
    public interface TaskCallback {
        void onCancelled(int taskId, String netUrl);

        void onStarted(String netUrl);

        void onCompleted(String localPath, String netUrl);

        void onFailed(String netUrl);

        void onProgress(String netUrl);
    }
}
