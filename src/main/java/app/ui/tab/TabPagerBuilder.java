/*
 * Collects tabs in the order they are added. The add method and the two-argument addTab both go
 * through the three-argument addTab, and build and create both return the same list. Builder only
 * forwards its context to this class.
 */
package app.ui.tab;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the pages of a tabbed pager, each a title and a fragment class with its arguments, for
 * FragmentTabAdapter.
 */
public class TabPagerBuilder {
    public final Context context;
    private final List<Tab> tabs = new ArrayList<>();

    public TabPagerBuilder(Context context) {
        this.context = context;
    }

    public TabPagerBuilder addTab(CharSequence title, Class<? extends Fragment> type, Bundle args) {
        // Nothing is checked for duplicates, so each call appends one more tab, even with a title
        // or class used before.
        tabs.add(new Tab(title, type, args));
        return this;
    }

    public TabPagerBuilder add(CharSequence title, Class<? extends Fragment> type, Bundle args) {
        return addTab(title, type, args);
    }

    public TabPagerBuilder addTab(CharSequence title, Class<? extends Fragment> type) {
        // With null args, FragmentTabAdapter calls setArguments with null, so that page's fragment
        // gets no argument Bundle.
        return addTab(title, type, null);
    }

    public List<Tab> build() {
        // The internal list itself is returned, so a tab added after build also shows up in the
        // list already handed out.
        return tabs;
    }

    public List<Tab> create() {
        return build();
    }

    public static class Builder extends TabPagerBuilder {
        public Builder(Context context) {
            super(context);
        }
    }

    public static class Tab {
        public final CharSequence title;
        public final Class<? extends Fragment> type;
        public final Bundle args;

        public Tab(CharSequence title, Class<? extends Fragment> type, Bundle args) {
            this.title = title;
            this.type = type;
            this.args = args;
        }
    }
}
