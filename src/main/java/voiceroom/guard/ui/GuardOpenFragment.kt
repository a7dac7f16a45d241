/*
 * Lets the user open or renew a guard of one type in the current voice room. onViewCreated reads
 * the guard type, requests page info from the presenter and fills views from VoiceRoomManager's
 * room data. The presenter answers through showOpenGuardInfo, which sets the avatar, hint and pay
 * button and stores the pay type. The pay button posts an open request. A successful result closes
 * the room user list and open-guard dialogs, shows a success dialog, records the type on
 * VoiceRoomManager, sends a chat tip and reloads the info. An error result hides the loading view
 * and handles the insufficient-diamond case.
 */
package voiceroom.guard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.autoclear.AutoClearValues
import app.base.fragment.BaseMvpFragment
import app.common.ui.AvatarOptions as createAvatarOptions
import app.common.ui.showFragmentToast
import app.image.ImageLoaderHolder
import app.prefs.UserManager
import app.voiceroom.dialog.RechargeDialog
import app.voiceroom.dialog.RoomUserListDialog
import app.voiceroom.ui.VoiceRoomManager
import cn.mgg.planet.R
import cn.lannenia.common.bean.HighLightBean
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.im.custom.command.ChatRoomMultiTipAttachment
import cn.lannenia.peanut.bean.guard.GuardPrivilegeBean
import cn.lannenia.peanut.bean.guard.OpenGuardPageInfoBean
import cn.lannenia.peanut.bean.guard.PostPayRoomGuardBean
import app.ui.binding.FragmentOpenRoomGuardChildBinding
import cn.lannenia.peanut.module.voiceroom.mode.guard.adapter.GuardPrivilegeAdapter
import guard.dialog.GuardOpenSuccessDialog
import guard.dialog.OpenRoomGuardDialog
import guard.presenter.OpenGuardPresenter
import guard.view.OpenGuardView

class GuardOpenFragment : BaseMvpFragment<OpenGuardPresenter, OpenGuardView>(), OpenGuardView {

    private val binding: FragmentOpenRoomGuardChildBinding by AutoClearValues.create {
        FragmentOpenRoomGuardChildBinding.inflate(layoutInflater)
    }
    /**
     * Compared against different literals: getSeatLabelColor tests for "SILVER", so any other
     * value, including empty, gets the golden seat label, while the other branches test for
     * "GOLD", so any other value gets the silver wording.
     */
    private var guardType: String = ""
    /**
     * Set only from the server's five_room_pay_type in showOpenGuardInfo. Until then it is empty,
     * and showPayDialog and sendSuccessMessage pick the renewal wording for anything that is not
     * "OPEN".
     */
    private var payType: String = ""

    override fun getPresenterClass(): Class<OpenGuardPresenter> {
        return OpenGuardPresenter::class.java
    }

    override fun getViewClass(): Class<OpenGuardView> {
        return OpenGuardView::class.java
    }

   
    /**
     * first is the seat label text and second is the hex color string used to highlight it in the
     * chat tip.
     */
    private fun getSeatLabelColor(): Pair<String, String> {
        if (guardType == "SILVER") {
            return Pair(getString(R.string.txt_silver_guardian_seat_location), "#cc96b1fe")
        } else {
            return Pair(getString(R.string.txt_golden_guardian_seat_location), "#e6e1bf88")
        }
    }

    /**
     * The loading view shown here is hidden again by onOpenGuardSuccess or showOpenGuardError. The
     * room ids stay null when roomBean or its parts are null.
     */
    private fun postOpenRoomGuard() {
        binding.loadingView.showLoading()
        val info = VoiceRoomManager.getInstance().roomBean
        presenter.postOpenRoomGuard(
            PostPayRoomGuardBean(
                five_room_guard_type = guardType,
                live_record_id = info?.live_record?.live_record_id,
                voice_room_id = info?.voice_room?.voice_room_id
            )
        )
    }


