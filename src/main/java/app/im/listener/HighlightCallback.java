package app.im.listener;

/**
 * Hears a tap on a highlighted part of a message text; action is the part's link or action.
 */
public interface HighlightCallback {
    void onAction(String action);
}
