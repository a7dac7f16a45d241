/*
 * Supplies TrendPraiseFragment as the hosted content and sets the screen title from praise_text.
 */
package cn.lannenia.peanut.module.trend.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.trend.feed.TrendPraiseFragment
import cn.lannenia.peanut.module.main.BaseFragmentActivity
import cn.mgg.planet.R
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Hosts the list of users who praised a trend (extra trend_id).
 */
@Route(path = "/trend/praise_user_list")
class TrendPraiseActivity : BaseFragmentActivity() {
    override fun createFragment(): Fragment = TrendPraiseFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate, so the base activity's setup runs first.
        setTitleText(getString(R.string.praise_text))
    }
}
