/*
 * Declares callbacks for a begin, integer progress updates and completion.
 */
package app.voiceroom.dialog;

public interface ActionCallback {
    void onBegin();
    void onProgress(int progress);
    void onComplete();
}
