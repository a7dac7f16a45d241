/*
 * Runs LocalMusicLoader.queryLocalMusic off the main thread and caches the last list, so a
 * restarted loader redelivers it at once instead of querying again.
 */
package app.voiceroom.loader.music;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import cn.lannenia.peanut.bean.InquireMusicBean;

import app.common.ui.LocalMusicLoader;

import java.util.List;

public class MusicInquireLoader extends AsyncTaskLoader<List<InquireMusicBean>> {
    /**
     * Last delivered list; null means nothing is cached, which makes the next start run a fresh
     * query.
     */
    public List<InquireMusicBean> result;

    public MusicInquireLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(List<InquireMusicBean> data) {
        if (isReset() && data != null) {
            onResult(data);
        }
        List<InquireMusicBean> oldData = result;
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
        // takeContentChanged runs first, so the change flag is cleared on every start, even when a
        // load is forced because nothing is cached.
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    public void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(List<InquireMusicBean> data) {
        super.onCanceled(data);
        onResult(data);
    }

    @Override
    public List<InquireMusicBean> loadInBackground() {
        return LocalMusicLoader.queryLocalMusic(getContext());
    }

    /**
     * Receives lists the loader lets go of: the one replaced by a new delivery, the cached one on
     * reset, and a cancelled load's result.
     */
    public void onResult(List<InquireMusicBean> data) {
        // Hook for subclasses.
    }
}
