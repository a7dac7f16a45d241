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

import h.c.a.c;
import h.c.a.o.b;
import h.c.a.s.i_2;
import h.t.a.f.k_2;

import app.ui.toast.ToastUtils;

import java.util.ArrayList;

/**
 * Supplies Glide loading, view config, toasts, progress dialogs and the GIF size check to the
 * image picker.
 */
public class ImagePickerProvider implements h.t.a.h.a {

    @Override
    public void a(View itemView, ImageItem item, int position, boolean videoFrame) {
        // Falls back to o when f() returns null.
        Object uri = item.f() == null ? item.o : item.f();
        //使用 Glide 加载图片
        if (videoFrame) {
            c.d(itemView.getContext()).a(uri).a(new i_2()
                    .a(videoFrame ? b.PREFER_RGB_565 : b.PREFER_ARGB_8888))
                    .c(videoFrame ? position : Integer.MIN_VALUE)
                    .a((ImageView) itemView);
        } else {
            c.d(itemView.getContext()).a(uri).a(new i_2()
                    .a(videoFrame ? b.PREFER_RGB_565 : b.PREFER_ARGB_8888))
                    .a((ImageView) itemView);
        }
    }

    @Override
    public h.t.a.j.a a(Context context) {
        int color = context.getResources().getColor(R.color.color_222536);

        h.t.a.j.a config = new h.t.a.j.a();
        config.a(false);
        config.e(color);
        config.d(color);
        config.c(0);
        config.a(1);
        config.b(0);
        config.f(R.drawable.icon_video_play);
        config.a(new float[]{0.5f,0.5f,0.5f,0.5f});
        config.a(new h.t.a.j.b() {

            @Override
            public PickerFolderItemView b(Context context) {
                // This cast holds only while the base b() returns a WXFolderItemView.
                WXFolderItemView view= (WXFolderItemView) super.b(context);
                view.setIndicatorColor(Color.parseColor("#859D7B"));
                return view;
            }

            @Override
            public PickerItemView c(Context context) {
                return new CustomPickerItem(context);
            }

            @Override
            public PreviewControllerView d(Context context) {
                return new CustomPreviewControllerView(context);
            }

            @Override
            public SingleCropControllerView e(Context context) {
                return new CustomCropControllerView(context);
            }


            @Override
            public PickerControllerView a(Context context) {
                return null;
            }

            @Override
            public PickerControllerView f(Context context) {
                return null;
            }
        });

        return config;
    }

    @Override
    public void a(Context context, String tips) {
        ToastUtils.showToast(context,tips);
    }

    @Override
    public void a(Context context, int texId) {
    }

    @Override
    public DialogInterface a(Activity activity, k_2 current) {
        String text = "正在加载...";
        // A crop step gets its own text. Every other step shows the loading text.
        if(current == k_2.crop){
            text = "正在剪裁...";
        }
        return ProgressDialog.show(activity, null, text);
    }

    @Override
    public boolean a(Activity activity, ImageItem pickerItem, ArrayList<ImageItem> selected, ArrayList<ImageItem> total, h.t.a.d.f.a adapter, h.t.a.c.c config, boolean isChecked, h.t.a.f.b listener) {
        boolean isGif = pickerItem.j();
        // The 1.0f forces float division. For example, l = 2,621,440 gives 2.5 and is rejected,
        // whereas integer division would give 2 and pass.
        float size = pickerItem.l * 1.0f / (1024 * 1024);

        // The check is strictly greater than 2, so a value of exactly 2.0 passes. Only GIFs are
        // limited, and true is returned after the toast.
        if (isGif && size > 2) {//如果是gif，选择大于2M的动图
            ToastUtils.showToast("最高只能上传2M的动图");
            return true;
        }

        return false;
    }

    @Override
    public boolean a(Activity activity, ArrayList<ImageItem> selected) {
        return false;
    }

    @Override
    public boolean a(Activity activity, h.t.a.f.a item) {

        return false;
    }

    @Override
    public boolean a(Activity activity, ArrayList<ImageItem> selected, h.t.a.d.f.a adapter) {

        return false;
    }
}
