/*
 * Shows a paged guard ranking for one user. Each page is fetched from GUARD_LIST by target uid,
 * and its rank_list feeds the base list's adapter. On the first page, front_rank_list fills a
 * three-slot podium header. The header binding is inflated lazily and attached to the adapter
 * once, at the first bind, so later pages and refreshes reuse it. onAttach captures the host
 * activity for the back button, onCreateView reads the uid and inflates the screen layout, and
 * onViewCreated wires the title and starts loading. After each success or failure, the header's
 * empty view is switched by whether the adapter holds any rows.
 */
package cn.lannenia.peanut.module.user

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.fragment.BaseListFragment2
import app.core.base.mvp.model.BaseModel
import app.core.common.StatusBarUtils
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.prefs.UserManager
import app.ui.binding.LayoutGuardListBinding
import app.ui.binding.LayoutGuradListHeaderBinding
import app.api.ApiUrls
import app.api.RequestParams
import app.common.ui.AvatarOptions as createAvatarOptions
import app.common.ui.toCountInfo as formatIntimacy
import app.common.ui.getThumbnailUrl
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.bean.GuardItemBean
import cn.lannenia.peanut.bean.GuardListWrapper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class GuardListFragment : BaseListFragment2<GuardItemBean, BaseViewHolder>() {
    /**
     * Target user whose guards are listed. It is read from the "uid" argument in onCreateView and
     * stays 0 when no arguments were passed.
     */
    private var uid: Long = 0

    /**
     * Assigned in onAttach. The back button finishes this activity, so it must be set before
     * initClickListeners runs.
     */
    private lateinit var appCompatActivity: AppCompatActivity
    /**
     * Inflated on first access with the fragment's inflater and then kept, so the podium and the
     * empty view survive refreshes.
     */
    private val headerBinding: LayoutGuradListHeaderBinding by lazy {
        LayoutGuradListHeaderBinding.inflate(layoutInflater)
    }

    override fun createAdapter(): BaseQuickAdapter<GuardItemBean, BaseViewHolder> {
        return ListAdapter(mutableListOf())
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun getLayoutId() = 0

    /**
     * Screen layout holding the title bar and back button, inflated in onCreateView. Any access
     * before that throws for an uninitialised lateinit.
     */
    private lateinit var binding: LayoutGuardListBinding

    private fun initClickListeners() {
        binding.ivBack.setOnClickListener { appCompatActivity.finish() }
    }

    /**
     * Called after every load with true when the adapter has no rows, which puts the header's
     * empty view into its loading state. Any row hides it again.
     */
    fun applyLoadingState(isEmpty: Boolean) {
        if (isEmpty) {
            headerBinding.emptyView.showLoading()
        } else {
            headerBinding.emptyView.hideLoading()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
    }

    inner class ListAdapter(data: MutableList<GuardItemBean>) : BaseQuickAdapter<GuardItemBean, BaseViewHolder>(
        R.layout.layout_item_guard_list, data
    ) {
        /**
         * Fills one row with the nickname, the intimacy formatted through formatIntimacy, the rank
         * number as plain text, and the avatar thumbnail loaded with the shared avatar options.
         */
        override fun convert(helper: BaseViewHolder, item: GuardItemBean) {
            helper.setText(R.id.tv_nick, item.nick)
                .setText(R.id.tv_intimacy, item.intimacy.formatIntimacy())
                .setText(R.id.tv_rank, item.rank.toString())
            val view: NetImageView = helper.getView(R.id.iv_avatar)
            ImageLoaderHolder.getInstance().load(mContext, view, getThumbnailUrl(item.avatar), createAvatarOptions())
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindHeaderRanks(rankList: List<GuardItemBean>?) {
        // Only indices 0 to 2 map to podium slots. With five entries, items 3 and 4 fall through
        // the when and are ignored. A null list leaves the slots as they were.
        rankList?.forEachIndexed { index, item ->
            when (index) {
                0 -> {
                    headerBinding.tvNickNo1.text = item.nick
                    headerBinding.tvIntimacyNo1.text = "亲密度" + item.intimacy.formatIntimacy()
                    ImageLoaderHolder.getInstance().load(context, headerBinding.avatarNo1Iv, getThumbnailUrl(item.avatar), createAvatarOptions())
                }
                1 -> {
                    headerBinding.tvNickNo2.text = item.nick
                    headerBinding.tvIntimacyNo2.text = "亲密度" + item.intimacy.formatIntimacy()
                    ImageLoaderHolder.getInstance().load(context, headerBinding.avatarNo2Iv, getThumbnailUrl(item.avatar), createAvatarOptions())
                }
                2 -> {
                    headerBinding.tvNickNo3.text = item.nick
                    headerBinding.tvIntimacyNo3.text = "亲密度" + item.intimacy.formatIntimacy()
                    ImageLoaderHolder.getInstance().load(context, headerBinding.avatarNo3Iv, getThumbnailUrl(item.avatar), createAvatarOptions())
                }
            }
        }
        // The header is added only while the adapter has none, so repeated first-page loads or
        // errors never stack duplicate headers. An empty list still attaches it so its empty view
        // can show.
        if (adapter.headerLayoutCount < 1) {
            adapter.addHeaderView(headerBinding.root)
        }
    }

    override fun onAttach(context: Activity) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        appCompatActivity = context as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments
        // Missing arguments and a missing key both give 0.
        uid = args?.getLong("uid") ?: 0
        uid.compareTo(UserManager.currentUid())
        binding = LayoutGuardListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds the status bar height to the title's top padding, starting from the root view's own
        // paddings, so the title content is pushed down by that height.
        binding.csTitle.setPadding(
            view.paddingLeft, view.paddingTop + StatusBarUtils.getStatusBarHeight(context),
            view.paddingRight, view.paddingBottom
        )
        initClickListeners()
        // Loading starts only after the binding and the back listener are ready.
        refresh()
    }

    /**
     * Requests 20 rows per page for the target uid. The page and refresh values come from the base
     * list and are handed back with the result.
     */
    override fun requestPage(refresh: Boolean, page: Int, showLoading: Boolean) {
        val params: RequestParams.RequestParamsBuilder = RequestParams.RequestParamsBuilder()
        params.put("target_uid", uid)
        params.put("page", page)
        params.put("page_size", 20)
        BaseModel.subscribe(
            this, HttpClient.getInstance().get(
                ApiUrls.GUARD_LIST, params.build(context),
                ClassParser<GuardListWrapper>(GuardListWrapper::class.java)
            ), object : ApiCallback<GuardListWrapper>() {

                override fun onSuccess(pageBean: GuardListWrapper) {
                    super.onSuccess(pageBean)
                    // Only page 1 (or below) refreshes the podium, so page 2 onward leaves it
                    // untouched.
                    if (page <= 1) {
                        bindHeaderRanks(pageBean.front_rank_list)
                    }
                    // Passes the page rows, the refresh flag and has_next on. The empty check
                    // below runs after this hand-off and reads adapterData as it stands then.
                    this@GuardListFragment.onDataLoadedWithFlag(pageBean.rank_list, refresh, pageBean.has_next)
                    applyLoadingState((adapterData?.size ?: 0) == 0)
                }

                override fun onError(exception: ApiException) {
                    super.onError(exception)
                    // An empty list fills no slot but still attaches the header, so the empty view
                    // can be shown before onLoadFailed reports the failure.
                    bindHeaderRanks(mutableListOf())
                    applyLoadingState((adapterData?.size ?: 0) == 0)
                    onLoadFailed()
                }
            })
    }
}
