/*
 * Supplies a FragmentPagerAdapter's pages from a list of TabPagerBuilder.Tab entries. The page
 * count and titles are read straight from that list, and getItem builds a new fragment from the
 * tab's class and gives it the tab's arguments.
 */
package app.ui.tab;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of TabPagerBuilder tabs: each page's fragment is made from its class, with its arguments,
 * when the pager first needs it.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {
    private final List<TabPagerBuilder.Tab> tabs;

    public FragmentTabAdapter(FragmentManager fragmentManager, List<TabPagerBuilder.Tab> tabs) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is resumed
        // and the other created pages stay at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        TabPagerBuilder.Tab tab = tabs.get(position);
        try {
            // The fragment class needs a public no-argument constructor. Without one, the
            // reflective failure is rethrown as an IllegalStateException that names the class.
            Fragment fragment = tab.type.getDeclaredConstructor().newInstance();
            fragment.setArguments(tab.args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + tab.type.getName(), e);
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
