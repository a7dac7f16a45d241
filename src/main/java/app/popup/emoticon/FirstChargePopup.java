/*
 * Shows a popup above an anchor listing first-charge gifts, under a title whose highlighted phrase
 * is recoloured and enlarged. show() fills the title, sets up the gift RecyclerView and its
 * adapter, measures the content and then calls positionAt, which picks an x position and a
 * matching background from the index. An empty gift list or any exception dismisses the popup, and
 * dismiss does nothing when the context fails the StatusBarUtils validity check.
 */
package app.popup.emoticon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import cn.mgg.planet.R;
import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.peanut.bean.FirstCharge;
import cn.lannenia.peanut.bean.FirstChargeGift;
import cn.lannenia.peanut.bean.Title;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.image.ImageLoaderHolder;
import app.core.common.DensityUtil;
import app.core.common.StatusBarUtils;
import app.ui.binding.FirstChargePopBinding;
import app.common.ui.ViewHelpersKt;
import com.fondesa.recyclerviewdivider.BaseDividerItemDecoration;
import com.fondesa.recyclerviewdivider.DividerBuilder;

import java.util.List;

public class FirstChargePopup extends PopupWindow {
    public final Context context;
    public final FirstChargePopBinding binding;

    public FirstChargePopup(Context context) {
        super(context);
        this.context = context;
        // Unlike the emoticon popup, a touch outside closes this one.
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        binding = FirstChargePopBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
    }

    /**
     * car supplies the gift items and the title; index selects the alignment handled by
     * positionAt.
     */
    public void show(View anchor, FirstCharge car, int index) {
        try {
            List<FirstChargeGift> gifts = car.getItems();
            if (gifts == null || gifts.isEmpty()) {
                dismiss();
                return;
            }

            // The close button is bound again on every show.
            binding.closeIv.setOnClickListener(v -> dismiss());

            Title title = car.getInner_title();
            if (title != null && !TextUtils.isEmpty(title.getContent())) {
                CharSequence content = title.getContent();
                // Only the first match of the highlight text is styled: for content "Top up 6 get
                // 3 gifts" and highlight "3", start is 13 and end is 14. If the highlight is
                // absent, start is -1, setSpan throws and the catch dismisses the popup.
                if (title.getHl_text() != null && !TextUtils.isEmpty(title.getHl_text().text)) {
                    String hl_text = title.getHl_text().text;
                    SpannableString result = new SpannableString(content);
                    int start = title.getContent().indexOf(hl_text);
                    int end = start + hl_text.length();
                    result.setSpan(new ForegroundColorSpan(Color.parseColor("#FFDE69")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // The size span uses dip units, so the highlight is 18dp whatever the
                    // surrounding text size is; both spans cover the same range.
                    result.setSpan(new AbsoluteSizeSpan(18, true), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    content = result;
                }
                binding.tipTv.setText(content);
            }

            // The spacing decoration is built for every list; with more than three gifts the list
            // also gets 10dp side padding, and turning off clipToPadding lets items scroll through
            // that padding instead of being cut off at it.
            int size = gifts.size();
            DividerBuilder builder = new DividerBuilder(context);
            builder.asSpace();
            builder.size(5, 1);
            BaseDividerItemDecoration itemDecoration = builder.build();
            if (size > 3) {
                int dp = DensityUtil.dp2px(context, 10);
                binding.giftRv.setPadding(dp, 0, dp, 0);
                binding.giftRv.setClipToPadding(false);
            }
            binding.giftRv.addItemDecoration(itemDecoration);

            GiftAdapter2 adapter = new GiftAdapter2(gifts);
            binding.giftRv.setAdapter(adapter);

            // Measuring with unspecified specs must come before positionAt, which reads the root's
            // measured width for centre and right alignment.
            binding.getRoot().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            positionAt(anchor, index);
        } catch (Exception e) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // When the context is not valid, the framework dismiss is not called.
        if (!StatusBarUtils.isContextValid(context)) return;
        super.dismiss();
    }

    // index 0/1/2 aligns the popup to the left edge, centre or right edge of the anchor
    public final void positionAt(View anchor, int index) {
        // A null anchor, or one with a missing or dead window token, dismisses instead of showing.
        if (anchor == null || anchor.getWindowToken() == null || !anchor.getWindowToken().isBinderAlive()) {
            dismiss();
            return;
        }

        int xPos = 0;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // With the anchor at screen x 200, anchor width 100 and popup width 300: index 0 gives
        // 200, index 1 gives 200 - (300 - 100) / 2 = 100, and index 2 gives 200 - 200 = 0 so the
        // right edges meet. Any other index keeps x at 0 and leaves the background unchanged.
        switch (index) {
            case 0:
                xPos = location[0];
                binding.rootLayout.setBackgroundResource(R.drawable.pop_first_charge_bg_left);
                break;
            case 1:
                xPos = location[0] - (binding.getRoot().getMeasuredWidth() - anchor.getMeasuredWidth()) / 2;
                binding.rootLayout.setBackgroundResource(R.drawable.pop_first_charge_bg_middle);
                break;
            case 2:
                xPos = location[0] - (binding.getRoot().getMeasuredWidth() - anchor.getMeasuredWidth());
                binding.rootLayout.setBackgroundResource(R.drawable.pop_first_charge_bg_right);
                break;
        }

        // The popup's top is placed a fixed 135dp above the anchor's top edge, whatever the
        // measured popup height is.
        int yPos = location[1] - DensityUtil.dp2px(context, 135);
        showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

    /**
     * Binds each gift's name, description and icon into the recharge gift item layout.
     */
    public static class GiftAdapter2 extends BaseQuickAdapter<FirstChargeGift, DefaultViewHolder> {
        public GiftAdapter2(List<FirstChargeGift> data) {
            super(R.layout.layout_item_recharge_gift, data);
        }

        @Override
        public void convert(DefaultViewHolder helper, FirstChargeGift item) {
            helper.setText(R.id.name_tv, item.getName());
            helper.setText(R.id.desc_tv, item.getDesc());
            NetImageView iconView = (NetImageView) helper.getView(R.id.gift_iv);
            ImageLoaderHolder.getInstance().load(mContext, iconView, item.getIcon(), ViewHelpersKt.EmptyOptions());
        }
    }
}
