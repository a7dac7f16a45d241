package app.voiceroom.dialog;

/**
 * A dialog listener with nothing to do by default: confirm reaches onConfirmed, cancel reaches
 * onCancel. Subclasses override what they need.
 */
public abstract class EmptyCallback implements PageCallback {

    public void onConfirmed() {
    }

    public void onCancel() {
    }

    @Override
    public void onReset() {
        onCancel();
    }

    /**
     * True lets the dialog go on as confirmed.
     */
    @Override
    public boolean onCheck(Object value) {
        onConfirmed();
        return true;
    }

    @Override
    public void onItemSelected(GiftEvent dialog) {
    }
}
