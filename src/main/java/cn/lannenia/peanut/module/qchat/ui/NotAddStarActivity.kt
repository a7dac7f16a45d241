/*
 * Shows a planet's channel page to a user who has not joined that planet, with a join bar whose
 * visibility follows the shared star index in QChatStarStore. onCreate reads the star id, avatar
 * and name from the intent, caches them, subscribes to the event bus and asks the presenter for
 * visit info. The presenter's showHomeInfo or updateHomeState callback then toggles the join bar
 * and adds the channel fragment once, and refreshHome marks the user as joined. Bus events can
 * replace the star data or close the page.
 */
package cn.lannenia.peanut.module.qchat.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import app.core.common.StatusBarUtils
import app.core.common.stat.EventTracker
import app.prefs.QChatStarStore
import app.prefs.UserManager
import app.ui.binding.NotAddStarBinding
import chat.qchat.model.QChatFilter
import chat.qchat.model.ServerInfo
import chat.qchat.model.StarredChannel
import app.planet.channel.dialog.StarApplyDialogHolder
import app.qchat.starhome.PlanetMainFragment
import app.qchat.presenter.StarVisitPresenter
import app.qchat.star.view.StarHomeView
import app.common.ui.EventLog
import app.common.ui.showToast as showMessageToast
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import cn.mgg.planet.R
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.bean.qchat.QChatApplyAddStarBody
import cn.lannenia.peanut.bean.qchat.QChatStarHomeInfoBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * @Desc: 非星球成员的房间页面
 */
@Route(path = "/main/not_add_star")
class NotAddStarActivity : MVPBaseActivity<StarVisitPresenter, StarHomeView>(), StarHomeView {

    private val mBinding: NotAddStarBinding by lazy { NotAddStarBinding.inflate(layoutInflater) }

    private var starId: Long = 0L
    /**
     * The join rule comes from the latest ServerInfo event's count: 1 opens the apply dialog, and
     * any other value, including the default 0, posts a join request directly.
     */
    private var applyMode: Int = 0
    private var starAvatar: String = ""
    private var starName = ""

    override fun getPresenterClass() = StarVisitPresenter::class.java
    override fun getViewClass() = StarHomeView::class.java


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        starId = intent.getLongExtra("star_id", 0)
        starAvatar = intent.getStringExtra("STAR_AVATAR") ?: ""
        starName = intent.getStringExtra("STAR_NAME") ?: ""
        initTitleBar()
        loadStarVisitInfo()
        EventLog.register(this)
        cacheStarInfo()
        checkCreatorSource()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared index outlives this activity, so it is reset to -1, which updateAddStarView
        // treats as hidden.
        QChatStarStore.setStarIndex(-1)
        EventLog.unregister(this)
    }

    private fun checkCreatorSource() {
        intent.getBooleanExtra("is_from_creator", false)
    }

    private fun loadStarVisitInfo() {
        presenter.getStarVisitInfo(starId)
    }

    private fun initTitleBar() {
        mBinding.includeTitleBar.tvTitle.text = starName
        mBinding.includeTitleBar.tvTitle.gravity = Gravity.CENTER_VERTICAL
        mBinding.includeTitleBar.viewStatusBar.layoutParams?.height = StatusBarUtils.getStatusBarHeight(this)
        mBinding.includeTitleBar.btnBack.setOnClickListener { finish() }
        mBinding.addStarButtonTv.setOnClickListener {
            EventTracker.trackClick(this, -104, 31)
            if (applyMode == 1) {
                StarApplyDialogHolder.show(starId, supportFragmentManager, null)
            } else {
                // Direct join request with an empty message, carrying the current star id (a
                // ServerInfo event may have replaced it) and the logged-in uid.
                val body = QChatApplyAddStarBody().apply {
                    this.msg = ""
                    this.server_id = this@NotAddStarActivity.starId
                    this.uid = UserManager.getUid()
                }
                presenter.postApplyAddStar(body)
            }
        }
    }

    private fun showChannelFragment() {
        // Every status refresh calls this, so the tag lookup keeps repeated presenter callbacks
        // from stacking a second PlanetMainFragment in the container.
        if (supportFragmentManager.findFragmentByTag(PlanetMainFragment::class.java.name) != null) return
        val fragment = PlanetMainFragment()
        val cId = intent.getLongExtra("channel_id", 0L)
        // A channel_id of 0, which is also the default when the extra is absent, leaves the
        // fragment without arguments.
        if (cId != 0L) {
            val args = bundleOf(
                Pair("channel_id", cId)
            )
            fragment.arguments = args
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment, fragment.javaClass.name)
            .commit()
    }

    private fun refreshStarStatus() {
        updateAddStarView()
        showChannelFragment()
    }

    private fun cacheStarInfo() {
        QChatStarStore.setStarInfo(QChatStarInfoBean().apply {
            server_id = this@NotAddStarActivity.starId
            icon = this@NotAddStarActivity.starAvatar
            name = this@NotAddStarActivity.starName
        })
    }

    private fun updateAddStarView() {
        // Only index 1 shows the join bar and logs its impression; 0 after a join, -1 after
        // destroy, or any other value hides it. onResume reruns this check, so returning to the
        // page reflects the stored index.
        if (QChatStarStore.getStarIndex() == 1) {
            EventTracker.trackShow(this, -104L, 31)
            mBinding.addStarCl.visibility = View.VISIBLE
        } else {
            mBinding.addStarCl.visibility = View.GONE
        }
    }

    private fun onJoinSuccess() {
        // Sets the index to 0 so the join bar hides, then posts a StarredChannel event built from
        // the store's backup star info.
        QChatStarStore.setStarIndex(0)
        updateAddStarView()
        EventLog.log(StarredChannel(QChatStarStore.getBackupStarInfo()))
    }

    override fun onResume() {
        super.onResume()
        updateAddStarView()
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onFinishActivityEvent(filter: QChatFilter?) {
        // Any non-null QChatFilter event closes the page; its contents are not read.
        filter?.let {
            finish()
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onStarApplyModeEvent(serverInfo: ServerInfo?) {
        serverInfo?.let {
            // Fields missing from the event fall back to 0 or empty strings, and the title and
            // cached star info are updated to match.
            applyMode = it.count ?: 0
            starAvatar = it.description ?: ""
            starName = it.name ?: ""
            starId = it.serverId ?: 0
            mBinding.includeTitleBar.tvTitle.text = starName
            cacheStarInfo()
        }
    }

    override fun showHomeInfo(bean: QChatStarHomeInfoBean?) {
        // If the bean or its user_scheme is null, the stored index is left as it is and the view
        // refreshes from that value.
        bean?.user_scheme?.let { scheme ->
            QChatStarStore.setStarIndex(scheme.visitor)
        }
        refreshStarStatus()
    }

    override fun updateHomeState(message: String?, response: Boolean) {
        // A true response means the server answered, so its message is shown, or a generic server
        // error if the message is empty; false shows the network-check text. Unlike showHomeState,
        // this also refreshes the join bar and fragment.
        if (response) {
            showMessageToast(if (TextUtils.isEmpty(message)) getString(R.string.server_error) else message)
        } else showMessageToast(getString(R.string.check_net))
        refreshStarStatus()
    }

    override fun showHomeState(message: String?, response: Boolean) {
        if (response) {
            showMessageToast(if (TextUtils.isEmpty(message)) getString(R.string.server_error) else message)
        } else showMessageToast(getString(R.string.check_net))
    }

    override fun refreshHome() {
        showMessageToast("加入成功")
        onJoinSuccess()
    }

    override fun isFakeStatusBarEnabled(): Boolean = false
}
