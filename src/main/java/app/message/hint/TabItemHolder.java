package app.message.hint;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoaderHolder;
import cn.lannenia.peanut.bean.TabConfig;

/**
 * One tab of the main screen's bottom bar. The init info's config, when there is one, gives its
 * title and its two icons; without one the tab keeps the layout's own.
 */
public class TabItemHolder {
    public final View tabView;
    public final ImageView icon;
    public final TextView text;
    public final int tabIndex;
    public final TabConfig config;

    public TabItemHolder(Activity activity, View tabView, ImageView icon, TextView text, int tabIndex, TabConfig config) {
        this.tabView = tabView;
        this.icon = icon;
        this.text = text;
        this.tabIndex = tabIndex;
        this.config = config;
        if (config != null && !TextUtils.isEmpty(config.name)) {
            text.setText(config.name);
        }
        updateSelection(activity, -1);
    }

    public void updateSelection(Activity activity, int selectedTab) {
        boolean selected = selectedTab == tabIndex;
        tabView.setSelected(selected);
        icon.setSelected(selected);
        text.setSelected(selected);
        String url = config == null ? null : selected ? config.select_icon : config.icon;
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderHolder.getInstance().load(activity, icon, url);
        }
    }
}
