/*
 * Binds an image message into a chat row for both private IM messages and QChat messages: it picks
 * the best available image source, loads it, and wires a tap that opens the media viewer. For IM
 * messages, a lock_photo flag read from the message extensions decides two things: whether the
 * image is drawn through a locking transform with an unlock prompt, and whether the tap goes to
 * the adapter instead of the viewer. QChat images are never locked. Other message kinds, and
 * messages that are not of image type, leave the row untouched.
 */
package app.im.message.image;

import android.content.Context;
import android.text.TextUtils;

import cn.lannenia.common.bean.MediaItemBean;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.qchat.model.QChatMessage;
import com.netease.nimlib.sdk.qchat.model.QChatMessageInternal;

import app.image.ImageLoader;
import app.image.ImageLoaderHolder;
import app.im.util.LockedImageTransform;
import app.core.common.SpUtils;
import app.svga.args.RouteArgs;

import java.util.ArrayList;
import java.util.Map;

/**
 * 消息中显示 图片
 *      1 私信 ， IMMessage
 *      2 QChat ， QChatMessage
 *
 */
public class ImageMessageHelper {
    /**
     * isOut marks the sender's own copy. The sender can open a locked image directly, while a
     * receiver's tap is routed to the adapter's child-click callback.
     */
    public static void bindImageMessage(final Context context, final BaseViewHolder helper, final IMessageWrapper message, boolean isOut) {
        Object packageObj = message.getPackageObj();
        String imgUrl = "";
        if (packageObj instanceof IMMessage) {
            final IMMessage messageCurrent = (IMMessage) packageObj;
            if (messageCurrent.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) messageCurrent.getAttachment();
                String path = attachment.getPath();
                String thumbPath = attachment.getThumbPath();
                String url = attachment.getUrl();
                String extension = attachment.getExtension();
                // -1 means no lock flag was found; only the value 1 locks the image.
                int isPrivated = -1;
                Map<String, Object> remoteExtension = messageCurrent.getRemoteExtension();
                Map<String, Object> localExtension = messageCurrent.getLocalExtension();
                if (remoteExtension != null && remoteExtension.size() > 0 && remoteExtension.containsKey("lock_photo")) {
                    isPrivated = (int) remoteExtension.get("lock_photo");
                }
                // The local extension is read after the remote one, so it wins: remote lock_photo
                // 1 with local lock_photo 0 ends with isPrivated 0 and a plain image.
                if (localExtension != null && localExtension.size() > 0 && localExtension.containsKey("lock_photo")) {
                    isPrivated = (int) localExtension.get("lock_photo");
                }
                NetImageView imageView = helper.getView(R.id.image_view);
                // The source priority is local path, then remote URL, then thumbnail; if all three
                // are empty, imgUrl keeps its initial empty value.
                if (!TextUtils.isEmpty(path)) {
                    imgUrl = path;
                } else if (!TextUtils.isEmpty(url)) {
                    imgUrl = url;
                } else if (!TextUtils.isEmpty(thumbPath)) {
                    imgUrl = thumbPath;
                }
                if (isPrivated == 1) {
                    ImageLoaderHolder.getInstance().load(context, imageView, imgUrl, ImageLoader.ImageOptions.defaults(), new LockedImageTransform());
                } else {
                    ImageLoaderHolder.getInstance().loadSimple(context, imageView, imgUrl);
                }
                // The unlock price text is filled from the stored UNLOCK_PHOTOS_DIAMOND_KEY value
                // on every bind. That text, the title and the icon are visible only when the image
                // is locked.
                helper.setText(R.id.text_view, context.getString(R.string.unlock_diamond, SpUtils.getInt("UNLOCK_PHOTOS_DIAMOND_KEY")));
                helper.setVisible(R.id.text_view, isPrivated == 1);
                helper.setVisible(R.id.text_title, isPrivated == 1);
                helper.setVisible(R.id.icon_js_iv, isPrivated == 1);

                // A locked image received from someone else does not open the viewer; its tap is
                // registered with the view holder for the adapter to handle. Every other case
                // opens the viewer directly.
                if (isPrivated == 1 && !isOut) {
                    helper.addOnClickListener(R.id.image_view);
                } else {
                    // The lambda needs an effectively final copy because imgUrl is reassigned
                    // above.
                    String finalImgUrl = imgUrl;
                    imageView.setOnClickListener(v -> {
                        ArrayList<MediaItemBean> list = new ArrayList<>();
                        MediaItemBean bean = new MediaItemBean();
                        bean.type = MediaItemBean.TYPE_IMAGE;
                        bean.url = finalImgUrl;
                        list.add(bean);
                        // The viewer receives a one-item list holding only this image's chosen
                        // source.
                        ARouter.getInstance().
                                build("/setting/media_viewer").
                                with(RouteArgs.mediaListArgs(list, 0, true)).navigation();
                    });
                }

            }
        } else if (packageObj instanceof QChatMessage) {
            final QChatMessageInternal messageCurrent = (QChatMessageInternal) packageObj;
            if (messageCurrent.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) messageCurrent.getAttachment();
                String path = attachment.getPath();
                String thumbPath = attachment.getThumbPath();
                String url = attachment.getUrl();
                String extension = attachment.getExtension();
                NetImageView imageView = helper.getView(R.id.image_view);
                if (!TextUtils.isEmpty(path)) {
                    imgUrl = path;
                } else if (!TextUtils.isEmpty(url)) {
                    imgUrl = url;
                } else if (!TextUtils.isEmpty(thumbPath)) {
                    imgUrl = thumbPath;
                }
                // QChat images are loaded plainly, with no lock flag checked and no unlock prompt.
                ImageLoaderHolder.getInstance().loadSimple(context, imageView, imgUrl);
                String finalImgUrl1 = imgUrl;
                //只查看大图，不需要解锁
                imageView.setOnClickListener(v -> {
                    ArrayList<MediaItemBean> list = new ArrayList<>();
                    MediaItemBean bean = new MediaItemBean();
                    bean.type = MediaItemBean.TYPE_IMAGE;
                    bean.url = finalImgUrl1;
                    list.add(bean);
                    ARouter.getInstance().
                            build("/setting/media_viewer").
                            with(RouteArgs.mediaListArgs(list, 0, true)).navigation();
                });
            }
        }
    }
}
