/*
 * Shows a dialog built from IntimacyDialogBinding, padded below the status bar, that closes from
 * its arrow and uses ImmersionBar for dark status bar icons.
 */
package cn.lannenia.peanut.dialog;

import android.app.Activity;
import android.os.Bundle;

import app.core.common.StatusBarUtils;
import app.ui.binding.IntimacyDialogBinding;

import com.gyf.immersionbar.ImmersionBar;

public class IntimacyDialog extends AbsBaseDialog {
    public IntimacyDialogBinding binding;
    /**
     * Kept because both the status bar height and ImmersionBar need the host activity.
     */
    public Activity activity;

    public IntimacyDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = IntimacyDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Top padding equal to the status bar height keeps content below the status bar. The
        // activity comes with the constructor.
        binding.csRoot.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);

        binding.ivArrow.setOnClickListener(v -> dismiss());

        // ImmersionBar is tied to both the activity and this dialog; the dark-font setting applies
        // only once init runs after it.
        ImmersionBar swipeBackHelper = ImmersionBar.with(activity, this);
        swipeBackHelper.statusBarDarkFont(true, 0.0F);
        swipeBackHelper.init();
    }

}
