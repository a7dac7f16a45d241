/*
 * Permission checks go through ContextCompat. requestPermission answers at once with true when
 * every permission is already granted. Otherwise it adds a RequestFragment with no view, which
 * asks the system with request code 1, schedules its own removal when the answer arrives and
 * passes one boolean to the listener. requestPermissions and request only forward to
 * requestPermission, and openPermissionSettings forwards to openAppSettings.
 */
package app.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.listener.ResultListener;

/**
 * Runtime permissions. A request reports through ResultListener.onLoadingChanged: true once every
 * permission is granted, false when one is refused.
 */
public final class PermissionUtil {
    private static final String TAG = "permission_request";

    private PermissionUtil() {
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasAudioPermission(Context context) {
        return isPermissionGranted(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean hasStoragePermission(Context context) {
        return isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Asks for what is not yet granted through a fragment without a view, added to the activity
     * for the time of the request.
     */
    public static void requestPermission(FragmentActivity activity, ResultListener listener, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            // Starts true and ANDs each check, so an empty permissions list counts as granted and
            // no fragment is added.
            granted &= isPermissionGranted(activity, permission);
        }
        if (granted) {
            listener.onLoadingChanged(true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        fragment.permissions = permissions;
        // commitNow runs the fragment's onCreate before this returns, so the fields set just above
        // are already in place when it asks.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    public static void requestPermissions(FragmentActivity activity, ResultListener listener, String... permissions) {
        requestPermission(activity, listener, permissions);
    }

    public static void request(FragmentActivity activity, ResultListener listener, String... permissions) {
        requestPermission(activity, listener, permissions);
    }

    /**
     * Opens this app's page of the system settings, where the user can grant what was refused.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Lets the settings page start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openPermissionSettings(Context context) {
        openAppSettings(context);
    }

    /** Opens the system page of this app's notification settings. */
    public static void openNotificationSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
    }

    public static class RequestFragment extends Fragment {
        /**
         * Plain fields, not saved in arguments, so both are null in a fragment the system
         * re-creates from saved state.
         */
        ResultListener listener;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // In that re-created case the fragment removes itself without asking, and the
                // listener hears no answer.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty result array counts as refused. With results GRANTED and DENIED the answer
            // is false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // requestCode is not checked, so any result ends the request.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            listener.onLoadingChanged(granted);
        }
    }
}
