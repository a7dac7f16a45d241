/*
 * Route target that shows a FansAttentionPagerFragment under an inflated tab-title bar, then links
 * a two-tab indicator to the pager and opens the tab chosen by the caller.
 */
package cn.lannenia.peanut.module.user.attention

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.mgg.planet.R
import cn.lannenia.peanut.module.main.BaseFragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route

import app.common.ui.setupIndicator as setupTabIndicator
import app.fans.attention.FansAttentionPagerFragment

import net.lucode.hackware.magicindicator.MagicIndicator

@Route(path = "/main/fans_attentions")
class FansAttentionActivity : BaseFragmentActivity() {
    override fun createFragment(): Fragment {
        return FansAttentionPagerFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing fl_contain as root attaches the title layout to it.
        layoutInflater.inflate(R.layout.include_fans_attention_title, findViewById(R.id.fl_contain))
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        // The pager and indicator are looked up here, after onCreate has finished.
        super.onPostCreate(savedInstanceState)
        val tabTitles = listOf<String>("关注", "粉丝")
        val mViewPager = findViewById<ViewPager>(R.id.view_pager)
        val mIndicator = findViewById<MagicIndicator>(R.id.indicator)
        setupTabIndicator(tabTitles, mViewPager, mIndicator)
        val position = intent.getIntExtra("position", 0)
        // A missing extra defaults to 0, the first page; for example, position 1 selects the
        // second page.
        if (position != 0) {
            mViewPager.currentItem = position
        }
    }
}
