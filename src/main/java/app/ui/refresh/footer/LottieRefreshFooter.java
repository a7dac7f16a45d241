/*
 * Footer whose view is a Lottie animation inflated once in the constructor. onStart plays it, and
 * onFinish stops it and rewinds it to the first frame for the next load. onFinish then returns 0,
 * asking for no finish delay.
 */
package app.ui.refresh.footer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.lannenia.common.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Description：使用lottie动画实现的底部刷新视图
 */
public class LottieRefreshFooter extends BaseRefreshFooter {

    public Context context;
    public View view;

    public LottieAnimationView animationView;

    public LottieRefreshFooter(Context context) {
        this.context = context;
        // Inflating with a null root means the layout's root layout_ attributes take effect only
        // once a parent adds the view.
        view = LayoutInflater.from(context).inflate(R.layout.layout_refresh_footer, null);
        animationView = view.findViewById(R.id.view_lottie_load);
    }

    @Override
    public void onStart(View pullRefreshLayout) {
        animationView.playAnimation();
    }

    @Override
    public int onFinish(View pullRefreshLayout) {
        animationView.cancelAnimation();
        animationView.setProgress(0);
        return 0;
    }

    @Override
    public View getView() {
        return view;
    }
}
