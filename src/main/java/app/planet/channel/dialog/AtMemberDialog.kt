/*
 * Shows a full-screen dialog that lists the members of one QChat server through the NIM SDK and
 * lets the user pick a single member or everyone. Once the view exists, it wires up the title bar,
 * the "all" row and the search box, then loads one batch of members into `members`. Typing in the
 * box runs a server-side search. Clearing the box shows the cached batch again. Every choice goes
 * through `notifySelected`, which reports it to the listener and closes the dialog, and `show`
 * removes any instance still open before adding a new one.
 */
package app.planet.channel.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import app.base.EmptyView2
import app.base.fragment.BaseMvpAdapterFragment
import app.qchat.presenter.SimpleStarPresenter
import app.qchat.star.view.StarEmptyView
import g.d.e.n.watcher.EditableTextWatcher
import app.ui.binding.AddAtUserListBinding
import app.widget.EmptyErrorView
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.module.qchat.adapter.AddAtUserItemAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.qchat.QChatServerService
import com.netease.nimlib.sdk.qchat.model.QChatServerMember
import com.netease.nimlib.sdk.qchat.param.QChatGetServerMembersByPageParam
import com.netease.nimlib.sdk.qchat.param.QChatSearchServerMemberByPageParam
import com.netease.nimlib.sdk.qchat.result.QChatGetServerMembersByPageResult
import com.netease.nimlib.sdk.qchat.result.QChatSearchServerMemberByPageResult

