/*
 * A dialog fragment that sends an application to join a planet. The confirm button posts the typed
 * message, the planet id from the arguments and the current user's id to ApplyAddStarPresenter.
 * The presenter answers through the StarSettingView hooks. On success, refresh shows a sent
 * notice, runs the callback and closes the dialog. On failure, showSetting shows a message and
 * leaves the dialog open, so the user can send again.
 */
package app.planet.channel.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.base.fragment.BaseMvpPageFragment
import app.common.ui.showFragmentMessage
import app.voiceroom.dialog.EmptyCallback
import app.prefs.UserManager
import app.qchat.presenter.ApplyAddStarPresenter
import app.qchat.star.view.StarSettingView
import app.ui.binding.ApplyAddStarBinding
import cn.lannenia.peanut.bean.qchat.QChatApplyAddStarBody
import cn.mgg.planet.R

/**
 * 申请加入星球: a planet that takes members by application (apply mode 1) asks for a message; the
 * callback's onConfirmed runs once the application is sent.
 */
class StarApplyDialogHolder : BaseMvpPageFragment<ApplyAddStarPresenter, StarSettingView>(), StarSettingView {
    private val binding by lazy { ApplyAddStarBinding.inflate(layoutInflater) }
    private var callback: EmptyCallback? = null

    override fun getPresenterClass(): Class<ApplyAddStarPresenter> = ApplyAddStarPresenter::class.java

    override fun getViewClass(): Class<StarSettingView> = StarSettingView::class.java

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancelTv.setOnClickListener { dismiss() }
        binding.completeTv.setOnClickListener {
            // The message is sent untrimmed and may be empty, and each tap posts a new request.
            // The user id is read from UserManager at the moment of sending.
            presenter.postApplyAddStar(
                QChatApplyAddStarBody(binding.etContent.text.toString(), requireArguments().getLong("star_id"), UserManager.getUid())
            )
        }
    }

    override fun showSetting(msg: String?, isServerError: Boolean) {
        // isServerError tells a server answer from a network failure. A server answer shows its
        // own message, or the generic server-error text when that message is null or empty. Any
        // other failure shows a hint to check the network.
        if (isServerError) {
            showFragmentMessage(this, if (TextUtils.isEmpty(msg)) getString(R.string.server_error) else msg)
        } else {
            showFragmentMessage(this, getString(R.string.check_net))
        }
    }

    override fun refresh() {
        showFragmentMessage(this, getString(R.string.qchat_apply_sent))
        // The order is notice, then callback, then dismiss. The callback runs only if show() set
        // one.
        callback?.onConfirmed()
        dismiss()
    }

    companion object {
        fun show(starId: Long, fm: FragmentManager, callback: EmptyCallback?) {
            StarApplyDialogHolder().apply {
                // star_id is the only argument; it must match the key read in onViewCreated, where
                // a missing key reads as 0.
                arguments = bundleOf("star_id" to starId)
                this.callback = callback
            }.show(fm, StarApplyDialogHolder::class.java.name)
        }
    }
}
