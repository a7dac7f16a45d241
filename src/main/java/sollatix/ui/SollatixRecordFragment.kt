/*
 * Shows a paged list of records of one type, taken from the fragment arguments. The list base
 * class asks for pages through requestPage, which goes to SollatixRecordPresenter; the presenter
 * answers through showRecords, hideLoading2 and showLoading2. Tapping a row opens a chat with that
 * record's user, and a long press offers a menu whose delete entry asks for confirmation first.
 * Both delete paths end with a refresh when the server accepts them.
 */
package sollatix.ui

import sollatix.presenter.SollatixRecordPresenter
import app.sollatix.strategy.SollatixRecordView
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.EmptyView2
import app.base.fragment.BaseMvpListFragment
import app.deeplink.NavigationHelper
import app.message.ActionItem
import app.prefs.UserManager
import app.ui.toast.ToastUtils
import app.voiceroom.dialog.EmptyCallback
import app.widget.EmptyErrorView
import app.widget.QChatPresenter
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.SollatixRecordListBean
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.user.sollatix.adapter.SollatixRecordListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SollatixRecordFragment :
    BaseMvpListFragment<SollatixRecordPresenter, SollatixRecordView, SollatixRecordListBean, BaseViewHolder>(),
    SollatixRecordView {

    /**
     * Defaults to TODAY when no type argument is given; it is sent with every page and delete
     * request.
     */
    private var recordType: String = "TODAY"
    private var progressDesc: String = ""
    private val pageSize = 20

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read before refresh(), so the first page request already uses the right
        // recordType.
        recordType = arguments?.getString("type") ?: "TODAY"
        progressDesc = arguments?.getString("progress_desc") ?: ""

        // The progress header is added only for the TODAY list and only when a description was
        // passed; e.g. a TODAY list with an empty description gets no header.
        if (progressDesc.isNotEmpty() && recordType == "TODAY") {
            val inflate = layoutInflater.inflate(
                R.layout.layout_sollatix_record_head,
                recyclerView,
                false
            )
            val hintView = inflate.findViewById<TextView>(R.id.tv_hint_trumpet)
            hintView.text = progressDesc

            adapter.addHeaderView(inflate)
        }
        refresh()
    }

    override fun hideLoading2() {
        ToastUtils.showToast("")
        // Called after a successful delete; refreshing reloads the list so removed rows disappear.
        refresh()
    }

    override fun showLoading2() {
        onLoadFailed()
    }

    override fun createAdapter(): BaseQuickAdapter<SollatixRecordListBean, BaseViewHolder> {
        return SollatixRecordListAdapter()
    }

    override fun createEmptyView(): EmptyView2 {
        return EmptyErrorView.create(context, getString(R.string.not_sollatix_info))
    }

    override fun getPresenterClass(): Class<SollatixRecordPresenter> {
        return SollatixRecordPresenter::class.java
    }

    override fun getViewClass(): Class<SollatixRecordView> {
        return SollatixRecordView::class.java
    }

    fun showClearConversationDialog() {
        val dialog = CommonDialog(context)
        dialog.setTitleText("")
        dialog.setMessageText("")
        dialog.setMessageLeftAligned(true)
        dialog.setListener(object : EmptyCallback() {
            override fun onConfirmed() {
                super.onConfirmed()
                // A target uid of 0 keeps target_uid out of the request, so only uid, recordType
                // and the ALL delete type are sent.
                presenter3.deleteSollatixRecordItem(
                    UserManager.getUid(),
                    0L,
                    recordType,
                    "ALL"
                )
            }
        })
        dialog.show()
    }


    fun showSingleDeleteDialog(context: Context, uid: Long) {
        val dialog = CommonDialog(context)
        dialog.setTitleText("")
        dialog.setMessageText("删除会话会同时删除聊天记录")
        dialog.setMessageLeftAligned(true)
        dialog.setListener(object : EmptyCallback() {
            override fun onConfirmed() {
                super.onConfirmed()
                // Here the long-pressed row's uid becomes target_uid when positive, with delete
                // type SINGLE.
                presenter3.deleteSollatixRecordItem(
                    UserManager.getUid(),
                    uid,
                    recordType,
                    "SINGLE"
                )
            }
        })
        dialog.show()
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        super.onItemClick(adapter, view, position)
        // getItemRaw may return null; then the tap does nothing beyond the base class handling.
        val itemWithoutHeader = getItemRaw(position)
        if(itemWithoutHeader!=null){
            val nickName = itemWithoutHeader.nick_name
            val avatar = itemWithoutHeader.avatar
            val uid = itemWithoutHeader.uid
            NavigationHelper.openChat(false, nickName,avatar,"",uid)
        }
    }
    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ): Boolean {
        val itemBean = getItemRaw(position)
        if (itemBean != null) {
            val cs = arrayOf<ActionItem>(
                DeleteContactItem(context, itemBean.uid)
            )
            QChatPresenter.showMenu(context, view, cs)
            // Returning true consumes the long press; positions without an item fall back to the
            // base class.
            return true
        }
        return super.onItemLongClick(adapter, view, position)
    }

    /**
     * Serves as both the ActionItem and its Runnable, so getAction returns this and run opens the
     * single-delete dialog for the uid captured at long-press time.
     */
    inner class DeleteContactItem(private val context: Context, private var uid: Long) :
        ActionItem, Runnable {
        override fun getTitle(): String {
            return context.getString(R.string.delete_recent_contact)
        }

        override fun run() {
            showSingleDeleteDialog(context, uid)
        }

        override fun getAction(): Runnable {
            return this
        }
    }


    override fun showRecords(bean: BasePageBean<SollatixRecordListBean>?, isRefresh: Boolean) {
        if (bean != null) {
            // has_next from the page is passed on so the base class knows whether more pages
            // exist; a null page counts as a failed load.
            onDataLoadedWithFlag(bean.content, isRefresh, bean.has_next)
        } else {
            onLoadFailed()
        }
    }

    override fun requestPage(isRefresh: Boolean, page: Int, isRetry: Boolean) {
        // The base class supplies page and isRefresh; the current user's uid, the fixed page size
        // of 20 and recordType complete the request.
        presenter3.getSollatixRecordList(UserManager.getUid(), page, pageSize, recordType, isRefresh)
    }
}
