/*
 * Wraps an inflated view in typed references to its child containers, images, texts and a
 * Chronometer. bind looks up twenty-six child views by id in a fixed order and throws
 * NullPointerException at the first one missing. When all exist, it hands them by position to the
 * constructor, which copies nineteen into fields, several under names that differ from their
 * lookup names. getRoot then returns the root that bind received, cast to ConstraintLayout.
 * Instances are immutable after construction, since every field is final.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

/**
 * Holds typed references to the views of the sollatix selection layout. Instances come from bind,
 * which requires every looked-up view to exist before any field is set.
 */
public final class SollatixSelectBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout only after all children are found, and
     * returned by getRoot. Children that the constructor accepts but does not store, such as
     * viewLine, can afterwards be reached only by searching this view.
     */
    public final ConstraintLayout rootView;

    /**
     * Looked up as R.id.ll_sollatix_img. A miss is reported as llSollatixImg, the lookup spelling,
     * not this field's name.
     */
    public final LinearLayout sollatixImgLl;

    /**
     * From R.id.tv_sollatix_item_hint. A miss is reported as tvSollatixItemHint.
     */
    public final TextView sollatixItemHintTv;

    /**
     * From R.id.tv_sollatix_item_title. A miss is reported as tvSollatixItemTitle.
     */
    public final TextView sollatixItemTitleTv;

    /**
     * From R.id.tv_sollatix_item_update. A miss is reported as tvSollatixItemUpdate.
     */
    public final TextView sollatixItemUpdateTv;

    /**
     * From R.id.ll_sollatix_text. A miss is reported as llSollatixText.
     */
    public final LinearLayout sollatixTextLl;

    /**
     * From R.id.ll_sollatix_voice. A miss is reported as llSollatixVoice.
     */
    public final LinearLayout sollatixVoiceLl;

    /**
     * First lookup in bind. If R.id.cl_sollatix_select_img is absent, no other child is searched
     * and the message names clSollatixSelectImg.
     */
    public final ConstraintLayout clSollatixSelectImg;

    /**
     * Second lookup. It is reached only when cl_sollatix_select_img exists.
     */
    public final ConstraintLayout clSollatixSelectText;

    /**
     * Third lookup. A layout with the first two containers but not this one reports
     * clSollatixSelectVoice before any image view is searched.
     */
    public final ConstraintLayout clSollatixSelectVoice;

    /**
     * From R.id.iv_edit_info_close. It is looked up right after the three iv_sollatix_* views, so
     * a missing one of those is reported first.
     */
    public final ImageView ivEditInfoClose;

    public final ImageView ivIconVoiceBlack;

    public final ImageView ivRecordVoiceClose;

    /**
     * Cast to RoundedImageView in bind. A view with id iv_select_img of another class therefore
     * throws ClassCastException there rather than producing the missing-view message.
     */
    public final RoundedImageView ivSelectImg;

    /**
     * Searched right after ivSelectImg, so a layout lacking both reports ivSelectImg.
     */
    public final ImageView ivSelectImgClose;

    /**
     * Not renamed, unlike the other ll* views. Its field and its missing-id string both read
     * llSollatixSelectEdit.
     */
    public final LinearLayout llSollatixSelectEdit;

    public final TextView tvEditInfo;

    /**
     * A Chronometer despite the tv prefix. Chronometer extends TextView, so the TextView setters
     * work on it as well as its own timing methods.
     */
    public final Chronometer tvRecordVoice;

    public final TextView tvVoicePlay;

    /**
     * tvVoicePlay and this view are the last lookups before view_line. A layout lacking both
     * reports tvVoicePlay.
     */
    public final TextView tvVoiceRerecording;

    /**
     * Arguments are matched by position in bind's lookup order. Many share ImageView, LinearLayout
     * or TextView, so reordering them still compiles but binds the wrong view. Nothing here checks
     * for null, so direct callers must supply real views. Parameters such as ivSollatixImg,
     * tvSollatixText and viewLine are accepted here but kept in no field.
     */
    public SollatixSelectBinding(ConstraintLayout rootView, ConstraintLayout clSollatixSelectImg,
            ConstraintLayout clSollatixSelectText, ConstraintLayout clSollatixSelectVoice,
            ImageView ivSollatixImg, ImageView ivSollatixText, ImageView ivSollatixVoice,
            ImageView ivEditInfoClose, ImageView ivIconVoiceBlack, ImageView ivRecordVoiceClose,
            RoundedImageView ivSelectImg, ImageView ivSelectImgClose, LinearLayout llSollatixImg,
            LinearLayout llSollatixSelectEdit, LinearLayout llSollatixText, LinearLayout llSollatixVoice,
            TextView tvSollatixImg, TextView tvSollatixItemHint, TextView tvSollatixItemTitle,
            TextView tvSollatixItemUpdate, TextView tvSollatixText, TextView tvSollatixVoice,
            TextView tvEditInfo, Chronometer tvRecordVoice, TextView tvVoicePlay,
            TextView tvVoiceRerecording, View viewLine) {
        this.rootView = rootView;
        this.clSollatixSelectImg = clSollatixSelectImg;
        this.clSollatixSelectText = clSollatixSelectText;
        this.clSollatixSelectVoice = clSollatixSelectVoice;
        this.ivEditInfoClose = ivEditInfoClose;
        this.ivIconVoiceBlack = ivIconVoiceBlack;
        this.ivRecordVoiceClose = ivRecordVoiceClose;
        this.ivSelectImg = ivSelectImg;
        this.ivSelectImgClose = ivSelectImgClose;
        // Field names differ from the parameter names here, e.g. sollatixImgLl comes from
        // llSollatixImg. Search by both when tracing a view.
        this.sollatixImgLl = llSollatixImg;
        this.llSollatixSelectEdit = llSollatixSelectEdit;
        this.sollatixTextLl = llSollatixText;
        this.sollatixVoiceLl = llSollatixVoice;
        this.sollatixItemHintTv = tvSollatixItemHint;
        this.sollatixItemTitleTv = tvSollatixItemTitle;
        this.sollatixItemUpdateTv = tvSollatixItemUpdate;
        this.tvEditInfo = tvEditInfo;
        this.tvRecordVoice = tvRecordVoice;
        this.tvVoicePlay = tvVoicePlay;
        this.tvVoiceRerecording = tvVoiceRerecording;
    }

    /**
     * rootView must be a ConstraintLayout containing all twenty-six ids, and passing null throws
     * at the first findViewById. Each result is cast before its null check. Casting null succeeds,
     * so an absent view falls to its else branch, while a view of the wrong class throws
     * ClassCastException at its cast.
     */
    public static SollatixSelectBinding bind(View rootView) {
        // Assigned on exactly one failing branch. The success path returns before reading it.
        String missingId;
        ConstraintLayout clSollatixSelectImg = (ConstraintLayout) rootView.findViewById(R.id.cl_sollatix_select_img);

        if (clSollatixSelectImg != null) {
            ConstraintLayout clSollatixSelectText = (ConstraintLayout) rootView.findViewById(R.id.cl_sollatix_select_text);

            if (clSollatixSelectText != null) {
                ConstraintLayout clSollatixSelectVoice = (ConstraintLayout) rootView.findViewById(R.id.cl_sollatix_select_voice);

                if (clSollatixSelectVoice != null) {
                    // Required like every other lookup. If it is absent, bind throws naming
                    // ivSollatixImg, even though the binding exposes no field for it.
                    ImageView ivSollatixImg = (ImageView) rootView.findViewById(R.id.iv_sollatix_img);

                    if (ivSollatixImg != null) {
                        ImageView ivSollatixText = (ImageView) rootView.findViewById(R.id.iv_sollatix_text);

                        if (ivSollatixText != null) {
                            ImageView ivSollatixVoice = (ImageView) rootView.findViewById(R.id.iv_sollatix_voice);

                            if (ivSollatixVoice != null) {
                                ImageView ivEditInfoClose = (ImageView) rootView.findViewById(R.id.iv_edit_info_close);

                                if (ivEditInfoClose != null) {
                                    ImageView ivIconVoiceBlack = (ImageView) rootView.findViewById(R.id.iv_icon_voice_black);

                                    if (ivIconVoiceBlack != null) {
                                        ImageView ivRecordVoiceClose = (ImageView) rootView.findViewById(R.id.iv_record_voice_close);

                                        if (ivRecordVoiceClose != null) {
                                            RoundedImageView ivSelectImg = (RoundedImageView) rootView.findViewById(R.id.iv_select_img);

                                            if (ivSelectImg != null) {
                                                ImageView ivSelectImgClose = (ImageView) rootView.findViewById(R.id.iv_select_img_close);

                                                if (ivSelectImgClose != null) {
                                                    // The llSollatix* and tvSollatixItem* lookups feed
                                                    // fields that the constructor renames. Their
                                                    // missing-id strings keep the ll/tv spelling.
                                                    LinearLayout llSollatixImg = (LinearLayout) rootView.findViewById(R.id.ll_sollatix_img);

                                                    if (llSollatixImg != null) {
                                                        LinearLayout llSollatixSelectEdit = (LinearLayout) rootView.findViewById(R.id.ll_sollatix_select_edit);

                                                        if (llSollatixSelectEdit != null) {
                                                            LinearLayout llSollatixText = (LinearLayout) rootView.findViewById(R.id.ll_sollatix_text);

                                                            if (llSollatixText != null) {
                                                                LinearLayout llSollatixVoice = (LinearLayout) rootView.findViewById(R.id.ll_sollatix_voice);

                                                                if (llSollatixVoice != null) {
                                                                    TextView tvSollatixImg = (TextView) rootView.findViewById(R.id.tv_sollatix_img);

                                                                    if (tvSollatixImg != null) {
                                                                        TextView tvSollatixItemHint = (TextView) rootView.findViewById(R.id.tv_sollatix_item_hint);

                                                                        if (tvSollatixItemHint != null) {
                                                                            TextView tvSollatixItemTitle = (TextView) rootView.findViewById(R.id.tv_sollatix_item_title);

                                                                            if (tvSollatixItemTitle != null) {
                                                                                TextView tvSollatixItemUpdate = (TextView) rootView.findViewById(R.id.tv_sollatix_item_update);

                                                                                if (tvSollatixItemUpdate != null) {
                                                                                    TextView tvSollatixText = (TextView) rootView.findViewById(R.id.tv_sollatix_text);

                                                                                    if (tvSollatixText != null) {
                                                                                        TextView tvSollatixVoice = (TextView) rootView.findViewById(R.id.tv_sollatix_voice);

                                                                                        if (tvSollatixVoice != null) {
                                                                                            TextView tvEditInfo = (TextView) rootView.findViewById(R.id.tv_edit_info);

                                                                                            if (tvEditInfo != null) {
                                                                                                // Cast to Chronometer, so an ordinary TextView at
                                                                                                // tv_record_voice throws ClassCastException here.
                                                                                                Chronometer tvRecordVoice = (Chronometer) rootView.findViewById(R.id.tv_record_voice);

                                                                                                if (tvRecordVoice != null) {
                                                                                                    TextView tvVoicePlay = (TextView) rootView.findViewById(R.id.tv_voice_play);

                                                                                                    if (tvVoicePlay != null) {
                                                                                                        TextView tvVoiceRerecording = (TextView) rootView.findViewById(R.id.tv_voice_rerecording);

                                                                                                        if (tvVoiceRerecording != null) {
                                                                                                            // A plain View with no cast, so any view class with
                                                                                                            // id view_line satisfies this last check.
                                                                                                            View viewLine = rootView.findViewById(R.id.view_line);

                                                                                                            if (viewLine != null) {
                                                                                                                // Reached only after all twenty-six lookups succeed.
                                                                                                                // The rootView cast happens here, so a root of the
                                                                                                                // wrong class is reported as ClassCastException only
                                                                                                                // when no child is missing. Otherwise the missing-id
                                                                                                                // message comes first.
                                                                                                                return new SollatixSelectBinding((ConstraintLayout) rootView, clSollatixSelectImg, clSollatixSelectText, clSollatixSelectVoice, ivSollatixImg, ivSollatixText, ivSollatixVoice, ivEditInfoClose, ivIconVoiceBlack, ivRecordVoiceClose, ivSelectImg, ivSelectImgClose, llSollatixImg, llSollatixSelectEdit, llSollatixText, llSollatixVoice, tvSollatixImg, tvSollatixItemHint, tvSollatixItemTitle, tvSollatixItemUpdate, tvSollatixText, tvSollatixVoice, tvEditInfo, tvRecordVoice, tvVoicePlay, tvVoiceRerecording, viewLine);
                                                                                                            }

                                                                                                            missingId = "viewLine";
                                                                                                        } else {
                                                                                                            missingId = "tvVoiceRerecording";
                                                                                                        }
                                                                                                    } else {
                                                                                                        missingId = "tvVoicePlay";
                                                                                                    }
                                                                                                } else {
                                                                                                    missingId = "tvRecordVoice";
                                                                                                }
                                                                                            } else {
                                                                                                missingId = "tvEditInfo";
                                                                                            }
                                                                                        } else {
                                                                                            missingId = "tvSollatixVoice";
                                                                                        }
                                                                                    } else {
                                                                                        missingId = "tvSollatixText";
                                                                                    }
                                                                                } else {
                                                                                    missingId = "tvSollatixItemUpdate";
                                                                                }
                                                                            } else {
                                                                                missingId = "tvSollatixItemTitle";
                                                                            }
                                                                        } else {
                                                                            missingId = "tvSollatixItemHint";
                                                                        }
                                                                    } else {
                                                                        missingId = "tvSollatixImg";
                                                                    }
                                                                } else {
                                                                    missingId = "llSollatixVoice";
                                                                }
                                                            } else {
                                                                missingId = "llSollatixText";
                                                            }
                                                        } else {
                                                            missingId = "llSollatixSelectEdit";
                                                        }
                                                    } else {
                                                        missingId = "llSollatixImg";
                                                    }
                                                } else {
                                                    missingId = "ivSelectImgClose";
                                                }
                                            } else {
                                                missingId = "ivSelectImg";
                                            }
                                        } else {
                                            missingId = "ivRecordVoiceClose";
                                        }
                                    } else {
                                        missingId = "ivIconVoiceBlack";
                                    }
                                } else {
                                    missingId = "ivEditInfoClose";
                                }
                            } else {
                                missingId = "ivSollatixVoice";
                            }
                        } else {
                            missingId = "ivSollatixText";
                        }
                    } else {
                        missingId = "ivSollatixImg";
                    }
                } else {
                    missingId = "clSollatixSelectVoice";
                }
            } else {
                missingId = "clSollatixSelectText";
            }
        } else {
            missingId = "clSollatixSelectImg";
        }

        // Names just the first absent view in lookup order. If iv_select_img and view_line are
        // both missing, the message is "Missing required view with ID: ivSelectImg" and view_line
        // is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
