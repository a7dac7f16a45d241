/*
 * Reads the id list that PrivacyPhotoCache keeps under the "message_id" key on a background
 * thread. It keeps the last list, so a restarted loader redelivers it and reloads only if content
 * changed.
 */
package app.voiceroom.ui;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import app.cache.PrivacyPhotoCache;

import java.io.IOException;
import java.util.List;

public class MessageIdListLoader extends AsyncTaskLoader<List<String>> {
    /**
     * Cached list; it stays null after a failed read, so the next start retries the load.
     */
    public List<String> result;

    public MessageIdListLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(List<String> data) {
        if (isReset() && data != null) {
            onResult(data);
        }
        List<String> oldData = result;
        result = data;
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
        // With a cached list, a reload happens only after onContentChanged; without one, every
        // start loads.
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    public void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(List<String> data) {
        super.onCanceled(data);
        onResult(data);
    }

    @Override
    public List<String> loadInBackground() {
        // On IOException the trace is printed and null is returned, which callers must treat the
        // same as no data.
        try {
            return PrivacyPhotoCache.getInstance().loadIds(getContext(), "message_id");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void onResult(List<String> data) {
        // Hook for subclasses.
    }
}
