/*
 * Shows the current user's chat card for editing. onCreate wires the views and asks the presenter
 * for the card by user ID, and the presenter answers through showUserInfo or showError, which fill
 * the card preview and tag lists or fall back to the empty view. Tapping play hands voiceUrl to a
 * lazily built RecordCache, whose callback swaps the play button and runs a CountDownTimer over
 * voiceDuration. onPause stops playback and resets the clock, and onResume reloads the card only
 * after a pause, so the card is fetched again after returning from the screens that onClick opens.
 */
package cn.lannenia.peanut.module.home.makefriends.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.prefs.UserManager
import app.ui.binding.ActivityEditMakeFriendsInfoBinding
import app.makefriend.presenter.MakeFriendInfoPresenter
import app.home.makefriend.view.UserInfoView
import app.mine.tab.voice.RecordCache
import app.common.ui.getAppColor
import app.chat.callback.audio.AudioItem
import app.chat.callback.audio.AudioPlayerBase.PlayCallback
import app.util.format.TimeUtils
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.bean.AccompanyTagVoListBean
import cn.lannenia.peanut.bean.UserMakeFriendsInfoBean
import cn.lannenia.peanut.module.home.makefriends.adapter.LabelAdapter
import cn.lannenia.peanut.module.home.makefriends.adapter.MakeFriendsTagsAdapter
import cn.lannenia.peanut.view.EmptyView
import cn.lannenia.peanut.view.layoutmanager.FixMaxLineFlexBoxLayoutManager
import cn.lannenia.peanut.view.layoutmanager.HeaderSupportFlexboxLayoutManager

/**
 * 编辑聊天卡页
 */
class EditMakeFriendsInfoActivity : MVPBaseActivity<MakeFriendInfoPresenter, UserInfoView>(), UserInfoView, View.OnClickListener {

    companion object

    private lateinit var binding: ActivityEditMakeFriendsInfoBinding

    override fun getPresenterClass(): Class<MakeFriendInfoPresenter> {
        return MakeFriendInfoPresenter::class.java
    }

    override fun getViewClass(): Class<UserInfoView> {
        return UserInfoView::class.java
    }

