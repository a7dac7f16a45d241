/*
 * Shows a centered, non-cancelable invitation dialog whose contents come from the VoiceRoomUser
 * passed to the constructor. onCreateView inflates the binding, and onViewCreated then calls
 * bindView, which needs that binding in place, to fill the avatar and message and wire both
 * buttons. Accepting sends a TagHolder on the default EventBus, either at once or after the
 * agreement dialog's callback.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import app.base.dialog.BaseDialogFragment
import app.bean.TagHolder
import app.common.ui.AvatarOptions as createAvatarOptions
import app.common.ui.getThumbnailUrl as getThumbnailUrlWidth
import app.image.ImageLoaderHolder
import app.login.MicAgreementDialog
import app.prefs.UserManager
import app.ui.binding.DialogVoiceRoomSeatInviteBinding

import cn.mgg.planet.R
import cn.lannenia.im.voiceroom.model.VoiceRoomUser

import org.greenrobot.eventbus.EventBus

/**
 * Seat invitation from user. Accept posts a TagHolder event and dismisses; deny only dismisses.
 */
class SeatInviteDialog(private val user: VoiceRoomUser) : BaseDialogFragment() {
    /**
     * Assigned only in onCreateView; reading it before then throws.
     */
    private lateinit var mBinding: DialogVoiceRoomSeatInviteBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This override does not call super, so the shown view is the binding's root alone.
        mBinding = DialogVoiceRoomSeatInviteBinding.inflate(inflater)
        return mBinding.root
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_voice_room_seat_invite
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Not cancelable, so the user must tap accept or deny.
        isCancelable = false
        bindView()
    }

    private fun bindView() {
        // The avatar is loaded from a thumbnail URL built with 100 as its size argument.
        ImageLoaderHolder.getInstance().load(context,
            mBinding.avatar,
            getThumbnailUrlWidth(user.avatar, 100),
            createAvatarOptions()
        )
        mBinding.tvMessage.text = "${user.nick} 邀请你上麦"
        mBinding.acceptTxt.setOnClickListener {
            // With an empty token the agreement dialog appears first. The event is posted and this
            // dialog dismissed only from its callback.
            if (TextUtils.isEmpty(UserManager.getToken())) {
                // Shown on the parent fragment manager, tagged with its class name; its callback
                // repeats the else branch's two steps.
                MicAgreementDialog("agreemic").apply {
                    callback = {
                        EventBus.getDefault().post(TagHolder())
                        this@SeatInviteDialog.dismiss()
                    }
                }.show(parentFragmentManager, MicAgreementDialog::class.java.name)

            } else {
                EventBus.getDefault().post(TagHolder())
                dismiss()
            }
        }
        mBinding.denyTxt.setOnClickListener {
            dismiss()
        }
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        // Applied after the base configuration, so it overrides any gravity set there.
        attributes.gravity = Gravity.CENTER
    }

}
