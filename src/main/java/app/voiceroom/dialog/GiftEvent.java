package app.voiceroom.dialog;

/**
 * A dialog whose views are ready. BaseDialog hands itself on as one, to onReady and to its
 * listener's onItemSelected.
 */
public interface GiftEvent {
}
