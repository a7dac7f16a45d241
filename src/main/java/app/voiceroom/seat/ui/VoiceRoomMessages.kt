/*
 * Wires the voice room screen's two message tabs, room chat and world chat, and drives the world
 * head-line banner shown above them. initMessageIndicator builds the tab pager, and its page
 * listener switches the two lists and the banner's grab button. initChatRecyclerView attaches the
 * list adapters and item click handling. bindWorldHead fills the banner and posts the first
 * countdown Message to worldHandler; onWorldHeadTick consumes each Message, posts the next one a
 * second later and removes the banner when the effective period ends. The countdown writes the
 * file-level worldHeadMode flag without synchronisation, and the page listener reads it.
 */
package app.voiceroom.seat.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.common.ui.ChannelUtils
import app.common.ui.AvatarOptions as createAvatarOptions
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.openUserInfo as reportUseDay
import app.common.ui.showToast as showMessageToast
import app.image.ImageLoaderHolder
import app.ui.binding.ActivityVoiceRoomBinding
import app.ui.binding.LayoutWorldHeadLinesBinding
import app.ui.indicator.IndicatorHelper
import app.ui.tab.FragmentTabAdapter
import app.ui.tab.TabPagerBuilder
import g.d.e.n.watcher.ViewPagerListener
import app.util.format.TimeUtils
import app.core.common.stat.EventTracker
import g.d.e.w.l.messagespace.MessageSpaceFragment
import app.voiceroom.ui.VoiceRoomManager
import cn.mgg.planet.R
import cn.lannenia.im.bean.ChatRoomMessageWrapper
import cn.lannenia.im.bean.IMessageWrapper
import cn.lannenia.peanut.bean.NewRoom
import cn.lannenia.peanut.bean.world.WorldHeadLinesVoBean
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import org.greenrobot.eventbus.EventBus
import world.publish.dialog.WorldMessageDialog

// 1 while the world head line is in its buffer period, 0 once it is effective
private var worldHeadMode: Int = 1

fun VoiceRoomActivity.initMessageIndicator(
    binding: ActivityVoiceRoomBinding,
) {
    val context = binding.voiceRoomMessageIndicator.context
    // The order of the titles fixes the page positions used below: 0 is the room tab and 1 is the
    // world tab.
    val titles = arrayListOf(
        context.getString(R.string.txt_room),
        context.getString(R.string.txt_world)
    )
    val tabBuilder = TabPagerBuilder.Builder(context)
    // Both pages use MessageSpaceFragment, one per title, so adding a title also adds a page.
    titles.forEach { title ->
        tabBuilder.addTab(title, MessageSpaceFragment::class.java)
    }
    IndicatorHelper.bindTitlesCustomSize(
        binding.voiceRoomMessageIndicator.context,
        binding.voiceRoomMessageIndicator,
        binding.voiceRoomMessageViewPager,
        titles,
        false,
        R.color.white_90,
        -1,
        R.color.white_60,
        R.color.white_90,
        0,
        Typeface.DEFAULT,
        context.resources.getDimensionPixelSize(R.dimen.dimen_7_5_dp),
        false,
        13f,
        13f
    )
    binding.voiceRoomMessageViewPager.adapter =
        FragmentTabAdapter(supportFragmentManager, tabBuilder.build())
    binding.voiceRoomMessageViewPager.addOnPageChangeListener(object : ViewPagerListener {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Chat is enabled only while the room tab is selected.
            VoiceRoomManager.getInstance().isChatEnabled = position == 0
            binding.rvMessage.visibility = if (position == 0) View.VISIBLE else View.GONE
            binding.voiceRoomMessageWorldRv.visibility = if (position == 1) View.VISIBLE else View.GONE
            // On the KOC channel the whole head-line frame is toggled. Other channels keep the
            // frame and toggle only the grab button inside it.
            if (TextUtils.equals(ChannelUtils.getChannel(context), "KOC")) {
                binding.voiceRoomWorldHeadFl.visibility = if (position == 0) View.GONE else View.VISIBLE
            } else {
                val item = binding.voiceRoomWorldHeadFl.findViewById<ImageView>(R.id.world_head_grab_iv)
                item?.run {
                    // The grab button is hidden on the room tab when a banner is attached. It is
                    // also hidden on the world tab while the banner is in its buffer period
                    // (worldHeadMode 1). In every other case it is visible, including when the
                    // frame has no children.
                    visibility = if (position == 0 && binding.voiceRoomWorldHeadFl.childCount > 0) {
                        View.GONE
                    } else if (position == 1 && binding.voiceRoomWorldHeadFl.childCount > 0 && worldHeadMode == 1) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }
            // Records a tracking event whose id differs by the selected tab.
            EventTracker.track(context, if (position == 0) -804L else -803L, 25)
        }
    })
}

