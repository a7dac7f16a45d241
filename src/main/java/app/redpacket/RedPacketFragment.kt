/*
 * Shows one red packet in a full-screen dialog and lets the user open it. The companion show()
 * puts the packet id in the arguments, and onActivityCreated checks that id and asks the presenter
 * for the packet. The presenter answers through showRedPacketInfo, onRedPacketReceived or onError.
 * The binding, the spin animator and the optional callback are shared by every step. Tapping open
 * disables the button, starts the spin and sends a receive request one second later. A success
 * stops the spin, binds the packet again and passes it to the callback; a failure stops the spin
 * and re-enables the button.
 */
package app.redpacket

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.base.ValueCallback
import app.base.fragment.BaseMvpPageFragment
import app.common.ui.EmptyOptions as createEmptyImageOptions
import app.common.ui.getThumbnailUrl
import app.common.ui.showFragmentToast
import app.core.common.net.exception.ApiException
import app.image.ImageLoaderHolder
import app.prefs.UserManager
import app.ui.binding.LayoutRedReceivedInfoBinding
import app.ui.binding.RedPacketInfoBinding
import app.util.format.TimeUtils
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.RedPackageResult

/**
 * app.redpacket.RedPacketFragment
 *
 * @Desc - 处理红包的接收、退款
 */
class RedPacketFragment : BaseMvpPageFragment<RedPacketPresenter, RedPacketView>(), RedPacketView {


