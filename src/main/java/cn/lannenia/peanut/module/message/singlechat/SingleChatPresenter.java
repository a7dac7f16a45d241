/*
 * Sends authenticated GET requests to two endpoints and passes the parsed results to the view.
 * Chat info is requested with the peer's uid and IM id, and the newest trend with the uid only.
 * Each call goes through BaseModel.request with the lifecycle provider given at construction. The
 * view is called only from the onSuccess overrides.
 */
package cn.lannenia.peanut.module.message.singlechat;

import android.content.Context;

import app.api.RequestParams;
import app.core.base.mvp.model.BaseModel;
import app.core.common.net.http.ClassParser;
import app.core.common.net.http.HttpClient;
import app.net.ApiCallback;

import cn.lannenia.peanut.bean.func.ChatInfo;
import cn.lannenia.peanut.bean.TrendDetailBean;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

/**
 * Loads what a one-to-one chat shows besides the messages: the chat info of the peer and the
 * peer's newest trend.
 */
public class SingleChatPresenter extends BaseModel {

    public static final String CHAT_INFO = "api/auth/chat/info";
    public static final String NEWEST_TREND = "api/auth/post/newest";

    public final ISingleChatView view;

    /**
     * The lifecycle provider is handed to BaseModel, which receives it together with each request
     * made below.
     */
    public SingleChatPresenter(LifecycleProvider<?> lifecycle, ISingleChatView view) {
        super(lifecycle);
        this.view = view;
    }

    public void loadChatInfo(Context context, long uid, String imId) {
        Map<String, Object> params = new RequestParams.RequestParamsBuilder()
                .put("target_uid", uid).put("target_nim_id", imId).build(context);
        // fromCache is always false here, because the info comes straight from this network
        // request.
        request(HttpClient.getInstance().get(CHAT_INFO, params, new ClassParser<>(ChatInfo.class)), new ApiCallback<ChatInfo>() {
            @Override
            public void onSuccess(ChatInfo info) {
                view.onChatInfoLoaded(info, false);
            }
        });
    }

    /**
     * Only a peer with a trend gets the trend card.
     */
    public void loadNewestTrend(Context context, long uid) {
        Map<String, Object> params = new RequestParams.RequestParamsBuilder().put("target_uid", uid).build(context);
        request(HttpClient.getInstance().get(NEWEST_TREND, params, new ClassParser<>(TrendDetailBean.class)), new ApiCallback<TrendDetailBean>() {
            @Override
            public void onSuccess(TrendDetailBean bean) {
                // A null parsed body skips the view callback entirely, so the view gets no trend
                // for this peer.
                if (bean != null) {
                    view.onNewestTrendLoaded(bean);
                }
            }
        });
    }
}
