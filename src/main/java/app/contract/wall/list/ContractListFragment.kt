/*
 * Shows one user's contract wall: a header card for one contract and a three-column grid of
 * contract items under it. onViewCreated draws an empty header and starts a refresh; requestPage
 * asks the presenter for the wall of uid, and the presenter answers through onUnlockResult, which
 * redraws the header, stores the unlock text and type, and hands the list to the base list class.
 * Tapping the header or a type 0 item opens a menu whose actions go back to the presenter. Tapping
 * a type 2 item opens a purchase dialog that calls the repository and refreshes on success.
 */
package app.contract.wall.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.fragment.BaseMvpListFragment
import app.bean.RoomSeatHolder
import app.common.ui.AvatarOptions as createAvatarOptions
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.toShortCount as formatLargeNumber
import app.common.ui.getAppDimension
import app.common.ui.showFragmentMessage
import app.contract.wall.presenter.ContractWallPresenter
import app.contract.wall.view.ContractWallView
import app.deeplink.NavigationHelper
import app.image.ImageLoaderHolder
import app.net.ApiCallback
import app.prefs.UserManager
import app.ui.binding.LayoutContractListBinding
import app.core.common.ClickUtils
import app.voiceroom.dialog.ContractRepository
import app.voiceroom.dialog.RelieveContractDialog
import app.voiceroom.dialog.SimpleCallback
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.ContractInfoWrapper
import cn.lannenia.peanut.dialog.BottomDialog
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.user.contract.adapter.ContractWallAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Locale

class ContractListFragment : BaseMvpListFragment<ContractWallPresenter, ContractWallView, ContractInfoWrapper, BaseViewHolder>(), ContractWallView {

    /**
     * Set in onCreateView; updateHeader reads headView from it, so the header can only be drawn
     * after the view exists.
     */
    private lateinit var mContractListBinding: LayoutContractListBinding

