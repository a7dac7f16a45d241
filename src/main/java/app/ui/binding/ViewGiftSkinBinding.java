/*
 * Binds view_gift_skin, a ConstraintLayout containing a gift image, a background, and a progress
 * area with text and a ProgressBar, to final typed fields. The inflate overloads inflate the
 * layout unattached, optionally add it to a parent, and call bind. bind checks each required ID in
 * a fixed nested order. The first null lookup throws a NullPointerException naming that ID;
 * otherwise bind passes the views to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.image.RoundedImageView;

public final class ViewGiftSkinBinding implements ViewBinding {
    public final NetImageView giftImage;

    public final RoundedImageView giftSkinBgImage;

    public final ConstraintLayout giftSkinLayout;

    public final ProgressBar giftSkinProgressBar;

    public final TextView giftSkinProgressTxt;

    public final TextView giftSkinHintTxt;

    public final LinearLayout giftSkinProgressLayout;

    public final ConstraintLayout root;

    /**
     * Parameter order differs from field declaration order: hint text, progress layout, progress
     * text, then progress bar. giftSkinHintTxt and giftSkinProgressTxt are both TextView, so
     * swapping those two arguments still compiles and silently exchanges the fields.
     */
    public ViewGiftSkinBinding(ConstraintLayout root, NetImageView giftImage, RoundedImageView giftSkinBgImage, ConstraintLayout giftSkinLayout, TextView giftSkinHintTxt, LinearLayout giftSkinProgressLayout, TextView giftSkinProgressTxt, ProgressBar giftSkinProgressBar) {
        this.root = root;
        this.giftImage = giftImage;
        this.giftSkinBgImage = giftSkinBgImage;
        this.giftSkinLayout = giftSkinLayout;
        this.giftSkinHintTxt = giftSkinHintTxt;
        this.giftSkinProgressLayout = giftSkinProgressLayout;
        this.giftSkinProgressTxt = giftSkinProgressTxt;
        this.giftSkinProgressBar = giftSkinProgressBar;
    }

    public static ViewGiftSkinBinding bind(View view) {
        String str;
        // IDs in this layout are already camel case, so each error string equals the ID name. The
        // field giftImage, for example, is found by giftIv and reported as giftIv.
        NetImageView giftImage = (NetImageView)view.findViewById(R.id.giftIv);
        if (giftImage != null) {
            RoundedImageView giftSkinBgImage = (RoundedImageView)view.findViewById(R.id.giftSkinBgIv);
            if (giftSkinBgImage != null) {
                ConstraintLayout giftSkinLayout = (ConstraintLayout)view.findViewById(R.id.giftSkinCl);
                if (giftSkinLayout != null) {
                    TextView giftSkinHintTxt = (TextView)view.findViewById(R.id.giftSkinHintTxt);
                    if (giftSkinHintTxt != null) {
                        LinearLayout giftSkinProgressLayout = (LinearLayout)view.findViewById(R.id.giftSkinProgressLl);
                        if (giftSkinProgressLayout != null) {
                            TextView giftSkinProgressTxt = (TextView)view.findViewById(R.id.giftSkinProgressTxt);
                            if (giftSkinProgressTxt != null) {
                                // The ID is giftSkinProgressbar with a lower-case b, while the
                                // field is giftSkinProgressBar. The error string follows the ID.
                                ProgressBar giftSkinProgressBar = (ProgressBar)view.findViewById(R.id.giftSkinProgressbar);
                                // Reached only after the six earlier lookups succeeded. Arguments
                                // go in constructor order, which matches lookup order here, and
                                // view must be a ConstraintLayout for the cast.
                                if (giftSkinProgressBar != null)
                                    return new ViewGiftSkinBinding((ConstraintLayout)view, giftImage, giftSkinBgImage, giftSkinLayout, giftSkinHintTxt, giftSkinProgressLayout, giftSkinProgressTxt, giftSkinProgressBar);
                                str = "giftSkinProgressbar";
                            } else {
                                str = "giftSkinProgressTxt";
                            }
                        } else {
                            str = "giftSkinProgressLl";
                        }
                    } else {
                        str = "giftSkinHintTxt";
                    }
                } else {
                    str = "giftSkinCl";
                }
            } else {
                str = "giftSkinBgIv";
            }
        } else {
            str = "giftIv";
        }
        // Example: with giftSkinCl missing but giftIv and giftSkinBgIv present, the message is
        // "Missing required view with ID: giftSkinCl".
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public static ViewGiftSkinBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewGiftSkinBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the inflated layout as the value passed to bind. A non-null
        // parent only provides layout params.
        View view = inflater.inflate(R.layout.view_gift_skin, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    /**
     * Returns the ConstraintLayout root received by bind, typed so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
