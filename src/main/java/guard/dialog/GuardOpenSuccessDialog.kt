/*
 * Shows a centered confirmation dialog after a guard is opened. It displays the room owner's
 * avatar, the current user's avatar and a hint naming the open type, the owner and the guard tier.
 * onViewCreated first copies guardType and openType from the arguments. Then populateViews fills
 * the views and switches them to gold or silver styling, and bindClickListeners makes both the
 * close icon and the confirm text dismiss the dialog.
 */
package guard.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.autoclear.AutoClearValues
import app.common.ui.AvatarOptions as createAvatarOptions
import app.image.ImageLoaderHolder
import app.prefs.UserManager
import app.base.dialog.BaseDialogFragment
import app.voiceroom.ui.VoiceRoomManager
import cn.mgg.planet.R
import app.ui.binding.DialogGuardOpenSuccessBinding

class GuardOpenSuccessDialog :BaseDialogFragment(){
    private val mBinding: DialogGuardOpenSuccessBinding by AutoClearValues.create { DialogGuardOpenSuccessBinding.inflate(layoutInflater) }
    /**
     * Overwritten from "bundle_guard_type" in onViewCreated whenever arguments exist; a missing
     * key becomes an empty string.
     */
    var guardType:String = ""
    var openType:String = ""

    private fun bindClickListeners() {
                mBinding.openCloseIv.setOnClickListener {
                        dismiss()
                 }
                     mBinding.openConfirmTxt.setOnClickListener {
                                dismiss()
                                }
    }

    private fun populateViews() {
        // This is a case-sensitive exact match. Only "GOLD" selects the gold styling; "SILVER", an
        // empty string or any other value falls through to silver.
        val gold = TextUtils.equals(guardType, "GOLD")
        // Load the room owner's avatar and the current user's avatar
        ImageLoaderHolder.getInstance().load(
            requireContext(),
            mBinding.openGuardAnchorAvatar,
            VoiceRoomManager.getInstance().roomBean?.room_owner?.avatar,
            createAvatarOptions(),
        )
        ImageLoaderHolder.getInstance().load(
            requireContext(),
            mBinding.openGuardMineAvatar,
            UserManager.getAvatar(),
            createAvatarOptions(),
        )
        // The format arguments, in order, are openType, the owner's nick name (null when the room
        // or its owner is unknown), and the golden or silver label chosen by gold.
        mBinding.openNameTxt.text =
            getString(R.string.txt_open_guard_success_hint, openType, VoiceRoomManager.getInstance().roomBean?.room_owner?.nick_name, if (gold) getString(
                R.string.txt_golden
            ) else getString(R.string.txt_silver))
        updateSelection(gold)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? { return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments must be read before populateViews, which depends on guardType and
        // openType. With no arguments, both fields keep whatever values they already had.
        arguments?.let {
            guardType = it.getString("bundle_guard_type") ?: ""
            openType = it.getString("bundle_open_type") ?: ""
        }
        populateViews()
        bindClickListeners()
    }

    override fun configureWindow(params: WindowManager.LayoutParams) {
        super.configureWindow(params)
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
    }

    /**
     * All four views share one flag, so they always show the same tier together.
     */
    private fun updateSelection(isGold: Boolean) {
        // Switch the views between the gold and the silver styling
        mBinding.openParentCl.isSelected = isGold
        mBinding.openGuardIv.isSelected = isGold
        mBinding.openNameTxt.isSelected = isGold
        mBinding.openConfirmTxt.isSelected = isGold
    }


}
