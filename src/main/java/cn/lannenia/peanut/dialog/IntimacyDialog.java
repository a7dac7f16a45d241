package cn.lannenia.peanut.dialog;

import android.app.Activity;
import android.os.Bundle;

import app.base.common.StatusBarUtils;
import app.ui.binding.IntimacyDialogBinding;

import h.k.a.h_2;

public class IntimacyDialog extends AbsBaseDialog {
    public IntimacyDialogBinding binding;
    public Activity activity;

    protected IntimacyDialog() {
        super(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = IntimacyDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Top padding equal to the status bar height keeps content below the status bar. The
        // activity must be set before onCreate runs.
        binding.csRoot.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);

        // The arrow is a way to close the dialog.
        binding.ivArrow.setOnClickListener(v -> dismiss());

        h_2 swipeBackHelper = h_2.a(activity, this);
        swipeBackHelper.a(true, 0.0F);
        swipeBackHelper.w();
    }

}
