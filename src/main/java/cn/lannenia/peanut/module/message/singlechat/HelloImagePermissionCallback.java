/*
 * Reacts to the result of a storage permission request for a tapped hello picture. When permission
 * is granted, the adapter item at the stored position is read as a drawable resource id. That
 * drawable is decoded, written to a PNG file and sent as an image message to the peer's P2P
 * session through the chat panel.
 */
package cn.lannenia.peanut.module.message.singlechat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.chat.IMManager;
import app.chat.callback.MessageHelper;
import app.core.common.FileUtils;
import app.ui.listener.ResultListener;

import cn.lannenia.im.ui.ChatPanel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;

/**
 * A hello picture was tapped: once storage may be written, the picture is saved as a file and
 * sent to the peer as an image.
 */
public class HelloImagePermissionCallback extends ResultListener {

    public final SingleChatExActivity activity;
    public final BaseQuickAdapter adapter;
    public final int position;
    public final ChatPanel panel;

    public HelloImagePermissionCallback(SingleChatExActivity activity, BaseQuickAdapter adapter, int position, ChatPanel panel) {
        this.activity = activity;
        this.adapter = adapter;
        this.position = position;
        this.panel = panel;
    }

    @Override
    public void onLoadingChanged(boolean granted) {
        Object item = adapter.getItem(position);
        // Nothing is sent if permission was denied, if the item at position is not an Integer (a
        // null item included), or if there is no panel.
        if (!granted || !(item instanceof Integer) || panel == null) {
            return;
        }
        int drawableId = (Integer) item;
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawableId);
        // The file name comes from the resource id, so the same picture is saved under the same
        // name every time.
        String path = FileUtils.saveBitmap(activity, bitmap, "hello_image_" + drawableId, Bitmap.CompressFormat.PNG);
        // A null or empty path from saveBitmap skips sending.
        if (!TextUtils.isEmpty(path)) {
            panel.sendMessage(MessageHelper.createImageMessage(activity.imId, new File(path), SessionTypeEnum.P2P), false,
                    IMManager.getAccountInfo().buildExtension(true));
        }
    }
}
