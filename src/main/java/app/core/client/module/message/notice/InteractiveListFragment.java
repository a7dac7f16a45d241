/*
 * Feeds BaseListFragment2 one page of InteractiveBean rows for each requestPage call. It builds
 * page and size parameters, fetches them through HttpClient with a ClassParser for BasePageBean of
 * InteractiveBean, and passes the page's content and has_next back to the base class, or reports a
 * failed load. The first load starts from onViewCreated through refresh(), and taps on a row's
 * parts are routed through ARouter.
 */
package app.core.client.module.message.notice;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.api.RequestParams;
import app.base.fragment.BaseListFragment2;
import app.core.base.mvp.model.BaseModel;
import app.core.common.net.exception.ApiException;
import app.core.common.net.http.ClassParser;
import app.core.common.net.http.HttpClient;
import app.net.ApiCallback;
import app.svga.args.RouteArgs;
import cn.lannenia.peanut.bean.BasePageBean;
import cn.lannenia.peanut.bean.InteractiveBean;
import cn.lannenia.peanut.module.message.adapter.InteractiveAdapter;
import cn.mgg.planet.R;

/**
 * What others did with the user's trends (praises, comments, gifts), newest first, a page at a
 * time (GET api/auth/messages/interactive). The trend part of a row opens that trend; the avatar
 * opens the other user's profile.
 */
public class InteractiveListFragment extends BaseListFragment2<InteractiveBean, BaseViewHolder> {
    public static final String INTERACTIVE = "api/auth/messages/interactive";

    /**
     * Created with no lifecycle provider, so its requests are not bound to the fragment's
     * lifecycle.
     */
    public final BaseModel model = new BaseModel();

    @Override
    public BaseQuickAdapter<InteractiveBean, BaseViewHolder> createAdapter() {
        return new InteractiveAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
        super.onItemChildClick(a, view, position);
        InteractiveBean item = (InteractiveBean) a.getItem(position);
        // BaseQuickAdapter.getItem gives null for a position outside its data, for example a click
        // that arrives after the list has changed.
        if (item == null) {
            return;
        }
        if (view.getId() == R.id.iv_avatar) {
            ARouter.getInstance().build("/me/info").with(RouteArgs.uidArgs(item.uid)).navigation();
        } else if (view.getId() == R.id.content_cl && item.content != null && item.content.trend_id != 0) {
            ARouter.getInstance().build("/trend/trend_detail").with(RouteArgs.trendArgs(item.content.trend_id)).navigation();
        }
    }

    @Override
    public void requestPage(boolean loadMore, int page, boolean refresh) {
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.add("page", page);
        builder.add("size", getPageSize());
        model.request(HttpClient.getInstance().get(INTERACTIVE, builder.build(context), new ClassParser(BasePageBean.class, InteractiveBean.class)),
                new ApiCallback<BasePageBean<InteractiveBean>>() {
                    @Override
                    public void onSuccess(BasePageBean<InteractiveBean> result) {
                        // A null page is handled the same way as a request error.
                        if (result == null) {
                            onLoadFailed();
                        } else {
                            // loadMore is passed through so the base class knows whether this page
                            // follows an earlier one, and has_next tells it whether another page
                            // may be requested.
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
