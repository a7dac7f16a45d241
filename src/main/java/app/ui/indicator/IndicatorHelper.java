/*
 * Wires a MagicIndicator to a ViewPager, either as a row of text titles over a rounded underline
 * or as a row of dots. The title builders create a CommonNavigator whose anonymous adapter makes
 * one clickable title view per list entry plus one LinePagerIndicator. The navigator is then
 * installed on the MagicIndicator, and ViewPagerHelper.bind forwards the pager's scroll and
 * selection events to it. bindTitles and bindTitlesAdjustable only fill in fixed colors, typeface
 * and spacing before delegating to bindTitlesStyled, while bindTitlesCustomSize repeats the same
 * flow with line width and text spacing exposed. Line and dot colors are color resource IDs
 * resolved with ContextCompat.getColor, so a raw ARGB value fails that lookup.
 */
package app.ui.indicator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.core.common.DensityUtil;

import cn.lannenia.common.R;
import cn.lannenia.common.view.indicator.CommonIndicatorTitleView;
import cn.lannenia.common.view.indicator.LineNavigator;
import cn.lannenia.common.view.indicator.LinePagerIndicator;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Indicator工具类
 */

public class IndicatorHelper {

    /**
     * @param magic   指示器
     * @param titles  标题
     * @param color   滚动条颜色
     */
    public static void bindTitles(final Context context, MagicIndicator magic, final ViewPager viewPager, final List<String> titles, int color, int paddingTitle) {
        // Fixed style: titles are not stretched to the width, color_white_30 and color_d3d3d3 go
        // to the title view, the typeface is bold and the underline has no y offset. paddingTitle,
        // when above 0, is applied with setTitlePaddingRight.
        bindTitlesStyled(context, magic, viewPager, titles, false, color, R.color.color_white_30, R.color.color_d3d3d3, 0, Typeface.DEFAULT_BOLD, paddingTitle, true);
    }

    /**
     * @param magic   指示器
     * @param titles  标题
     * @param adjust  是否随ViewPager分布
     * @param color   滚动条颜色
     */
    public static void bindTitlesAdjustable(final Context context, MagicIndicator magic, final ViewPager viewPager, final List<String> titles, boolean adjust, int color, int paddingTitle) {
        // Same colors and bold typeface as bindTitles, but paddingTitle fills the marginTitle slot
        // and so becomes the underline's y offset. The title padding passed on is 0, so no title
        // padding is set.
        bindTitlesStyled(context, magic, viewPager, titles, adjust, color, R.color.color_white_30, R.color.color_d3d3d3, paddingTitle, Typeface.DEFAULT_BOLD, 0, false);
    }

    /**
     * @param magic       指示器
     * @param titles      标题
     * @param adjust      是否随ViewPager分布
     * @param color       滚动条颜色
     * @param colorSel    选中标题颜色
     * @param colorNoSel  未选中标题颜色
     * @param paddingTitleRight padding方式（false：setTitlePadding，true：setTitlePaddingRight）
     */
    public static void bindTitlesStyled(Context context, MagicIndicator magic, final ViewPager viewPager, final List<String> titles, boolean adjust, int color, int colorSel, int colorNoSel, int marginTitle, final Typeface selTypeface, final int paddingTitle, final Boolean paddingTitleRight) {
        // A fresh navigator and adapter are built on every call, so calling again replaces the
        // navigator held by the MagicIndicator.
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The list is read each time the adapter is asked rather than copied, so it must
                // not be null.
                return titles.size();
            }

            @SuppressLint("ResourceType")
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Both text spacing arguments are 0 here; bindTitlesCustomSize is the variant that
                // passes real values.
                CommonIndicatorTitleView simplePagerTitleView = new CommonIndicatorTitleView(context, colorSel, colorNoSel, 0, 0);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setOnDeselected(selTypeface);
                // Padding is set only for positive values, and only then is paddingTitleRight
                // unboxed, so a null Boolean is harmless while paddingTitle is 0 or below.
                if (paddingTitle > 0) {
                    if (paddingTitleRight) {
                        simplePagerTitleView.setTitlePaddingRight(paddingTitle);
                    } else {
                        simplePagerTitleView.setTitlePadding(paddingTitle);
                    }
                }

