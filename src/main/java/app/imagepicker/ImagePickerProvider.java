/*
 * Adapts the ypx image picker to this app by implementing the IPickerPresenter methods the picker
 * library calls. It loads thumbnails with Glide, builds a dark-themed PickerUiConfig with custom
 * item, preview and crop views, shows toasts and a progress dialog, and blocks picking GIFs over 2
 * MB. The class holds no state, so each call stands alone. Every intercept method except the
 * item-click one returns false.
 */
package app.imagepicker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import cn.mgg.planet.R;
import cn.lannenia.peanut.imagepicker.CustomCropControllerView;
import cn.lannenia.peanut.imagepicker.CustomPickerItem;
import cn.lannenia.peanut.imagepicker.CustomPreviewControllerView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.views.base.PickerControllerView;
import com.ypx.imagepicker.views.base.PickerFolderItemView;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.base.PreviewControllerView;
import com.ypx.imagepicker.views.base.SingleCropControllerView;
import com.ypx.imagepicker.views.wx.WXFolderItemView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.IReloadExecutor;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiConfig;
import com.ypx.imagepicker.views.PickerUiProvider;

import app.ui.toast.ToastUtils;

import java.util.ArrayList;

public class ImagePickerProvider implements IPickerPresenter {

    @Override
    public void displayImage(View itemView, ImageItem item, int position, boolean videoFrame) {
        // Prefers the item's Uri and falls back to its path string when the Uri is null; Glide
        // accepts either as the load source.
        Object uri = item.getUri() == null ? item.path : item.getUri();
        //使用 Glide 加载图片
        if (videoFrame) {
            // In this branch videoFrame is true, so the ternaries always pick RGB_565 and
            // override(position), which asks Glide for a bitmap position pixels wide and high. The
            // cast fails if itemView is not an ImageView.
            Glide.with(itemView.getContext()).load(uri).apply(new RequestOptions()
                    .format(videoFrame ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888))
                    .override(videoFrame ? position : Integer.MIN_VALUE)
                    .into((ImageView) itemView);
        } else {
            // Here videoFrame is false, so the format is ARGB_8888 and no override is set; the
            // size comes from the target ImageView.
            Glide.with(itemView.getContext()).load(uri).apply(new RequestOptions()
                    .format(videoFrame ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888))
                    .into((ImageView) itemView);
        }
    }

    @Override
    public PickerUiConfig getUiConfig(Context context) {
        // One color serves as both the theme color and the picker background.
        int color = context.getResources().getColor(R.color.color_222536);

        PickerUiConfig config = new PickerUiConfig();
        config.setShowStatusBar(false);
        config.setThemeColor(color);
        config.setPickerBackgroundColor(color);
        config.setFolderListOpenDirection(0);
        config.setStatusBarColor(1);
        config.setFolderListOpenMaxMargin(0);
        config.setVideoPauseIconID(R.drawable.icon_video_play);
        // Anonymous provider subclass: each overridden method swaps in an app view, and any view
        // not overridden comes from the base provider.
        config.setPickerUiProvider(new PickerUiProvider() {

            @Override
            public PickerFolderItemView getFolderItemView(Context context) {
                // This cast holds only while the base getFolderItemView() returns a WXFolderItemView.
                WXFolderItemView view= (WXFolderItemView) super.getFolderItemView(context);
                // Recolors the folder item's indicator; parseColor needs the #RRGGBB form used
                // here.
                view.setIndicatorColor(Color.parseColor("#859D7B"));
                return view;
            }

            @Override
            public PickerItemView getItemView(Context context) {
                return new CustomPickerItem(context);
            }

            @Override
            public PreviewControllerView getPreviewControllerView(Context context) {
                return new CustomPreviewControllerView(context);
            }

            @Override
            public SingleCropControllerView getSingleCropControllerView(Context context) {
                return new CustomCropControllerView(context);
            }


            @Override
            public PickerControllerView getTitleBar(Context context) {
                return null;
            }

            @Override
            public PickerControllerView getBottomBar(Context context) {
                return null;
            }
        });

        return config;
    }

    @Override
    public void tip(Context context, String tips) {
        // Routes picker messages to the app's toast helper.
        ToastUtils.showToast(context,tips);
    }

    @Override
    public void overMaxCountTip(Context context, int texId) {
    }

    @Override
    public DialogInterface showProgressDialog(Activity activity, ProgressSceneEnum current) {
        // The loading text is the default; only the crop scene switches to the cropping text.
        String text = "正在加载...";
        if(current == ProgressSceneEnum.crop){
            text = "正在剪裁...";
        }
        // Shows a dialog with no title and hands it back as the DialogInterface the picker holds.
        return ProgressDialog.show(activity, null, text);
    }

    @Override
    public boolean interceptItemClick(Activity activity, ImageItem pickerItem, ArrayList<ImageItem> selected, ArrayList<ImageItem> total, BaseSelectConfig config, PickerItemAdapter adapter, boolean isChecked, IReloadExecutor listener) {
        // Returns true only for a GIF over the size limit, after a toast; any other item, checked
        // or not, returns false.
        boolean isGif = pickerItem.isGif();
        // The 1.0f forces float division. For example, a size of 2,621,440 gives 2.5 and is rejected,
        // whereas integer division would give 2 and pass.
        float size = pickerItem.size * 1.0f / (1024 * 1024);

        // The test is strictly greater than 2, so a GIF of exactly 2,097,152 bytes gives 2.0 and
        // is allowed.
        if (isGif && size > 2) {//如果是gif，选择大于2M的动图
            ToastUtils.showToast("最高只能上传2M的动图");
            return true;
        }

        return false;
    }

    /**
     * Cancel, camera and complete clicks are never intercepted; each of these three returns false.
     */
    @Override
    public boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> selected) {
        return false;
    }

    @Override
    public boolean interceptCameraClick(Activity activity, ICameraExecutor item) {

        return false;
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selected, BaseSelectConfig adapter) {

        return false;
    }
}
