/*
 * Hosts MemberListFragment for one role group and fills in a fixed title. The star id, role id and
 * role type come from the intent extras, and IS_USER_LIST is set to false. The title's right
 * action opens the add-user screen with the same arguments.
 */
package cn.lannenia.peanut.module.qchat.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import cn.mgg.planet.R
import cn.lannenia.peanut.module.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import app.qchat.starhome.MemberListFragment
import app.deeplink.NavigationHelper

/**
 * 身份组成员列表
 */
@Route(path = "/main/Q_CHAT_STAR_IDENTITY_GROUPS_USER")
class QChatStarIdentityGroupsUserActivity : BaseFragmentActivity() {
    private var starId: Long = 0
    private var roleId: Long = 0
    private var roleType: String = ""
    /**
     * The fragment's arguments come from whatever starId, roleId and roleType hold when this runs.
     */
    override fun createFragment(): Fragment {
        val fragment = MemberListFragment()
        fragment.arguments = createArguments()
        return fragment
    }

    private fun createArguments(): Bundle {
        val args = Bundle()
        args.putLong("star_id", starId)
        args.putLong("ROLE_ID", roleId)
        args.putString("ROLE_TYPE", roleType)
        // Always false here, while the other keys come from this activity's intent.
        args.putBoolean("IS_USER_LIST", false)
        return args
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        starId = intent.getLongExtra("star_id", 0L)
        roleId = intent.getLongExtra("ROLE_ID", 0L)
        // A missing ROLE_TYPE extra becomes an empty string.
        roleType = intent.getStringExtra("ROLE_TYPE").orEmpty()
        initTitleBar()
    }

    /** 初始化标题 */
    private fun initTitleBar() {
        adjustStatusBarHeight()
        setTitleText("身份组成员")
        setTitleRightText("添加")
        setTitleRightColor(R.color.color_666666)
        onTitleRightClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A fresh Bundle is built on each click from the current field values.
                NavigationHelper.navigateTo("/main/Q_CHAT_ADD_STAR_USER", createArguments())
            }
        })
    }

    override fun isFakeStatusBarEnabled(): Boolean {
        return false
    }
}
