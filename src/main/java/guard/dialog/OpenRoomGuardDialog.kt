/*
 * Presents a bottom dialog with two pages, golden guard seats first and silver second. Each page
 * is a GuardOpenFragment told its tier through "bundle_guard_type". setupViewPager builds the tab
 * list, binds the title indicator to the pager and attaches a FragmentTabAdapter on the child
 * fragment manager, then jumps to the page requested in the arguments. The window spans the full
 * width, uses getAppDimension(510) as its height and opens with dialog_bottom_anim.
 */
package guard.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.autoclear.AutoClearValues
import app.common.ui.getAppDimension
import app.ui.tab.FragmentTabAdapter
import app.ui.tab.TabPagerBuilder
import app.base.dialog.BaseDialogFragment
import app.ui.indicator.IndicatorHelper
import cn.mgg.planet.R
import app.ui.binding.DialogOpenRoomGuardBinding
import voiceroom.guard.ui.GuardOpenFragment

class OpenRoomGuardDialog: BaseDialogFragment() {

    private val mBinding: DialogOpenRoomGuardBinding by AutoClearValues.create { DialogOpenRoomGuardBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContent()
    }
    private fun setupViewPager() {
        val titles = arrayListOf(
            getString(R.string.txt_golden_guardian_seat),
            getString(R.string.txt_silver_guardian_seat)
        )
        val builder = TabPagerBuilder.Builder(requireActivity())
        titles.forEachIndexed { index, s ->
            val bundle = Bundle()
            // Page order follows titles: index 0 gets "GOLD" and index 1 gets "SILVER". Reordering
            // titles therefore also swaps the tier each page opens.
            bundle.putString("bundle_guard_type", if (index==0) "GOLD" else  "SILVER")
            builder.add(s, GuardOpenFragment::class.java, bundle)
        }
            // The indicator gets the same titles list as the pages, so each label lines up with
            // its page.
            IndicatorHelper.bindTitlesStyled(
            mBinding.openGuardIndicator.context,
            mBinding.openGuardIndicator,
            mBinding.openGuardViewPager,
            titles,
            false,
            R.color.white,
            R.color.white,
            R.color.white_50,
            0,
            Typeface.DEFAULT_BOLD,
            resources.getDimensionPixelSize(R.dimen.dimen_25_dp),
            false
            )

        // childFragmentManager ties the page fragments to this dialog rather than to the activity.
        mBinding.openGuardViewPager.adapter =
            FragmentTabAdapter(childFragmentManager, builder.build())
        // "type_need_open_guard" is a page index: 0 (also the default) shows golden and 1 shows
        // silver. Passing false jumps without the scroll animation.
        arguments?.let {
            mBinding.openGuardViewPager.setCurrentItem(
                it.getInt("type_need_open_guard", 0),
                false
            )
        }
    }


    private fun setupContent() {
                setupViewPager()
    }

    override fun configureWindow(params: WindowManager.LayoutParams) {
        super.configureWindow(params)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = getAppDimension(510)
    }

    override fun getAnimStyle(): Int = R.style.dialog_bottom_anim

}