    /**
     * Each part is filled only when its room data is non-null; otherwise the view keeps its layout
     * text.
     */
    private fun bindRoomInfo() {
        val info = VoiceRoomManager.getInstance().roomBean
        info?.voice_room?.voice_room_flag?.let {
            binding.openGuardRoomIdTxt.text = getString(R.string.txt_room_id, it)
        }
        info?.room_owner?.let {
            ImageLoaderHolder.getInstance().loadImage(
                context,
                binding.anchorAvatar,
                it.avatar,
                createAvatarOptions()
            )
            binding.openGuardNameTxt.text = if (isGoldGuard(guardType)) {
                getString(R.string.txt_guard_mine_golden, it.nick_name)
            } else {
                getString(R.string.txt_guard_mine_silver, it.nick_name)
            }
        }
    }


    private fun bindListeners() {
        binding.openGuardPayNowTxt.setOnClickListener {
            postOpenRoomGuard()
        }
    }


    private fun isGoldGuard(data: String): Boolean {
        return data == "GOLD"
    }

    /**
     * 配置列表
     */
    private fun setupPrivilegeList() {
        // Always the same three privileges; isSelect is true for all three for a gold guard and
        // false for all three otherwise.
        val levelPrivilegeInfoList = arrayListOf(
            GuardPrivilegeBean(
                privilegeName = getString(R.string.txt_guard_exclusive_seat),
                privilegeIcon = R.drawable.ic_guard_exclusive_seat,
                isSelect = isGoldGuard(guardType)
            ),
            GuardPrivilegeBean(
                privilegeName = getString(R.string.txt_guard_exclusive_medal),
                privilegeIcon = R.drawable.ic_guard_exclusive_medal,
                isSelect = isGoldGuard(guardType)
            ),
            GuardPrivilegeBean(
                privilegeName = getString(R.string.txt_guard_exclusive_effect),
                privilegeIcon = R.drawable.ic_guard_exclusive_effect,
                isSelect = isGoldGuard(guardType)
            )
        )
        binding.openGuardPrivilegeRv.adapter = GuardPrivilegeAdapter(levelPrivilegeInfoList)
    }

    /**
     * Builds only from VoiceRoomManager and guardType, so it does not wait for the server reply.
     */
    private fun refreshViews() {
        bindRoomInfo()
        updateSelectedState()
        setupPrivilegeList()
    }

    /**
     * The three views are selected only for "GOLD" and unselected for any other type.
     */
    private fun updateSelectedState() {
        binding.openGuardNameTxt.isSelected = isGoldGuard(guardType)
        binding.openGuardPrivilegeLl.isSelected = isGoldGuard(guardType)
        binding.openGuardPayNowTxt.isSelected = isGoldGuard(guardType)
    }


    /**
     * Sends nothing when the room bean is null; the reply arrives through showOpenGuardInfo, which
     * updates payType.
     */
    fun requestGuardInfo() {
        val info = VoiceRoomManager.getInstance().roomBean
        info?.let {
            presenter.getOpenRoomGuardInfo(
                it.voice_room?.voice_room_id,
                it.live_record?.live_record_id,
                guardType
            )
        }
    }

    override fun onOpenGuardSuccess() {
        binding.loadingView.hideLoading()
        // Searches the activity's fragment manager, not this fragment's. Dismissing with state
        // loss allowed avoids an exception if the callback arrives after the activity has saved
        // its state.
        activity?.supportFragmentManager?.apply {
            fragments?.forEach {
                if (it is RoomUserListDialog) {
                    it.dismissAllowingStateLoss()
                } else if (it is OpenRoomGuardDialog) {
                    it.dismissAllowingStateLoss()
                }
            }
        }
        // The success dialog receives guardType and a wording chosen from payType before the info
        // reload at the end of this method.
        showPayDialog()
        val roomManager =
            VoiceRoomManager.getInstance()
        // Gold calls setGoldType; every other type, including empty, calls setSilverType.
        if (guardType == "GOLD") {
            roomManager.setGoldType("GOLD")
        } else {
            roomManager.setSilverType("SILVER")
        }
        sendSuccessMessage()
        // Re-requests the page info so the hint, button text and payType come from the server's
        // state after payment.
        requestGuardInfo()
    }

