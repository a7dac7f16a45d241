/*
 * Pull-to-refresh header backed by a Lottie animation that plays for the length of a refresh and
 * ignores pull progress and drag-state changes.
 */
package app.ui.refresh.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.lannenia.common.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Description：使用lottie动画实现的刷新头部
 */
public class LottieRefreshHeader extends BaseRefreshHeader {

    public View view;

    public LottieAnimationView animationView;

    public LottieRefreshHeader(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_refresh_header, null);
        animationView = view.findViewById(R.id.view_lottie_refresh);
    }

    @Override
    public void onStart(View pullRefreshLayout) {
        animationView.playAnimation();
    }

    @Override
    public int onFinish(View pullRefreshLayout) {
        animationView.cancelAnimation();
        // Rewinding to progress 0 makes the next refresh start the animation from its first frame;
        // returning 0 asks for no extra delay before the header closes.
        animationView.setProgress(0);
        return 0;
    }

    @Override
    public void onRefreshStateChanged(View pullRefreshLayout, boolean isPulling) {

    }

    @Override
    public View getView() {
        return view;
    }
}