@SuppressLint("NotifyDataSetChanged")
fun VoiceRoomActivity.initChatRecyclerView(
    binding: ActivityVoiceRoomBinding,
) {
    binding.rvMessage.run {
        // The count check keeps repeated calls from stacking a second divider on the same list.
        if (itemDecorationCount == 0) addItemDecoration(createDividerDecoration(context, 10))
        adapter = getChatAdapter()
        // The scroll is posted so that it runs after the list has been laid out, landing on the
        // last chat item.
        post { this.layoutManager?.scrollToPosition(getChatAdapter().itemCount - 1) }
    }
    binding.voiceRoomMessageWorldRv.run {
        if (itemDecorationCount == 0) addItemDecoration(createDividerDecoration(binding.rvMessage.context, 10))
        // The bounds check drops clicks whose position lies past the current data, for example
        // after the list has shrunk.
        getWorldAdapter().setOnItemChildClickListener { _, view, position ->
            if (position >= getWorldAdapter().data.size) return@setOnItemChildClickListener
            val messageWrapper = getWorldAdapter().data[position] as IMessageWrapper
            when (view.id) {
                R.id.world_message_avatar_iv -> {
                    reportUseDay(messageWrapper.uid)
                }
                R.id.world_message_parent_cl -> {
                    // Tapping a world message joins the room it names, except on the KOC channel.
                    // A worldRoomId that is missing or not numeric reaches joinRoomOrToast as
                    // null.
                    if (!TextUtils.equals(ChannelUtils.getChannel(context), "KOC")) {
                        joinRoomOrToast(
                            context,
                            (messageWrapper as? ChatRoomMessageWrapper)?.worldRoomId?.toLongOrNull()
                        )
                    }
                }
            }
        }
        adapter = getWorldAdapter()
    }
    // Chat item clicks and long clicks go to the activity itself, which implements both listener
    // interfaces.
    getChatAdapter().setOnItemChildClickListener(this)
    getChatAdapter().setOnItemChildLongClickListener(this)
}

fun refreshWorldHead(
    binding: ActivityVoiceRoomBinding,
    layoutWorldHeadLinesBinding: LayoutWorldHeadLinesBinding,
    worldHandler: Handler,
    fm: FragmentManager,
) {
    // While isCloseScreen is set the banner is not rebound, so any countdown already pending is
    // left untouched.
    if (VoiceRoomManager.getInstance().isCloseScreen) {
        return
    }
    bindWorldHead(binding, layoutWorldHeadLinesBinding, worldHandler, fm)
}

private fun joinRoomOrToast(context: Context, roomId: Long?) {
    val currentRoomId = VoiceRoomManager.getInstance().voiceRoomId
    // Posts a NewRoom event unless the target equals the current room. For example, with current
    // room 100, target 100 shows the already-in-room toast, while target 200 posts NewRoom(200).
    if (roomId == null || roomId != currentRoomId.toLong()) {
        EventBus.getDefault().post(NewRoom(roomId ?: 0L))
    } else {
        showMessageToast(context.getString(R.string.toast_already_in_room))
    }
}

fun bindWorldHead(
    binding: ActivityVoiceRoomBinding,
    layoutWorldHeadLinesBinding: LayoutWorldHeadLinesBinding,
    worldHandler: Handler,
    fm: FragmentManager
) {
    binding.voiceRoomWorldHeadFl.let { view ->
        if (TextUtils.equals(ChannelUtils.getChannel(view.context), "KOC")) {
            view.visibility = View.GONE
            return
        }
        val root = layoutWorldHeadLinesBinding.root
        // The banner root is added only once. Its detach listener then cancels all pending ticks
        // whenever the banner leaves the window, for example after onWorldHeadTick removes it.
        if (view.childCount == 0) {
            view.addView(root)
            root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) = Unit

                override fun onViewDetachedFromWindow(v: View) {
                    worldHandler.removeCallbacksAndMessages(null)
                }
            })
        } else {
            // On a rebind the previous chain of tick messages is cancelled first, so only one
            // countdown chain is ever pending.
            worldHandler.removeCallbacksAndMessages(null)
        }
        // With no head line stored in VoiceRoomManager, nothing is bound and no tick is posted.
        VoiceRoomManager.getInstance().worldHeadLines?.let {
            bindWorldHeadContent(layoutWorldHeadLinesBinding, it)
            bindWorldHeadClicks(layoutWorldHeadLinesBinding, fm, it)
            // what 0: buffer period (arg1 buffer seconds, arg2 effective seconds), what 1: effective period
            val msg = Message().also { message ->
                if (it.buffer_time <= 0L) {
                    // Example: buffer_time 5 with effective_time 60 gives what 0, arg1 5, arg2 60.
                    // buffer_time 0 gives what 1, arg1 60, and the buffer phase is skipped.
                    worldHeadMode = 0
                    message.what = 1
                    message.arg1 = it.effective_time.toInt()
                } else {
                    worldHeadMode = 1
                    message.what = 0
                    message.arg1 = it.buffer_time.toInt()
                    message.arg2 = it.effective_time.toInt()
                }
            }
            // The timer first shows the full starting seconds. The first tick, one second later,
            // shows one second less.
            layoutWorldHeadLinesBinding.worldHeadTimerTxt.text = TimeUtils.formatMinuteSecondClock(
                (if (it.buffer_time <= 0L) it.effective_time else it.buffer_time).toInt() * 1000L
            )
            worldHandler.sendMessageDelayed(msg, 1000L)

            // If the frame is not on screen it is made visible with the grab button hidden,
            // whatever tab is current.
            if (!view.isShown) {
                view.visibility = View.VISIBLE
                layoutWorldHeadLinesBinding.worldHeadGrabIv.visibility = View.GONE
            }
        }
    }
}

