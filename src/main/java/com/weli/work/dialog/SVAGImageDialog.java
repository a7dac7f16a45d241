/*
 * Hosts one SVGAView as the content of a full-screen dialog with a transparent, undimmed window.
 * play shows the dialog before it hands the bean and both callbacks to the view. dismiss stops the
 * animation before the dialog closes.
 */
package com.weli.work.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.opensource.svgaplayer.SVGACallback;
import com.weli.work.view.SVGAView;

import java.net.MalformedURLException;

import app.image.callback.GifCallback;
import cn.lannenia.common.bean.SVGADialogBean;

/**
 * A see-through dialog over the whole screen that plays one SVGA animation in an SVGAView.
 */
public class SVAGImageDialog extends Dialog {
    private final SVGAView svgaView;

    public SVAGImageDialog(Context context) {
        super(context);
        svgaView = new SVGAView(context);
        setContentView(svgaView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // Clearing the dim flag keeps the screen below at full brightness around the
            // animation.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void setMuted(boolean muted) {
        svgaView.setMuted(muted);
    }

    public void play(SVGADialogBean bean, SVGACallback playCallback, GifCallback loadCallback) throws MalformedURLException {
        show();
        // A malformed svga_url throws here after show has run, so the dialog stays open unless the
        // caller dismisses it.
        svgaView.play(bean, playCallback, loadCallback);
    }

    @Override
    public void dismiss() {
        svgaView.stopAnimation();
        super.dismiss();
    }
}
