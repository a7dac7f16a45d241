/*
 * Gathers small UI helpers shared across screens: resource and color lookups through the
 * application context, toast wrappers, count and color formatting, image option presets, stored
 * launch-day counters, RecyclerView dividers, ViewPager tab indicators, profile tag views and a
 * message-limit request. Most functions are stateless. The stored keys "firstTime", "useDay" and
 * "enterTime" form shared state: countDay updates them using getDays, and increaseEnterTime counts
 * up from the value countDay may reset. With JvmName and JvmMultifileClass, Java callers reach
 * every function through the ViewHelpersKt facade.
 */
@file:JvmName("ViewHelpersKt")
@file:JvmMultifileClass

package app.common.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.base.fragment.BaseFragment
import app.voiceroom.dialog.EmptyCallback
import app.voiceroom.dialog.SimpleCallback
import app.api.ApiUrls
import app.api.RequestParams
import app.prefs.UserManager
import app.App
import app.core.common.DataCallback
import app.core.common.DensityUtil
import app.core.common.CloneUtils
import app.ui.PermissionUtil
import app.core.common.SpUtils
import app.core.common.StatusBarUtils
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.core.image.AvatarUrlUtil
import app.ui.listener.ResultListener
import app.ui.toast.ToastUtils
import app.core.common.stat.EventTracker
import app.image.ImageLoader
import app.image.ImageLoaderHolder
import app.image.ImageLoader.ImageOptions

import cn.mgg.planet.R
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.view.indicator.CommonIndicatorTitleView
import cn.lannenia.common.view.indicator.ImageLineIndicator
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.im.bean.keep.MakeFriendsTagBean
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.MessageCheck
import cn.lannenia.peanut.dialog.AbsBaseDialog
import cn.lannenia.peanut.dialog.BaseDialog
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.view.GradientTextView
import cn.lannenia.peanut.view.TagTextView

import kotlin.random.Random

import com.fondesa.recyclerviewdivider.DividerDecoration
import com.trello.rxlifecycle2.LifecycleProvider
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import org.greenrobot.eventbus.EventBus

import java.text.DecimalFormat
import java.util.Locale

/**
 * UI、格式化、导航等辅助工具函数。
 */
@SuppressLint("SupportAnnotationUsage")
fun getAppString(@StringRes resId: Int): String = MainApplication.getAppContext().getString(resId)

/**
 * Resolves the color against the application context, so it works without an Activity;
 * Fragment.getColor and getColorCompat fall back to it.
 */
fun getAppColor(@ColorRes resId: Int): Int = ContextCompat.getColor(MainApplication.getAppContext(), resId)

/**
 * Delegates to DensityUtil.dpToPx with the application context; every caller in this file passes
 * dp-style sizes such as 4, 13, 22 or 40.
 */
fun getAppDimension(dp: Int): Int = DensityUtil.dpToPx(MainApplication.getAppContext(), dp)

/**
 * Receiver form of getAppDimension, e.g. 16.appDimension() equals getAppDimension(16).
 */
fun Int.appDimension(): Int = getAppDimension(this)

/**
 * Uses the caller's context only when StatusBarUtils.isAvailable accepts it; otherwise the toast
 * goes through the application context, so the message is still shown.
 */
fun showToast(context: Context?, message: String) {
    if (StatusBarUtils.isAvailable(context)) {
        ToastUtils.showToast(context, message)
    } else {
        ToastUtils.showToast(MainApplication.getAppContext(), message)
    }
}

/**
 * The fragment's context may be null once detached; the Context? overload below handles that by
 * falling back.
 */
fun Fragment.showToast(@StringRes resId: Int) {
    showToast(context, resId)
}

/**
 * Same context check as the String overload, but ToastUtils resolves the resource id itself.
 */
fun showToast(context: Context?, @StringRes resId: Int) {
    if (StatusBarUtils.isAvailable(context)) {
        ToastUtils.showToast(context, resId)
    } else {
        ToastUtils.showToast(MainApplication.getAppContext(), resId)
    }
}

