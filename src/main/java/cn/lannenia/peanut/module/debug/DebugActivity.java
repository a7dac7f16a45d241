/*
 * Debug screen that lists a fixed set of menu entries and, when one is tapped, opens a screen,
 * dialog, route or deep link with hard-coded test data. onCreate sets the layout and title, puts a
 * default value in the input field, builds the list adapter and then fills it. The adapter reports
 * taps through an IndexedCallback to onDebugItemClicked, which picks the action by the entry's id
 * rather than its position. onSkip opens whatever path is typed into the input field. An entry
 * whose id has no case in the switch does nothing when tapped.
 */
package cn.lannenia.peanut.module.debug;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mgg.planet.R;
import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.peanut.bean.ChatRedPackageBean;
import cn.lannenia.peanut.bean.TurtleGameInfoBean;
import cn.lannenia.peanut.bean.TurtleGameWholeInfoBean;
import cn.lannenia.peanut.bean.UpdateBean;
import cn.lannenia.peanut.dialog.ChatRedPackageDescDialog;
import cn.lannenia.peanut.dialog.ReportDialog;
import cn.lannenia.peanut.dialog.SendLuckyRedPackageDialog;
import cn.lannenia.peanut.module.debug.local.KeyValueActivity;
import cn.lannenia.peanut.module.update.UpdateDialog;
import cn.lannenia.peanut.module.vip.VipActivity;
import cn.lannenia.peanut.module.voiceroom.mode.turtlegame.dialog.TurtleGameScoreDialog;
import cn.lannenia.peanut.module.voiceroom.module.gift.dialog.GiftSendDialog;

import app.base.IndexedCallback;
import app.ui.toast.ToastUtils;
import app.core.main.module.login.BindPhoneDialog;
import app.vip.VipContainerFragment;
import turtlegame.dialog.TurtleGameSelectDialog;
import app.voiceroom.bgmusic.dialog.UploadMusicFragment;
import app.deeplink.DeepLinkRouter;
import app.deeplink.NavigationHelper;
import app.common.ui.ViewHelpersKt;

import java.util.ArrayList;
import java.util.List;

