package app.popup.emoticon;

import android.view.View;

import cn.lannenia.im.bean.keep.EmoticonBean;

import h.o.a.h_2;
import h.o.a.k_2;

public class VideoLoadCallback implements h_2.d_2 {
    public final EmoticonPopup popup;
    public final View anchor;
    public final EmoticonBean bean;

    public VideoLoadCallback(EmoticonPopup popup, View anchor, EmoticonBean bean) {
        this.popup = popup;
        this.anchor = anchor;
        this.bean = bean;
    }

    @Override
    public void a(k_2 videoItem) {
        EmoticonPopup.showAnchorOf(popup, anchor);

        EmoticonPopup.getBinding(popup).emotion.svgaView.setVisibility(View.VISIBLE);
        EmoticonPopup.getBinding(popup).emotion.svgaView.setVideoItem(videoItem);
        EmoticonPopup.getBinding(popup).emotion.svgaView.f();
        EmoticonPopup.getBinding(popup).emotion.svgaView.setCallback(new VideoPlayCallback(this));
    }

    @Override
    public void c() {
        popup.dismiss();
    }
}