/**
 * Always uses the application context, so it can be called without any screen.
 */
fun showToast(@StringRes resId: Int) {
    ToastUtils.showToast(MainApplication.getAppContext(), resId)
}

/**
 * Resolves the string first because the duration-taking ToastUtils call receives text, not a
 * resource id.
 */
fun showToast(@StringRes resId: Int, duration: Int) {
    ToastUtils.showToast(
        MainApplication.getAppContext(),
        MainApplication.getAppContext().getString(resId),
        duration
    )
}

fun showToast(message: CharSequence?) {
    ToastUtils.showToast(MainApplication.getAppContext(), message)
}

/**
 * Passes the Activity straight through, with no availability check.
 */
fun Activity.showToast(@StringRes resId: Int) {
    ToastUtils.showToast(this, resId)
}

/**
 * A null message shows nothing; otherwise the context-checked overload picks the context.
 */
fun Fragment.showToast(message: String?) {
    message?.let { showToast(context, it) }
}

/**
 * Null fragment and null message are both tolerated: a null fragment leaves a null context for the
 * fallback, a null message shows nothing.
 */
fun showFragmentMessage(fragment: Fragment?, message: String?) {
    message?.let { showToast(fragment?.context, it) }
}

fun showFragmentMessage(context: Context?, message: String?) {
    message?.let { showToast(context, it) }
}

/**
 * Unlike the overloads above, a null message is handed on to ToastUtils rather than skipped.
 */
fun showFragmentMessage(message: String?) = showToast(message)

fun showFragmentToast(fragment: Fragment?, @StringRes resId: Int) = showToast(fragment?.context, resId)

fun showFragmentToast(message: String?) = showToast(message)

fun showThrowableToast(throwable: Throwable?) = throwable.showErrorToast()


/**
 * Shows the throwable's own message, or the net_error string when the receiver or its message is
 * null.
 */
fun Throwable?.showErrorToast() {
    ToastUtils.showToast(
        MainApplication.getAppContext(),
        this?.message ?: MainApplication.getAppContext().getString(R.string.net_error)
    )
}

/**
 * Kotlin picks this overload for receivers typed ApiException?; the behavior matches the
 * Throwable? version.
 */
fun ApiException?.showErrorToast() {
    ToastUtils.showToast(
        MainApplication.getAppContext(),
        this?.message ?: MainApplication.getAppContext().getString(R.string.net_error)
    )
}

/**
 * Reads context twice, checking it first; a detached fragment gets the application-context color.
 */
fun Fragment.getColor(@ColorRes resId: Int): Int {
    return if (context != null) {
        ContextCompat.getColor(context!!, resId)
    } else {
        getAppColor(resId)
    }
}

/**
 * Same fallback as Fragment.getColor, written with let and an elvis operator.
 */
fun getColorCompat(context: Context?, @ColorRes resId: Int): Int =
    context?.let { ContextCompat.getColor(it, resId) } ?: getAppColor(resId)

fun Dialog.getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)

/**
 * Values below 10000 print as-is; larger ones are divided into units of 10000 and formatted by
 * diamond_holder, e.g. 25000 passes 2.5f.
 */
fun Long.toDiamInfo(): String = if (this < 10000) {
    this.toString()
} else {
    MainApplication.getAppContext().getString(R.string.diamond_holder, this.toFloat() / 10000)
}

/**
 * The threshold is inclusive: 10000 prints "10000", while 123456 becomes 12.3456 and formats as
 * "12.35W" (at most two decimals, trailing zeros dropped).
 */
fun Long.toShortCount(): String {
    val unit = 10000L
    return if (this <= unit) {
        this.toString()
    } else {
        DecimalFormat("0.##").format(this.toDouble() / unit).toString() + "W"
    }
}

/**
 * Exactly 10000 is special-cased to "1w"; larger values use decimal places, e.g. 12345 with the
 * default 2 gives "1.23w". Zero and negatives print plainly.
 */
fun Int.toCountInfo(decimal: Int = 2): String {
    return when {
        this > 10000 -> String.format("%.${decimal}fw", this / 10000f)
        this == 10000 -> "1w"
        else -> this.toString()
    }
}

