/*
 * Shows a bottom share dialog with buttons for WeChat, Moments and QQ, and tabs of
 * ShareListFragment for private chats and friends. Each channel's ShareBean is fetched lazily: the
 * first tap calls share(type, runnable), and on success the result is cached in that channel's
 * field before the runnable performs the share. Later taps run the runnable straight from the
 * cache. isSharing blocks a second request while one is in flight. The in-app path is driven
 * through the dialog-scoped ShareViewModel. After each share, a tip message is posted to the voice
 * room, at most once per minute.
 */
package app.voiceroom.dialog

import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.dialog.BaseDialogFragment
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.ui.tab.FragmentTabAdapter
import app.ui.tab.TabPagerBuilder
import app.core.common.stat.EventTracker
import app.common.ui.getAppDimension
import app.common.ui.showFragmentMessage
import app.image.request.ImageRequestFactory
import app.prefs.UserManager
import app.qchat.starhome.ShareListFragment
import app.share.QqShareHelper
import app.share.ShareHelper
import app.ui.binding.DialogShareRoomBinding
import app.ui.indicator.IndicatorHelper
import app.voiceroom.ui.ShareViewModel
import app.voiceroom.ui.VoiceRoomApi
import app.voiceroom.ui.VoiceRoomManager
import cn.mgg.planet.R
import cn.lannenia.common.bean.HighLightBean
import cn.lannenia.im.custom.command.ChatRoomMultiTipAttachment
import cn.lannenia.peanut.bean.room.ShareBean
import com.tencent.tauth.DefaultUiListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.util.ArrayList

/**
 * 分享弹窗
 */
class ShareDialog : BaseDialogFragment() {

