/*
 * Shows a full-width image popup in the bottom dialog style, counts each display and lets a tap on
 * the image open its link. showImage saves the incremented daily count, shows the dialog and loads
 * the first image asynchronously; only when that image arrives does it decide whether the close
 * icon is visible.
 */
package cn.lannenia.peanut.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.mgg.planet.R;
import cn.lannenia.peanut.bean.ImagePopupBean;

import app.ui.binding.DialogHomeImageBinding;
import app.deeplink.DeepLinkRouter;
import app.prefs.AppSettings;
import app.common.ui.ViewHelpersKt;
import app.image.ImageLoaderHolder;
import app.image.callback.DrawableCallback;

public class HomeImageDialog extends AbsBaseDialog {
    public DialogHomeImageBinding binding;

    public HomeImageDialog(Context context) {
        super(context, R.style.dialog_bottom_anim);
        // Full width, height taken from the content.
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogHomeImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    public void showImage(ImagePopupBean imagePopupBean, int popup_style) {
        if (imagePopupBean == null) {
            return;
        }
        // The count is raised and saved before the image loads, so a display counts even if
        // loading never completes.
        imagePopupBean.todayShowCount = imagePopupBean.todayShowCount + 1;
        AppSettings.saveTabImagePopup(imagePopupBean, popup_style);
        // The first show runs onCreate, which creates binding before the code below uses it.
        super.show();

        // images must hold at least one entry; only the first is shown.
        ImageLoaderHolder.getInstance().load(context, imagePopupBean.images.get(0), ViewHelpersKt.EmptyOptions(), new DrawableCallback() {
            @Override
            public void onDrawableReady(Drawable resource) {
                binding.image.setImageDrawable(resource);
                // A cant_close of 1 hides the close icon; any other value shows it.
                if (imagePopupBean.cant_close == 1) {
                    binding.closeIcon.setVisibility(View.GONE);
                } else {
                    binding.closeIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.closeIcon.setOnClickListener(v -> {
            dismiss();
        });
        binding.image.setOnClickListener(v -> {
            // The link is handed to DeepLinkRouter before the dialog closes.
            DeepLinkRouter.handleLink(imagePopupBean.link, null);
            dismiss();
        });
    }
}
