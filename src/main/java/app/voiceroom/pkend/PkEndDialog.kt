/*
 * Shows the end-of-PK result dialog for a voice room, comparing the two heart-rate totals in the
 * passed bean and choosing a title animation, label colours and list order from the viewer's team
 * and the outcome. The companion show() dismisses any instance already attached under the
 * class-name tag and attaches a new one, with the bean in its arguments. onViewCreated reads that
 * bean back before initData runs, because every result check depends on it. initData splits the
 * occupied seats into two teams, fills both lists and labels, then starts a five-second countdown
 * that dismisses the dialog; onDestroyView cancels that countdown.
 */
package app.voiceroom.pkend

import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.peanut.util.clear.AutoClearValue
import app.base.dialog.BaseDialogFragment
import app.prefs.UserManager
import app.voiceroom.ui.VoiceRoomManager
import cn.mgg.planet.R
import cn.lannenia.im.bean.keep.GroupHeartRatesBean
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import app.ui.binding.DialogPkEndStateBinding
import cn.lannenia.peanut.module.voiceroom.adapter.PKEndStatusListAdapter
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class PkEndDialog : BaseDialogFragment() {

    /**
     * Filled once by initData from the room's seat list; getUserTeam rescans both lists on every
     * call, so it reports NORMAL until they are filled.
     */
    private val leftSeats = mutableListOf<VoiceRoomSeat>()
    private val rightSeats = mutableListOf<VoiceRoomSeat>()
    private var countDownTimer: CountDownTimer? = null
    /**
     * When null, getPkResult reports NORMAL and the heart-rate labels are never set, so the tie
     * layout is shown.
     */
    private var pkBean: GroupHeartRatesBean? = null
    private val mBinding: DialogPkEndStateBinding by AutoClearValue { DialogPkEndStateBinding.inflate(layoutInflater) }

    /**
     * Centres the dialog horizontally at full width, with height sized to its content.
     */
    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.CENTER
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initData, since getPkResult reads pkBean.
        pkBean = arguments?.getParcelable(KEY_PK_BEAN)
        initData()
    }

    private fun initData() {
        mBinding.closeIv.setOnClickListener { closeDialog() }
        // A null seat list leaves both teams empty, so the current user is treated as a visitor.
        VoiceRoomManager.instance.seatList?.let {
            // seat 0 is skipped; seats 3, 4, 7 and 8 form the right team, the other occupied seats the left team
            it.forEachIndexed { index, voiceRoomSeat ->
                if (index != 0) {
                    // Example: users at indices 0, 1, 3 and 5 give leftSeats [1, 5] and rightSeats
                    // [3], with index 0 dropped.
                    if (index == 3 || index == 4 || index == 7 || index == 8) {
                        if (voiceRoomSeat.user != null) {
                            rightSeats.add(voiceRoomSeat)
                        }
                    } else {
                        if (voiceRoomSeat.user != null) {
                            leftSeats.add(voiceRoomSeat)
                        }
                    }
                }
            }
        }
        // Only a non-tie result reaches the final else, so ties are handled entirely by the first
        // two branches.
        if (getUserTeam() != NORMAL && getPkResult() == NORMAL) {
            //平局
            showInitialState()
            playSvga("pk_end_dialog_draw.svga")
        } else if (getUserTeam() == NORMAL && getPkResult() == NORMAL) {
            //游客平局
            showInitialState()
            playSvga("pk_end_dialog.svga")
        } else {
            // Sets the labels so that the first label always belongs to the team listed in
            // pkListOneRv.
            updateHeartRateColors()
            if ((getUserTeam() == RIGHT_TEAM && getPkResult() == RIGHT_WIN)
                || (getUserTeam() == NORMAL && getPkResult() == RIGHT_WIN)
            ) {
                // 用户是右边的 - 且右边赢
                // 游客右边赢
                playSvga(if (getUserTeam() == RIGHT_TEAM) "pk_end_dialog_victory.svga" else "pk_end_dialog.svga")
                // The winning team goes first, tagged 1, and the losing team second, tagged 2;
                // visitors and winners share this layout.
                mBinding.pkListOneRv.setupRecycler(rightSeats, 1)
                mBinding.pkListTowRv.setupRecycler(leftSeats, 2)
            } else if ((getUserTeam() == LEFT_TEAM && getPkResult() == LEFT_WIN)
                ||
                (getUserTeam() == NORMAL && getPkResult() == LEFT_WIN)
            ) {
                // 用户是左边的 - 且左边赢
                // 游客左边赢
                playSvga(if (getUserTeam() == LEFT_TEAM) "pk_end_dialog_victory.svga" else "pk_end_dialog.svga")
                mBinding.pkListOneRv.setupRecycler(leftSeats, 1)
                mBinding.pkListTowRv.setupRecycler(rightSeats, 2)
            } else if (getUserTeam() == RIGHT_TEAM && getPkResult() == LEFT_WIN) {
                // 用户是右边的 - 但是左边赢
                playSvga("pk_end_dialog_failure.svga")
                // When the user's team lost, their own team still goes first but is tagged 2,
                // while the winners, tagged 1, go second.
                mBinding.pkListOneRv.setupRecycler(rightSeats, 2)
                mBinding.pkListTowRv.setupRecycler(leftSeats, 1)
            } else if (getUserTeam() == LEFT_TEAM && getPkResult() == RIGHT_WIN) {
                // 用户是左边的- 但是右边赢
                playSvga("pk_end_dialog_failure.svga")
                mBinding.pkListOneRv.setupRecycler(leftSeats, 2)
                mBinding.pkListTowRv.setupRecycler(rightSeats, 1)
            }
        }
        // Each tick rewrites the close button, and onFinish dismisses the dialog after five
        // seconds.
        startCountDown(5000)
    }

    //0 : 平局  1 : 左边赢 2 : 右边赢
    private fun getPkResult() = if (pkBean == null) NORMAL else pkBean!!.run {
        when {
            left_all > right_all -> LEFT_WIN
            right_all > left_all -> RIGHT_WIN
            else -> NORMAL
        }
    }

    //0 : 游客 1 : 左边用户 2 : 右边用户
    private fun getUserTeam(): Int {
        // The left team is checked first, so a uid present on both sides counts as LEFT_TEAM; a
        // uid matching neither means a visitor (NORMAL).
        leftSeats.forEachIndexed { _, voiceRoomSeat ->
            voiceRoomSeat.user?.run {
                if (uid == UserManager.getUid()) {
                    return LEFT_TEAM
                }
            }
        }
        rightSeats.forEachIndexed { _, voiceRoomSeat ->
            voiceRoomSeat.user?.let {
                if (it.uid == UserManager.getUid()) {
                    return RIGHT_TEAM
                }
            }
        }
        return NORMAL
    }

    /**
     * Used for ties: the left total goes in the highlighted first label and the right total in the
     * dimmed second one, and the lists are tagged 3 and 4.
     */
    private fun showInitialState() {
        pkBean?.let {
            mBinding.heartRateTv.text = getString(R.string.text_pk_heart_rate, it.left_all)
            mBinding.heartRateTowTv.text = getString(R.string.text_pk_heart_rate, it.right_all)
            mBinding.heartRateTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_fae18d))
            mBinding.heartRateTowTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_70))
        }
        mBinding.pkListOneRv.setupRecycler(leftSeats, 3)
        mBinding.pkListTowRv.setupRecycler(rightSeats, 4)
    }

    /**
     * Every team/result pair that initData sends here is covered: team 0, 1 or 2 combined with a
     * result of 1 or 2 gives six cases, grouped into four branches.
     */
    private fun updateHeartRateColors() {
        pkBean?.let {
            when {
                (getUserTeam() == RIGHT_TEAM && getPkResult() == RIGHT_WIN) || (getUserTeam() == NORMAL && getPkResult() == RIGHT_WIN) -> {
                    //用户是右边 并且右边赢了
                    //游客是右边赢
                    mBinding.heartRateTv.text = getString(R.string.text_pk_heart_rate, it.right_all)
                    mBinding.heartRateTowTv.text = getString(R.string.text_pk_heart_rate, it.left_all)
                    mBinding.heartRateTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_fae18d))
                    mBinding.heartRateTowTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_70))
                }

                (getUserTeam() == LEFT_TEAM && getPkResult() == LEFT_WIN) || (getUserTeam() == NORMAL && getPkResult() == LEFT_WIN) -> {
                    //用户是左边 并且左边赢了
                    //游客是左边赢
                    mBinding.heartRateTv.text = getString(R.string.text_pk_heart_rate, it.left_all)
                    mBinding.heartRateTowTv.text = getString(R.string.text_pk_heart_rate, it.right_all)
                    mBinding.heartRateTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_fae18d))
                    mBinding.heartRateTowTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_70))
                }

                // In these last two branches the user's losing team keeps the first label but in
                // the dimmed colour, while the winner's total in the second label is highlighted.
                getUserTeam() == RIGHT_TEAM && getPkResult() == LEFT_WIN -> {
                    //用户是右边 但是左边赢了
                    mBinding.heartRateTv.text = getString(R.string.text_pk_heart_rate, it.right_all)
                    mBinding.heartRateTowTv.text = getString(R.string.text_pk_heart_rate, it.left_all)
                    mBinding.heartRateTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_70))
                    mBinding.heartRateTowTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_fae18d))
                }

                getUserTeam() == LEFT_TEAM && getPkResult() == RIGHT_WIN -> {
                    //用户是左边 但是右边赢了
                    mBinding.heartRateTv.text = getString(R.string.text_pk_heart_rate, it.left_all)
                    mBinding.heartRateTowTv.text = getString(R.string.text_pk_heart_rate, it.right_all)
                    mBinding.heartRateTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_70))
                    mBinding.heartRateTowTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_fae18d))
                }
            }
        }
    }

    /**
     * Installs a fresh horizontal layout manager and adapter on each call; the pos values passed
     * in are 1 and 2 for a decided result, and 3 and 4 for a tie.
     */
    private fun RecyclerView.setupRecycler(list: MutableList<VoiceRoomSeat>, pos: Int) {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = PKEndStatusListAdapter(list, pos)
    }

    private fun startCountDown(millisInFuture: Long) {
        // Cancels any earlier timer so that two countdowns never dismiss or update the button at
        // the same time.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onFinish() {
                closeDialog()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division means a remaining time such as 4999 ms is shown as 4.
                mBinding.closeIv.text = getString(R.string.text_close_count_down, (millisUntilFinished / 1000).toInt())
            }
        }
        countDownTimer?.start()
    }

    private fun playSvga(svgaName: String) {
        // Decodes the named asset and starts the animation only once parsing completes.
        SVGAParser(this@PkEndDialog.context).decodeFromAssets(svgaName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                mBinding.pkDialogTitleSvga.setImageDrawable(SVGADrawable(videoItem))
                mBinding.pkDialogTitleSvga.startAnimation()
            }

            override fun onError() {
            }
        })
    }

    override fun onDestroyView() {
        // Cancelling the timer here stops onTick and onFinish from touching the binding after the
        // view has been torn down.
        mBinding.pkDialogTitleSvga.clearAnimation()
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    override fun getTheme(): Int {
        return 0
    }

    private fun closeDialog() {
        dismiss()
    }

    companion object {
        private const val KEY_PK_BEAN = "KEY_PK_BEAN"
        private const val NORMAL = 0
        private const val LEFT_TEAM = 1
        private const val RIGHT_TEAM = 2
        private const val LEFT_WIN = 1
        private const val RIGHT_WIN = 2

        /**
         * A null bean is accepted and leads to the tie layout.
         */
        fun show(bean: GroupHeartRatesBean?, mFragmentManager: FragmentManager) {
            (mFragmentManager.findFragmentByTag(PkEndDialog::class.java.name) as? PkEndDialog)?.apply {
                // Dismisses an instance already shown under the same tag, so only one result
                // dialog stays up.
                dismiss()
            }
            val teamDialog = PkEndDialog()
            // Any exception thrown while attaching the dialog is printed, and the dialog is not
            // shown.
            try {
                Bundle().apply {
                    putParcelable(KEY_PK_BEAN, bean)
                    teamDialog.arguments = this
                }
                teamDialog.show(mFragmentManager, PkEndDialog::class.java.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
