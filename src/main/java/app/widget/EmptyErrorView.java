package app.widget;

import android.content.Context;

import app.base.EmptyView2;
import cn.lannenia.peanut.view.EmptyView;

/**
 * The empty state of a list page (EmptyView2), shown by an EmptyView with a text and an icon. A
 * tap on it asks the page to load again.
 */
public class EmptyErrorView implements EmptyView2 {
    private final EmptyView emptyView;

    public EmptyErrorView(Context context, CharSequence text, int iconRes) {
        emptyView = new EmptyView(context);
        emptyView.setEmptyText(text);
        if (iconRes != 0) {
            emptyView.setEmptyIcon(iconRes);
        }
    }

    public static EmptyErrorView create(Context context) {
        return new EmptyErrorView(context, "", 0);
    }

    public static EmptyErrorView create(Context context, String text) {
        return new EmptyErrorView(context, text, 0);
    }

    @Override
    public EmptyView getEmptyView() {
        return emptyView;
    }

    @Override
    public void setOnClickListener(final OnReloadListener listener) {
        emptyView.setOnClickListener(new EmptyView.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                listener.onReload();
            }

            @Override
            public void onButtonClick() {
                listener.onReload();
            }
        });
    }

    /**
     * A load starts again: the empty state steps aside.
     */
    @Override
    public void reload() {
        emptyView.hideEmpty();
    }

    @Override
    public void showEmpty() {
        emptyView.showEmpty();
    }
}
