/*
 * Holds a static enabled flag, set through setEnabled, that logEvent, trackEvent and logMessage
 * each test.
 */
package app.util;

public class Switches {

    public static boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void logEvent(String event, String message) {
        if (enabled) {
            // Empty implementation
        }
    }

    public static void trackEvent(String event, String message) {
        if (enabled) {
            // Empty implementation
        }
    }

    public static void logMessage(String message) {
        if (enabled) {
            // Empty implementation
        }
    }
}
