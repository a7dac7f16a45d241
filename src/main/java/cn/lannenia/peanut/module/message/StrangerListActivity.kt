/*
 * A titled activity whose only content is the RecentContactFragment2 returned by createFragment.
 * The title comes from the stranger list string and is set after the base onCreate runs.
 */
package cn.lannenia.peanut.module.message

import android.os.Bundle
import app.base.fragment.BaseFragment
import app.message.RecentContactFragment2
import cn.mgg.planet.R
import cn.lannenia.peanut.module.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/message/stranger_list")
class StrangerListActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(getString(R.string.stranger_list))
    }

    override fun createFragment(): BaseFragment {
        return RecentContactFragment2()
    }
}
