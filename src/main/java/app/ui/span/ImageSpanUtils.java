package app.ui.span;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ImageSpan2;

import cn.lannenia.common.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.image.request.ImageRequestFactory;
import app.image.transform.RadiusTransform;

/**
 * Description：设置网络图片占位span
 */

public class ImageSpanUtils {

    /**
     * Matches "[", one or more characters other than "]", then "]"; the brackets fall inside the
     * span range.
     */
    public static final Pattern imagePattern = Pattern.compile("\\[[^\\]]+\\]");

    public static void loadImages(
            final Context context,
            final TextView textView,
            final SpannableString text,
            int defaultW,
            int defaultH) {
        loadImages(context, textView, false, text, defaultW, defaultH);
    }

    /**
     * 加载带链接的文本
     */
    public static void loadImages(
            final Context context,
            final TextView textView,
            boolean clear,
            final SpannableString text,
            int defaultW,
            int defaultH) {
        ViewParent viewParent = textView.getParent();
        // Without a ViewGroup parent there is nowhere to host placeholders, so the text gets no
        // spans and the old placeholders stay as they were.
        if (!(viewParent instanceof ViewGroup)) {
            return;
        }

        List<View> placeholders = resetPlaceholders(context, textView);

        Matcher matcher = imagePattern.matcher(text);
        while (matcher.find()) {
            ViewGroup parentView = (ViewGroup) viewParent;
            ViewGroup targetParentView = parentView.findViewById(R.id.load_target_parent);
            // The container is found by id anywhere in the parent's subtree and created only once,
            // sized defaultW by defaultH.
            if (targetParentView == null) {
                targetParentView = new FrameLayout(context);
                targetParentView.setId(R.id.load_target_parent);
                parentView.addView(targetParentView, new ViewGroup.LayoutParams(
                        defaultW, defaultH));
            }

            String group = matcher.group();
            if (!group.contains("http") && !group.contains("https")) {
                continue;
            }

            String url = group.substring(1, group.length() - 1);
            //截取url链接，得到宽高；如[http://xxx.example/a.jpg?w=50&h=50&r=20]
            int width = defaultW;
            int height = defaultH;
            int radius = 0;

            // Parameters are parsed in the order w, h, r. A non-number such as w=abc throws,
            // keeping the defaults for it and every later parameter, while values already parsed
            // stay.
            try {
                Uri uri = Uri.parse(url);
                String widthStr = uri.getQueryParameter("w");
                String heightStr = uri.getQueryParameter("h");
                String radiusStr = uri.getQueryParameter("r");
                if (widthStr != null) {
                    width = Integer.parseInt(widthStr);
                }
                if (heightStr != null) {
                    height = Integer.parseInt(heightStr);
                }
                if (radiusStr != null) {
                    radius = Integer.parseInt(radiusStr);
                }
            } catch (Exception e) {
                //解析失败时保留默认值
            }

            //加载图片
            final WrapperDrawable drawable = new WrapperDrawable(width, height);

            RequestBuilder<Drawable> imageRequest = ImageRequestFactory
                    .with(context)
                    .load(url);

            if (radius != 0) {
                imageRequest = imageRequest.transform(new RadiusTransform(context.getApplicationContext(), radius, RadiusTransform.TransformScope.ALL));
            }

            View view = new View(context);

            // 注意顺序：先添加占位控件，才设置的目标控件
            targetParentView.addView(view, new ViewGroup.LayoutParams(width, height));
            placeholders.add(view);

            ViewTarget<View, Drawable> target = new DrawableTarget(view, textView, drawable);
            // clearOnDetach lets Glide clear the request when the placeholder view detaches from
            // its window.
            if (clear) {
                target.clearOnDetach();
            }

            // With a valid override size Glide skips measuring the placeholder. The span is then
            // set at once over the whole token, and the target fills its wrapper later.
            imageRequest.override(width, height).into(target);

            //设置一个占位符
            text.setSpan(new ImageSpan2(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The tag holds the placeholder list from the previous call. Each old view is cleared in
     * Glide, which reaches DrawableTarget.onLoadCleared, and then removed from its parent. A new
     * empty list is stored and returned for this call to fill, so a call with no image tokens
     * still removes the old placeholders. The cast holds because only this method sets the tag.
     */
    @SuppressWarnings("unchecked")
    private static List<View> resetPlaceholders(Context context, TextView textView) {
        Object tag = textView.getTag(R.id.load_target_parent);
        if (tag instanceof List) {
            for (View old : (List<View>) tag) {
                Glide.with(context).clear(old);
                ViewParent oldParent = old.getParent();
                if (oldParent instanceof ViewGroup) {
                    ((ViewGroup) oldParent).removeView(old);
                }
            }
        }
        List<View> placeholders = new ArrayList<>();
        textView.setTag(R.id.load_target_parent, placeholders);
        return placeholders;
    }
}
