/*
 * Shows a dialog that cannot be dismissed by back press or outside touch, listing room seats so
 * the user can pick one occupied seat other than their own. On confirm, it opens
 * BlindConfirmDialog with that seat's index. buildSeatList orders the seats taken from
 * VoiceRoomManager, and the item click handler both highlights the row through selectSeat and
 * records seatIndex. confirmSelect then checks seatIndex before opening the next dialog.
 */
package app.voiceroom.blind.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import app.autoclear.AutoClearValues
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.getAppString
import app.common.ui.showFragmentMessage
import app.prefs.UserManager
import app.voiceroom.ui.VoiceRoomManager
import cn.mgg.planet.R
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import app.ui.binding.DialogBlindChooseHeartTaBinding
import cn.lannenia.peanut.module.voiceroom.mode.blind.adapter.ChooseHeartTaAdapter
import app.base.dialog.BaseDialogFragment

class ChooseHeartTaDialog : BaseDialogFragment() {
    /**
     * Adapter position of the highlighted row; it starts at 0, so the first pick of another row
     * clears row 0's select flag.
     */
    private var selectedPosition: Int = 0
    /**
     * The chosen seat's own index value, not its list position; 0 means nothing was picked, and
     * confirmSelect rejects it.
     */
    private var seatIndex: Int = 0
    private val mBinding by AutoClearValues.create { DialogBlindChooseHeartTaBinding.inflate(layoutInflater) }
    private val mSeatAdapter by AutoClearValues.create { ChooseHeartTaAdapter(ArrayList<VoiceRoomSeat>()) }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the give-up button closes the dialog.
        isCancelable = false
        setupSeatList()
        bindClickListeners()
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        val window = attributes
        // Width is five sixths of the screen, e.g. 1080 px gives 900 px.
        window.width = resources.displayMetrics.widthPixels*5/6
        window.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.gravity = Gravity.CENTER
    }

    private fun setupSeatList() {
        mBinding.seatList.run {
            adapter = mSeatAdapter
            addItemDecoration(createDividerDecoration(context, 10))
        }
        mSeatAdapter.setOnItemClickListener { adapter, view, position ->
            val seat = mSeatAdapter.data[position]
            val myUid = UserManager.getUid()
            // An empty seat passes this check because its uid is null, so the inner user check is
            // what filters empty seats out.
            if (seat?.user?.uid != myUid) { // the user's own seat cannot be chosen
                if (seat?.user != null) {
                    selectSeat(position)
                    // The list is reordered, so the seat's index property is stored rather than
                    // the row position.
                    seatIndex = mSeatAdapter.data[position].index
                }
            }
        }
        mSeatAdapter.setNewData(buildSeatList())
    }

    // seats 1, 2, 5, 6 first, then seats 3, 4, 7, 8
    private fun buildSeatList(): ArrayList<VoiceRoomSeat> {
        val seatList = ArrayList<VoiceRoomSeat>()
        val right = ArrayList<VoiceRoomSeat>()
        // Index 0 and any index above 8 fall in neither range and are dropped; a null seat list
        // yields an empty result. For seats 0..8 the order becomes 1, 2, 5, 6, 3, 4, 7, 8.
        VoiceRoomManager.instance.seatList?.forEachIndexed { index, voiceRoomSeat ->
            if (index in 1..2 || index in 5..6)
                seatList.add(voiceRoomSeat)
            if (index in 3..4 || index in 7..8)
                right.add(voiceRoomSeat)
        }
        seatList.addAll(right)
        return seatList;
    }

    private fun selectSeat(position: Int) {
        mSeatAdapter.data[position].select = true
        // The payload lets the adapter rebind only the selection state of the row.
        mSeatAdapter.notifyItemChanged(position, "PAYLOAD_CHOOSE_HEART_SEAT")
        // Tapping the already selected row keeps it selected; otherwise the previous row is
        // cleared.
        if (selectedPosition != position) {
            mSeatAdapter.data[selectedPosition].select = false
            mSeatAdapter.notifyItemChanged(selectedPosition, "PAYLOAD_CHOOSE_HEART_SEAT")
        }
        selectedPosition = position
    }

    private fun bindClickListeners() {
        mBinding.giveUpTxt.setOnClickListener {
            dismiss()
        }
        mBinding.confirmSelectTxt.setOnClickListener {
            confirmSelect()
        }
    }

    private fun confirmSelect() {
        // Any index of 0 or below counts as no selection and shows a toast instead.
        if (seatIndex <= 0) {
            showFragmentMessage(this, getAppString(R.string.toast_choose_heart_ta))
        } else
            showChooseDialog()
    }

    private fun showChooseDialog() {
        // Nothing is shown when the dialog is not attached to an activity.
        activity?.supportFragmentManager?.let {
            BlindConfirmDialog().apply {
                arguments = bundleOf("TYPE_DIALOG" to "TYPE_CHOOSE_HE",
                        "BUNDLE_CHOOSE_SEAT_INDEX" to seatIndex)
            }.show(it, BlindConfirmDialog::class.java.simpleName)
        }
    }

    /**
     * No layout resource is given here; onCreateView returns the binding's root instead.
     */
    override fun getLayoutResId(): Int {
        return 0
    }
}
