/*
 * A tab title for a MagicIndicator navigator, switched between two looks by selection. Every
 * change of selected state, whether from the navigator's onSelected and onDeselected or from
 * setSelected, goes through apply, which sets colour, size and typeface together.
 */
package cn.lannenia.common.view.indicator;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title that takes one colour and size (sp) while selected and others while not; a size of
 * 0 keeps the text size as it is.
 */
public class CommonIndicatorTitleView extends AppCompatTextView implements IPagerTitleView {
    private final int normalColor;
    private final int selectedColor;
    private final float normalSize;
    private final float selectedSize;
    private Typeface selectedTypeface = Typeface.DEFAULT;

    /**
     * The colours are colour resources.
     */
    public CommonIndicatorTitleView(Context context, int normalColorRes, int selectedColorRes, float normalSize, float selectedSize) {
        super(context);
        // The colour resources are resolved once, here; later changes to them are not picked up.
        normalColor = ContextCompat.getColor(context, normalColorRes);
        selectedColor = ContextCompat.getColor(context, selectedColorRes);
        this.normalSize = normalSize;
        this.selectedSize = selectedSize;
        setGravity(Gravity.CENTER);
        // 10 dp each side: 30 px at density 3.
        setTitlePadding((int) (10 * getResources().getDisplayMetrics().density));
        // Starts in the unselected look.
        apply(false);
    }

    /**
     * The typeface of the selected title; others use the default one.
     */
    public void setOnDeselected(Typeface typeface) {
        // Stores the selected typeface and redraws in the current state, so it takes effect even
        // while the tab is selected.
        selectedTypeface = typeface;
        apply(isSelected());
    }

    public void setTitlePadding(int padding) {
        setPadding(padding, 0, padding, 0);
    }

    public void setTitlePaddingRight(int padding) {
        // Also clears the left padding.
        setPadding(0, 0, padding, 0);
    }

    /**
     * Overridden so that any caller of setSelected also changes the title's look.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        apply(selected);
    }

    private void apply(boolean selected) {
        setTextColor(selected ? selectedColor : normalColor);
        float size = selected ? selectedSize : normalSize;
        // A size of 0 or less keeps whatever text size is set.
        if (size > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        // An unselected title always goes back to the default typeface.
        setTypeface(selected ? selectedTypeface : Typeface.DEFAULT);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setSelected(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
    }

    /**
     * Scroll progress does not change the title; it switches only when onSelected or onDeselected
     * is called.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
