/*
 * Holds the server-supplied start-up configuration (an InitInfoBean) in a static field, persists
 * it as JSON under "INIT_INFO_CACHE", and serves typed views of it with built-in defaults.
 * applyInitInfo is the entry point: it stores the bean, caches it and pushes parts of it into the
 * user, IM, gift and image-prefix managers. Most getters go through getInitInfo, which falls back
 * to the cached JSON when the field is still null. A few red-packet and tab getters read only the
 * static field, so they see defaults or null until applyInitInfo has set it.
 */
package app.common.ui;

import android.text.TextUtils;

import cn.mgg.planet.R;
import cn.lannenia.peanut.MainApplication;
import cn.lannenia.peanut.bean.AccompanyTagVoListBean;
import cn.lannenia.peanut.bean.AccompanyTagsBean;
import cn.lannenia.peanut.bean.AccompanyTagsJsonBean;
import cn.lannenia.peanut.bean.BackpackBean;
import cn.lannenia.peanut.bean.InitInfoBean;
import cn.lannenia.peanut.bean.TabConfig;
import cn.lannenia.peanut.bean.VoiceRoomRedPacket;

import app.chat.callback.ImManager;
import app.chat.callback.ImagePrefixManager;
import app.gift.manager.GiftManager;
import app.prefs.UserManager;

