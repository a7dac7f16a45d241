/*
 * Shows app-update information in a dialog that cannot be cancelled, and on the update button
 * queues the APK download through DownloadMarketService. showUpdateDialog records the show time,
 * stores the UpdateBean and shows the fragment. onCreateView binds the views and fills them from
 * the bean, and onCreate installs downloadStatusListener as the service's static status listener
 * so that the button text follows the download. When force is 0, the close icon shows and the
 * dialog dismisses as the download starts; otherwise there is no close icon and the dialog stays
 * open.
 */
package cn.lannenia.peanut.module.update;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mgg.planet.R;
import cn.lannenia.peanut.bean.UpdateBean;

import androidx.fragment.app.DialogFragment;

import app.core.common.SpUtils;

/**
 * 更新弹窗 dialogFragment
 *
 */

public class UpdateDialog extends DialogFragment {
    @BindView(R.id.text_update_content)
    public TextView mTvUpdateContent;
    @BindView(R.id.text_update)
    public TextView mTextUpdate;
    @BindView(R.id.image_close)
    public ImageView mIvClose;

    public UpdateBean mUpdateBean;
    /**
     * Each callback checks isAdded, so the statically held listener leaves the views alone once
     * the fragment is detached.
     */
    public DownloadMarketService.DownloadStatusListener downloadStatusListener = new DownloadMarketService.DownloadStatusListener() {
        @Override
        public void onDownloadStarted(String str) {
            if (isAdded()) {
                mTextUpdate.setEnabled(false);
                mTextUpdate.setText("下载中");
            }
        }

        @Override
        public void onDownloadStopped(String str, String str2, String str3) {
            if (isAdded()) {
                mTextUpdate.setEnabled(true);
                mTextUpdate.setText("下载停止");
            }
        }

        @Override
        public void onDownloadCompleted(String arg0, String arg1, String arg2) {
            if (isAdded()) {
                mTextUpdate.setText("下载完成");
            }
        }
    };

    /**
     * Returns null without recording or showing anything when updateBean is null. The time under
     * last_update_dialog_show is saved before show, whose failures are swallowed.
     */
    public static UpdateDialog showUpdateDialog(FragmentManager fm, UpdateBean updateBean) {
        if (updateBean == null)
            return null;
        SpUtils.put("last_update_dialog_show", System.currentTimeMillis());
        UpdateDialog dialogFragment = new UpdateDialog();
        dialogFragment.setUpdateBean(updateBean);
        dialogFragment.show(fm, UpdateDialog.class.getSimpleName());
        return dialogFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Neither an outside touch nor the back key closes it; only the buttons do.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.no_background_dialog);
        // Replaces any status listener set earlier, so the newest dialog receives the updates.
        DownloadMarketService.setStatusListener(downloadStatusListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //设置透明度
            params.dimAmount = 0.4f;
            window.setAttributes(params);
        }
    }

    @OnClick(value = {R.id.image_close, R.id.text_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_close:
                dismiss();
                break;
            case R.id.text_update:
                // Without a context, a bean or a file URL there is nothing to download, so the
                // dialog just closes.
                if (getContext() == null || mUpdateBean == null || TextUtils.isEmpty(mUpdateBean.fileUrl)) {
                    dismiss();
                } else {
                    if (mUpdateBean.force == 0) {
                        dismiss();
                    }
                    // Queued with the MD5 check off and an empty md5, not silent, and with the
                    // notification shown.
                    DownloadMarketService.startMarketDownload(getContext(), "下载应用", mUpdateBean.fileUrl, false, "", false, true, 0, "", -1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound fields exist only after ButterKnife.bind, so bindUpdateInfo must come after
        // it.
        View view = inflater.inflate(R.layout.dialog_update_tips, null);
        ButterKnife.bind(this, view);
        bindUpdateInfo(mUpdateBean);
        return view;
    }

    public void setUpdateBean(UpdateBean updateBean) {
        mUpdateBean = updateBean;
    }

    /**
     * Exceptions from showing, such as one thrown after state is saved, are printed instead of
     * crashing.
     */
    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            super.show(fm, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindUpdateInfo(UpdateBean updateBean) {
        if (updateBean != null) {
            // An empty verDesc keeps the layout's own text.
            if (!TextUtils.isEmpty(updateBean.verDesc)) {
                mTvUpdateContent.setText(updateBean.verDesc);
            }
            mIvClose.setVisibility(updateBean.force == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
