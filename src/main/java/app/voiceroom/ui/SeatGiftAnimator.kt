/*
 * Plays gift effects on the seats of a voice room, one gift at a time per user. Gifts wait per
 * user id in giftQueues, and playNextGift polls the next one and shows it on the seat held by that
 * user, either as a static icon with a scale pulse or as an SVGA animation. playingFlags marks the
 * user busy until the effect ends. The delayed handler message for icons, or
 * SvgaCallback.onFinished for SVGA, then clears the flag and calls drainGiftQueue to continue.
 */
package app.voiceroom.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import app.image.ImageLoaderHolder
import app.image.callback.GifCallback
import app.popup.emoticon.EmoticonPopup
import cn.mgg.planet.R
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.bean.keep.GiftBean
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import java.util.LinkedList

class SeatGiftAnimator(private var seatLayout: SeatLayout) {

    private val animDuration = 1000L

    /**
     * Pending gifts per user id; an entry is removed once its user sits on no seat, or on release.
     */
    private val giftQueues = HashMap<Long, LinkedList<GiftBean>>()

    /**
     * Scale animators are cached per seat index, not per user, so a seat reuses the same set for
     * every icon gift.
     */
    private val animatorSets = HashMap<Int, AnimatorSet>()
    /**
     * True while a user's gift is showing; playNextGift returns early on true, which keeps one
     * effect per user at a time.
     */
    private val playingFlags = HashMap<Long, Boolean>()


    private fun getGiftQueues(): HashMap<Long, LinkedList<GiftBean>> = giftQueues

    /**
     * Looks up the user's seat again, because the index may have changed while the gift played; if
     * the user sits on no seat, the queue is discarded.
     */
    private fun drainGiftQueue(userId: Long) {
        seatLayout.getSeats()?.forEachIndexed { index, seat ->
            if (seat != null && seat.user?.uid == userId) {
                playNextGift(userId, index)
                return
            }
        }
        getGiftQueues().remove(userId)
    }

    /**
     * Only the first seat held by userId gets the gifts; if no seat matches, or getSeats returns
     * null, the gifts are not kept and any existing queue is removed.
     */
    fun enqueueGifts(userId: Long, giftBeans: List<GiftBean>) {
        seatLayout.getSeats()?.forEachIndexed { index, seat ->
            if (seat != null && seat.user?.uid == userId) {
                if (getGiftQueues().containsKey(userId)) {
                    getGiftQueues()[userId]!!.addAll(giftBeans)
                } else {
                    val list = LinkedList<GiftBean>()
                    list.addAll(giftBeans)
                    getGiftQueues()[userId] = list
                }

                playNextGift(userId, index)
                return
            }
        }
        getGiftQueues().remove(userId)
    }

    fun enqueueGift(userId: Long, giftBean: GiftBean) {
        seatLayout.getSeats()?.forEachIndexed { index, seat ->
            if (seat != null && seat.user?.uid == userId) {
                // An ELIMINATE gift is never queued; it only stops the SVGA at that seat when the
                // gift tagged there is MAGIC.
                if (TextUtils.equals(giftBean.type, "ELIMINATE")) {
                    stopMagicGiftAt(index)
                } else {
                    if (getGiftQueues().containsKey(userId)) {
                        getGiftQueues()[userId]!!.offer(giftBean)
                    } else {
                        val list = LinkedList<GiftBean>()
                        list.offer(giftBean)
                        getGiftQueues()[userId] = list
                    }

                    playNextGift(userId, index)
                }

                return
            }
        }
        getGiftQueues().remove(userId)
    }

    private fun stopMagicGiftAt(index: Int) {
        seatLayout.getSeatView(index)?.findViewById<SVGAImageView>(R.id.magic_gift_svga)?.run {
            val current = getTag(R.id.current_gift)
            if (current is GiftBean && current.type == "MAGIC") {
                stopAnimation()
            }
        }
    }

