/*
 * Popup window holding a tip text and a close image; its binding class fills both fields and sends
 * close-image clicks to onClick.
 */
package cn.lannenia.peanut.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mgg.planet.R;

public class MatchGuidePopupWindow extends PopupWindow implements View.OnClickListener {
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.iv_close)
    public ImageView ivClose;

    @Override
    @OnClick({R.id.iv_close})
    public void onClick(View v) {
        throw null;
    }
}
