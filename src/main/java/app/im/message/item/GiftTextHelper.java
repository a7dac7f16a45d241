/*
 * Sets a TextView's text so that a flag marker is replaced by one icon token and send count per
 * gift. Each count is added as a highlight, the text is turned into a white spannable, and images
 * are loaded for it at a fixed icon size.
 */
package app.im.message.item;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.Gift;

import app.core.common.DensityUtil;
import app.im.listener.HighlightCallback;
import app.im.listener.SpanTextUtil;
import app.ui.span.ImageSpanUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GiftTextHelper {

    public static int iconSize = 0;

    public static void setGiftText(Context context, TextView textView, String text, List<HighLightBean> highLightBeans, String flag, Gift... gifts) {
        // The pixel size for 26dp is worked out on the first call and reused for every later call.
        if (iconSize == 0) {
            iconSize = DensityUtil.dp2px(context, 26f);
        }
        if (!TextUtils.isEmpty(flag)) {
            // Text without the flag, or a call with an empty flag, keeps the text as given.
            if (text.contains(flag)) {
                if (gifts.length == 0) {
                    // With no gifts, every occurrence of the flag is removed.
                    text = text.replace(flag, "");
                } else {
                    StringBuilder stringBuilder = SpanTextUtil.sharedBuilder;
                    // SpanTextUtil.sharedBuilder is reused across calls, so it is emptied first.
                    stringBuilder.delete(0, stringBuilder.length());
                    // Only the pieces before and after the first flag are kept: "A#B" with flag
                    // "#" and one gift with icon "ic" and send number 3 becomes "A[ic] x3 B".
                    String[] split = text.split(flag);
                    stringBuilder.append(split[0]);
                    for (Gift gift : gifts) {
                        stringBuilder.append(String.format(Locale.CHINA, "[%s] x%s", gift.getIcon(), gift.getSendNum()));
                        stringBuilder.append(" ");
                        if (highLightBeans == null) {
                            // A missing list is created here; a list passed in by the caller gets
                            // the new highlights appended to it.
                            highLightBeans = new ArrayList<>();
                        }
                        // Highlights each gift's "x" count text in the color #FAC556.
                        HighLightBean highLightBean = new HighLightBean(String.format(Locale.CHINA, "x%s", gift.getSendNum()), "#FAC556");
                        highLightBeans.add(highLightBean);
                    }
                    if (split.length > 1) {
                        stringBuilder.append(split[1]);
                    }
                    text = stringBuilder.toString();
                }
            }
        }
        SpannableString spannable = SpanTextUtil.buildSpannable(context, text, highLightBeans, R.color.white, (HighlightCallback) null);
        // The TextView and iconSize for both width and height are passed so the spannable's images
        // are loaded at the same size.
        ImageSpanUtils.loadImages(context, textView, spannable, iconSize, iconSize);
        textView.setText(spannable);
    }
}
