package app.ui.refresh;

/**
 * offset is fractional, while touchPoint is a whole number.
 */
public interface OffsetListener {

    /**
     * @param offset      偏移量
     * @param touchPoint  断点距离头部的距离
     */
    void onMove(float offset, int touchPoint);
}
