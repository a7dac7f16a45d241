/*
 * Renders one voice-room seat as a list item, with the drawing done in the companion SeatRenderer
 * so any BaseViewHolder with the same view ids can reuse it. convert draws the whole seat, and
 * convertPayloads redraws only the part named by a string payload. renderSeat works in a fixed
 * order: mute icon, heart rate, count-down, blind-mode label, avatar or empty-seat art, contract
 * icon, speaking halo, and finally the nickname, which overrides any earlier tv_nick changes. It
 * reads shared room state from the VoiceRoomManager singleton and per-seat data from
 * HeartRateTracker and GiftTitleCache, both keyed by seat position, and from CountDownCache, keyed
 * by user uid. playHalo keeps the current halo name in the view tag so that repeated volume
 * refreshes do not parse the same SVGA twice.
 */
package app.voiceroom.seat

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.common.ui.InitInfoManager
import app.common.ui.AvatarOptions as createAvatarOptions
import app.common.ui.getAppDimension
import app.common.ui.getAppString
import app.image.ImageLoaderHolder
import app.prefs.UserManager
import app.voiceroom.ui.CountDownCache
import app.voiceroom.ui.GiftTitleCache
import app.voiceroom.ui.HeartRateTracker
import app.voiceroom.ui.VoiceRoomManager
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.view.AvatarView
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

/**
 * 麦位 provider
 */
open class SeatProvider : BaseItemProvider<VoiceRoomSeat, DefaultViewHolder>() {

    /**
     * Every seat this provider handles is reported as view type 0.
     */
    override fun viewType(): Int {
        return 0
    }

    override fun layout(): Int {
        return R.layout.item_voice_room_seat
    }

    /**
     * Full render; the two overridable flags come from this provider, while isGameMode and
     * isAdapter keep their false defaults, so subclasses change behaviour only through the open
     * methods.
     */
    override fun convert(helper: DefaultViewHolder, item: VoiceRoomSeat, position: Int) {
        SeatRenderer.renderSeat(
            mContext,
            helper,
            item,
            position,
            isAvatarDressEnabled = isAvatarDressEnabled(),
            isHeartBeatEnabled = isHeartBeatEnabled()
        )
        // Registers the avatar, the seat-state image and both heart views as child click targets,
        // so taps reach the adapter's child-click listener instead of the item click.
        helper.addOnClickListener(
            R.id.iv_avatar,
            R.id.iv_seat_state,
            R.id.heart_view,
            R.id.tv_heart_beat_value
        )
    }


    /**
     * 是否启用头像装饰功能
     * 用于控制是否在用户头像上展示装饰
     */
    open fun isAvatarDressEnabled(): Boolean = true

    /**
     * 是否启用心跳功能
     * 为 true 时使用九宫格心跳样式渲染麦位心跳
     */
    open fun isHeartBeatEnabled(): Boolean = true

    /**
     * Partial refresh: each payload string maps to one renderer call, and any other payload value
     * is ignored, so a new payload needs its own branch here.
     */
    @SuppressLint("SetTextI18n")
    override fun convertPayloads(
        helper: DefaultViewHolder,
        item: VoiceRoomSeat, position: Int, payloads: List<Any>
    ) {
        // The super call runs first, so the targeted renderer calls below are applied after it.
        super.convertPayloads(helper, item, position, payloads)

        // Several payloads in one list are applied in order; "ALL_INFO" reruns convert, which also
        // registers the click targets again.
        payloads.forEach { payload ->
            when (payload) {
                // 刷新心跳值展示
                "REFRESH_HEART_RATE" -> SeatRenderer.renderHeartBeatValue(
                    position, helper,
                )
                "REFRESH_HEART_RATE_NINE" -> SeatRenderer.renderHeartBeat(position, helper)
                "REFRESH_COUNTDOWN" -> SeatRenderer.renderCountDown(item, helper)
                "REFRESH_VOLUME" -> refreshVolume(helper, item)
                "ALL_INFO" -> convert(helper, item, position)
                "GIFT_TITLE" ->SeatRenderer.renderNick(mContext, helper, item, position)
            }
        }

    }


