package cn.lannenia.analytics.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.core.common.stat.EventTracker;

/**
 * A layout that reports its own exposure and clicks: the event id and module it was given, with
 * the content model and JSON arguments of what it shows. It is exposed when it is attached to a
 * window.
 */
public class ETADLayout extends FrameLayout {
    private long eventId;
    private int module;
    private String args = "";

    public ETADLayout(Context context) {
        super(context);
    }

    public ETADLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionAndRef(long eventId, int module, int ref) {
        this.eventId = eventId;
        this.module = module;
    }

    /** model names what is shown (CARD, ROOM ...); args is the JSON text sent with the events. */
    public void setExpoDataString(String model, String label, String args) {
        this.args = args;
    }

    /** A row that shows one content (a room ...): its id goes with the events of the module. */
    public void setStatisticsData(long contentId, int module, int ref) {
        this.module = module;
        this.args = "{\"content_id\":" + contentId + "}";
    }

    public void reportClick() {
        EventTracker.trackClick(getContext(), eventId, module, args);
    }

    /** Reports the exposure again when some of this layout shows on screen (ExposureUtil asks after a list moved). */
    public void checkExposure(int type, int itemPosition) {
        if (eventId != 0 && getLocalVisibleRect(new Rect())) {
            EventTracker.trackExposure(getContext(), eventId, module, args);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (eventId != 0) {
            EventTracker.trackExposure(getContext(), eventId, module, args);
        }
    }
}
