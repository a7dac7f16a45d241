/*
 * Declares a reset, a boolean check on an object, and gift selection.
 */
package app.voiceroom.dialog;

public interface PageCallback {
    void onReset();
    boolean onCheck(Object benefits);
    void onItemSelected(GiftEvent gift);
}
