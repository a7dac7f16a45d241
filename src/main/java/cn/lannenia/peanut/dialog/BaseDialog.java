/*
 * Template for confirm/cancel dialogs built on AbsBaseDialog. The constructor fills default title
 * and message styles and calls init. Chained setters only record texts, flags and styles, which
 * onCreate reads when the dialog is first created. onCreate inflates the layout, fills the top and
 * custom containers, binds and styles the base views, sets buttons and cancel behaviour, then
 * calls onReady and the listener. Taps on close, confirm and cancel all land in click, which
 * validates, dismisses and reports to the PageCallback.
 */
package cn.lannenia.peanut.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mgg.planet.R;

import app.voiceroom.dialog.GiftEvent;
import app.voiceroom.dialog.PageCallback;

import app.core.common.DensityUtil;

public abstract class BaseDialog extends AbsBaseDialog implements GiftEvent {
    @BindView(R.id.iv_close)
    public ImageView mIvClose;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_message)
    public TextView mTvMessage;
    @BindView(R.id.tv_confirm)
    public TextView mTvConfirm;
    @BindView(R.id.tv_cancel)
    public TextView mTvCancel;
    @BindView(R.id.root_view)
    public ConstraintLayout mRooView;

    public CharSequence confirmText;
    public CharSequence cancelText;
    public boolean showCancel = true;
    public boolean showConfirm = true;
    /**
     * When true, confirm and cancel dismiss before calling the listener. It has no setter, so it
     * is assigned directly.
     */
    public boolean autoDismiss = true;
    /**
     * Defaults to false, so the close icon stays hidden unless setShowClose(true) is called.
     */
    public boolean showClose;
    /**
     * Used only when at most one button is shown. Its sizes go straight into layout params as
     * pixels, and null falls back to 200 × 42 dp.
     */
    public Size buttonSize;
    public boolean backCancelable = true;
    /**
     * Defaults to false while backCancelable defaults to true.
     */
    public boolean touchOutsideCancelable;

    public FrameLayout topContainer;
    public FrameLayout customContainer;
    public View topView;
    /**
     * topView and customView may be supplied before onCreate and are then added as-is. A nonzero
     * layout getter replaces them with the inflated result.
     */
    public View customView;

    public TextStyle titleStyle;
    public TextStyle messageStyle;

    /**
     * Return 0 to use customView instead; with neither, the custom container keeps the state the
     * layout gives it.
     */
    public abstract int getCustomLayout();

    /**
     * Called near the end of onCreate with this dialog, after views are bound, styled and buttons
     * updated.
     */
    public abstract void onReady(GiftEvent callback);

    public int getLayoutRes() {
        // A replacement layout must contain every id the binding requires (iv_close, tv_title,
        // tv_message, tv_confirm, tv_cancel, root_view), or binding throws.
        return R.layout.dialog_base;
    }

    public int getBackgroundResource() {
        // 0 keeps the layout's own background.
        return 0;
    }

    public int getTopLayout() {
        return 0;
    }

    public PageCallback listener;

    public BaseDialog setListener(PageCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Hook run inside the BaseDialog constructor after both styles exist. Subclass field
     * initializers and constructor bodies run later, so init cannot rely on them, and subclass
     * fields it sets may be overwritten by their initializers.
     */
    public void init() {
    }

    public BaseDialog(Context context) {
        this(context, null);
    }

    public BaseDialog(Context context, PageCallback listener) {
        this(context, R.style.no_background_dialog, listener);
    }

    public BaseDialog(Context context, int themeResId, PageCallback listener) {
        super(context, themeResId);
        setListener(listener);
        // Title defaults: 17 dp, bold, START-aligned since center is false, margins in dp of left
        // 20, top 25, right 20, bottom 0.
        titleStyle = new TextStyle(17, "", true, R.color.color_333333, false, new int[]{20, 25, 20, 0});
        // Message defaults: 14 dp, regular weight, START-aligned, margins 20, 10, 20, 0 in the
        // same order.
        messageStyle = new TextStyle(14, "", false, R.color.color_666666, false, new int[]{20, 10, 20, 0});
        init();
    }

    public BaseDialog setShowClose(boolean close) {
        showClose = close;
        return this;
    }

    public BaseDialog setConfirmText(CharSequence text) {
        confirmText = text;
        return this;
    }

    public BaseDialog setCancelText(CharSequence text) {
        cancelText = text;
        return this;
    }

    public BaseDialog setShowCancel(boolean show) {
        this.showCancel = show;
        return this;
    }

    public BaseDialog setShowConfirm(boolean show) {
        this.showConfirm = show;
        return this;
    }

    public BaseDialog setBackCancelable(boolean cancelable) {
        this.backCancelable = cancelable;
        return this;
    }

    public BaseDialog setTouchOutsideCancelable(boolean cancelable) {
        this.touchOutsideCancelable = cancelable;
        return this;
    }

    public BaseDialog setTopView(View topView) {
        this.topView = topView;
        return this;
    }

    /** 确定按钮点击 */
    public boolean validate() {
        // Accepts every confirm by default; returning false keeps the dialog open and skips
        // onCheck.
        return true;
    }

    public Object getResult() {
        // Becomes the argument of onCheck on confirm; null by default.
        return null;
    }

    @OnClick({R.id.iv_close, R.id.tv_confirm, R.id.tv_cancel})
    public void click(View view) {

        // Close only dismisses, regardless of autoDismiss, and never calls the listener. Confirm
        // runs validate, then dismisses if autoDismiss, then calls onCheck(getResult()). Cancel
        // dismisses if autoDismiss, then calls onReset. The callbacks run after dismiss was
        // requested.
        switch (view.getId()) {

            case R.id.iv_close:
                dismiss();
                break;

            case R.id.tv_confirm:
                if (!validate())
                    return;
                if (autoDismiss)
                    dismiss();
                if (listener != null)
                    listener.onCheck(getResult());
                break;

            case R.id.tv_cancel:
                if (autoDismiss)
                    dismiss();
                if (listener != null)
                    listener.onReset();
                break;

            default:
                break;
        }
    }

    public BaseDialog setMessageColor(int color) {
        // Takes a color resource id, not a color value, because TextStyle.apply resolves it
        // through ContextCompat.getColor.
        messageStyle.textColor = color;
        return this;
    }

    public BaseDialog setMessageText(CharSequence text) {
        messageStyle.text = text;
        return this;
    }

    public BaseDialog setMessageBold(boolean bold) {
        messageStyle.bold = bold;
        return this;
    }

    public BaseDialog setMessageSize(int textSize) {
        // Interpreted as dp when applied.
        messageStyle.textSize = textSize;
        return this;
    }

    public BaseDialog setMessageLeftAligned(boolean leftAligned) {
        // true stores center = false, which apply turns into Gravity.START.
        messageStyle.center = !leftAligned;
        return this;
    }


    public BaseDialog setTitleBold(boolean bold) {
        titleStyle.bold = bold;
        return this;
    }

    public BaseDialog setTitleLeftAligned(boolean leftAligned) {
        titleStyle.center = !leftAligned;
        return this;
    }

    public BaseDialog setTitleSize(int textSize) {
        titleStyle.textSize = textSize;
        return this;
    }

    public BaseDialog setTitleText(CharSequence text) {
        titleStyle.text = text;
        return this;
    }

    public BaseDialog setTitleColor(int color) {
        titleStyle.textColor = color;
        return this;
    }

    @Override
    public void setTitle(int title) {
        // Resolves the string resource through the stored context before storing it as title text.
        setTitleText(context.getText(title));
    }

    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title);
    }

    public void setButtonSize(Size size) {
        buttonSize = size;
    }

    public View getRootView() {
        // These getters return null until onCreate has bound the views.
        return mRooView;
    }

    public TextView getMessageView() {
        return mTvMessage;
    }

    public TextView getConfirmView() {
        return mTvConfirm;
    }

    public TextView getCancelView() {
        return mTvCancel;
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    public final void updateButtons() {

        // Null or empty texts leave the labels the layout already has.
        if (!TextUtils.isEmpty(confirmText))
            mTvConfirm.setText(confirmText);

        if (!TextUtils.isEmpty(cancelText))
            mTvCancel.setText(cancelText);

        mTvCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        mTvConfirm.setVisibility(showConfirm ? View.VISIBLE : View.GONE);

        // When at most one button shows, that button gets a fixed size. For example, showCancel
        // false with showConfirm true resizes mTvConfirm to buttonSize or 200 × 42 dp. If both are
        // hidden, mTvConfirm is chosen and resized while still hidden.
        if (!showCancel || !showConfirm) {
            View target = showCancel ? mTvCancel : mTvConfirm;

            if (buttonSize != null)
                applySize(target, buttonSize.getWidth(), buttonSize.getHeight());
            else
                applySize(target, DensityUtil.dpToPx(context, 200), DensityUtil.dpToPx(getContext(), 42));
        }
    }

    /**
     * For ConstraintLayout params this sets width, height, the dimension ratio and the default width. For other params only width
     * changes and the height argument is ignored.
     */
    public final void applySize(View view, int width, int height) {

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
            // Clearing dimensionRatio stops a ratio from recomputing the fixed width and height
            // set below.
            params.dimensionRatio = "";
            params.matchConstraintDefaultWidth = 0;
            params.height = height;
            params.width = width;
        } else {
            layoutParams.width = width;
        }

        // Reassigning the params makes the view request a new layout with the changed size.
        view.setLayoutParams(layoutParams);
    }

    public BaseDialog display() {
        // If the context check in show fails, nothing appears but this is still returned.
        show();
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AbsBaseDialog's setContentView override also applies window gravity and size here.
        setContentView(getLayoutRes());
        customContainer = findViewById(R.id.custom_view);
        topContainer = findViewById(R.id.fl_top_custom);
        // A top layout resource takes priority over a topView set earlier. Either way the
        // container is emptied and made visible first.
        if (getTopLayout() != 0) {
            topContainer.removeAllViews();
            topContainer.setVisibility(View.VISIBLE);
            // Inflating with a parent attaches the layout and returns the parent, so topView then
            // refers to topContainer itself. customView below behaves the same way.
            topView = LayoutInflater.from(context).inflate(getTopLayout(), topContainer);
        } else if (topView != null) {
            topContainer.removeAllViews();
            topContainer.setVisibility(View.VISIBLE);
            // A supplied view that already has a parent makes addView throw.
            topContainer.addView(topView);
        }

        // Same priority for the custom area: getCustomLayout first, then a supplied customView.
        if (getCustomLayout() != 0) {
            customContainer.removeAllViews();
            customContainer.setVisibility(View.VISIBLE);
            customView = LayoutInflater.from(context).inflate(this.getCustomLayout(), customContainer);
        } else if (customView != null) {
            customContainer.removeAllViews();
            customContainer.setVisibility(View.VISIBLE);
            customContainer.addView(customView);
        }

        // Binding runs after both containers are filled, so views inflated into them are already
        // in the hierarchy when lookups run.
        ButterKnife.bind(this);
        int backgroundResource = getBackgroundResource();
        if (backgroundResource != 0 && mRooView != null) {
            mRooView.setBackgroundResource(backgroundResource);
        }
        titleStyle.apply(mTvTitle);
        messageStyle.apply(mTvMessage);
        // Styles are applied first, so this reads the final texts. For example, title "Tip" with
        // empty message centers the title fully, overriding a left alignment set through
        // setTitleLeftAligned.
        if (!TextUtils.isEmpty(mTvTitle.getText().toString()) && TextUtils.isEmpty(mTvMessage.getText().toString())) {
            mTvTitle.setGravity(Gravity.CENTER);
        }
        updateButtons();
        mIvClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
        setCancelable(backCancelable);
        // Dialog.setCanceledOnTouchOutside(true) also turns cancelable on, so
        // touchOutsideCancelable true with backCancelable false still lets Back cancel.
        setCanceledOnTouchOutside(touchOutsideCancelable);
        onReady(this);
        if (listener != null) {
            // Called after onReady, with the dialog itself.
            listener.onItemSelected(this);
        }
    }

    /**
     * Inner, non-static class so apply can use the enclosing dialog's context.
     */
    public class TextStyle {

        public int textSize;
        public CharSequence text;
        public int textColor;
        public boolean bold;
        public boolean center;
        public int[] margins;

        public TextStyle(int textSize, CharSequence text, boolean bold, int textColor, boolean center, int[] margins) {
            this.textSize = textSize;
            this.text = text;
            this.bold = bold;
            this.textColor = textColor;
            this.center = center;
            this.margins = margins;
        }

        public void apply(TextView textView) {
            // DIP units ignore the system font scale, unlike sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            textView.setTextColor(ContextCompat.getColor(context, textColor));
            textView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            textView.setText(text);
            // Null or empty text hides the view completely.
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            if (center) {
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                textView.setGravity(Gravity.START);
            }
            if (textView.getLayoutParams() instanceof android.view.ViewGroup.LayoutParams) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
                // The margins array is read as left, top, right, bottom, and each value goes
                // through DensityUtil.dpToPx.
                params.leftMargin = DensityUtil.dpToPx(context, margins[0]);
                params.topMargin = DensityUtil.dpToPx(context, margins[1]);
                params.rightMargin = DensityUtil.dpToPx(context, margins[2]);
                params.bottomMargin = DensityUtil.dpToPx(context, margins[3]);
                textView.setLayoutParams(params);
            }

        }
    }
}
