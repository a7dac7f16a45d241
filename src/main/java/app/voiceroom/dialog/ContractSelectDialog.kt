/*
 * Shows a centred dialog that lets the user pick one contract relation for the user sitting on a
 * voice-room seat. show() packs the seat under "args" and the list under "object", and
 * onViewCreated reads them back under the same keys. Taps keep exactly one item flagged as
 * selected. The confirm button hands the choice to callers through an activity-scoped
 * ContractViewModel and then dismisses. Callers read the result by observing that ViewModel's
 * LiveData from the same activity.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.dialog.BaseDialogFragment
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.showFragmentMessage
import app.image.ImageLoaderHolder
import app.ui.binding.DialogContractSelectBinding
import cn.mgg.planet.R
import cn.lannenia.im.bean.GiftContractInfo
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.peanut.module.user.contract.adapter.ContractSelectAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

class ContractSelectDialog : BaseDialogFragment(), BaseQuickAdapter.OnItemClickListener {

    /**
     * The only item whose select flag is true. It stays null until the first tap, and the confirm
     * button refuses to proceed while it is null.
     */
    private var selectedContract: GiftContractInfo? = null
    private lateinit var binding: DialogContractSelectBinding

    /**
     * Single-choice selection: clears the old item's flag, sets the new one, then redraws the
     * whole list because two rows change.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val model = adapter.getItem(position)
        if (model is GiftContractInfo) {
            // Tapping the current choice again does nothing, so a selection cannot be cleared by
            // tapping.
            if (model == selectedContract) return
            selectedContract?.select = false
            model.select = true
            selectedContract = model
            adapter.notifyDataSetChanged()
        }
    }

    override fun configureWindow(layoutParams: WindowManager.LayoutParams) {
        super.configureWindow(layoutParams)
        layoutParams.gravity = Gravity.CENTER
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogContractSelectBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keys must match those written in show(). If the arguments are missing, seat and list are
        // null, so the title and avatar get a null nick and the adapter gets a null list.
        val seat = arguments?.getParcelable<VoiceRoomSeat>("args")
        val list = arguments?.getParcelableArrayList<GiftContractInfo>("object")
        // Clears any select flag carried in the passed items, so the list opens with nothing
        // chosen, matching selectedContract being null.
        list?.forEach {
            it.select = false
        }
        binding.apply {
            closeImg.setOnClickListener {
                dismiss()
            }
            subTitleTv.text = getString(R.string.contract_title_holder, seat?.user?.nick)
            val adapter = ContractSelectAdapter(seat?.user?.nick, list)
            adapter.setOnItemClickListener(this@ContractSelectDialog)
            roleList.adapter = adapter
            roleList.addItemDecoration(createDividerDecoration(requireContext(), 10, false))
            ImageLoaderHolder.getInstance().loadSimple(requireContext(), avatarIv, seat?.user?.avatar)
            tvOk.setOnClickListener {
                if (selectedContract == null) {
                    showFragmentMessage("请选择关系")
                    return@setOnClickListener
                }
                // Scoped to the activity rather than the dialog, so the value outlives this
                // dismiss and reaches any observer in the same activity. The value is set before
                // dismiss() runs.
                ViewModelProvider(requireActivity())[ContractViewModel::class.java].apply {
                    selectedContract.value = this@ContractSelectDialog.selectedContract
                }
                dismiss()
            }
        }
    }

    companion object {
        /**
         * 显示选择关系弹窗
         */
        fun show(manager: FragmentManager, seat: VoiceRoomSeat, roles: List<GiftContractInfo>) {
            val dialog = ContractSelectDialog()
            // "object" and "args" are the keys onViewCreated reads back.
            dialog.arguments = bundleOf(Pair("object", roles), Pair("args", seat))
            dialog.show(manager, ContractSelectDialog::class.java.name)
        }
    }

    /**
     * Carries the chosen contract out of the dialog. It holds no value until confirm is pressed.
     */
    class ContractViewModel : ViewModel() {
        val selectedContract = MutableLiveData<GiftContractInfo>()
    }
}
