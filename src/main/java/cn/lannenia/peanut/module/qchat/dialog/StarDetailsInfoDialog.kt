/*
 * Shows one star's details in a bottom dialog: the owner can edit or dissolve the star, and a
 * guest can leave it. onViewCreated picks the owner or guest layout and then asks the presenter
 * for details. The presenter answers through showUserInfo, which binds the views and stores a
 * backup copy. Each edit opens EditTextDialog or PhotoAlbumDialog, and its result goes to
 * updateStar; the presenter's reply comes back through showUserStar, which binds again and posts
 * events. Confirming leave or dissolve calls the presenter, and showUserTip or showUserResult then
 * posts a LongKey event and closes the dialog.
 */
package cn.lannenia.peanut.module.qchat.dialog

import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import app.base.fragment.BaseMvpPageFragment
import app.cache.stub.StubListener
import app.common.ui.EventLog
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.getAppDimension
import app.common.ui.getAppString
import app.common.ui.showFragmentMessage
import app.deeplink.DeepLinkRouter
import app.deeplink.NavigationHelper
import app.image.ImageLoaderHolder
import app.photoalbum.PhotoAlbumDialog
import app.planet.channel.dialog.EditTextDialog
import app.prefs.QChatStarStore
import app.prefs.UserManager
import app.qchat.presenter.StarDetailPresenter
import app.qchat.star.view.StarUserView
import app.ui.binding.StarDetailsInfoDialogBinding
import app.voiceroom.dialog.EmptyCallback
import app.util.ClipboardUtils
import cn.mgg.planet.R
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.UserTabItem
import cn.lannenia.peanut.bean.qchat.LeaveQChatStarBody
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import cn.lannenia.peanut.bean.qchat.QChatStarUpdateBody
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.my.adapter.MoreFuncAdapter
import chat.qchat.model.LongKey
import chat.qchat.model.StarAvatarInfo
import chat.qchat.model.StarInfoHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.core.common.DensityUtil

/**
 * Create it through the companion show. starId and isOwner exist only as constructor properties,
 * so every presenter call and every owner/guest branch reads them from this instance.
 */
