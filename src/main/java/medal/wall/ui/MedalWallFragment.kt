/*
 * Shows one user's medal wall: a header with avatar, nickname and owned-medal count, above a list
 * of medals. On view creation it reads the target uid, decides whether the wall belongs to the
 * signed-in user, wires the title bar and list, then asks the presenter to load. The presenter
 * answers through showMedalWall, which diffs the new medals into the adapter. An event-bus
 * subscription reloads the wall, registered in onViewCreated and unregistered in onDestroyView.
 */
package medal.wall.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.autoclear.AutoClearValues
import app.base.fragment.BaseMvpFragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import app.common.ui.EventLog
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.getAppString
import app.common.ui.showFragmentMessage
import app.image.ImageLoaderHolder
import app.prefs.UserManager
import app.core.common.StatusBarUtils
import chat.room.index.IndexHolder
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.medal.MedalWallBean
import cn.lannenia.peanut.bean.medal.MedalWallResponse
import app.ui.binding.FragmentMedalWallBinding
import cn.lannenia.peanut.module.user.medal.adapter.MedalAdapter
import medalwall.callback.MedalWallCallback
import medal.dialog.MedalHintDialog
import medal.dialog.MedalWearDialog
import medal.wall.diff.MedalWallDiffCallback
import medal.wall.presenter.MedalWallPresenter

class MedalWallFragment : BaseMvpFragment<MedalWallPresenter, MedalWallCallback>(), MedalWallCallback {

    private val mBinding by AutoClearValues.create { FragmentMedalWallBinding.inflate(layoutInflater) }

    private val mAdapter: MedalAdapter by AutoClearValues.create {
        MedalAdapter()
    }

    /** 徽章墙所属主人的uid */
    private var targetUid = -1L

    /** 是否为自己的徽章墙 */
    private var isSelf = false

    override fun getPresenterClass(): Class<MedalWallPresenter> {
        return MedalWallPresenter::class.java
    }

    override fun getViewClass(): Class<MedalWallCallback> {
        return MedalWallCallback::class.java
    }

    /**
     * No layout resource is used, because onCreateView returns the binding's root instead.
     */
    override fun getLayoutId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventLog.register(this)

        // Missing arguments, or a bundle without the key, both give 0, so the -1 initial value
        // never survives this line.
        targetUid = arguments?.getLong("targetUid") ?: 0L
        // This flag is the only gate on item clicks, so viewing someone else's wall leaves taps
        // inert.
        isSelf = (targetUid == UserManager.getUid())
        setupViews()
        loadMedalWall()
    }

    private fun setupViews() {
        setupTitleBar()
        setupRecycler()
    }

    private fun setupTitleBar() {
        val titleBarBinding = mBinding.medalTitleBar
        // The spacer is sized to the real status-bar height so the title row sits below it.
        titleBarBinding.viewStatusBar.layoutParams.height = StatusBarUtils.getStatusBarHeight(requireContext())
        titleBarBinding.tvTitle.text = getAppString(R.string.title_medal_wall)

        val btnMore = titleBarBinding.btnMore
        btnMore.setButtonType(8)
        btnMore.setOnClickListener {
            val manager = requireActivity().supportFragmentManager
            MedalHintDialog.show(manager)
        }
        btnMore.visibility = View.VISIBLE

        titleBarBinding.btnBack.setOnClickListener {
            // Back finishes the whole hosting activity, not just this fragment.
            requireActivity().finish()
        }
    }

    private fun setupRecycler() {
        mBinding.medalInfoRv.apply {
            addItemDecoration(createDividerDecoration(requireContext(), 9))
            adapter = mAdapter
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            // 仅自己的徽章墙可操作
            if (!isSelf) return@setOnItemClickListener
            // data_status picks the action. "NOT_USE" or "USING" opens the wear dialog with this
            // position, "EXPIRE" shows an expiry message, and any other value does nothing.
            val medalItem = mAdapter.data[position] as MedalWallBean
            when (medalItem.data_status) {
                "NOT_USE", "USING" -> {
                    val manager = requireActivity().supportFragmentManager
                    MedalWearDialog.show(manager, position, medalItem)
                }
                "EXPIRE" -> showFragmentMessage(this@MedalWallFragment, getAppString(R.string.toast_medal_expire))
                else -> {}
            }
        }
    }

    private fun loadMedalWall() {
        presenter.getMedalWall(targetUid)
    }

    override fun showMedalWall(response: MedalWallResponse?) {
        // With a null response or null user_info, the avatar and nickname keep their previous
        // values.
        response?.user_info?.let {
            ImageLoaderHolder.getInstance().loadImage(
                requireContext(),
                mBinding.userAvatarIv,
                it.avatar
            )
            mBinding.userNikeTxt.text = it.nick_name
        }
        // A missing count blanks the text rather than showing 0.
        mBinding.haveMedalNumTxt.text = response?.receive_count?.toString() ?: ""

        // Items match on medal_id plus status_tag. A medal whose tag changed is therefore treated
        // as removed and reinserted, not rebound in place.
        mAdapter.setNewDiffData(MedalWallDiffCallback(response?.medals))
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onRefreshMedalStatusEvent(event: IndexHolder) {
        loadMedalWall()
    }

    override fun onDestroyView() {
        // Unregistering here balances the register in onViewCreated, so a recreated view does not
        // subscribe twice.
        EventLog.unregister(this)
        super.onDestroyView()
    }
}
