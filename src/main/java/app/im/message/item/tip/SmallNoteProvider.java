/*
 * Binds a small-note chat row whose attachment is a BottleChatAttachment. It fills in the other
 * user's name and avatar from the wrapper's IMExtension, and labels whose note it is by comparing
 * that uid with the logged-in account. It then shows the note text. A voice strip appears when the
 * attachment carries audio. Its play icon and Lottie progress animation follow the attachment's
 * isPlay and playNumber fields, read when a posted task runs. Rows with any other attachment are
 * left as they were last bound.
 */
package app.im.message.item.tip;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMExtension;
import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.BottleChatAttachment;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import app.chat.IMAccount;
import app.chat.IMManager;
import app.image.ImageLoaderHolder;
import app.im.message.item.base.BaseMessageProvider;

public class SmallNoteProvider extends BaseMessageProvider {
    @Override
    public int layout() {
        return R.layout.layout_item_small_note;
    }

    @Override
    public int viewType() {
        return 45;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        IAttachmentBean command = CommandAttachmentUtil.getCommand(data);
        if(command instanceof BottleChatAttachment) {
            BottleChatAttachment attachment = (BottleChatAttachment) command;
            // An empty nickname or avatar below leaves that view as it already was rather than
            // clearing it.
            IMExtension otherUIDInfo = ((IMMessageWrapper) data).getImExtension();

            //设置昵称
            if(!otherUIDInfo.nickName.isEmpty()){
                helper.setText(R.id.small_note_name_txt,otherUIDInfo.nickName);
            }
            //设置头像
            if(!otherUIDInfo.avatar.isEmpty()){
                RoundedImageView avatar = (RoundedImageView) helper.getView(R.id.small_note_avatar_image);
                ImageLoaderHolder.getInstance().loadSimple(mContext, avatar, otherUIDInfo.avatar);
            }
            //设置小纸条来源
            if(otherUIDInfo.uid > 0 && IMManager.getAccountInfo()!=null){
                IMAccount account = IMManager.getAccountInfo();
                helper.setVisible(R.id.home_card_manager,true);
                // Matching uids give 来自你的小纸条 and any other uid gives 来自TA的小纸条. A uid of 0 or less,
                // or no logged-in account, hides the label instead.
                helper.setText(R.id.home_card_manager, account.getUid() == otherUIDInfo.uid ? "来自你的小纸条":"来自TA的小纸条");
            }else{
                helper.setVisible(R.id.home_card_manager,false);
            }

            helper.setText(R.id.tv_voice_text,attachment.text);

            ConstraintLayout mComm_voice_cl = (ConstraintLayout) helper.getView(R.id.comm_voice_cl);
            ImageView mComm_voice_play_img = (ImageView) helper.getView(R.id.comm_voice_play_img);
            LottieAnimationView mComm_play_progress_img = (LottieAnimationView) helper.getView(R.id.comm_play_progress_img);

            // The strip is hidden only when there is neither a URL nor a positive duration. An
            // empty URL with voice_duration 5 still shows the strip, timed as 5".
            if (attachment.voice_url.isEmpty() && attachment.voice_duration <= 0) {
                mComm_voice_cl.setVisibility(View.GONE);
            } else {
                mComm_voice_cl.setVisibility(View.VISIBLE);
                helper.setText(R.id.comm_voice_time_txt, attachment.voice_duration + "\"");

                // The icon and animation state is applied in a task posted to the progress view,
                // so it reads isPlay and playNumber as they are when that task runs. With isPlay
                // true and playNumber 2 nothing is touched, so the icon and any running animation
                // stay as they were.
                mComm_play_progress_img.post(() -> {
                    if (attachment.isPlay) {
                        if (attachment.playNumber != 2) {
                            mComm_voice_play_img.setBackgroundResource(R.drawable.icon_stop_yellow);
                            //播放动画
                            mComm_play_progress_img.setRepeatCount(LottieDrawable.INFINITE);
                            mComm_play_progress_img.playAnimation();
                        }
                    } else {
                        mComm_voice_play_img.setBackgroundResource(R.drawable.icon_play_yellow);
                        //关闭动画
                        mComm_play_progress_img.cancelAnimation();
                    }
                });


            }
            // The click listener is registered on every bound small-note row, including rows whose
            // voice strip is hidden.
            helper.addOnClickListener(R.id.comm_voice_cl);
        }
    }
}
