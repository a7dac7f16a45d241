// Stand-in for the panel-switch library (keyboard/panel switching, not rebuilt): with no soft
// keyboard to watch and no panel opened, the state stays "nothing shown", so no listener is
// called and resetting has nothing to do.
package com.effective.android.panel;

import androidx.fragment.app.Fragment;

import com.effective.android.panel.interfaces.ContentScrollMeasurer;
import com.effective.android.panel.interfaces.listener.OnKeyboardStateListener;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;

public class PanelSwitchHelper {

    public boolean isKeyboardState() {
        return false;
    }

    public void resetState() {
    }

    public static class Builder {
        public Builder(Fragment fragment) {
        }

        public Builder addContentScrollMeasurer(ContentScrollMeasurer measurer) {
            return this;
        }

        public Builder addKeyboardStateListener(OnKeyboardStateListener listener) {
            return this;
        }

        public Builder addPanelChangeListener(OnPanelChangeListener listener) {
            return this;
        }

        public PanelSwitchHelper build() {
            return new PanelSwitchHelper();
        }
    }
}
