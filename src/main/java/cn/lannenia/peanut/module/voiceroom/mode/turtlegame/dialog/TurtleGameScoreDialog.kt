/*
 * Shows a finished turtle game's title, question, answer, elapsed time and clues in a centred
 * dialog, then collects a rating and posts it through TurtleGamePresenter. The mode passed in
 * picks the second half of the form: mode 1 shows an MVP picker fed by the game's staff list, and
 * any other value shows a host rating bar. Star changes and MVP taps write into the dialog's
 * fields. onClick checks those fields and builds a TurtleGameScoreBody. The view callback
 * showTurtleGameScore hands the reward and the chosen staff to the StaffSelectListener and closes
 * the dialog. Callers open it through the companion show, which first dismisses any instance
 * already shown.
 */
package cn.lannenia.peanut.module.voiceroom.mode.turtlegame.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.TurtleGameScoreBean
import cn.lannenia.peanut.bean.TurtleGameScoreBody
import cn.lannenia.peanut.bean.TurtleGameWholeInfoBean
import cn.lannenia.peanut.bean.VoiceRoomStaffInfo
import cn.lannenia.peanut.module.voiceroom.mode.turtlegame.adapter.SelectGameMvpAdapter
import cn.lannenia.peanut.module.voiceroom.mode.turtlegame.adapter.TurtleGameThreadAdapter
import cn.lannenia.peanut.view.RatingBar
import com.chad.library.adapter.base.BaseQuickAdapter
import app.base.fragment.BaseMvpPageFragment
import app.util.format.TimeUtils
import app.common.ui.showFragmentMessage
import app.turtlegame.presenter.TurtleGamePresenter
import app.turtlegame.view.TurtleGameView
import turtlegame.dialog.StaffSelectListener

/**
 * 海龟汤的评分弹窗
 */
