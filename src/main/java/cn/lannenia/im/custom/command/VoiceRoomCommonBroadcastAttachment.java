/*
 * Holds a voice-room broadcast: the content parts in m, a background color, a weight, and room and
 * user id lists that filterRoom and filterUser match against. getDesc joins the parts into one
 * string on its first call, caches that string in mergeContent and fills highLights as it goes.
 * getHighLights therefore stays empty until getDesc has run.
 */
package cn.lannenia.im.custom.command;

import android.text.TextUtils;

import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.im.bean.VoiceRoomCommonBroadcastDetail;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.ArrayList;
import java.util.List;

public class VoiceRoomCommonBroadcastAttachment implements IAttachmentBean {

    // 广播内容片段
    public List<VoiceRoomCommonBroadcastDetail> m;
    // 背景色
    public String bc;
    // 需要过滤的房间id
    public List<Long> fr;
    // 需要过滤的用户id
    public List<Long> fu;
    public String mergeContent = "";
    public final List<HighLightBean> highLights = new ArrayList<>();
    // 权重
    public int w;

    public VoiceRoomCommonBroadcastAttachment() {

    }

    public boolean filterRoom(long roomId) {
        return fr != null && fr.contains(roomId);
    }

    public boolean filterUser(long userId) {
        return fu != null && fu.contains(userId);
    }

    public VoiceRoomCommonBroadcastAttachment(List<VoiceRoomCommonBroadcastDetail> details, String bgColor, List<Long> filterRoomIds, List<Long> filterUserIds) {
        this.m = details;
        this.bc = bgColor;
        this.fr = filterRoomIds;
        this.fu = filterUserIds;
    }

    @Override
    public String getMsgType() {
        return "VOICE_ROOM_BROADCAST";
    }

    public String getBgColor() {
        return bc;
    }

    /**
     * 获取高亮文字
     */
    public List<HighLightBean> getHighLights() {
        return highLights;
    }

    @Override
    public String getDesc(boolean incoming) {
        // An empty mergeContent counts as not built yet, so a text that comes out empty is built
        // again on the next call. A null or empty m returns the empty string without building.
        if (TextUtils.isEmpty(mergeContent)) {
            if (m == null || m.isEmpty()) {
                return mergeContent;
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (VoiceRoomCommonBroadcastDetail detail : m) {
                // Type 0 text is appended as is, and a highlight is added when its c is non-empty.
                // Type 1 text is wrapped in brackets and skipped when empty. Any other type adds
                // nothing. Example: parts (0,"Tom"), (1,"Rose"), (0," sent a gift") give
                // "Tom[Rose] sent a gift".
                if (detail.t == 0) {
                    stringBuilder.append(detail.d);
                    if (!TextUtils.isEmpty(detail.c)) {
                        highLights.add(new HighLightBean(detail.d, detail.c, detail.u));
                    }
                } else if (detail.t == 1) {
                    if (!TextUtils.isEmpty(detail.d)) {
                        stringBuilder.append("[").append(detail.d).append("]");
                    }
                }
            }
            mergeContent = stringBuilder.toString();
        }
        return mergeContent;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_COMMON_BROADCAST;
    }
}
