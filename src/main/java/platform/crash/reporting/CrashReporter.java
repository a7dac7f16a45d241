package platform.crash.reporting;

import app.im.chat.util.log.file.AppLogger;

/**
 * Writes an uncaught exception to the app's log before the previous handler (the system's) ends
 * the process. Installed once.
 */
public final class CrashReporter {
    private static boolean installed;

    private CrashReporter() {
    }

    /**
     * debug also prints the stack trace to standard error.
     */
    public static synchronized void init(boolean debug) {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            AppLogger.errorWithThrowable("crash", thread.getName(), throwable);
            if (debug) {
                throwable.printStackTrace();
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
