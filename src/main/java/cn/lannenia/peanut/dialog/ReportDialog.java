/*
 * Lets the user pick a report reason and files it. show fills a new dialog's ReportBody, reportId
 * and listener, then shows it, and onCreateView builds one centered row per reason from
 * InitInfoManager.getReportTypes(). A tap runs report, which merges the reason into body, hands
 * body to ReportManager under reportId, tells the listener and closes. onDismiss tells the
 * listener on every close, including the one after a report.
 */
package cn.lannenia.peanut.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.base.dialog.BaseDialogFragment;
import app.common.ui.InitInfoManager;
import app.report.ReportManager;
import cn.lannenia.peanut.bean.InitInfoBean;
import cn.lannenia.peanut.bean.ReportBody;
import cn.mgg.planet.R;

/**
 * Reports a user, or their trend or voice room: the reasons come from the startup config, and the
 * one picked is sent through ReportManager under the report's id.
 */
public class ReportDialog extends BaseDialogFragment {

    public interface OnReportListener {
        void onReportSuccess();

        void onDismiss();
    }

    /**
     * The key under which ReportManager.mergeReport files this body.
     */
    private long reportId;
    private final ReportBody body = new ReportBody();
    private OnReportListener listener;

    public static ReportDialog show(long reportId, FragmentManager fragmentManager, String targetUid, String type,
                                    OnReportListener listener) {
        // Passes 0 for the report type and for both room ids.
        return show(reportId, fragmentManager, targetUid, type, 0, 0, 0, listener);
    }

    /**
     * reportType preselects a reason when above 0; liveRecordId and voiceRoomId name the voice room
     * a report comes from.
     */
    public static ReportDialog show(long reportId, FragmentManager fragmentManager, String targetUid, String type,
                                    long reportType, long liveRecordId, long voiceRoomId, OnReportListener listener) {
        ReportDialog dialog = new ReportDialog();
        dialog.reportId = reportId;
        dialog.body.target_uid = targetUid;
        dialog.body.type = type;
        dialog.body.report_type = reportType;
        dialog.body.live_record_id = liveRecordId;
        dialog.body.voice_room_id = voiceRoomId;
        dialog.listener = listener;
        // With a null FragmentManager the dialog is still built and returned, just not shown.
        if (fragmentManager != null) {
            dialog.show(fragmentManager, ReportDialog.class.getSimpleName());
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(R.color.white);
        // Converts 16 dp to pixels, so a density of 3.0 gives 48; the int cast drops any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (InitInfoBean.ReportTypeBean reason : InitInfoManager.getReportTypes()) {
            TextView item = new TextView(requireContext());
            item.setText(reason.name);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            // Each loop pass has its own reason variable, so every row reports the id of the
            // reason it shows.
            item.setOnClickListener(v -> report(reason.id));
            list.addView(item);
        }
        return list;
    }

    private void report(long reportType) {
        // The reason is wrapped in a fresh ReportBody and merged into body, which already holds
        // the target, type and room ids from show.
        ReportBody picked = new ReportBody();
        picked.report_type = reportType;
        body.merge(picked);
        ReportManager.getInstance().mergeReport(reportId, body);
        if (listener != null) {
            listener.onReportSuccess();
        }
        // dismissAllowingStateLoss closes the dialog even if the host has already saved its state.
        // The close then runs onDismiss, so the listener hears onReportSuccess first and onDismiss
        // second.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
