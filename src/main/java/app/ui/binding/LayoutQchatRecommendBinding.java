/*
 * Binds layout_qchat_recommend, a LinearLayout holding a text view and a RecyclerView. bind finds
 * more_tv and then rec_rv, and either constructs the binding or throws a NullPointerException
 * naming the first missing ID. The inflate overloads inflate the layout unattached, optionally add
 * it to a parent, and call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class LayoutQchatRecommendBinding implements ViewBinding {
    public final TextView moreTxt;

    public final RecyclerView recRv;

    public final LinearLayout root;

    public LayoutQchatRecommendBinding(LinearLayout root, TextView moreTxt, RecyclerView recRv) {
        this.root = root;
        this.moreTxt = moreTxt;
        this.recRv = recRv;
    }

    public static LayoutQchatRecommendBinding bind(View view) {
        String str;
        // moreTxt is found by more_tv and recRv by rec_rv. Error
        // messages use the ID forms moreTv and recRv.
        TextView moreTxt = (TextView)view.findViewById(R.id.more_tv);
        if (moreTxt != null) {
            RecyclerView recRv = (RecyclerView)view.findViewById(R.id.rec_rv);
            // The root must be a LinearLayout, or the cast in the return throws
            // ClassCastException.
            if (recRv != null)
                return new LayoutQchatRecommendBinding((LinearLayout)view, moreTxt, recRv);
            str = "recRv";
        } else {
            str = "moreTv";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public static LayoutQchatRecommendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutQchatRecommendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null or addView throws.
        View view = inflater.inflate(R.layout.layout_qchat_recommend, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
