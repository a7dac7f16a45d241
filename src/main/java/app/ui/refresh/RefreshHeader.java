package app.ui.refresh;

import android.view.View;

public interface RefreshHeader {

    /**
     * 显示 刷新 视图 的回调
     *
     * @param header header view
     */
    void onStart(View header);

    /**
     * 刷新结束回调
     *
     * @param header header view
     * @return 延迟结束毫秒数
     */
    int onFinish(View header);

    /**
     * The implementations shown return the same view on every call.
     */
    View getView();
}
