/*
 * Completion handler for the SVGA decode started by EmoticonPopup.showFromUrl. A decoded video
 * shows the popup at the anchor, plays in the SVGA view and registers a VideoPlayCallback, which
 * finishes the sequence; a decode error dismisses the popup. The popup, anchor and bean are kept
 * so that callback can reach them.
 */
package app.popup.emoticon;

import android.view.View;

import cn.lannenia.im.bean.keep.EmoticonBean;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class VideoLoadCallback implements SVGAParser.ParseCompletion {
    public final EmoticonPopup popup;
    public final View anchor;
    public final EmoticonBean bean;

    public VideoLoadCallback(EmoticonPopup popup, View anchor, EmoticonBean bean) {
        this.popup = popup;
        this.anchor = anchor;
        this.bean = bean;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // The popup is shown before the SVGA view is made visible and started.
        EmoticonPopup.showAnchorOf(popup, anchor);

        EmoticonPopup.getBinding(popup).emotion.svgaView.setVisibility(View.VISIBLE);
        EmoticonPopup.getBinding(popup).emotion.svgaView.setVideoItem(videoItem);
        EmoticonPopup.getBinding(popup).emotion.svgaView.startAnimation();
        EmoticonPopup.getBinding(popup).emotion.svgaView.setCallback(new VideoPlayCallback(this));
    }

    @Override
    public void onError() {
        popup.dismiss();
    }
}