/**
 * Empty input returns 0. A missing leading '#' is added, e.g. "ff8800" becomes "#ff8800". Any
 * string Color.parseColor rejects is logged and also yields 0.
 */
fun String.parseColor(): Int {
    if (this.isEmpty()) {
        return 0
    }
    val colorString = if (this[0] != '#') "#$this" else this
    var color = 0
    try {
        color = Color.parseColor(colorString)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return color
}

/**
 * Any parse failure, including blanks, decimals or out-of-range values, returns 0, so a failure
 * cannot be told apart from "0".
 */
fun String.parseIntOrZero(): Int {
    return try {
        Integer.parseInt(this)
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

/**
 * Uses a default size of 60, which the two-argument overload converts with getAppDimension.
 */
fun getThumbnailUrl(url: String?): String {
    return getThumbnailUrl(url, 60)
}

fun getThumbnailUrl(url: String?, size: Int): String {
    return AvatarUrlUtil.getThumbnailUrl(url, getAppDimension(size))
}

/**
 * Only an aniLayout equal to "FILL" crops; TextUtils.equals also accepts null, which falls to
 * FIT_CENTER.
 */
fun getScaleType(gift: GiftBean): ImageView.ScaleType {
    return if (TextUtils.equals(gift.aniLayout, "FILL")) {
        ImageView.ScaleType.CENTER_CROP
    } else {
        ImageView.ScaleType.FIT_CENTER
    }
}

/**
 * The first resource is the loading placeholder, the second the failure image.
 */
fun createOptions(default: Int, fail: Int): ImageOptions {
    return ImageOptions(default, fail)
}

fun AvatarOptions(): ImageOptions {
    return createOptions(R.drawable.icon_avatar_default, R.drawable.icon_avatar_default)
}

fun LoadingOptions(): ImageOptions {
    return createOptions(R.drawable.img_load_ing, R.drawable.img_load_fail)
}

fun RoomBgOptions(): ImageOptions {
    return createOptions(R.drawable.img_room_bg_loading, R.drawable.img_room_bg_loading)
}

fun HeartBgOptions(): ImageOptions {
    return createOptions(R.drawable.empty_seat_choose_heart_bg, R.drawable.empty_seat_choose_heart_bg)
}

fun BlindSeatOptions(): ImageOptions {
    return createOptions(R.drawable.icon_blind_seat_def, R.drawable.icon_blind_seat_def)
}

fun EmptyOptions(): ImageOptions {
    return createOptions(0, 0)
}

fun DefaultAvatarOptions(): ImageOptions {
    return createOptions(R.drawable.default_user_avatar, R.drawable.default_user_avatar)
}

/**
 * Counts whole elapsed days since the stored first launch, plus one, so the first day is day 1;
 * e.g. 36 hours after first launch gives 1 + 1 = 2.
 */
fun getDays(): Long {
    val range = System.currentTimeMillis() - getFirstTime()
    return (range / (1000 * 60 * 60 * 24)).toInt() + 1L
}

fun isGiftSendDialogShown(): Boolean {
    return SpUtils.getBoolean("showOnGiftSendDialog")
}

fun setGiftSendDialogShown() {
    SpUtils.putBoolean("showOnGiftSendDialog", true)
}

fun getFirstTime(): Long {
    return SpUtils.getLong("firstTime")
}

fun getUseDay(): Long {
    return SpUtils.getLong("useDay")
}

/**
 * Entry counter that countDay resets to 0 whenever the day number changes.
 */
fun getEnterTime() = SpUtils.getLong("enterTime")

/**
 * Reads the stored value, adds one and writes it back.
 */
fun increaseEnterTime() {
    SpUtils.putLong("enterTime", getEnterTime() + 1)
}

fun setUseDay(day: Long) {
    SpUtils.putLong("useDay", day)
}

fun isTurntableShown(): Boolean {
    return SpUtils.getBoolean("Turntable", false)
}

fun setTurntableShown() {
    SpUtils.putBoolean("Turntable", true)
}

/**
 * Stores the first-launch time only once. The comparison must run before setUseDay; otherwise the
 * stored day always matches and enterTime never resets. Example: on day 3 with useDay still 1,
 * enterTime becomes 0 and useDay becomes 3.
 */
fun countDay(){
    if (getFirstTime() == 0L) {
        SpUtils.putLong("firstTime", System.currentTimeMillis())
    }
    if (getUseDay() != getDays()) {
        SpUtils.putLong("enterTime", 0L)
    }
    setUseDay(getDays())
}

/**
 * Case-sensitive suffix check: "a.SVGA" returns false, and null or empty returns false.
 */
fun String?.isSVGA(): Boolean {
    return !this.isNullOrEmpty() && this.endsWith(".svga")
}

/**
 * Names of at most 7 characters get the special icon 22 wide. Longer names get a transparent
 * background, and the normal 13-wide icon only when isLtEq7 is true. A null nickname leaves the
 * view untouched.
 */
fun setGradientName(
    textView: GradientTextView,
    nickName: String?,
    isLtEq7: Boolean = true
) {
    if (nickName != null) {
        val isWord = nickName.length <= 7
        textView.setGradientText(nickName, isWord)
        if (!isWord) {
            textView.setBackgroundResource(R.drawable.trans)
        }

        if (isLtEq7 || isWord) {
            val nickIcon = ContextCompat.getDrawable(
                textView.context,
                if (isWord) R.drawable.icon_id_special else R.drawable.icon_id_nor
            )
            nickIcon?.apply {
                // Both icons are 13 high with 4 padding; only the width depends on name length.
                val w = if (isWord) getAppDimension(22) else getAppDimension(13)
                textView.compoundDrawablePadding = getAppDimension(4)
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // first.
                setBounds(0, 0, w, getAppDimension(13))
                textView.setCompoundDrawables(this, null, null, null)
            }
        }
    }
}

/**
 * Sets bounds to the drawable's minimum size so it can go straight into setCompoundDrawables;
 * yields null when ContextCompat returns none.
 */
fun getScaledDrawable(context: Context, drawable: Int): Drawable? =
    ContextCompat.getDrawable(context, drawable)?.apply {
        setBounds(0, 0, minimumWidth, minimumHeight)
    }

/**
 * Int page types are widened to Long; the Long overloads below forward unchanged.
 */
fun AbsBaseDialog.trackView(pageType: Int, clickType: Int, targetId: String = "") =
    EventTracker.trackView(context, pageType.toLong(), clickType, targetId)

fun AbsBaseDialog.trackClick(pageType: Int, clickType: Int, targetId: String = "") =
    EventTracker.trackClick(context, pageType.toLong(), clickType, targetId)

fun AbsBaseDialog.trackView(pageType: Long, clickType: Int, targetId: String = "") =
    EventTracker.trackView(context, pageType, clickType, targetId)

fun AbsBaseDialog.trackClick(pageType: Long, clickType: Int, targetId: String = "") =
    EventTracker.trackClick(context, pageType, clickType, targetId)

/**
 * Unlike the dialog and activity versions, the fragment versions require targetId.
 */
fun BaseFragment.trackView(pageType: Int, clickType: Int, targetId: String) =
    EventTracker.trackView(context, pageType.toLong(), clickType, targetId)

fun BaseFragment.trackClick(pageType: Int, clickType: Int, targetId: String) =
    EventTracker.trackClick(context, pageType.toLong(), clickType, targetId)

/**
 * The activity versions exist only as trackView with an Int page type and trackClick with a Long
 * page type.
 */
fun BaseActivity.trackView(pageType: Int, clickType: Int, targetId: String = "") =
    EventTracker.trackView(this, pageType.toLong(), clickType, targetId)

fun BaseActivity.trackClick(pageType: Long, clickType: Int, targetId: String = "") =
    EventTracker.trackClick(this, pageType, clickType, targetId)

/**
 * Size is in dp, the color comes from the application context, and side dividers are on; the
 * trailing divider appears only when showLast is true.
 */
fun createDivider(
    context: Context,
    size: Int,
    @ColorRes colorRes: Int,
    showLast: Boolean = false
): RecyclerView.ItemDecoration {
    val builder = DividerDecoration.builder(context)
    builder.size(size, TypedValue.COMPLEX_UNIT_DIP)
    builder.drawable(ColorDrawable(getAppColor(colorRes)))
    builder.showSideDividers()
    if (showLast) {
        builder.showLastDivider()
    }
    return builder.build()
}

/**
 * JvmOverloads gives Java callers a three-argument form. asSpace with color 0 leaves gaps instead
 * of drawing lines.
 */
@JvmOverloads
fun createSpaceDivider(context: Context, size: Int, showLast: Boolean = false): RecyclerView.ItemDecoration {
    val builder = DividerDecoration.builder(context)
    builder.size(size, TypedValue.COMPLEX_UNIT_DIP)
    builder.showSideDividers()
    builder.color(0)
    builder.asSpace()
    if (showLast) {
        builder.showLastDivider()
    }
    return builder.build()
}

/**
 * Like createDivider, but the size is taken in raw pixels and showLast has no default.
 */
fun createPxDivider(
    context: Context,
    size: Int,
    @ColorRes colorRes: Int,
    showLast: Boolean
): RecyclerView.ItemDecoration {
    val builder = DividerDecoration.builder(context)
    builder.size(size, TypedValue.COMPLEX_UNIT_PX)
    builder.drawable(ColorDrawable(getAppColor(colorRes)))
    builder.showSideDividers()
    if (showLast) {
        builder.showLastDivider()
    }
    return builder.build()
}

// relation：1 互相关注，2 已关注，其他为未关注
fun setFollowButton(context: Context, button: View, tvButton: TextView, relation: Int) {
    // Always makes the button visible. Relations 1 and 2 share styling and differ only in text.
    button.visibility = View.VISIBLE
    when (relation) {
        1 -> {
            tvButton.setText(R.string.follow_each_other)
            tvButton.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            // Clears any leading icon, because only the not-followed branch sets one; without this
            // a reused view would keep the add icon.
            tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            button.setBackgroundResource(R.drawable.shape_f2f5fb_r16)
        }

        2 -> {
            tvButton.setText(R.string.followed)
            tvButton.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            button.setBackgroundResource(R.drawable.shape_f2f5fb_r16)
        }

        else -> {
            // The only branch with an icon, black text and the gradient background.
            tvButton.text = context.getString(R.string.follow)
            tvButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.attention_add, 0, 0, 0)
            tvButton.setTextColor(Color.BLACK)
            button.setBackgroundResource(R.drawable.shape_gradient_button_r16)
        }
    }
}

/**
 * 修改昵称文字颜色
 *
 * @param isVip 是否是VIP
 */
fun updateUsernameTextColor(tvNick: TextView, isVip: Boolean) {
    // Non-VIP leaves the view's current color in place rather than applying a fixed default.
    val defaultColor = tvNick.currentTextColor
    tvNick.setTextColor(if (isVip)
        ContextCompat.getColor(tvNick.context, R.color.color_c17c07) else defaultColor)
}

fun setVipVisible(vipView: View, isVip: Boolean) {
    vipView.visibility = if (isVip) View.VISIBLE else View.GONE
}

/**
 * Builds one tab per title, marks the current page selected, switches the page on click and draws
 * an image underline. ViewPagerHelper.bind forwards page scroll and selection to the indicator.
 */
@JvmOverloads
fun initIndicator(
    context: Context,
    titles: List<String>,
    viewPager: ViewPager,
    indicator: MagicIndicator,
    indicatorRes: Int = 0
) {
    val navigator = CommonNavigator(context)
    navigator.setAdapter(object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titles.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val titleView = CommonIndicatorTitleView(
                context,
                R.color.color_666666,
                R.color.color_333333,
                16f,
                21f
            )
            titleView.setText(titles[index])
            // Sets only the initial state; later changes come through the binding to the
            // ViewPager.
            titleView.isSelected = viewPager.currentItem == index
            titleView.setOnClickListener {
                viewPager.currentItem = index
            }
            return titleView
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val lineIndicator = ImageLineIndicator(context)
            // 未指定时使用默认指示器图片
            lineIndicator.setBitmap(if (indicatorRes == 0) R.drawable.img_indicator else indicatorRes)
            lineIndicator.setLineWidth(getAppDimension(40))
            lineIndicator.setLineHeight(getAppDimension(20))
            lineIndicator.setYOffset(getAppDimension(8))
            return lineIndicator
        }
    })
    navigator.setAdjustMode(false)
    indicator.setNavigator(navigator)
    ViewPagerHelper.bind(indicator, viewPager)
}

