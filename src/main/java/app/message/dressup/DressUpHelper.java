/*
 * Fills a dress-up item row from a package dress-up attachment. The icon is loaded into the image
 * view and the item name is written into the text view. Each view is null-checked on its own, so a
 * layout that lacks either id still gets the other filled. Data of any other type is ignored.
 */
package app.message.dressup;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoaderHolder;
import app.image.ImageLoader.ImageOptions;

import cn.lannenia.im.R;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.PackageDressUpAttachment;

import com.chad.library.adapter.base.BaseViewHolder;

public class DressUpHelper {

    public static void bindDressUp(Context mContext, BaseViewHolder helper, IAttachmentBean data, boolean isOutgoing) {
        if (data instanceof PackageDressUpAttachment) {
            PackageDressUpAttachment attachment = (PackageDressUpAttachment) data;
            TextView tvName = helper.getView(R.id.tv_name);
            ImageView imageView = helper.getView(R.id.iv_image);
            if (imageView != null) {
                // The image is loaded with both ImageOptions resource arguments set to 0 and
                // CENTER scaling.
                ImageLoaderHolder.getInstance().load(mContext, imageView, attachment.icon, new ImageOptions(0, 0, ImageView.ScaleType.CENTER));
            }
            if (tvName != null) {
                StringBuilder builder = new StringBuilder();
                builder.append("");
                if (isOutgoing) {
                    builder.append("");
                }
                // The attachment name is appended to the builder and becomes the row's text.
                builder.append(attachment.name);
                tvName.setText(builder.toString());
            }
        }
    }

}
