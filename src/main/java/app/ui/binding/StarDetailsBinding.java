/*
 * Looks up the child views of the star-details layout and keeps typed references to the avatar,
 * cover, name, id and description views. bind works on a view the caller has already inflated. It
 * looks up eighteen children in a fixed order, throws NullPointerException naming the first one
 * absent, and otherwise passes them all to the constructor. The constructor keeps thirteen of them
 * as fields next to the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

/**
 * Implements ViewBinding, so generic code can reach the root through getRoot. Every field is final
 * and is set once in the constructor.
 */
public final class StarDetailsBinding implements ViewBinding {
        /**
         * The view handed to bind, cast to ConstraintLayout.
         */
        public final ConstraintLayout rootView;
        /**
         * Declared as TextView, so the layout element with id edit_star_cover_iv must be a
         * TextView or bind throws ClassCastException.
         */
        public final TextView editStarCoverIv;
        public final RoundedImageView starAvatarIv;
        public final ImageView starAvatarMoreIv;
        public final TextView starAvatarTv;
        public final RoundedImageView starCoverIv;
        public final TextView starDescHintTv;
        public final ImageView starDescMoreIv;
        public final TextView starDescTv;
        /**
         * Declared out of lookup order: bind finds layout_star_details_info_top second, right
         * after edit_star_cover_iv.
         */
        public final ConstraintLayout layoutStarDetailsInfoTop;
        public final TextView starIdTv;
        public final TextView starNameHintTv;
        public final ImageView starNameMoreIv;
        public final TextView starNameTv;

        @Override
        public ConstraintLayout getRoot() {
                return this.rootView;
        }