/**
 * Copies the avatar, nickname, diamond count and text of the head line into the banner views.
 */
private fun bindWorldHeadContent(
    worldHeadBind: LayoutWorldHeadLinesBinding,
    worldHeadLinesVoBean: WorldHeadLinesVoBean,
) {
    ImageLoaderHolder.getInstance().load(
        worldHeadBind.worldHeadAvatarIv.context,
        worldHeadBind.worldHeadAvatarIv,
        worldHeadLinesVoBean.avatar,
        createAvatarOptions()
    )
    worldHeadBind.worldHeadNikeNameTxt.text = worldHeadLinesVoBean.nick_name
    worldHeadBind.worldHeadDiamondsTxt.text = worldHeadLinesVoBean.diamonds.toString()
    worldHeadBind.worldHeadContentTxt.text = worldHeadLinesVoBean.head_lines_text
}

/**
 * Each listener captures this bean, so every rebind replaces the listeners with ones bound to the
 * new head line.
 */
private fun bindWorldHeadClicks(
    worldHeadBind: LayoutWorldHeadLinesBinding,
    fragmentManager: FragmentManager,
    worldHeadLinesVoBean: WorldHeadLinesVoBean,
) {
    worldHeadBind.parentCl.setOnClickListener { view ->
        if (!TextUtils.equals(ChannelUtils.getChannel(view.context), "KOC")) {
            val roomId = worldHeadLinesVoBean.voice_room_id
            joinRoomOrToast(view.context, roomId)
        }
    }

    worldHeadBind.worldHeadAvatarIv.setOnClickListener {
        reportUseDay(worldHeadLinesVoBean.uid)
    }
    // Opens the grab dialog with the current diamonds. For example, a head line with 500 diamonds
    // passes bundle_grab_diamonds 500.
    worldHeadBind.worldHeadGrabIv.setOnClickListener {
        WorldMessageDialog().let {
            it.arguments = bundleOf(
                Pair("grab_world_head", 1),
                Pair("bundle_grab_diamonds", worldHeadLinesVoBean.diamonds)
            )
            it.show(fragmentManager, WorldMessageDialog::class.java.simpleName)
        }
        EventTracker.track(
            worldHeadBind.worldHeadGrabIv.context,
            -805L,
            25
        )
    }
}

/**
 * Advances the countdown by one second per Message. The phase is read from what and the remaining
 * seconds from arg1. During the buffer phase, arg2 carries the effective seconds forward.
 */
fun onWorldHeadTick(
    binding: ActivityVoiceRoomBinding,
    layoutWorldHeadLinesBinding: LayoutWorldHeadLinesBinding,
    worldHandler: Handler,
    msg: Message,
) {
    // A fresh Message is built for the next tick instead of reposting msg. Its what starts at 0,
    // so the buffer branch keeps phase 0 without setting it.
    val time = msg.arg1 - 1
    msg.arg1 = time
    val nextMsg = Message().also {
        it.arg1 = time
    }
    layoutWorldHeadLinesBinding.worldHeadTimerTxt.text = TimeUtils.formatMinuteSecondClock(time * 1000L)
    when (msg.what) {
        0 -> {// buffer period: grab button stays hidden
            if (time > 0L) {
                if (worldHeadMode != 1) {
                    worldHeadMode = 1
                }
                nextMsg.arg2 = msg.arg2
                if (layoutWorldHeadLinesBinding.worldHeadGrabIv.isShown) {
                    layoutWorldHeadLinesBinding.worldHeadGrabIv.visibility = View.GONE
                }
            } else {
                // At the end of the buffer, for example arg1 1 and arg2 60, time becomes 0. The
                // next message is then what 1, arg1 60, which starts the effective countdown.
                worldHeadMode = 0
                nextMsg.what = 1
                nextMsg.arg1 = msg.arg2
            }
            worldHandler.sendMessageDelayed(nextMsg, 1000L)
        }
        1 -> {// effective period: grab button shown on the world tab
            if (time > 0L) {
                // The grab button is revealed only while the world tab is selected. The page
                // listener handles later tab changes.
                if (!layoutWorldHeadLinesBinding.worldHeadGrabIv.isShown &&
                    binding.voiceRoomMessageViewPager.currentItem == 1
                ) {
                    layoutWorldHeadLinesBinding.worldHeadGrabIv.visibility = View.VISIBLE
                }
                nextMsg.what = 1
                worldHandler.sendMessageDelayed(nextMsg, 1000L)
            } else {
                // At zero no further message is posted. The banner views are removed and the
                // stored head line is cleared, so a later bindWorldHead shows nothing until new
                // data arrives.
                binding.voiceRoomWorldHeadFl.removeAllViews()
                VoiceRoomManager.getInstance().clearWorldHeadLines()
            }
        }
    }
}
