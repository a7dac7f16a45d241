/*
 * Shows the installed app's version name on an about screen and lets the user start an update
 * check, keeping a loading indicator running and the tapped row disabled until the check reports
 * back.
 */
package cn.lannenia.peanut.module.user;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.mgg.planet.R;
import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.bean.UpdateBean;

import app.core.common.DataCallback;
import app.ui.toast.ToastUtils;
import app.core.main.module.update.UpdateChecker;

public class AboutUsActivity extends BaseActivity {
    public LoadingView loadingView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.about_mogu);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        loadingView = findViewById(R.id.load_view);
        try {
            // Flag 0 asks only for basic package info; if the lookup of the app's own package
            // fails, the error is logged and the version hint stays unset.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView versionTv = findViewById(R.id.version_tv);
            versionTv.setHint(String.format("版本号 v%s", packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        findViewById(R.id.check_update_item).setOnClickListener(this::checkUpdate);

    }


    public final void checkUpdate(View v) {
        // The row stays disabled and the loader spins until either callback fires, so repeated
        // taps can't start overlapping checks; only the failure path shows the no-update toast.
        v.setEnabled(false);
        loadingView.startLoading();
        new UpdateChecker().checkUpdate(activity, getLifecycleProvider(), new DataCallback<UpdateBean>() {
            @Override
            public void onSuccess(UpdateBean updateBean) {
                v.setEnabled(true);
                loadingView.stopLoading();
            }

            @Override
            public void onFail() {
                v.setEnabled(true);
                loadingView.stopLoading();
                ToastUtils.showToast(R.string.no_update);
            }
        });
    }
}