class TurtleGameScoreDialog(
    private val mContext: Context,
    private val mode: Int,
    private val mTurtleGameWholeInfoBean: TurtleGameWholeInfoBean
) : BaseMvpPageFragment<TurtleGamePresenter, TurtleGameView>(), TurtleGameView, View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener {

    //选中的成员
    private var selectedStaff: VoiceRoomStaffInfo? = null

    //乌龟评分
    private var turtleScore: Float = 0F

    //选中的mvp
    private var mvpUid: Long = 0

    //主持人评分
    private var hostScore: Float = 0F

    //监听结果
    private var gameScoreListener: StaffSelectListener? = null

    override fun getPresenterClass(): Class<TurtleGamePresenter> {
        return TurtleGamePresenter::class.java
    }

    override fun getViewClass(): Class<TurtleGameView> {
        return TurtleGameView::class.java
    }

    /**
     * 绑定海龟汤信息
     */
    private fun bindGameInfo() {
        // Without game info nothing below is bound, including the clue and MVP lists. In mode 1 no
        // MVP can then be picked, so confirm only passes with a turtle rating.
        if (mTurtleGameWholeInfoBean.turtleGameInfoBean == null) return
        requireView().findViewById<TextView>(R.id.turtle_game_name_tv).text =
            mTurtleGameWholeInfoBean.turtleGameInfoBean.name
        requireView().findViewById<TextView>(R.id.soup_face_text_tv).text =
            mTurtleGameWholeInfoBean.turtleGameInfoBean.conundrum
        requireView().findViewById<TextView>(R.id.soup_bottom_text_tv).text =
            mTurtleGameWholeInfoBean.turtleGameInfoBean.answer
        // The timer line is written only when hgtGame exists; if either its start or end is
        // missing, the line is blanked.
        mTurtleGameWholeInfoBean.hgtGame?.let {
            val startTime = it.startTime
            val endTime = it.endTime
            if (startTime != null && endTime != null) {
                // The span endTime - startTime is formatted as a minutes:seconds clock and
                // inserted into the game_timer string.
                val times = TimeUtils.formatMinuteSecondClock(endTime - startTime)
                requireView().findViewById<TextView>(R.id.soup_face_time_tv).text =
                    getString(R.string.game_timer, times)
            } else {
                requireView().findViewById<TextView>(R.id.soup_face_time_tv).text = ""
            }
        }
        // The clue list is set up only when clues exist; otherwise the RecyclerView keeps no
        // adapter and shows nothing.
        if (mTurtleGameWholeInfoBean.turtleGameInfoBean.clues.isNullOrEmpty().not()) {
            requireView().findViewById<RecyclerView>(R.id.thread_list_rv).layoutManager =
                object : LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            val turtleGameThreadAdapter =
                TurtleGameThreadAdapter(mTurtleGameWholeInfoBean.turtleGameInfoBean.clues)
            requireView().findViewById<RecyclerView>(R.id.thread_list_rv).adapter =
                turtleGameThreadAdapter
        }
        // Only mode 1 builds the MVP list, matching setupListeners, which shows select_mvp_cl only
        // in that mode.
        if (mode == 1) {
            //显示选择MVP部分
            if (mTurtleGameWholeInfoBean.list.isNullOrEmpty().not()) {
                requireView().findViewById<RecyclerView>(R.id.select_mvp_list).layoutManager =
                    LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                val selectGameMvpAdapter =
                    SelectGameMvpAdapter(mTurtleGameWholeInfoBean.list)
                requireView().findViewById<RecyclerView>(R.id.select_mvp_list).adapter =
                    selectGameMvpAdapter
                // Row taps come back to onItemClick, which records the chosen staff and mvpUid.
                selectGameMvpAdapter.onItemClickListener = this
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        isCancelable = true
        // setupListeners runs before bindGameInfo. Both find views through requireView, so neither
        // can run before the view exists.
        setupListeners()
        bindGameInfo()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists only once the dialog is built, so sizing happens in onStart.
        // With no dialog the default size is kept.
        val window = dialog?.window ?: return
        // The window fills the screen width, wraps its content height and sits centred.
        val params = window.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.gravity = Gravity.CENTER
        window.attributes = params
    }

    /**
     * 初始化
     */
    private fun setupListeners() {
        requireView().findViewById<ImageView>(R.id.confirm_button_iv).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.score_close_iv).setOnClickListener(this)
        // Mode 1 shows the MVP section and hides the host rating, and any other mode does the
        // reverse. The user can therefore set only one of mvpUid and hostScore.
        if (mode == 1) {
            //显示选择MVP部分
            requireView().findViewById<ConstraintLayout>(R.id.select_mvp_cl).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.compere_score_cl).visibility = View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.compere_score_cl).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.select_mvp_cl).visibility = View.GONE
        }
        // The first rating bar rates the turtle. Its value is kept in turtleScore, and its labels
        // use the _text strings, because isActor is true.
        requireView().findViewById<RatingBar>(R.id.score_rb).setOnStarChangeListener(
            object : RatingBar.OnStarChangeListener {
                override fun onStarChange(fCount: Float, count: Int) {
                    updateScoreText(
                        fCount,
                        requireView().findViewById(R.id.score_grade_tv),
                        requireView().findViewById(R.id.score_text_tv),
                        true
                    )
                    turtleScore = fCount
                }
            })
        // The host rating bar feeds hostScore, and its labels use the _hint strings.
        requireView().findViewById<RatingBar>(R.id.compere_score_rb).setOnStarChangeListener(
            object : RatingBar.OnStarChangeListener {
                override fun onStarChange(fCount: Float, count: Int) {
                    updateScoreText(
                        fCount,
                        requireView().findViewById(R.id.compere_grade_tv),
                        requireView().findViewById(R.id.compere_text_tv),
                        false
                    )
                    hostScore = fCount
                }
            })
    }

    /**
     * 更新评分文案
     */
    private fun updateScoreText(fCount: Float, gradeTextView: TextView?, textView: TextView?, isActor: Boolean) {
        // The label comes from the whole-star part of the rating. For example, 3.5 truncates to 3,
        // so the label is the score_3_4 text while the grade view shows "3.5". Ratings 3 and 4
        // share one label. Values below 1, or 6 and above, fall to else and blank both views.
        when (fCount.toInt()) {
            1 -> {
                gradeTextView?.text = fCount.toString()
                textView?.text =
                    if (isActor) getString(R.string.score_1_text) else getString(R.string.score_1_hint)
            }
            2 -> {
                gradeTextView?.text = fCount.toString()
                textView?.text =
                    if (isActor) getString(R.string.score_2_text) else getString(R.string.score_2_hint)
            }
            3 -> {
                gradeTextView?.text = fCount.toString()
                textView?.text =
                    if (isActor) getString(R.string.score_3_4_text) else getString(R.string.score_3_4_hint)
            }
            4 -> {
                gradeTextView?.text = fCount.toString()
                textView?.text =
                    if (isActor) getString(R.string.score_3_4_text) else getString(R.string.score_3_4_hint)
            }
            5 -> {
                gradeTextView?.text = fCount.toString()
                textView?.text =
                    if (isActor) getString(R.string.score_5_text) else getString(R.string.score_5_hint)
            }
            else -> {
                gradeTextView?.text = ""
                textView?.text = ""
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.confirm_button_iv -> {
                // Outside mode 1 the form passes if either rating is above zero. Only when both
                // are zero does it show not_mark_text.
                if (turtleScore <= 0 && mode != 1 && hostScore <= 0) {
                    showFragmentMessage(this, getString(R.string.not_mark_text))
                    return
                }
                // In mode 1 a turtle rating alone is enough. not_checked_mvp shows only when there
                // is neither a rating nor an MVP.
                if (turtleScore <= 0 && mode == 1 && mvpUid <= 0) {
                    showFragmentMessage(this, getString(R.string.not_checked_mvp))
                    return
                }
                val scoreBody = TurtleGameScoreBody()
                scoreBody.game_id = mTurtleGameWholeInfoBean.turtleGameInfoBean.game_id
                scoreBody.turtle_score = turtleScore
                // The body carries one of mvp_uid and host_score depending on mode, and the other
                // is sent as null.
                if (mode == 1) {
                    scoreBody.mvp_uid = mvpUid
                    scoreBody.host_score = null
                } else {
                    scoreBody.host_score = hostScore
                    scoreBody.mvp_uid = null
                }
                presenter.postTurtleGameScore(scoreBody)
            }
            R.id.score_close_iv -> dismiss()
        }
    }

    override fun showTurtleGameScore(bean: TurtleGameScoreBean?) {
        // The reward is null when the bean is null. selectedStaff is null in every mode but 1, and
        // also when no MVP row was tapped.
        gameScoreListener?.onStaffSelected(bean?.reward, selectedStaff)
        dismiss()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter is SelectGameMvpAdapter) {
            // Every row's flag is rewritten so only the tapped row stays selected. The cast
            // assumes the adapter holds VoiceRoomStaffInfo rows.
            adapter.data.forEachIndexed { index, it ->
                it as VoiceRoomStaffInfo
                it.setSelect(index == position)
            }

            selectedStaff = adapter.getItem(position)
            // If the item is missing, mvpUid falls back to 0, which onClick reads as no MVP
            // chosen.
            mvpUid = selectedStaff?.uid ?: 0
            // The whole list is refreshed, because the row that was selected before could be any
            // row.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is dropped together with the view, so a result that arrives later reaches
        // no caller.
        gameScoreListener = null
    }

    fun setGameScoreListener(gameScoreListener: StaffSelectListener?) {
        this.gameScoreListener = gameScoreListener
    }

    override fun getLayoutResId() = R.layout.dialog_turtle_game_score

    companion object {
        fun show(
            mContext: Context,
            mode: Int,
            mTurtleGameWholeInfoBean: TurtleGameWholeInfoBean,
            mFragmentManager: FragmentManager,
            iGameScore: StaffSelectListener
        ) {
            // Any dialog already shown under the class-name tag is dismissed first, even if state
            // is lost, so only the new one remains.
            val fragment = mFragmentManager.findFragmentByTag(TurtleGameScoreDialog::class.java.name)
            val prevFragment = fragment as? TurtleGameScoreDialog
            if (null != prevFragment) {
                prevFragment.dismissAllowingStateLoss()
            }
            val turtleRuleDialog = TurtleGameScoreDialog(mContext, mode, mTurtleGameWholeInfoBean)
            try {
                // The listener is attached right after show. An exception thrown by show is
                // printed and swallowed, and the dialog is then not shown.
                turtleRuleDialog.show(mFragmentManager, TurtleGameScoreDialog::class.java.name)
                turtleRuleDialog.setGameScoreListener(iGameScore)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
