/*
 * Wraps the inflated dialog_buy_pretty_num_dialog layout and gives callers typed references to its
 * views. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * thirteen views by ID in a fixed order. If every lookup succeeds it builds the binding; otherwise
 * it throws, naming the first view it could not find. Only seven of those views, plus the root,
 * are kept as fields; the others are checked for presence and then dropped.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

/**
 * Binding class with zero reflection.
 * <p>
 * 购买靓号dialog
 */
public final class BuyPrettyNumDialogBinding implements ViewBinding {
    /**
     * The layout root, returned by getRoot. bind casts the view it is given to ConstraintLayout,
     * so a root of any other type fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView buyPrettyNumMonthTxt;

    @NonNull
    public final TextView maturityTimeTxt;

    @NonNull
    public final TextView payDiamondBuyTxt;

    @NonNull
    public final TextView prettyNumTxt;

    /**
     * Looked up under ID priceAddFl, so a missing-view error for it says priceAddFl, not
     * priceAddLayout.
     */
    @NonNull
    public final FrameLayout priceAddLayout;

    @NonNull
    public final FrameLayout priceReduceFl;

    @NonNull
    public final TextView rechargeTxt;

    /**
     * Receives every view bind located but stores only those that have a matching field. The hint
     * text, the two image views, the time hint, buyPrettyNumTxt and operatorByMonthLl are taken
     * only so that bind's presence check covers them.
     */
    public BuyPrettyNumDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView buyPrettyNumHintTxt, @NonNull ImageView buyPrettyNumIv,
            @NonNull TextView buyPrettyNumMonthTxt, @NonNull ImageView buyPrettyNumPriceIv,
            @NonNull TextView buyPrettyNumTimeHintTxt, @NonNull TextView buyPrettyNumTxt,
            @NonNull TextView maturityTimeTxt, @NonNull LinearLayout operatorByMonthLl,
            @NonNull TextView payDiamondBuyTxt, @NonNull TextView prettyNumTxt,
            @NonNull FrameLayout priceAddLayout, @NonNull FrameLayout priceReduceFl,
            @NonNull TextView rechargeTxt) {
        this.rootView = rootView;
        this.buyPrettyNumMonthTxt = buyPrettyNumMonthTxt;
        this.maturityTimeTxt = maturityTimeTxt;
        this.payDiamondBuyTxt = payDiamondBuyTxt;
        this.prettyNumTxt = prettyNumTxt;
        this.priceAddLayout = priceAddLayout;
        this.priceReduceFl = priceReduceFl;
        this.rechargeTxt = rechargeTxt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BuyPrettyNumDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the caller places getRoot in a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BuyPrettyNumDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns this layout's own root rather than
        // parent, which is what bind needs; parent is still used to build the root's layout
        // params. Attaching is done by hand afterwards.
        View root = inflater.inflate(R.layout.dialog_buy_pretty_num_dialog, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BuyPrettyNumDialogBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so when the labeled block is left by break it names the
        // view whose lookup returned null.
        String viewName;
        // A lookup that returns null breaks out of this block and falls through to the throw; only
        // a layout in which all thirteen lookups succeed reaches the return. Lookups run top to
        // bottom, so if both buyPrettyNumHintTxt and rechargeTxt are absent, the error names
        // buyPrettyNumHintTxt.
        missingId: {
            viewName = "buyPrettyNumHintTxt";
            TextView buyPrettyNumHintTxt = rootView.findViewById(R.id.buyPrettyNumHintTxt);
            if (buyPrettyNumHintTxt == null) {
                break missingId;
            }

            viewName = "buyPrettyNumIv";
            ImageView buyPrettyNumIv = rootView.findViewById(R.id.buyPrettyNumIv);
            if (buyPrettyNumIv == null) {
                break missingId;
            }

            viewName = "buyPrettyNumMonthTxt";
            TextView buyPrettyNumMonthTxt = rootView.findViewById(R.id.buyPrettyNumMonthTxt);
            if (buyPrettyNumMonthTxt == null) {
                break missingId;
            }

            viewName = "buyPrettyNumPriceIv";
            ImageView buyPrettyNumPriceIv = rootView.findViewById(R.id.buyPrettyNumPriceIv);
            if (buyPrettyNumPriceIv == null) {
                break missingId;
            }

            viewName = "buyPrettyNumTimeHintTxt";
            TextView buyPrettyNumTimeHintTxt = rootView.findViewById(R.id.buyPrettyNumTimeHintTxt);
            if (buyPrettyNumTimeHintTxt == null) {
                break missingId;
            }

            viewName = "buyPrettyNumTxt";
            TextView buyPrettyNumTxt = rootView.findViewById(R.id.buyPrettyNumTxt);
            if (buyPrettyNumTxt == null) {
                break missingId;
            }

            viewName = "maturityTimeTxt";
            TextView maturityTimeTxt = rootView.findViewById(R.id.maturityTimeTxt);
            if (maturityTimeTxt == null) {
                break missingId;
            }

            viewName = "operatorByMonthLl";
            LinearLayout operatorByMonthLl = rootView.findViewById(R.id.operatorByMonthLl);
            if (operatorByMonthLl == null) {
                break missingId;
            }

            viewName = "payDiamondBuyTxt";
            TextView payDiamondBuyTxt = rootView.findViewById(R.id.payDiamondBuyTxt);
            if (payDiamondBuyTxt == null) {
                break missingId;
            }

            viewName = "prettyNumTxt";
            TextView prettyNumTxt = rootView.findViewById(R.id.prettyNumTxt);
            if (prettyNumTxt == null) {
                break missingId;
            }

            viewName = "priceAddFl";
            FrameLayout priceAddLayout = rootView.findViewById(R.id.priceAddFl);
            if (priceAddLayout == null) {
                break missingId;
            }

            viewName = "priceReduceFl";
            FrameLayout priceReduceFl = rootView.findViewById(R.id.priceReduceFl);
            if (priceReduceFl == null) {
                break missingId;
            }

            viewName = "rechargeTxt";
            TextView rechargeTxt = rootView.findViewById(R.id.rechargeTxt);
            if (rechargeTxt == null) {
                break missingId;
            }

            return new BuyPrettyNumDialogBinding((ConstraintLayout) rootView, buyPrettyNumHintTxt,
                    buyPrettyNumIv, buyPrettyNumMonthTxt, buyPrettyNumPriceIv, buyPrettyNumTimeHintTxt,
                    buyPrettyNumTxt, maturityTimeTxt, operatorByMonthLl, payDiamondBuyTxt, prettyNumTxt,
                    priceAddLayout, priceReduceFl, rechargeTxt);
        }
        // Reached only through break. The message carries the ID-style label, for example "Missing
        // required view with ID: priceReduceFl".
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
