/*
 * A dialog fragment that reads a channel name and asks ChannelCreatePresenter to create it under
 * the planet and category ids held in its arguments. The presenter reports back through
 * showFavorite, which closes the dialog on success. show() is the entry point: it puts both ids in
 * the arguments bundle and sets the callback before showing.
 */
package app.planet.channel.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.base.fragment.BaseMvpPageFragment
import app.common.ui.showThrowableToast
import app.voiceroom.dialog.EmptyCallback
import app.qchat.presenter.ChannelCreatePresenter
import app.qchat.star.view.StarFavoriteView
import app.ui.binding.CreateChannelDialogBinding
import cn.lannenia.peanut.bean.qchat.QChatChannelInfoBean

/**
 * 创建频道: names a new channel in one category of a planet; the callback's onConfirmed runs once
 * it is made.
 */
class CreateChannelDialog : BaseMvpPageFragment<ChannelCreatePresenter, StarFavoriteView>(), StarFavoriteView {
    /**
     * onCreateView triggers the lazy inflation, so every use of binding refers to that one view
     * tree.
     */
    private val binding by lazy { CreateChannelDialogBinding.inflate(layoutInflater) }
    /**
     * Set only by show() and not kept in the arguments; when it is null, success still dismisses
     * the dialog.
     */
    private var callback: EmptyCallback? = null

    override fun getPresenterClass(): Class<ChannelCreatePresenter> = ChannelCreatePresenter::class.java

    override fun getViewClass(): Class<StarFavoriteView> = StarFavoriteView::class.java

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bottomButton.tvCancel.setOnClickListener { dismiss() }
        binding.bottomButton.tvConfirm.setOnClickListener {
            // Trimmed so a name made only of spaces counts as empty; an empty name sends no
            // request and leaves the dialog open.
            val name = binding.contentEt.text.toString().trim()
            if (name.isNotEmpty()) {
                // requireArguments throws if the dialog has no arguments, and getLong gives 0 for
                // a missing key, so the dialog should be opened through show().
                presenter.reqCreateChannel(requireArguments().getLong("star_id"), requireArguments().getLong("category_id"), name)
            }
        }
    }

    /**
     * On failure the dialog stays open with a toast, so the user can edit the name and confirm
     * again.
     */
    override fun showFavorite(result: Result<QChatChannelInfoBean?>) {
        result.onSuccess {
            callback?.onConfirmed()
            dismiss()
        }.onFailure { showThrowableToast(it) }
    }

    companion object {
        fun show(starId: Long, categoryId: Long, fm: FragmentManager, callback: EmptyCallback?) {
            CreateChannelDialog().apply {
                // These keys must match the ones read in onViewCreated.
                arguments = bundleOf("star_id" to starId, "category_id" to categoryId)
                this.callback = callback
            }.show(fm, CreateChannelDialog::class.java.name)
        }
    }
}
