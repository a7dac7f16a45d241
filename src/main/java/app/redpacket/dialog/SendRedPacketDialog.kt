/*
 * Presents a bottom dialog for sending a red packet of diamonds into a voice room. On view
 * creation it wires click and text listeners, fills the preset amount and time grids, requests the
 * wallet and registers diamondObserver, which onDestroyView removes again. Typing or picking an
 * amount and a count enables the send button, and onClick checks the limits before passing a
 * SendRedPacketBody to the presenter. The presenter reports back through showRedPacketInfo, which
 * notifies the listener and closes the dialog. receiveSecond is the state shared between the time
 * grid and the send step.
 */
package app.redpacket.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import app.base.fragment.BaseMvpPageFragment
import app.common.ui.InitInfoManager
import app.common.ui.toShortCount as formatLargeNumber
import app.common.ui.showFragmentMessage
import g.d.e.n.watcher.EditableTextWatcher
import app.net.ApiCallback
import app.prefs.UserManager
import app.redpacket.presenter.SendRedPacketPresenter
import app.redpacket.view.RedPacketInfoView
import app.social.gift.GiftRequests
import app.ui.binding.VoiceSendRedPacketDialogBinding
import app.voiceroom.dialog.RechargeDialog
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.RedPacketInfoBean
import cn.lannenia.peanut.bean.SendRedPacketBody
import cn.lannenia.peanut.bean.WalletBean
import cn.lannenia.peanut.module.voiceroom.module.redpacket.adapter.AmountListAdapter
import cn.lannenia.peanut.module.voiceroom.module.redpacket.adapter.TimeListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.Observer

/**
 * roomId and roomName are copied unchanged into the send body, and listener only hears about
 * successful sends.
 */
