/*
 * Creates the badge view and attaches it to the anchor once, at construction; update only changes
 * its text and visibility afterwards.
 */
package app.message.hint;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The unread mark on the message tab: the count when there are unread messages (99+ above 99), a
 * dot when there is only a hint, nothing otherwise.
 */
public class MessageHintBadge {
    public final TextView badge;

    public MessageHintBadge(ViewGroup anchor) {
        badge = new TextView(anchor.getContext());
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(10);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFF5C8A);
        // A 100 px radius exceeds half the badge height at usual densities, so the ends come out
        // fully round.
        background.setCornerRadius(100);
        badge.setBackground(background);
        badge.setVisibility(View.GONE);
        // 16 dp in pixels, for example 32 px at density 2.0, used as the fixed height and minimum
        // width so an empty text still gives a round dot.
        int size = Math.round(16 * anchor.getResources().getDisplayMetrics().density);
        badge.setMinWidth(size);
        anchor.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size, Gravity.END | Gravity.TOP));
    }

    public void update(int unreadCount, boolean hasHint) {
        if (unreadCount > 0) {
            // A count wins over hasHint; for example, 120 shows "99+" and 7 shows "7".
            badge.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
            badge.setVisibility(View.VISIBLE);
        } else if (hasHint) {
            badge.setText("");
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}
