/*
 * Binds layout_fast_three_banner, a ConstraintLayout with a guideline and three SVGAImageView
 * slots. bind looks up guide_line and then images 1 to 3 in order. It either builds the binding or
 * throws a NullPointerException naming the first missing ID. The inflate overloads inflate the
 * layout unattached, optionally add it to a parent, and call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutFastThreeBannerBinding implements ViewBinding {
    public final SVGAImageView homeBannerImage1;

    public final SVGAImageView homeBannerImage2;

    public final SVGAImageView homeBannerImage3;

    public final ConstraintLayout root;

    /**
     * The guideline is required by bind but not assigned to a field. Only root and the three image
     * views are kept.
     */
    public LayoutFastThreeBannerBinding(ConstraintLayout root, Guideline guideline, SVGAImageView homeBannerImage1, SVGAImageView homeBannerImage2, SVGAImageView homeBannerImage3) {
        this.root = root;
        this.homeBannerImage1 = homeBannerImage1;
        this.homeBannerImage2 = homeBannerImage2;
        this.homeBannerImage3 = homeBannerImage3;
    }

    public static LayoutFastThreeBannerBinding bind(View view) {
        String str;
        // A missing guide_line ends the chain at once with guideLine in the message, before any
        // image is checked.
        Guideline guideline = (Guideline)view.findViewById(R.id.guide_line);
        if (guideline != null) {
            SVGAImageView homeBannerImage1 = (SVGAImageView)view.findViewById(R.id.home_banner_image_1);
            if (homeBannerImage1 != null) {
                SVGAImageView homeBannerImage2 = (SVGAImageView)view.findViewById(R.id.home_banner_image_2);
                if (homeBannerImage2 != null) {
                    SVGAImageView homeBannerImage3 = (SVGAImageView)view.findViewById(R.id.home_banner_image_3);
                    // Reached only after images 1 and 2 were found. If image 3 is absent, the
                    // message is "Missing required view with ID: homeBannerImage3".
                    if (homeBannerImage3 != null)
                        return new LayoutFastThreeBannerBinding((ConstraintLayout)view, guideline, homeBannerImage1, homeBannerImage2, homeBannerImage3);
                    str = "homeBannerImage3";
                } else {
                    str = "homeBannerImage2";
                }
            } else {
                str = "homeBannerImage1";
            }
        } else {
            str = "guideLine";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public static LayoutFastThreeBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutFastThreeBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that bind receives the layout root. attachToParent true requires
        // a non-null parent.
        View view = inflater.inflate(R.layout.layout_fast_three_banner, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