/**
 * Same tab setup with caller-chosen colors and text sizes, but getIndicator returns null, so no
 * underline is drawn. The title view takes the normal values before the selected ones.
 */
fun initIndicator(
    context: Context,
    titles: List<String>,
    viewPager: ViewPager,
    indicator: MagicIndicator,
    selectedColor: Int,
    normalColor: Int,
    selectedSize: Float,
    normalSize: Float
) {
    val navigator = CommonNavigator(context)
    navigator.setAdapter(object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titles.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val titleView = CommonIndicatorTitleView(
                context,
                normalColor,
                selectedColor,
                normalSize,
                selectedSize
            )
            titleView.setText(titles[index])
            titleView.isSelected = viewPager.currentItem == index
            titleView.setOnClickListener {
                viewPager.currentItem = index
            }
            return titleView
        }

        override fun getIndicator(context: Context): IPagerIndicator? {
            return null
        }
    })
    navigator.setAdjustMode(false)
    indicator.setNavigator(navigator)
    ViewPagerHelper.bind(indicator, viewPager)
}

/**
 * Confirm is labeled give_up_it and cancel is labeled un_follow, so the listener receives the
 * unfollow choice as the cancel action.
 */
fun showUnfollowDialog(context: Context, dialogListener: SimpleCallback) {
    val dialog: BaseDialog = CommonDialog(context)
    dialog.setTitleText(context.getString(R.string.un_follow))
    dialog.setMessageText(context.getString(R.string.un_follow_content))
    dialog.setConfirmText(context.getString(R.string.give_up_it))
    dialog.setCancelText(context.getString(R.string.un_follow))
    dialog.setMessageLeftAligned(true)
    dialog.setListener(dialogListener)
    dialog.display()
}

