/*
 * Shows a dialog where the user picks a turtle game face from a paged list, filtered by three
 * horizontal label rows, and then asks the server to create a game for a live record. Each page
 * request sends the page number together with the three selected label ids. The first successful
 * responses also build the label rows, and later label taps only change an id and reload the face
 * list. Tapping a face records its id, and the confirm button sends that id with liveRecordId,
 * then hands the created game to Listener2 and closes.
 */
package turtlegame.dialog

import app.common.ui.createSpaceDivider
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.fragment.BaseListFragment
import app.common.ui.getAppDimension
import app.common.ui.showFragmentMessage
import app.core.common.ClickUtils
import app.net.callback.ResponseCallback
import app.net.ApiCallback
import app.turtlegame.model.TurtleGamesModel
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.CreateTurtleGameBody
import cn.lannenia.peanut.bean.TurtleGameInfoBean
import cn.lannenia.peanut.bean.TurtleGamesBean
import cn.lannenia.peanut.bean.TypeLabelBean
import cn.lannenia.peanut.module.voiceroom.mode.turtlegame.adapter.SelectTurtleFaceAdapter
import cn.lannenia.peanut.module.voiceroom.mode.turtlegame.adapter.SelectTurtleLabelAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * liveRecordId must be positive or submitting only shows a hint; listener may be null, in which
 * case a created game is not reported and the dialog is not dismissed.
 */
