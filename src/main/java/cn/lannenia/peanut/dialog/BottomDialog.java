/*
 * Builds a bottom-anchored dialog whose option rows are collected through chained add calls and
 * turned into views once, when the dialog is created. Callers queue Option records, may set a
 * cancel option and a top view, then show the dialog. onCreate binds the layout and calls
 * populateOptions, which appends one TextView per option. A row click runs the option's own
 * listener, then the dialog-wide SelectionListener with the row index, then dismisses. The cancel
 * button follows the same pattern through onCancel.
 */
package cn.lannenia.peanut.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mgg.planet.R;

import app.core.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog extends Dialog {
    @BindView(R.id.ll_content)
    public LinearLayout mContent;
    @BindView(R.id.fl_top_container)
    public FrameLayout mFlTopContainer;
    @BindView(R.id.tv_cancel)
    public TextView mTvCancel;
    /**
     * Read only by populateOptions, so options added after the dialog has been created never
     * appear; list order becomes the index passed to SelectionListener.onItemClick.
     */
    public List<Option> options = new ArrayList<>();
    /**
     * Its tag holds the Boolean visibility flag from setCancelOption; while null, the cancel
     * button keeps the text and visibility the layout gives it.
     */
    public Option cancelOption = null;
    public SelectionListener listener;
    /**
     * Optional view placed in fl_top_container, replacing whatever that container already holds.
     */
    public View topView;

    public BottomDialog(Context context) {
        super(context, R.style.dialog_bottom_anim);
    }

    /**
     * type doubles as a left drawable resource id; with 0 the row is text only.
     */
    public final TextView createOptionView(Option option, final int index, int type) {
        TextView optionView = new TextView(getContext());
        optionView.setTypeface(Typeface.DEFAULT_BOLD);
        optionView.setText(Option.getText(option));
        optionView.setGravity(Gravity.CENTER);
        optionView.setBackgroundResource(R.drawable.selector_background);
        optionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        optionView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        // A non-zero type is a drawable resource shown left of the text
        if (type != 0) {
            optionView.setCompoundDrawablePadding(DensityUtil.dipToPx(getContext(), 5.0F));
            optionView.setCompoundDrawablesWithIntrinsicBounds(type, 0, 0, 0);
            optionView.setPadding(DensityUtil.dipToPx(getContext(), 100.0F), 0,
                    DensityUtil.dipToPx(getContext(), 100.0F), 0);
        }
        // The tag is copied onto the view at click time, so listeners can read it from the view
        // they receive; the option listener runs before the dialog listener, and the dismiss comes
        // after both.
        optionView.setOnClickListener(__ -> {
            optionView.setTag(Option.getTag(option));
            if (Option.getListener(option) != null) {
                Option.getListener(option).onClick(optionView);
            }
            if (listener != null) {
                listener.onItemClick(index, optionView);
            }
            dismiss();
        });
        return optionView;
    }

    /**
     * Every row is 50dp high; plain rows fill the width, while icon rows use the wrap variant
     * below so they size to the text, icon and 100dp side padding.
     */
    public final ViewGroup.LayoutParams createMatchLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(getContext(), 50.0F));
    }

    public final ViewGroup.LayoutParams createWrapLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dipToPx(getContext(), 50.0F));
    }

    @OnClick(R.id.tv_cancel)
    public void cancelClick(View view) {
        // onCancel fires before the cancel option's own listener, the reverse of row clicks, where
        // the option listener comes first.
        if (listener != null) {
            listener.onCancel();
        }
        if (cancelOption != null && Option.getListener(cancelOption) != null) {
            Option.getListener(cancelOption).onClick(view);
        }
        dismiss();
    }

    public final void populateOptions() {
        // With no options the dialog closes itself at once, and the cancel text and top view are
        // left untouched.
        if (options.size() == 0) {
            dismiss();
            return;
        }
        if (cancelOption != null) {
            mTvCancel.setText(Option.getText(cancelOption));
            // The tag must be a Boolean, which setCancelOption ensures by storing isShow there.
            mTvCancel.setVisibility((Boolean) Option.getTag(cancelOption) ? View.VISIBLE : View.GONE);
        }
        for (int i = 0; i < options.size(); i++) {
            Option option = options.get(i);
            // Example: a text option at index 0 gets a full-width 50dp row; an option added
            // through addOptionWithType with a drawable id at index 1 gets a wrap-width 50dp row
            // with the icon left of its text.
            mContent.addView(createOptionView(option, i, Option.getType(option)), Option.getType(option) == 0 ? createMatchLayoutParams() : createWrapLayoutParams());
        }
        if (topView != null) {
            mFlTopContainer.removeAllViews();
            mFlTopContainer.addView(topView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to exist before ButterKnife.bind looks up ll_content,
        // fl_top_container and tv_cancel in it, and populateOptions needs those bound fields.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        Window win = getWindow();
        if (win != null) {
            // Full width, as tall as the content, pinned to the bottom of the screen.
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            win.setGravity(Gravity.BOTTOM);
        }
        populateOptions();
    }

    public BottomDialog addOption(String text, View.OnClickListener listener) {
        return addOptionWithTag(text, null, listener);
    }

    public BottomDialog addOptionWithTag(String text, Object tag, View.OnClickListener listener) {
        return addOptionWithType(text, tag, listener, 0);
    }

    public BottomDialog addOptionWithType(String text, Object tag, View.OnClickListener listener, int type) {
        options.add(new Option(text, listener, tag, type));
        return this;
    }

    public BottomDialog setCancelOption(String text, boolean isShow, View.OnClickListener listener) {
        // Replaces any earlier cancel option; isShow is boxed into the tag slot that
        // populateOptions casts back.
        this.cancelOption = new Option(text, listener, isShow, 0);
        return this;
    }

    /**
     * A subclass may return another layout, but it has to contain the three views the binding
     * requires.
     */
    public int getLayoutId() {
        return R.layout.dialog_bottom;
    }

    public static class Option {
        public View.OnClickListener listener;
        public Object tag;
        public String text;
        public int type;

        public Option(String text, View.OnClickListener listener, Object tag, int type) {
            this.text = text;
            this.listener = listener;
            this.tag = tag;
            this.type = type;
        }

        public static String getText(Option option) {
            return option.text;
        }

        public static Object getTag(Option option) {
            return option.tag;
        }

        public static int getType(Option option) {
            return option.type;
        }

        public static View.OnClickListener getListener(Option option) {
            return option.listener;
        }
    }

    /**
     * pos is the option's index in the options list; the cancel button reports through onCancel
     * instead.
     */
    public interface SelectionListener {
        void onItemClick(int pos, View itemView);

        void onCancel();
    }
}
