/*
 * Shows the newer full-screen dialog for claiming a red packet. It uses the same presenter and the
 * same result handling as the older dialog. It also shows a title with a fallback, sizes a spacer
 * to the status bar, plays an SVGA background decoded from assets, and in onStart switches to dark
 * status-bar text with a hidden navigation bar. A tap on the open image disables it, starts an
 * endless spin and, after a random delay, asks the presenter to open the packet. The companion
 * show() requires a non-null listener and replaces any earlier instance found under the class-name
 * tag.
 */
package app.redpacket.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import app.base.fragment.BaseMvpPageFragment
import app.core.common.StatusBarUtils
import app.common.ui.showToast
import app.redpacket.presenter.OpenRedPacketPresenter
import app.redpacket.view.OpenRedPacketView
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.OpenRedPacketInfoBean
import cn.lannenia.peanut.bean.RedPacketInfoBean
import app.ui.binding.NewOpenRedPacketBinding
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.util.concurrent.ThreadLocalRandom

/**
 * 红包领取弹窗（新样式）
 */
class RedPacketOpenDialog(
    val mBean: RedPacketInfoBean = RedPacketInfoBean(),
    private val openListener: OpenListener? = null,
) : BaseMvpPageFragment<OpenRedPacketPresenter, OpenRedPacketView>(), OpenRedPacketView {

    /**
     * The binding is inflated lazily on first use in onCreateView, and the rotation animator and
     * every later view access reuse it.
     */
    private val mNewOpenRedPacketBinding by lazy { NewOpenRedPacketBinding.inflate(layoutInflater) }
    private val rotationAnimator by lazy {
        // Spins the open image every 800 ms until it is cancelled. showOpenRedPacket, showError
        // and onDestroyView each cancel it.
        ObjectAnimator.ofFloat(mNewOpenRedPacketBinding.redOpenIv, "rotationY", 0f, 360f).apply {
            duration = 800
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }
    }

    override fun getLayoutResId() = 0

    override fun getPresenterClass(): Class<OpenRedPacketPresenter> {
        return OpenRedPacketPresenter::class.java
    }

    override fun getViewClass(): Class<OpenRedPacketView> {
        return OpenRedPacketView::class.java
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return mNewOpenRedPacketBinding.root
    }

    /** Restored (after a rotation) without its packet and listener, which are not saved: it closes at once. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val statusBarHeight = StatusBarUtils.getStatusBarHeight(requireContext())
        // The spacer gets the device's status-bar height during onViewCreated, before the first
        // layout pass, so the first layout already uses the new height.
        mNewOpenRedPacketBinding.viewStatusBar.layoutParams.height = statusBarHeight

        mNewOpenRedPacketBinding.closeIv.setOnClickListener {
            dismiss()
        }

        // The delay is drawn once per view creation, from 1000 to 1999 ms. At 1200 ms the image
        // turns one and a half times before the request is sent.
        val millis = ThreadLocalRandom.current().nextInt(1000, 2000)
        // Both null and empty titles fall back to the red_hint string resource.
        val titleText = if (mBean.t.isNullOrEmpty()) getString(R.string.red_hint) else mBean.t
        mNewOpenRedPacketBinding.titleTv.text = titleText

        mNewOpenRedPacketBinding.redOpenIv.setOnClickListener {
            // Disabling the image stops further taps from scheduling duplicate open requests.
            it.isEnabled = false
            rotationAnimator.start()
            it.postDelayed({
                presenter.openRedPacket(mBean.id)
            }, millis.toLong())
        }

        val svgaParser = SVGAParser(requireContext())
        // The background only starts once decoding completes. If decoding fails, the view is
        // simply left without that animation.
        svgaParser.decodeFromAssets("red_packet_dialog_bg.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                mNewOpenRedPacketBinding.redPacketBgDressSvga.setImageDrawable(SVGADrawable(videoItem))
                mNewOpenRedPacketBinding.redPacketBgDressSvga.startAnimation()
            }

            override fun onError() {
                // 背景动画加载失败时不做处理
            }
        })
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.CENTER
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, each time the dialog becomes visible, so the bar settings are applied
        // again after it returns from the background.
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0f)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
    }

    override fun showOpenRedPacket(openRPI: OpenRedPacketInfoBean?) {
        rotationAnimator.cancel()

        if (openRPI != null) {
            // Status 0 only shows the past-due toast. Any other status opens the detail route with
            // the packet, the amount and the status.
            if (openRPI.status == 0) {
                showToast(getString(R.string.red_packet_past_due_hint))
            } else {
                val bundle = Bundle()
                bundle.putParcelable("red_packet_info", mBean)
                bundle.putInt("red_packet_diamond_number", openRPI.amount)
                bundle.putInt("RED_PACKET_STATUS", openRPI.status)
                app.deeplink.NavigationHelper.navigateTo(
                    "/chat/red_packet_detail",
                    bundle
                )
            }
            // The listener hears about every non-null result, status 0 included, before the dialog
            // closes. A null result instead shows a toast and keeps the dialog open.
            openListener?.onRedPacketOpened(mBean, openRPI.amount, openRPI.status)
            dismiss()
        } else {
            showToast(getString(R.string.server_error))
        }
    }

    override fun showError(errorStr: String?) {
        rotationAnimator.cancel()
        showToast(errorStr ?: getString(R.string.server_error))
    }

    override fun onDestroyView() {
        // Clears the SVGA view's animation and stops the spin before the views are torn down.
        mNewOpenRedPacketBinding.redPacketBgDressSvga.clearAnimation()
        rotationAnimator.cancel()
        super.onDestroyView()
    }

    interface OpenListener {
        fun onRedPacketOpened(redPacketInfo: RedPacketInfoBean, amount: Int, status: Int)
    }

    companion object {

        fun show(
            mBean: RedPacketInfoBean,
            mFragmentManager: FragmentManager,
            listener: OpenListener,
        ) {
            // Finds an earlier dialog of this class under the shared tag and dismisses it without
            // needing saved state, so the new one replaces it.
            val dialog = mFragmentManager.findFragmentByTag(
                RedPacketOpenDialog::class.java.name
            ) as? RedPacketOpenDialog
            dialog?.dismissAllowingStateLoss()

            val rpDialog = RedPacketOpenDialog(mBean, listener)
            // show() commits a fragment transaction, which throws IllegalStateException once the
            // manager's state is saved. The exception is caught and only printed.
            try {
                rpDialog.show(mFragmentManager, RedPacketOpenDialog::class.java.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