class TurtleGameSelectDialog(private val liveRecordId: Long, val listener: Listener2?) : BaseListFragment<TurtleGamesBean.ContentBean, BaseViewHolder>(),

    View.OnClickListener {
    /**
     * Filter ids sent with every page request; they stay 0 until a label is tapped, which matches
     * the id-0 label that selectFirstItem highlights.
     */
    private var selectedDegreeId: Int = 0
    private var selectedClassifyId: Int = 0
    private var selectedAttributeId: Int = 0
    /**
     * Id of the tapped face; 0 means nothing is chosen, and it is reset to 0 whenever a filter
     * label changes.
     */
    private var selectedTurtleId: Int = 0
    /**
     * While true, every successful response rebuilds the three label rows; after the first label
     * tap it stays false, so reloads keep the rows and their selection marks.
     */
    private var firstLoad = true

    private val presenter: TurtleGamesModel by lazy { TurtleGamesModel() }


    companion object {

        /**
         * Dismisses any instance already registered under the class-name tag before showing a new
         * one under that tag, so repeated calls through this method replace the dialog rather than
         * stacking it; exceptions thrown by show are only printed.
         */
        fun show(liveRecordId: Long, mFragmentManager: FragmentManager, callback: Listener2?) {
            (mFragmentManager.findFragmentByTag(TurtleGameSelectDialog::class.java.name) as? TurtleGameSelectDialog)?.dismissAllowingStateLoss()
            val childDialogFragment = TurtleGameSelectDialog(liveRecordId, callback)
            try {
                childDialogFragment.show(mFragmentManager, TurtleGameSelectDialog::class.java.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    interface Listener2 {
        fun onGameCreated(turtleGameBean: TurtleGameInfoBean?)
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_select_turtle_face
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // Divider sized by getAppDimension(6)
        return createSpaceDivider(requireContext(), 6)
    }

    /**
     * Starts with no rows; faces arrive through onPageLoaded in requestData.
     */
    override fun createAdapter(): BaseQuickAdapter<TurtleGamesBean.ContentBean, BaseViewHolder> {
        val list: List<TurtleGamesBean.ContentBean> = ArrayList()
        return SelectTurtleFaceAdapter(list)
    }

    /**
     * The presenter receives the current page and all three filter ids, so the face list always
     * reflects the label selection at the time of the request.
     */
    override fun requestData(isRefresh: Boolean, page: Int, isFirstLoad: Boolean) {
        presenter.fetchTurtleGames(page, selectedDegreeId, selectedClassifyId, selectedAttributeId, object : ResponseCallback<TurtleGamesBean>() {
            override fun onSuccess(data: TurtleGamesBean?) {
                if (data != null) {
                    if (firstLoad) {
                        if (!data.degrees.isNullOrEmpty()) setupDegreesList(data.degrees)
                        if (!data.classifications.isNullOrEmpty()) setupClassifyList(data.classifications)
                        if (!data.attributes.isNullOrEmpty()) setupAttributeList(data.attributes)
                    }
                    // A non-empty page hides the empty view and passes the server's has-next flag;
                    // an empty page reports no next page, and the empty view appears only if the
                    // adapter holds no rows at all, so an empty later page leaves earlier faces
                    // visible.
                    if (!data.content.isNullOrEmpty()) {
                        showContent()
                        onPageLoaded(data.content, isRefresh, data.isHas_next)
                    } else {
                        onPageLoaded(null, isRefresh, false)
                        showEmptyIfNeeded()
                    }
                }

            }

            // Falls back to the server_error text when the server sends no message.
            override fun onFailure(message: String?, code: String?) {
                showFragmentMessage(this@TurtleGameSelectDialog, message ?: getString(R.string.server_error))
                onLoadFailed()
                showEmptyIfNeeded()
            }

            override fun onError() {
                showFragmentMessage(this@TurtleGameSelectDialog, getString(R.string.server_error))
                onLoadFailed()
                showEmptyIfNeeded()
            }

            override fun onComplete() {

            }

            override fun onStart() {

            }

            override fun onCancel() {

            }
        })
    }

    /**
     * Swaps the empty view for the button row and ends the loading indicator.
     */
    fun showContent() {
        requireView().findViewById<LinearLayout>(R.id.empty_view_ll).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.button_ll).visibility = View.VISIBLE
        hideLoading()
    }

    override fun onDestroyView() {
        // Disposes the presenter before the view is torn down; the callbacks above call
        // requireView, which throws once there is no view.
        presenter.dispose()
        super.onDestroyView()
    }

    private fun submitCreateGame() {
        // Both ids must be positive; for example, right after a filter tap selectedTurtleId is 0,
        // so only the hint is shown and no request is made.
        if (liveRecordId <= 0 || selectedTurtleId <= 0) {
            showFragmentMessage(this, getString(R.string.select_soup_face_hint))
            return
        }
        val turtleBody = CreateTurtleGameBody()
        turtleBody.turtle_id = selectedTurtleId
        turtleBody.live_record_id = liveRecordId
        presenter.createTurtleGame(turtleBody, object : ApiCallback<TurtleGameInfoBean>() {
            override fun onSuccess(data: TurtleGameInfoBean?) {
                // A null body counts as a server error and the dialog stays open; otherwise the
                // listener is told first and the dialog is dismissed inside the same let block.
                if (data == null) {
                    showFragmentMessage(this@TurtleGameSelectDialog, getString(R.string.server_error))
                    return
                } else {
                    listener?.let {
                        it.onGameCreated(data)
                        dismiss()
                    }
                }

            }

            override fun onFailure(message: String?, code: String?) {
                showFragmentMessage(this@TurtleGameSelectDialog, message ?: getString(R.string.server_error))
            }

            override fun onError() {
                showFragmentMessage(this@TurtleGameSelectDialog, getString(R.string.server_error))
            }
        })
    }

    /**
     * Shows the empty view and hides the buttons only when no face rows are loaded; the loading
     * indicator is ended in either case.
     */
    fun showEmptyIfNeeded() {
        if (adapter.data.size <= 0) {
            requireView().findViewById<LinearLayout>(R.id.empty_view_ll).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.button_ll).visibility = View.INVISIBLE
        }
        hideLoading()
    }

    override fun onStart() {
        super.onStart()
        // Resizes the window in onStart, when the dialog's window exists: full width, content
        // height, centred.
        dialog?.window?.let { window ->
            val attributes = window.attributes
            attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes?.gravity = Gravity.CENTER
            window.attributes = attributes
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancel_button_iv -> {
                dismiss()
            }
            R.id.confirm_button_iv -> {
                // Returns early when ClickUtils reports a fast click, so a quick double tap does
                // not send two create requests.
                if (ClickUtils.isFastClick()) return
                submitCreateGame()
            }
        }
    }

    /**
     * Both the face list and the three label rows route taps here, because each setup function
     * registers this dialog as the label adapter's click listener.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        when (adapter) {
            is SelectTurtleFaceAdapter -> {
                // Sets isSelect on exactly the tapped row and clears it on the rest; tapping
                // position 2 of 4 leaves only index 2 selected.
                adapter.data.forEachIndexed { index, any ->
                    (any as TurtleGamesBean.ContentBean).isSelect = position == index
                }
                // A missing item or id leaves selectedTurtleId at 0, which blocks submitting.
                selectedTurtleId = (adapter.getItem(position) as TurtleGamesBean.ContentBean?)?.id ?: 0
            }
            is SelectTurtleLabelAdapter -> {
                adapter.data.forEachIndexed { index, any ->
                    any.isSelect = position == index
                }
                // Label types match the ones passed in the setup*List functions
                when (adapter.getLabelType()) {
                    0 -> {
                        selectedAttributeId = adapter.getItem(position)?.id ?: 0
                    }
                    1 -> {
                        selectedClassifyId = adapter.getItem(position)?.id ?: 0
                    }
                    2 -> {
                        selectedDegreeId = adapter.getItem(position)?.id ?: 0
                    }
                }
                // A filter change stops label rebuilding, clears the face choice because the face
                // list is about to be replaced, then reloads with the new filter ids.
                firstLoad = false
                selectedTurtleId = 0
                refreshData()
            }
        }
        // Redraws the tapped adapter so the changed isSelect flags show.
        adapter?.notifyDataSetChanged()

    }

    private fun setupAttributeList(list: List<TypeLabelBean>) {
        // Marks the default row before the adapter is created, so the first draw already shows it
        // as selected.
        selectFirstItem(list)
        requireView().findViewById<RecyclerView>(R.id.rv_attribute_list).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val adapter = SelectTurtleLabelAdapter(list, 0)
        requireView().findViewById<RecyclerView>(R.id.rv_attribute_list).adapter = adapter
        adapter.onItemClickListener = this
    }

    private fun setupClassifyList(list: List<TypeLabelBean>) {
        selectFirstItem(list)
        requireView().findViewById<RecyclerView>(R.id.rv_classify_list).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val adapter = SelectTurtleLabelAdapter(list, 1)
        requireView().findViewById<RecyclerView>(R.id.rv_classify_list).adapter = adapter
        adapter.onItemClickListener = this
    }

    private fun setupDegreesList(list: List<TypeLabelBean>) {
        selectFirstItem(list)
        requireView().findViewById<RecyclerView>(R.id.rv_degrees_list).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val adapter = SelectTurtleLabelAdapter(list, 2)
        requireView().findViewById<RecyclerView>(R.id.rv_degrees_list).adapter = adapter
        adapter.onItemClickListener = this
    }

    /**
     * Selects index 0 only when its id is 0; for [id 0, id 3] the first row is selected, while for
     * [id 5, id 3] no row is.
     */
    fun selectFirstItem(list: List<TypeLabelBean>){
        list.forEachIndexed { index, any ->
            any.isSelect = index == 0 && any.id == 0
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies a style without a window background and lets back or outside taps cancel the
        // dialog.
        setStyle(STYLE_NORMAL, R.style.no_background_dialog)
        setCancelable(true)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the first load once the view exists, since the callbacks look up views through
        // requireView.
        refreshData()
        view.findViewById<ImageView>(R.id.cancel_button_iv).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.confirm_button_iv).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.empty_view_ll).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.empty_view_iv).setOnClickListener(this)
    }
}
