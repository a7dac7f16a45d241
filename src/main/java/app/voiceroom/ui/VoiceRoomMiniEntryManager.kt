/*
 * Keeps a floating, draggable mini entry for the voice room the user is in, added directly to an
 * activity's decor view. show inflates the entry with the room cover and name, wires up drag,
 * tap-to-open and close, starts an endless cover rotation and fades the entry in. hide fades it
 * out, saves the rotation angle for the next show, and removes the view once the fade ends. The
 * isAdded flag is the visible state, and every assignment to it notifies the registered listeners.
 * One shared instance is created lazily, and reset clears it and discards it.
 */
package app.voiceroom.ui

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.os.bundleOf
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.peanut.module.trend.SelectVideoAndPhotoActivity
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import cn.lannenia.peanut.view.photoview.AlphaBgImageViewer
import cn.lannenia.peanut.view.photoview.ImageViewer
import app.ui.binding.VoiceRoomMiniEntryBinding
import app.prefs.UserManager
import app.deeplink.NavigationHelper
import app.image.ImageLoaderHolder
import app.common.ui.AvatarOptions as createAvatarOptions
import app.common.ui.getAppDimension
import app.common.ui.getThumbnailUrl
import base.ActivityManagerUtil
import app.im.chat.util.log.file.AppLogger
import app.core.common.StatusBarUtils
import app.core.common.SpUtils
import app.core.common.stat.EventTracker
import kotlin.math.abs
import kotlin.properties.Delegates

class VoiceRoomMiniEntryManager private constructor() {
    companion object {
        /**
         * Created on the first read of instance; reset sets it to null, so the next getInstance
         * builds a fresh manager.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: VoiceRoomMiniEntryManager? = null
            @JvmName("instanceOrNew") get() {
                if (field == null) {
                    field = VoiceRoomMiniEntryManager()
                }
                return field
            }

        /**
         * Reads instance under the companion's lock, so concurrent first callers share one
         * creation. The !! cannot fail because the getter fills the field before returning it.
         */
        fun getInstance(): VoiceRoomMiniEntryManager {
            synchronized(this) {
                return instance!!
            }
        }

        /**
         * Hides the current entry and drops its listeners before discarding the instance.
         */
        fun reset() {
            instance?.clearAll()
            instance = null
        }
    }

    private var binding: VoiceRoomMiniEntryBinding? = null
    private var rootView: ViewGroup? = null
    // 拖动时为 false，此时不响应点击
    private var visible: Boolean = true
    /**
     * Callbacks that receive the visibility state on each isAdded assignment; clearAll empties
     * them.
     */
    private var listeners: MutableList<((isVisible: Boolean) -> Unit)>? = mutableListOf()
    /**
     * Screens where no entry is shown, matched by the exact runtime class name.
     */
    private val excludedActivityNames = listOf(
        VoiceRoomActivity::class.java.name,
        "cn.lannenia.peanut.module.voiceroom.module.creator.VoiceRoomOpenActivity",
        ImageViewer::class.java.name,
        AlphaBgImageViewer::class.java.name,
        SelectVideoAndPhotoActivity::class.java.name
    )
    /**
     * Endless cover rotation, cancelled in hide after its current angle is saved.
     */
    private var rotationAnimator: ObjectAnimator? = null

    fun show(activity: Activity) {
        AppLogger.log("VoiceRoomMiniEntryManager", "showEntry$activity")
        // The checks run in this order: non-BaseActivity screens, excluded screens, no joined
        // room, mini room disabled, and an entry already shown each stop the call.
        if (activity !is BaseActivity) {
            return
        }
        if (excludedActivityNames.contains(activity.javaClass.name)) {
            return
        }
        val currentVoiceRoomInfo = VoiceRoomManager.getInstance().roomBean ?: return
        if (!UserManager.isMiniRoomEnabled()) {
            return
        }
        if (isVisible()) {
            return
        }
        // Exposure is tracked once until hide(true) resets firstShow, so plain hide and show
        // cycles do not track it again.
        if (firstShow) {
            EventTracker.trackExposure(activity, -105, 21, "")
            firstShow = false
        }
        // Set before the view is inflated, so listeners hear true while the view is still being
        // built.
        isAdded = true
        rootView = activity.window.decorView as ViewGroup
        VoiceRoomMiniEntryBinding.inflate(LayoutInflater.from(activity), rootView, true).apply {
            binding = this
            (root.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                // Places the entry getAppDimension(60) above the bottom, plus the navigation bar
                // height when the window has one.
                bottomMargin =
                    (if (StatusBarUtils.hasNavigationBar(activity, activity.window)) {
                        StatusBarUtils.getNavigationBarHeight(activity)
                    } else {
                        0
                    }) + getAppDimension(60)
            }
            // Starts shifted up by getAppDimension(110), and drags move it from there.
            root.translationY = -getAppDimension(110).toFloat()
            ImageLoaderHolder.getInstance().load(
                activity,
                photo,
                getThumbnailUrl(currentVoiceRoomInfo.voice_room?.cover_img),
                createAvatarOptions()
            )
            titleTv.text = currentVoiceRoomInfo.voice_room?.room_name
            root.setOnClickListener {
                // visible is false during a drag, so releasing a drag does not open the room.
                if (visible) {
                    EventTracker.trackClick(activity, -105, 21, "")
                    EventTracker.trackSource(activity, "mini")
                    openRoom()
                }
            }
            this.root.setOnTouchListener(object : View.OnTouchListener {
                private var downX = 0f
                private var downY = 0f
                private var startTranslationX = 0f
                private var startTranslationY = 0f
                override fun onTouch(
                    view: View,
                    event: MotionEvent
                ): Boolean {
                    when (event.action) {
                        // Records the touch start and the current offsets, so each move is
                        // measured from where the drag began rather than from the last event.
                        MotionEvent.ACTION_DOWN -> {
                            downX = event.rawX
                            downY = event.rawY
                            startTranslationX = root.translationX
                            startTranslationY = root.translationY
                            onEntryShown()
                        }

                        MotionEvent.ACTION_UP -> {
                            // The reset is posted so that this onTouch still returns true for the
                            // release of a drag, consuming it before the click handling sees it.
                            // The flag is true again for the next gesture.
                            root.post {
                                visible = true
                            }
                        }

                        MotionEvent.ACTION_CANCEL -> {
                            root.post {
                                visible = true
                            }
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // A move of 12 px in x and 3 px in y counts as a drag; 8 px in both
                            // stays a tap.
                            val dx = event.rawX - downX
                            val dy = event.rawY - downY
                            //移动距离超过10像素视为拖动，不响应点击
                            visible = !(abs(dx) > 10 || abs(dy) > 10)

                            val newTranslationX = startTranslationX + dx
                            val newTranslationY = startTranslationY + dy

                            // 移动范围限制
                            if (newTranslationX < 0) {
                                // 只能向左移动，且不超出屏幕左侧
                                if (newTranslationX > -root.left) {
                                    root.translationX = newTranslationX
                                }
                            }

                            // Vertical moves take effect only while the new offset is negative and
                            // greater than -root.top + root.height; any other move leaves
                            // translationY as it was.
                            if (newTranslationY < 0) {
                                val maxY =
                                    -root.top + root.height  // 向上移动时保证入口完整显示在屏幕内
                                if (newTranslationY > maxY) {
                                    root.translationY = newTranslationY
                                }
                            }
                        }
                    }
                    // Returning true while dragging consumes the event, so the view's own click
                    // handling does not run.
                    return !visible
                }
            })
            // Anchors get no close button. For everyone else, closing calls checkTopActivity and
            // then hide with reset.
            if (currentVoiceRoomInfo.isAnchor) {
                ivClose.visibility = View.GONE
            } else {
                ivClose.visibility = View.VISIBLE
                ivClose.setOnClickListener {
                    EventTracker.trackClick(activity, -106, 21, "")
                    checkTopActivity()
                    hide(true)
                }
            }
            //封面旋转动画
            startRotation()
            onLayoutReady()

            fadeIn(this@apply.root)
        }
    }

