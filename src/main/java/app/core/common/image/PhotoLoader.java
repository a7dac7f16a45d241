package app.core.common.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Loads a photo of the device (its path) into a cell of a photo list, with the placeholder until it
 * is there; the photo's time keys the cache, so a changed file loads anew. disabled tells a cell that
 * cannot be picked now; it is drawn the same.
 */
public class PhotoLoader {
    public void load(ImageView view, String path, int placeholder, long timestamp, boolean disabled) {
        Glide.with(view).load(path).placeholder(placeholder).signature(new ObjectKey(timestamp)).into(view);
    }
}
