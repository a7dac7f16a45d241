/*
 * Binds a row announcing that a user entered the voice room, only for ChatRoomMessageWrapper data.
 * Guard type 1 or 2, with guard info from GuardInfoHolder, picks that guard's background, badge
 * and name prefix. Otherwise the wrapper's income background and level icon are used. The
 * background choice sets the row size and the name colour, and the guard type sets the badge size.
 * The nickname is cut to six characters before the whole line is highlighted.
 */
package app.im.message.item.tip;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.common.bean.HighLightTextBean;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.guard.RoomGuardInfoBean;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatRoomEnterAttachment;

import app.core.common.DensityUtil;
import app.im.listener.SpanTextUtil;
import app.chat.GuardInfoHolder;
import app.image.ImageLoader;
import app.image.ImageLoaderHolder;
import app.im.message.item.base.BaseMessageProvider;

import java.util.List;

public class VoiceRoomEnterProvider extends BaseMessageProvider {
    @Override
    public int layout() {
        return R.layout.item_message_voice_room_enter;
    }

    @Override
    public int viewType() {
        return 37;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        if (data instanceof ChatRoomMessageWrapper) {
            ViewGroup viewGroup = helper.getView(R.id.item_layout);
            IAttachmentBean chatRoomEnterAttachment = CommandAttachmentUtil.getCommand(data);
            int guardType = ((ChatRoomEnterAttachment) chatRoomEnterAttachment).guard_type;
            RoomGuardInfoBean roomGuardBeans = GuardInfoHolder.INSTANCE.getGuardInfo();
            //1黄金守护，2白银守护
            String imageUrl = "";
            String headUrl = "";
            String typeName = "";
            // Missing guard info falls back here even for guard types 1 and 2. A guard type other
            // than 0, 1 or 2, with guard info present, matches no case, so all three strings stay
            // empty: no background image, no badge and no prefix.
            if (guardType == 0 || roomGuardBeans == null) {
                ChatRoomMessageWrapper wrapper = ((ChatRoomMessageWrapper) data);
                imageUrl = wrapper.getIncomeBg();
                headUrl = wrapper.getLevelIcon();
                typeName = "";
            } else {
                switch (guardType) {
                    case 1:
                        imageUrl = roomGuardBeans.getGold_background_url();
                        headUrl = roomGuardBeans.getGold_type_url();
                        typeName = "黄金守护 ";
                        break;
                    case 2:
                        imageUrl = roomGuardBeans.getSilver_background_url();
                        headUrl = roomGuardBeans.getSilver_type_url();
                        typeName = "白银守护 ";
                        break;
                }
            }
            boolean hasBg = !TextUtils.isEmpty(imageUrl);
            ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
            ImageView bgImgImg = helper.getView(R.id.enter_bg_iv);
            // With a background image the row is fixed at 200 by 30 dp and the image loads with
            // ScaleType.CENTER options. Without one the width wraps its content, and the ImageView
            // is cleared in the loader and shows the room-message shape.
            if (hasBg) {
                layoutParams.width = DensityUtil.dp2px(mContext, 200);
                layoutParams.height = DensityUtil.dp2px(mContext, 30);
                ImageLoaderHolder.getInstance().load(mContext, bgImgImg, imageUrl, new ImageLoader.ImageOptions(0, 0, ImageView.ScaleType.CENTER));
            } else {
                layoutParams.width = WRAP_CONTENT;
                layoutParams.height = DensityUtil.dp2px(mContext, 30);
                ImageLoaderHolder.getInstance().clear(mContext, bgImgImg);
                bgImgImg.setImageResource(R.drawable.shape_room_message_bg);
            }
            ImageView mLeave_img = helper.getView(R.id.leave_img);
            ViewGroup.LayoutParams mLeave_img_layoutParams = mLeave_img.getLayoutParams();
            // Any non-zero guard type, even one without a badge URL, sizes the badge 20 by 20 dp.
            // Guard type 0 wraps the width at 15 dp high.
            if (guardType != 0) {
                mLeave_img_layoutParams.width = DensityUtil.dp2px(mLeave_img.getContext(), 20);
                mLeave_img_layoutParams.height = DensityUtil.dp2px(mLeave_img.getContext(), 20);
            } else {
                mLeave_img_layoutParams.width = WRAP_CONTENT;
                mLeave_img_layoutParams.height = DensityUtil.dp2px(mLeave_img.getContext(), 15);
            }
            if (TextUtils.isEmpty(headUrl)) {
                mLeave_img.setVisibility(View.GONE);
                ImageLoaderHolder.getInstance().clear(mContext, mLeave_img);
            } else {
                mLeave_img.setVisibility(View.VISIBLE);
                ImageLoaderHolder.getInstance().load(mContext, mLeave_img, headUrl, new ImageLoader.ImageOptions(0, 0, ImageView.ScaleType.FIT_CENTER));
            }
            TextView textView = helper.getView(R.id.content_txt);
            String nameStr = ((ChatRoomMessageWrapper) data).getNickName();
            // Names over six characters keep their first six UTF-16 units plus an ellipsis, so
            // ABCDEFGH becomes ABCDEF….
            if (((ChatRoomMessageWrapper) data).getNickName().length() > 6) {
                nameStr = nameStr.substring(0, 6) + "…";
            }
            HighLightTextBean bean = new HighLightTextBean();
            // For a gold guard this gives "黄金守护 ABCDEF… 进入房间", since the prefix already ends in a
            // space. Over a background image the name is highlighted in #FFD886 instead.
            bean.text = typeName + nameStr + " 进入房间";
            //未设置背景时使用 #49D2CA
            // Only the name is highlighted. The guard prefix and " 进入房间" stay white.
            bean.list.add(new HighLightBean(nameStr, hasBg ? "#FFD886" : "#49D2CA"));
            textView.setText(SpanTextUtil.highLightText(mContext, bean, R.color.white));
            // item_layout is registered for item click handling on each row this method binds.
            helper.addOnClickListener(R.id.item_layout);
        }
    }
}
