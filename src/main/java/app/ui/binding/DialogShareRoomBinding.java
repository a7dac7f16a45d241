/*
 * Binds the room-sharing dialog layout to typed view references. inflate builds the tree from
 * R.layout.dialog_share_room and passes it to bind. bind checks six ids in turn and throws a
 * NullPointerException naming the first absent one; otherwise it returns an instance whose fields
 * expose the pager, its indicator and three image views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.mgg.planet.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Each instance wraps one inflated tree and is never updated, so a new root needs another call to
 * bind.
 */
public final class DialogShareRoomBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MagicIndicator indicator;

    @NonNull
    public final ImageView sharePyqIv;

    @NonNull
    public final ImageView shareQqIv;

    @NonNull
    public final ImageView shareWeixinIv;

    @NonNull
    public final ViewPager viewPager;

    /**
     * bind supplies the arguments in its own lookup order, and titleTv sits between the image
     * views and the pager in that order.
     */
    public DialogShareRoomBinding(@NonNull LinearLayout rootView,
            @NonNull MagicIndicator indicator, @NonNull ImageView sharePyqIv,
            @NonNull ImageView shareQqIv, @NonNull ImageView shareWeixinIv,
            @NonNull TextView titleTv, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.sharePyqIv = sharePyqIv;
        this.shareQqIv = shareQqIv;
        this.shareWeixinIv = shareWeixinIv;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShareRoomBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShareRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent lets the inflater build matching layout params, but attaching happens
        // only below. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_share_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShareRoomBinding bind(@NonNull View rootView) {
        // The first required view that cannot be found is reported by its binding name.
        String missingId;
        // A failed lookup breaks to the throw after this block, and missingId names the view last
        // looked up. If indicator and share_pyq_iv exist but share_qq_iv does not, the message
        // ends in shareQqIv.
        missingId: {
            missingId = "indicator";
            MagicIndicator indicator = rootView.findViewById(R.id.indicator);
            if (indicator == null) {
                break missingId;
            }

            missingId = "sharePyqIv";
            ImageView sharePyqIv = rootView.findViewById(R.id.share_pyq_iv);
            if (sharePyqIv == null) {
                break missingId;
            }

            missingId = "shareQqIv";
            ImageView shareQqIv = rootView.findViewById(R.id.share_qq_iv);
            if (shareQqIv == null) {
                break missingId;
            }

            missingId = "shareWeixinIv";
            ImageView shareWeixinIv = rootView.findViewById(R.id.share_weixin_iv);
            if (shareWeixinIv == null) {
                break missingId;
            }

            // title_tv is required like the others, so the layout must keep it or bind throws.
            missingId = "titleTv";
            TextView titleTv = rootView.findViewById(R.id.title_tv);
            if (titleTv == null) {
                break missingId;
            }

            missingId = "viewPager";
            ViewPager viewPager = rootView.findViewById(R.id.view_pager);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout, or a ClassCastException
            // replaces the missing-id error.
            return new DialogShareRoomBinding((LinearLayout) rootView, indicator, sharePyqIv,
                    shareQqIv, shareWeixinIv, titleTv, viewPager);
        }
        // Only a break reaches this throw, and only the first absent id in lookup order is
        // reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
