// Stand-in for the panel-switch library: the layout that holds the content (LinearContentContainer)
// and under it the panels (PanelContainer), stacked; PanelSwitchHelper switches them.
package com.effective.android.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PanelSwitchLayout extends LinearLayout {
    public PanelSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
