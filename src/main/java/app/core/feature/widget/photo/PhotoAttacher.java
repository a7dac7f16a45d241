package app.core.feature.widget.photo;

import android.view.View;

/**
 * What a zoomable photo reports.
 */
public final class PhotoAttacher {
    private PhotoAttacher() {
    }

    public interface OnPhotoTapListener {
        /**
         * x and y are the tap's place on the photo, each from 0 to 1.
         */
        void onPhotoTap(View view, float x, float y);
    }
}
