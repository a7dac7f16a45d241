// Stand-in for the panel-switch library (no registry serves it): switches the panels of the
// fragment's PanelSwitchLayout. Each PanelView in its PanelContainer is bound to its trigger view:
// a tap on a trigger shows that panel and hides the others (onPanel), a second tap or resetState
// hides it (onNone). A tap on the content's edit view, or its focus while a panel shows, is the
// keyboard (onKeyboard); no soft keyboard is watched, so keyboard-state listeners are not told and
// scroll measurers are not asked.
package com.effective.android.panel;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.effective.android.panel.interfaces.ContentScrollMeasurer;
import com.effective.android.panel.interfaces.listener.OnKeyboardStateListener;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.LinearContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;

import java.util.ArrayList;
import java.util.List;

/**
 * build reads fragment.getView() once, so it must run after the fragment's view exists, and it
 * throws IllegalStateException when that view holds no PanelSwitchLayout. Only direct PanelView
 * children of the first PanelContainer found are bound to triggers. onPanelSizeChange is never
 * called here, unlike the library, which reports a panel's size change to it.
 */
public class PanelSwitchHelper {

    private final List<OnPanelChangeListener> listeners;
    private final PanelContainer container;
    private PanelView shown;
    private boolean keyboard;

    PanelSwitchHelper(View root, List<OnPanelChangeListener> listeners) {
        this.listeners = listeners;
        PanelSwitchLayout layout = find(root, PanelSwitchLayout.class);
        if (layout == null) {
            throw new IllegalStateException("no PanelSwitchLayout in the fragment's view");
        }
        container = find(layout, PanelContainer.class);
        for (int i = 0; container != null && i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof PanelView) {
                PanelView panel = (PanelView) container.getChildAt(i);
                panel.setVisibility(View.GONE);
                View trigger = layout.findViewById(panel.getBindingTriggerViewId());
                if (trigger != null) {
                    trigger.setOnClickListener(v -> {
                        if (shown == panel) {
                            resetState();
                        } else {
                            show(panel);
                        }
                    });
                }
            }
        }
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        LinearContentContainer content = find(layout, LinearContentContainer.class);
        View edit = content == null ? null : layout.findViewById(content.getEditViewId());
        if (edit != null) {
            edit.setOnClickListener(v -> showKeyboard());
            edit.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus && shown != null) {
                    showKeyboard();
                }
            });
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void hidePanels() {
        if (shown != null) {
            shown.setVisibility(View.GONE);
            shown = null;
        }
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    private void show(PanelView panel) {
        hidePanels();
        keyboard = false;
        shown = panel;
        panel.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        for (OnPanelChangeListener listener : listeners) {
            listener.onPanel(panel);
        }
    }

    private void showKeyboard() {
        if (keyboard) {
            return;
        }
        hidePanels();
        keyboard = true;
        for (OnPanelChangeListener listener : listeners) {
            listener.onKeyboard();
        }
    }

    /**
     * This is true only from an edit-view tap or focus until a panel shows or resetState runs, not
     * while a real soft keyboard is up, unlike the library, which tracks the keyboard.
     */
    public boolean isKeyboardState() {
        return keyboard;
    }

    public void resetState() {
        if (shown == null && !keyboard) {
            return;
        }
        hidePanels();
        keyboard = false;
        for (OnPanelChangeListener listener : listeners) {
            listener.onNone();
        }
    }

    public static class Builder {
        private final Fragment fragment;
        private final List<OnPanelChangeListener> listeners = new ArrayList<>();

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder addContentScrollMeasurer(ContentScrollMeasurer measurer) {
            return this;
        }

        public Builder addKeyboardStateListener(OnKeyboardStateListener listener) {
            return this;
        }

        public Builder addPanelChangeListener(OnPanelChangeListener listener) {
            listeners.add(listener);
            return this;
        }

        public PanelSwitchHelper build() {
            return new PanelSwitchHelper(fragment.getView(), listeners);
        }
    }
}
