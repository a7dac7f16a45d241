/*
 * Shows the user's "mine" tab as two rows: a header built from MineTabBean with the user info, and
 * a row holding the list of UserTabItem entries. Data comes first from cached JSON under
 * "mine_tab_item" in onViewCreated, then from the MINE_TAB request, which caches the items again
 * on success. Both paths go through bindMineTab. Clicks route through NavigationHelper and
 * DeepLinkRouter. The EventBus and OrderStatusChecker registrations made in onViewCreated, and
 * removed in onDestroy, redraw the header or refetch the whole screen.
 */
package app.mine.tab;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.mgg.planet.R;
import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.peanut.bean.MineTabBean;
import cn.lannenia.peanut.bean.UserTabItem;
import cn.lannenia.peanut.dialog.BaseDialog;
import cn.lannenia.peanut.dialog.CommonDialog;
import cn.lannenia.peanut.module.user.adapter.MineAdapter;
import cn.lannenia.peanut.my.adapter.MoreFuncAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.base.fragment.BaseListFragment2;
import app.core.base.mvp.model.BaseModel;
import app.core.common.JsonObjectBuilder;
import app.core.common.SpUtils;
import app.core.common.StatusBarUtils;
import app.core.common.json.JsonUtils;
import app.net.ApiCallback;
import app.core.common.net.http.ClassParser;
import app.core.common.net.http.HttpClient;
import app.core.common.net.exception.ApiException;
import app.core.common.stat.EventTracker;
import app.api.ApiUrls;
import app.api.RequestParams;
import app.bean.ProfileBean;
import app.bean.RankHolder;
import app.voiceroom.dialog.EmptyCallback;
import app.voiceroom.dialog.SimpleCallback;
import app.vip.CheckResultListener;
import app.vip.OrderStatusChecker;
import app.voiceroom.ui.VoiceRoomManager;
import app.prefs.UserManager;
import app.deeplink.DeepLinkRouter;
import app.deeplink.NavigationHelper;
import app.common.ui.ViewHelpersKt;
import app.util.ClipboardUtils;

