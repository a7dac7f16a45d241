/*
 * Hosts two GuardListFragment tabs, gold first and silver second, in a view pager with a tab
 * indicator. Each tab gets its guard type and the room id copied from this fragment's own
 * arguments. Two buttons open the rule dialog and the open-guard dialog. onViewCreated builds the
 * pager first, then binds the listeners.
 */
package voiceroom.guard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.autoclear.AutoClearValues
import app.common.ui.setupIndicator
import app.ui.tab.FragmentTabAdapter
import app.ui.tab.TabPagerBuilder
import app.base.fragment.BaseMvpFragment
import cn.mgg.planet.R
import app.ui.binding.FragmentFiveRoomGuardParentBinding
import guard.dialog.GuardRuleDialog
import guard.dialog.OpenRoomGuardDialog
import guard.presenter.RoomGuardListPresenter
import guard.view.RoomGuardListView

class GuardParentFragment : BaseMvpFragment<RoomGuardListPresenter, RoomGuardListView>() {
    /**
     * Inflated from layoutInflater on first access; onCreateView returns its ConstraintLayout
     * root.
     */
    private val binding by AutoClearValues.create { FragmentFiveRoomGuardParentBinding.inflate(layoutInflater) }

    override fun getPresenterClass(): Class<RoomGuardListPresenter> {
        return RoomGuardListPresenter::class.java
    }

    override fun getViewClass(): Class<RoomGuardListView> {
        return RoomGuardListView::class.java
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTabs()
        bindListeners()
    }


    private fun bindListeners() {
        binding.openGuardRuleIv.setOnClickListener {
            // The rule dialog goes on the activity's fragment manager and is skipped when the
            // fragment has no activity.
            activity?.supportFragmentManager?.let {
                GuardRuleDialog().show(
                    it,
                    GuardRuleDialog::class.java.simpleName
                )
            }
        }
        binding.guardOpenRoomTxt.setOnClickListener {
            // The open-guard dialog uses childFragmentManager, so it is owned by this fragment
            // rather than by the activity.
            OpenRoomGuardDialog().show(
                childFragmentManager,
                OpenRoomGuardDialog::class.java.simpleName
            )
        }
    }

    private fun initTabs() {
        setupViewPager()
    }

    /**
     * 设置ViewPager
     */
    private fun setupViewPager() {
        // The builder collects a title, fragment class and argument bundle for each tab;
        // FragmentTabAdapter is created from the built result.
        val builder = TabPagerBuilder.Builder(activity)

        val tabTitles = arrayListOf(
            getString(R.string.txt_golden_guardian_seat),
            getString(R.string.txt_silver_guardian_seat)
        )
        tabTitles.forEachIndexed { index, element ->

            builder.add(
                element,
                GuardListFragment::class.java,
                Bundle().apply {
                    // 第一个标签为金色守护，第二个为银色守护
                    putString("bundle_guard_type", if (index == 1) "SILVER" else "GOLD")
                    // Falls back to 0 when this fragment has no arguments; getLong also returns 0
                    // when the key is missing. GuardListFragment reads this value back under the
                    // same "roomId" key.
                    putLong("roomId", arguments?.getLong("roomId") ?: 0L)
                }
            )

        }
        // The indicator gets the same tabTitles list as the builder, so labels line up with pages
        // by index. setCurrentItem(0, false) opens the gold tab without animation.
        with(binding.guardViewPager) {
            context.setupIndicator(
                tabTitles,
                this,
                binding.guardIndicator,
                useBold = true,
                textColorRes = R.color.selector_indicator_191724_white60,
            )
            adapter = FragmentTabAdapter(childFragmentManager, builder.build())
            setCurrentItem(0, false)
        }
    }



    override fun getLayoutId(): Int {
        return 0
    }
}