                // index is captured per title, so tapping the title at index 2 calls
                // setCurrentItem(2), and the pager reports the change back through
                // ViewPagerHelper.
                simplePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The underline is a fixed 9 dp converted to pixels whatever the title length; its
                // height and corner radius come from the dp3 and dp1_5 dimension resources.
                indicator.setLineWidth(DensityUtil.dpToPx(context, 9.0F));
                indicator.setLineHeight(context.getResources().getDimensionPixelSize(R.dimen.dp3));
                // getColor resolves the resource ID and throws Resources.NotFoundException if the
                // ID is not a color resource.
                indicator.setColors(ContextCompat.getColor(context, color));
                indicator.setRoundRadius(context.getResources().getDimensionPixelSize(R.dimen.dp1_5));
                // marginTitle is passed through as given, with no dp conversion.
                indicator.setYOffset(marginTitle);
                return indicator;
            }
        });
        // Adjust mode is set before setNavigator because the navigator builds its title layout
        // when it is attached; true spreads the titles across the width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(adjust);
        magic.setNavigator(commonNavigator);
        // Binding comes last, so the pager's page callbacks reach a navigator that already exists;
        // without this call the indicator does not follow swipes.
        ViewPagerHelper.bind(magic, viewPager);
    }

    /**
     * @param magic               指示器
     * @param titles              标题
     * @param adjust              是否随ViewPager分布
     * @param lineColor           滚动条颜色
     * @param lineWidth           滚动条宽度，不大于0时取9
     * @param colorSel            选中标题颜色
     * @param colorNoSel          未选中标题颜色
     * @param yOffset             标题subView的底部内边距这里对应的是小横线和文字的距离
     * @param paddingTitle        标题padding
     * @param paddingTitleRight   padding方式（false：setTitlePadding，true：setTitlePaddingRight）
     * @param horizontalPadding   字体左右padding
     * @param verticalText        字体间距
     */
    public static void bindTitlesCustomSize(Context context, MagicIndicator magic, final ViewPager viewPager, final List<String> titles, boolean adjust, int lineColor, int lineWidth, int colorSel, int colorNoSel, int yOffset, final Typeface selTypeface, final int paddingTitle, final Boolean paddingTitleRight, float verticalText, float horizontalPadding) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @SuppressLint("ResourceType")
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Unlike bindTitlesStyled, verticalText and horizontalPadding reach the title view
                // instead of zeros.
                CommonIndicatorTitleView simplePagerTitleView = new CommonIndicatorTitleView(context, colorSel, colorNoSel, verticalText, horizontalPadding);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setOnDeselected(selTypeface);
                if (paddingTitle > 0) {
                    if (paddingTitleRight) {
                        simplePagerTitleView.setTitlePaddingRight(paddingTitle);
                    } else {
                        simplePagerTitleView.setTitlePadding(paddingTitle);
                    }
                }

                simplePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // A positive lineWidth is read as dp and promoted to float, while 0 or any
                // negative value falls back to 9 dp: 12 gives 12 dp and -1 gives 9 dp.
                indicator.setLineWidth(DensityUtil.dpToPx(context, lineWidth > 0 ? lineWidth : 9.0F));
                indicator.setLineHeight(context.getResources().getDimensionPixelSize(R.dimen.dp3));
                indicator.setColors(ContextCompat.getColor(context, lineColor));
                indicator.setRoundRadius(context.getResources().getDimensionPixelSize(R.dimen.dp1_5));
                // yOffset, the gap between text and line, is passed unconverted, just as
                // marginTitle is in bindTitlesStyled.
                indicator.setYOffset(yOffset);
                return indicator;
            }
        });

        // Same order as bindTitlesStyled: adjust mode, then setNavigator, then
        // ViewPagerHelper.bind.
        commonNavigator.setAdjustMode(adjust);
        magic.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic, viewPager);
    }


    public static void bindCircleIndicator(Context context, MagicIndicator magic, final ViewPager viewPager, int circleCount) {
        // A zero for both colors selects the default color resources.
        bindCircleIndicatorColors(context, magic, viewPager, circleCount, 0, 0);
    }

    /**
     * @param selected 选中颜色，为0时使用默认颜色
     * @param normal   未选中颜色，为0时使用默认颜色
     */
    public static void bindCircleIndicatorColors(Context context, MagicIndicator magic, final ViewPager viewPager, int circleCount, int selected, int normal) {
        // Any null argument or a count of 0 or less returns without touching the indicator, so its
        // previous navigator stays; circleCount is not checked against the pager's page count.
        if (viewPager == null || context == null || magic == null || circleCount <= 0)
            return;

        LineNavigator circleNavigator = new LineNavigator(context);
        circleNavigator.setCircleCount(circleCount);
        circleNavigator.setStrokeWidth(0);
        // An ID of 0 means no color was given, so selected falls back to color_feb800 and normal
        // to color_eaeaea; any other value must be a color resource ID.
        circleNavigator.setSelectedColor(ContextCompat.getColor(context, selected == 0 ? R.color.color_feb800 : selected));
        circleNavigator.setNormalColor(ContextCompat.getColor(context, normal == 0 ? R.color.color_eaeaea : normal));
        // The tapped dot's index is used directly as the page number.
        circleNavigator.setCircleClickListener(viewPager::setCurrentItem);
        magic.setNavigator(circleNavigator);
        ViewPagerHelper.bind(magic, viewPager);
    }
}
