/*
 * Binds the gift-sending dialog layout to typed view references. inflate turns
 * R.layout.dialog_gift_send into a view tree and hands it to bind. bind checks twenty-five ids in
 * a fixed order and stops at the first one not found under the root, throwing a
 * NullPointerException that names it. When all twenty-five are present, bind passes them to the
 * constructor, which keeps the exposed ones in public final fields. The root itself is reached
 * through getRoot as a LinearLayoutCompat.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.mgg.planet.R;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.peanut.view.CircleProgressBar;
import cn.lannenia.peanut.view.TypeFontTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DialogGiftSendBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    /**
     * Declared as NetImageView, so the view at R.id.banner_iv must be that type or a subclass, or
     * the typed lookup in bind fails with a ClassCastException.
     */
    @NonNull
    public final NetImageView bannerIv;

    @NonNull
    public final ConstraintLayout bannerView;

    @NonNull
    public final FrameLayout csAllSeats;

    @NonNull
    public final ConstraintLayout csSeriesSend;

    @NonNull
    public final TextView descTv;

    @NonNull
    public final TextView emptySeatTv;

    /**
     * The field name ends in Fl, while the layout id and the name reported by bind both use
     * giftSkinFL.
     */
    @NonNull
    public final FrameLayout giftSkinFl;

    @NonNull
    public final NetImageView iconLevelIv;

    @NonNull
    public final ImageView ivSurprise;

    @NonNull
    public final TextView llCharge;

    /**
     * Typed as CircleProgressBar, unlike the ProgressBar in progressbar, so the two are looked up
     * and cast separately.
     */
    @NonNull
    public final CircleProgressBar pbContinuousSend;

    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final RecyclerView rvSeatUsers;

    @NonNull
    public final LinearLayout seatGroup;

    @NonNull
    public final TextView sendCountTv;

    @NonNull
    public final LinearLayout sendLl;

    /**
     * Typed only as View, so bind accepts whatever kind of view carries R.id.space.
     */
    @NonNull
    public final View space;

    @NonNull
    public final MagicIndicator titleIndicator;

    @NonNull
    public final TextView tvAllSeatUser;

    /**
     * Declared as TypeFontTextView, so the layout must supply that type at R.id.tv_diamond_count.
     */
    @NonNull
    public final TypeFontTextView tvDiamondCount;

    @NonNull
    public final TextView tvSend;

    @NonNull
    public final ViewPager viewPagerGiftTab;

    @NonNull
    public final ConstraintLayout viewProgressGrade;

    /**
     * The parameter list follows bind's lookup order, so bind can pass its locals in sequence.
     * With many TextView and FrameLayout parameters side by side, a reordered call would still
     * compile but put views in the wrong fields.
     */
    public DialogGiftSendBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull NetImageView bannerIv, @NonNull ConstraintLayout bannerView,
            @NonNull TextView buttonLevelTv, @NonNull FrameLayout csAllSeats,
            @NonNull ConstraintLayout csSeriesSend, @NonNull TextView descTv,
            @NonNull TextView emptySeatTv, @NonNull FrameLayout giftSkinFl,
            @NonNull NetImageView iconLevelIv, @NonNull ImageView ivRedPackageIcon,
            @NonNull ImageView ivSurprise, @NonNull TextView llCharge,
            @NonNull CircleProgressBar pbContinuousSend, @NonNull ProgressBar progressbar,
            @NonNull RecyclerView rvSeatUsers, @NonNull LinearLayout seatGroup,
            @NonNull TextView sendCountTv, @NonNull LinearLayout sendLl, @NonNull View space,
            @NonNull MagicIndicator titleIndicator, @NonNull TextView tvAllSeatUser,
            @NonNull TypeFontTextView tvDiamondCount, @NonNull TextView tvSend,
            @NonNull ViewPager viewPagerGiftTab, @NonNull ConstraintLayout viewProgressGrade) {
        // Only the assignments listed here decide which views callers can reach; a parameter with
        // no assignment is checked by bind but stays local to it.
        this.rootView = rootView;
        this.bannerIv = bannerIv;
        this.bannerView = bannerView;
        this.csAllSeats = csAllSeats;
        this.csSeriesSend = csSeriesSend;
        this.descTv = descTv;
        this.emptySeatTv = emptySeatTv;
        this.giftSkinFl = giftSkinFl;
        this.iconLevelIv = iconLevelIv;
        this.ivSurprise = ivSurprise;
        this.llCharge = llCharge;
        this.pbContinuousSend = pbContinuousSend;
        this.progressbar = progressbar;
        this.rvSeatUsers = rvSeatUsers;
        this.seatGroup = seatGroup;
        this.sendCountTv = sendCountTv;
        this.sendLl = sendLl;
        this.space = space;
        this.titleIndicator = titleIndicator;
        this.tvAllSeatUser = tvAllSeatUser;
        this.tvDiamondCount = tvDiamondCount;
        this.tvSend = tvSend;
        this.viewPagerGiftTab = viewPagerGiftTab;
        this.viewProgressGrade = viewProgressGrade;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGiftSendBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, leaving the caller to add the root, for example to a
        // dialog window.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGiftSendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater, so the root is added through addView
        // below. That requires a non-null parent whenever attachToParent is true; a null parent
        // then throws a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_gift_send, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach, so a missing view is reported only after the root
        // has joined parent.
        return bind(root);
    }

    @NonNull
    public static DialogGiftSendBinding bind(@NonNull View rootView) {
        // The first required view that cannot be found is reported by its binding name.
        String missingId;
        // Failed lookups break out of this labelled block to the throw after it. missingId is set
        // just before each lookup, so the message names exactly the view that was absent. If
        // banner_iv and banner_view exist but button_level_tv does not, the exception text ends in
        // buttonLevelTv.
        missingId: {
            missingId = "bannerIv";
            NetImageView bannerIv = rootView.findViewById(R.id.banner_iv);
            if (bannerIv == null) {
                break missingId;
            }

            missingId = "bannerView";
            ConstraintLayout bannerView = rootView.findViewById(R.id.banner_view);
            if (bannerView == null) {
                break missingId;
            }

            missingId = "buttonLevelTv";
            TextView buttonLevelTv = rootView.findViewById(R.id.button_level_tv);
            if (buttonLevelTv == null) {
                break missingId;
            }

            missingId = "csAllSeats";
            // This id is camel-case in the layout, unlike the snake_case ids around it, so
            // renaming it must keep R.id.csAllSeats in step.
            FrameLayout csAllSeats = rootView.findViewById(R.id.csAllSeats);
            if (csAllSeats == null) {
                break missingId;
            }

            missingId = "csSeriesSend";
            ConstraintLayout csSeriesSend = rootView.findViewById(R.id.cs_series_send);
            if (csSeriesSend == null) {
                break missingId;
            }

            missingId = "descTv";
            TextView descTv = rootView.findViewById(R.id.desc_tv);
            if (descTv == null) {
                break missingId;
            }

            missingId = "emptySeatTv";
            TextView emptySeatTv = rootView.findViewById(R.id.empty_seat_tv);
            if (emptySeatTv == null) {
                break missingId;
            }

            // The reported name is giftSkinFL, matching the id spelling rather than the giftSkinFl
            // field, so it must be searched for in that form.
            missingId = "giftSkinFL";
            FrameLayout giftSkinFl = rootView.findViewById(R.id.giftSkinFL);
            if (giftSkinFl == null) {
                break missingId;
            }

            missingId = "iconLevelIv";
            NetImageView iconLevelIv = rootView.findViewById(R.id.icon_level_iv);
            if (iconLevelIv == null) {
                break missingId;
            }

            missingId = "ivRedPackageIcon";
            // Required like every other id here, so removing iv_red_package_icon from the layout
            // makes bind throw even though no field holds this view.
            ImageView ivRedPackageIcon = rootView.findViewById(R.id.iv_red_package_icon);
            if (ivRedPackageIcon == null) {
                break missingId;
            }

            missingId = "ivSurprise";
            ImageView ivSurprise = rootView.findViewById(R.id.iv_surprise);
            if (ivSurprise == null) {
                break missingId;
            }

            missingId = "llCharge";
            TextView llCharge = rootView.findViewById(R.id.ll_charge);
            if (llCharge == null) {
                break missingId;
            }

            missingId = "pbContinuousSend";
            CircleProgressBar pbContinuousSend = rootView.findViewById(R.id.pb_continuous_send);
            if (pbContinuousSend == null) {
                break missingId;
            }

            missingId = "progressbar";
            ProgressBar progressbar = rootView.findViewById(R.id.progressbar);
            if (progressbar == null) {
                break missingId;
            }

            missingId = "rvSeatUsers";
            RecyclerView rvSeatUsers = rootView.findViewById(R.id.rv_seat_users);
            if (rvSeatUsers == null) {
                break missingId;
            }

            missingId = "seatGroup";
            LinearLayout seatGroup = rootView.findViewById(R.id.seat_group);
            if (seatGroup == null) {
                break missingId;
            }

            missingId = "sendCountTv";
            TextView sendCountTv = rootView.findViewById(R.id.send_count_tv);
            if (sendCountTv == null) {
                break missingId;
            }

            missingId = "sendLl";
            LinearLayout sendLl = rootView.findViewById(R.id.send_ll);
            if (sendLl == null) {
                break missingId;
            }

            missingId = "space";
            // Any view type is accepted here because the local is a plain View.
            View space = rootView.findViewById(R.id.space);
            if (space == null) {
                break missingId;
            }

            missingId = "titleIndicator";
            MagicIndicator titleIndicator = rootView.findViewById(R.id.title_indicator);
            if (titleIndicator == null) {
                break missingId;
            }

            missingId = "tvAllSeatUser";
            TextView tvAllSeatUser = rootView.findViewById(R.id.tv_all_seat_user);
            if (tvAllSeatUser == null) {
                break missingId;
            }

            missingId = "tvDiamondCount";
            // The assignment to TypeFontTextView relies on findViewById's generic return; the
            // layout placing a different class at this id gives a ClassCastException rather than
            // the missing-id error.
            TypeFontTextView tvDiamondCount = rootView.findViewById(R.id.tv_diamond_count);
            if (tvDiamondCount == null) {
                break missingId;
            }

            missingId = "tvSend";
            TextView tvSend = rootView.findViewById(R.id.tv_send);
            if (tvSend == null) {
                break missingId;
            }

            missingId = "viewPagerGiftTab";
            ViewPager viewPagerGiftTab = rootView.findViewById(R.id.view_pager_gift_tab);
            if (viewPagerGiftTab == null) {
                break missingId;
            }

            missingId = "viewProgressGrade";
            ConstraintLayout viewProgressGrade = rootView.findViewById(R.id.view_progress_grade);
            if (viewProgressGrade == null) {
                break missingId;
            }

            // Runs only when all twenty-five lookups succeeded. The cast means the layout root
            // must be a LinearLayoutCompat or a subclass, otherwise a ClassCastException is
            // thrown.
            return new DialogGiftSendBinding((LinearLayoutCompat) rootView, bannerIv, bannerView,
                    buttonLevelTv, csAllSeats, csSeriesSend, descTv, emptySeatTv, giftSkinFl,
                    iconLevelIv, ivRedPackageIcon, ivSurprise, llCharge, pbContinuousSend,
                    progressbar, rvSeatUsers, seatGroup, sendCountTv, sendLl, space, titleIndicator,
                    tvAllSeatUser, tvDiamondCount, tvSend, viewPagerGiftTab, viewProgressGrade);
        }
        // Reached only through a break; when several views are missing, only the first in lookup
        // order is named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
