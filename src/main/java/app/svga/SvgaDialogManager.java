/*
 * Queues SVGA animation requests and plays them one at a time, in a full-size SVGAView added to a
 * given parent or, with no parent, in an SVAGImageDialog. show enqueues a request and starts
 * playback only when idle, guarded by the playing flag. A finish, a load failure or an exception
 * during play each run stop and then playNext, which polls the next queued item, so requests play
 * in arrival order.
 */
package app.svga;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.image.callback.GifCallback;
import app.svga.callback.SvgaPlayCallback;
import app.core.common.StatusBarUtils;

import cn.lannenia.common.bean.SVGADialogBean;

import com.weli.work.dialog.SVAGImageDialog;
import com.weli.work.view.SVGAView;

import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.LinkedList;

/**
 * 播放SVGA或图片的管理类
 */
public class SvgaDialogManager {

    public Context context;
    public boolean muted;//是否静音
    /**
     * True from play until stop; while it is set, show only enqueues.
     */
    public boolean playing;
    public LinkedList<SVGADialogBean> queue;
    public SVAGImageDialog imageDialog;//图片播放器
    public SVGAView svgaView;//svga播放器

    /**
     * Exactly one of svgaView and imageDialog is created, chosen by whether parent is null, so
     * stop, play and setMuted each check both for null.
     */
    public SvgaDialogManager(Context context, ViewGroup parent, boolean muted) {
        this.context = context;
        queue = new LinkedList<>();
        if (null != parent) {//有parent的时候,用 SVGAView
            svgaView = new SVGAView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(svgaView, params);
        } else {
            imageDialog = new SVAGImageDialog(context);
        }
        // Called after the player is created so the mute flag reaches it.
        setMuted(muted);
    }

    public void stop() {
        if (imageDialog != null) {
            imageDialog.dismiss();
        }
        if (svgaView != null) {
            svgaView.stopAnimation();
            svgaView.setVisibility(View.GONE);
        }
        playing = false;
    }

    /**
     * Beans without an svga_url are dropped. Example: while A plays, show(B) queues B; when A
     * finishes, playNext calls show(null), which polls B and plays it.
     */
    public void show(SVGADialogBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.svga_url)) {
            queue.offer(bean);
        }

        if (playing) return;

        if (null == queue || queue.isEmpty()) return;

        SVGADialogBean dialogBean = queue.poll();

        if (null != dialogBean && !TextUtils.isEmpty(dialogBean.svga_url)) {
            play(dialogBean);
        } else {
            playNext();
        }
    }

    /**
     * If play throws, the item is skipped: stop clears playing so that the following show can poll
     * the next bean.
     */
    public final void play(SVGADialogBean bean) {
        playing = true;
        try {
            if (svgaView != null) {
                svgaView.setVisibility(View.VISIBLE);
                svgaView.play(bean, playCallback, svgaCallback);
            } else if (imageDialog != null) {
                imageDialog.play(bean, playCallback, svgaCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            stop();
            playNext();
        }
    }

    public final SvgaPlayCallback playCallback = new SvgaPlayCallback() {

        @Override
        public void onFinished() {
            // Advances only when isContextValid accepts the context; otherwise stop is not called,
            // playing stays true and the queue is left as it is.
            if (StatusBarUtils.isContextValid(context)) {
                stop();
                playNext();
            }
        }

        @Override
        public void onQueueEmpty() {
            clearQueue();
        }
    };

    public final void playNext() {
        show(null);
    }

    public final GifCallback svgaCallback = new GifCallback() {
        @Override
        public void onLoaded(SVGAVideoEntity videoItem) {
            // When muted, clear is called on the loaded entity.
            if (muted) {
                videoItem.clear();
            }
        }

        @Override
        public void onLoadFailed() {
            super.onLoadFailed();
            stop();
            playNext();
        }
    };

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (svgaView != null) {
            svgaView.setMuted(muted);
        } else if (imageDialog != null) {
            imageDialog.setMuted(muted);
        }
    }

    public void clear() {
        clearQueue();
    }

    public void clearQueue() {
        if (null != queue) {
            queue.clear();
        }
    }
}
