/*
 * Shows a red packet's details in an activity reached through a route. onCreate reads the packet
 * info, diamond count and status from intent extras, fills the header in initViews, then asks the
 * presenter for the packet's details. The details come back through showRedPacketDetail, which
 * sets the summary hint and hosts a fragment with the packet id and the detail bean. redPacketInfo
 * must be set before loading or showing details, because both dereference it with !!.
 */
package cn.lannenia.peanut.module.voiceroom.module.redpacket.ui

import android.os.Bundle
import android.view.View
import app.image.ImageLoaderHolder
import app.prefs.UserManager
import app.redpacket.presenter.RedPacketDetailPresenter
import app.redpacket.ui.RedPacketDetailFragment
import app.redpacket.view.RedPacketDetailSubView
import app.ui.binding.RedPacketDetailBinding
import app.core.common.StatusBarUtils
import cn.mgg.planet.R
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.bean.RedPacketDetailBean
import cn.lannenia.peanut.bean.RedPacketInfoBean
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/chat/red_packet_detail")
class RedPacketDetailActivity : MVPBaseActivity<RedPacketDetailPresenter, RedPacketDetailSubView>(),
    RedPacketDetailSubView {

    var redPacketInfo: RedPacketInfoBean? = null
    var diamondNumber: Int = 0
    var redPacketStatus: Int = 0

    /**
     * Inflated on first access, which happens in onCreate's setContentView, so every later view
     * lookup uses that same inflated tree.
     */
    val binding: RedPacketDetailBinding by lazy {
        RedPacketDetailBinding.inflate(layoutInflater)
    }

    override fun getPresenterClass(): Class<RedPacketDetailPresenter> {
        return RedPacketDetailPresenter::class.java
    }

    override fun getViewClass(): Class<RedPacketDetailSubView> {
        return RedPacketDetailSubView::class.java
    }

    fun loadRedPacketDetail() {
        // Throws if the intent carried no "red_packet_info" extra.
        presenter.getRedPacketDetail(redPacketInfo!!.id, 1, 0, false)
    }

    fun initViews() {
        // If the spacer has no layout params yet, the safe call skips this and the spacer keeps
        // its size.
        binding.viewStatusBar.layoutParams?.height = StatusBarUtils.getStatusBarHeight(this)
        binding.btnBack.setOnClickListener { finish() }
        redPacketInfo?.run {
            // GIFT_RAIN packets show the current user's avatar and the packet's t text, or a
            // fallback string when t is null or empty. Other packets name the sender and show the
            // sender's avatar.
            if (type == "GIFT_RAIN") {
                binding.bgRedPacketIv.setImageResource(R.drawable.bg_new_red_packet_detail)
                binding.redPacketName.text = if (t.isNullOrEmpty()) {
                    getString(R.string.red_hint)
                } else {
                    t
                }
                ImageLoaderHolder.getInstance().loadImage(this@RedPacketDetailActivity, binding.avatarIv, UserManager.getAvatarUrl())
            } else {
                binding.bgRedPacketIv.setImageResource(R.drawable.bg_red_packet_detail)
                binding.redPacketName.text = getString(R.string.from_who_red_packet, nick_name)
                ImageLoaderHolder.getInstance().loadImage(this@RedPacketDetailActivity, binding.avatarIv, avatar)
            }
        }
        // Status 1: the red packet has been fully taken
        if (redPacketStatus == 1) {
            // Any status other than 1, including the default 0, shows the count instead. For
            // example, a diamond extra of 30 displays "30".
            binding.tvDiamondCount.visibility = View.GONE
            binding.redPacketLootAll.visibility = View.VISIBLE
        } else {
            binding.redPacketLootAll.visibility = View.GONE
            binding.tvDiamondCount.visibility = View.VISIBLE
            binding.tvDiamondCount.text = diamondNumber.toString()
        }
    }

    override fun showError(message: String?) {
    }

    override fun showRedPacketDetail(bean: RedPacketDetailBean?, isRefresh: Boolean) {
        // A null result leaves the hint and the fragment area unchanged.
        bean ?: return
        binding.redPacketHint.text = getString(R.string.text_red_packet_hint, bean.number, bean.amount, bean.receive_number)
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = RedPacketDetailFragment()
        val bundle = Bundle().apply {
            putLong("red_packet_id", redPacketInfo!!.id)
            putParcelable("red_packet_detail_list", bean)
        }
        fragment.arguments = bundle
        // Using replace means a repeated result swaps out the earlier fragment instead of stacking
        // a second one.
        transaction.replace(R.id.frame_layout, fragment, fragment.javaClass.name)
        // Allows the commit even after the activity's state has been saved, though the change may
        // then be lost when that state is restored.
        transaction.commitAllowingStateLoss()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)
        redPacketInfo = intent.getParcelableExtra("red_packet_info")
        diamondNumber = intent.getIntExtra("red_packet_diamond_number", 0)
        redPacketStatus = intent.getIntExtra("RED_PACKET_STATUS", 0)
        initViews()
        loadRedPacketDetail()
    }

    override fun isFakeStatusBarEnabled(): Boolean {
        return false
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }
}
