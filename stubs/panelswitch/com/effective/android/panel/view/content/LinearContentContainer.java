// Stand-in for the panel-switch library: the content above the panels; app:edit_view names its
// input field, whose tap (or focus while a panel shows) stands for the keyboard.
package com.effective.android.panel.view.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class LinearContentContainer extends LinearLayout {
    private int editViewId = View.NO_ID;

    public LinearContentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("edit_view".equals(attrs.getAttributeName(i))) {
                editViewId = attrs.getAttributeResourceValue(i, View.NO_ID);
            }
        }
    }

    public int getEditViewId() {
        return editViewId;
    }
}
