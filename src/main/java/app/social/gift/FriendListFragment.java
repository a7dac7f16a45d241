/*
 * Shows the user's friends as a paged list on top of BaseListFragment2. onCreate creates the
 * BaseModel loader and asks for page 1, and later pages and refreshes come through requestPage.
 * Both paths go through loadFriends, which fetches 20 friends per page and hands the content and
 * has_next flag back to the base list, or reports failure. FriendAdapter binds each row and
 * registers the avatar and voice icon for child clicks. A row tap opens a chat, an avatar tap
 * opens the profile and the voice icon enters the friend's room.
 */
package app.social.gift;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.mgg.planet.R;
import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.bean.BasePageBean;
import cn.lannenia.peanut.bean.func.FriendBean;
import cn.lannenia.peanut.view.EmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.base.EmptyView2;
import app.base.fragment.BaseListFragment2;
import app.svga.args.RouteArgs;
import app.core.base.mvp.model.BaseModel;
import app.api.ApiUrls;
import app.api.RequestParams;
import app.deeplink.NavigationHelper;
import app.voiceroom.ui.RoomEntryManager;
import app.common.ui.ViewHelpersKt;
import app.widget.EmptyErrorView;
import app.net.ApiCallback;
import app.core.common.net.exception.ApiException;
import app.core.common.net.http.ClassParser;
import app.core.common.net.http.HttpClient;
import app.image.ImageLoaderHolder;

import java.util.Map;

public class FriendListFragment extends BaseListFragment2<FriendBean, DefaultViewHolder> {

    private static final int FIRST_PAGE = 1;
    /**
     * Stays null until onCreate; loadFriends dereferences it, so it must not be called before
     * onCreate has run.
     */
    public BaseModel dataLoader = null;

    public FriendListFragment() {
        // 创建一个未被使用的匿名子类实例
        new FriendListBase() {};
    }

    @Override
    public BaseQuickAdapter<FriendBean, DefaultViewHolder> createAdapter() {
        return new FriendAdapter();
    }

    @Override
    public EmptyView2 createEmptyView() {
        EmptyErrorView errorView = EmptyErrorView.create(context);
        EmptyView emptyView = errorView.getEmptyView();
        emptyView.setButtonVisibility(true);
        emptyView.setButtonText(getString(R.string.go_to_main));
        emptyView.setOnClickListener(new EmptyView.OnEmptyClickListener() {

            @Override
            public void onEmptyClick() {
                // do nothing
            }

            @Override
            public void onButtonClick() {
                NavigationHelper.navigateTo("/main/main", RouteArgs.tabArgs(2));
            }
        });
        return errorView;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return ViewHelpersKt.createSpaceDivider(requireContext(), 10, true);
    }

    @Override
    public void requestPage(boolean refresh, int pageNum, boolean hasNext) {
        // hasNext is not used here; loadFriends requests the given page and reports the server's
        // own has_next back.
        loadFriends(pageNum, refresh);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataLoader = new BaseModel(context, this);
        // showLoading follows the request because the result arrives later, through
        // onDataLoadedWithFlag or onLoadFailed.
        loadFriends(FIRST_PAGE, false);
        showLoading();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        // getItemAt can yield null, for example for a stale position, and such clicks are ignored.
        FriendBean friendBean = getItemAt(position);
        if (friendBean == null) {
            return;
        }
        // Only the two ids registered with addOnClickListener in FriendAdapter.convert reach this
        // method.
        switch (view.getId()) {
            case R.id.iv_avatar:
                ViewHelpersKt.openUserInfo(friendBean.uid);
                break;
            case R.id.voice_follow_iv:
                // Enters the friend's voice room with a bundle tagged "friend"; the result lambda
                // returns null, so the outcome is ignored.
                RoomEntryManager.INSTANCE.enterRoom(
                        requireActivity(),
                        friendBean.voice_room_id,
                        RoomEntryManager.INSTANCE.buildRoomBundle("friend", false, false),
                        result -> null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        FriendBean item = getItemAt(position);
        if (item == null) {
            return;
        }
        // Opens a chat with this friend's nickname, avatar, NIM id and uid; the three leading
        // flags are passed as true, false, true.
        NavigationHelper.openChatWithOptions(
                true,
                false,
                true,
                item.getNickName(),
                item.getAvatar(),
                item.getNimId(),
                item.getUid()
        );
    }

    /**
     * Requests one page of 20 friends. The captured refresh flag is passed back with the data so
     * the base list can tell a refresh from a next-page load.
     */
    public final void loadFriends(int pageNum, final boolean refresh) {
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.add("page", pageNum);
        builder.add("size", 20);
        Map<String, Object> params = builder.build(context);
        String path = ApiUrls.FRIEND_LIST;
        // The second class tells the parser the element type of the generic BasePageBean, so
        // content is parsed as FriendBean items.
        ClassParser parser = new ClassParser(BasePageBean.class, FriendBean.class);
        dataLoader.request(HttpClient.getInstance().get(path, params, parser), new ApiCallback<BasePageBean<FriendBean>>() {

            @Override
            public void onSuccess(BasePageBean<FriendBean> resultBean) {
                // A null body is treated like a network error, so the list always ends up either
                // loaded or failed.
                if (resultBean != null) {
                    onDataLoadedWithFlag(resultBean.content, refresh, resultBean.has_next);
                } else {
                    onLoadFailed();
                }
            }

            @Override
            public void onError(ApiException e) {
                onLoadFailed();
            }
        });
    }

    public static class FriendAdapter extends BaseQuickAdapter<FriendBean, DefaultViewHolder> {

        public FriendAdapter() {
            super(R.layout.item_friend);
        }

        @Override
        public void convert(DefaultViewHolder helper, FriendBean item) {
            RoundedImageView imageView = helper.getView(R.id.iv_avatar);
            ImageLoaderHolder.getInstance().display(
                    mContext,
                    imageView,
                    item.avatar,
                    ViewHelpersKt.AvatarOptions()
            );
            // setGone takes a visible flag, so the voice icon and live group show only when
            // voice_room_id is nonzero; a friend with id 0 has both hidden.
            helper.setText(R.id.tv_name, item.nick_name)
                    .setGone(R.id.voice_follow_iv, item.voice_room_id != 0)
                    .setText(R.id.tv_desc, item.desc)
                    .setGone(R.id.room_live_group, item.voice_room_id != 0)
                    .addOnClickListener(R.id.iv_avatar, R.id.voice_follow_iv);
        }
    }
}