    /**
     * Volume changes only affect the speaking halo, so this delegates straight to playHalo.
     */
    fun refreshVolume(helper: DefaultViewHolder, item: VoiceRoomSeat) {
        SeatRenderer.playHalo(helper, item)
    }

    /**
     * 麦位渲染器
     */
    companion object SeatRenderer {


        /**
         * isGameMode selects the game seat art and numbered game labels, isAdapter selects the PK
         * empty-seat art and lets the host heart value collapse, and isHeartBeatEnabled switches
         * between the nine-grid heart view and the plain value text.
         */
        fun renderSeat(
            context: Context,
            helper: BaseViewHolder,
            item: VoiceRoomSeat,
            position: Int,
            isGameMode: Boolean = false,
            isAvatarDressEnabled: Boolean = true,
            isHeartBeatEnabled: Boolean = false,
            isAdapter: Boolean = false,
        ) {
            val seatState = item.status
            val user = item.user
            val avatarView = helper.getView<View>(R.id.iv_avatar)

            // Status 0 only hides the mute icon and leaves lottie_active untouched, and unlisted
            // statuses change nothing here; the isOn branch below sets lottie_active again in
            // every case.
            when (seatState) {
                0 -> {
                    helper.setVisible(R.id.iv_mute_status, false)
                }
                2 -> {
                    helper.setVisible(R.id.iv_mute_status, false)
                        .setVisible(R.id.lottie_active, true)
                }
                3, 4 -> {
                    helper.setVisible(R.id.iv_mute_status, false)
                        .setVisible(R.id.lottie_active, false)
                }
                5, 6, 7 -> {
                    helper.setVisible(R.id.iv_mute_status, true)
                        .setVisible(R.id.lottie_active, false)
                }
                // 其他状态不处理
            }

            // 麦克风状态
            val micMute = item.isMute && (item.isSameAccount(UserManager.getAccid())
                    || VoiceRoomManager.getInstance().isManager || VoiceRoomManager.getInstance()
                .isAnchor)
            // The selected state needs both a muted seat and a viewer who owns the seat or is a
            // manager or anchor, so every other viewer sees the icon unselected even on a muted
            // seat.
            helper.getView<View>(R.id.iv_mute_status)?.isSelected = micMute

            //心跳值
            if (isHeartBeatEnabled) {
                // Nine-grid style with background levels and animation; the other branch shows
                // only the value text with an icon.
                renderHeartBeat(position, helper)
            } else {
                renderHeartBeatValue(position, helper, isAdapter)
            }
            // The MVP badge appears only while heart rate is open and this position equals the
            // left or right maximum index, so at most two seats show it.
            helper.getView<ImageView>(R.id.heart_mvp_iv)?.visibility = if (
                VoiceRoomManager.getInstance().isHeartRateOpened()
                && (position == VoiceRoomManager.getInstance().getMaxLeftSeatIndex()
                        || position == VoiceRoomManager.getInstance().getMaxRightSeatIndex())
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }


            //  倒计时
            renderCountDown(item, helper)


            // 盲选模式：显示麦位序号并按性别设置背景
            if (VoiceRoomManager.getInstance().isBlindMode && position != 0) {
                // An empty seat at positions 1 to 4 counts as a girl seat (empty position 3 is
                // girl, empty position 6 is boy); an occupied seat uses the user's sex == 0.
                val isGirl =
                    if (item.user == null) 1 <= position && position <= 4 else item.user?.sex == 0

                val seatSexRes =
                    if (isGirl) R.drawable.shape_seat_blind_girl else R.drawable.shape_seat_blind_boy

                helper.setText(R.id.blind_seat_sex_txt, "$position").setBackgroundRes(
                    R.id.blind_seat_sex_txt, seatSexRes,
                )
            }

            // setVisible hides with INVISIBLE and keeps layout space, while setGone removes the
            // view, so the two are not interchangeable below.
            if (item.isOn) {
                helper.setVisible(R.id.iv_avatar, true)
                    .setVisible(R.id.lottie_active, !item.isMuteLocal)
                    .setVisible(R.id.tv_nick, true)
                    .setVisible(R.id.iv_seat_state, false)
                    .setImageResource(R.id.iv_seat_state, 0)

                // In blind mode, while the target group is showing, the nickname is removed to
                // leave room for it.
                if (VoiceRoomManager.getInstance().isBlindMode && helper.getView<Group?>(
                        R.id.blind_seat_target_group
                    )?.visibility == View.VISIBLE
                ) {
                    helper.setGone(R.id.tv_nick, false)
                }
                // The AvatarView gets the avatar dress only when the flag is on; otherwise it
                // receives an empty string.
                when (avatarView) {
                    is AvatarView -> avatarView.showAvatar(user?.avatar, if (isAvatarDressEnabled) user?.avatar_dress else "")
                    is ImageView -> ImageLoaderHolder.getInstance().load(context, avatarView, user?.avatar, createAvatarOptions())
                }
                // The offline text shows only when reason is 10 and is removed for any other
                // reason.
                helper.setGone(R.id.authorOfflineTxt, item.reason == 10)
            } else {
                // Hiding the gift image and gift SVGA here stops a recycled holder from showing
                // effects that belonged to the previous occupant.
                helper.setVisible(R.id.iv_avatar, false)
                    .setVisible(R.id.lottie_active, false)
                    .setVisible(R.id.iv_seat_state, true)
                    .setVisible(R.id.gift_iv, false)
                    .setVisible(R.id.magic_gift_svga, false)

                // The avatar is cleared so a recycled holder does not keep the last user's picture
                // behind the seat art.
                when (avatarView) {
                    is AvatarView -> avatarView.showAvatar("", "")
                    is ImageView -> avatarView.setImageResource(0)
                }
                // 3：关闭的麦位
                if (seatState == 3) {
                    // In game mode the seat with item.index 0 gets the host variant of the closed
                    // art.
                    helper.setImageResource(R.id.iv_seat_state,
                        if (isGameMode) if (item.index == 0) R.drawable.close_seat_bg_game_host else R.drawable.close_seat_bg_game else R.drawable.close_seat_bg)
                } else {
                    // Any state that is not 3 gets empty-seat art; game mode is checked first,
                    // then isAdapter, where position 0 gets the mc variant.
                    helper.setImageResource(
                        R.id.iv_seat_state,
                        when {
                            isGameMode -> if (item.index == 0) R.drawable.empty_seat_bg_game_host else R.drawable.empty_seat_bg_game
                            isAdapter -> if (position == 0) R.drawable.empty_seat_pk_mc_bg else R.drawable.empty_seat_pk_bg
                            else -> R.drawable.empty_seat_bg
                        },
                    )
                }
                // Undoes the blind-mode nickname hiding from the occupied branch, because the
                // holder may be reused.
                if (VoiceRoomManager.getInstance().isBlindMode) {
                    helper.getView<Group?>(R.id.blind_seat_target_group)?.visibility = View.GONE
                    helper.setVisible(R.id.tv_nick, true)
                }
                helper.setGone(R.id.authorOfflineTxt, false)
            }
            // The contract icon and the halo are refreshed for occupied and empty seats alike,
            // since each handles the isOn false case itself.
            renderContract(context, item, helper)
            playHalo(helper, item)

            // mine_tv is only touched in game mode and marks the seat whose user uid matches the
            // logged-in uid.
            if (isGameMode) {
                helper.getView<View>(R.id.mine_tv)?.visibility =
                    if (user != null && user.uid == UserManager.getUid()) View.VISIBLE else View.GONE
            }

            // Runs last because it sets tv_nick's text and background after all the visibility
            // changes above.
            renderNick(context, helper, item, position, isGameMode)
        }


        /**
         * Checks run top to bottom: negative gives "", position 0 gives the host label (or the
         * waiting label in game mode), then game mode, five-seat mode, blind mode, and finally the
         * numbered label; for example five-seat position 1 is golden and positions 2 to 4 are
         * silver.
         */
        fun getSeatLabel(context: Context, position: Int, isGameMode: Boolean): String = when {
            position < 0 -> ""
            position == 0 -> context.getString(if (!isGameMode) R.string.seat_host else R.string.waiting_on_wheat)

            isGameMode -> context.getString(R.string.waiting_on_wheat)
            VoiceRoomManager.getInstance().isFiveSeatMode -> {
                if (position != 1) {
                    context.getString(R.string.txt_silver_guardian_seat)
                } else {
                    context.getString(R.string.txt_golden_guardian_seat)
                }
            }

            // Uses getAppString rather than the passed context, unlike the other branches.
            VoiceRoomManager.getInstance().isBlindMode -> getAppString(R.string.txt_seat)
            else -> context.getString(R.string.seat_num, position)
        }


        /**
         * Chooses between the gift title and a plain name for tv_nick and resets the text styling
         * on every call, because holders are recycled.
         */
        fun renderNick(
            context: Context,
            helper: BaseViewHolder,
            item: VoiceRoomSeat,
            position: Int,
            isGameMode: Boolean = false,
        ) {


            val nickView = helper.getView<TextView>(R.id.tv_nick)

            // Gift titles are looked up by seat position, not by user.
            val title = GiftTitleCache.getGiftTitle(position)

            // 五人模式下 麦位在线 或者是 房主 可以展示头衔
            val isFiveSeatModeMode =
                if (VoiceRoomManager.getInstance().isFiveSeatMode) item.isOn || position == 0 else (VoiceRoomManager.getInstance()
                    .isNormalGame
                        || VoiceRoomManager.getInstance().isHeartRateOpened())

            // In five-seat mode a title shows on an occupied seat or on the host seat; otherwise
            // it shows whenever the room is a normal game or heart rate is open, occupied or not.
            if (isFiveSeatModeMode && title != null) {
                // marqueeRepeatLimit -1 repeats forever, and TextView only scrolls a marquee while
                // selected, so isSelected must be true.
                nickView.setBackgroundResource(R.drawable.gift_title_bg)
                nickView.ellipsize = TextUtils.TruncateAt.MARQUEE
                nickView.marqueeRepeatLimit = -1
                nickView.isSelected = true
                nickView.text = title.t
            } else {
                // Restores the plain style; marqueeRepeatLimit is left as it was and only matters
                // if the marquee ellipsize returns.
                nickView.setBackgroundResource(0)
                nickView.ellipsize = TextUtils.TruncateAt.END
                nickView.isSelected = false

                // Occupied seats show the user's nick, empty seats show mic_name, and a blank
                // mic_name falls back to the seat label.
                val nick = when {
                    item.isOn -> {
                        item.user?.nick
                        // In game mode, occupied seats other than 0 show a numbered placeholder
                        // instead of the real nick; for example position 2 uses game_seat_holder
                        // with 2.
                        val nick = if (isGameMode) {
                            if (position != 0) {
                                context.getString(R.string.game_seat_holder, position)
                            } else {
                                item.user?.nick ?: ""
                            }
                        } else {
                            item.user?.nick ?: ""
                        }
                        nick
                    }
                    // The label is always built with isGameMode false, so an empty game-mode host
                    // seat shows the host label.
                    item.mic_name.isNullOrBlank() -> getSeatLabel(context, position, false)
                    else -> item.mic_name
                }


                nickView.text = nick
            }


        }


        /**
         * 播放契约状态
         */
        fun renderContract(
            context: Context,
            item: VoiceRoomSeat,
            helper: BaseViewHolder,
        ) {
            // Occupied seats load the user's contractIcon into the SVGA view, and empty seats hide
            // it with GONE.
            val user = item.user
            val contractIv = helper.getView<SVGAImageView>(R.id.iv_contract_svga)

            when {
                item.isOn -> {
                    val url = user?.contractIcon
                    ImageLoaderHolder.getInstance().loadSimple(context, contractIv, url)
                    contractIv.visibility = View.VISIBLE
                }
                else -> {
                    contractIv.visibility = View.GONE
                }
            }
        }

        /**
         * 渲染倒计时功能
         * */
        fun renderCountDown(item: VoiceRoomSeat?, helper: BaseViewHolder) {
            // The count-down is keyed by user uid and shown only when the remaining value is above
            // 0; a remaining value of 0, a missing value or an empty seat hides it.
            val user = item?.user
            if (user != null) {
                val remaining = CountDownCache.getRemaining(user.uid)
                if (remaining != null && remaining > 0) {
                    helper.setVisible(R.id.tv_count_down, true)
                    helper.setText(R.id.tv_count_down, "$remaining")
                } else {
                    helper.setVisible(R.id.tv_count_down, false)
                }
            } else {
                helper.setVisible(R.id.tv_count_down, false)
            }
        }

        /**
         * 渲染心跳值
         */
        fun renderHeartBeatValue(
            position: Int,
            helper: BaseViewHolder,
            isAdapter: Boolean = false,
            isHeartWordShown: Boolean = false,
        ) {
            // Values come from HeartRateTracker by seat position, so a seat keeps its value shown
            // even when its occupant changes until the tracker changes.
            val heartBeat = HeartRateTracker.getRate(position)
            if (heartBeat == null || heartBeat.rate_str.isNullOrEmpty()) {
                // Only the adapter's host seat collapses with GONE while showing the heart word;
                // every other empty value hides with INVISIBLE and keeps its space.
                if (isAdapter && position == 0 && !isHeartWordShown) {
                    helper.setGone(R.id.tv_heart_beat_value, false)
                } else {
                    helper.setVisible(R.id.tv_heart_beat_value, false)
                }
            } else {
                if (!isHeartWordShown) {
                    helper.setVisible(R.id.tv_heart_beat_value, true)
                        .setText(R.id.tv_heart_beat_value, heartBeat.rate_str)


                    val view = helper.getView<TextView?>(R.id.tv_heart_beat_value)
                    // With heart rate open, positions 3, 4, 7 and 8 get the blue icon and all
                    // others get the default icon.
                    view?.setCompoundDrawablesWithIntrinsicBounds(
                        if (VoiceRoomManager.getInstance()
                                .isHeartRateOpened() && (position == 3 || position == 4 || position == 7 || position == 8)
                        ) {
                            R.drawable.icon_heart_beat_blue
                        } else {
                            R.drawable.icon_heart_beat
                        }, 0, 0, 0
                    )
                } else {
                    // Reached only when isHeartWordShown is true, so this always hides the value.
                    helper.setVisible(R.id.tv_heart_beat_value, !isHeartWordShown)
                }
                // Same MVP rule as in renderSeat, repeated so a payload-only refresh also updates
                // the badge.
                helper.getView<ImageView?>(R.id.heart_mvp_iv)?.visibility = if (
                    VoiceRoomManager.getInstance().isHeartRateOpened()
                    && (position == VoiceRoomManager.getInstance()
                        .getMaxLeftSeatIndex() || position == VoiceRoomManager.getInstance()
                        .getMaxRightSeatIndex())
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            }
        }

        /**
         * 渲染九宫格心跳
         */

        fun renderHeartBeat(position: Int, helper: BaseViewHolder) {
            // Nine-grid variant: a missing or empty rate hides the whole heart_view and clears the
            // icon image.
            val heartBeat = HeartRateTracker.getRate(position)

            if (heartBeat == null || heartBeat.rate_str.isNullOrEmpty()) {
                helper.setVisible(R.id.heart_view, false)
                    .setImageResource(R.id.heart_icon, 0);

            } else {
                helper.setVisible(R.id.heart_view, true)
                    .setText(R.id.tv_heart_beat_value, heartBeat.rate_str)


                //动画
                val iconAnimator = helper.getView<LottieAnimationView>(R.id.heart_icon)
                //背景
                val bgRes: Int

                // Only a seat flagged max gets a heat level icon; every other seat keeps the
                // default background and hides the icon.
                val max = heartBeat.max
                //层级划分
                if (max) {
                    // -1 means "below every threshold" and falls through to the default branch of
                    // the when.
                    var heatLevel = -1
                    val heatLevels = InitInfoManager.getInitInfo()?.heat_level
                    if (heatLevels != null && heatLevels.isNotEmpty()) {
                        // heatLevel ends as the last index whose threshold the rate meets; for
                        // thresholds [100, 500, 1000, 3000] and rate 700, indexes 0 and 1 match,
                        // giving level 1.
                        heatLevels.forEachIndexed { index, l ->
                            if (heartBeat.rateLong >= l) {
                                heatLevel = index
                            }

                        }
                    } else {
                        // Fallback when init info has no levels, using the same 100/500/1000/3000
                        // steps; for example rate 1200 gives level 2 and rate 50 stays at -1.
                        if (heartBeat.rateLong >= 3000) {
                            heatLevel = 3
                        } else if (heartBeat.rateLong >= 1000) {
                            heatLevel = 2
                        } else if (heartBeat.rateLong >= 500) {
                            heatLevel = 1
                        } else if (heartBeat.rateLong >= 100) {
                            heatLevel = 0
                        }
                    }
                    iconAnimator?.visibility = View.VISIBLE
                    // Levels 0 to 2 share a static icon with different backgrounds, level 3 plays
                    // the Lottie animation, and anything else shows the plain heart icon.
                    when (heatLevel) {
                        0 -> {
                            iconAnimator?.setImageResource(R.drawable.home_icon_hg)
                            bgRes = R.drawable.shape_black_20_r10
                        }

                        1 -> {
                            iconAnimator?.setImageResource(R.drawable.home_icon_hg)
                            bgRes = R.drawable.shape_eb0202_r10

                        }

                        2 -> {
                            iconAnimator?.setImageResource(R.drawable.home_icon_hg)
                            bgRes = R.drawable.shape_ff450b_ffba00_r10

                        }

                        3 -> {
                            // The images folder is set before the animation so the images the JSON
                            // refers to load from that assets folder.
                            iconAnimator?.setImageAssetsFolder("hg/images")
                            iconAnimator?.setAnimation("hg/heart_hg.json")
                            iconAnimator?.playAnimation()
                            bgRes = R.drawable.shape_ff450b_ffba00_r10
                        }

                        else -> {
                            iconAnimator?.setImageResource(R.drawable.icon_heart_beat)
                            bgRes = R.drawable.shape_black_20_r10
                        }
                    }

                } else {
                    bgRes = R.drawable.shape_black_20_r10
                    iconAnimator?.visibility = View.GONE
                }


                val view = helper.getView<TextView?>(R.id.tv_heart_beat_value)
                if (view != null) {
                    // A max seat already shows heart_icon, so its text gets no left drawable and
                    // no left padding; other seats get the heart icon with getAppDimension(8) on
                    // both sides.
                    val circulation = if (max) 0 else R.drawable.icon_heart_beat
                    val left = if (max) 0 else getAppDimension(8)
                    val top = 0
                    val right = getAppDimension(8)
                    val bottom = 0


                    // With heart rate open, non-max seats at positions 3, 4, 7 and 8 use the blue
                    // icon instead; max seats get no drawable in every case.
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        if (VoiceRoomManager.getInstance()
                                .isHeartRateOpened()
                        ) if (position == 3 || position == 4 || position == 7 || position == 8) if (max) 0 else R.drawable.icon_heart_beat_blue else circulation else circulation,
                        0, 0, 0
                    )

                    view.setPadding(left, top, right, bottom)

                }
                // bgRes is assigned on every branch above, so the background is always set once
                // the value is shown.
                helper.getView<View>(R.id.heart_view)?.setBackgroundResource(bgRes)

            }
        }

        /**
         * 渲染头像
         * */
        fun renderAvatar(helper: BaseViewHolder, userAvatarUrl: String, hatSvgaUrl: String) {
            // Shows the given avatar; an AvatarView receives the hat URL, or "" when it is empty,
            // while a plain ImageView only gets the avatar through the image loader.
            val view = helper.getView<View>(R.id.iv_avatar)
            when (view) {
                is AvatarView -> view.showAvatar(
                    userAvatarUrl,
                    if (TextUtils.isEmpty(hatSvgaUrl)) "" else hatSvgaUrl
                )

                is ImageView -> ImageLoaderHolder.getInstance()
                    .load(
                        view.context,
                        view,
                        userAvatarUrl,
                        createAvatarOptions()
                    )
            }
        }

        /**
         * 播放麦位说话光圈 svga
         */
        fun playHalo(helper: BaseViewHolder, item: VoiceRoomSeat) {

            // The halo lives in lottie_active, so renderSeat's visibility changes to that id and
            // this method act on the same view.
            val view = helper.getView<SVGAImageView>(R.id.lottie_active)

            if (item.isOn) {
                // A muted or silent seat becomes INVISIBLE rather than GONE, so the avatar layout
                // does not shift as volume changes.
                if (item.isMuteLocal || item.volume <= 0) {
                    view.stopAnimation()
                    //占位显示消失  view
                    view.visibility = View.INVISIBLE
                } else {

                    view.visibility = View.VISIBLE
                    // Returns early so a stream of volume refreshes does not restart a halo that
                    // is already running.
                    if (view.isAnimating) {
                        return
                    }
                    // The custom mike_halo is used when set; otherwise sex 1 gets the boy asset
                    // and any other value gets the girl asset. The !! is reached only when
                    // mike_halo is non-empty, which also means user is non-null.
                    val halo: String = when {
                        item.user?.mike_halo.isNullOrEmpty() -> {
                            if (item.user?.sex == 1) "voice_room_mic_active_boy.svga" else "voice_room_mic_active_girl.svga"
                        }

                        else -> item.user!!.mike_halo

                    }

                    // A matching tag means this halo was already requested for this view, so the
                    // animation is only started again.
                    if (view.tag == halo) {
                        view.startAnimation()
                    } else {
                        //加载svga

                        val svgaParseCallback = object : SVGAParser.ParseCompletion {
                            // The callback captures this view, so the parsed entity is bound to
                            // the holder's view when parsing finishes.
                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                view.setVideoItem(videoItem)
                                view.startAnimation()
                            }

                            // The tag is cleared only if it still names this halo, so a failure
                            // cannot wipe the tag of a newer halo requested meanwhile.
                            override fun onError() {
                                if (view.tag == halo) {
                                    view.tag = null
                                }
                            }
                        }

                        val parser = SVGAParser.shareParser()

                        // Names starting with "http" are fetched as remote URLs; anything else is
                        // read as an asset file name.
                        if (halo.startsWith("http")) {
                            parser.decodeFromURL(URL(halo), svgaParseCallback)
                        } else {
                            parser.decodeFromAssets(halo, svgaParseCallback)
                        }

                        // The tag is set as soon as parsing starts, so repeated volume refreshes
                        // for the same halo do not start a second parse. onError clears the tag,
                        // so a failed halo is parsed again on a later refresh.
                        view.tag = halo
                    }
                }
            } else {
                //清除svga
                view.stopAnimation(true)
                // Stops and clears the SVGA and resets the tag, so the next occupant of this
                // holder always triggers a fresh parse.
                view.clear()
                view.tag = null
                view.visibility = View.INVISIBLE

            }

        }

    }

}
