/*
 * Creates the fragment through the activity's FragmentFactory, hands it the arguments and shows it
 * under its class's simple name.
 */
package cn.lannenia.common.dialog.manager;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Opens a dialog fragment by its class, with the given arguments.
 */
public final class DialogManager {
    private DialogManager() {
    }

    /**
     * Does nothing when the activity is gone.
     */
    public static DialogFragment show(FragmentActivity activity, Class<? extends DialogFragment> type, Bundle args) {
        // Returns null in that case, so callers must check the result.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        // The activity's fragment factory builds the instance; the default factory needs a public
        // no-argument constructor.
        Fragment fragment = activity.getSupportFragmentManager().getFragmentFactory()
                .instantiate(activity.getClassLoader(), type.getName());
        fragment.setArguments(args);
        DialogFragment dialog = (DialogFragment) fragment;
        // The simple class name is the tag, so two dialogs of one class share a tag.
        dialog.show(activity.getSupportFragmentManager(), type.getSimpleName());
        return dialog;
    }

    /**
     * Same as show.
     */
    public static DialogFragment showDialog(FragmentActivity activity, Class<? extends DialogFragment> type, Bundle args) {
        return show(activity, type, args);
    }
}
