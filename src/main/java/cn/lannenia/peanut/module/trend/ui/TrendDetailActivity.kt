package cn.lannenia.peanut.module.trend.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.trend.feed.TrendDetailFragment
import cn.lannenia.peanut.module.main.BaseFragmentActivity
import cn.mgg.planet.R
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Hosts a trend's detail and comments; the extras (trend_id) go on to the fragment.
 */
@Route(path = "/trend/trend_detail")
class TrendDetailActivity : BaseFragmentActivity() {
    override fun createFragment(): Fragment = TrendDetailFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(getString(R.string.txt_trend))
    }
}
