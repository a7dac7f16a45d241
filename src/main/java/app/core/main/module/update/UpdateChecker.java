/*
 * Fetches the latest version record from VERSION_URL, parsed into an UpdateBean, and compares its
 * vercode with the installed build's version code. BaseModel.request receives the lifecycle
 * provider along with the HTTP observable. Its ApiCallback result is reduced to a single success
 * or failure on the caller's DataCallback. versionCode reads the installed version through
 * PackageManager, so a failed lookup counts as version 0.
 */
package app.core.main.module.update;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle2.LifecycleProvider;

import app.api.RequestParams;
import app.core.base.mvp.model.BaseModel;
import app.core.common.DataCallback;
import app.core.common.net.exception.ApiException;
import app.core.common.net.http.ClassParser;
import app.core.common.net.http.HttpClient;
import app.net.ApiCallback;
import cn.lannenia.peanut.bean.UpdateBean;
import cn.lannenia.peanut.module.update.UpdateDialog;

/**
 * Asks the server for the latest version; a newer one than this build opens the update dialog and
 * is handed to onSuccess, anything else (no newer version, or an error) calls onFail.
 */
public class UpdateChecker {
    public static final String VERSION_URL = "api/auth/app/version";

    public void checkUpdate(Activity activity, LifecycleProvider<?> provider, DataCallback<UpdateBean> callback) {
        BaseModel.request(provider, HttpClient.getInstance().get(VERSION_URL,
                new RequestParams.RequestParamsBuilder().build(activity), new ClassParser<>(UpdateBean.class)), new ApiCallback<UpdateBean>() {
            @Override
            public void onSuccess(UpdateBean bean) {
                // All three checks must pass. For example, a server vercode of 120 against an
                // installed 118 shows the dialog, while 118 against 118 calls onFail. An activity
                // that is not a FragmentActivity also ends in onFail, even when the version is
                // newer.
                if (bean != null && bean.vercode > versionCode(activity) && activity instanceof FragmentActivity) {
                    UpdateDialog.showUpdateDialog(((FragmentActivity) activity).getSupportFragmentManager(), bean);
                    // The dialog is shown before the caller hears onSuccess.
                    callback.onSuccess(bean);
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onError(ApiException e) {
                // Network and API errors reach the caller like "no update": onFail carries no
                // exception.
                callback.onFail();
            }
        });
    }

    private static long versionCode(Activity activity) {
        try {
            // PackageInfoCompat returns the long version code on newer platforms and the int
            // versionCode on older ones.
            return PackageInfoCompat.getLongVersionCode(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup returns 0, so any positive vercode from the server counts as newer.
            return 0;
        }
    }
}
