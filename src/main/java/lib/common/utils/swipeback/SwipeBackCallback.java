package lib.common.utils.swipeback;

/**
 * Follows a swipe-back drag: fraction runs from 0 (resting) to 1 (swiped out).
 */
public interface SwipeBackCallback {
    void onScroll(float fraction, int edgeFlag);
}
