/*
 * Hosts the interactive notice list. BaseFragmentActivity gets its content from createFragment,
 * and onCreate sets the screen title after super.onCreate has run.
 */
package cn.lannenia.peanut.module.message.ui

import android.os.Bundle
import app.base.fragment.BaseFragment
import app.core.client.module.message.notice.InteractiveListFragment
import cn.mgg.planet.R
import cn.lannenia.peanut.module.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/message/interactive/list")
class InteractiveListActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(getString(R.string.interactive_notice))
    }

    override fun createFragment(): BaseFragment {
        // A new fragment instance is built on every call.
        return InteractiveListFragment()
    }

}
