/*
 * Wraps the dialog_layout_room_bg_music layout, exposing its tab indicator, upload text and
 * ViewPager. bind walks the required views in nested checks and returns a binding only when all
 * four, including line_v, are present. The first absent view determines the exception message. No
 * nullness annotations are declared, but bind never returns null: it either builds the binding or
 * throws.
 */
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

public final class DialogLayoutRoomBgMusicBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final MagicIndicator bgmusicIndicator;

    public final TextView bgmusicUpload;

    public final ViewPager bgmusicViewpager;

    public DialogLayoutRoomBgMusicBinding(ConstraintLayout rootView, MagicIndicator bgmusicIndicator, TextView bgmusicUpload,
            ViewPager bgmusicViewpager, View lineV) {
        this.rootView = rootView;
        this.bgmusicIndicator = bgmusicIndicator;
        this.bgmusicUpload = bgmusicUpload;
        this.bgmusicViewpager = bgmusicViewpager;
    }

    public static DialogLayoutRoomBgMusicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogLayoutRoomBgMusicBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root; parent must be
        // non-null if attachToParent is true.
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

    public static DialogLayoutRoomBgMusicBinding bind(View rootView) {
        String missingId;
        MagicIndicator bgmusicIndicator = (MagicIndicator) rootView.findViewById(R.id.bgmusic_indicator);

        // Each nested level runs only after the previous lookup succeeded, so exactly one
        // missingId is assigned on failure. For example, if the indicator and upload are found but
        // there is no ViewPager, the message ends with bgmusicViewpager.
        if (bgmusicIndicator != null) {
            TextView bgmusicUpload = (TextView) rootView.findViewById(R.id.bgmusic_upload);

            if (bgmusicUpload != null) {
                ViewPager bgmusicViewpager = (ViewPager) rootView.findViewById(R.id.bgmusic_viewpager);

                if (bgmusicViewpager != null) {
                    View lineV = rootView.findViewById(R.id.line_v);

                    if (lineV != null) {
                        // rootView must be a ConstraintLayout root or the cast throws
                        // ClassCastException.
                        return new DialogLayoutRoomBgMusicBinding((ConstraintLayout) rootView, bgmusicIndicator, bgmusicUpload, bgmusicViewpager, lineV);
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
