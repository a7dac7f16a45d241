/*
 * Queues floating banner messages and shows one at a time over the content view of the current top
 * activity, picking one of three layouts by message type: a plain sliding banner, an SVGA-animated
 * blind-box banner or a two-avatar banner. enqueue feeds the queue, show inflates a fresh binding,
 * fills it, adds it to the container and starts its animation, and each finish or failure path
 * calls markIdle and then showNext to poll the next item. The showing flag is the only gate
 * between messages, so a display path that never clears it holds the queue until markIdle runs.
 * The plain and twin layouts get keyword colouring and emoji images from highlightText, while the
 * blind layout draws its text into the SVGA entity instead.
 */
package app.common.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import app.chat.emoticon.loader.EmojiDrawableLoader
import app.chat.ui.emoji.util.EmojiPattern
import app.deeplink.DeepLinkRouter
import app.image.ImageLoaderHolder
import app.svga.callback.SvgaPlayCallback
import app.ui.binding.FloatScreenMsgBinding
import app.ui.binding.FloatScreenMsgTwinBinding
import app.ui.binding.LayoutFloatScreenMsgBlindBinding

import cn.mgg.planet.R
import cn.lannenia.common.bean.HighLightBean
import cn.lannenia.im.custom.command.BlindFloatScreenMsgAttachment
import cn.lannenia.im.custom.command.ContractCreateMesAttachment
import cn.lannenia.im.custom.command.FloatScreenMsgAttachment
import cn.lannenia.im.custom.command.TwinAvatar
import cn.lannenia.im.custom.command.TwinScreenMsgAttachment
import cn.lannenia.peanut.MainApplication

import base.ActivityManagerUtil
import app.core.common.DensityUtil
import app.lib.ViewUtils
import app.core.common.StatusBarUtils
import base.common.util.StringUtil
import app.core.common.stat.EventTracker

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import java.net.URL
import java.util.LinkedList
import java.util.regex.Pattern

/**
 * description :浮屏消息的排队与展示（普通、盲盒、锦鲤模板）
 */
