/*
 * Shows a star's privacy options as categories of choices and submits the chosen one in each
 * category. onCreate reads star_id and asks QChatPrivacyPresenter for the list. The list arrives
 * in showStarIdentifyDetail, which fills a non-scrolling list. Picking a checkbox makes that item
 * OPEN and every other item of the same inner adapter CLOSE, then enables complete. Tapping
 * complete flattens all items into AuthsBean entries and sends them with putUpdateStar, and the
 * result comes back through showStarInfo. The list is loaded only once, in onCreate.
 */
package cn.lannenia.peanut.module.qchat.ui

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.mgg.planet.R
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.bean.qchat.AuthsBean
import cn.lannenia.peanut.bean.qchat.QChatIdentifyDetailInfoBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import cn.lannenia.peanut.bean.qchat.QChatStarUpdateBody
import cn.lannenia.peanut.module.qchat.adapter.StarPermissionsItemAdapter
import cn.lannenia.peanut.module.qchat.adapter.StarPermissionsListAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import app.common.ui.showToast as showMessageToast
import app.ui.binding.StarPrivacyBinding
import app.qchat.presenter.QChatPrivacyPresenter
import app.qchat.star.view.IdentifyStarView
import app.core.common.StatusBarUtils

/**
 * 星球隐私
 *
 */
@Route(path = "/main/STAR_PRIVACY")
class QChatStarPrivacyActivity : MVPBaseActivity<QChatPrivacyPresenter, IdentifyStarView>(),
    IdentifyStarView, View.OnClickListener {

    /**
     * Server id from the star_id extra, 0 when the extra is absent, and sent as server_id on
     * submit.
     */
    private var starId = 0L

    private var listAdapter: StarPermissionsListAdapter? = null

    /**
     * Reused buffer that is cleared and refilled on every submit, then handed to the request body.
     */
    private val auths = mutableListOf<AuthsBean>()

    private val binding by lazy { StarPrivacyBinding.inflate(layoutInflater) }

    override fun getPresenterClass(): Class<QChatPrivacyPresenter> = QChatPrivacyPresenter::class.java

    override fun getViewClass(): Class<IdentifyStarView> = IdentifyStarView::class.java

    private fun loadPrivacy() {
        presenter.getPrivacyList(starId)
    }

    private fun initTitleBar() {
        binding.includeTitleBar.viewStatusBar.layoutParams?.let {
            it.height = StatusBarUtils.getStatusBarHeight(this)
        }
        binding.includeTitleBar.tvTitle.text = getString(R.string.text_star_privacy)
        //右侧按钮
        binding.includeTitleBar.tvRightTitle.visibility = View.VISIBLE
        binding.includeTitleBar.tvRightTitle.text = getString(R.string.complete)
        binding.includeTitleBar.tvRightTitle.typeface = Typeface.DEFAULT_BOLD
        // Complete stays disabled until the user picks an option.
        setRightTitleEnabled(false)
        binding.includeTitleBar.tvRightTitle.setOnClickListener(this)
        binding.includeTitleBar.btnBack.setOnClickListener(this)
    }

    //星球隐私数据
    override fun showStarIdentifyDetail(bean: QChatIdentifyDetailInfoBean?) {
        // A null bean, null categories or an empty category list leave the screen unchanged.
        bean?.categorys?.let {
            if (it.isNotEmpty()) {
                // Scrolling is blocked in both directions, so the list cannot scroll on its own.
                binding.permissionsRv.layoutManager =
                    object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                        //禁止 RecyclerView 滚动
                        override fun canScrollVertically(): Boolean {
                            return false
                        }

                        override fun canScrollHorizontally(): Boolean {
                            return false
                        }
                    }
                listAdapter = StarPermissionsListAdapter(it, "privacy")
                binding.permissionsRv.adapter = listAdapter
                // Child clicks come from the nested item adapter of one category, and only the
                // checkbox view is handled.
                listAdapter?.setOnItemChildClickListener { baseQuickAdapter, view, i ->
                    if (baseQuickAdapter is StarPermissionsItemAdapter) {
                        if (view.id == R.id.cb_choose) {
                            val data = baseQuickAdapter.data
                            // This gives single-choice behaviour within one category. For example,
                            // items CLOSE, OPEN, CLOSE with a tap on index 2 become CLOSE, CLOSE,
                            // OPEN. A tapped item whose status is neither CLOSE nor OPEN keeps its
                            // status.
                            data.forEachIndexed { index, categoryItem ->
                                if (index == i) {
                                    when (categoryItem.status) {
                                        "CLOSE" -> categoryItem.status = "OPEN"
                                        "OPEN" -> categoryItem.status = "OPEN"
                                    }
                                } else {
                                    categoryItem.status = "CLOSE"
                                }
                            }
                            // Rebinds every row of this category so each checkbox reflects its new
                            // status.
                            baseQuickAdapter.notifyDataSetChanged()
                            setRightTitleEnabled(true)
                        }
                    }
                }
            }
        }
    }

    override fun updateJoinState(desc: String?, isSuccess: Boolean) {
        if (isSuccess) {
            // When the flag is true, the toast shows desc, or the server_error text if desc is
            // empty. When it is false, the toast shows the check_net text.
            showMessageToast(if (TextUtils.isEmpty(desc)) getString(R.string.server_error) else desc)
        } else {
            showMessageToast(getString(R.string.check_net))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> {
                finish()
            }
            R.id.tv_right_title -> {
                val body = QChatStarUpdateBody()
                // If there is no adapter or it has no categories, body.privacys stays unset and
                // only server_id is sent.
                listAdapter?.data?.let {
                    if (it.size > 0) {
                        auths.clear()
                        for (item in it) {
                            // Categories with a null items list are skipped, and the rest are
                            // flattened in list order into one entry per item with its status and
                            // type.
                            for (data in item.items ?: continue) {
                                val auth = AuthsBean(data.status, data.type)
                                auths.add(auth)
                            }
                        }
                        body.privacys = auths
                    }
                }
                body.server_id = starId
                presenter.putUpdateStar(body)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        starId = intent.getLongExtra("star_id", 0)
        initTitleBar()
        loadPrivacy()
    }

    override fun updateVoteState(desc: String?, isSuccess: Boolean) {
        if (isSuccess) {
            // The same message rule as updateJoinState.
            showMessageToast(if (TextUtils.isEmpty(desc)) getString(R.string.server_error) else desc)
        } else {
            showMessageToast(getString(R.string.check_net))
        }
    }

    override fun showStarInfo(starInfo: QChatStarInfoBean?) {
        // A null result is ignored; otherwise the update was accepted, so complete is disabled
        // until the next pick.
        starInfo?.let {
            showMessageToast("更新成功")
            setRightTitleEnabled(false)
        }
    }

    private fun setRightTitleEnabled(enabled: Boolean) {
        // The colour shows the state, and the bold typeface is set again on every call.
        binding.includeTitleBar.tvRightTitle.setTextColor(
            if (enabled) ContextCompat.getColor(this, R.color.color_43dbd1) else ContextCompat.getColor(this, R.color.white_30)
        )
        binding.includeTitleBar.tvRightTitle.isEnabled = enabled
        binding.includeTitleBar.tvRightTitle.typeface = Typeface.DEFAULT_BOLD
    }

    override fun isFakeStatusBarEnabled(): Boolean = false
}
