package app.voiceroom.dialog;

/**
 * A dialog listener that overrides only onConfirmed or onCancel.
 */
public abstract class SimpleCallback extends EmptyCallback {
}