    /**
     * The tip text is nickname, then the open or renew word, then the seat label, then the gold or
     * silver ending. The nickname and seat label are both listed for highlighting in the seat
     * color.
     */
    private fun sendSuccessMessage() {
        val itemList = mutableListOf<HighLightBean>()
        itemList.add(HighLightBean(UserManager.getNickName(), getSeatLabelColor().second))
        itemList.add(HighLightBean(getSeatLabelColor().first, getSeatLabelColor().second))
        val msg = UserManager.getNickName() +
                "${if (payType == "OPEN") getString(R.string.txt_open_le) else getString(R.string.txt_renew_le)}" +
                "${getSeatLabelColor().first}${if (guardType == "GOLD") getString(R.string.success_gold_end_msg) else getString(R.string.success_silver_end_msg)}"
        VoiceRoomManager.getInstance().sendAttachment(
            ChatRoomMultiTipAttachment(
                msg,
                itemList
            )
        )
    }

    /**
     * The wording is passed as "bundle_open_type" next to the guard type; the dialog is not shown
     * when the fragment has no activity.
     */
    private fun showPayDialog() {
        val openType =
            if (payType == "OPEN") getString(R.string.txt_guard_mine_open) else getString(R.string.txt_guard_mine_renewal);
        activity?.supportFragmentManager?.let {
            GuardOpenSuccessDialog().apply {
                arguments = bundleOf(
                    Pair("bundle_guard_type", this@GuardOpenFragment.guardType),
                    Pair("bundle_open_type", openType),
                )
            }.show(it, GuardOpenSuccessDialog::class.java.simpleName)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * guardType has to be set before refreshViews, because bindRoomInfo, updateSelectedState and
     * setupPrivilegeList branch on it. The info request is made only when arguments exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            guardType = it.getString("bundle_guard_type") ?: ""
            requestGuardInfo()
        }
        refreshViews()
        bindListeners()
    }


    /**
     * A null bean is ignored. A "RENEW" pay type shows the user's own avatar; any other value
     * shows the sofa drawable.
     */
    override fun showOpenGuardInfo(bean: OpenGuardPageInfoBean?) {
        bean?.let {
            if (it.five_room_pay_type == "RENEW") {
                ImageLoaderHolder.getInstance().loadImage(
                    context,
                    binding.mineAvatar,
                    UserManager.getAvatar(),
                    createAvatarOptions()
                )
            } else {
                binding.mineAvatar.setImageResource(R.drawable.drawable_guard_sofa)
            }
            // The hint is replaced only when effective_date has text; the title follows the
            // server's guard type, not guardType.
            if (!it.effective_date.isNullOrBlank()) {
                val title =
                    if (it.five_room_guard_type == "GOLD") getString(R.string.txt_golden) else getString(
                        R.string.txt_silver
                    )
                binding.openGuardHintTxt.text = getString(R.string.txt_guard_open_hint, title, it.effective_date)
            }
            val openType =
                if (it.five_room_pay_type == "OPEN") getString(R.string.txt_guard_mine_open) else getString(R.string.txt_guard_mine_renewal);
            // The button text is formatted from the open or renew word, the diamond count and the
            // day count.
            binding.openGuardPayNowTxt.text = getString(
                R.string.txt_guard_pay_now,
                openType, it.diamonds, it.day
            )
            payType = it.five_room_pay_type
        }
    }

    /**
     * Only code 1023 (not enough diamonds) has handling: a toast, then the recharge dialog. Null,
     * non-numeric or other codes just hide the loading view.
     */
    override fun showOpenGuardError(errCode: String?) {
        binding.loadingView.hideLoading()
        errCode?.let {
            val code = it.toIntOrNull()
            // 1023: 钻石不足
            if (code == 1023) {
                showFragmentToast(this, R.string.diamond_not_enough_tip)
                DialogManager.showDialog(activity, RechargeDialog::class.java, null)
            }
        }
    }

    /**
     * No layout id is used; the view comes from the binding in onCreateView.
     */
    override fun getLayoutId(): Int {
        return 0
    }
}
