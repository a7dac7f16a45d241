/*
 * Inflates layout_voice_room_dynamic_banner and binds it by checking for a NetImageView and three
 * TextViews under a ConstraintLayout root. The two inflate overloads converge on bind, which looks
 * up banner_iv, banner_one_tv, banner_three_tv and banner_tow_tv in that order through nested null
 * checks. bind throws NullPointerException naming the first one absent. The binding's one field is
 * the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.NetImageView;

public final class VoiceRoomDynamicBannerBinding implements ViewBinding {
        public final ConstraintLayout rootView;

        public static VoiceRoomDynamicBannerBinding inflate(LayoutInflater inflater) {
                // No parent is given, so the returned root is detached and has no container layout
                // params until the caller adds it.
                return inflate(inflater, null, false);
        }

        public static VoiceRoomDynamicBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
                View rootView = inflater.inflate(R.layout.layout_voice_room_dynamic_banner, root, false);
                if (attachToRoot) {
                        root.addView(rootView);
                }
                return bind(rootView);
        }

        @Override
        public ConstraintLayout getRoot() {
                return this.rootView;
        }

        public static VoiceRoomDynamicBannerBinding bind(View rootView) {
                String missingId;
                // banner_iv must be a NetImageView; a different view class under that ID makes
                // this cast throw ClassCastException.
                NetImageView bannerIv = (NetImageView) rootView.findViewById(R.id.banner_iv);
                if (bannerIv != null) {
                        TextView bannerOneTv = (TextView) rootView.findViewById(R.id.banner_one_tv);
                        if (bannerOneTv != null) {
                                TextView bannerThreeTv = (TextView) rootView.findViewById(R.id.banner_three_tv);
                                if (bannerThreeTv != null) {
                                        TextView bannerTowTv = (TextView) rootView.findViewById(R.id.banner_tow_tv);
                                        if (bannerTowTv != null) {
                                                return new VoiceRoomDynamicBannerBinding((ConstraintLayout) rootView, bannerIv, bannerOneTv, bannerThreeTv, bannerTowTv);
                                        }
                                        // Reached when banner_iv, banner_one_tv and
                                        // banner_three_tv were all found but banner_tow_tv was
                                        // not.
                                        missingId = "bannerTowTv";
                                } else {
                                        missingId = "bannerThreeTv";
                                }
                        } else {
                                missingId = "bannerOneTv";
                        }
                } else {
                        missingId = "bannerIv";
                }
                // The message carries the name recorded by whichever branch failed, e.g.
                // "bannerOneTv" when only banner_iv was found.
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        public VoiceRoomDynamicBannerBinding(ConstraintLayout rootView, NetImageView bannerIv, TextView bannerOneTv, TextView bannerThreeTv, TextView bannerTowTv) {
                this.rootView = rootView;
        }
}
