/*
 * Shows a bottom-animated list dialog of topics, 5/6 of the screen tall, and hands the tapped
 * topic's title and id to a TopicSelectListener. The list is fetched once from TrendRepository
 * when the view is created, because pull-to-refresh and load-more are both turned off. Results and
 * errors go back into the base list fragment through onPageLoaded or onLoadFailed, and the
 * EmptyView is toggled to match. The companion show dismisses any dialog already registered under
 * the class-name tag before it adds a new one.
 */
package app.core.main.module.trend.feed

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.base.fragment.BaseListFragment
import app.trend.api.TrendRepository
import app.net.ApiCallback
import app.common.ui.showFragmentMessage
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.TopicInfoBean
import cn.lannenia.peanut.module.trend.adapter.TopicListAdapter
import cn.lannenia.peanut.view.EmptyView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * DESC：选择话题弹窗
 */
class TopicSelectDialog : BaseListFragment<TopicInfoBean, BaseViewHolder> {

    /**
     * Stays null when the no-argument constructor is used, so a tap then only dismisses the
     * dialog.
     */
    private var listener: TopicSelectListener? = null

    constructor() : super()

    constructor(listener: TopicSelectListener?) : super() {
        this.listener = listener
    }

    override fun createAdapter(): BaseQuickAdapter<TopicInfoBean, BaseViewHolder> {
        return TopicListAdapter(mutableListOf())
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        // Multiplying before dividing keeps integer precision; for example, a 1920 px tall screen
        // gives 1920 * 5 / 6 = 1600 px.
        attributes.height = resources.displayMetrics.heightPixels * 5 / 6
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cancelableOutside = true
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        if (adapter is TopicListAdapter) {
            // The position comes straight from the adapter's click, so it indexes the same data
            // list without a bounds check.
            val data = adapter.data[position]
            data.let {
                listener?.onTopicSelected(it.title, it.id)
            }
            // Dismisses after the callback whether or not a listener was set.
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshData()
        requireView().findViewById<TextView>(R.id.topic_cancel_tv).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<View>(R.id.topic_top_view).setOnClickListener {
            dismiss()
        }
    }

    override fun requestData(refresh: Boolean, page: Int, showLoading: Boolean) {
        TrendRepository().getTopicList(object : ApiCallback<List<TopicInfoBean>>() {
            override fun onSuccess(list: List<TopicInfoBean>?) {
                // The network callback can arrive after the view is destroyed, and requireView
                // would throw then, so the result is dropped.
                if (this@TopicSelectDialog.view == null) return
                // A null or empty list is handled as a failed load, so the empty view shows
                // instead of an empty list.
                if (list.isNullOrEmpty()) {
                    requireView().findViewById<EmptyView>(R.id.empty_view).showEmpty()
                    onLoadFailed()
                } else {
                    requireView().findViewById<EmptyView>(R.id.empty_view).hideEmpty()
                    onPageLoaded(list, false, false)
                }
            }

            override fun onError(msg: String?, code: String?) {
                if (this@TopicSelectDialog.view == null) return
                // Falls back to the server_error string when the error carries no message.
                showFragmentMessage(this@TopicSelectDialog, msg ?: getString(R.string.server_error))
                requireView().findViewById<EmptyView>(R.id.empty_view).showEmpty()
                onLoadFailed()
            }

        })
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_topic_list
    }

    override fun getAnimStyle(): Int {
        return R.style.dialog_bottom_anim
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    interface TopicSelectListener {
        fun onTopicSelected(title: String, id: Long)
    }

    companion object {
        /**
         * Uses the class name as the tag, so at most one instance stays shown: an existing one is
         * dismissed, allowing state loss, before the new one is added.
         */
        fun show(mFragmentManager: FragmentManager, listener: TopicSelectListener?) {
            mFragmentManager.findFragmentByTag(TopicSelectDialog::class.java.name)?.let {
                if (it is TopicSelectDialog) it.dismissAllowingStateLoss()
            }
            TopicSelectDialog(listener).run {
                // Any exception from show is printed and swallowed, so the caller is never
                // interrupted.
                try {
                    show(mFragmentManager, TopicSelectDialog::class.java.name)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