class FloatScreenManager(private val activity: Activity) {
    /**
     * Recomputed on every show: 2 for ContractCreateMesAttachment or TwinScreenMsgAttachment, 1
     * for BlindFloatScreenMsgAttachment, otherwise 0; it selects which binding is inflated, filled
     * and animated.
     */
    private var templateType = 0 //0:普通模板 1：盲盒模板 2:锦鲤模板
    /**
     * Each binding field is replaced by a fresh inflate whenever its layout is shown, and the
     * listeners and animation callbacks read the field rather than a local copy, so they act on
     * the latest banner of that kind.
     */
    private var normalBinding: FloatScreenMsgBinding? = null //普通模板的view
    private var blindBinding: LayoutFloatScreenMsgBlindBinding? = null //盲盒模板的view
    private var twinBinding: FloatScreenMsgTwinBinding? = null //锦鲤的view
    /**
     * Read once from the first valid top activity in show; 0 means not read yet. It is the start
     * offset of the slide-in and the end offset of the slide-out.
     */
    private var screenWidth = 0f
    /**
     * True from the end of a successful show until markIdle; while true, enqueue only stores
     * messages.
     */
    private var showing = false
    /**
     * The head is always the next message shown: push inserts there, offer appends at the tail.
     */
    private var queue = LinkedList<FloatScreenMsgAttachment>()
    /**
     * One instance is shared by all three layouts for every addView: full width, height wrapping
     * the banner.
     */
    private val marginParams: ViewGroup.MarginLayoutParams by lazy {
        ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * A pos above 0 jumps the queue, so a message enqueued with pos 1 shows before everything
     * already waiting; 0 or below waits its turn at the tail. A null content only tries to drain
     * the queue.
     */
    fun enqueue(content: FloatScreenMsgAttachment?, pos: Int) {
        content?.let {
            if (pos > 0)
                queue.push(content)
            else
                queue.offer(content)
        }
        // A message arriving while a banner plays stays queued; the running banner's finish
        // callback reaches this method again through showNext.
        if (showing || queue.isEmpty()) {
            return
        }
        queue.poll()?.let { show(it) }
    }

    /**
     * Advancing goes through enqueue so the same idle and empty checks apply to both new messages
     * and queued ones.
     */
    private fun showNext() {
        enqueue(null, 0)
    }

    /**
     * Only clears the gate; the caller removes any view itself.
     */
    fun markIdle() {
        showing = false
    }

    /**
     * If the owning activity is no longer valid this returns without advancing, so the remaining
     * items wait until the next enqueue call.
     */
    private fun show(content: FloatScreenMsgAttachment) {
        try {
            if (!StatusBarUtils.isActivityValid(activity)) {
                return
            }
            // The banner is attached to whichever activity is on top, which need not be the one
            // this manager was built with; without a valid one this message is dropped and the
            // next is tried.
            val stack = ActivityManagerUtil.getInstance()
            val topActivity = stack.currentActivity
            if (topActivity == null || !StatusBarUtils.isActivityValid(topActivity)) {
                markIdle()
                showNext()
                return
            }
            if (screenWidth == 0f) {
                screenWidth = DensityUtil.getScreenWidth(topActivity).toFloat()
            }
            // Null for content that is not a TwinAvatar; bindTwin then passes null avatar URLs to
            // the image loader.
            val twinAvatar = content as? TwinAvatar
            // If no content view is found the Elvis branch clears the gate, moves on to the next
            // message and returns from show.
            val container =
                topActivity.window?.decorView?.findViewById<View>(android.R.id.content) as? ViewGroup //容器
                    ?: markIdle()
                    .run {
                        showNext()
                        return
                    }
            //监听页面切换 退出activity 就需要释放掉这个父容器和view
            container.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View?) {
                }

                // Only the plain layout's click listener and root view are released here; the flag
                // is cleared so the next enqueue can show again.
                override fun onViewDetachedFromWindow(v: View?) {
                    markIdle()
                    normalBinding?.csContent?.setOnClickListener(null)
                    container.removeOnAttachStateChangeListener(this)
                    (normalBinding?.root?.parent as? ViewGroup)?.removeView(normalBinding?.root)
                }

            })
            // Records one show event per displayed message, with fixed arguments.
            EventTracker.trackShow(topActivity, -272L, 10)
            templateType =
                if (content is ContractCreateMesAttachment || content is TwinScreenMsgAttachment) {
                    2
                } else {
                    if (content is BlindFloatScreenMsgAttachment) 1 else 0
                }
            // Every show inflates a new binding with this manager's activity inflater, so nothing
            // from an earlier banner of the same type is reused.
            val remove = when (templateType) {
                0 -> {
                    normalBinding = FloatScreenMsgBinding.inflate(activity.layoutInflater)
                    normalBinding?.root?.parent
                }
                1 -> {
                    blindBinding =
                        LayoutFloatScreenMsgBlindBinding.inflate(activity.layoutInflater)
                    blindBinding?.root?.parent
                }
                2 -> {
                    twinBinding = FloatScreenMsgTwinBinding.inflate(activity.layoutInflater)
                    twinBinding?.root?.parent
                }
                else -> normalBinding?.root?.parent
            }
            if (remove is ViewGroup) {
                remove.removeView(remove)
            }
            // Binding comes before animating because the animations measure the filled views; the
            // blind layout gets only its click handler here and its content later, inside the SVGA
            // decode callback.
            when (templateType) {
                0 -> {
                    bindNormal(content, topActivity)
                    animateNormal(container, content)
                }
                1 -> {
                    blindBinding?.blindFloatScreenView?.setOnClickListener {
                        DeepLinkRouter.handleLink(content.schema, null)
                    }
                    // The cast always succeeds here because templateType 1 is only chosen for
                    // BlindFloatScreenMsgAttachment.
                    animateBlind(container, content as? BlindFloatScreenMsgAttachment)
                }
                2 -> {
                    bindTwin(content, twinAvatar, topActivity)
                    animateTwinScroll(container, content)
                }
            }
            // Set after the animation is scheduled; every finish callback runs later through post,
            // so its markIdle always follows this line.
            showing = true
        } catch (e: Exception) {
            e.printStackTrace()
            markIdle()
            showNext()
        }
    }


    /**
     * 关键字高亮并替换表情
     */
    private fun highlightText(str: String, texts: List<HighLightBean>?): SpannableString {
        // An empty or null highlight list returns plain text, and emoji replacement runs inside
        // the per-keyword loop, so emoji codes become images only when at least one highlight has
        // non-empty content.
        val string = SpannableString(str)
        if (texts.isNullOrEmpty()) return string
        texts.forEach {
            if (!TextUtils.isEmpty(it.content)) {
                // Escaping makes the keyword match literally, so a keyword like "1+1" matches that
                // text rather than being read as a pattern.
                val regex = StringUtil.escapeRegex(it.content)
                val pt = Pattern.compile(regex) //关键字匹配
                val matcher = pt.matcher(str)
                while (matcher.find()) {
                    // Every occurrence of the keyword gets its own span; a colour that parses to
                    // 0, such as an empty string or "00000000", leaves that occurrence unstyled
                    // and not clickable.
                    parseColor(it.color).takeIf { color -> color != 0 }?.let { color ->
                        string.setSpan(object : ClickableSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = color //设置文本颜色
                                ds.isUnderlineText = false //去掉下划线
                            }

                            // Only opens the keyword's own URL when it is non-empty, and swallows
                            // routing errors so a bad link does not escape the click.
                            override fun onClick(widget: View) {
                                if (!TextUtils.isEmpty(it.url)) {
                                    try {
                                        DeepLinkRouter.handleLink(it.url, null)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                }
                // Matches emoji codes over the whole message, not just inside keywords; a code
                // whose drawable fails to load stays as text.
                val emoMatcher = EmojiPattern.pattern().matcher(str)
                while (emoMatcher.find()) {
                    val start = emoMatcher.start()
                    val end = emoMatcher.end()
                    val emoText = str.substring(start, end)
                    val drawable: Drawable? = EmojiDrawableLoader.load(
                        MainApplication.getAppContext(),
                        emoText,
                        0.25f
                    )
                    if (drawable != null) {
                        string.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
        return string
    }

    /**
     * Accepts colours with or without a leading '#': "FF0000" becomes "#FF0000", "#FF0000" is
     * passed as is, empty gives 0. An unparsable value throws, which show's catch turns into
     * skipping the message.
     */
    private fun parseColor(text: String): Int {
        return text.takeIf { !TextUtils.isEmpty(text) }?.let {
            //文字颜色
            if (!it.contains("#")) {
                Color.parseColor("#$it")
            } else {
                Color.parseColor(it)
            }
        } ?: 0
    }

    /**
     * The background falls back to a bundled drawable when no image URL is given. A missing icon
     * uses INVISIBLE so its space is kept, while a missing message uses GONE and collapses.
     */
    private fun bindNormal(content: FloatScreenMsgAttachment, activity: Activity?) {
        //背景图
        if (!content.bg_image.isNullOrEmpty()) {
            ImageLoaderHolder.getInstance()
                .load(activity, normalBinding?.bgIv, content.bg_image, EmptyOptions())
        } else {
            normalBinding?.bgIv?.setImageResource(R.drawable.home_img_pp)
        }
        //图标
        normalBinding?.ivIcon?.let {
            val visibility: Int = if (!TextUtils.isEmpty(content.icon)) {
                ImageLoaderHolder.getInstance()
                    .load(activity, it, content.icon, EmptyOptions())
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            it.visibility = visibility
        }
        //文本
        normalBinding?.tvMessage?.let {
            val visibility: Int = if (!TextUtils.isEmpty(content.message)) {
                it.text = highlightText(content.message, content.hl_texts)
                View.VISIBLE
            } else {
                View.GONE
            }
            it.visibility = visibility
        }
        // The banner is clickable only when a schema is present; the click both records a click
        // event and routes the schema. Otherwise any listener is cleared.
        if (!TextUtils.isEmpty(content.schema)) {
            normalBinding?.csContent?.setOnClickListener {
                EventTracker.trackClick(activity, -272L, 10)
                DeepLinkRouter.handleLink(content.schema, null)
            }
        } else {
            normalBinding?.csContent?.setOnClickListener(null)
        }
    }

    /**
     * Unlike bindNormal, the message is set without an emptiness check, and both avatars are
     * loaded even when twinAvatar is null.
     */
    private fun bindTwin(
        content: FloatScreenMsgAttachment?,
        twinAvatar: TwinAvatar?,
        activity: Activity?
    ) {
        content?.let {
            if (!it.bg_image.isNullOrEmpty()) {
                ImageLoaderHolder.getInstance()
                    .load(activity, twinBinding?.bgImage, it.bg_image, EmptyOptions())
            } else {
                twinBinding?.bgImage?.setImageResource(R.drawable.home_img_pp)
            }
            ImageLoaderHolder.getInstance().load(
                activity,
                twinBinding?.firstAvatar,
                twinAvatar?.firstAvatar,
                AvatarOptions()
            )
            ImageLoaderHolder.getInstance().load(
                activity,
                twinBinding?.secondAvatar,
                twinAvatar?.secondAvatar,
                AvatarOptions()
            )
            twinBinding?.desc?.text = highlightText(it.message, it.hl_texts)
        }
    }

    /**
     * Binds the two avatar URLs and the rendered message to the named keys of the SVGA animation;
     * a missing avatar is passed as an empty string rather than skipped.
     */
    fun buildBlindImage(attachment: BlindFloatScreenMsgAttachment): SVGADynamicEntity {
        val builder = SVGADynamicEntity()
        builder.setDynamicImage(attachment.blind_avatar_one ?: "", "psd_44")
        builder.setDynamicImage(attachment.blind_avatar_two ?: "", "psd_40")
        val msg = attachment.message
        val hlTexts = attachment.hl_texts
        drawText(
            builder,
            msg,
            hlTexts,
            "img_336"
        )
        return builder
    }


    private fun drawText(
        builder: SVGADynamicEntity,
        msg: String,
        hlTexts: List<HighLightBean>,
        tag: String
    ) {
        // Text is drawn white at 26 px through ViewUtils' highlight builder, and the resulting
        // layout replaces the animation content under the given key.
        val textPaint = TextPaint()
        textPaint.color = 0xFFFFFFFF.toInt()
        textPaint.textSize = 26f
        val text = ViewUtils.buildHighlightText(
            MainApplication.getAppContext(),
            msg,
            hlTexts,
            R.color.white,
            null
        )
        val layout = StaticLayout(
            text,
            textPaint,
            0,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        )
        builder.setDynamicText(layout, tag)
    }

    /**
     * The view is added first and the animation is built inside post so the text and its frame
     * have been measured before their widths are read.
     */
    private fun animateNormal(container: ViewGroup, content: FloatScreenMsgAttachment) {
        normalBinding?.tvMessage?.translationX = 0f //需要重置，否则无动画
        container.addView(normalBinding?.root, marginParams)
        container.post {
            val animatorHorizontalIn = ObjectAnimator.ofFloat(
                normalBinding?.root,
                "translationX",
                screenWidth,
                0f
            ).apply {
                duration = 1000 //入场时间
            }
            val animatorHorizontalOut = ObjectAnimator.ofFloat(
                normalBinding?.root,
                "translationX",
                0f,
                -screenWidth
            ).apply {
                duration = 1000 //出场时间
            }
            // Slide-out waits for both the slide-in and a delay counted from the set's start, so
            // it begins at the larger of 1000 ms and duration_ms; with duration_ms 3000, the
            // banner is gone at 4000 ms.
            AnimatorSet().run {
                //文本滚动超出宽度不全  屏幕中间显示文字 且左滑
                var builder = play(animatorHorizontalOut)
                    .after(animatorHorizontalIn)
                    .after(content.duration_ms.toLong())//+出现的时间播放出场动画
                val tvWidth = normalBinding?.tvMessage?.measuredWidth ?: 0
                val csWidth = normalBinding?.containerFl?.measuredWidth ?: 0
                // When the text is wider than its frame it scrolls left by the overflow, e.g. 900
                // px text in a 600 px frame moves 300 px over 2500 ms after a 1000 ms wait, and
                // slide-out then also waits for that scroll, starting no earlier than 3500 ms.
                if (tvWidth > csWidth) {
                    val horizontalIn = ObjectAnimator.ofFloat(
                        normalBinding!!.tvMessage,
                        "translationX",
                        0f,
                        -(tvWidth - csWidth).toFloat()
                    ).apply {
                        interpolator = LinearInterpolator()
                        duration = 2500 //滚动时间
                        startDelay = 1000 //等待入场后播放
                    }
                    builder = builder.after(horizontalIn)
                }
                val layoutParams = normalBinding?.tvMessage?.layoutParams
                if (layoutParams is FrameLayout.LayoutParams) {
                    // Start gravity puts the text's first character at the frame edge so the
                    // scroll reveals the rest; shorter text is centred instead.
                    layoutParams.gravity = if (tvWidth > csWidth) Gravity.START else Gravity.CENTER
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        normalBinding?.root?.visibility = View.VISIBLE //动画开始时显示
                    }

                    // The banner is removed and the queue advanced only when the whole set,
                    // including any scroll, has ended.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        container.removeView(normalBinding?.root)
                        markIdle()
                        showNext()
                    }
                })
                start()
            }
        }

    }

    /**
     * Same timing and overflow scrolling as animateNormal, applied to the twin description inside
     * its scroll frame.
     */
    private fun animateTwinScroll(container: ViewGroup, content: FloatScreenMsgAttachment) {
        twinBinding?.desc?.translationX = 0f//需要重置，否则无动画
        container.addView(twinBinding?.root, marginParams)
        container.post {
            val animatorHorizontalIn = ObjectAnimator.ofFloat(
                twinBinding?.root,
                "translationX",
                screenWidth,
                0f
            ).apply {
                duration = 1000 //入场时间
            }
            val animatorHorizontalOut = ObjectAnimator.ofFloat(
                twinBinding?.root,
                "translationX",
                0f,
                -screenWidth
            ).apply {
                duration = 1000 //出场时间
            }
            AnimatorSet().run {
                //文本滚动超出宽度不全  屏幕中间显示文字 且左滑
                var builder = play(animatorHorizontalOut)
                    .after(animatorHorizontalIn)
                    .after(content.duration_ms.toLong())//+出现的时间播放出场动画
                val tvWidth = twinBinding?.desc?.measuredWidth ?: 0
                val csWidth = twinBinding?.descScroll?.measuredWidth ?: 0
                if (tvWidth > csWidth) {
                    val horizontalIn = ObjectAnimator.ofFloat(
                        twinBinding?.desc,
                        "translationX",
                        0f,
                        -(tvWidth - csWidth).toFloat()
                    ).apply {
                        interpolator = LinearInterpolator()
                        duration = 2500 //滚动时间
                        startDelay = 1000 //等待入场后播放
                    }
                    builder = builder.after(horizontalIn)
                }
                val layoutParams = twinBinding?.desc?.layoutParams
                if (layoutParams is FrameLayout.LayoutParams) {
                    layoutParams.gravity = if (tvWidth > csWidth) Gravity.START else Gravity.CENTER
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        twinBinding?.root?.visibility = View.VISIBLE //动画开始时显示
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        container.removeView(twinBinding?.root)
                        markIdle()
                        showNext()
                    }
                })
                start()
            }
        }
    }

    /**
     * Nothing is added or played for a null attachment. Otherwise the view is attached first and
     * the SVGA file named by the icon URL is decoded after a post, with the dynamic avatars and
     * text attached once decoding completes.
     */
    private fun animateBlind(
        container: ViewGroup,
        content: BlindFloatScreenMsgAttachment?
    ) {
        content?.let {
            container.addView(blindBinding?.root, marginParams)
            blindBinding?.blindFloatScreenView?.post {
                try {
                SVGAParser.shareParser().decodeFromURL(
                    URL(content.icon),
                    object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            blindBinding?.blindFloatScreenView?.apply {
                                setImageDrawable(
                                    SVGADrawable(
                                        videoItem,
                                        buildBlindImage(content)
                                    )
                                )
                                // Starts playback from the first frame; the callback below decides
                                // when the banner leaves.
                                stepToFrame(0, true)
                                callback = object : SvgaPlayCallback() {
                                    // A pause only clears the gate, leaving the view attached and
                                    // not advancing, so a later enqueue can start another banner.
                                    override fun onPause() {
                                        markIdle()
                                    }

                                    override fun onQueueEmpty() {
                                    }

                                    // Normal end of playback: the banner is removed and the next
                                    // message shown.
                                    override fun onFinished() {
                                        super.onFinished()
                                        container.removeView(blindBinding?.root)
                                        markIdle()
                                        showNext()
                                    }
                                }
                            }
                        }

                        // Removes the view, releases the queue and advances without setting any
                        // image.
                        override fun onError() {
                            container.removeView(blindBinding?.root)
                            markIdle()
                            showNext()
                        }
                    }
                )
                } catch (e: Exception) {
                    e.printStackTrace()
                    container.removeView(blindBinding?.root)
                    markIdle()
                    showNext()
                }
            }
        }
    }
}