public class DebugActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    /**
     * Declared as a TextView but used as the editable input whose text onSkip reads.
     */
    @BindView(R.id.et_content)
    public TextView et_content;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    // One entry of the debug menu; the id selects the action run on click.
    public static class DebugItem {
        /**
         * Key for the switch in onDebugItemClicked; it is independent of list position, so
         * position 0 holds id 42 and the last row holds id 1.
         */
        public int id;
        public String title;

        public DebugItem(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    /**
     * Renders one row per DebugItem from item_debug, shows its title and forwards taps to the
     * single registered listener.
     */
    public static class DebugAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<DebugItem> items = new ArrayList<>();
        /**
         * May be null, in which case row taps are ignored.
         */
        public IndexedCallback<DebugItem> itemClickListener;

        public void setItems(List<DebugItem> items) {
            // Copies the entries into the adapter's own list, so later changes to the caller's
            // list do not appear until setItems is called again.
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView textView = holder.itemView.findViewById(R.id.tv_title);
            textView.setText(items.get(position).title);
            // The listener is replaced on every bind because recycled rows would otherwise keep
            // the click handler of the item they showed before.
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.accept(items.get(position), position);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_debug, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to
            // wrap the inflated row.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        public void setOnItemClickListener(IndexedCallback<DebugItem> itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Created in initRecyclerView; it is null until that runs.
     */
    public DebugAdapter adapter;

    /**
     * Wired to the back button by the generated binding class.
     */
    @OnClick(R.id.btn_back)
    public void clickFinish() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        mTvTitle.setText("测试入口");
        // Default route shown in the input so onSkip has something to open without typing.
        et_content.setText("http://test-h5.example/h5/agent.html");
        // Must run before loadDebugItems, which calls setItems on the adapter created here; in the
        // reverse order adapter would still be null.
        initRecyclerView();
        loadDebugItems();
    }

    // Opens the route typed into the input field.
    public void onSkip(View view) {
        String content = et_content.getText().toString();
        // Only null or zero-length text is skipped; whitespace-only text is still passed to
        // openPath.
        if (!TextUtils.isEmpty(content)) {
            NavigationHelper.openPath(content);
        }
    }

    public final void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DebugAdapter();
        mRecyclerView.setAdapter(adapter);
        // The position is dropped; the action depends only on the tapped item's id.
        adapter.setOnItemClickListener((item, pos) -> onDebugItemClicked(item));
    }

    public final void loadDebugItems() {
        // Entries are added in descending id order, so the newest ids appear at the top of the
        // list and id 1 at the bottom.
        List<DebugItem> debugItems = new ArrayList<>();
        debugItems.add(new DebugItem(42, "红包详情"));
        debugItems.add(new DebugItem(41, "动态详情"));
        debugItems.add(new DebugItem(40, "点赞用户"));
        debugItems.add(new DebugItem(39, "动态发布"));
        debugItems.add(new DebugItem(38, "查看本地缓存"));
        debugItems.add(new DebugItem(37, "发布漂流瓶"));
        debugItems.add(new DebugItem(36, "上传音乐"));
        debugItems.add(new DebugItem(35, "实名认证"));
        debugItems.add(new DebugItem(34, "海龟汤评分"));
        debugItems.add(new DebugItem(33, "选择海龟汤面"));
        debugItems.add(new DebugItem(32, "搭讪策略页"));
        debugItems.add(new DebugItem(31, "绑定手机号弹窗"));
        debugItems.add(new DebugItem(30, "加入语音房"));
        debugItems.add(new DebugItem(29, "语音房"));
        debugItems.add(new DebugItem(28, "语音房设置"));
        debugItems.add(new DebugItem(27, "语音房开启"));
        debugItems.add(new DebugItem(26, "音视频匹配"));
        debugItems.add(new DebugItem(25, "跳转聊天室"));
        debugItems.add(new DebugItem(24, "发送拼手气红包"));
        debugItems.add(new DebugItem(23, "聊天引导弹窗"));
        debugItems.add(new DebugItem(22, "选择弹窗"));
        debugItems.add(new DebugItem(21, "批量弹窗"));
        debugItems.add(new DebugItem(20, "聊天红包打开弹窗"));
        debugItems.add(new DebugItem(19, "聊天红包结果弹窗"));
        debugItems.add(new DebugItem(18, "聊天红包说明弹窗"));
        debugItems.add(new DebugItem(17, "视频通话-钻石不足提醒弹窗"));
        debugItems.add(new DebugItem(16, "视频通话-结束弹窗"));
        debugItems.add(new DebugItem(15, "视频聊天"));
        debugItems.add(new DebugItem(14, "快速匹配弹窗"));
        debugItems.add(new DebugItem(13, "微信分享"));
        debugItems.add(new DebugItem(12, "签到dialog"));
        debugItems.add(new DebugItem(11, "录制形象照"));
        debugItems.add(new DebugItem(10, "单聊"));
        debugItems.add(new DebugItem(9, "礼物弹窗"));
        debugItems.add(new DebugItem(8, "学校认证弹窗"));
        debugItems.add(new DebugItem(7, "学校认证"));
        debugItems.add(new DebugItem(6, "vip购买弹框"));
        debugItems.add(new DebugItem(5, "vip页面"));
        debugItems.add(new DebugItem(4, "添加好友弹框"));
        debugItems.add(new DebugItem(3, "测试"));
        debugItems.add(new DebugItem(2, "举报弹窗"));
        debugItems.add(new DebugItem(1, "强制升级dialog"));
        adapter.setItems(debugItems);
    }

    public final void onDebugItemClicked(DebugItem item) {
        // Each case builds its own sample data inline; ids without a case, such as 3 or 26, fall
        // through to default.
        switch (item.id) {
            case 1:
                // Update details are built in code with a fixed description and download path
                // instead of being fetched.
                UpdateBean bean = new UpdateBean();
                bean.force = 0;
                bean.verDesc = "1.新功能新体验，\n2赶紧升级吧\n下麦是一些更新日志\n 优秀的人总是狠优秀\n孩子们一遍一遍的看同一本书\n了解故事情节";
                bean.fileUrl = "http://ustatic.ufile.ucloud.com.cn/rose_latest.apk";
                UpdateDialog.showUpdateDialog(getSupportFragmentManager(), bean);
                break;
            case 2:
                // The current time is passed as the first argument, so each call supplies a new
                // value.
                ReportDialog.show(System.currentTimeMillis(),
                        getSupportFragmentManager(), "100020", "LiveRoom", null);
                break;
            case 5:
                startActivity(new Intent(this, VipActivity.class));
                break;
            case 6:
                new VipContainerFragment().show(getSupportFragmentManager(), "");
                break;
            case 9:
                // The activity is passed twice and the scene is opened with a fixed numeric id.
                new GiftSendDialog(this, this).openForScene("", 3050269L, false);
                break;
            case 10:
                // The same number is passed both as a string and as a long.
                NavigationHelper.openSingleChat("还有谁",
                        "http://img.example/c16e008bff7869876d99ea391330c0d1.png",
                        "4005212",
                        4005212L);
                break;
            case 13:
                // Parameters travel as query fields of the link and are parsed by the router; no
                // extra data is given.
                DeepLinkRouter.handleLink("wlpeanut://wechat/share?type=wx&title=测试&desc=还有谁！！！&url=https://www.baidu.com", null);
                break;
            case 18:
                ChatRedPackageBean bean1 = new ChatRedPackageBean("", 5, "dasd", 3, 8, "", false);
                new ChatRedPackageDescDialog(this).showDesc(bean1);
                break;
            case 24:
                // The send listener has a return value, so the lambda returns null after showing
                // the chosen diamond count, packet count and message in a toast.
                new SendLuckyRedPackageDialog(this).showWithSendListener((diamondCount, redPackageCount, message) -> {
                    ToastUtils.showToast(this, "拼手气红包：钻石=>" + diamondCount + " 红包数=>" + redPackageCount + " 消息=>" + message);
                    return null;
                });
                break;
            case 25:
                NavigationHelper.navigateTo("/me/real_auth", null);
                break;
            case 27:
                NavigationHelper.navigateTo("/chat/voice_room_open", null);
                break;
            case 29:
                // Cases 29 and 30 differ only in the second argument, 29 versus 16.
                NavigationHelper.openVoiceRoom(null, 29L, null, null);
                break;
            case 30:
                NavigationHelper.openVoiceRoom(null, 16L, null, null);
                break;
            case 31:
                BindPhoneDialog dialog = new BindPhoneDialog("");
                dialog.show(getSupportFragmentManager(), BindPhoneDialog.class.getName());
                break;
            case 32:
                NavigationHelper.navigateTo("/me/sollatix_message", null);
                break;
            case 33:
                // The callback is empty, so whatever is selected is discarded.
                TurtleGameSelectDialog.Companion.show(0L, getSupportFragmentManager(), gameCategoryItem -> {
                });
                break;
            case 34:
                // A minimal info object with game id 0 is nested in the wrapper before the score
                // dialog reads it; the dialog's result callback is empty.
                TurtleGameWholeInfoBean info = new TurtleGameWholeInfoBean();
                TurtleGameInfoBean gInfo = new TurtleGameInfoBean();
                gInfo.setGame_id(0);
                info.setTurtleGameInfoBean(gInfo);
                TurtleGameScoreDialog.Companion.show(this, 0, info, getSupportFragmentManager(), (aBoolean, advice) -> {
                });
                break;
            case 35:
                ViewHelpersKt.enterVoiceRoom(this, null);
                break;
            case 36:
                new UploadMusicFragment().show(getSupportFragmentManager(), UploadMusicFragment.class.getName());
                break;
            case 37:
                NavigationHelper.navigateTo("/message/issue_drifting_bottle", null);
                break;
            case 38:
                startActivity(new Intent(this, KeyValueActivity.class));
                break;
            case 39:
                NavigationHelper.navigateTo("/trend/post", null);
                break;
            case 40:
                // Cases 40 and 41 send the same key and value to different routes.
                Bundle extras = new Bundle();
                extras.putLong("trend_id", 5L);
                NavigationHelper.navigateTo("/trend/praise_user_list", extras);
                break;
            case 41:
                Bundle bundle1 = new Bundle();
                bundle1.putLong("trend_id", 5L);
                NavigationHelper.navigateTo("/trend/trend_detail", bundle1);
                break;
            case 42:
                Bundle bundle = new Bundle();
                // The red packet detail route receives its id under the key red_packet_id, here
                // 38.
                bundle.putLong("red_packet_id", 38L);
                NavigationHelper.navigateTo("/chat/red_packet_detail", bundle);
                break;
            default:
                break;
        }
    }
}
