/*
 * Shows a bottom-anchored dialog that lists emoticons in a four-column grid. It is built on a list
 * fragment base that asks it for the adapter, layout manager, spacing and empty view. Data is
 * requested once from VoiceRoomApi after the activity is created. Paging and refresh are turned
 * off, so that single response fills the whole list. Tapping a cell hands its EmoticonBean to the
 * optional listener and then closes the dialog.
 */
package app.voiceroom.ui

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.EmptyView2
import app.base.fragment.BaseListFragment
import app.common.ui.getAppDimension as dp2px
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.ui.binding.DialogVoiceRoomEmotionBinding
import app.widget.EmptyErrorView
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.bean.keep.EmoticonBean
import cn.lannenia.im.bean.keep.EmoticonCombineBean
import cn.lannenia.peanut.module.voiceroom.adapter.VoiceRoomEmotionAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.DividerBuilder

class EmoticonDialog(context: Context, private val listener: OnEmoticonClickListener?) :
    BaseListFragment<EmoticonBean, DefaultViewHolder>() {

    /**
     * Starts empty; rows arrive only through onPageLoaded in requestData.
     */
    private val emoticonAdapter by lazy { VoiceRoomEmotionAdapter(ArrayList()) }

    /**
     * Built lazily from the constructor context on the first requestData call.
     */
    private val emoticonPresenter by lazy { VoiceRoomApi(context) }

    companion object {
        /**
         * Dismisses any dialog still registered under the class-name tag before showing the new
         * one, so repeated calls don't stack dialogs.
         */
        fun show(context: Context, fragmentManager: FragmentManager, listener: OnEmoticonClickListener?) {
            val oldDialog = fragmentManager.findFragmentByTag(EmoticonDialog::class.java.name) as? EmoticonDialog
            oldDialog?.dismiss()
            EmoticonDialog(context, listener).also {
                it.show(fragmentManager, EmoticonDialog::class.java.name)
            }
        }
    }

    interface OnEmoticonClickListener {
        fun onSelected(bean: EmoticonBean)
    }

    override fun createAdapter(): BaseQuickAdapter<EmoticonBean, DefaultViewHolder> {
        return emoticonAdapter
    }

    override fun createEmptyView(): EmptyView2 {
        return EmptyErrorView.create(requireContext(), getString(R.string.emotion_no_data))
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        val builder = DividerBuilder(requireContext())
        builder.asSpace()
        // The converted size is passed with COMPLEX_UNIT_PX so it is not scaled a second time, and
        // asSpace makes the gap blank instead of a drawn line.
        builder.size(dp2px(10), TypedValue.COMPLEX_UNIT_PX)
        return builder.build()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 4)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates through the fragment's own layoutInflater and does not use the passed inflater
        // or container.
        return DialogVoiceRoomEmotionBinding.inflate(layoutInflater).root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        refreshData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, or the frameless theme with
        // bottom animation is not applied.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_bottom_anim)
        isCancelable = true
    }

    override fun onStart() {
        super.onStart()
        // Window layout is set in onStart because the dialog window exists by then; it stretches
        // to full width, wraps its height and sits at the bottom.
        dialog?.window?.let { window ->
            val attr = window.attributes
            attr?.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attr?.gravity = Gravity.BOTTOM
            window.attributes = attr
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        // Reads the tapped bean from the adapter's data. The listener is optional, and the dialog
        // closes either way.
        val bean = adapter?.data?.get(position) as EmoticonBean
        listener?.onSelected(bean)
        dismiss()
    }

    override fun requestData(flag: Boolean, page: Int, refresh: Boolean) {
        // flag, page and refresh are ignored because only one page is ever loaded. A null response
        // or an empty emoticon_infos list goes to onLoadFailed, the same as a network error.
        emoticonPresenter.getEmoticons(object : ApiCallback<EmoticonCombineBean>() {
            override fun onSuccess(bean: EmoticonCombineBean?) {
                if (bean != null && !bean.emoticon_infos.isNullOrEmpty()) {
                    onPageLoaded(bean.emoticon_infos, false, false)
                } else {
                    onLoadFailed()
                }
            }

            override fun onError(e: ApiException?) {
                onLoadFailed()
            }

        })

    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }
}
