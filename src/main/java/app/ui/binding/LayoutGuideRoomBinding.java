/*
 * Looks up the child views of the guide-room layout and keeps typed references to them: a Lottie
 * animation view, a rounded avatar image, a close image, a content container and name, sex and
 * description texts. inflate inflates the layout and passes the root to bind. bind requires
 * thirteen children in a fixed order, throws on the first one missing, and otherwise passes all of
 * them to the constructor. Only seven of those children become fields. The other six, including
 * the enter-room text and three guidelines, must exist for bind to succeed but are dropped by the
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

import com.airbnb.lottie.LottieAnimationView;

public final class LayoutGuideRoomBinding implements ViewBinding {
        /**
         * The root of the inflated layout; getRoot returns this same object.
         */
        public final ConstraintLayout rootView;
        public final LottieAnimationView audioWaveView;
        public final RoundedImageView avatarImage;
        public final ImageView closeImage;
        /**
         * Found through the id content, so the failure message for this view is "content", not the
         * field name.
         */
        public final ConstraintLayout contentLayout;
        public final TextView descTv;
        public final TextView nameTv;
        public final TextView sexTv;

        /**
         * Uses a null parent and no attach, so the root gets no container layout params until the
         * caller adds it.
         */
        public static LayoutGuideRoomBinding inflate(LayoutInflater inflater) {
                return inflate(inflater, null, false);
        }

        /**
         * Inflating with false and then calling addView keeps the inflated view, not root, as the
         * value that bind receives. With attachToRoot true, root must be non-null or addView
         * throws NullPointerException.
         */
        public static LayoutGuideRoomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
                View rootView = inflater.inflate(R.layout.layout_guide_room, root, false);
                if (attachToRoot) {
                        root.addView(rootView);
                }
                return bind(rootView);
        }

        @Override
        public ConstraintLayout getRoot() {
                return this.rootView;
        }

        /**
         * Each lookup is nested inside the previous success, so the search follows the order below
         * and the first null decides the message.
         */
        public static LayoutGuideRoomBinding bind(View rootView) {
                String missingId;
                // Each cast must match the class declared in the layout. A mismatch throws
                // ClassCastException instead of the missing-view error.
                LottieAnimationView audioWaveView = (LottieAnimationView) rootView.findViewById(R.id.audio_wave_view);
                if (audioWaveView != null) {
                        // The field is avatarImage but the id is avatar_iv, so a missing avatar is
                        // reported as "avatarIv". closeImage is likewise reported as "closeIv".
                        RoundedImageView avatarImage = (RoundedImageView) rootView.findViewById(R.id.avatar_iv);
                        if (avatarImage != null) {
                                // avatarView, bgIv, bottomGuide, enterRoomTv, topGuide and
                                // topGuide1 are looked up only as preconditions. Removing any of
                                // them from the layout makes bind throw, even though no field
                                // exposes it.
                                ConstraintLayout avatarView = (ConstraintLayout) rootView.findViewById(R.id.avatar_view);
                                if (avatarView != null) {
                                        ImageView bgIv = (ImageView) rootView.findViewById(R.id.bg_iv);
                                        if (bgIv != null) {
                                                Guideline bottomGuide = (Guideline) rootView.findViewById(R.id.bottom_guide);
                                                if (bottomGuide != null) {
                                                        ImageView closeImage = (ImageView) rootView.findViewById(R.id.close_iv);
                                                        if (closeImage != null) {
                                                                ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(R.id.content);
                                                                if (contentLayout != null) {
                                                                        TextView descTv = (TextView) rootView.findViewById(R.id.desc_tv);
                                                                        if (descTv != null) {
                                                                                TextView enterRoomTv = (TextView) rootView.findViewById(R.id.enter_room_tv);
                                                                                if (enterRoomTv != null) {
                                                                                        TextView nameTv = (TextView) rootView.findViewById(R.id.name_tv);
                                                                                        if (nameTv != null) {
                                                                                                TextView sexTv = (TextView) rootView.findViewById(R.id.sex_tv);
                                                                                                if (sexTv != null) {
                                                                                                        Guideline topGuide = (Guideline) rootView.findViewById(R.id.top_guide);
                                                                                                        if (topGuide != null) {
                                                                                                                Guideline topGuide1 = (Guideline) rootView.findViewById(R.id.top_guide1);
                                                                                                                if (topGuide1 != null) {
                                                                                                                        // The cast of rootView to ConstraintLayout happens
                                                                                                                        // only after all thirteen children are found, so a
                                                                                                                        // wrong root type shows up as ClassCastException at
                                                                                                                        // this point.
                                                                                                                        return new LayoutGuideRoomBinding((ConstraintLayout) rootView, audioWaveView, avatarImage, avatarView, bgIv, bottomGuide, closeImage, contentLayout, descTv, enterRoomTv, nameTv, sexTv, topGuide, topGuide1);
                                                                                                                }
                                                                                                                missingId = "topGuide1";
                                                                                                        } else {
                                                                                                                missingId = "topGuide";
                                                                                                        }
                                                                                                } else {
                                                                                                        missingId = "sexTv";
                                                                                                }
                                                                                        } else {
                                                                                                missingId = "nameTv";
                                                                                        }
                                                                                } else {
                                                                                        missingId = "enterRoomTv";
                                                                                }
                                                                        } else {
                                                                                missingId = "descTv";
                                                                        }
                                                                } else {
                                                                        missingId = "content";
                                                                }
                                                        } else {
                                                                missingId = "closeIv";
                                                        }
                                                } else {
                                                        missingId = "bottomGuide";
                                                }
                                        } else {
                                                missingId = "bgIv";
                                        }
                                } else {
                                        missingId = "avatarView";
                                }
                        } else {
                                missingId = "avatarIv";
                        }
                } else {
                        missingId = "audioWaveView";
                }
                // For example, a layout that has every view except name_tv and sex_tv reaches
                // nameTv first and throws "Missing required view with ID: nameTv".
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        /**
         * Does no null checks and keeps only seven of its thirteen child arguments. Callers that
         * use it directly get exactly the references they pass.
         */
        public LayoutGuideRoomBinding(ConstraintLayout rootView, LottieAnimationView audioWaveView, RoundedImageView avatarImage, ConstraintLayout avatarView, ImageView bgIv, Guideline bottomGuide, ImageView closeImage, ConstraintLayout contentLayout, TextView descTv, TextView enterRoomTv, TextView nameTv, TextView sexTv, Guideline topGuide, Guideline topGuide1) {
                this.rootView = rootView;
                this.audioWaveView = audioWaveView;
                this.avatarImage = avatarImage;
                this.closeImage = closeImage;
                this.contentLayout = contentLayout;
                this.descTv = descTv;
                this.nameTv = nameTv;
                this.sexTv = sexTv;
        }
}