class AtMemberDialog(
    private val serverId: Long = 0,
    channelId: Long = 0,
    private val listener: MemberSelectListener? = null
) : BaseMvpAdapterFragment<SimpleStarPresenter, StarEmptyView, QChatServerMember, DefaultViewHolder>(),
    StarEmptyView, View.OnClickListener {

    /**
     * Inflated on first access from `onCreateView`, so `initViews` and the search callbacks all
     * work on that same view tree.
     */
    private val binding by lazy { AddAtUserListBinding.inflate(layoutInflater) }
    /**
     * The last full batch from `requestData`, or null until a load succeeds. It backs both the
     * restored list after a search is cleared and the payload of the "all" row.
     */
    private var members: List<QChatServerMember>? = null

    override fun createAdapter(): BaseQuickAdapter<QChatServerMember, DefaultViewHolder> {
        return AddAtUserItemAdapter(mutableListOf())
    }

    override fun createEmptyView(): EmptyView2 {
       return EmptyErrorView(requireContext(),"暂无星球成员",R.drawable.default_img_no_people)
    }

    override fun getPresenterClass(): Class<SimpleStarPresenter> = SimpleStarPresenter::class.java

    override fun getViewClass(): Class<StarEmptyView> = StarEmptyView::class.java

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        // Full-screen size and no window animation, whatever the base class set before this.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        attributes.windowAnimations = R.style.windowNoAnimationStyle
    }

    /** Restored (after a rotation) without its planet and listener, which are not saved: it closes at once. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        refreshData()
    }

    private fun initViews() {
        binding.includeTitleBar.tvTitle.text = "添加@的人"
        binding.includeTitleBar.btnBack.setOnClickListener(this)
        binding.atAllCl.setOnClickListener(this)
        // `searchWatcher` is declared below, but as a property it is already initialised during
        // construction, long before this runs.
        binding.starSearchUserEt.addTextChangedListener(searchWatcher)
    }

    private val searchWatcher = object : EditableTextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            performSearch()
        }
    }

    private fun performSearch() {
        val keyword = binding.starSearchUserEt.text.toString()
        // An empty box needs no network call. If the first load has not finished, `members` is
        // null and the list is left as it is.
        if (TextUtils.isEmpty(keyword)) {
            members?.let { onDataLoaded(it, false) }
            return
        }

        // Every text change starts its own search. A response is applied only if the box still
        // holds the keyword it was made for.
        val param = QChatSearchServerMemberByPageParam(keyword, serverId)
        NIMClient.getService(QChatServerService::class.java).searchServerMemberByPage(param)
            .setCallback(object : RequestCallback<QChatSearchServerMemberByPageResult> {
                override fun onSuccess(result: QChatSearchServerMemberByPageResult) {
                    // For example, typing "a" and then "ab" starts two searches. If the "a" reply
                    // arrives after "ab" is in the box, "a" != "ab" and that reply is dropped.
                    if (keyword != binding.starSearchUserEt.text.toString()) return
                    onDataLoaded(result.members, false)
                }

                override fun onFailed(code: Int) {
                    if (keyword != binding.starSearchUserEt.text.toString()) return
                    onLoadFailed()
                }

                override fun onException(exception: Throwable) {
                    if (keyword != binding.starSearchUserEt.text.toString()) return
                    onLoadFailed()
                }
            })
    }

    /**
     * The paging arguments are ignored. One request is sent with the current time as its time
     * anchor and a cap of 100, so a refresh always fetches the same newest-first window.
     */
    override fun requestData(isRefresh: Boolean, page: Int, pageSize: Boolean) {
        NIMClient.getService(QChatServerService::class.java).getServerMembersByPage(
            QChatGetServerMembersByPageParam(
                serverId,
                System.currentTimeMillis(),
                100 // 限制显示数量
            )
        ).setCallback(object : RequestCallback<QChatGetServerMembersByPageResult> {
            override fun onSuccess(result: QChatGetServerMembersByPageResult) {
                members = result.serverMembers
                // A null member list counts as a failure. An empty list still goes to
                // `onDataLoaded`, which can then show the empty view.
                members?.let { onDataLoaded(it, true) } ?: onLoadFailed()
            }

            override fun onFailed(code: Int) {
                onLoadFailed()
            }

            override fun onException(exception: Throwable) {
                onLoadFailed()
            }
        })
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        adapter?.let{
            // 选择普通成员
            val selectedItem = it.getItem(position)
            // The adapter arrives star-projected, so the item must be type-checked before it can
            // be passed on as a member.
            if (selectedItem is QChatServerMember) {
                notifySelected(null, selectedItem)
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> dismiss()
            // Passes the cached batch, which holds at most 100 members. If nothing has loaded yet,
            // it is null: the listener is skipped, but the dialog still closes.
            R.id.at_all_cl -> notifySelected(members, null)
        }
    }

    /**
     * Each caller sets exactly one argument, so the listener hears either the list or the member,
     * never both. The dialog closes in every case, even with no listener.
     */
    private fun notifySelected(allMembers: List<QChatServerMember>?, member: QChatServerMember?) {
        if (allMembers != null) {
            listener?.onMemberSelected(allMembers, null)
        }
        if (member != null) {
            listener?.onMemberSelected(null, member)
        }
        dismiss()
    }

    override fun getGravity(): Int = 0
    override fun getAnimStyle(): Int = R.style.dialog_bottom_anim
    override fun isRefreshEnabled(): Boolean = false

    interface MemberSelectListener {
        fun onMemberSelected(allMembers: List<QChatServerMember>?, member: QChatServerMember?)
    }

    private var viewCache: HashMap<*, *>? = null
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    companion object {
        fun show(
            serverId: Long,
            channelId: Long,
            mFragmentManager: FragmentManager,
            listener: MemberSelectListener?
        ) {
            // Replace a dialog of this kind that is still showing
            val oldPop = mFragmentManager.findFragmentByTag(AtMemberDialog::class.java.name) as? AtMemberDialog
            // Allowing state loss here keeps the call from throwing when the manager has already
            // saved its state.
            oldPop?.dismissAllowingStateLoss()

            val pop = AtMemberDialog(serverId,channelId,listener)
            // `show` throws if the manager has already saved its state. The error is printed and
            // no dialog appears.
            try {
                pop.show(mFragmentManager, AtMemberDialog::class.java.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
