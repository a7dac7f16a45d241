/*
 * Hosts a two-page pager with the followed-accounts list first and the fans list second, both with
 * empty tab titles.
 */
package app.fans.attention

import android.os.Bundle

import cn.mgg.planet.R
import cn.lannenia.base.view.banner.view.BannerViewPager

import app.base.fragment.BaseFragment
import app.ui.tab.FragmentTabAdapter
import app.ui.tab.TabPagerBuilder

class FansAttentionPagerFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_fans_attention
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val builder = TabPagerBuilder.Builder(requireContext())
        builder.addTab("", AttentionListFragment::class.java)
        builder.addTab("", FansFragment::class.java)
        // The child fragment manager owns the pages, so they live inside this fragment's
        // lifecycle. requireView is valid here because the view already exists by
        // onActivityCreated.
        val mFragmentAdapter = FragmentTabAdapter(childFragmentManager, builder.build())
        val viewPager = requireView().findViewById<BannerViewPager>(R.id.view_pager)
        viewPager.adapter = mFragmentAdapter
    }
}
