/*
 * Shows a dialog that lets the user spend one peek from the count stored under peek_day_count.
 * initViews reads the uids and avatar from the arguments and shows the count, which is tappable
 * only when it is not zero. Tapping the count dismisses, decrements the stored count and calls
 * getReportSmallNote(1) unless peekUid equals peekOldUid, then passes the target uid to
 * openUserInfo and logs EnabledFlag(true). Tapping the hint logs EnabledFlag(false) and dismisses.
 */
package app.smallnote.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.autoclear.AutoClearValues
import app.base.fragment.BaseMvpPageFragment
import app.core.common.SpUtils
import app.common.ui.EventLog
import app.common.ui.AvatarOptions as createAvatarOptions
import app.common.ui.openUserInfo
import app.image.ImageLoaderHolder
import app.snote.view.NoteRefreshView
import smallnote.presenter.PeepReportPresenter
import app.ui.binding.DialogSmallNotePeepGirlBinding
import chat.room.flag.EnabledFlag
import cn.mgg.planet.R

class SmallNotePeepDialog : BaseMvpPageFragment<PeepReportPresenter, NoteRefreshView>(), NoteRefreshView {

    /**
     * Both stay null when there are no arguments; otherwise a missing key reads as 0.
     */
    private var peekUid: Long? = null
    private var peepTargetUid: Long? = null
    /**
     * Starts at 0, the same value getLong gives for a missing key.
     */
    private var peekOldUid = 0L
    private val mBinding: DialogSmallNotePeepGirlBinding by AutoClearValues.create {
        DialogSmallNotePeepGirlBinding.inflate(layoutInflater)
    }

    override fun getPresenterClass(): Class<PeepReportPresenter?> {
        return PeepReportPresenter::class.java as Class<PeepReportPresenter?>
    }

    override fun getViewClass(): Class<NoteRefreshView?> {
        return NoteRefreshView::class.java as Class<NoteRefreshView?>
    }

    override fun getTheme(): Int {
        return 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return mBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners first: setting a click listener makes the view clickable again, and initViews
        // must have the last word on whether the count can be tapped.
        bindListeners()
        initViews()
    }

    override fun configureWindow(lp: WindowManager.LayoutParams) {
        super.configureWindow(lp)
        lp.width = resources.displayMetrics.widthPixels * 5 / 6
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initViews() {
        val arg = arguments
        if (arg != null) {
            peepTargetUid = arg.getLong("small_note_peep_target_uid")
            peekUid = arg.getLong("small_note_peek_uid")
            peekOldUid = arg.getLong("small_note_peek_old_uid")
            val peekAvatar = arg.getString("small_note_peek_avatar")
            ImageLoaderHolder.getInstance().load(
                mBinding.peepTaAvatarImg.context, mBinding.peepTaAvatarImg, peekAvatar, createAvatarOptions()
            )
        }
        var count = 0
        // A stored value of zero or less shows as 0 and leaves the count untappable; a stored 3
        // shows 3.
        if (SpUtils.getInt("peek_day_count") > 0) {
            count = SpUtils.getInt("peek_day_count")
        }
        val countText = getString(R.string.txt_peep_count, count.toString() + "")
        val greetCount = mBinding.greetCount
        greetCount.text = countText
        // selected, clickable and focusable all share the one test, count != 0.
        greetCount.isSelected = count != 0
        greetCount.isClickable = count != 0
        greetCount.isFocusable = count != 0
    }

    private fun bindListeners() {
        mBinding.hint.setOnClickListener {
            EventLog.log(EnabledFlag(false))
            dismiss()
        }

        mBinding.greetCount.setOnClickListener {
            dismiss()
            // Reads the stored value again rather than the clamped display count, so the decrement
            // starts from whatever is stored at tap time.
            var count = SpUtils.getInt("peek_day_count")
            // A peek is only spent when it is not the same uid as the previous one
            if (peekUid != peekOldUid) {
                // With peekUid 7, peekOldUid 5 and 3 stored, 2 is stored and the report is sent.
                // With no arguments peekUid is null, which never equals peekOldUid, so a peek is
                // still spent.
                SpUtils.putInt("peek_day_count", --count)
                presenter.getReportSmallNote(1)
            }
            // Runs whether or not a peek was spent, and is skipped only when no arguments set
            // peepTargetUid.
            peepTargetUid?.let { openUserInfo(it) }
            EventLog.log(EnabledFlag(true))
        }
    }

    override fun hideRefresh() {}
}