class StarDetailsInfoDialog(
    val starId: Long = 0,
    shareUrl: String = "",
    val isOwner: Boolean = false,
    showCallback: ShowCallback? = null,
) :
    BaseMvpPageFragment<StarDetailPresenter, StarUserView>(), StarUserView, View.OnClickListener {
    /**
     * Holds the name from the last bindStarInfo and prefills the name edit dialog. It is empty
     * until the first details response and becomes null if that response has no name.
     */
    private var starName: String? = ""
    /**
     * Same role as starName, but prefills the description edit dialog.
     */
    private var starDesc: String? = ""

    /**
     * Inflated on first access, which is onCreateView. The same binding is then reused by
     * setupViews, bindStarInfo and every click handler.
     */
    private val binding: StarDetailsInfoDialogBinding by lazy {
        StarDetailsInfoDialogBinding.inflate(
            layoutInflater
        )
    }

    override fun getPresenterClass(): Class<StarDetailPresenter> {
        return StarDetailPresenter::class.java
    }

    override fun getViewClass(): Class<StarUserView> {
        return StarUserView::class.java
    }

    override fun getLayoutResId(): Int {
        // Supplies no layout id; the view comes from the binding in onCreateView instead.
        return Resources.ID_NULL
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    override fun configureWindow(windowParams: WindowManager.LayoutParams) {
        super.configureWindow(windowParams)
        // Runs after super, so this style replaces whatever the base configuration put into
        // windowAnimations.
        windowParams.windowAnimations = R.style.windowNoAnimationStyle
    }

    /** Restored (after a rotation) without its star and owner flag, which are not saved: it closes at once. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCancelable(true)
        // setupViews runs before loading, so the correct owner or guest layout and all listeners
        // are in place before any response is bound.
        setupViews()
        loadStarDetails()
    }

    private fun setupViews() {
        // The owner sees the editable top layout and the guest sees the read-only one. The shared
        // bottom button is labelled dissolve for the owner and leave for a guest, and onClick
        // picks the matching confirmation.
        if (isOwner) {
            binding.layoutStarDetailsInfoTop.layoutStarDetailsInfoTop.visibility = View.VISIBLE
            binding.layoutStarDetailsInfoTopGuest.layoutStarDetailsInfoTopGuest.visibility = View.GONE
            binding.layoutStarDetailsInfoBottom.starDissolveTv.text = "解散星球"
        } else {
            binding.layoutStarDetailsInfoTop.layoutStarDetailsInfoTop.visibility = View.GONE
            binding.layoutStarDetailsInfoTopGuest.layoutStarDetailsInfoTopGuest.visibility = View.VISIBLE
            binding.layoutStarDetailsInfoBottom.starDissolveTv.text = "退出星球"
        }
        // Closes the dialog directly instead of going through onClick.
        binding.topView.setOnClickListener { dismiss() }
        binding.dismissViewCl.setOnClickListener(this)
        // Every view registered from here on is handled in onClick, which groups the ids into
        // icon, name, description and cover edits plus the bottom actions.
        binding.layoutStarDetailsInfoTop.starAvatarTv.setOnClickListener(this)
        binding.layoutStarDetailsInfoTop.starAvatarIv.setOnClickListener(this)
        binding.layoutStarDetailsInfoTop.starAvatarMoreIv.setOnClickListener(this)
        binding.layoutStarDetailsInfoTop.starNameHintTv.setOnClickListener(this)
        binding.layoutStarDetailsInfoTop.starNameTv.setOnClickListener(this)
        binding.layoutStarDetailsInfoTop.starNameMoreIv.setOnClickListener(this)
        binding.layoutStarDetailsInfoTop.starDescHintTv.setOnClickListener(this)
        binding.layoutStarDetailsInfoTop.starDescTv.setOnClickListener(this)
        binding.layoutStarDetailsInfoTop.starDescMoreIv.setOnClickListener(this)
        binding.layoutStarDetailsInfoTop.editStarCoverIv.setOnClickListener(this)
        binding.layoutStarDetailsInfoBottom.starDissolveTv.setOnClickListener(this)
        binding.layoutStarDetailsInfoBottom.starMemberCl.setOnClickListener(this)
        binding.layoutStarDetailsInfoBottom.starNoticeCl.setOnClickListener(this)
        binding.layoutStarDetailsInfoBottom.starInvitationCl.setOnClickListener(this)
    }

    private fun loadStarDetails() {
        presenter.getQChatStarDetails(starId)
    }

    /**
     * A null bean is ignored: nothing is bound and no backup is stored.
     */
    override fun showUserInfo(bean: QChatStarInfoBean?) {
        bean?.let {
            bindStarInfo(bean)
            QChatStarStore.setBackupStarInfo(bean)
        }
    }

    /**
     * Runs both on the first load and after every successful update, so each step must be
     * repeatable: the avatar row is cleared before it is refilled, and the grid's layout manager
     * and decoration are added only once.
     */
    private fun bindStarInfo(bean: QChatStarInfoBean) {
        starName = bean.name
        starDesc = bean.introduction
        val starIcon = bean.icon
        val ownName = bean.owner?.nick_name
        val starCover = bean.cover
        ImageLoaderHolder.getInstance()
            .load(context, binding.layoutStarDetailsInfoTop.starCoverIv, starCover)
        if (isOwner) {
            // When the icon is null or empty, the avatar falls back to the cover. For example,
            // icon "" with cover c.jpg loads c.jpg into the avatar.
            ImageLoaderHolder.getInstance().load(
                context, binding.layoutStarDetailsInfoTop.starAvatarIv,
                if (TextUtils.isEmpty(starIcon)) starCover else starIcon
            )
            binding.layoutStarDetailsInfoTop.starIdTv.text = bean.server_id.toString()
            binding.layoutStarDetailsInfoTop.starNameTv.text = bean.name
            binding.layoutStarDetailsInfoTop.starDescTv.text = bean.introduction
            // Only in the owner branch, and only when type equals "OPEN", is the button shown;
            // otherwise the owner's button is hidden. The guest branch never changes its
            // visibility.
            binding.layoutStarDetailsInfoBottom.starDissolveTv.visibility =
                if (bean.type == "OPEN") View.VISIBLE else View.GONE
        } else {
            ImageLoaderHolder.getInstance()
                .load(
                    context, binding.layoutStarDetailsInfoTopGuest.starAvatarIv,
                    if (TextUtils.isEmpty(starIcon)) starCover else starIcon
                )
            // The guest ID text gets a label prefix, while the owner's ID view shows the bare
            // number.
            binding.layoutStarDetailsInfoTopGuest.starIdTv.text =
                "星球ID:" + bean.server_id.toString()
            binding.layoutStarDetailsInfoTopGuest.starNameTv.text =
                bean.name
            binding.layoutStarDetailsInfoTopGuest.starDescTv.text =
                bean.introduction
        }
        // The listener is attached to the owner layout's ID view whatever isOwner is, and it
        // copies the bare server_id.
        binding.layoutStarDetailsInfoTop.starIdTv.setOnClickListener {
            ClipboardUtils.copy(bean.server_id.toString())
            showFragmentMessage(getAppString(R.string.toast_copy_success))
        }
        binding.layoutStarDetailsInfoBottom.starMemberTv.text =
            getString(R.string.text_star_member, bean.member_number)

        val functions = bean.function_items

        // A null or empty function list hides the whole function section.
        if (!functions.isNullOrEmpty()) {
            binding.layoutStarDetailsInfoBottom.starFunctionCl.visibility = View.VISIBLE
            // A non-null layout manager means an earlier bind already set up the grid. Adding the
            // decoration inside this check stops a rebind from stacking another spacing divider.
            // The grid has two columns and scrolls in neither direction.
            if (binding.layoutStarDetailsInfoBottom.starFunctionRv.layoutManager == null) {
                binding.layoutStarDetailsInfoBottom.starFunctionRv.layoutManager =
                    object : GridLayoutManager(context, 2) {
                        override fun canScrollVertically(): Boolean = false
                        override fun canScrollHorizontally(): Boolean = false
                    }
                binding.layoutStarDetailsInfoBottom.starFunctionRv.addItemDecoration(
                    createDividerDecoration(requireContext(), 15)
                )
            }
            // A new adapter is built on each bind, and every one shares the stateless
            // UserItemClickListener object.
            MoreFuncAdapter(R.layout.layout_qchat_more_func, functions).let { adapter ->
                binding.layoutStarDetailsInfoBottom.starFunctionRv.adapter = adapter
                adapter.onItemClickListener = UserItemClickListener
            }
        } else {
            binding.layoutStarDetailsInfoBottom.starFunctionCl.visibility = View.GONE
        }
        // If member_avatars is null, the avatars from an earlier bind stay in place.
        if (bean.member_avatars != null) {
            binding.layoutStarDetailsInfoBottom.starMemberAvatarLl.removeAllViews()
            bean.member_avatars?.forEachIndexed { index, avatar ->
                val image = RoundedImageView(context)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                image.radius = DensityUtil.dp2px(context, 10f)
                image.borderWidth = getAppDimension(1)
                image.borderColor = ContextCompat.getColor(requireContext(), R.color.white)
                // Each avatar is 20dp square with a 10dp corner radius and a white border. For
                // three avatars, the first two get a -5dp right margin and overlap the next one by
                // 5dp, and the third gets +5dp.
                val lp = LinearLayoutCompat.LayoutParams(
                    DensityUtil.dp2px(context, 20f), DensityUtil.dp2px(
                        context,
                        20f
                    )
                )
                // avatars overlap each other, the last one keeps a gap to the following view
                if (index == (bean.member_avatars!!.size - 1)) {
                    lp.setMargins(0, 0, DensityUtil.dp2px(context, 5f), 0)
                } else {
                    lp.setMargins(0, 0, DensityUtil.dp2px(context, -5f), 0)
                }
                binding.layoutStarDetailsInfoBottom.starMemberAvatarLl.addView(image, lp)
                ImageLoaderHolder.getInstance().load(context, image, avatar)
            }
        }

        // scroll back to the top once the content is laid out
        binding.scrollContent.post {
            binding.scrollContent.fullScroll(33)
        }
    }

    /**
     * Cancel only closes this dialog. Confirm sends the delete request for an owner, or a leave
     * body with starId and the current uid for a guest.
     */
    private fun showConfirmDialog(content: String) {
        val confirmDialog = CommonDialog(requireContext())
        confirmDialog.apply {
            setTitleText(content)
            setTitleSize(16)
            setTitleBold(true)
            setTitleLeftAligned(true)
            setCancelText(getString(R.string.cancel))
            setConfirmText(getString(R.string.txt_confirm))
            setListener(object : EmptyCallback() {
                override fun onCancel() {
                    confirmDialog.dismiss()
                }

                override fun onConfirmed() {
                    if (isOwner) {
                        presenter.deleteQChatStar(starId)
                    } else {
                        val body = LeaveQChatStarBody()
                        body.server_id = starId
                        body.uid = UserManager.getUid()
                        presenter.postLeaveQChatStar(body)
                    }
                }
            })
            display()
        }
    }

    /**
     * A single shared object with no state. Only items that are UserTabItem open their url through
     * DeepLinkRouter; any other item, or a null adapter, is ignored.
     */
    object UserItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(
            adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
            view: View?,
            position: Int
        ) {
            if (adapter != null) {
                val data = adapter.getItem(position)
                if (data is UserTabItem) {
                    val url = data.url
                    DeepLinkRouter.handleLink(url, null)
                }
            }
        }
    }

    /**
     * Text edits for NAME and DESC: EditTextDialog receives starId, the current text as a prefill
     * and the type, and its result goes to updateStar with the same type.
     */
    private fun showUpdateDialog(defContent: String?, type: String) {
        EditTextDialog.show(
            starId,
            defContent,
            type,
            childFragmentManager,
            object : EditTextDialog.EditResultListener {
                override fun onResult(updateContent: String) {
                    updateStar(type, updateContent)
                }
            }
        )
    }

    /**
     * Image edits for ICON and COVER: the string the album callback returns is used directly as
     * the new value, and a null string sends nothing.
     */
    private fun showEditDialog(type: String) {
        val photoAlbumDialog = PhotoAlbumDialog().apply {
            setAlbumCallback(object : StubListener() {
                override fun onEvent(t: String?) {
                    super.onEvent(t)
                    t?.let { updateStar(type, it) }
                }
            })
        }
        photoAlbumDialog.show(
            this.childFragmentManager,
            PhotoAlbumDialog::class.java.simpleName
        )
    }

    /**
     * Only the field matching type is set, and the other fields stay as the body was built. For
     * example, ("NAME", "Foo") sends name=Foo with server_id=starId. An unknown type sends only
     * server_id. type is passed along so showUserStar can tell which field changed.
     */
    private fun updateStar(type: String, content: String?) {
        val qChatStarUpdateBody = QChatStarUpdateBody()
        when (type) {
            "COVER" -> qChatStarUpdateBody.cover = content
            "ICON" -> qChatStarUpdateBody.icon = content
            "DESC" -> qChatStarUpdateBody.introduction = content
            "NAME" -> qChatStarUpdateBody.name = content
        }
        qChatStarUpdateBody.server_id = starId
        presenter.putUpdateStar(qChatStarUpdateBody, type)
    }

    /**
     * On success the view is bound again from the returned bean. StarAvatarInfo is posted only for
     * ICON changes, while StarInfoHolder is posted for every update.
     */
    override fun showUserStar(bean: QChatStarInfoBean?, type: String) {
        bean?.let {
            showFragmentMessage("更新成功")
            bindStarInfo(bean)
            if ("ICON" == type) {
                EventLog.log(StarAvatarInfo(bean.server_id, bean.icon))
            }
            EventLog.log(StarInfoHolder(bean))
        }
    }

    /**
     * On failure it shows the response text, or the generic server error when that text is null or
     * empty. The same pattern repeats in the other update callbacks below.
     */
    override fun updateUserMark(response: String?, isFailed: Boolean) {
        if (isFailed) {
            showFragmentMessage(if (TextUtils.isEmpty(response)) getString(R.string.server_error) else response)
        } else {
            showFragmentMessage(getString(R.string.check_net))
        }
    }

    override fun updateUserRole(response: String?, isFailed: Boolean) {
        if (isFailed) {
            showFragmentMessage(if (TextUtils.isEmpty(response)) getString(R.string.server_error) else response)
        } else {
            showFragmentMessage(getString(R.string.check_net))
        }
    }

    override fun updateUserWarning(response: String?, isFailed: Boolean) {
        if (isFailed) {
            showFragmentMessage(if (TextUtils.isEmpty(response)) getString(R.string.server_error) else response)
        } else {
            showFragmentMessage(getString(R.string.check_net))
        }
    }

    /**
     * Shows a leave-success message, posts LongKey(starId) and closes the dialog; showUserResult
     * does the same with a dissolve-success message.
     */
    override fun showUserTip(o: Any?) {
        showFragmentMessage("退出成功")
        EventLog.log(LongKey(starId))
        dismiss()
    }

    override fun showUserResult(o: Any?) {
        showFragmentMessage("解散成功")
        EventLog.log(LongKey(starId))
        dismiss()
    }

    override fun updateUserState(response: String?, isFailed: Boolean) {
        if (isFailed) {
            showFragmentMessage(if (TextUtils.isEmpty(response)) getString(R.string.server_error) else response)
        } else {
            showFragmentMessage(getString(R.string.check_net))
        }
    }

    companion object {
        /**
         * Any dialog already held under the class-name tag is closed first, and then a new one is
         * shown under that tag. An exception from show is printed and swallowed, so the caller
         * sees no error and no dialog appears.
         */
        fun show(
            starId: Long,
            shareUrl: String,
            isOwner: Boolean,
            mFragmentManager: FragmentManager,
            showCallback: ShowCallback?
        ) {
            val fragment =
                mFragmentManager.findFragmentByTag(StarDetailsInfoDialog::class.java.name)
            (fragment as? StarDetailsInfoDialog)?.dismissAllowingStateLoss()
            this@Companion.let {
                val starDetailsInfoDialog =
                    StarDetailsInfoDialog(starId, shareUrl, isOwner, showCallback)
                try {
                    starDetailsInfoDialog.show(
                        mFragmentManager,
                        StarDetailsInfoDialog::class.java.name
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    interface ShowCallback
    /**
     * Supplies the bottom-sheet animation, separate from the windowAnimations set in
     * configureWindow.
     */
    override fun getAnimStyle(): Int {

        return R.style.dialog_bottom_anim
    }

    /**
     * Only clicks from views registered in setupViews arrive here. The guest top layout registers
     * none, so a guest can use only the close area and the bottom rows.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dismiss_view_cl -> {
                dismiss()
            }

            R.id.star_avatar_tv,
            R.id.star_avatar_iv,
            R.id.star_avatar_more_iv -> {
                showEditDialog("ICON")
            }
            R.id.star_name_hint_tv,
            R.id.star_name_tv,
            R.id.star_name_more_iv -> {
                showUpdateDialog(starName, "NAME")
            }
            R.id.star_desc_hint_tv,
            R.id.star_desc_tv,
            R.id.star_desc_more_iv -> {
                showUpdateDialog(starDesc, "DESC")
            }
            R.id.edit_star_cover_iv -> {
                showEditDialog("COVER")
            }
            R.id.star_dissolve_tv -> {
                if (isOwner) {
                    showConfirmDialog("确认解散当前星球吗？")
                } else {
                    showConfirmDialog("确认退出当前星球吗？")
                }
            }
            // The invitation route gets no bundle, while the notice and member routes receive
            // starId under "star_id".
            R.id.star_invitation_cl -> {
                NavigationHelper.navigateTo("/main/SHARE_USER_LIST", null)
            }
            R.id.star_notice_cl -> {
                val bundle = Bundle()
                bundle.putLong("star_id", starId)
                NavigationHelper.navigateTo("/main/Q_CHAT_STAR_CHANNEL_NOTICE", bundle)
            }
            R.id.star_member_cl -> {
                val bundle = Bundle()
                bundle.putLong("star_id", starId)
                NavigationHelper.navigateTo("/main/STAR_USER_LIST", bundle)
            }
        }
    }
}
