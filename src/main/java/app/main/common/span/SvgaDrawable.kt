/*
 * Turns an SVGA player drawable into a plain Drawable that can be animated. start runs a linear
 * ValueAnimator over the frame range. On each tick it sets the player's current frame and asks the
 * host callback to redraw. When the animator ends, applyFillMode leaves the player on the last
 * frame, on the first frame, or cleared. The running field follows the animator's start and cancel
 * callbacks. Alpha, color filter and opacity are passed on to the player.
 */
package app.main.common.span

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGADrawable
import kotlin.math.min

class SvgaDrawable @JvmOverloads constructor(val player: SVGADrawable?, val fillMode: SVGAImageView.FillMode = SVGAImageView.FillMode.Forward) : Drawable(), Animatable {

    private val listener = AnimatorListenerImpl()
    private val updateListener = AnimatorUpdateListenerImpl()

    /**
     * startFrame is never changed in this class, and endFrame is set from the video's frame count
     * in start.
     */
    private var startFrame = 0
    private var endFrame = 0
    /**
     * loops is the number of plays, and 0 or below means nearly endless repeats. stop resets it to
     * 0.
     */
    private var loops = 1
    private var animator: ValueAnimator? = null
    private var running = false

    init {
        player?.let {
            it.videoItem.setAntiAlias(true)
            // The drawable takes the player's bounds as its starting bounds.
            bounds = it.bounds
        }
    }

    fun release() {
        stop()
        player?.clear()
    }

    override fun draw(canvas: Canvas) {
        player?.let {
            // Scale the player so that it fits into this drawable's bounds
            val w = canvas.width
            val h = canvas.height
            // Example: bounds of 100x50 on a 200x200 canvas give mw 0.5 and mh 0.25, so the
            // smaller value, 0.25, scales the canvas from the origin.
            val mw = bounds.width() / w.toFloat()
            val mh = bounds.height() / h.toFloat()
            val scale = min(mw, mh)
            canvas.scale(scale, scale, 0f, 0f)
            it.draw(canvas)
        }
    }

    override fun getOpacity(): Int {
        return player?.opacity ?: PixelFormat.TRANSPARENT
    }

    override fun isRunning(): Boolean {
        return running
    }

    override fun setAlpha(alpha: Int) {
        player?.alpha = alpha
    }


    override fun setColorFilter(colorFilter: ColorFilter?) {
        player?.colorFilter = colorFilter
    }

    override fun start() {
        // stop sets loops to 0, so the count is saved first and put back after any earlier run is
        // stopped.
        val count = loops
        stop()
        loops = count
        // Clearing the cleared flag reverses a Clear fill mode left over from the previous run.
        player?.let { _player ->
            _player.setCleared(false)
            _player.setScaleType(ImageView.ScaleType.MATRIX)
            val videoItem = _player.videoItem
            endFrame = videoItem.frames - 1
            animator = ValueAnimator.ofInt(startFrame, endFrame).apply {
                interpolator = LinearInterpolator()
                // Example: 30 frames at 15 fps gives 30 * (1000 / 15) = 30 * 66 = 1980 ms, because
                // integer division cuts the time for each frame.
                duration = ((endFrame - startFrame + 1) * (1000 / videoItem.fps)).toLong()
                // loops <= 0 repeats practically without end
                repeatCount = if (loops <= 0) {
                    99999
                } else {
                    // repeatCount counts extra plays, so loops of 3 gives 2 repeats and 3 plays.
                    loops - 1
                }
                addUpdateListener(updateListener)
                addListener(listener)
                start()
            }
        }
    }

    override fun stop() {
        // Cancelling a running ValueAnimator also fires onAnimationEnd, so applyFillMode runs as
        // well. Its nested stop call finds the animator has already ended.
        animator?.cancel()
        loops = 0
        player?.stop()
    }

    fun setLoops(loops: Int) {
        this.loops = loops
    }

    /**
     * Forward shows endFrame, Backward shows startFrame, Clear hides the content, and other modes
     * leave the frame as it is. Before the first start, endFrame is 0.
     */
    fun applyFillMode() {
        running = false
        stop()
        player?.let {
            when (fillMode) {
                SVGAImageView.FillMode.Forward -> {
                    it.setCurrentFrame(endFrame)
                }
                SVGAImageView.FillMode.Backward -> {
                    it.setCurrentFrame(startFrame)
                }
                SVGAImageView.FillMode.Clear -> {
                    it.setCleared(true)
                }
                else -> {
                }
            }
        }
    }

    fun onAnimationFrame(animator: ValueAnimator?) {
        // The animator is built with ofInt, so animatedValue is an Int.
        player?.let { _player ->
            _player.setCurrentFrame(animator?.animatedValue as Int)
            callback?.invalidateDrawable(_player)
        }
    }

    inner class AnimatorListenerImpl : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {

        }

        override fun onAnimationEnd(animation: Animator?) {
            applyFillMode()
        }

        /**
         * Cancelling only clears running. The fill mode is applied from onAnimationEnd.
         */
        override fun onAnimationCancel(animation: Animator?) {
            running = false
        }

        override fun onAnimationStart(animation: Animator?) {
            running = true
        }
    }

    inner class AnimatorUpdateListenerImpl : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator?) {
            onAnimationFrame(animation)
        }

    }

}