    /**
     * Owner of the wall, read from the arguments, or 0 when none is given. It is sent with every
     * list request and compared with the logged-in user to choose the menu.
     */
    private var uid: Long = 0
    private var avatarUrl: String? = null
    private var nickName: String? = null
    /**
     * Filled only by onUnlockResult, so before the first result the unlock dialog shows an empty
     * text and the dissolution dialog receives 0.
     */
    private var unlockText: String = ""
    private var unlockType: Int = 0
    /**
     * Used only by the purchase dialog in showUnlockDialog.
     */
    private val dataHelper = ContractRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read here so uid is known before onViewCreated triggers the first request.
        uid = arguments?.getLong("uid") ?: 0
        avatarUrl = arguments?.getString("avatar")
        nickName = arguments?.getString("nick")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mContractListBinding = LayoutContractListBinding.inflate(inflater)
        return mContractListBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = getRecyclerView()
        recyclerView?.setPadding(getAppDimension(15), 0, getAppDimension(15), 0)
        // Draws the placeholder header first so the card is never blank while the first request is
        // running.
        updateHeader(null)
        refresh()
    }

    /**
     * The left side always shows the owner from the arguments and the right side shows the partner
     * from adapterData. The null branch resets every view the other branch may set, because the
     * same header is redrawn on each refresh.
     */
    private fun updateHeader(adapterData: ContractInfoWrapper?) {
        val headBinding = mContractListBinding.headView
        ImageLoaderHolder.getInstance()
            .load(requireContext(), headBinding.leftAvatarIv, avatarUrl, createAvatarOptions())
        headBinding.leftName.text = nickName
        if (adapterData == null) {
            headBinding.root.setOnClickListener(null)
            headBinding.rightName.text = getString(R.string.contract_wall_empty)
            headBinding.rightAvatarIv.setImageResource(R.drawable.contract_empty)
            headBinding.iconLevelIv.setImageResource(R.drawable.contract_level_default)
            headBinding.levelTv.visibility = View.GONE
            headBinding.createTimeTv.visibility = View.GONE
            headBinding.hideIconIv.visibility = View.GONE
            headBinding.defaultTagTv.visibility = View.GONE
            headBinding.levelBgIv.setImageResource(0)
            ImageLoaderHolder.getInstance().clear(requireContext(), headBinding.leftSvgaIcon)
            ImageLoaderHolder.getInstance().clear(requireContext(), headBinding.rightSvgaIcon)
        } else {
            headBinding.root.setOnClickListener {
                showItemMenu(adapterData)
            }
            headBinding.rightName.text = adapterData.nick_name
            headBinding.defaultTagTv.visibility = if (adapterData.is_default == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
            ImageLoaderHolder.getInstance()
                .load(requireContext(), headBinding.rightAvatarIv, adapterData.avatar, createAvatarOptions())

            // With no default_icon, the level icon falls back to the bundled default drawable.
            if (adapterData.level.default_icon.isNullOrEmpty()) {
                headBinding.iconLevelIv.setImageResource(R.drawable.contract_level_default)
            } else {
                ImageLoaderHolder.getInstance()
                    .loadSimple(requireContext(), headBinding.iconLevelIv, adapterData.level.default_icon)
            }
            // The left animated icon prefers own_icon and uses the shared level icon only when
            // own_icon is empty. The right one always uses the shared icon.
            if (adapterData.level.own_icon.isNullOrEmpty()) {
                ImageLoaderHolder.getInstance()
                    .loadSimple(requireContext(), headBinding.leftSvgaIcon, adapterData.level.icon)
            } else {
                ImageLoaderHolder.getInstance()
                    .loadSimple(requireContext(), headBinding.leftSvgaIcon, adapterData.level.own_icon)
            }

            ImageLoaderHolder.getInstance()
                .loadSimple(requireContext(), headBinding.rightSvgaIcon, adapterData.level.icon)

            // A non-empty full_level_txt is shown as is, even when is_level_hide is set. Otherwise
            // the text has the form "LV.<level> <current>/<next_level>" with both counts
            // shortened, and it is shown only when is_level_hide is 0.
            if (adapterData.level.full_level_txt.isEmpty()) {
                if (adapterData.is_level_hide == 0) {
                    headBinding.levelTv.visibility = View.VISIBLE
                    headBinding.levelTv.text =
                        "LV.${adapterData.level.level} ${adapterData.level.current.formatLargeNumber()}/${adapterData.level.next_level.toLong().formatLargeNumber()}"
                } else {
                    headBinding.levelTv.visibility = View.GONE
                }
            } else {
                headBinding.levelTv.visibility = View.VISIBLE
                headBinding.levelTv.text = adapterData.level.full_level_txt
            }

            headBinding.createTimeTv.visibility = View.VISIBLE
            // The creation time is formatted as year.month.day with the CHINA locale, followed by
            // a fixed suffix.
            headBinding.createTimeTv.text = "${
                SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(adapterData.create_time)
            } 建立"

            if (adapterData.level.default_bg_img.isNullOrEmpty()) {
                headBinding.levelBgIv.setImageResource(0)
            } else {
                ImageLoaderHolder.getInstance()
                    .loadSimple(requireContext(), headBinding.levelBgIv, adapterData.level.default_bg_img)
            }

            // Any value other than 0 counts as hidden and shows the hide icon.
            headBinding.hideIconIv.visibility = if (adapterData.is_hide == 0) View.GONE else View.VISIBLE
        }
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return createDividerDecoration(requireContext(), 12, true)
    }

    override fun createAdapter(): BaseQuickAdapter<ContractInfoWrapper, BaseViewHolder> {
        return ContractWallAdapter()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Three items per row.
        return GridLayoutManager(context, 3)
    }

    /**
     * Ignores the paging arguments; every refresh or load-more requests the whole wall for uid
     * again.
     */
    override fun requestPage(isRefresh: Boolean, page: Int, isLoadMore: Boolean) {
        presenter3.getContractWallList(uid)
    }

    override fun getPresenterClass(): Class<ContractWallPresenter> {
        return ContractWallPresenter::class.java
    }

    override fun getViewClass(): Class<ContractWallView> {
        return ContractWallView::class.java
    }

    /**
     * Reloads the wall for uid and also posts a RoomSeatHolder event on the default EventBus.
     */
    override fun loadContractWallList() {
        presenter3.getContractWallList(uid)
        EventBus.getDefault().post(RoomSeatHolder())
    }

    /**
     * The header is drawn before the list is handed over, and the unlock values are stored here
     * for later dialogs.
     */
    override fun onUnlockResult(
        unlock: String,
        unlockType: Int,
        selfData: ContractInfoWrapper?,
        contractWall: ArrayList<ContractInfoWrapper>
    ) {
        updateHeader(selfData)
        this.unlockText = unlock
        this.unlockType = unlockType
        onDataLoaded(contractWall, false)
    }

    /**
     * Opened from the header and from type 0 items. The item is captured when the menu opens, so
     * its flags keep that state until the next refresh.
     */
    private fun showItemMenu(adapterData: ContractInfoWrapper) {
        val dialog = BottomDialog(requireContext())
        // Only the owner of the wall can manage a contract; others just open the partner's profile
        if (uid == UserManager.getUid()) {
            // Each toggle picks its label and its edit code from the item's current flag:
            // is_default sends 0 or 2, is_hide sends 3 or 4, and is_level_hide sends 5 or 6.
            dialog.addOption(
                if (adapterData.is_default == 0) getString(R.string.set_default) else getString(R.string.cancel_default),
                View.OnClickListener {
                    presenter3.editContract(adapterData.id, if (adapterData.is_default == 0) 0 else 2)
                })
            dialog.addOption(
                if (adapterData.is_hide == 0) getString(R.string.hide_contract) else getString(R.string.show_contract),
                View.OnClickListener {
                    presenter3.editContract(adapterData.id, if (adapterData.is_hide == 0) 3 else 4)
                })
            dialog.addOption(
                if (adapterData.is_level_hide == 0) getString(R.string.level_hide_contract) else getString(R.string.level_show_contract),
                View.OnClickListener {
                    presenter3.editContract(adapterData.id, if (adapterData.is_level_hide == 0) 5 else 6)
                })
            dialog.addOption(getString(R.string.look_over_profile), View.OnClickListener {
                NavigationHelper.openUserInfo(adapterData.uid)
            })
            dialog.addOption(getString(R.string.dissolution), View.OnClickListener {
                // The dialog gets the unlockType stored at the time of the tap and refreshes the
                // wall when its callback runs.
                val relieveDialog = RelieveContractDialog(adapterData, unlockType) {
                    refresh()
                }
                relieveDialog.show(requireActivity().supportFragmentManager, relieveDialog.tag)
            })
            dialog.show()
        } else {
            NavigationHelper.openUserInfo(adapterData.uid)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        // A null item matches no branch. Type 0 opens the item menu, type 2 opens the purchase
        // dialog, and any other type does nothing beyond the base handling.
        val adapterData = getItemAt(position)
        when (adapterData?.type) {
            0 -> {
                // Returns early on a rapid repeat tap so that two menus or dialogs are not opened.
                if (ClickUtils.isFastClick()) return
                adapterData.let {
                    showItemMenu(it)
                }
            }
            2 -> {
                if (ClickUtils.isFastClick()) return
                showUnlockDialog()
            }
        }
    }

    private fun showUnlockDialog() {
        val dialog = CommonDialog(requireContext())
        dialog.setTitleText(getString(R.string.contract_bug_position))
        // unlockText from the last onUnlockResult is inserted into the message.
        dialog.setMessageText(getString(R.string.contract_unlock, unlockText))
        dialog.setMessageLeftAligned(true)
        dialog.setConfirmText(getString(R.string.buy))
        dialog.setCancelText(getString(R.string.cancel))
        dialog.setListener(object : SimpleCallback() {
            override fun onConfirmed() {
                // On confirm, the repository is called with the logged-in user's id, not uid.
                // Success refreshes the wall, and failure shows the returned description as a
                // message.
                dataHelper.cancelContract(UserManager.getUid(), object : ApiCallback<Any>() {
                    override fun onSuccess(t: Any?) {
                        refresh()
                    }

                    override fun onFailure(des: String, code: String) {
                        showFragmentMessage(des)
                    }
                })
            }
        })
        dialog.show()
    }

    /**
     * Forwards to the base class failure handling for the list.
     */
    override fun onContractWallLoadFailed() {
        onLoadFailed()
    }
}