        /**
         * Each lookup searches the subtree of rootView. A null rootView throws
         * NullPointerException at the first findViewById, before any missing-view message is
         * built.
         */
        public static StarDetailsBinding bind(View rootView) {
                String missingId;
                // This is the first lookup: if edit_star_cover_iv is absent, no other view is
                // searched and the message names editStarCoverIv.
                TextView editStarCover = (TextView) rootView.findViewById(R.id.edit_star_cover_iv);
                if (editStarCover != null) {
                        // Local names drop the Iv or Tv suffix (starAvatar, starCover), but the
                        // fields and error names keep it; for example, a missing star_avatar_iv is
                        // reported as "starAvatarIv".
                        ConstraintLayout starDetailsInfoTop = (ConstraintLayout) rootView.findViewById(R.id.layout_star_details_info_top);
                        if (starDetailsInfoTop != null) {
                                RoundedImageView starAvatar = (RoundedImageView) rootView.findViewById(R.id.star_avatar_iv);
                                if (starAvatar != null) {
                                        ImageView starAvatarMore = (ImageView) rootView.findViewById(R.id.star_avatar_more_iv);
                                        if (starAvatarMore != null) {
                                                TextView starAvatarTv = (TextView) rootView.findViewById(R.id.star_avatar_tv);
                                                if (starAvatarTv != null) {
                                                        // star_cover_cl, star_icon_bg, star_id_hint_tv,
                                                        // star_id_more_iv and star_info_cl are checked like
                                                        // the rest but not kept. bind still requires them,
                                                        // while no field exposes them.
                                                        ConstraintLayout starCoverCl = (ConstraintLayout) rootView.findViewById(R.id.star_cover_cl);
                                                        if (starCoverCl != null) {
                                                                RoundedImageView starCover = (RoundedImageView) rootView.findViewById(R.id.star_cover_iv);
                                                                if (starCover != null) {
                                                                        TextView starDescHint = (TextView) rootView.findViewById(R.id.star_desc_hint_tv);
                                                                        if (starDescHint != null) {
                                                                                ImageView starDescMore = (ImageView) rootView.findViewById(R.id.star_desc_more_iv);
                                                                                if (starDescMore != null) {
                                                                                        TextView starDescTv = (TextView) rootView.findViewById(R.id.star_desc_tv);
                                                                                        if (starDescTv != null) {
                                                                                                ImageView starIconBg = (ImageView) rootView.findViewById(R.id.star_icon_bg);
                                                                                                if (starIconBg != null) {
                                                                                                        // Of the star_id_* views only the text view is
                                                                                                        // stored. For star_name_* and star_desc_* the hint,
                                                                                                        // more and text views are all kept.
                                                                                                        TextView starIdHint = (TextView) rootView.findViewById(R.id.star_id_hint_tv);
                                                                                                        if (starIdHint != null) {
                                                                                                                ImageView starIdMore = (ImageView) rootView.findViewById(R.id.star_id_more_iv);
                                                                                                                if (starIdMore != null) {
                                                                                                                        TextView starIdTv = (TextView) rootView.findViewById(R.id.star_id_tv);
                                                                                                                        if (starIdTv != null) {
                                                                                                                                // star_info_cl is cast to ConstraintLayout like
                                                                                                                                // layout_star_details_info_top, so a class mismatch
                                                                                                                                // there throws ClassCastException even though the
                                                                                                                                // binding never stores it.
                                                                                                                                ConstraintLayout starInfoCl = (ConstraintLayout) rootView.findViewById(R.id.star_info_cl);
                                                                                                                                if (starInfoCl != null) {
                                                                                                                                        TextView starNameHint = (TextView) rootView.findViewById(R.id.star_name_hint_tv);
                                                                                                                                        if (starNameHint != null) {
                                                                                                                                                ImageView starNameMore = (ImageView) rootView.findViewById(R.id.star_name_more_iv);
                                                                                                                                                if (starNameMore != null) {
                                                                                                                                                        TextView starNameTv = (TextView) rootView.findViewById(R.id.star_name_tv);
                                                                                                                                                        if (starNameTv != null) {
                                                                                                                                                                // The root cast happens only here, after all
                                                                                                                                                                // eighteen lookups succeed. A root of another class
                                                                                                                                                                // throws ClassCastException instead of a
                                                                                                                                                                // missing-view error.
                                                                                                                                                                return new StarDetailsBinding((ConstraintLayout) rootView, editStarCover, starDetailsInfoTop, starAvatar, starAvatarMore, starAvatarTv, starCoverCl, starCover, starDescHint, starDescMore, starDescTv, starIconBg, starIdHint, starIdMore, starIdTv, starInfoCl, starNameHint, starNameMore, starNameTv);
                                                                                                                                                        }
                                                                                                                                                        // Each reported name is the id in camel case:
                                                                                                                                                        // star_name_tv gives "starNameTv", and
                                                                                                                                                        // layout_star_details_info_top gives
                                                                                                                                                        // "layoutStarDetailsInfoTop".
                                                                                                                                                        missingId = "starNameTv";
                                                                                                                                                } else {
                                                                                                                                                        missingId = "starNameMoreIv";
                                                                                                                                                }
                                                                                                                                        } else {
                                                                                                                                                missingId = "starNameHintTv";
                                                                                                                                        }
                                                                                                                                } else {
                                                                                                                                        missingId = "starInfoCl";
                                                                                                                                }
                                                                                                                        } else {
                                                                                                                                missingId = "starIdTv";
                                                                                                                        }
                                                                                                                } else {
                                                                                                                        missingId = "starIdMoreIv";
                                                                                                                }
                                                                                                        } else {
                                                                                                                missingId = "starIdHintTv";
                                                                                                        }
                                                                                                } else {
                                                                                                        missingId = "starIconBg";
                                                                                                }
                                                                                        } else {
                                                                                                missingId = "starDescTv";
                                                                                        }
                                                                                } else {
                                                                                        missingId = "starDescMoreIv";
                                                                                }
                                                                        } else {
                                                                                missingId = "starDescHintTv";
                                                                        }
                                                                } else {
                                                                        missingId = "starCoverIv";
                                                                }
                                                        } else {
                                                                missingId = "starCoverCl";
                                                        }
                                                } else {
                                                        missingId = "starAvatarTv";
                                                }
                                        } else {
                                                missingId = "starAvatarMoreIv";
                                        }
                                } else {
                                        missingId = "starAvatarIv";
                                }
                        } else {
                                missingId = "layoutStarDetailsInfoTop";
                        }
                } else {
                        missingId = "editStarCoverIv";
                }
                // Because the checks are nested, only the first absent view in lookup order is
                // reported. For example, if star_desc_tv and star_name_tv are both missing, the
                // message is "Missing required view with ID: starDescTv", and only after that view
                // is restored does the next one show up.
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        /**
         * Does no checking; only bind makes sure the arguments are non-null. The parameter order
         * follows the lookup order in bind, and five of the eighteen child arguments are accepted
         * without being stored.
         */
        public StarDetailsBinding(ConstraintLayout rootView, TextView editStarCover, ConstraintLayout starDetailsInfoTop, RoundedImageView starAvatar, ImageView starAvatarMore, TextView starAvatarTv, ConstraintLayout starCoverCl, RoundedImageView starCover, TextView starDescHint, ImageView starDescMore, TextView starDescTv, ImageView starIconBg, TextView starIdHint, ImageView starIdMore, TextView starIdTv, ConstraintLayout starInfoCl, TextView starNameHint, ImageView starNameMore, TextView starNameTv) {
                this.rootView = rootView;
                // Parameter names lack the suffixes the fields carry, so editStarCover goes into
                // editStarCoverIv and starDetailsInfoTop into layoutStarDetailsInfoTop.
                this.editStarCoverIv = editStarCover;
                this.layoutStarDetailsInfoTop = starDetailsInfoTop;
                this.starAvatarIv = starAvatar;
                this.starAvatarMoreIv = starAvatarMore;
                this.starAvatarTv = starAvatarTv;
                // starCoverCl, the argument before this one, is not stored; only the
                // RoundedImageView starCover is.
                this.starCoverIv = starCover;
                this.starDescHintTv = starDescHint;
                this.starDescMoreIv = starDescMore;
                this.starDescTv = starDescTv;
                // starIconBg, starIdHint and starIdMore sit between starDescTv and starIdTv in the
                // parameter list and are not stored, and neither is starInfoCl, which comes after
                // starIdTv.
                this.starIdTv = starIdTv;
                this.starNameHintTv = starNameHint;
                this.starNameMoreIv = starNameMore;
                this.starNameTv = starNameTv;
        }
}
