/*
 * An AsyncTask that turns the contacts passed to execute(...) into a list in its background step
 * and passes that list to an optional Callback in its post-execute step; with a null callback the
 * result is dropped.
 */
package app.chat.callback;

import android.os.AsyncTask;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Copies changed recent contacts off the main thread, then hands them to the callback on it.
 */
public class RecentContactTask extends AsyncTask<RecentContact, Void, List<RecentContact>> {

    public interface Callback {
        void onDone(List<RecentContact> output);
    }

    public final Callback callback;

    public RecentContactTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected List<RecentContact> doInBackground(RecentContact... contacts) {
        // Unlike a bare Arrays.asList view over the varargs array, the ArrayList copy can be
        // resized; an execute() with no contacts yields an empty list.
        return new ArrayList<>(Arrays.asList(contacts));
    }

    @Override
    protected void onPostExecute(List<RecentContact> output) {
        if (callback != null) {
            callback.onDone(output);
        }
    }
}
