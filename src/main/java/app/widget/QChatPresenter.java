/*
 * Builds a PopupMenu from an array of ActionItems and links each menu entry back to its item by
 * array index.
 */
package app.widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import app.message.ActionItem;

/**
 * Shows a long-press menu at a view; picking an entry runs its action.
 */
public final class QChatPresenter {
    private QChatPresenter() {
    }

    public static void showMenu(Context context, View anchor, ActionItem[] items) {
        PopupMenu menu = new PopupMenu(context, anchor);
        for (int i = 0; i < items.length; i++) {
            // Each entry's id and order are its array index, so the click handler below looks up
            // the chosen ActionItem directly.
            menu.getMenu().add(0, i, i, items[i].getTitle());
        }
        menu.setOnMenuItemClickListener(item -> {
            items[item.getItemId()].getAction().run();
            return true;
        });
        menu.show();
    }
}