/**
 * For each tag: a non-blank image_url adds a sized image; ext "sex" adds a gender tag only when
 * sex is non-null; any other ext adds a text tag through addMakeFriendsTag. A null list adds
 * nothing.
 */
fun addTags(
    context: Context,
    tagsContainer: ViewGroup,
    tags: List<MakeFriendsTagBean>?,
    sex: Int? = null,
    age: Int? = null
) {
    tags?.forEach { tagBean ->
        val lay = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        var addDef = false

        if (!tagBean.image_url.isNullOrBlank()) {
            val imgTag = NetImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                layoutParams = lay
            }
            ImageLoaderHolder.getInstance().load(
                context,
                imgTag,
                tagBean.image_url,
                ImageOptions(0, 0, ImageView.ScaleType.FIT_CENTER)
            )
            tagsContainer.addView(imgTag, lay)
            // Tag sizes are divided by 3. Width stays WRAP_CONTENT when tag_w is not positive.
            // Height is capped at 20: tag_h 90 gives 20, tag_h 45 gives 15, and a missing height
            // gives 15.
            imgTag.layoutParams.apply {
                width = if (tagBean.tag_w > 0)
                    DensityUtil.dpToPx(context, (tagBean.tag_w / 3)) else
                    width
                height = if (tagBean.tag_h > 0) {
                    if ((tagBean.tag_h / 3) > 20f)
                        DensityUtil.dpToPx(context, 20f) else
                        DensityUtil.dpToPx(context, (tagBean.tag_h / 3))
                } else {
                    DensityUtil.dpToPx(context, 15f)
                }
                // Assigning the params again makes the view apply the changed size.
                imgTag.layoutParams = this
            }
        } else {
            when (tagBean.ext) {
                "sex" -> {
                    sex?.let {
                        // Sex 0 is shown as a girl; any other value is shown as a boy. A missing
                        // age shows 18.
                        val isGirl = it == 0
                        val bg = if (isGirl) R.drawable.icon_profile_girl else
                            R.drawable.icon_profile_boy
                        val tColor = ContextCompat.getColor(
                            context,
                            if (isGirl) R.color.color_ff65a7 else R.color.color_4382ff
                        )
                        val tip = TagTextView(
                            context,
                            Color.WHITE,
                            Color.TRANSPARENT,
                            tColor,
                            "${age ?: 18}",
                            bg
                        )
                        tagsContainer.addView(tip, lay)
                    }
                }

                else -> {
                    addDef = true
                }
            }
        }

        if (addDef) {
            addMakeFriendsTag(tagBean, lay, context, tagsContainer)
        }
    }
}