    /**
     * URL of the loaded card's voice clip, empty until the first successful load; playVoice passes
     * it on unchanged.
     */
    private var voiceUrl: String = ""
    /**
     * Last loaded card; until showUserInfo replaces it, onClick sends the default instance's field
     * values as extras.
     */
    private var cardBean: UserMakeFriendsInfoBean.CardBean = UserMakeFriendsInfoBean.CardBean()
    /**
     * Copy of the card's tags for the appeal screen, cleared and refilled on every load so tags
     * from an earlier load never pile up.
     */
    private var tagList: ArrayList<AccompanyTagVoListBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before setupViews and loadMakeFriendsInfo, since both reach
        // into its views.
        binding = ActivityEditMakeFriendsInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        loadMakeFriendsInfo()
    }

    /**
     * 加载用户信息
     */
    private fun loadMakeFriendsInfo() {
        // Loading shows and the empty view hides before the request; showUserInfo or showError
        // settles the final state.
        binding.loadView.showLoading()
        binding.emptyView.hideEmpty()
        presenter.getMakeFriendsInfo(UserManager.getUserId())
    }

    private fun setupViews() {
        binding.let {
            it.includeTitleBar.let { bar ->
                bar.btnBack.setButtonType(3)
                bar.tvTitle.setText(R.string.edit_make_friends_info)
                bar.tvTitle.setTextColor(getAppColor(R.color.white))
                bar.btnBack.setOnClickListener {
                    finish()
                }
            }
            it.voicePlayTv.setOnClickListener {
                playVoice(voiceUrl)
            }
            // Gender 1 picks the man background; every other value, including an unset one, picks
            // the girl background.
            if (UserManager.getGender() == 1) {
                it.accompanyCardBg.setBackgroundResource(R.drawable.make_friends_bg_man)
            } else {
                it.accompanyCardBg.setBackgroundResource(R.drawable.make_friends_bg_girl)
            }
            /*点击空界面刷新*/
            it.emptyView.setOnClickListener(object : EmptyView.OnEmptyClickListener {
                override fun onEmptyClick() {
                    loadMakeFriendsInfo()
                }

                override fun onButtonClick() {
                    loadMakeFriendsInfo()
                }
            })
        }
        // These three views route to onClick below, which tells them apart by view ID.
        binding.tagsView.setOnClickListener(this)
        binding.voiceRerecordingTv.setOnClickListener(this)
        binding.mineVoiceEditTv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both voice buttons open the same screen with the current card's data; voice_duration
            // is in seconds and is sent in milliseconds, e.g. 15 becomes 15000.
            R.id.mine_voice_edit_tv, R.id.voice_rerecording_tv -> {
                val intent = Intent(this, MakeFriendsVoiceActivity::class.java)
                intent.putExtra("text_context", cardBean.card_content)
                intent.putExtra("voice_url", cardBean.voice_url)
                intent.putExtra("voice_time", cardBean.voice_duration.toLong() * 1000)
                intent.putExtra("voice_MD5", cardBean.content_md5)
                intent.putExtra("voice_size", cardBean.content_size)
                startActivity(intent)
            }

            R.id.tags_view -> {
                val intent = Intent(this, MakeFriendsAppealActivity::class.java)
                // For an empty list no "tags" extra is put at all, so the appeal screen sees the
                // extra as absent rather than empty.
                if (tagList.size > 0) {
                    intent.putExtra("tags", tagList)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * 内容为空
     */
    private fun showEmptyState() {
        // Used for both a missing card and a failed request; hiding the scroll view keeps stale
        // card content out of sight.
        binding.let {
            it.loadView.hideLoading()
            it.scrollNs.visibility = View.GONE
            it.emptyView.showEmpty()
            it.emptyView.setButtonBackGround(R.drawable.shape_black_30_r30)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindCard(card: UserMakeFriendsInfoBean.CardBean) {
        binding.let {
            it.homeCardParentEl.let { ci ->
                ci.homeCardOperate.visibility = View.GONE
                ci.commOnlineStateTxt.let { vs ->
                    if (card.status.isNotEmpty() && card.status == "ONLINE") {
                        vs.text = getString(R.string.on_line)
                        vs.visibility = View.VISIBLE
                    } else {
                        vs.visibility = View.GONE
                    }
                }
                ImageLoaderHolder.getInstance().loadSimple(this, ci.commAvatarImg, card.avatar)
                // The three known verify states each get their own icon; any other value hides the
                // icon.
                ci.ivStrategyType.let { vs ->
                    when (card.card_verify_status) {
                        "VERIFYED" -> {
                            binding.homeCardParentEl.ivStrategyType.setImageResource(R.drawable.icon_yet_verifyed)
                            vs.visibility = View.VISIBLE
                        }
                        "NOVERIFYED" -> {
                            binding.homeCardParentEl.ivStrategyType.setImageResource(R.drawable.icon_not_verifyed)
                            vs.visibility = View.VISIBLE
                        }
                        "TO_VERIFYED" -> {
                            binding.homeCardParentEl.ivStrategyType.setImageResource(R.drawable.icon_stay_verifyed)
                            vs.visibility = View.VISIBLE
                        }
                        else -> {
                            vs.visibility = View.GONE
                        }
                    }
                }
                ci.commNikeNameTxt.let { vs -> vs.text = card.nick_name }
                ci.commDescContentTxt.let { vs -> vs.text = card.card_content }
                ci.commUserInfoTxt.let { vs -> vs.text = card.basic_info }
                // Shows the duration in seconds followed by a suffix string, e.g. 15 followed by
                // that symbol.
                ci.commVoiceTimeTxt.text = card.voice_duration.toString() + getString(R.string.symbol_text)
                if (!card.card_tags.isNullOrEmpty()) {
                    val m = ci.rvTagsList
                    // The preview caps tags at three lines, however many the card has.
                    val flexboxLayoutManager = FixMaxLineFlexBoxLayoutManager(this)
                    //给他设置最大行数
                    flexboxLayoutManager.setMaxLine(3)
                    m.layoutManager = flexboxLayoutManager
                    m.adapter = MakeFriendsTagsAdapter(card.card_tags)
                } else {
                    // Clearing the adapter makes a reload that returns no tags drop the chips from
                    // the previous load.
                    ci.rvTagsList.adapter = null
                }
            }
        }
    }

    /**
     * Built on first play by restartVoiceTimer and discarded on every load, since a
     * CountDownTimer's length is fixed when it is constructed.
     */
    private var timer: CountDownTimer? = null

    /**
     * Clip length in milliseconds, derived from the card's seconds in showUserInfo and shown
     * whenever playback is idle.
     */
    private var voiceDuration: Long = 0

    /**
     * Creates the timer once per loaded card and restarts it on every play, so the countdown always begins from
     * the full length.
     */
    private fun restartVoiceTimer() {
        if (timer == null) {
            timer = object : CountDownTimer(voiceDuration, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Each one-second tick shows the remaining milliseconds as a minute:second
                    // clock.
                    binding.recordVoiceTv.text = TimeUtils.formatMinuteSecondClock(millisUntilFinished)
                }

                override fun onFinish() {
                    // On finish the clock returns to the full length instead of staying at zero.
                    binding.recordVoiceTv.text = TimeUtils.formatMinuteSecondClock(voiceDuration)
                }
            }
        }
        timer?.cancel()
        timer?.start()
    }

    override fun showUserInfo(info: UserMakeFriendsInfoBean?) {
        // A null response and a response without a card both end in the empty state below.
        if (info != null && info.card != null) {
            binding.loadView.hideLoading()
            binding.emptyView.hideEmpty()
            binding.scrollNs.visibility = View.VISIBLE
            // Restyles the shared card layout for this screen's light background.
            binding.homeCardParentEl.makeFriendContentLl.setBackgroundResource(R.drawable.shape_f2f4ff_r12)
            binding.homeCardParentEl.commUserCoverCl.setBackgroundResource(R.drawable.shape_white_r12)
            binding.homeCardParentEl.commDescContentTxt.setTextColor(ContextCompat.getColor(this, R.color.color_8F98C4))
            binding.homeCardParentEl.makeFriendMarkIv.setImageResource(R.drawable.img_make_friend_mark_f2f4ff)
            cardBean = info.card
            // An empty tag list from the server leaves tagList empty.
            tagList.clear()
            if (!info.card.card_tags.isNullOrEmpty()) {
                tagList.addAll(info.card.card_tags)
            }
            voiceUrl = info.card.voice_url
            // Dropping the old timer forces the next play to build one with the new duration.
            timer?.cancel()
            timer = null
            // Seconds to milliseconds, e.g. 30 becomes 30000; onPause and the playback finish both
            // read this value to reset the clock.
            voiceDuration = info.card.voice_duration.toLong() * 1000
            binding.recordVoiceTv.text = TimeUtils.formatMinuteSecondClock(voiceDuration)
            binding.contentTv.text = info.card.card_content
            bindCard(info.card)
            bindTags(info.card)
            return
        }
        showEmptyState()
    }

    /**
     * The message is ignored; any failure shows the empty view, and tapping it retries the load.
     */
    override fun showError(message: String?) {
        showEmptyState()
    }

    /**
     * Set only by onPause, so the first onResume after onCreate does not load the card a second
     * time.
     */
    private var paused = false

    override fun onPause() {
        super.onPause()
        // Resets the button, the animation and the clock before stopping playback, so the screen
        // looks idle when it comes back.
        paused = true
        updatePlayButton(false)
        timer?.cancel()
        binding.recordVoiceTv.text = TimeUtils.formatMinuteSecondClock(voiceDuration)
        // Reading presenter2 here builds the RecordCache if nothing was ever played.
        presenter2.stop()
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            loadMakeFriendsInfo()
            paused = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timer = null
    }

    private fun updatePlayButton(isPlaying: Boolean) {
        // One switch sets icon, label and animation together, so the three never disagree.
        binding.voicePlayTv.setCompoundDrawablesWithIntrinsicBounds(if (isPlaying) R.drawable.icon_voice_stop else R.drawable.icon_voice_play, 0, 0, 0)
        binding.voicePlayTv.text = if (isPlaying) getString(R.string.stop_text) else getString(R.string.play_text)
        setVoiceAnimation(binding.iconVoiceBlackIv, isPlaying)
    }

    private fun bindTags(card: UserMakeFriendsInfoBean.CardBean) {
        if (!card.card_tags.isNullOrEmpty()) {
            binding.labelListRl.let {
                // 横向排列，自动换行
                it.layoutManager = object : HeaderSupportFlexboxLayoutManager(this, 0, 1) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                it.adapter = LabelAdapter(card.card_tags)
            }
        } else {
            binding.labelListRl.adapter = null
        }
    }

    /**
     * Shared by the RecordCache and every playVoice call; events with a null item are ignored.
     */
    private val callback = object : PlayCallback {
        override fun onFinish(item: AudioItem?) {
            item?.let {
                updatePlayButton(false)
                timer?.cancel()
                binding.recordVoiceTv.text = TimeUtils.formatMinuteSecondClock(voiceDuration)
            }
        }

        override fun onPlayProgress(item: AudioItem?, position: Long) {
        }

        // Playback start turns on the stop button and restarts the countdown from the full length.
        override fun onPlayStart(item: AudioItem?) {
            item?.let {
                updatePlayButton(true)
                restartVoiceTimer()
            }
        }
    }

    private fun setVoiceAnimation(iv: ImageView, isPlay: Boolean) {
        if (isPlay) {
            // If the animation is already showing, this returns, so repeated start events do not
            // restart it.
            if (iv.drawable is AnimationDrawable) {
                return
            }
            iv.setImageResource(R.drawable.nim_voice_animation_left)
            // The cast relies on nim_voice_animation_left inflating to an AnimationDrawable.
            val ad = iv.drawable as AnimationDrawable
            if (!ad.isRunning) {
                ad.start()
            }
        } else {
            if (iv.drawable is AnimationDrawable) {
                val ad = iv.drawable as AnimationDrawable
                ad.stop()
            }
            // Stopping always ends on the static icon, whether or not an animation was running.
            iv.setImageResource(R.mipmap.icon_voice_black_3)
        }
    }

    /**
     * Created on first use with the callback attached, so its playback events reach this screen.
     */
    private val presenter2: RecordCache by lazy {
        RecordCache(this).also {
            it.callback = callback
        }
    }

    private fun playVoice(path: String) {
        // The callback is passed here as well as set on the instance.
        presenter2.startPlayback(0, path, callback, 0)
    }
}