    private lateinit var shareBinding: DialogShareRoomBinding
    /**
     * elapsedRealtime() in milliseconds of the last tip sent, used by the one-minute throttle.
     */
    private var lastTipTime = 0L
    /**
     * The four bean fields cache per-channel share data filled by share(). Once non-null, that
     * channel shares without another request.
     */
    private var wxBean: ShareBean? = null
    private var pyqBean: ShareBean? = null
    private var qqBean: ShareBean? = null
    private var appBean: ShareBean? = null
    /**
     * True while a getShareInfo request is pending. It is reset on both success and failure, so a
     * failed request can be retried with another tap.
     */
    private var isSharing = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        shareBinding = DialogShareRoomBinding.inflate(inflater)
        return shareBinding.root
    }

    override fun configureWindow(layoutParams: WindowManager.LayoutParams) {
        super.configureWindow(layoutParams)
        // Height is 78% of the screen, e.g. 2000 px tall gives (2000 * 0.78).toInt() = 1560 px.
        layoutParams.height = (resources.displayMetrics.heightPixels * 0.78).toInt()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.trackView(requireContext(), -620, 25)
        shareBinding.apply {
            // The WeChat, Moments and QQ buttons follow the same pattern: fetch then share on the
            // first tap, share directly afterwards.
            shareWeixinIv.setOnClickListener {
                EventTracker.trackClick(requireContext(), -621, 25)
                if (null == wxBean) {
                    share("WX", wxRunnable)
                } else {
                    wxRunnable.run()
                }
            }
            sharePyqIv.setOnClickListener {
                EventTracker.trackClick(requireContext(), -622, 25)
                if (null == pyqBean) {
                    share("PYQ", pyqRunnable)
                } else {
                    pyqRunnable.run()
                }
            }
            shareQqIv.setOnClickListener {
                EventTracker.trackClick(requireContext(), -623, 25)
                if (null == qqBean) {
                    share("QQ", qqRunnable)
                } else {
                    qqRunnable.run()
                }
            }
            // Titles are paired with datas by index. The title array must have at most two
            // entries, or datas[index] throws IndexOutOfBoundsException.
            val titles = resources.getStringArray(R.array.share_titles).toList()
            val datas = listOf("PRIVATE_CHAT", "FRIEND")
            IndicatorHelper.bindTitlesStyled(
                requireContext(),
                indicator,
                viewPager,
                titles,
                false,
                R.color.white,
                R.color.color_9ea0b1,
                R.color.color_white,
                getAppDimension(5),
                Typeface.DEFAULT_BOLD,
                resources.getDimensionPixelSize(R.dimen.dimen_15_dp),
                false
            )
            val builder = TabPagerBuilder(requireContext())
            titles.forEachIndexed { index, title ->
                val bundle = Bundle()
                bundle.putString("SHARE_LIST_TYPE", datas[index])
                bundle.putInt("COME_FROM_TYPE", 1)
                builder.add(title, ShareListFragment::class.java, bundle)
            }
            viewPager.adapter = FragmentTabAdapter(childFragmentManager, builder.build())
            // The observer is bound to the dialog's lifecycle. Every true emission starts a new
            // APP request, even when appBean is already cached.
            ViewModelProvider(this@ShareDialog)[ShareViewModel::class.java].isOpenLiveData.observe(
                this@ShareDialog,
                Observer {
                    if (it) {
                        share("APP", appRunnable)
                    }
                })
        }
    }

    private fun sendShareTipMessage() {
        // Throttle example: last tip at 100000 ms and now 150000 ms gives 50000 < 60000, so the
        // method returns. At 160001 ms the tip is sent and lastTipTime is updated.
        val nowTime = SystemClock.elapsedRealtime()
        if (nowTime - lastTipTime < 60 * 1000) return
        lastTipTime = nowTime
        val title = getString(R.string.share_room_msg_holder, UserManager.getNickName())
        val list = ArrayList<HighLightBean>()
        // A single highlight span covering the nickname, with a colour and a link carrying the
        // current uid.
        list.add(HighLightBean().apply {
            this.content = UserManager.getNickName()
            this.color = "#7BC0FF"
            this.url = "wlpeanut://trend/user?uid=${UserManager.getUid()}"
        })
        VoiceRoomManager.getInstance().sendAttachment(ChatRoomMultiTipAttachment(title, list))
    }

    /**
     * type decides which cache field a success fills. An unrecognised type stores nothing, but the
     * runnable still runs. On failure nothing is cached and the runnable is skipped.
     */
    fun share(type: String, runnable: Runnable?) {
        if (isSharing) {
            showFragmentMessage("正在分享中")
            return
        }
        isSharing = true
        VoiceRoomApi(null, this).getShareInfo(type, object : ApiCallback<ShareBean>() {
            override fun success(data: ShareBean?) {
                super.success(data)
                isSharing = false
                when (type) {
                    "WX" -> {
                        wxBean = data
                    }
                    "QQ" -> {
                        qqBean = data
                    }
                    "PYQ" -> {
                        pyqBean = data
                    }
                    "APP" -> {
                        appBean = data
                    }
                }
                // Runs after the cache field is set, so the runnable's null check sees fresh data.
                // If data came back null, the runnable returns without sharing.
                runnable?.run()
            }

            override fun failure(e: ApiException?) {
                super.failure(e)
                isSharing = false
            }
        })
    }

    private val wxRunnable = Runnable {
        if (wxBean == null) return@Runnable
        // The icon is loaded asynchronously at 100x100, and the actual share happens in
        // onResourceReady. That callback reads wxBean again at callback time.
        ImageRequestFactory.with(requireContext()).asBitmap().load(wxBean!!.share_icon)
            .override(100, 100).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    ShareHelper.getInstance().shareLink(
                        requireContext(),
                        "wx",
                        wxBean!!.share_title,
                        wxBean!!.share_desc,
                        wxBean!!.share_link,
                        resource
                    )
                }
            })
        // Sent right after the image load is queued, without waiting for the share to happen.
        sendShareTipMessage()
    }


    private val pyqRunnable = Runnable {
        if (pyqBean == null) return@Runnable
        // Same flow as WeChat, but with the "pyq" channel and pyqBean.
        ImageRequestFactory.with(requireContext()).asBitmap().load(pyqBean!!.share_icon)
            .override(100, 100).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    ShareHelper.getInstance().shareLink(
                        requireContext(),
                        "pyq",
                        pyqBean!!.share_title,
                        pyqBean!!.share_desc,
                        pyqBean!!.share_link,
                        resource
                    )
                }
            })
        sendShareTipMessage()
    }

    private val qqRunnable = Runnable {
        // QQ is given the icon URL instead of a bitmap, so no image load happens. The tip is sent
        // only when qqBean is non-null.
        qqBean?.apply {
            QqShareHelper.getInstance().shareLink(
                requireActivity(),
                share_title,
                share_desc,
                share_link,
                share_icon,
                DefaultUiListener()
            )
            sendShareTipMessage()
        }
    }

    /**
     * Shares nothing externally. It hands the bean back through ShareViewModel, setting
     * shareBeanLiveData before isAllowedLiveData so that observers of the flag can already read
     * the bean.
     */
    private val appRunnable = Runnable {
        if (appBean == null) return@Runnable
        ViewModelProvider(this@ShareDialog)[ShareViewModel::class.java].let {
            it.shareBeanLiveData.value = appBean
            it.isAllowedLiveData.value = true
        }
        sendShareTipMessage()
    }

    override fun getTheme(): Int {
        return R.style.dialog_bottom_anim
    }

    companion object {
        /**
         * 显示分享弹窗
         */
        fun show(fragmentManager: FragmentManager) {
            // The class name is used as the fragment tag.
            ShareDialog().show(fragmentManager, ShareDialog::class.java.name)
        }

    }
}