fun addMakeFriendsTag(
    tagBean: MakeFriendsTagBean,
    layoutParams: ViewGroup.LayoutParams,
    context: Context,
    tagsContainer: ViewGroup
) {
    // All four fields must be non-empty; otherwise no view is added for the tag.
    if (TextUtils.isEmpty(tagBean.font_color) ||
        TextUtils.isEmpty(tagBean.border_color) ||
        TextUtils.isEmpty(tagBean.bg_color) ||
        TextUtils.isEmpty(tagBean.desc)
    ) {
        return
    }

    // Changes the shared params object, so the text tag is always 15 high.
    layoutParams.height = DensityUtil.dpToPx(context, 15f)
    val textView = TagTextView(
        context,
        tagBean.font_color.parseColor(),
        tagBean.border_color.parseColor(),
        tagBean.bg_color.parseColor(),
        tagBean.desc ?: ""
    )
    tagsContainer.addView(textView, layoutParams)
}

/**
 * Reads the "voice_room" argument; returns false when there are no arguments.
 */
fun Fragment.isVoiceRoom() = arguments?.getBoolean("voice_room", false) ?: false

/**
 * Sends target_uid and target_nim_id to MESSAGE_CHECK. On success the parsed MessageCheck is
 * passed on. On error the base ApiCallback handles it first, then onFail is called without the
 * exception. A null callback still sends the request.
 */
