package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.mgg.planet.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the background music dialog: a tab indicator, an upload text and a pager.
 */
public final class RoomBgMusicBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final MagicIndicator indicator;

    public final TextView uploadTv;

    public final ViewPager viewPager;

    public RoomBgMusicBinding(ConstraintLayout rootView, MagicIndicator indicator, TextView uploadTv,
            ViewPager viewPager, View lineV) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.uploadTv = uploadTv;
        this.viewPager = viewPager;
    }

    public static RoomBgMusicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RoomBgMusicBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Returns the layout root rather than parent. When attaching is requested, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.dialog_layout_room_bg_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RoomBgMusicBinding bind(View rootView) {
        String missingId;
        // Resource ids carry a bgmusic_ prefix that the fields drop. Failure messages use the
        // camelCase id form, e.g. bgmusicViewpager.
        MagicIndicator indicator = (MagicIndicator) rootView.findViewById(R.id.bgmusic_indicator);

        if (indicator != null) {
            TextView uploadTv = (TextView) rootView.findViewById(R.id.bgmusic_upload);

            if (uploadTv != null) {
                ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.bgmusic_viewpager);

                if (viewPager != null) {
                    // Required like the others, and accepted as any View type.
                    View lineV = rootView.findViewById(R.id.line_v);

                    if (lineV != null) {
                        return new RoomBgMusicBinding((ConstraintLayout) rootView, indicator, uploadTv, viewPager, lineV);
                    }

                    missingId = "lineV";
                } else {
                    missingId = "bgmusicViewpager";
                }
            } else {
                missingId = "bgmusicUpload";
            }
        } else {
            missingId = "bgmusicIndicator";
        }

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
