/*
 * Shows a sollatix record list in one of two modes chosen by the "type" extra. In "TODAY" mode the
 * title-right text opens this same route again with type "HISTORY". In any other mode the
 * title-right text is hidden and a delete-all icon asks the list fragment to show its clear
 * dialog.
 */
package cn.lannenia.peanut.module.user.sollatix.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import cn.mgg.planet.R
import cn.lannenia.peanut.module.main.BaseFragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route

import sollatix.ui.SollatixRecordFragment
import app.deeplink.NavigationHelper
import app.core.common.StatusBarUtils

/**
 * description：搭讪记录Activity
 */
@Route(path = "/me/sollatix_message_list")
class SollatixMessageListActivity : BaseFragmentActivity() {
    var type: String = "TODAY"
    var progressDesc: String = ""
    /**
     * Created with the activity and kept, so the delete-all handler reaches the same instance that
     * createFragment returns.
     */
    private val listFragment = SollatixRecordFragment()
    override fun createFragment(): Fragment {
        val args = Bundle()
        // The fragment gets the raw extra, which is null when absent even though type falls back
        // to TODAY.
        args.putString("type", intent.getStringExtra("type"))
        listFragment.arguments = args
        return listFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = intent.getStringExtra("type") ?: type
        progressDesc = intent.getStringExtra("progress_desc") ?: progressDesc
        if (type == "TODAY") {
            setTitleText("搭讪列表")
            setTitleRightText("历史搭讪")
            setMoreVisible(false)
            onTitleRightClick(View.OnClickListener {
                val args = Bundle()
                args.putString("type", "HISTORY")
                // progress_desc is passed on unchanged to the history screen.
                args.putString("progress_desc", progressDesc)
                NavigationHelper.navigateTo("/me/sollatix_message_list", args)
            })
        } else {
            setTitleText("历史搭讪")
            hideTitleRight()
            setMoreVisible(true)
            setMoreIcon(R.drawable.icon_delete_all)
            onBtnMoreRightClick(View.OnClickListener {
                listFragment.showClearConversationDialog()

            })
        }

        setBackButtonType(1)
        setRootBackgroundRes(R.color.color_f4f8fb)
        val view = findViewById<View>(R.id.view_status_bar)
        val params: ViewGroup.LayoutParams = view.layoutParams
        params.height = StatusBarUtils.getStatusBarHeight(this)
    }

    override fun isFakeStatusBarEnabled(): Boolean {
        return false
    }


}