fun queryMessageLimit(
    targetUid: Long,
    targetNimId: String,
    callback: DataCallback<MessageCheck>?
) {
    val params = RequestParams.RequestParamsBuilder().apply {
        put("target_uid", targetUid)
        put("target_nim_id", targetNimId)
    }.build(MainApplication.getAppContext())
    HttpClient.getInstance().request(
        ApiUrls.MESSAGE_CHECK,
        params,
        ClassParser(MessageCheck::class.java),
        object : ApiCallback<MessageCheck>() {
            override fun onSuccess(data: MessageCheck) {
                callback?.onSuccess(data)
            }

            override fun onError(throwable: ApiException) {
                super.onError(throwable)
                callback?.onFail()
            }
        }
    )
}

/**
 * Builds a message from a random enter_message_holders template.
 *
 * @return The formatted message, or an empty string when an argument is empty.
 */
fun buildRandomEnterMessage(nick:String?,roomName:String?):String {
    // Returns an empty string when either argument is null or empty.
    if (nick.isNullOrEmpty() || roomName.isNullOrEmpty()) {
        return ""
    }
    val text = App.getContext().resources.getStringArray(R.array.enter_message_holders)
    // Picks one template at random; the array must be non-empty or Random.nextInt throws. Despite
    // its name, "index" holds the template text.
    val index = text[Random.nextInt(text.size)]
    // The nick fills the first placeholder and the room name, prefixed with "@", fills the second.
    return String.format(Locale.getDefault(), index, nick, "@$roomName")
}

/**
 * Only exactly 1 counts as true; 0, 2 and negative values are false.
 */
fun Int.isTrue(): Boolean = this == 1
