package app.voiceroom.dialog;

/**
 * Gives the label that a picker shows for an item.
 */
public interface ItemFormatter {
    CharSequence format(Object item);
}
