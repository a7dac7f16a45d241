package app.base.widget.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of a banner page and shows an item in it.
 */
public interface BannerLoader<V extends View> {
    V createView(Context context, Object path);

    void display(Context context, Object path, boolean flag, V view);
}