import app.core.common.SpUtils;
import app.core.common.json.JsonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitInfoManager {
    /**
     * Shared by every getter; null until applyInitInfo assigns it, and getInitInfo never assigns
     * it itself.
     */
    public static InitInfoBean initInfo;

    /**
     * Passing null reloads from the field or the cache, so it can be called to re-apply the last
     * known config without a network result.
     */
    public static void applyInitInfo(InitInfoBean info) {
        if (info == null) {
            // Returns the current field if already set, otherwise a bean parsed from the cached
            // JSON, or null when nothing was ever cached.
            initInfo = getInitInfo();
        } else {
            initInfo = info;
            // Only a freshly received bean is written back, so the cache always holds the last
            // non-null config passed in.
            SpUtils.put("INIT_INFO_CACHE", JsonUtils.toJson(info));
        }
        // With no argument and no cache there is nothing to distribute, so the managers keep their
        // previous state.
        if (initInfo == null) {
            return;
        }
        UserManager.setModes(initInfo.modes);
        ImManager.setImConfig(initInfo.im);
        GiftManager.onGiftCdnChanged(initInfo.gift_cdn);
        if (initInfo.image != null && initInfo.image.prefix_map != null) {
            ImagePrefixManager.getInstance().setPrefixes(initInfo.image.prefix_map);
        }
        // A zero or negative price is replaced by 10 before storing, matching the default that
        // getUnlockPhotosDiamond returns.
        if (initInfo.unlock_photos_diamond <= 0) {
            SpUtils.put("UNLOCK_PHOTOS_DIAMOND_KEY", 10);
        } else {
            SpUtils.put("UNLOCK_PHOTOS_DIAMOND_KEY", initInfo.unlock_photos_diamond);
        }
    }

    /**
     * Uses the configured type list only when it is non-empty; otherwise returns a single entry
     * with key "ALL".
     */
    public static List<BackpackBean.TypeBean> getBackpackTypes() {
        List<BackpackBean.TypeBean> list;
        InitInfoBean initInfoBean = getInitInfo();
        if (initInfoBean != null
                && initInfoBean.backpack != null
                && initInfoBean.backpack.getType() != null
                && !initInfoBean.backpack.getType().isEmpty()) {
            list = initInfoBean.backpack.getType();
        } else {
            list = new ArrayList<>();
            BackpackBean.TypeBean type =new BackpackBean.TypeBean();
            type.setKey("ALL");
            type.setValue("全部");
            list.add(type);
        }

        return list;
    }

    /**
     * 获取表情
     */
    public static List<Integer> getFaceImageResIds() {
        // The list is fixed-size, so callers cannot add or remove entries.
        return Arrays.asList(
                R.mipmap.face_image1, R.mipmap.face_image2, R.mipmap.face_image3, R.mipmap.face_image4,
                R.mipmap.face_image5, R.mipmap.face_image6, R.mipmap.face_image7, R.mipmap.face_image8,
                R.mipmap.face_image9, R.mipmap.face_image10, R.mipmap.face_image11, R.mipmap.face_image12,
                R.mipmap.face_image13, R.mipmap.face_image14, R.mipmap.face_image15, R.mipmap.face_image16,
                R.mipmap.face_image17, R.mipmap.face_image18, R.mipmap.face_image19, R.mipmap.face_image20,
                R.mipmap.face_image21, R.mipmap.face_image22, R.mipmap.face_image23, R.mipmap.face_image24);
    }

    /**
     * A cached string is parsed again on every call while the field is null, and each call returns
     * a new bean instance.
     */
    public static InitInfoBean getInitInfo() {
        if (initInfo != null) {
            return initInfo;
        }

        String initInfoCache = SpUtils.getString("INIT_INFO_CACHE");
        if (!TextUtils.isEmpty(initInfoCache)) {
            return JsonUtils.fromJson(initInfoCache, InitInfoBean.class);
        }

        return null;
    }

    /**
     * 获取语音提示
     */
    public static List<String> getVoiceTips() {
        // An empty configured list counts as missing, so the default prompts are returned instead.
        InitInfoBean initInfoBean = getInitInfo();
        if (initInfoBean != null
                && initInfoBean.voice_tips != null
                && !initInfoBean.voice_tips.isEmpty()) {
            return initInfoBean.voice_tips;
        } else {
            List<String> titles = new ArrayList<>();
            titles.add("（吸引力5分)\n你期待遇到什么样的人呢\n你想和TA做什么事情");
            titles.add("（吸引力3分)\n简单介绍一下自己吧\n你可以说说你都有什么才艺呢");
            titles.add("（吸引力2分)\n谈谈你是哪里的人呀");
            titles.add("（吸引力2分)\n你平时喜欢玩什么游戏");
            titles.add("（吸引力3分)\n最近有什么心愿说来听听");
            titles.add("（吸引力5分)\n快来撩一下正在听这段语音的Ta吧");
            titles.add("（吸引力5分)\n你会为你心动的人做什么事呢");
            titles.add("（吸引力5分)\n你希望和你的情侣做什么事呢");
            titles.add("（吸引力4分)\n你做过感觉最刺激最兴奋的事情是什么");
            titles.add("（吸引力4分)\n唱一首你喜欢的歌曲吧\n增加你的魅力");
            titles.add("（吸引力5分)\n你有什么兴趣爱好吗？\n说出来可能遇到兴趣相投的人哦");

            return titles;
        }
    }
    /**
     * 获取陪伴标签，按当前用户性别过滤；没有配置时读取本地资源
     */
    public static List<AccompanyTagsBean> getAccompanyTags() {
        // Copies each configured group into a new AccompanyTagsBean with the same desc and type,
        // keeping only tags whose sex equals the current user's or is 2; for example a user with
        // sex 1 keeps tags of sex 1 and 2 and drops sex 0.
        InitInfoBean initInfoBean = getInitInfo();
        if (initInfoBean != null
                && initInfoBean.accompany_tags != null
                && !initInfoBean.accompany_tags.isEmpty()) {
            List<AccompanyTagsBean> list = new ArrayList<>();
            for (int j = 0; j < initInfoBean.accompany_tags.size(); j++) {
                List<AccompanyTagVoListBean> list1 = new ArrayList<>();
                AccompanyTagsBean beans = new AccompanyTagsBean();
                AccompanyTagsBean bean = initInfoBean.accompany_tags.get(j);
                for (int i = 0; i < bean.getData().size(); i++) {
                    AccompanyTagVoListBean listBean = bean.getData().get(i);
                    if (listBean.getSex() == UserManager.getSex() || listBean.getSex() == 2) {
                        list1.add(listBean);
                    }
                }
                beans.setData(list1);
                beans.setDesc(bean.getDesc());
                beans.setType(bean.getType());
                list.add(beans);
            }
            return list;
        } else {
            // Without configured tags the groups come from the bundled make_friends_list.json
            // asset and are returned without the sex filter.
            AccompanyTagsJsonBean list = new AccompanyTagsJsonBean();
            try {
                InputStream is = MainApplication.getAppContext().getAssets().open("make_friends_list.json");
                // The buffer is sized from available() and filled by a single read call.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                String json = new String(buffer);
                list = JsonUtils.fromJson(json, AccompanyTagsJsonBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list.accompany_tags;

        }

    }

    /**
     * 获取红包最大金额
     */
    public static int getRedPacketMaxAmount() {
     // Defaults to 1000 and takes the configured max only when it is positive; it reads the static
     // field, not the cache.
     int am =1000;
        if((initInfo!=null)&&initInfo.voice_room_red_packet!=null&&initInfo.voice_room_red_packet.getMax_amount()>0){
           am = initInfo.voice_room_red_packet.getMax_amount();
        }
    return am;

    }



    /**
     * 获取举报类型
     */
    public static List<InitInfoBean.ReportTypeBean> getReportTypes() {
        List<InitInfoBean.ReportTypeBean> list;
        InitInfoBean initInfoBean = getInitInfo();
        // Unlike the other list getters, an empty configured list is returned as is; only a null
        // list selects the six defaults with ids 1 to 6.
        if (initInfoBean != null && initInfoBean.report_types != null) {
            list = initInfoBean.report_types;
        } else {
            list = new ArrayList<>();
            list.add(new InitInfoBean.ReportTypeBean(1L, "裸露身体"));
            list.add(new InitInfoBean.ReportTypeBean(2L, "言语暴力"));
            list.add(new InitInfoBean.ReportTypeBean(3L, "违规昵称"));
            list.add(new InitInfoBean.ReportTypeBean(4L, "虚假性别"));
            list.add(new InitInfoBean.ReportTypeBean(5L, "违法行为"));
            list.add(new InitInfoBean.ReportTypeBean(6L, "广告推销"));
        }
        return list;
    }

    /**
     * 获取纸条提示
     */
    public static List<String> getBottleTips() {
        List<String> bottleTips;
        InitInfoBean initInfoBean = getInitInfo();
        if (initInfoBean != null && initInfoBean.bottle_tips != null && !initInfoBean.bottle_tips.isEmpty()) {
            bottleTips = initInfoBean.bottle_tips;
        } else {
            bottleTips = new ArrayList<>();
            bottleTips.add("不知道聊什么，你问我个问题叭");
            bottleTips.add("我怎么得到你呢？小家伙");
            bottleTips.add("干啥啥不行，撩你第一名");
            bottleTips.add("捞到我的纸条，你此刻想做什么呢");
            bottleTips.add("寡王在此！想脱单，谈恋爱！");
            bottleTips.add("要不要玩真心话大冒险");
            bottleTips.add("今晚可以和你互相说晚安吗？");
            bottleTips.add("我好想和你做点什么呀");
            bottleTips.add("拜托了 小纸条让我脱单叭");
            bottleTips.add("心动信号已发出，收到回复over~");
            bottleTips.add("好想好想谈甜甜的恋爱啊");
            bottleTips.add("小纸条飞到哪啦 你在哪");
            bottleTips.add("emo了，有人安慰我吗");
            bottleTips.add("你想和我一起打游戏吗？");
            bottleTips.add("好无聊，想聊天呀，找我找我！！");
            bottleTips.add("嘤嘤嘤~我现在好想你呀，来找我");
            bottleTips.add("你周末一般会做什么呢？");
            bottleTips.add("捞到我的纸条你会超级好运哦");
            bottleTips.add("我好想听一个人唱歌，你唱给我呢");
            bottleTips.add("我有个小秘密想告诉给你听，来找我叭");
            bottleTips.add("快来，我好想和你吹吹耳边风哇");
            bottleTips.add("你主动！我们就会有故事");
            bottleTips.add("诶呀 深夜容易emo，想让你陪陪");
            bottleTips.add("想和你一起每天运动，互相鼓励");
            bottleTips.add("你是不是刚好也在想我呢？");
            bottleTips.add("我想给你唱歌，你快来听哇");
            bottleTips.add("我身材棒棒，吃嘛嘛香，你喜欢吗");
            bottleTips.add("这个小纸条有点意思呀，会被谁收到呢");
            bottleTips.add("一般昏暗的晚上是不是容易冲动呢");
            bottleTips.add("想疯狂一把，说走就走，和你出去玩");
        }
        return bottleTips;
    }

    /**
     * 获取底部tab
     */
    public static Map<String, TabConfig> getBottomTabMap() {
        // Returns null, not an empty map, when applyInitInfo has not yet set a config or it has no
        // tabs.
        if(initInfo==null||initInfo.bottom_tabs==null){
          return null;
        }
        Map<String, TabConfig> bottomTabMap = new HashMap<>();
        List<TabConfig> bottomTabList = initInfo.bottom_tabs;
          for (TabConfig config : bottomTabList) {
            // Keyed by each config's of value; if two tabs share the same of, the later one in the
            // list replaces the earlier.
            bottomTabMap .put(config.of,config);
        }
        return bottomTabMap;
    }

    /**
     * 获取红包时间
     */
    public static List<VoiceRoomRedPacket.TimeInfosBean> getRedPacketTimeInfos() {
        List<VoiceRoomRedPacket.TimeInfosBean> list;
        // An empty configured list is returned as is; only a null list falls back to the four
        // defaults.
        if(initInfo!=null&&initInfo.voice_room_red_packet!=null
                &&initInfo.voice_room_red_packet.getTime_infos()!=null){
            list = initInfo.voice_room_red_packet.getTime_infos();
        } else {
            list = new ArrayList<>();

            // Builds delays of 10, 30, 60 and 180 seconds in that order, each with a matching
            // display name.
            for (int i = 0; i <4; i++) {

               VoiceRoomRedPacket.TimeInfosBean amount =new VoiceRoomRedPacket.TimeInfosBean();
                if (i==0){
                    amount.setName("10秒后");
                    amount.setSecond(10);
                }else if (i==1){
                    amount.setName("30秒后");
                    amount.setSecond(30);
                }else if (i==2){
                    amount.setName("1分钟后");
                    amount.setSecond(60);
                }else {
                    amount.setName("3分钟后");
                    amount.setSecond(180);
                }
                list.add(amount);
            }
        }


        return list;
    }

    /**
     * Reads the bean rather than the value stored in SpUtils; both default to 10 when the
     * configured price is not positive.
     */
    public static int getUnlockPhotosDiamond() {
        InitInfoBean initInfoBean = getInitInfo();
        if (initInfoBean != null && initInfoBean.unlock_photos_diamond > 0) {
            return initInfoBean.unlock_photos_diamond;
        }
        return 10;
    }

    public static boolean isImGzip() {
        InitInfoBean initInfoBean = getInitInfo();
        // Defaults to true when no config exists; with a config, only im_gzip equal to 1 means
        // true.
        return initInfoBean == null || initInfoBean.im_gzip == 1;
    }

    public static boolean isAlipayEnabled() {
        InitInfoBean initInfoBean = getInitInfo();
        if (initInfoBean != null) {
            String payChannel = initInfoBean.pay_channel;
            // Substring match, so a pay_channel such as "alipay,wx" enables both this and
            // isWxPayEnabled; an empty channel disables both.
            return !TextUtils.isEmpty(payChannel) && payChannel.contains("alipay");
        }
        // With no config at all, both payment channels are reported as enabled.
        return true;
    }

    public static boolean isWxPayEnabled() {
        InitInfoBean initInfoBean = getInitInfo();
        if (initInfoBean != null) {
            String payChannel = initInfoBean.pay_channel;
            return !TextUtils.isEmpty(payChannel) && payChannel.contains("wx");
        }
        return true;
    }
    /**
     * 获取红包金额
     */
    public static List<VoiceRoomRedPacket.AmountInfosBean> getRedPacketAmountInfos() {
        List<VoiceRoomRedPacket.AmountInfosBean> list;
        if(initInfo!=null&&initInfo.voice_room_red_packet!=null
        &&initInfo.voice_room_red_packet.getAmount_infos()!=null){
            list = initInfo.voice_room_red_packet.getAmount_infos();
        } else {
            list = new ArrayList<>();

            // Default amounts are 50, 100, 200 and 500, used only when the configured amount list
            // is null.
            for (int i = 0; i <4; i++) {
                VoiceRoomRedPacket.AmountInfosBean amount =new VoiceRoomRedPacket.AmountInfosBean();
                if (i==0){
                    amount.setAmount(50);
                }else if (i==1){
                    amount.setAmount(100);
                }else if (i==2){
                    amount.setAmount(200);

                }else {
                    amount.setAmount(500);

                }
                list.add(amount);
            }
        }
        return list;
    }
}
