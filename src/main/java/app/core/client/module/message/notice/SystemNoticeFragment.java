/*
 * Lists the notices of the type read from the host activity's intent, requesting each page through
 * requestPage with message_type, page and size and returning the page's content and has_next to
 * the base class. Tapping a row with a url calls openLink, which gives a router path directly to
 * ARouter and sends anything else to the web screen. The refuse and confirm buttons call answer,
 * which PUTs a JSON body with REJECT or ACCEPT. On success it writes that status into the item's
 * custom payload and redraws that one row; on failure it shows the server's message as a toast.
 */
package app.core.client.module.message.notice;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

import app.api.RequestParams;
import app.base.fragment.BaseListFragment2;
import app.core.base.mvp.model.BaseModel;
import app.core.common.net.exception.ApiException;
import app.core.common.net.http.ClassParser;
import app.core.common.net.http.HttpClient;
import app.net.ApiCallback;
import app.svga.args.RouteArgs;
import app.ui.toast.ToastUtils;
import cn.lannenia.peanut.bean.BasePageBean;
import cn.lannenia.peanut.bean.SystemMessage;
import cn.lannenia.peanut.module.message.ui.adapter.SystemMessageAdapter;
import cn.mgg.planet.R;

/**
 * The notices of one kind (the host's extra "message_type": SYSTEM_NOTICE, OFFICIAL_NOTICE or
 * VIP_NOTICE), newest first, a page at a time. A notice with a link opens it; a request to join
 * (a notice with a custom payload) is answered with its refuse and confirm buttons, and the row
 * then shows the answer. (The server's list: GET api/auth/messages/notices; answer: PUT
 * api/auth/messages/notices/{id}/answer {status}.)
 */
public class SystemNoticeFragment extends BaseListFragment2<SystemMessage, BaseViewHolder> {
    public static final String NOTICES = "api/auth/messages/notices";
    /**
     * String.format in answer fills %d with the notice's id.
     */
    public static final String ANSWER = "api/auth/messages/notices/%d/answer";

    public final BaseModel model = new BaseModel();

    public String getMessageType() {
        Activity activity = getActivity();
        // Read on each call and never cached; before the fragment is attached there is no
        // activity, so the default type applies.
        String type = activity != null ? activity.getIntent().getStringExtra("message_type") : null;
        return TextUtils.isEmpty(type) ? "SYSTEM_NOTICE" : type;
    }

    @Override
    public BaseQuickAdapter<SystemMessage, BaseViewHolder> createAdapter() {
        return new SystemMessageAdapter(new ArrayList<>());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        SystemMessage item = (SystemMessage) adapter.getItem(position);
        if (item != null && !TextUtils.isEmpty(item.url)) {
            openLink(item.url);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        // The item may be null here; onChildClick checks for that.
        onChildClick(view, (SystemMessage) adapter.getItem(position), position);
    }

    /** A path the router knows opens that screen; a web address opens the web screen. */
    static void openLink(String url) {
        // Any url that starts with a slash is taken as a router path; everything else, such as a
        // full web address, goes to the web screen as an argument.
        if (url.startsWith("/")) {
            ARouter.getInstance().build(url).navigation();
        } else {
            ARouter.getInstance().build("/web/activity").with(RouteArgs.webUrlArgs(url)).navigation();
        }
    }

    public void onChildClick(View view, SystemMessage item, int position) {
        if (item == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_refuse) {
            answer(item, position, "REJECT");
        } else if (id == R.id.tv_confirm) {
            answer(item, position, "ACCEPT");
        }
    }

    /** Sends the answer; the row shows it once the server has it. */
    public void answer(SystemMessage item, int position, String status) {
        // The builder gets no fields here, so params holds only what build(context) adds itself;
        // the status travels in the body instead.
        Map<String, Object> params = new RequestParams.RequestParamsBuilder().build(context);
        String body;
        try {
            body = new JSONObject().put("status", status).toString();
        } catch (Exception e) {
            return;
        }
        model.request(HttpClient.getInstance().put(String.format(ANSWER, item.id), body, params, new ClassParser<>(String.class)), new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The item changes in place only after the server accepts the answer, so a failed
                // request leaves the row's status as it was.
                if (item.custom != null) {
                    item.custom.status = status;
                }
                if (adapter != null) {
                    // position counts only data rows, so the adapter's header count is added to
                    // get the row's place in the list; for example, with one header, item 3 is row
                    // 4.
                    adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                }
            }

            @Override
            public void onError(ApiException e) {
                // Falls back to the server_error string when the exception or its message is
                // empty.
                ToastUtils.showToast(e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : getString(R.string.server_error));
            }
        });
    }

    @Override
    public void requestPage(boolean loadMore, int page, boolean refresh) {
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        // The type is sent with every page, so refreshing and loading more keep the same kind of
        // notice.
        builder.add("message_type", getMessageType());
        builder.add("page", page);
        builder.add("size", getPageSize());
        model.request(HttpClient.getInstance().get(NOTICES, builder.build(context), new ClassParser(BasePageBean.class, SystemMessage.class)),
                new ApiCallback<BasePageBean<SystemMessage>>() {
                    @Override
                    public void onSuccess(BasePageBean<SystemMessage> result) {
                        if (result == null) {
                            onLoadFailed();
                        } else {
                            onDataLoadedWithFlag(result.content, loadMore, result.has_next);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        onLoadFailed();
                    }
                });
    }
}
