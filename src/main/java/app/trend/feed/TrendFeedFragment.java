/*
 * Shows a paged list of trend posts whose mode comes from the arguments: ALL, FOLLOW, TOPIC or
 * PROFILE. onCreate reads the mode, user id and topic id, and onViewCreated then either renders a
 * preloaded overview page or calls refresh. requestPage maps each mode to a presenter call, and
 * the presenter answers through the show* methods. EventBus events for follow changes, praise
 * counts, comment counts and removals patch matching posts in the adapter data and redraw them
 * with payloads. Item taps lead to profile, detail, chat, voice room, praise, an options and
 * delete flow, or voice playback through the shared MediaPlayerManager.
 */
package app.trend.feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.mgg.planet.R;
import cn.lannenia.im.bean.keep.BaseUser;
import cn.lannenia.peanut.bean.AuthorBean;
import cn.lannenia.peanut.bean.ContentBean;
import cn.lannenia.peanut.bean.TrendDetailBean;
import cn.lannenia.peanut.bean.TrendListBean;
import cn.lannenia.peanut.bean.TrendListInfoBean;
import cn.lannenia.peanut.bean.TrendListOverView;
import cn.lannenia.peanut.bean.TrendPraiseBody;
import cn.lannenia.peanut.dialog.CommonDialog;
import cn.lannenia.peanut.module.trend.adapter.TrendListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.net.ApiCallback;
import app.base.EmptyView2;
import app.base.fragment.BaseMvpListFragment;
import app.bean.RelationInfo;
import app.bean.TimedFlag;
import app.bean.UidCount;
import app.bean.UidFlag;
import app.bean.UidHolder;
import app.common.ui.MediaPlayerManager;
import app.common.ui.PlayerCallbackAdapter;
import app.common.ui.ViewHelpersKt;
import app.deeplink.NavigationHelper;
import app.prefs.UserManager;
import app.svga.args.RouteArgs;
import app.trend.api.TrendRepository;
import trend.contract.TrendListView;
import cn.lannenia.peanut.module.trend.presenter.TrendFeedPresenter;
import app.core.common.stat.EventTracker;
import app.core.main.module.trend.feed.TrendMoreOptionDialog;
import app.ui.binding.FragmentTrendFeedBinding;
import app.widget.EmptyErrorView;
import app.ui.toast.ToastUtils;
import app.voiceroom.dialog.SimpleCallback;
import app.voiceroom.ui.RoomEntryManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrendFeedFragment
        extends BaseMvpListFragment<TrendFeedPresenter, TrendListView, TrendListInfoBean, BaseViewHolder>
        implements TrendListView {

    /**
     * Replaced in onCreate whenever arguments exist; a missing type key makes Bundle.getString
     * return null, so no branch in requestPage matches and no request is made.
     */
    public String feedType = "ALL";
    public TrendListAdapter trendAdapter;
    /**
     * Paging cursor for the FOLLOW and PROFILE feeds, set only by showFirstPage and
     * showCachedList.
     */
    public Long lastTimestamp = 0L;
    public AppCompatActivity activity;
    public TrendListOverView overview;

    public FragmentTrendFeedBinding binding;
    /**
     * Praise status of the most recently tapped post before the toggle; the asynchronous praise
     * callback reads this shared field rather than a local copy.
     */
    public int praiseStatus = -1;
    /**
     * Owner of the PROFILE feed; also compared with the logged-in user to decide whether the
     * footer space is added.
     */
    public long uid = 0;
    /**
     * Set to 0 by onCreate when arguments exist but carry no topic id.
     */
    public Long topicId;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTrendFeedBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for showFollowMenu, which passes it to changeFollowState.
        activity = (AppCompatActivity) getActivity();
        if (getArguments() != null) {
            overview = getArguments().getParcelable("bundle_trend_feed_list");
        }
        // ALL and TOPIC can arrive with a first page already loaded, so it is shown without a
        // request; has_next is passed for both flags.
        if (("ALL".equals(feedType) || "TOPIC".equals(feedType)) && overview != null) {
            pageIndex = 1;
            onDataLoadedWithFlag(overview.getContent(), overview.getHas_next(), overview.getHas_next());
        } else {
            refresh();
        }
        // Registered here and unregistered in onDestroyView, so events are only handled while the
        // view exists.
        EventBus.getDefault().register(this);
        // Called after the first data is handed over, and only has an effect once the base adapter
        // exists.
        addFooterSpace();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // onCreate runs before onCreateView and onViewCreated in the fragment lifecycle, so the
        // mode, uid and topic id are set before the view code reads them.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            feedType = getArguments().getString("BUNDLE_TREND_FEED_LIST_TYPE");
            uid = getArguments().getLong("uid", 0);
            topicId = getArguments().getLong("topic_id", 0);
        }
    }

    @Override
    public boolean isPullRefreshEnabled() {
        // Pull to refresh is off for ALL and TOPIC, which may be seeded from the overview, and on
        // for FOLLOW and PROFILE.
        return !"ALL".equals(feedType) && !"TOPIC".equals(feedType);
    }

    public final void addFooterSpace() {
        // A blank footer is added only on the signed-in user's own profile feed or on a topic
        // feed, so the last card is not hidden behind overlaying UI.
        if ((adapter != null && uid == UserManager.getUid()) || (adapter != null && "TOPIC".equals(feedType))) {
            Space footer = new android.widget.Space(getContext());
            footer.setMinimumWidth(ViewHelpersKt.getAppDimension(1));
            footer.setMinimumHeight(ViewHelpersKt.getAppDimension(85));
            adapter.setFooterView(footer);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BaseQuickAdapter<TrendListInfoBean, BaseViewHolder> createAdapter() {
        // Only PROFILE uses the profile item layout; every other mode uses the normal list layout.
        if (!"PROFILE".equals(feedType)) {
            trendAdapter = new TrendListAdapter(R.layout.item_trend_list);
        } else {
            trendAdapter = new TrendListAdapter(R.layout.item_trend_profile);
        }
        return trendAdapter;
    }

    @Override
    public EmptyView2 createEmptyView() {
        return EmptyErrorView.create(context);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return ViewHelpersKt.createDivider(context, 1, R.color.color_ebebeb, false);
    }

    @Override
    public void showListEmpty() {
        // An empty result is handled like a failed load and shows the network hint.
        onLoadFailed();
        ToastUtils.showToast(getString(R.string.check_net));
    }

    @Override
    public void showListError(String message) {
        onLoadFailed();
        // A blank server message falls back to the generic server error text.
        ToastUtils.showToast(message.isEmpty() ? getString(R.string.server_error) : message);
    }

    @Override
    public Class<TrendFeedPresenter> getPresenterClass() {
        return TrendFeedPresenter.class;
    }

    @Override
    public Class<TrendListView> getViewClass() {
        return TrendListView.class;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnFollow(UidFlag holder) {
        // A uid of 0 carries no author, so the event is ignored.
        if (holder.getUid() == 0) return;
        updateFollowState(holder.getUid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollow(RelationInfo holder) {
        if (holder.getUid() == 0) return;
        updateFollowState(holder.getUid());
    }

    /**
     * Flips the follow flag on every loaded post by this author: attention 1 becomes 0, and any
     * other value becomes 1. Follow and unfollow events both call this toggle, so each relation
     * change must arrive exactly once or the flag ends up inverted.
     */
    public final void updateFollowState(long uid) {
        if (trendAdapter == null) return;
        for (int i = 0; i < trendAdapter.getData().size(); i++) {
            TrendListInfoBean item = trendAdapter.getData().get(i);
            if (uid == item.getItem().getAuthor().getUid()) {
                if (item.getItem().getAuthor().getRelation().getAttention() == 1) {
                    item.getItem().getAuthor().getRelation().setAttention(0);
                } else {
                    item.getItem().getAuthor().getRelation().setAttention(1);
                }
                trendAdapter.notifyItemChanged(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UidCount holder) {
        if (holder == null) return;
        List<TrendListInfoBean> list = getAdapterData();
        if (list == null || list.isEmpty()) return;
        try {
            for (int i = 0; i < list.size(); i++) {
                TrendListInfoBean bean = list.get(i);
                if (bean.getItem().getContent().getPost_id() == holder.getUid()) {
                    bean.getItem().getContent().setPraise_status(holder.getCount() == 1 ? 0 : 1);
                    int count = holder.getCount() == 1 ? bean.getItem().getContent().getPraise_count() - 1 : bean.getItem().getContent().getPraise_count() + 1;
                    bean.getItem().getContent().setPraise_count(count);
                    // Clamps the count so that a toggle on a post already showing zero never
                    // displays a negative number.
                    if (bean.getItem().getContent().getPraise_count() < 0) {
                        bean.getItem().getContent().setPraise_count(0);
                    }
                    // Only the first matching post is updated, redrawn with a payload so that only
                    // the praise views change.
                    notifyItemChangedWithPayload(i, "NOTIFY_PRAISE");
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception from the nested getters is only logged, and the remaining items are
            // not checked.
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimedFlag holder) {
        if (holder == null) return;
        List<TrendListInfoBean> list = getAdapterData();
        if (list == null || list.isEmpty()) return;
        try {
            for (int i = 0; i < list.size(); i++) {
                TrendListInfoBean bean = list.get(i);
                if (bean.getItem().getContent().getPost_id() == holder.getTime()) {
                    int count = holder.getEnabled() ? bean.getItem().getContent().getComments_count() + 1 : bean.getItem().getContent().getComments_count() - 1;
                    bean.getItem().getContent().setComments_count(count);
                    if (bean.getItem().getContent().getComments_count() < 0) {
                        bean.getItem().getContent().setComments_count(0);
                    }
                    notifyItemChangedWithPayload(i, "NOTIFY_COMMENT");
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UidHolder holder) {
        if (holder == null) return;
        List<TrendListInfoBean> list = getAdapterData();
        if (list == null || list.isEmpty()) return;
        try {
            for (int i = 0; i < list.size(); i++) {
                TrendListInfoBean bean = list.get(i);
                if (bean.getItem().getContent().getPost_id() == holder.getUid()) {
                    getAdapterData().remove(i);
                    break;
                }
            }
            refreshAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (adapter == null) return;
        TrendListInfoBean infoBean = getItemRaw(position);
        if (infoBean == null) return;
        TrendDetailBean trendDetailBean = infoBean.getItem();
        if (trendDetailBean == null || trendDetailBean.getAuthor() == null)
            return;
        switch (view.getId()) {
            case R.id.voice_cl:
            case R.id.voice_play_iv:
                if (trendDetailBean.getContent() == null) return;
                // Voice taps need content because playVoice reads its voice URL.
                playVoice(trendDetailBean.getContent(), adapter, position);
                EventTracker.track(context, -137L, 20);
                break;
            case R.id.avatar_view:
            case R.id.tv_name:
                if (trendDetailBean.getAuthor() != null && trendDetailBean.getAuthor().getUid() > 0) {
                    // Opens the author's info page only for a positive uid.
                    NavigationHelper.navigateTo("/me/info", RouteArgs.uidArgs(trendDetailBean.getAuthor().getUid()));
                    EventTracker.track(context, -130L, 20);
                }
                break;
            case R.id.root_ll:
            case R.id.root_cl:
                // Opens post detail with the post id, author uid and current attention value, so
                // the detail screen starts with the same follow state.
                NavigationHelper.navigateTo("/trend/trend_detail", RouteArgs.trendUidAttentionArgs(trendDetailBean.getContent().getPost_id(), trendDetailBean.getAuthor().getUid(), trendDetailBean.getAuthor().getRelation().getAttention()));
                EventTracker.track(context, -133L, 20);
                break;
            case R.id.voice_follow_iv:
                // The room button only acts when the author has a positive voice room id.
                if (trendDetailBean.getAuthor() != null && trendDetailBean.getAuthor().getVoice_room_id() > 0) {
                    RoomEntryManager roomEntryManager = RoomEntryManager.INSTANCE;
                    Bundle userBundle = new Bundle();
                    // the room user is read from the fragment's own adapter, not the clicked one
                    if (this.adapter != null && this.adapter.getData().size() > position) {
                        AuthorBean authorBean = this.adapter.getData().get(position).item.getAuthor();
                        if (authorBean != null) {
                            // Builds the entry bundle with the source "trend" and two false flags;
                            // appending an empty string turns avatar and nick name into Strings.
                            userBundle = roomEntryManager.buildRoomBundleWithUser(
                                "trend",
                                false,
                                false,
                                new BaseUser(authorBean.getAvatar() + "", authorBean.getUid(), authorBean.getNick_name() + ""));
                        }
                    }
                    // The room is entered even when the author lookup above fails, in which case
                    // userBundle stays an empty Bundle; the join result is ignored.
                    roomEntryManager.enterRoom(context, trendDetailBean.getAuthor().getVoice_room_id(), userBundle, result -> null);
                    EventTracker.track(context, -131L, 20);
                }
                break;
            case R.id.hello_lottie_view:
                if (trendDetailBean.getAuthor() != null && trendDetailBean.getAuthor().getUid() > 0) {
                    // Opens a one-to-one chat, passing the uid both as text and as a number.
                    NavigationHelper.openSingleChat(
                        trendDetailBean.getAuthor().getNick_name(),
                        trendDetailBean.getAuthor().getAvatar(),
                        trendDetailBean.getAuthor().getUid() + "",
                        trendDetailBean.getAuthor().getUid());
                    EventTracker.track(context, -132L, 20);
                }
                break;
            case R.id.profile_tv_praise_count:
                TrendPraiseBody praiseTrendBody = new TrendPraiseBody();
                // The current status is sent as the operation, so the server receives the
                // pre-toggle state. For example, a status of 0 sends opt 0, shows the praise hint
                // on success, and posts UidCount(postId, 0), which the handler above turns into
                // status 1 with a count increased by 1.
                praiseStatus = trendDetailBean.getContent().getPraise_status();
                praiseTrendBody.setOpt(praiseStatus);
                praiseTrendBody.setPost_id(trendDetailBean.getContent().getPost_id());
                new TrendRepository().praiseTrend(praiseTrendBody, new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String success) {
                        if (praiseStatus == 0) {
                            ToastUtils.showToast(context, getString(R.string.praise_success_hint));
                        }
                        EventTracker.track(context, -134L, 20);
                        // Broadcasting the change instead of editing the item here also updates
                        // every other subscribed list that shows the post.
                        EventBus.getDefault().post(new UidCount(trendDetailBean.getContent().getPost_id(), praiseStatus));
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        ToastUtils.showToast(context, message.isEmpty() ? "" : message);
                    }
                });
                break;
            case R.id.option_iv:
                // The listener captures the bean, view and current position; the delete and follow
                // actions run later through it.
                TrendMoreOptionDialog.Companion.show(trendDetailBean.getAuthor().getUid(), trendDetailBean.getAuthor().getRelation().getAttention(), getChildFragmentManager(),
                        new TrendDeleteListener(TrendFeedFragment.this, trendDetailBean, view, position));
                break;
            case R.id.profile_comment_count_tv:
                // The tap is tracked before the content check, so it is counted even when the
                // detail page cannot open.
                EventTracker.track(context, -135L, 20);
                if (trendDetailBean.getContent() == null) {
                    ToastUtils.showToast(getString(R.string.server_error));
                    return;
                }
                NavigationHelper.navigateTo("/trend/trend_detail", RouteArgs.trendUidAttentionArgs(trendDetailBean.getContent().getPost_id(), trendDetailBean.getAuthor().getUid(), trendDetailBean.getAuthor().getRelation().getAttention()));
                break;
            default:
                break;
        }
    }

    /**
     * Bridges the confirm dialog to the delete request: confirming sends the delete for the
     * captured post, and resetting dismisses the dialog.
     */
    private static class DeleteDialogCallback extends SimpleCallback {
        private final TrendDeleteListener listener;
        private final CommonDialog dialog;

        private DeleteDialogCallback(TrendDeleteListener listener, CommonDialog dialog) {
            this.listener = listener;
            this.dialog = dialog;
        }

        @Override
        public void onConfirmed() {
            new TrendRepository().deleteTrend(listener.detail.getContent().getPost_id(), new DeleteRequestCallback(this));
        }

        @Override
        public void onReset() {
            dialog.dismiss();
        }
    }

    /**
     * Reports the delete result back to the fragment through its owner's listener.
     */
    private static class DeleteRequestCallback extends ApiCallback<String> {
        private final DeleteDialogCallback owner;

        private DeleteRequestCallback(DeleteDialogCallback owner) {
            this.owner = owner;
        }

        @Override
        public void onFailure(String message, String code) {
            ToastUtils.showToast(owner.listener.fragment.context, message.isEmpty() ? owner.listener.fragment.getString(R.string.server_error) : message);
        }

        @Override
        public void onSuccess(String result) {
            ToastUtils.showToast(owner.listener.fragment.context, "");
            // Removes by the position captured when the options dialog opened, so the list must
            // not have shifted since then.
            owner.listener.fragment.getAdapterData().remove(owner.listener.position);
            owner.listener.fragment.notifyItemRemovedAt(owner.listener.position);
        }
    }

    @Override
    public void showFirstPage(TrendListBean<TrendListInfoBean> data, boolean isMore) {
        if (data != null) {
            if (data.timestamp != null) {
                this.lastTimestamp = data.timestamp;
            }
            onDataLoadedWithFlag(data.content, isMore, data.has_next);
        } else {
            onLoadFailed();
        }
    }

    @Override
    public void showNextPage(TrendListBean<TrendListInfoBean> data, boolean isMore) {
        if (data != null) {
            // The cursor is left untouched, so later FOLLOW and PROFILE requests keep sending the
            // timestamp from the first page or the cached list.
            onDataLoadedWithFlag(data.content, isMore, data.has_next);
        } else {
            onLoadFailed();
        }
    }

    @Override
    public void showCachedList(TrendListBean<TrendListInfoBean> data, boolean isMore) {
        if (data != null) {
            if (data.timestamp != null) {
                this.lastTimestamp = data.timestamp;
            }
            onDataLoadedWithFlag(data.content, isMore, data.has_next);
        } else {
            onLoadFailed();
        }
    }

    @Override
    public void showList(TrendListBean<TrendListInfoBean> data, boolean isMore) {
        if (data != null) {
            onDataLoadedWithFlag(data.content, isMore, data.has_next);
        } else {
            onLoadFailed();
        }
    }

    public final void showFollowMenu(TrendDetailBean bean, View view) {
        // Asks to follow when the author is not followed (attention != 1) and to unfollow
        // otherwise.
        ViewHelpersKt.changeFollowState(this, activity, this,
                bean.getAuthor().getUid(),
                bean.getAuthor().getRelation().getAttention() != 1, view);
    }

    @Override
    public void requestPage(boolean isRefresh, int pageIndex, boolean isLoadMore) {
        // later pages of the follow and profile feeds continue from the last returned timestamp
        if ("ALL".equals(feedType)) {
            // The ALL feed pages by index alone.
            presenter3.getTrendTabFeed(feedType, pageIndex, isRefresh);
        } else if ("FOLLOW".equals(feedType)) {
            presenter3.getTrendAttentionFeed(pageIndex == 1 ? 0 : lastTimestamp, pageIndex, isRefresh);
        } else if ("TOPIC".equals(feedType)) {
            // TOPIC pages by index within the topic read in onCreate.
            presenter3.getTopicTrendFeed(topicId, pageIndex, isRefresh);
        } else if ("PROFILE".equals(feedType)) {
            presenter3.getTrendProfileFeed(pageIndex == 1 ? 0 : lastTimestamp, uid, pageIndex, isRefresh);
        }
    }

    /**
     * A static class holding explicit references, so the options dialog reaches the fragment only
     * through this listener.
     */
    private static class TrendDeleteListener implements TrendMoreOptionDialog.MoreOptionListener {
        private final TrendFeedFragment fragment;
        private final TrendDetailBean detail;
        private final View view;
        private final int position;

        private TrendDeleteListener(TrendFeedFragment fragment, TrendDetailBean detail, View view, int position) {
            this.fragment = fragment;
            this.detail = detail;
            this.view = view;
            this.position = position;
        }

        @Override
        public void onAttentionClicked(@NonNull View view) {
            fragment.showFollowMenu(detail, view);
        }

        @Override
        public void onDeleteClicked() {
            // Builds the confirmation dialog from the captured view's context; the delete starts
            // only from the confirm callback.
            CommonDialog dialog = new CommonDialog(view.getContext());
            dialog.setTitleText(fragment.getString(R.string.hint));
            dialog.setMessageText(fragment.getString(R.string.text_delete_trend));
            dialog.setConfirmText(fragment.getString(R.string.delete_confirm));
            dialog.setCancelText(fragment.getString(R.string.btn_cancel));
            dialog.setListener(new DeleteDialogCallback(this, dialog));
            dialog.show();
        }
    }

    /**
     * Toggles voice playback for one post. If the tapped URL is the one the player already holds,
     * playback is stopped. Otherwise the URL is played, and the callbacks write the play flag and
     * the remaining seconds into the item at position.
     */
    public final void playVoice(final ContentBean contentBean, final BaseQuickAdapter adapter, final int position) {
        if (position < adapter.getData().size()) {
            Object obj = adapter.getData().get(position);
            if (obj instanceof TrendListInfoBean) {
                TrendDetailBean trendDetailBean = ((TrendListInfoBean) obj).getItem();
                // tapping the voice that is already playing stops it
                if (TextUtils.equals(contentBean.getVoice().getVoice_url(), MediaPlayerManager.INSTANCE.getUrl())) {
                    MediaPlayerManager.INSTANCE.release();
                    trendDetailBean.getContent().getVoice().setPlay(false);
                    notifyItemChangedWithPayload(position, "NOTIFY_TREND_VOICE");
                    return;
                }
            }
        }
        // Also reached when the position is out of range or the item has another type, because the
        // stop check is skipped in those cases.
        MediaPlayerManager.INSTANCE.play(contentBean.getVoice().getVoice_url(), new PlayerCallbackAdapter() {
            @Override
            public void onStart() {
                // The index is checked against the fragment's list adapter before the item is
                // marked as playing.
                if (adapter.getData() == null || position > trendAdapter.getData().size() - 1)
                    return;
                ((TrendListInfoBean) adapter.getData().get(position)).getItem().getContent().getVoice().setPlay(true);
                setVoicePlaying(true);
            }

            @Override
            public void onCompletion() {
                // Completion and switching to another URL both clear the playing flag on this
                // item.
                setVoicePlaying(false);
            }

            @Override
            public void onSwitch() {
                setVoicePlaying(false);
            }

            @Override
            public void onProgress(final long currentPosition, final long durations) {
                updateVoiceProgress(currentPosition, durations, trendAdapter);
            }

            // Writes the flag into the item and redraws only its voice views through the payload.
            public final void setVoicePlaying(boolean playing) {
                ((TrendListInfoBean) adapter.getData().get(position)).getItem().getContent().getVoice().setPlay(playing);
                notifyItemChangedWithPayload(position, "NOTIFY_TREND_VOICE");
            }

            public final void updateVoiceProgress(long currentPosition, long durations, TrendListAdapter adapter) {
                // Ignores progress with no known length, a negative position, or a list with no
                // data.
                if (durations <= 0 || currentPosition < 0 || adapter.getData() == null) return;
                // Converts to whole seconds remaining: a length of 15000 at a position of 4200
                // leaves 10800, which becomes 10.
                long currentDuration = durations - currentPosition;
                setVoiceDuration(adapter, Integer.parseInt(String.valueOf(currentDuration / 1000)));
            }

            public final void setVoiceDuration(TrendListAdapter listAdapter, int duration) {
                // Skips the update once the position no longer exists in the list.
                if (listAdapter.getData() == null || position > listAdapter.getData().size() - 1) return;
                ((TrendListInfoBean) adapter.getData().get(position)).getItem().getContent().getVoice().setCurrentDuration(duration);
                notifyItemChangedWithPayload(position, "NOTIFY_HOME_CARD_AUDIO_DURATION_STATUS");
            }
        });
    }

    @Override
    public void markHidden() {
        super.markHidden();
        // Releases the shared player so that voice stops when this fragment is hidden.
        MediaPlayerManager.INSTANCE.release();
    }
}
