/*
 * highLightText colours the whole text with the base colour, then locates each part in order and
 * overlays a colour span plus an optional click span. The other highLightText overload and
 * buildSpannable both route to that method. parseColor provides the per-part colour, falling back
 * to the base colour.
 */
package app.im.listener;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.common.bean.HighLightTextBean;

import java.util.List;

/**
 * Message texts with highlighted parts: the text in the given colour, each part found in it in the
 * part's own colour; a part with a link hands it to the callback when tapped.
 */
public class SpanTextUtil {

    /**
     * One builder for the texts composed on the main thread; users clear it first.
     */
    public static final StringBuilder sharedBuilder = new StringBuilder();

    public static SpannableString highLightText(Context context, CharSequence text, List<HighLightBean> parts,
                                                int colorRes, HighlightCallback callback) {
        // A null text becomes an empty, fully coloured spannable.
        String content = text == null ? "" : text.toString();
        SpannableString spannable = new SpannableString(content);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, content.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without parts, only the base colour is applied.
        if (parts == null) {
            return spannable;
        }
        // from is the index after the previous match, so repeated words map to successive
        // occurrences.
        int from = 0;
        for (HighLightBean part : parts) {
            if (part == null || TextUtils.isEmpty(part.content)) {
                continue;
            }
            // Example: in "Tom sent Tom a rose" with parts Tom, Tom, the first part matches at 0,
            // from becomes 3, and the second matches at 9.
            int start = content.indexOf(part.content, from);
            if (start < 0) {
                // A part not found after from falls back to its first occurrence anywhere. With
                // parts rose, Tom, the search for Tom after 19 fails, so it lands at 0.
                start = content.indexOf(part.content);
            }
            if (start < 0) {
                continue;
            }
            int end = start + part.content.length();
            // from advances even after a fallback match, so it can move backwards.
            from = end;
            // A missing or unparsable part colour uses the base colour.
            int color = parseColor(part.color, ContextCompat.getColor(context, colorRes));
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A part becomes tappable only with both a callback and a non-empty url. Otherwise it
            // is colour only.
            if (callback != null && !TextUtils.isEmpty(part.url)) {
                String url = part.url;
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        callback.onAction(url);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * A null bean gives an empty spannable. No callback is passed, so no part is tappable.
     */
    public static SpannableString highLightText(Context context, HighLightTextBean bean, int colorRes) {
        return bean == null ? new SpannableString("") : highLightText(context, bean.text, bean.list, colorRes, null);
    }

    /**
     * Same result as the first highLightText overload, with the same arguments.
     */
    public static SpannableString buildSpannable(Context context, CharSequence text, List<HighLightBean> parts,
                                                 int colorRes, HighlightCallback callback) {
        return highLightText(context, text, parts, colorRes, callback);
    }

    /**
     * "#rrggbb" or "#aarrggbb"; anything else gives the fallback.
     */
    public static int parseColor(String color, int fallback) {
        try {
            // An empty or null colour skips parsing. Color.parseColor throws
            // IllegalArgumentException on text it does not recognize, and the catch below returns
            // the fallback.
            return TextUtils.isEmpty(color) ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
