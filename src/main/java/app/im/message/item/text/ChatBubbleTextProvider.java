/*
 * Binds a chat-room text message into a bubble TextView. It shows a padded default background at
 * once and, when the message carries a bubble image address, swaps in a nine-patch background
 * built from the loaded bitmap. It then renders the message text with an optional bracketed tag,
 * colours the current user's mention and passes the spannable to ImageSpanUtils. The view tag
 * under R.id.tv_content holds the bubble address the view currently expects, so a load that
 * finishes after the view was rebound is ignored. Pixel sizes are derived from dp on first bind
 * and cached, and textBuilder is a scratch buffer emptied after each bind.
 */
package app.im.message.item.text;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.IMExtension;
import cn.lannenia.im.bean.IMessageWrapper;

import app.chat.IMAccount;
import app.chat.IMManager;
import app.im.message.item.base.VoiceRoomUserProvider;
import app.core.common.DensityUtil;
import app.im.util.BitmapLoader;
import app.ui.span.ImageSpanUtils;
import app.im.util.NinePatchChunk;
import app.im.util.NinePatchPadding;

import java.util.List;
import java.util.Map;

public class ChatBubbleTextProvider extends VoiceRoomUserProvider {

    /**
     * Pixel sizes cached across binds; zero means convert has not yet computed them from dp.
     */
    public int paddingHorizontal;
    public int paddingVertical;
    public int minHeight;
    public int tagHeight;

    /**
     * Mention highlight colour, one span object reused for every bind.
     */
    public final ForegroundColorSpan atColorSpan = new ForegroundColorSpan(Color.parseColor("#FEB64D"));

    /**
     * Scratch buffer shared between binds, emptied at the end of each convert call.
     */
    public SpannableStringBuilder textBuilder = new SpannableStringBuilder();

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int getContentType() {
        return R.layout.item_message_voice_room_text;
    }

    @Override
    public void convert(DefaultViewHolder base, IMessageWrapper item, int position) {
        super.convert(base, item, position);
        // Each dimension is converted once; later binds reuse the cached pixel value.
        if (paddingVertical == 0) {
            paddingVertical = DensityUtil.dp2px(mContext, 6F);
        }
        if (paddingHorizontal == 0) {
            paddingHorizontal = DensityUtil.dp2px(mContext, 10F);
        }
        if (minHeight == 0) {
            minHeight = DensityUtil.dp2px(mContext, 42F);
        }
        if (tagHeight == 0) {
            tagHeight = DensityUtil.dp2px(mContext, 16F);
        }
        TextView contentTV = base.getView(R.id.tv_content);
        // Clearing the tag first means a pending bubble load from an earlier bind of this recycled
        // view no longer matches and will not apply its background.
        contentTV.setTag(R.id.tv_content, null);

        if (item instanceof ChatRoomMessageWrapper) {
            ChatRoomMessageWrapper roomMessageWrapper = (ChatRoomMessageWrapper) item;
            String chatBubble = roomMessageWrapper.getChatBubble();
            if (!TextUtils.isEmpty(chatBubble)) {
                // The default bubble is set right away so a recycled view does not keep the
                // previous message's background while the image loads.
                applyDefaultBubble(contentTV);
                contentTV.setTag(R.id.tv_content, chatBubble);
                BitmapLoader.loadBitmap(mContext, chatBubble, new BitmapLoader.LoadCallback<Bitmap>() {
                    @Override
                    public void onLoaded(Bitmap result, View view) {
                        // Applies the bitmap only if the view still expects this bubble address;
                        // otherwise the result is dropped.
                        if (chatBubble.equals(contentTV.getTag(R.id.tv_content))) {
                            applyNinePatchBubble(contentTV, result, chatBubble);
                        }
                    }
                });
            } else {
                applyDefaultBubble(contentTV);
            }
            // Mentions are searched in this plain message text; the tag is appended after it, so
            // indexes found here are also valid in the full spannable.
            String errText = item.getMessage().toString();
            textBuilder.append(errText);

            int tagWidth = 0;
            int tagHeight = 0;
            IMExtension imExtension = roomMessageWrapper.getImExtension();
            // Example: tlw 0 and tlh 20 size the tag as 16dp by 20dp in pixels; each zero size
            // falls back to 16dp, and with no tag both stay 0.
            if (null != imExtension && !TextUtils.isEmpty(imExtension.tl)) {
                textBuilder.append(String.format(" [%s]", imExtension.tl));
                tagWidth = DensityUtil.dp2px(mContext, imExtension.tlw == 0 ? 16 : imExtension.tlw);
                tagHeight = DensityUtil.dp2px(mContext, imExtension.tlh == 0 ? 16 : imExtension.tlh);
            }
            SpannableString mSpannableString = new SpannableString(textBuilder);

            List<Map<String, Object>> atList = roomMessageWrapper.getAtList();

            if (atList != null && !atList.isEmpty() && IMManager.getAccountInfo() != null) {
                IMAccount accountInfo = IMManager.getAccountInfo();
                try {
                    long selfUid = accountInfo.getUid();
                    // highlight only the first mention of the current user
                    for (Map<String, Object> at : atList) {
                        Object uidObj = at.get("uid");
                        // Only string uids are compared; a non-numeric one throws
                        // NumberFormatException, which the catch logs, leaving the text
                        // uncoloured.
                        if (uidObj instanceof String && Long.parseLong(((String) uidObj)) == selfUid) {
                            String name = "@" + at.get("name");
                            // Only the first occurrence of the name is coloured; if the name is
                            // absent nothing is coloured, and the loop still stops at this entry.
                            int index = errText.indexOf(name);
                            if (index != -1) {
                                mSpannableString.setSpan(atColorSpan, index, index + name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                            break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            ImageSpanUtils.loadImages(mContext, contentTV, mSpannableString, tagWidth, tagHeight);
            contentTV.setText(mSpannableString);
            // Lets clickable spans in the text respond to taps.
            contentTV.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Runs for every item, so the next bind starts with an empty builder; items that are not
        // chat-room messages get no text or bubble here.
        textBuilder.clear();
    }

    public final void applyDefaultBubble(TextView contentTV) {
        // Padding is set explicitly because the nine-patch path zeroes it.
        contentTV.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        contentTV.setBackgroundResource(R.drawable.shape_room_message_bg);
    }

    /**
     * Turns the loaded bitmap into a NinePatchDrawable: NinePatchChunk parses the stretch data,
     * derives the content padding and builds the bitmap that is drawn, and the padding rect is
     * handed to the drawable. A null or recycled bitmap leaves the default bubble in place.
     */
    public final void applyNinePatchBubble(TextView contentTV, Bitmap result, String chatBubble) {
        if (result != null && !result.isRecycled()) {
            contentTV.setPadding(0, 0, 0, 0);
            // Keeps the image bubble at least 42dp tall.
            contentTV.setMinHeight(minHeight);
            NinePatchChunk ninePatchChunk = NinePatchChunk.parse(result);
            NinePatchPadding padding = ninePatchChunk.getPadding(result);
            Bitmap bubbleBitmap = ninePatchChunk.createBitmap(mContext.getResources(), result, padding);

            contentTV.setBackground(new NinePatchDrawable(mContext.getResources(), bubbleBitmap, padding.toChunk(), padding.rect, chatBubble));
        }
    }
}