import app.svga.args.RouteArgs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseListFragment2<MineItem, DefaultViewHolder> implements CheckResultListener {

    /**
     * Backing list handed to MineAdapter; bindMineTab replaces its contents in place.
     */
    public final List<MineItem> items = new ArrayList<>();
    /**
     * JSON holding the "sex" key, sent with page-visible tracking; it stays empty until
     * onViewCreated builds it.
     */
    public String queryString = "";

    /**
     * Copies the text and confirms with a toast; used for the user id and for copy-link tab items.
     */
    public static void copyToClipboard(String content) {
        ClipboardUtils.copy(content);
        ViewHelpersKt.showToast(R.string.copied);
    }

    @Override
    public void markHidden() {
        super.markHidden();
        // Page id 23 is shared by the hidden and visible tracking calls.
        EventTracker.track(getContext(), -1, 23);
    }

    @Override
    public void markVisible() {
        super.markVisible();
        applyStatusBarStyle(true);
        EventTracker.trackPage(this, -1, 23, "", queryString);
    }

    @Override
    public BaseQuickAdapter<MineItem, DefaultViewHolder> createAdapter() {
        return new MineAdapter(items);
    }

    /**
     * The tab comes from a single request, so paging is switched off.
     */
    @Override
    public boolean canLoadMore() {
        return false;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return ViewHelpersKt.createSpaceDivider(getContext(), 10, true);
    }

    /**
     * Rebuilds the screen from the cached item JSON plus the stored user info. When no cache
     * parses, nothing is bound and the list stays as it was.
     */
    public final void loadTabItems() {
        List<UserTabItem> items = (List<UserTabItem>) JsonUtils.fromJson(SpUtils.getString("mine_tab_item"), List.class, UserTabItem.class);
        if (items != null) {
            MineTabBean bean = new MineTabBean();
            bean.schema = UserManager.getUserInfo();
            bean.items = items;
            bindMineTab(bean);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View statusBar = view.findViewById(R.id.view_status_bar);


        statusBar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getContext());//通过代码修改statusBarHeight高度

        // Both registrations are removed in onDestroy.
        EventBus.getDefault().register(this);
        OrderStatusChecker.getInstance().addListener(this);
        // A stored sex of 0 maps to "2", and any other value maps to "1".
        String sex = UserManager.getSex() == 0 ? "2" : "1";

        JsonObjectBuilder builder = JsonObjectBuilder.create();
        builder.put("sex", sex);
        queryString = builder.build().toString();

        // The cached tab shows at once, while refresh fetches fresh data that replaces it.
        loadTabItems();
        refresh();

        view.findViewById(R.id.setting_iv).setOnClickListener(v -> NavigationHelper.navigateTo("/setting/setting", null));
        view.findViewById(R.id.edit_fl).setOnClickListener(v -> {
            // Users with mystery above 0 get a toast instead of the edit screen.
            if (UserManager.getUserInfo().mystery > 0) {
                showToast(getString(R.string.not_edit_user_info_text));
                return;
            }
            NavigationHelper.navigateTo("/me/info/edit", RouteArgs.uidArgs(UserManager.getUid()));
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        OrderStatusChecker.getInstance().removeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndRefreshUserInfo(RankHolder rankHolder) {
        if (!items.isEmpty()) {
            MineItem data = items.get(0);
            if (data.getData() instanceof MineTabBean) {
                ((MineTabBean) data.getData()).schema = UserManager.getUserInfo();
                notifyItemChangedAt(0);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_my_follower:
                NavigationHelper.navigateTo("/main/fans_attentions", RouteArgs.positionArgs(0));
                break;
            case R.id.ll_my_fans:
                // The new-fan count is reset locally and a ProfileBean is posted so other
                // subscribers update. The header is redrawn before opening tab position 1.
                UserManager.getUserInfo().new_fans = 0;
                EventBus.getDefault().post(new ProfileBean());
                notifyItemChangedAt(0);
                NavigationHelper.navigateTo("/main/fans_attentions", RouteArgs.positionArgs(1));
                break;
            case R.id.ll_my_visitor:
                NavigationHelper.navigateTo("/web/activity", RouteArgs.webUrlArgs(ApiUrls.Paths.VISITOR_TAB_POSITION));
                UserManager.getUserInfo().new_visitors = 0;
                EventBus.getDefault().post(new ProfileBean());
                notifyItemChangedAt(0);
                break;
            case R.id.iv_header:
            case R.id.tv_user_name:
            case R.id.tv_maybe_id:
                EventTracker.trackClick(context, -101, 6);
                NavigationHelper.openUserInfo(UserManager.getUid());
                break;
            case R.id.copy_tv:
                copyToClipboard(UserManager.getUserInfo().peanut_id);
                break;
            case R.id.popular_area:
            case R.id.wealth_area:
                // These areas carry their link as a String tag; any other tag is ignored.
                Object item1 = view.getTag();
                if (item1 instanceof String)
                    DeepLinkRouter.handleLink((String) item1, null);
                break;
            case R.id.nobility_layout_cl:
                NavigationHelper.openPath(ApiUrls.Paths.NOBILITY_URL);
                break;
            // Tab item views carry their UserTabItem as the tag. A red dot is cleared on both the
            // item and its view before the link is handled.
            default:
                Object item = view.getTag();
                if (item instanceof UserTabItem) {
                    UserTabItem tabItem = (UserTabItem) item;
                    if (tabItem.red_dot == 1) {
                        tabItem.red_dot = 0;
                        View vRed = view.findViewById(R.id.new_circle_iv);
                        if (vRed != null)
                            vRed.setVisibility(View.GONE);
                    }
                    // The copy link copies desc instead of routing anywhere.
                    if (TextUtils.equals("wlpeanut://mine_tab/copy_wechat", tabItem.url)) {
                        copyToClipboard(tabItem.desc);
                    } else {
                        DeepLinkRouter.handleLink(tabItem.url, null);
                    }
                    // Any exception from parsing the URL or tracking is swallowed; the link has
                    // already been handled by then.
                    try {
                        Uri uri = Uri.parse(tabItem.url);
                        if (TextUtils.equals("dress_up_center.html", uri.getLastPathSegment())) {
                            EventTracker.trackClick(getActivity(), -2201, 23);
                        }
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        if (adapter instanceof MoreFuncAdapter) {
            Object object = view.getTag();
            if (object instanceof UserTabItem) {
                UserTabItem item = (UserTabItem) object;
                // Here the copy link opens a dialog that shows desc rather than copying it
                // directly.
                if (TextUtils.equals("wlpeanut://mine_tab/copy_wechat", item.url)) {
                    CommonDialog commonDialog = new CommonDialog(getActivity());
                    commonDialog.setTitle(R.string.hint);
                    commonDialog.setMessageText(getString(R.string.copy_wechat, item.desc));
                    commonDialog.setConfirmText(getString(R.string.txt_web_upload_copy));
                    commonDialog.setListener(new EmptyCallback() {
                        @Override
                        public void onConfirmed() {
                            super.onConfirmed();
                        }
                    });
                    commonDialog.showDialog();
                } else if (item.url.contains("wlpeanut://voice/room/create")) {
                    //创建直播
                    if (!VoiceRoomManager.Companion.getInstance().hasRoom()) {
                        // With no current room, the create-room link is followed at once.
                        DeepLinkRouter.handleLink(item.url, null);
                        return;
                    }
                    // Otherwise the user must confirm leaving the room in showLeaveRoomDialog
                    // before the link is followed.
                    if (VoiceRoomManager.Companion.getInstance().isAnchor()
                            || VoiceRoomManager.Companion.getInstance().hasRoom()) {
                        showLeaveRoomDialog(item);
                    }
                } else {
                    DeepLinkRouter.handleLink(item.url, null);
                }
            }
        }
    }

    @Override
    public void requestPage(boolean isRefresh, int page, boolean isLazyRefresh) {
        Map<String, Object> params = new RequestParams.RequestParamsBuilder().build(context);
        BaseModel.bindRequest(this, HttpClient.getInstance().request(ApiUrls.MINE_TAB, params, new ClassParser(MineTabBean.class)), new ApiCallback<MineTabBean>() {
            @Override
            public void onSuccess(MineTabBean data) {
                super.onSuccess(data);
                // bindMineTab ignores null. The item cache is written only for non-null data.
                bindMineTab(data);
                if (data != null) {
                    SpUtils.put("mine_tab_item", JsonUtils.toJson(data.items));
                }
            }

            @Override
            public void onFailure(ApiException error) {
                super.onFailure(error);
                onLoadFailed();
            }
        });
    }

    /**
     * A server-supplied schema is saved as the current user, and a missing one is filled from the
     * stored user. Two rows follow: the bean as the header (type 0) and the item list, which is
     * type 4 when its first element is a UserTabItem. onDataLoaded gets false.
     */
    public void bindMineTab(MineTabBean tabBean) {
        if (null == tabBean) {
            return;
        }
        if (tabBean.schema == null) {
            tabBean.schema = UserManager.getUserInfo();
        } else {
            UserManager.saveUserInfo(tabBean.schema);
        }
        items.clear();
        items.add(new MineItem(tabBean));
        items.add(new MineItem(tabBean.items));
        onDataLoaded(items, false);
    }

    /**
     * Confirming quits the voice room and then follows the link; cancelling does nothing.
     */
    public final void showLeaveRoomDialog(UserTabItem item) {
        BaseDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.setTitleText(getString(R.string.hint));
        commonDialog.setMessageText(getString(R.string.toast_close_room));
        commonDialog.setMessageColor(R.color.color_333333);
        commonDialog.setCancelText(getString(R.string.cancel));
        commonDialog.setConfirmText(getString(R.string.confirm));
        commonDialog.setListener(new SimpleCallback() {
            @Override
            public void onConfirmed() {
                VoiceRoomManager.Companion.getInstance().quitRoom();
                DeepLinkRouter.handleLink(item.url, null);
            }
        });
        commonDialog.display();
    }

    @Override
    public void onCheckResult(boolean visible) {
        // The screen refetches once a recharge order is confirmed paid.
        if (visible) {
            refresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_mine_fragment;
    }
}
