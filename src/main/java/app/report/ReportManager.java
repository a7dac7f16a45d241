/*
 * Process-wide singleton that collects report parts per user id and submits a report once the
 * merged body passes checkParams. mergeReport stores or merges the body, then submitReport posts
 * it as JSON and drops the user's entry; addPending and removePending manage entries directly.
 */
package app.report;

import android.view.Gravity;

import cn.lannenia.peanut.MainApplication;
import cn.lannenia.peanut.bean.ReportBody;

import app.api.ApiUrls;
import app.api.RequestParams;
import app.core.common.json.JsonUtils;
import app.core.common.net.http.ClassParser;
import app.core.common.net.http.HttpClient;
import app.net.ApiCallback;
import app.core.common.net.exception.ApiException;

import app.ui.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ReportManager {
    private HashMap<Long, ReportBody> reports = new HashMap<>();

    private ReportManager() {
    }

    /**
     * The holder class loads, and so creates the instance, on the first getInstance call.
     */
    private static class ReportMangerHolder {
        private static ReportManager instance = new ReportManager();
    }

    public static ReportManager getInstance() {
        return ReportMangerHolder.instance;
    }


    public void clear() {
        this.reports.clear();
    }

    public void addPending(long userID) {
        // A pending user maps to null, which mergeReport treats like no entry.
        this.reports.put(userID, null);
    }

    public void removePending(long userId) {
        this.reports.remove(userId);
    }

    private void submitReport(long userID, ReportBody reportBody) {
        Map<String, Object> postParams = new RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext());
        HttpClient.getInstance().post(ApiUrls.reportUrl, JsonUtils.toJson(reportBody), postParams,
                new ClassParser<>(String.class),
                new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        ToastUtils.showToast(MainApplication.getAppContext(), "举报成功，我们会尽快处理", Gravity.CENTER);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ToastUtils.showToast(MainApplication.getAppContext(), "举报失败，请重试");
                    }
                }
        );
        // The entry is removed as soon as the request is issued, not in the callbacks, so it is
        // gone on success and failure alike.
        removePending(userID);
    }

    public void mergeReport(long userID, ReportBody reportBody) {
        ReportBody report = this.reports.get(userID);
        if (report == null) {
            this.reports.put(userID, reportBody);
        } else {
            report.merge(reportBody);
        }
        // Re-read so both the stored and the merged case are checked; a null reportBody with no
        // prior entry stops here.
        report = this.reports.get(userID);
        if (report == null) {
            return;
        }

        // Incomplete reports stay in the map for later merges.
        if (report.checkParams()) {
            submitReport(userID, report);
        }
    }
}