class SendRedPacketDialog(
    private val roomId: Long = 0,
    private val roomName: String = "",
    private val listener: SendSuccessListener? = null
) :
    BaseMvpPageFragment<SendRedPacketPresenter, RedPacketInfoView>(), RedPacketInfoView,
    View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Seconds picked in the time grid. setupRecyclerViews sets it to the first preset, onItemClick
     * changes it, and onClick copies it into receive_second.
     */
    private var receiveSecond = 0
    /**
     * Lazy, so onCreateView and every handler share the one view tree inflated on first access.
     */
    private val binding: VoiceSendRedPacketDialogBinding by lazy {
        VoiceSendRedPacketDialogBinding.inflate(
            layoutInflater
        )
    }

    override fun getPresenterClass(): Class<SendRedPacketPresenter>? =
        SendRedPacketPresenter::class.java

    override fun getViewClass(): Class<RedPacketInfoView>? = RedPacketInfoView::class.java

    companion object {
        /**
         * Any dialog already under the class-name tag is dismissed first, so the manager holds one
         * of these at a time. A failure while showing is printed rather than thrown.
         */
        fun show(
            roomId: Long,
            roomName: String,
            manager: FragmentManager,
            listener: SendSuccessListener?
        ) {
            val dialog = manager.findFragmentByTag(
                SendRedPacketDialog::class.java.name
            ) as? SendRedPacketDialog
            dialog?.dismissAllowingStateLoss()
            val sendRedPacketDialog = SendRedPacketDialog(roomId, roomName, listener)
            try {
                sendRedPacketDialog.show(manager, SendRedPacketDialog::class.java.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The callback only stores the diamond count in UserManager, and the balance text is redrawn
     * by diamondObserver rather than here.
     */
    fun fetchWallet() {
        GiftRequests.getWallet(context, this, WalletCallback())
    }

    /**
     * The button is enabled only when both fields are non-blank after trimming, so "  " counts as
     * empty. Range checks wait for onClick, and the colour change is skipped while no context is
     * attached.
     */
    fun updateSendButton() {
        val diamond = binding.diamondNumberEt.text.toString().trim()
        val number = binding.redPacketNumberEt.text.toString().trim()
        if (TextUtils.isEmpty(diamond)
            || TextUtils.isEmpty(number)
        ) {
            binding.sendRedPacketTv.isEnabled = false
            binding.sendRedPacketTv.isSelected = false
            context?.let {
                binding.sendRedPacketTv.setTextColor(ContextCompat.getColor(it, R.color.color_828282))
            }
        } else {
            binding.sendRedPacketTv.isEnabled = true
            binding.sendRedPacketTv.isSelected = true
            context?.let {
                binding.sendRedPacketTv.setTextColor(ContextCompat.getColor(it, R.color.white))
            }
        }
    }

    /**
     * Every bean's isSelect is cleared first, so no amount starts selected whatever flags the
     * shared lists carry. In the time grid only the first preset is then marked, so a send without
     * touching that grid uses its seconds. This fragment handles item clicks for both grids and
     * tells them apart by adapter type.
     */
    fun setupRecyclerViews() {
        val amountInfoList = InitInfoManager.getRedPacketAmountInfos()
        for (bean in amountInfoList) {
            bean.isSelect = false
        }
        binding.numberRv.layoutManager = GridLayoutManager(context, 4)
        val amountListAdapter = AmountListAdapter(amountInfoList)
        binding.numberRv.adapter = amountListAdapter
        amountListAdapter.onItemClickListener = this

        val timeInfoList = InitInfoManager.getRedPacketTimeInfos()
        for (bean in timeInfoList) {
            bean.isSelect = false
        }
        timeInfoList[0].isSelect = true
        receiveSecond = timeInfoList[0].second
        binding.timeRv.layoutManager = GridLayoutManager(context, 4)
        val timeListAdapter = TimeListAdapter(timeInfoList)
        binding.timeRv.adapter = timeListAdapter
        timeListAdapter.onItemClickListener = this
    }

    /**
     * Both watchers rerun updateSendButton on every change, including the setText done when an
     * amount preset is tapped.
     */
    fun addListeners() {
        binding.sendRedPacketTv.setOnClickListener(this)
        binding.redPacketTitleTv.setOnClickListener(this)
        binding.llCharge.setOnClickListener(this)
        binding.diamondNumberEt.addTextChangedListener(object : EditableTextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSendButton()
            }
        })
        binding.redPacketNumberEt.addTextChangedListener(object : EditableTextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSendButton()
            }
        })
    }

    /**
     * super.onSuccess runs before the diamond count is written to UserManager.
     */
    class WalletCallback : ApiCallback<WalletBean>() {
        override fun onSuccess(walletBean: cn.lannenia.peanut.bean.WalletBean) {
            super.onSuccess(walletBean)
            UserManager.setDiamond(walletBean.diamond)
        }
    }

    /**
     * Ignores its arguments and rereads the count from UserManager, shortening it with
     * formatLargeNumber.
     */
    private val diamondObserver = Observer { _, _ ->
        binding.tvDiamondCount.text = UserManager.getDiamond().formatLargeNumber()
    }

    /**
     * Pairs with the addObserver call in onViewCreated, so the observer is not left registered
     * once this view is destroyed.
     */
    override fun onDestroyView() {
        UserManager.deleteObserver(diamondObserver)
        super.onDestroyView()
    }

    /**
     * Send checks run in order: amount from 1 to the configured maximum, count from 1 to 50, then
     * amount at least count. For example, amount 10 with count 20 shows a hint and sends nothing,
     * while 20 and 20 passes. Each failure shows a message and returns before posting.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.send_red_packet_tv -> {
                val diamond = binding.diamondNumberEt.text.toString().toInt()
                if (diamond < 1) {
                    showFragmentMessage(this, getString(R.string.text_min_amount))
                    return
                } else if (diamond > InitInfoManager.getRedPacketMaxAmount()) {
                    showFragmentMessage(
                        this,
                        getString(R.string.text_max_amount, InitInfoManager.getRedPacketMaxAmount())
                    )
                    return
                }
                val number = binding.redPacketNumberEt.text.toString().toInt()
                if (number < 1) {
                    showFragmentMessage(
                        this, getString(R.string.textred_packet_number_min)
                    )
                    return
                } else if (number > 50) {
                    showFragmentMessage(
                        this, getString(R.string.textred_packet_number_max)
                    )
                    return
                }
                if (diamond < number) {
                    showFragmentMessage(this, getString(R.string.text_red_packet_number_min_hint))
                    return
                }
                val body = SendRedPacketBody()
                body.amount = diamond
                body.number = number
                body.receive_second = receiveSecond
                body.room_id = roomId
                body.room_name = roomName
                presenter.postSendRedPacket(body)
            }

            // Opens AnswerTextDialog on the activity's fragment manager, and does nothing while
            // detached.
            R.id.red_packet_title_tv -> {
                activity?.supportFragmentManager?.let {
                    AnswerTextDialog().show(
                        it,
                        AnswerTextDialog::class.java.simpleName
                    )
                }
            }

            R.id.ll_charge -> {
                RechargeDialog.show(
                    this.activity!!.supportFragmentManager
                )
            }
        }
    }

    /**
     * Selection is single: only the clicked position keeps isSelect. Tapping an amount writes it
     * into the diamond field, whose watcher then refreshes the button. Tapping a time sets
     * receiveSecond, falling back to 0 when the item is null. notifyDataSetChanged then redraws
     * the whole tapped grid.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter == null) return
        if (adapter is AmountListAdapter) {
            for ((index, bean) in adapter.data.withIndex()) {
                bean.isSelect = position == index
            }
            if (adapter.getItem(position) != null) {
                val item = adapter.getItem(position)!!
                binding.diamondNumberEt.setText(item.amount.toString())
            }
        } else if (adapter is TimeListAdapter) {
            for ((index, bean) in adapter.data.withIndex()) {
                bean.isSelect = position == index
            }
            receiveSecond = adapter.getItem(position)?.second ?: 0
        }
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?
    ): View = binding.root

    /**
     * Applies the base window settings first, then sets windowNoAnimationStyle on the window
     * attributes.
     */
    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.windowAnimations = R.style.windowNoAnimationStyle
    }

    /** Restored (after a rotation) without its room and listener, which are not saved: it closes at once. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * Listeners are attached before the grids are filled, and the observer is registered after the
     * wallet request is sent.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        isCancelable = true
        addListeners()
        setupRecyclerViews()
        fetchWallet()
        UserManager.addObserver(diamondObserver)
    }

    /**
     * The listener is called only for a non-null bean, but the success message and dismiss happen
     * either way.
     */
    override fun showRedPacketInfo(bean: RedPacketInfoBean?) {
        bean?.let { listener?.onSendSuccess(it) }
        showFragmentMessage(this, getString(R.string.send_red_packet_success_hint))
        dismiss()
    }

    override fun getGravity(): Int = 0

    override fun getAnimStyle(): Int = R.style.dialog_bottom_anim

    /**
     * Called with the bean from showRedPacketInfo after the presenter reports a send.
     */
    interface SendSuccessListener {
        fun onSendSuccess(bean: RedPacketInfoBean)
    }
}
