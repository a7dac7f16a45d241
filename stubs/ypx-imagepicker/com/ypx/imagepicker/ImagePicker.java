// Stand-in for the YPX image picker (a working replacement written from the app's calls):
// the device's media list, the picker fragment, and cropping a picture to a ratio (the centre part
// of that shape, saved as a JPEG in the app's cache).
package com.ypx.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.ImageSet;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.MediaItemsDataSource;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

public class ImagePicker {

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    public static void provideMediaItemsFromDefault(Context context, Set<MimeType> mimeTypes,
                                                    MediaItemsDataSource.MediaItemProvider provider) {
        ArrayList<ImageItem> items = MediaItemsDataSource.load(context, mimeTypes, 0, Long.MAX_VALUE);
        ImageSet all = new ImageSet();
        all.imageItems = items;
        provider.providerMediaItems(items, all);
    }

    /** Crops the item's picture to the config's ratio; the listener gets the item with its cropUrl set. */
    public static void crop(Activity activity, IPickerPresenter presenter, CropConfig config, ImageItem item,
                            OnImagePickCompleteListener listener) {
        if (item == null) return;
        DialogInterface progress = presenter.showProgressDialog(activity, ProgressSceneEnum.crop);
        try {
            // The centre of the picture is cut at once on the calling thread, with no screen
            // shown; the YPX picker's crop instead opens a screen where the user frames the cut
            // before the listener is called.
            item.cropUrl = cropToRatio(activity, item.path, config.cropRatioX, config.cropRatioY);
        } catch (IOException e) {
            presenter.tip(activity, e.getMessage());
            return;
        } finally {
            if (progress != null) progress.dismiss();
        }
        ArrayList<ImageItem> result = new ArrayList<>();
        result.add(item);
        listener.onImagePickComplete(result);
    }

    private static String cropToRatio(Context context, String path, int ratioX, int ratioY) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) throw new IOException("cannot read " + path);
        int width = source.getWidth();
        int height = width * ratioY / ratioX;
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * ratioX / ratioY;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        File out = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return out.getAbsolutePath();
    }
}
