/*
 * Logs each call to Android logcat and, when a log directory is configured and the level passes,
 * appends it to a per-day file in that directory. Every level method funnels into logAt, which
 * captures the time and calling thread id and queues the actual work on one shared background
 * thread, so callers do not wait on file I/O. The static tag and level fields are the only
 * configuration; configure sets both, and queued entries read them when they run, so a change also
 * affects entries still waiting.
 */
package app.im.chat.util.log.file;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 应用日志
 */

public final class AppLogger {
    /**
     * 日志文件目录，为空时不写文件
     */
    public static String tag;

    /**
     * 写入文件的最低日志级别
     */
    public static int level = Log.DEBUG;

    /**
     * Stamps each file line with the call time captured in logAt.
     */
    public static final DateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());

    /**
     * Gives the per-day part of the file name, taken when the line is written rather than when
     * logAt was called.
     */
    public static final DateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    /**
     * One worker thread, so logcat output and file appends run one at a time in the order they
     * were queued.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * A line under the app's tag, at info level.
     */
    public static void log(String message) {
        info("app", message);
    }

    public static void log(String tag, String message) {
        info(tag, message);
    }

    public static void info(String message) {
        info("app", message);
    }

    public static void error(String message) {
        error("app", message);
    }

    /**
     * Same as error(String): an error line under the "app" tag.
     */
    public static void e(String message) {
        error("app", message);
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    /**
     * 打印调试信息
     *
     * @param tag     日志标签
     * @param message 日志信息
     */
    public static void debug(String tag, String message) {
        debugWithThrowable(tag, message, null);
    }

    /**
     * 打印调试信息
     *
     * @param tag       日志标签
     * @param message   日志信息
     * @param throwable 异常
     */
    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        logAt(Log.DEBUG, tag, message, throwable);
    }

    /**
     * 打印提示信息
     *
     * @param tag     日志标签
     * @param message 日志信息
     */
    public static void info(String tag, String message) {
        infoWithThrowable(tag, message, null);
    }

    /**
     * 打印提示信息
     *
     * @param tag       日志标签
     * @param message   日志信息
     * @param throwable 异常
     */
    public static void infoWithThrowable(String tag, String message, Throwable throwable) {
        logAt(Log.INFO, tag, message, throwable);
    }

    /**
     * 打印错误信息
     *
     * @param tag     日志标签
     * @param message 日志信息
     */
    public static void error(String tag, String message) {
        errorWithThrowable(tag, message, null);
    }

    /**
     * 打印错误信息
     *
     * @param tag       日志标签
     * @param message   日志信息
     * @param throwable 异常
     */
    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        logAt(Log.ERROR, tag, message, throwable);
    }

    /**
     * 设置应用日志配置
     *
     * @param tag   日志文件目录
     * @param level 写入文件的最低日志级别
     */
    public static void configure(String tag, int level) {
        // An empty tag, or one starting with "null", turns off file output while logcat output
        // continues.
        AppLogger.tag = tag;
        AppLogger.level = level;
    }

    public static void logAt(final int level, final String tag, final String message, final Throwable throwable) {
        // Time and thread id are captured here on the caller's thread because the Runnable runs
        // later on the executor thread.
        final long startTime = System.currentTimeMillis();
        final long threadId = Thread.currentThread().getId();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                String time = getTimeFormat().format(new Date(startTime));
                // Logcat output happens for every call regardless of the level field; for a null
                // throwable Log.getStackTraceString returns an empty string, so the line just ends
                // in a newline.
                Log.println(level, tag, threadId + "/" + message + "\n" + Log.getStackTraceString(throwable));

                // Android levels order DEBUG 3 < INFO 4 < ERROR 6; with level set to Log.INFO, an
                // ERROR call passes (4 <= 6) and a DEBUG call is skipped (4 <= 3 fails).
                if (getLevel() <= level) {
                    // The tag and time land in parameters named time and prefix, and
                    // buildLogMessage writes prefix first, so a file line reads "<time>: <tag>:
                    // <message>".
                    AppLogger.debugWithTag(tag, time, message, throwable);
                }
            }
        });
    }

    public static void debugWithTag(String time, String prefix, String message, Throwable throwable) {
        infoWithTag(time, prefix, message, throwable);
    }

    public static void infoWithTag(String time, String prefix, String message, Throwable throwable) {
        // An empty progress keeps the file name to the date alone.
        writeToLogFile("", time, prefix, message, throwable);
    }

    /**
     * 未配置日志目录时不写文件
     */
    public static void writeToLogFile(String progress, String time, String prefix, String message, Throwable throwable) {
        // A tag beginning with "null" is treated the same as an unset one.
        if (TextUtils.isEmpty(tag) || tag.startsWith("null")) {
            return;
        }
        String log = buildLogMessage(time, prefix, message, throwable);
        String filePath = getLogFilePath(progress);
        appendToFile(log, filePath);
    }

    public static String buildLogMessage(String time, String prefix, String message, Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix).append(": ");
        sb.append(time).append(": ");
        sb.append(message).append("\n");

        // The stack trace follows only when a throwable is given.
        if (throwable != null) {
            sb.append(Log.getStackTraceString(throwable)).append("\n");
        }
        return sb.toString();
    }

    /**
     * With progress "p" the name is "<yyyyMMdd>.p.log"; an empty or null progress gives
     * "<yyyyMMdd>.log".
     */
    public static String buildLogFileName(String progress) {
        StringBuilder sb = new StringBuilder();
        sb.append(fileNameFormat.format(new Date()));
        if (!TextUtils.isEmpty(progress)) {
            sb.append(".").append(progress);
        }
        sb.append(".log");
        return sb.toString();
    }

    public static String getLogFilePath(String progress) {
        // The directory is checked and created on every write; if it cannot be created, the
        // FileWriter in appendToFile fails and the error is printed.
        File file = new File(tag);
        if (!file.exists()) {
            file.mkdirs();
        }
        return tag + "/" + buildLogFileName(progress);
    }

    public static int getLevel() {
        return level;
    }

    public static DateFormat getTimeFormat() {
        return timeFormat;
    }

    public static boolean appendToFile(String log, String filePath) {
        if (TextUtils.isEmpty(log)) {
            return false;
        }
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        boolean result = false;
        // Opens in append mode and closes both writers after each entry, so a line is on disk once
        // the call returns true; any failure is printed and yields false.
        try (FileWriter fileWriter = new FileWriter(filePath, true);
             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
            bufferedWriter.write(log);
            bufferedWriter.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
