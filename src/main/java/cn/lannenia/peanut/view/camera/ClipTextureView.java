package cn.lannenia.peanut.view.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/** The camera preview of the real-name photo page (layout activity_real_auth, rtv_preview). */
public class ClipTextureView extends TextureView {
    public ClipTextureView(Context context) {
        super(context);
    }

    public ClipTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
