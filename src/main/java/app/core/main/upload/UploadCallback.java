package app.core.main.upload;

/**
 * Hears how an upload of {@link FileUploader} ends. Callers override the form they need; each
 * default hands on to the next, so whichever form is overridden is reached:
 * success: onUploadSuccess → onSuccess; failure: onUploadFailure → onUploadFailed → onFailure →
 * onError.
 */
public interface UploadCallback {

    default void onUploadSuccess(UploadResult result) {
        onSuccess(result);
    }

    default void onSuccess(UploadResult result) {
    }

    default void onUploadFailure(Exception e) {
        onUploadFailed(e);
    }

    default void onUploadFailed(Exception e) {
        onFailure(e);
    }

    default void onFailure(Exception e) {
        onError(e);
    }

    default void onError(Exception e) {
    }
}
