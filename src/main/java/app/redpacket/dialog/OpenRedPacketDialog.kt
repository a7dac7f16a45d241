/*
 * Shows a full-screen dialog that lets the user open a red packet. It shows the sender's name and
 * avatar. A tap on the open image starts an endless spin and, after a random delay, asks the
 * presenter to open the packet. The presenter answers through showOpenRedPacket or showError, and
 * both stop the spin. A non-null result shows the expiry toast or navigates to the detail page,
 * then notifies the optional listener and closes. The companion show() dismisses any earlier
 * instance found under the class-name tag before adding a new one.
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
import app.common.ui.showToast
import app.image.ImageLoaderHolder
import app.redpacket.presenter.OpenRedPacketPresenter
import app.redpacket.view.OpenRedPacketView
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.OpenRedPacketInfoBean
import cn.lannenia.peanut.bean.RedPacketInfoBean
import app.ui.binding.DialogOpenRedPacketBinding
import java.util.concurrent.ThreadLocalRandom

/**
 * Every constructor parameter has a default, so Kotlin also emits the no-argument constructor that
 * the fragment framework uses to recreate the dialog. A dialog recreated that way holds an empty
 * bean and no listener.
 */
class OpenRedPacketDialog(
    val mBean: RedPacketInfoBean = RedPacketInfoBean(),
    private val openListener: OpenListener? = null
) : BaseMvpPageFragment<OpenRedPacketPresenter, OpenRedPacketView>(),
    OpenRedPacketView {

    private val mOpenRedPacketBinding by lazy { DialogOpenRedPacketBinding.inflate(layoutInflater) }
    private val rotationAnimator by lazy {
        // Turns the open image once every 800 ms around its vertical axis and repeats until it is
        // cancelled.
        ObjectAnimator.ofFloat(mOpenRedPacketBinding.redOpenIv, "rotationY", 0f, 360f).apply {
            duration = 800
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }
    }

    override fun getPresenterClass(): Class<OpenRedPacketPresenter> {
        return OpenRedPacketPresenter::class.java
    }

    override fun getViewClass(): Class<OpenRedPacketView> {
        return OpenRedPacketView::class.java
    }

    override fun getLayoutResId() = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return mOpenRedPacketBinding.root
    }

    /** Restored (after a rotation) without its packet and listener, which are not saved: it closes at once. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mOpenRedPacketBinding.closeIv.setOnClickListener {
            dismiss()
        }

        mOpenRedPacketBinding.userNameTv.text = mBean.nick_name
        ImageLoaderHolder.getInstance().loadImage(requireContext(), mOpenRedPacketBinding.avatarIv, mBean.avatar)
        // The delay is drawn once per view creation, from 1000 to 1999 ms. At 1500 ms the image
        // turns about 1.9 times before the request goes out.
        val millis = ThreadLocalRandom.current().nextInt(1000, 2000)
        mOpenRedPacketBinding.redOpenIv.setOnClickListener {
            // Disabling the image stops further taps from scheduling duplicate open requests.
            it.isEnabled = false
            rotationAnimator.start()
            it.postDelayed({
                presenter.openRedPacket(mBean.id)
            }, millis.toLong())
        }
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.CENTER
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun showOpenRedPacket(openRPI: OpenRedPacketInfoBean?) {
        rotationAnimator.cancel()

        if (openRPI != null) {
            // Status 0 only shows the past-due hint. Any other status sends the packet, the amount
            // and the status to the detail route.
            if (openRPI.status == 0) {
                showToast(getString(R.string.red_packet_past_due_hint))
            } else {
                val bundle = Bundle()
                bundle.putParcelable("red_packet_info", mBean)
                bundle.putInt("red_packet_diamond_number", openRPI.amount)
                bundle.putInt("RED_PACKET_STATUS", openRPI.status)
                app.deeplink.NavigationHelper.navigateTo("/chat/red_packet_detail", bundle)
            }
            // This runs for every non-null result, status 0 included, just before the dialog
            // closes.
            openListener?.onRedPacketOpened(mBean, openRPI.amount, openRPI.status)
            dismiss()
        } else {
            // A null result shows the error toast and leaves the dialog open.
            showToast(getString(R.string.server_error))
        }
    }

    override fun showError(errorStr: String?) {
        rotationAnimator.cancel()
        showToast(errorStr ?: getString(R.string.server_error))
    }

    override fun onDestroyView() {
        rotationAnimator.cancel()
        super.onDestroyView()
    }

    interface OpenListener {
        fun onRedPacketOpened(redPacketInfo: RedPacketInfoBean, amount: Int, status: Int)
    }

    companion object {

        fun show(mBean: RedPacketInfoBean, mFragmentManager: FragmentManager, openListener: OpenListener?) {
            // Finds a dialog of this class already added under the same tag and dismisses it
            // without needing saved state, so the new one takes its place.
            val dialog = mFragmentManager.findFragmentByTag(OpenRedPacketDialog::class.java.name)
                    as? OpenRedPacketDialog
            dialog?.dismissAllowingStateLoss()

            val rpDialog = OpenRedPacketDialog(mBean, openListener)
            // show() commits a fragment transaction, which throws IllegalStateException once the
            // manager has saved its state. The exception is caught here and only printed.
            try {
                rpDialog.show(mFragmentManager, OpenRedPacketDialog::class.java.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

}
