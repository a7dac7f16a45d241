/*
 * Shows a screen for creating a star: a cover image and two lists of quick-create entries. Once
 * the view exists, it asks StarGuidePresenter to postCreateStar. The presenter then reports back
 * through the StarGuideView callbacks: showGuide fills the screen and updateGuideState shows an
 * error. A tap on a list item goes to the shared QuickCreateClickListener.
 */
package app.qchat.starhome

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.fragment.BaseMvpFragment
import app.common.ui.showFragmentMessage
import app.image.ImageLoaderHolder
import app.qchat.presenter.StarGuidePresenter
import app.qchat.star.view.StarGuideView
import app.ui.binding.FragmentSelectCreateStarBinding
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.qchat.QChatStarGuideBean
import cn.lannenia.peanut.bean.qchat.QuickCreateBean
import cn.lannenia.peanut.module.qchat.adapter.QuickCreateListAdapter

class CreateStarFragment : BaseMvpFragment<StarGuidePresenter, StarGuideView>(), StarGuideView {

    /**
     * The binding is inflated on first access, and onCreateView returns the root of that same
     * instance.
     */
    private val binding: FragmentSelectCreateStarBinding by lazy { FragmentSelectCreateStarBinding.inflate(layoutInflater) }

    override fun getPresenterClass(): Class<StarGuidePresenter> {
        return StarGuidePresenter::class.java
    }

    override fun getViewClass(): Class<StarGuideView> {
        return StarGuideView::class.java
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request is sent only after the view exists, so showGuide can fill the bound views as
        // soon as a result comes in.
        requestCreateStar()
    }

    private fun requestCreateStar() {
        presenter.postCreateStar()
    }

    /**
     * A null bean changes nothing. Each part is applied only when it is non-empty, so an empty
     * cover or list leaves that view untouched.
     */
    override fun showGuide(bean: QChatStarGuideBean?) {
        bean?.let {
            if (!TextUtils.isEmpty(it.cover)) {
                ImageLoaderHolder.getInstance().load(requireContext(), binding.createStarIv, it.cover)
            }
            if (!it.guide.isNullOrEmpty()) {
                setupQuickList(binding.selectCreateStarRv, it.guide)
            }
            if (!it.quick.isNullOrEmpty()) {
                setupQuickList(binding.quickCreateRv, it.quick)
            }
        }
    }

    /**
     * Each call creates a new layout manager and adapter, so a second showGuide replaces the list
     * instead of appending to it. Both lists share the singleton click listener.
     */
    private fun setupQuickList(listView: RecyclerView, data: List<QuickCreateBean>) {
        listView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        val adapter = QuickCreateListAdapter(data)
        listView.adapter = adapter
        adapter.setOnItemClickListener(QuickCreateClickListener)
    }

    /**
     * When show is true, errorMsg is displayed, or the server_error string if errorMsg is null or
     * empty. When show is false, errorMsg is ignored and check_net is displayed.
     */
    override fun updateGuideState(errorMsg: String?, show: Boolean) {
        if (show) {
            showFragmentMessage(this, if (TextUtils.isEmpty(errorMsg)) getString(R.string.server_error) else errorMsg)
        } else {
            showFragmentMessage(this, getString(R.string.check_net))
        }
    }
}
