/*
 * Binds the two wheel views of CommonSelectDialog after BaseDialog_ViewBinding has made its own
 * bindings, and clears them in unbind.
 */
package cn.lannenia.peanut.dialog;

import android.view.View;

import butterknife.internal.Utils;

import cn.mgg.planet.R;
import cn.lannenia.peanut.view.wheel.WheelView;

public class CommonSelectDialog_ViewBinding extends BaseDialog_ViewBinding {
    public CommonSelectDialog target;

    public CommonSelectDialog_ViewBinding(CommonSelectDialog target, View source) {
        super(target, source);
        this.target = target;
        target.wheelViewLeft = Utils.findRequiredViewAsType(source, R.id.wheel_view_left, "field 'wheelViewLeft'", WheelView.class);
        // Both wheels are required even in single-level mode, where the right one is only hidden.
        target.wheelViewRight = Utils.findRequiredViewAsType(source, R.id.wheel_view_right, "field 'wheelViewRight'", WheelView.class);
    }

    @Override
    public void unbind() {
        CommonSelectDialog target = this.target;
        // A repeated unbind throws at this class's own check, before super.unbind runs.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.wheelViewLeft = null;
        target.wheelViewRight = null;
        super.unbind();
    }
}
