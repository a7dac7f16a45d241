/*
 * Binds the dialog_world_message layout to typed, final fields so callers can reach its views
 * without repeated lookups. Either inflate overload inflates the layout unattached, optionally
 * adds it to a parent, and passes it to bind. bind looks up each required child by ID in a fixed
 * nested order and casts it to its widget type. If every lookup succeeds, bind passes the views to
 * the constructor; the first lookup that returns null instead ends the chain with a
 * NullPointerException naming that ID. Every field is assigned once in the constructor, and
 * getRoot returns the same FrameLayout that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.view.NoScrollViewPager;
import cn.lannenia.peanut.view.TypeFontTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DialogWorldMessageBinding implements ViewBinding {
    /**
     * Typed as TypeFontTextView rather than TextView, so code using this field can call that
     * class's own methods without a cast.
     */
    public final TypeFontTextView balanceTxt;

    public final TextView cancelTxt;

    public final EditText contentEdt;

    public final ImageView diamondIv;

    /**
     * Field names here do not always match resource IDs: this one is found by
     * dialog_world_headlines_price_ll. When renaming a view in the layout, search by the ID used
     * in bind, not by the field name.
     */
    public final ConstraintLayout headlinesPriceLayout;

    public final MagicIndicator indicator;

    public final TextView inputLengthTxt;

    public final ImageView leftIv;

    public final ImageView minusIv;

    /**
     * minusLayout and plusLayout are FrameLayouts looked up separately from minusIv and plusIv. A
     * layout must contain both the containers and the icons, or bind throws.
     */
    public final FrameLayout minusLayout;

    public final ImageView plusIv;

    public final FrameLayout plusLayout;

    public final TextView priceHintTxt;

    public final TextView priceTxt;

    public final TextView publishTxt;

    public final TextView rechargeTxt;

    public final ImageView rightIv;

    public final ImageView ruleIv;

    public final NoScrollViewPager viewPager;

    /**
     * The view passed to bind, cast to FrameLayout. The layout's top-level element must therefore
     * be a FrameLayout.
     */
    public final FrameLayout root;

    /**
     * Performs no null checks. bind only calls it after every lookup has returned non-null, but a
     * direct caller can pass null and get a binding with null fields. leftLine, rightLine and bgIv
     * are accepted but not assigned to fields, so after construction they can be reached only
     * through root.
     */
    public DialogWorldMessageBinding(FrameLayout root, View leftLine, View rightLine, TypeFontTextView balanceTxt, RoundedImageView bgIv, TextView cancelTxt, EditText contentEdt, ImageView diamondIv, ConstraintLayout headlinesPriceLayout, MagicIndicator indicator, TextView inputLengthTxt, ImageView leftIv, ImageView minusIv, FrameLayout minusLayout, ImageView plusIv, FrameLayout plusLayout, TextView priceHintTxt, TextView priceTxt, TextView publishTxt, TextView rechargeTxt, ImageView rightIv, ImageView ruleIv, NoScrollViewPager viewPager) {
        this.root = root;
        this.balanceTxt = balanceTxt;
        this.cancelTxt = cancelTxt;
        this.contentEdt = contentEdt;
        this.diamondIv = diamondIv;
        this.headlinesPriceLayout = headlinesPriceLayout;
        this.indicator = indicator;
        this.inputLengthTxt = inputLengthTxt;
        this.leftIv = leftIv;
        this.minusIv = minusIv;
        this.minusLayout = minusLayout;
        this.plusIv = plusIv;
        this.plusLayout = plusLayout;
        this.priceHintTxt = priceHintTxt;
        this.priceTxt = priceTxt;
        this.publishTxt = publishTxt;
        this.rechargeTxt = rechargeTxt;
        this.rightIv = rightIv;
        this.ruleIv = ruleIv;
        this.viewPager = viewPager;
    }

    /**
     * Each lookup is nested inside the success branch of the one before, so the nesting order is
     * the checking order and only the first missing ID is reported. findViewById searches view and
     * its descendants. A view that exists but is of a class other than the cast target makes bind
     * throw ClassCastException instead of the NullPointerException at the end.
     */
    public static DialogWorldMessageBinding bind(View view) {
        // Holds the ID name of the first view found missing. Every else branch sets it before
        // falling through to the single throw, so it is always assigned when the throw runs.
        String str;
        // leftLine and rightLine stay plain View, so any widget type with these IDs satisfies the
        // check. They are still required: if either is absent, bind throws before any other view
        // is checked.
        View leftLine = view.findViewById(R.id.dialog_left_line);
        if (leftLine != null) {
            View rightLine = view.findViewById(R.id.dialog_right_line);
            if (rightLine != null) {
                TypeFontTextView balanceTxt = (TypeFontTextView)view.findViewById(R.id.dialog_world_balance_txt);
                if (balanceTxt != null) {
                    // Required even though no field keeps it: a layout without dialog_world_bg_iv
                    // makes bind throw with dialogWorldBgIv.
                    RoundedImageView bgIv = (RoundedImageView)view.findViewById(R.id.dialog_world_bg_iv);
                    if (bgIv != null) {
                        TextView cancelTxt = (TextView)view.findViewById(R.id.dialog_world_cancel_txt);
                        if (cancelTxt != null) {
                            EditText contentEdt = (EditText)view.findViewById(R.id.dialog_world_content_edt);
                            if (contentEdt != null) {
                                ImageView diamondIv = (ImageView)view.findViewById(R.id.dialog_world_diamond_iv);
                                if (diamondIv != null) {
                                    ConstraintLayout headlinesPriceLayout = (ConstraintLayout)view.findViewById(R.id.dialog_world_headlines_price_ll);
                                    if (headlinesPriceLayout != null) {
                                        MagicIndicator indicator = (MagicIndicator)view.findViewById(R.id.dialog_world_indicator);
                                        if (indicator != null) {
                                            TextView inputLengthTxt = (TextView)view.findViewById(R.id.dialog_world_input_length_txt);
                                            if (inputLengthTxt != null) {
                                                ImageView leftIv = (ImageView)view.findViewById(R.id.dialog_world_left_iv);
                                                if (leftIv != null) {
                                                    ImageView minusIv = (ImageView)view.findViewById(R.id.dialog_world_minus_iv);
                                                    if (minusIv != null) {
                                                        FrameLayout minusLayout = (FrameLayout)view.findViewById(R.id.dialog_world_minus_ll);
                                                        if (minusLayout != null) {
                                                            ImageView plusIv = (ImageView)view.findViewById(R.id.dialog_world_plus_iv);
                                                            if (plusIv != null) {
                                                                FrameLayout plusLayout = (FrameLayout)view.findViewById(R.id.dialog_world_plus_ll);
                                                                if (plusLayout != null) {
                                                                    TextView priceHintTxt = (TextView)view.findViewById(R.id.dialog_world_price_hint_txt);
                                                                    if (priceHintTxt != null) {
                                                                        TextView priceTxt = (TextView)view.findViewById(R.id.dialog_world_price_txt);
                                                                        if (priceTxt != null) {
                                                                            TextView publishTxt = (TextView)view.findViewById(R.id.dialog_world_publish_txt);
                                                                            if (publishTxt != null) {
                                                                                TextView rechargeTxt = (TextView)view.findViewById(R.id.dialog_world_recharge_txt);
                                                                                if (rechargeTxt != null) {
                                                                                    ImageView rightIv = (ImageView)view.findViewById(R.id.dialog_world_right_iv);
                                                                                    if (rightIv != null) {
                                                                                        ImageView ruleIv = (ImageView)view.findViewById(R.id.dialog_world_rule_iv);
                                                                                        if (ruleIv != null) {
                                                                                            NoScrollViewPager viewPager = (NoScrollViewPager)view.findViewById(R.id.dialog_world_view_pager);
                                                                                            // Reached only when every earlier lookup succeeded.
                                                                                            // The return runs only if viewPager is also found.
                                                                                            // It casts view to FrameLayout, so a layout rooted
                                                                                            // in another class throws ClassCastException here.
                                                                                            if (viewPager != null)
                                                                                                return new DialogWorldMessageBinding((FrameLayout)view, leftLine, rightLine, balanceTxt, bgIv, cancelTxt, contentEdt, diamondIv, headlinesPriceLayout, indicator, inputLengthTxt, leftIv, minusIv, minusLayout, plusIv, plusLayout, priceHintTxt, priceTxt, publishTxt, rechargeTxt, rightIv, ruleIv, viewPager);
                                                                                            // When viewPager is missing, control skips the
                                                                                            // return, records this name and falls out of all the
                                                                                            // nested ifs to the throw.
                                                                                            str = "dialogWorldViewPager";
                                                                                        } else {
                                                                                            str = "dialogWorldRuleIv";
                                                                                        }
                                                                                    } else {
                                                                                        str = "dialogWorldRightIv";
                                                                                    }
                                                                                } else {
                                                                                    str = "dialogWorldRechargeTxt";
                                                                                }
                                                                            } else {
                                                                                str = "dialogWorldPublishTxt";
                                                                            }
                                                                        } else {
                                                                            str = "dialogWorldPriceTxt";
                                                                        }
                                                                    } else {
                                                                        str = "dialogWorldPriceHintTxt";
                                                                    }
                                                                } else {
                                                                    str = "dialogWorldPlusLl";
                                                                }
                                                            } else {
                                                                str = "dialogWorldPlusIv";
                                                            }
                                                        } else {
                                                            str = "dialogWorldMinusLl";
                                                        }
                                                    } else {
                                                        str = "dialogWorldMinusIv";
                                                    }
                                                } else {
                                                    str = "dialogWorldLeftIv";
                                                }
                                            } else {
                                                str = "dialogWorldInputLengthTxt";
                                            }
                                        } else {
                                            str = "dialogWorldIndicator";
                                        }
                                    } else {
                                        // Messages use the camel-case form of the resource ID, not
                                        // the field name. A missing headlinesPriceLayout is
                                        // therefore reported as dialogWorldHeadlinesPriceLl.
                                        str = "dialogWorldHeadlinesPriceLl";
                                    }
                                } else {
                                    str = "dialogWorldDiamondIv";
                                }
                            } else {
                                str = "dialogWorldContentEdt";
                            }
                        } else {
                            str = "dialogWorldCancelTxt";
                        }
                    } else {
                        str = "dialogWorldBgIv";
                    }
                } else {
                    str = "dialogWorldBalanceTxt";
                }
            } else {
                str = "dialogRightLine";
            }
        } else {
            // Example: if dialog_left_line is absent, no other lookup runs. The message is
            // "Missing required view with ID: dialogLeftLine" even if later views are missing too.
            str = "dialogLeftLine";
        }
        // concat appends the recorded name to the fixed prefix. With dialog_world_content_edt
        // missing but all earlier IDs present, the message reads "Missing required view with ID:
        // dialogWorldContentEdt".
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public static DialogWorldMessageBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the view is inflated without parent-generated layout
        // params and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    public static DialogWorldMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. With it true, LayoutInflater would return the parent
        // instead of the inflated layout, and bind would then search and cast the wrong view. A
        // non-null parent still supplies layout params for the new view.
        View view = inflater.inflate(R.layout.dialog_world_message, parent, false);
        // With attachToParent true and a null parent, parent.addView throws NullPointerException;
        // the one-argument overload avoids this by passing false.
        if (attachToParent)
            parent.addView(view);
        // bind runs after addView, so if a lookup fails the view has already been added to parent
        // when the exception propagates.
        return bind(view);
    }

    /**
     * Returns the FrameLayout type rather than View, so callers need no cast to use
     * layout-specific methods.
     */
    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