    /**
     * Does nothing while the user is marked playing, so calls that arrive mid-effect only leave
     * gifts queued for the handler or callback to pick up.
     */
    private fun playNextGift(userId: Long, index: Int) {
        if (playingFlags[userId] == true) {
            return
        }

        val itemView = seatLayout.getSeatView(index) ?: return
        val giftImgView = itemView.findViewById<NetImageView>(R.id.gift_iv)
        val magicGiftSVGAImageView = itemView.findViewById<SVGAImageView>(R.id.magic_gift_svga)
        val avatarView = itemView.findViewById<View>(R.id.iv_avatar)

        // Both views are hidden before the queue is checked, so an empty queue leaves the seat
        // showing no gift.
        giftImgView?.visibility = View.GONE
        magicGiftSVGAImageView?.visibility = View.GONE

        val list = getGiftQueues().get(userId)
        if (list == null || list.isEmpty()) return

        val bean = list.poll()

        // An unshowable gift, such as a non-MAGIC gift without an icon or a MAGIC gift without
        // aniUrl, is dropped and the next one is tried by recursion.
        if (!TextUtils.equals(bean.type, "MAGIC") && (bean.icon.isNullOrEmpty() || giftImgView == null)) {
            playNextGift(userId, index)
            return
        }

        if (TextUtils.equals(bean.type, "MAGIC") && (bean.aniUrl.isNullOrEmpty() || magicGiftSVGAImageView == null)) {
            playNextGift(userId, index)
            return
        }

        if (!TextUtils.equals(bean.type, "MAGIC")) {
            giftImgView.visibility = View.VISIBLE
            ImageLoaderHolder.getInstance().loadImage(giftImgView.context, giftImgView, bean.icon)

            // The handler clears the flag 1100 ms later: the 1000 ms pulse (scale 1, 1.2, 0.8,
            // back to 1) plus 100 ms.
            playingFlags[userId] = true
            val message = Message.obtain()
            message.obj = arrayOf(giftImgView, userId)
            handler.sendMessageDelayed(message, animDuration + 100)

            val animator = animatorSets[index] ?: run {
                val sx = ObjectAnimator.ofFloat(giftImgView, "ScaleX", 1f, 1.2f, 0.8f, 1f)
                val sy = ObjectAnimator.ofFloat(giftImgView, "ScaleY", 1f, 1.2f, 0.8f, 1f)
                AnimatorSet().apply {
                    duration = animDuration
                    interpolator = LinearInterpolator()
                    play(sx).with(sy)
                }.also { animatorSets[index] = it }
            }
            animator.start()

        } else {
            magicGiftSVGAImageView.visibility = View.VISIBLE
            playingFlags[userId] = true
            // One SvgaCallback is kept per SVGA view and reused; its user id is rewritten on each
            // play so that onFinished continues the right queue.
            val callback = magicGiftSVGAImageView.callback ?: run {
                val callback = SvgaCallback(magicGiftSVGAImageView)
                magicGiftSVGAImageView.callback = callback
                callback
            }

            (callback as? SvgaCallback)?.run { setUserId(userId) }

            // E.g. TIMES with playLimit 3 loops three times; TIMES with 0, or any other type,
            // loops once.
            if (TextUtils.equals(bean.playLimitType, "TIMES")) {
                magicGiftSVGAImageView.loops = if (bean.playLimit > 0) bean.playLimit else 1
            } else {
                magicGiftSVGAImageView.loops = 1
            }

            ImageLoaderHolder.getInstance().load(magicGiftSVGAImageView.context, magicGiftSVGAImageView, bean.aniUrl, null, object : GifCallback() {

                override fun onLoaded(videoItem: SVGAVideoEntity?) {

                }

                // Clears the busy flag itself and moves on to the next gift, so a failed load does
                // not leave the user marked playing.
                override fun onLoadFailed() {
                    super.onLoadFailed()

                    playingFlags[userId] = false

                    playNextGift(userId, index)
                }
            })

            // The tag lets stopMagicGiftAt tell whether the SVGA on this seat belongs to a MAGIC
            // gift.
            magicGiftSVGAImageView.setTag(R.id.current_gift, bean)
        }

        // Starting any gift dismisses an emoticon popup attached to the avatar through
        // emotion_tag.
        avatarView?.getTag(R.id.emotion_tag)?.run {
            if (this is EmoticonPopup.DismissAction) {
                onDismiss()
            }
        }
    }

    private fun pruneGiftQueues() {
        val list = ArrayList<Long>()
        seatLayout.getSeats()?.forEach { seat ->
            val uid = seat?.user?.uid
            if (uid != null) {
                list += uid
            }
        }

        val iterator = getGiftQueues().iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (!list.contains(entry.key)) {
                iterator.remove()
            }
        }
    }

    fun isPlaying(userId: Long): Boolean {
        return playingFlags[userId] == true
    }

    // Hides the static gift image after its animation and continues with the user's queue
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        // msg.obj is the array built in playNextGift, with the icon view at 0 and the user id at
        // 1, and each is type-checked before use.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            val obj = msg.obj
            if (obj is Array<*>) {
                (obj[0] as? View)?.run {
                    ImageLoaderHolder.getInstance().clear(context, this)

                    visibility = View.GONE
                }

                (obj[1] as? Long)?.run {
                    playingFlags[this] = false

                    drainGiftQueue(this)
                }
            }
        }
    }

    inner class SvgaCallback(private val svgaView: SVGAImageView?) : SVGACallback {
        private var userId: Long = 0L
        fun setUserId(userId: Long) {
            this.userId = userId
        }

        // Hides the SVGA view and continues with the user's queue
        override fun onFinished() {
            svgaView?.let {
                ImageLoaderHolder.getInstance().clear(it.context, it)

                it.visibility = View.GONE
            }

            playingFlags[this.userId] = false
            drainGiftQueue(this.userId)
        }

        override fun onRepeat() {

        }

        override fun onPause() {

        }

        override fun onStep(frame: Int, percentage: Double) {

        }
    }

    /**
     * Later seat and view lookups go to the new layout, while queues, flags and cached animators
     * are kept.
     */
    fun setSeatLayout(newSeatLayout: SeatLayout) {
        this.seatLayout = newSeatLayout
    }

    /**
     * Drops pending handler messages so no queue resumes afterwards, then clears flags and queues
     * and cancels the cached animators.
     */
    fun release() {
        handler.removeCallbacksAndMessages(null)
        playingFlags.clear()
        getGiftQueues().clear()
        animatorSets.entries.forEach { entry -> entry.value.cancel() }
    }
}
