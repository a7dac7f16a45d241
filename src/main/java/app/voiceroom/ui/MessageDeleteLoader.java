/*
 * Runs PrivacyPhotoCache.saveIds for one message id on a background thread, inside the usual
 * AsyncTaskLoader start, stop, cancel and reset cycle.
 */
package app.voiceroom.ui;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import app.cache.PrivacyPhotoCache;

import java.io.IOException;

public class MessageDeleteLoader extends AsyncTaskLoader<Void> {
    /**
     * Passed to saveIds under the "message_id" key, the same key MessageIdListLoader reads.
     */
    public String messageId;
    /**
     * Void can only hold null, so this stays null and every start forces another load, calling
     * saveIds again.
     */
    public Void result;

    public MessageDeleteLoader(Context context, String messageId) {
        super(context);
        this.messageId = messageId;
    }

    @Override
    public void deliverResult(Void data) {
        if (isReset() && data != null) {
            onResult(data);
        }
        Void oldData = this.result;
        this.result = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
        if (oldData != null) {
            onResult(oldData);
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        onStopLoading();
        if (result != null) {
            onResult(result);
            result = null;
        }
    }

    @Override
    public void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    public void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(Void data) {
        super.onCanceled(data);
        onResult(data);
    }

    @Override
    public Void loadInBackground() {
        // An IOException from the cache is printed and swallowed; the loader completes with null
        // either way, so callers cannot tell success from failure.
        try {
            PrivacyPhotoCache.getInstance().saveIds(getContext(), messageId, "message_id");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void onResult(Void data) {
        // Hook for subclasses.
    }
}
