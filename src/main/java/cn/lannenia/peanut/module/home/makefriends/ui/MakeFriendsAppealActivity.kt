/*
 * Lets the user pick up to six friend-making tags and either continue to a voice step or save them
 * as a card. The "tags" intent extra sets the mode: when it is absent the right title button reads
 * "next step" and passes the chosen ids to MakeFriendsVoiceActivity, and when present the screen
 * edits that list and saves it through MakeFriendModel.saveCard. A tag pager reports picks and
 * unpicks, and six fixed label slots on the card show them, while selectedTagIds keeps the chosen
 * ids. The tag pool from InitInfoManager is changed in place through each tag's isSelect flag, and
 * hasChanged controls both the right button and the exit prompt.
 */
package cn.lannenia.peanut.module.home.makefriends.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.mgg.planet.R
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.peanut.bean.AccompanyCardBody
import cn.lannenia.peanut.bean.AccompanyTagVoListBean
import cn.lannenia.peanut.bean.AccompanyTagsBean
import cn.lannenia.peanut.dialog.CommonDialog
import app.net.callback.ResponseCallback
import app.core.common.DensityUtil
import app.ui.indicator.IndicatorHelper
import app.common.ui.InitInfoManager
import app.common.ui.getAppColor
import app.common.ui.showToast as showMessageToast
import app.prefs.UserManager
import app.ui.binding.ActivityMakeFriendsAppealBinding
import app.voiceroom.dialog.EmptyCallback
import app.bean.StateMessage
import app.ui.tagpicker.TagPagerAdapter
import app.makefriend.model.MakeFriendModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MakeFriendsAppealActivity : BaseActivity(), View.OnClickListener {

    /**
     * Id of the tag shown in each of the six card slots. A slot's id is not reset when the slot is
     * cleared, so hideLabelView also checks that the slot's text is not empty before it trusts the
     * id.
     */
    private var tagIdOne: Int = 0
    private var tagIdTwo: Int = 0
    private var tagIdThree: Int = 0
    private var tagIdFour: Int = 0
    private var tagIdFive: Int = 0
    private var tagIdSix: Int = 0

    /**
     * Number of tags passed in for editing, given to TagPagerAdapter when it is built. It stays 0
     * when no tags were passed in.
     */
    private var tagCount = 0
    private var adapter: TagPagerAdapter? = null
    /**
     * Null means first-time setup and non-null means editing; initView and submitAppeal both
     * branch on this.
     */
    private var selectedTags: MutableList<AccompanyTagVoListBean>? = null
    /**
     * Ids the user has chosen, in the order they were added. This is what gets submitted, not the
     * text in the slots.
     */
    private var selectedTagIds = ArrayList<Int>()
    /**
     * Set by any pick, unpick or slot close. It shows the right button in edit mode and makes
     * leaving the screen ask first.
     */
    private var hasChanged = false
    private lateinit var binding: ActivityMakeFriendsAppealBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so StateMessage events reach this screen
        // only while it exists.
        EventBus.getDefault().register(this)
        binding = ActivityMakeFriendsAppealBinding.inflate(layoutInflater)
        setContentView(binding.root)
        selectedTags = intent.getParcelableArrayListExtra("tags")
        initView()
        // Runs after initView so the title bar and slot views are set up before showLabel fills
        // slots.
        loadTags(selectedTags)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Any non-null StateMessage closes this screen, whatever it holds, and it is handled on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdateProfile(event: StateMessage?) {
        event?.let {
            finish()
        }
    }

    private fun initView() {
        binding.includeTitleBar.btnBack.setButtonType(3)
        binding.includeTitleBar.tvTitle.setText(R.string.make_friends_appeal)
        binding.includeTitleBar.tvTitle.setTextColor(getAppColor(R.color.white))
        // In edit mode the button starts hidden and appears through updateRightTitle only after a
        // change. In setup mode it is visible from the start.
        binding.includeTitleBar.tvRightTitle.visibility = if (selectedTags == null) View.VISIBLE else View.GONE
        binding.includeTitleBar.tvRightTitle.setText(if (selectedTags == null) R.string.next_step else R.string.complete)
        binding.includeTitleBar.tvRightTitle.setTextColor(getAppColor(R.color.white))
        binding.includeTitleBar.tvRightTitle.setOnClickListener {
            submitAppeal()
        }
        binding.includeTitleBar.btnBack.setOnClickListener { handleBackConfirm() }
        // A sex value of 1 picks the man artwork, and any other value, including unset, picks the
        // girl artwork.
        if (UserManager.getSex() == 1) {
            binding.accompanyCardBg.setBackgroundResource(R.drawable.make_friends_bg_man)
            binding.makeFriendsIcon.setBackgroundResource(R.drawable.make_friends_man)
        } else {
            binding.accompanyCardBg.setBackgroundResource(R.drawable.make_friends_bg_girl)
            binding.makeFriendsIcon.setBackgroundResource(R.drawable.make_friends_girl)
        }
        // All six close icons share onClick, which tells them apart by view id.
        binding.ivMakeFriendsCloseOne.setOnClickListener(this)
        binding.ivMakeFriendsCloseTwo.setOnClickListener(this)
        binding.ivMakeFriendsCloseThree.setOnClickListener(this)
        binding.ivMakeFriendsCloseFour.setOnClickListener(this)
        binding.ivMakeFriendsCloseFive.setOnClickListener(this)
        binding.ivMakeFriendsCloseSix.setOnClickListener(this)
    }

    private fun submitAppeal() {
        // Setup mode does not call the network. It forwards the ids as the "label" extra, and this
        // screen stays open until a StateMessage event or a back press.
        if (selectedTags == null) {
            if (selectedTagIds.size > 0) {
                val intent = Intent(this@MakeFriendsAppealActivity, MakeFriendsVoiceActivity::class.java)
                intent.putExtra("label", selectedTagIds)
                startActivity(intent)
            } else {
                showMessageToast(this@MakeFriendsAppealActivity.getString(R.string.please_select_label_text))
            }
        } else {
            if (selectedTagIds.size > 0) {
                // The card body uses the current ids plus the sex and nickname from UserManager,
                // so slot text is never sent.
                val body = AccompanyCardBody().apply {
                    tag_ids = selectedTagIds
                    sex = UserManager.getSex()
                    nick_name = UserManager.getNickName()
                }
                MakeFriendModel().saveCard(
                    body,
                    object : ResponseCallback<Any>() {
                        // On failure the server message is shown and the screen stays open with
                        // its selection intact, so the user can retry.
                        override fun onError(message: String?, code: String?) {
                            showMessageToast(message)
                        }

                        override fun onSuccess(data: Any?) {
                            showMessageToast(this@MakeFriendsAppealActivity.getString(R.string.btn_save_complete))
                            finish()
                        }

                        override fun onStart() {}

                        override fun onEnd() {}

                        override fun onCancel() {}

                        override fun onComplete() {}
                    }
                )
            } else {
                showMessageToast(this@MakeFriendsAppealActivity.getString(R.string.please_select_label_text))
            }
        }
    }

    /**
     * 更新标题栏右侧按钮显示状态
     * 标签有改动时显示右侧按钮
     */
    private fun updateRightTitle() {
        // Only ever shows the button once hasChanged is true, since nothing sets hasChanged back
        // to false.
        binding.includeTitleBar.tvRightTitle.visibility = if (hasChanged) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * 移除已选标签
     * @param id 标签ID
     */
    private fun removeSelectedTag(id: Int) {
        // Ids of 0 or less mark an empty slot (the field default), so closing an unused slot
        // changes nothing.
        if (id <= 0) {
            return
        }

        // 更新标签池中的选中状态
        val list = InitInfoManager.getAccompanyTags()
        // Clears the flag on every matching tag in every group and resends the whole pool to the
        // adapter, so the pager no longer shows it as picked.
        list?.let {
            for (group in it) {
                for (info in group.data) {
                    if (info.id == id) {
                        info.isSelect = false
                    }
                }
            }
            adapter?.setTagGroups(list)
        }

        // 从已选列表中移除
        selectedTagIds.remove(id)
        hasChanged = true
        updateRightTitle()
    }

    /**
     * 处理返回操作确认
     */
    private fun handleBackConfirm() {
        // With no changes the screen closes at once. Otherwise the dialog confirms the exit, and
        // cancel only dismisses it.
        if (hasChanged) {
            val dialog = CommonDialog(this@MakeFriendsAppealActivity)
            dialog.setTitleText(getString(R.string.hint))
            dialog.setMessageText(getString(R.string.return_text))
            dialog.setMessageLeftAligned(true)
            dialog.setListener(object : EmptyCallback() {
                override fun onConfirmed() {
                    super.onConfirmed()
                    finish()
                }

                override fun onCancel() {
                    super.onCancel()
                    dialog.dismiss()
                }
            })
            dialog.show()
        } else {
            finish()
        }
    }

    /**
     * Routes the system back button through the same confirmation as the title bar back button.
     */
    override fun onBackPressed() {
        handleBackConfirm()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Each icon hides its own slot and then unpicks that slot's id in both the pool and
            // the id list. A slot that is empty but kept a stale id is skipped by hideLabelView,
            // and removeSelectedTag then clears any tag that still has that id.
            R.id.iv_make_friends_close_one -> {
                hideLabelView(tagIdOne)
                removeSelectedTag(tagIdOne)
            }

            R.id.iv_make_friends_close_two -> {
                hideLabelView(tagIdTwo)
                removeSelectedTag(tagIdTwo)
            }

            R.id.iv_make_friends_close_three -> {
                hideLabelView(tagIdThree)
                removeSelectedTag(tagIdThree)
            }

            R.id.iv_make_friends_close_four -> {
                hideLabelView(tagIdFour)
                removeSelectedTag(tagIdFour)
            }

            R.id.iv_make_friends_close_five -> {
                hideLabelView(tagIdFive)
                removeSelectedTag(tagIdFive)
            }

            R.id.iv_make_friends_close_six -> {
                hideLabelView(tagIdSix)
                removeSelectedTag(tagIdSix)
            }
        }
    }

    /**
     * 隐藏并清空显示该标签ID的标签位
     */
    private fun hideLabelView(tagId: Int) {
        // Slots are checked in order and the first non-empty slot holding the id is cleared. The
        // text is emptied so showLabel can reuse the slot, and INVISIBLE keeps its space so the
        // other slots do not move.
        if (binding.tvMakeFriendsTextOne.text.isNotEmpty() ) {
            if( tagId == tagIdOne) {
                binding.clMakeFriendsOne.visibility = View.INVISIBLE
                binding.tvMakeFriendsTextOne.text = ""
                return
            }
        }

        if ( binding.tvMakeFriendsTextTwo.text.isNotEmpty()) {
            if( tagId == tagIdTwo) {
                binding.clMakeFriendsTwo.visibility = View.INVISIBLE
                binding.tvMakeFriendsTextTwo.text = ""
                return
            }
        }

        if (binding.tvMakeFriendsTextThree.text.isNotEmpty()) {
            if( tagId == tagIdThree) {
                binding.clMakeFriendsThree.visibility = View.INVISIBLE
                binding.tvMakeFriendsTextThree.text = ""
                return
            }
        }

        if (binding.tvMakeFriendsTextFour.text.isNotEmpty()) {
            if( tagId == tagIdFour) {
                binding.clMakeFriendsFour.visibility = View.INVISIBLE
                binding.tvMakeFriendsTextFour.text = ""
                return
            }
        }
        if (binding.tvMakeFriendsTextFive.text.isNotEmpty()) {
            if( tagId == tagIdFive) {
                binding.clMakeFriendsFive.visibility = View.INVISIBLE
                binding.tvMakeFriendsTextFive.text = ""
                return
            }
        }
        if (binding.tvMakeFriendsTextSix.text.isNotEmpty()) {
            if( tagId == tagIdSix) {
                binding.clMakeFriendsSix.visibility = View.INVISIBLE
                binding.tvMakeFriendsTextSix.text = ""
                return
            }
        }
    }

    /**
     * 加载标签
     * 初始化标签池，加载已选标签
     */
    private fun loadTags(selectedTags: MutableList<AccompanyTagVoListBean>?) {
        // Page titles come from each group's desc, one per group in pool order, and setupTagPager
        // binds them to the indicator.
        val list = InitInfoManager.getAccompanyTags()
        val fragments = ArrayList<String>()
        list?.forEach {
            fragments.add(it.desc)
        }
        selectedTags?.let { selected ->
            val selectedId = selected.map { it.id }
            // Each passed-in tag fills the next empty slot and adds its id. For example, with
            // three tags, slots one to three fill and tagCount becomes 3.
            selected.forEach { item ->
                showLabel(item.tag_name, item.id)
                selectedTagIds.add(item.id)
            }
            tagCount = selectedId.size

            // Pool flags are set to match the passed-in ids exactly, so flags left on the shared
            // pool by an earlier visit are overwritten.
            list?.forEach { tagGroup ->
                tagGroup.data.forEach { tag ->
                    tag.isSelect = selectedId.contains(tag.id)
                }
            }
        } ?: run {
            // With nothing passed in, every pool flag is cleared so the pager starts with nothing
            // picked.
            list?.forEach { tagGroup ->
                tagGroup.data.forEach { tag ->
                    tag.isSelect = false
                }
            }
        }
        setupTagPager(list, fragments)
    }

    /**
     * 展示已选标签视图
     * 将标签填入第一个空的标签位
     * @param tagName 标签名称
     * @param tagId 标签ID
     */
    private fun showLabel(tagName: String, tagId: Int) {
        // Fills the first slot whose text is empty, so slots freed by hideLabelView are reused
        // before later ones. If all six already hold text, no branch matches and nothing is shown.
        when {
            // 标签一为空时，显示标签一
            binding.tvMakeFriendsTextOne.text.isEmpty() -> {
                binding.clMakeFriendsOne.visibility = View.VISIBLE
                binding.tvMakeFriendsTextOne.text = tagName
                tagIdOne = tagId
            }
            // 标签二为空时，显示标签二
            binding.tvMakeFriendsTextTwo.text.isEmpty() -> {
                binding.clMakeFriendsTwo.visibility = View.VISIBLE
                binding.tvMakeFriendsTextTwo.text = tagName
                tagIdTwo = tagId
            }
            // 标签三为空时，显示标签三
            binding.tvMakeFriendsTextThree.text.isEmpty() -> {
                binding.clMakeFriendsThree.visibility = View.VISIBLE
                binding.tvMakeFriendsTextThree.text = tagName
                tagIdThree = tagId
            }
            // 标签四为空时，显示标签四
            binding.tvMakeFriendsTextFour.text.isEmpty() -> {
                binding.clMakeFriendsFour.visibility = View.VISIBLE
                binding.tvMakeFriendsTextFour.text = tagName
                tagIdFour = tagId
            }
            // 标签五为空时，显示标签五
            binding.tvMakeFriendsTextFive.text.isEmpty() -> {
                binding.clMakeFriendsFive.visibility = View.VISIBLE
                binding.tvMakeFriendsTextFive.text = tagName
                tagIdFive = tagId
            }
            // 标签六为空时，显示标签六
            binding.tvMakeFriendsTextSix.text.isEmpty() -> {
                binding.clMakeFriendsSix.visibility = View.VISIBLE
                binding.tvMakeFriendsTextSix.text = tagName
                tagIdSix = tagId
            }
        }
    }

    /**
     * 设置标签ViewPager及指示器
     * @param list 标签数据列表
     * @param fragments 标签名称列表
     */
    private fun setupTagPager(list: List<AccompanyTagsBean>?, fragments: ArrayList<String>) {
        // The adapter is built once, so list and tagCount are taken only on the first call. The
        // pager is still given the adapter on every call.
        if (adapter == null) {
            adapter = TagPagerAdapter(list, tagCount)
        }
        binding.vpMineWishList.adapter = adapter

        // 绑定标题指示器
        IndicatorHelper.bindTitlesStyled(
            this,
            binding.indicator,
            binding.vpMineWishList,
            fragments,
            false,
            R.color.color_333333,
            R.color.color_333333_30,
            R.color.color_333333,
            DensityUtil.dip2px(this, 10f),
            null,
            -1,
            false
        )

        adapter?.setOnTagSelectListener(object : TagPagerAdapter.OnTagSelectListener {
            override fun onTagSelected(tagId: Int, tagName: String, isSelected: Boolean) {
                // Ignores reports without a positive id or with an empty name. An empty name would
                // leave a slot that showLabel still treats as free.
                if (tagId <= 0 || tagName.isEmpty()) {
                    return
                }
                // A pick fills a slot and adds the id. An unpick clears the slot holding that id
                // and removes the first copy of it from selectedTagIds, since remove with an Int
                // removes by value here, not by index.
                if (isSelected) {
                    // 添加标签到已选列表
                    showLabel(tagName, tagId)
                    selectedTagIds.add(tagId)
                } else {
                    // 从已选列表中移除标签
                    hideLabelView(tagId)
                    selectedTagIds.remove(tagId)
                }
                // Any accepted pick or unpick counts as a change, even one that undoes an earlier
                // change.
                hasChanged = true
                updateRightTitle()
            }

        })
    }
}
