/*
 * Shows a centered, frameless dialog with follow/unfollow, report and delete rows for one trend
 * item. If the given user id differs from UserManager's current user, it shows the follow and
 * report rows. If they match, it shows only the delete row. followState picks the follow row's
 * icon and texts. Taps are sent to a MoreOptionListener or open ReportDialog, and each handled tap
 * then dismisses. The companion show replaces any instance already tagged with the class name.
 */
package app.core.main.module.trend.feed

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment
import app.prefs.UserManager
import cn.mgg.planet.R
import cn.lannenia.peanut.dialog.ReportDialog

/**
 * DESC：更多选项弹窗
 */
class TrendMoreOptionDialog : BaseDialogFragment, View.OnClickListener {
    /**
     * Compared with UserManager.getUserId() to choose the rows; it is also the id string passed to
     * the report dialog.
     */
    private val userId: Long
    /**
     * The value 1 renders the row as unfollow; any other value renders it as follow.
     */
    private var followState: Int
    private var listener: MoreOptionListener? = null

    constructor(userId: Long, followState: Int, listener: MoreOptionListener?) : super() {
        this.userId = userId
        this.followState = followState
        this.listener = listener
    }

    // The fragment manager rebuilds a restored dialog with this; its arguments are gone, so onCreate closes it.
    constructor() : this(0, 0, null)

    override fun getLayoutResId(): Int {
        return R.layout.dialog_trend_more_option
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.CENTER
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the frameless style and
        // animation theme to apply.
        setStyle(STYLE_NO_FRAME, R.style.dialog_bottom_anim)
        cancelableOutside = true
        // A non-null saved state means the dialog was rebuilt by the system, so it closes itself
        // right away.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshOptions()
        view.findViewById<ConstraintLayout>(R.id.attention_cl).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.inform_cl).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.delete_cl).setOnClickListener(this)
    }

    private fun refreshOptions() {
        // Does nothing if there is no view yet.
        view?.run {
            // view_line_tow is hidden in both branches; view_line_one is hidden only for the
            // current user's own item.
            if (userId != UserManager.getUserId()) {
                findViewById<ConstraintLayout>(R.id.attention_cl).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.inform_cl).visibility = View.VISIBLE
                findViewById<View>(R.id.view_line_tow).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.delete_cl).visibility = View.GONE
            } else {
                findViewById<ConstraintLayout>(R.id.attention_cl).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.inform_cl).visibility = View.GONE
                findViewById<View>(R.id.view_line_one).visibility = View.GONE
                findViewById<View>(R.id.view_line_tow).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.delete_cl).visibility = View.VISIBLE
            }
            // The follow texts are set even when the follow row is hidden for the user's own item.
            if (followState == 1) {
                findViewById<ImageView>(R.id.attention_iv).setImageResource(R.drawable.icon_cancel_attention)
                findViewById<TextView>(R.id.attention_title_tv).text = getString(R.string.un_follow)
                findViewById<TextView>(R.id.attention_desc_tv).text = getString(R.string.text_cancel_follow_hint)
            } else {
                findViewById<ImageView>(R.id.attention_iv).setImageResource(R.drawable.icon_attention_trend)
                findViewById<TextView>(R.id.attention_title_tv).text = getString(R.string.follow)
                findViewById<TextView>(R.id.attention_desc_tv).text = getString(R.string.text_follow_hint)
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.attention_cl -> {
                // Passes the clicked row to the listener, then closes whether or not a listener
                // exists.
                listener?.let { it.onAttentionClicked(view) }
                dismiss()
            }
            R.id.inform_cl -> {
                // The report dialog is shown on the activity's fragment manager, so it is not tied
                // to this dialog, which is dismissed on the next line; nothing is shown if the
                // activity is gone.
                ReportDialog.show(System.currentTimeMillis(), activity?.supportFragmentManager, userId.toString(), "Trend", null)
                dismiss()
            }
            R.id.delete_cl -> {
                listener?.let { it.onDeleteClicked() }
                dismiss()
            }
        }
    }

    interface MoreOptionListener {
        fun onDeleteClicked()
        fun onAttentionClicked(view: View?)
    }

    companion object {
        /**
         * Dismisses any existing instance under the class-name tag first; any exception from show
         * is printed and swallowed.
         */
        fun show(userId: Long, followState: Int, mFragmentManager: FragmentManager, listener: MoreOptionListener?) {
            mFragmentManager.findFragmentByTag(TrendMoreOptionDialog::class.java.name)?.let {
                if (it is TrendMoreOptionDialog) it.dismissAllowingStateLoss()
            }
            TrendMoreOptionDialog(userId, followState, listener).run {
                try {
                    show(mFragmentManager, TrendMoreOptionDialog::class.java.name)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