    /**
     * Assigned by show(); when null, nobody is told about results. It receives RedPackageItem with
     * 0 after the info loads and with 1 after a successful receive.
     */
    private var callback: ValueCallback<RedPackageItem>? = null
    /**
     * Inflated once per fragment instance on first use, so onCreateView and every bind step work
     * on the same view tree.
     */
    private val binding: RedPacketInfoBinding by lazy {
        RedPacketInfoBinding.inflate(layoutInflater)
    }
    /**
     * Turns the open icon around its Y axis every 800 ms until cancelled. It starts on tap and is
     * cancelled on a result, on an error or when the view is destroyed.
     */
    private val rotationAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(binding.redOpenIv, "rotationY", 0f, 360f).apply {
            duration = 800
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    override fun getPresenterClass() = RedPacketPresenter::class.java
    override fun getViewClass() = RedPacketView::class.java
    /**
     * No layout resource is given because onCreateView returns the binding's root instead.
     */
    override fun getLayoutResId() = 0

    override fun onDestroyView() {
        // Cancelled before super so the endless animation stops driving the icon once the view
        // goes away.
        rotationAnimator.cancel()
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Missing arguments and a missing key both give 0, which counts as an unknown packet.
        val redPacketId: Long = arguments?.getLong("", 0L) ?: 0L
        if (redPacketId == 0L) {
            showFragmentToast(this, R.string.red_inexistence)
            dismiss()
            return
        }
        binding.closeIv.setOnClickListener {
            this.dismiss()
        }
        binding.redOpenIv.setOnClickListener {
            // Disabling the button keeps repeated taps from queuing more receive requests while
            // one is in flight; onError turns it back on.
            it.isEnabled = false
            rotationAnimator.start()
            // The 1000 ms delay lets the spin show before the request goes out with the id read
            // above.
            it.postDelayed({ presenter.receivedRedPacket(redPacketId) }, 1000)
        }
        presenter.getPacketInfo(redPacketId)
    }


    override fun showRedPacketInfo(redPackageResult: RedPackageResult?) {
        // A null result leaves the screen as it is and does not notify the callback.
        if (redPackageResult == null) return

        binding.avatarIv.visibility = View.VISIBLE
        ImageLoaderHolder.getInstance()
            .load(
                context, binding.avatarIv,
                getThumbnailUrl(redPackageResult.send_user?.avatar), createEmptyImageOptions()
            )

        binding.userNameTv.text =
            getString(R.string.red_name_holder, redPackageResult.send_user?.nick_name ?: "")

        bindRedPacket(redPackageResult)
        callback?.accept(RedPackageItem(0, redPackageResult))
    }

    /**
     * Sets the background, open button, title, diamond amount and remark from the packet's state
     * using three checks in order, where later checks override the title and showDiamond. For
     * example, with canOpen false, hasOpen true and refund false, the else branch sets both flags
     * true, the hasOpen check clears showDiamond and sets the title, and so the amount row is
     * hidden while the remark and the received row are shown.
     */
    private fun bindRedPacket(redPackageResult: RedPackageResult) {

        val isFromSelf = redPackageResult.target_user?.uid != UserManager.getUid() // 来自自己

        var showDiamond = false//钻石
        var showRemark = false

        // The open button appears only when the packet can be opened and isFromSelf is false;
        // otherwise it is hidden and its image is cleared.
        if (redPackageResult.canOpen() && !isFromSelf) {
            binding.bgIv.setImageResource(R.drawable.red_bg_open)
            binding.redOpenIv.visibility = View.VISIBLE
            binding.redOpenIv.setImageResource(R.drawable.red_open)
        } else {
            binding.bgIv.setImageResource(R.drawable.red_bg)
            binding.redOpenIv.visibility = View.GONE
            binding.redOpenIv.setImageResource(0)
            // Only this branch sets the waiting title; otherwise the title keeps its old text
            // unless a later check replaces it.
            if (isFromSelf) {
                binding.titleTv.text =
                    getString(
                        R.string.waiting_receive,
                        TimeUtils.formatWithPattern(redPackageResult.update_time, "")
                    )
            }
            showDiamond = true
            showRemark = true
        }

        if (redPackageResult.hasOpen()) {
            binding.titleTv.text = getString(R.string.received)
            showRemark = true
            // The listener fills the received row when the stub inflates, and setting it visible
            // below triggers that, so the listener has to be registered first.
            binding.rVs.setOnInflateListener { _, view ->
                val bind = LayoutRedReceivedInfoBinding.bind(view)
                // If target_user is null, the inflated row stays unfilled.
                redPackageResult.target_user?.let { user ->
                    ImageLoaderHolder.getInstance()
                        .load(
                            context, bind.rAvatarIv,
                            getThumbnailUrl(user.avatar), createEmptyImageOptions()
                        )
                    bind.rNameTv.text = user.nick_name
                    bind.rTimeTv.text =
                        TimeUtils.formatWithPattern(redPackageResult.update_time, "yyyy-MM-dd HH:mm")
                    bind.rDiamondTv.text =
                        redPackageResult.diamonds.toString()
                }
            }
            binding.rVs.visibility = View.VISIBLE
            // For an opened packet, the amount shows in the received row rather than in the top
            // amount line.
            showDiamond = false
        }

        // Refund is checked last, so its title and its amount display win over the received state.
        if (redPackageResult.refund()) {
            showDiamond = true
            binding.titleTv.text = getString(R.string.refund)
            showRemark = true
        }

        if (showDiamond) {
            binding.diamondTv.text = redPackageResult.diamonds.toString()
            binding.diamondTv.visibility = View.VISIBLE
            binding.diamondNameTv.visibility = View.VISIBLE
        } else {
            binding.diamondTv.visibility = View.GONE
            binding.diamondNameTv.visibility = View.GONE
        }

        binding.redTipIv.visibility = if (showRemark) View.VISIBLE else View.GONE

    }

    /**
     * Centres the window and stretches it to the full width and height.
     */
    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.CENTER
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onRedPacketReceived(redPackage: RedPackageResult?) {
        // The spin stops before the null check, so it stops even when the result is empty; an
        // empty result skips the rebind and the callback.
        rotationAnimator.cancel()
        if (redPackage == null) return
        bindRedPacket(redPackage)
        callback?.accept(RedPackageItem(1, redPackage))
    }

    /** A refused or failed receive stops the spin and lets the user tap open again. */
    override fun onError(e: ApiException?) {
        // Doesn't show a message here, because the presenter's failure handler toasts before it
        // calls this.
        rotationAnimator.cancel()
        binding.redOpenIv.isEnabled = true
    }

    companion object {
        /**
         * Any exception thrown while showing is printed and swallowed, so the caller gets no sign
         * of failure.
         */
        fun show(
            manager: FragmentManager,
            packetId: Long,
            callback: ValueCallback<RedPackageItem>?
        ) {
            try {
                val bundle = bundleOf(Pair("", packetId))
                val redPacketFragment = RedPacketFragment()
                redPacketFragment.arguments = bundle
                redPacketFragment.show(
                    manager,
                    app.redpacket.RedPacketSendFragment::class.java.name
                )
                // show() commits a transaction that runs later, so the callback is set before
                // onActivityCreated starts the info request.
                redPacketFragment.callback = callback
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