    private fun onEntryShown() {

    }

    private fun fadeIn(view: View) {
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
            duration = 1000
            start()
        }
    }

    private fun fadeOut(view: View) {
        ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            duration = 1000
            start()
        }
    }

    fun hide(reset: Boolean = false) {
        if (isVisible()) {
            // Saves the animator's current angle so that startRotation on the next show continues
            // from the same cover angle instead of jumping back to 0.
            rotationAngle = rotationAnimator?.animatedValue as? Float ?: 0f
            rotationAnimator?.cancel()
            if (reset) {
                firstShow = true
            }
            // Stores true under HAS_SHOW_AUDIO_ROOM_MINI_GUIDE on every visible hide.
            SpUtils.put("HAS_SHOW_AUDIO_ROOM_MINI_GUIDE", true)
            isAdded = false
            binding?.apply {
                fadeOut(root)
                // The parent and the view are kept in locals because rootView and binding are
                // cleared right after this, before the delayed removal runs.
                val parent = rootView
                val entryView = root
                // 等淡出动画（1000 ms）结束后再移除
                entryView.postDelayed({ parent?.removeView(entryView) }, 1000)
            }
            rootView = null
            binding = null
        }
    }


    private var rotationAngle = 0f

    private fun onLayoutReady() {

    }

    /**
     * Turns the cover 360 degrees every 6000 ms at constant speed and restarts without end. With a
     * saved angle of 90, it runs from 90 to 450.
     */
    private fun startRotation() {
        binding?.let { binding ->
            // 新建动画
            rotationAnimator = ObjectAnimator.ofFloat(
                binding.photo,
                "rotation",
                rotationAngle,  // 使用保存的起始角度
                rotationAngle + 360f  // 旋转360度
            ).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
                interpolator = LinearInterpolator()
                duration = 6000
                start()
            }
        }
    }

    private fun checkTopActivity() {
        // Calls leaveRoomInternal(false, true) only when ActivityManagerUtil reports a top
        // activity.
        val latestActivity = ActivityManagerUtil.getInstance()
        //判断最上层页面不为空，则调用进房流程
        latestActivity.getTopActivity()?.apply {
            VoiceRoomManager.getInstance().leaveRoomInternal(false, true)
        }
    }

    private fun openRoom() {
        // Does nothing when no room is joined. A missing inner room falls back to id 0, and
        // from_mini=true is passed in the bundle.
        val currentVoiceRoomInfo = VoiceRoomManager.getInstance().roomBean ?: return
        NavigationHelper.openVoiceRoom(
            currentVoiceRoomInfo,
            currentVoiceRoomInfo.voice_room?.voice_room_id ?: 0L,
            bundleOf(Pair("from_mini", true)),
            null
        )
    }

    private var firstShow: Boolean = true

    /**
     * Delegates.observable fires on every assignment, even when the value does not change, and
     * passes isVisible(), which by then is the new value.
     */
    private var isAdded: Boolean by Delegates.observable(false) { _, _, _ ->
        listeners?.forEach {
            it.invoke(isVisible())
        }
    }

    fun isVisible() = isAdded

    /**
     * Lets outside code set the drag flag that decides whether a tap opens the room.
     */
    fun setVisibleFlag(visible: Boolean) {
        this.visible = visible
    }

    /**
     * Calls hide without reset, so the next show skips the exposure event when firstShow is
     * already false.
     */
    fun clearAll() {
        hide()
        listeners?.clear()
    }
}
