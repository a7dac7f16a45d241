/*
 * Bottom sheet showing a room's wish list: an avatar, a help count, a three-column grid of wished
 * gifts and a row of helper avatars. All of it comes from the WishListInfoBean passed in. Tapping
 * a gift sends it through GiftRequests to uid in the given room. On success it stores the returned
 * wallet data and calls sendWish, whose success closes the sheet with a toast. Tapping close
 * instead requests the current user's own wish list and opens MineWishListDialog with the result.
 * Both requests are handed lifecycleProvider, which is created from the host activity.
 */
package cn.lannenia.peanut.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import cn.mgg.planet.R
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.WalletBean
import cn.lannenia.peanut.bean.WishListInfoBean
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle2.LifecycleProvider
import app.core.base.mvp.model.BaseModel
import app.core.common.ClickUtils
import app.net.ApiCallback
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.core.common.net.exception.ApiException
import app.ui.toast.ToastUtils
import app.prefs.UserManager
import app.api.ApiUrls
import app.api.RequestParams
import app.ui.binding.WishListDialogBinding
import app.social.gift.GiftRequests
import app.voiceroom.ui.VoiceRoomManager
import app.wallet.keys.WalletRoomKeys
import app.voiceroom.wishlist.adapter.GiveGiftAdapter2
import app.common.ui.getAppDimension
import app.common.ui.showToast as showMessageToast
import app.image.ImageLoaderHolder

class WishListDialog(
    private val activity: FragmentActivity,
    private val roomId: Long,
    private val avatarUrl: String,
    private val uid: Long,
    private val amount: Long,
    private val wishListInfo: WishListInfoBean?
) : AbsBaseDialog(activity) {

    /**
     * Inflated at construction from the dialog's layoutInflater, so the views exist before
     * onCreate sets them as content.
     */
    private val binding = WishListDialogBinding.inflate(layoutInflater)
    private var wishAdapter: GiveGiftAdapter2? = null
    // 显式指定 Event
    private val lifecycleProvider: LifecycleProvider<Lifecycle.Event> =
        AndroidLifecycle.createLifecycleProvider(activity)

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Back press and outside taps also close it, without the sendWish call that the close icon
        // makes.
        setCancelable(true)
        initViews()
    }

    private fun initViews() {
        // The sheet is dismissed at once. MineWishListDialog appears later, from the response
        // callback.
        binding.ivClose.setOnClickListener {
            sendWish(roomId, true)
            dismiss()
        }

        // Without a positive room id and a non-empty avatar URL nothing else is bound, so only the
        // close button works.
        if (roomId <= 0 || avatarUrl.isEmpty()) return

        ImageLoaderHolder.getInstance()
            .loadImage(context, binding.avatarImg, avatarUrl)

        // A null wishListInfo likewise leaves the help count, grid and helper avatars unset.
        val wishInfo = wishListInfo ?: return

        binding.tvWishListHelp.text = wishInfo.getHelp_count().toString()

        // The null check keeps an existing adapter if initViews runs again.
        if (wishAdapter == null) {
            wishAdapter = GiveGiftAdapter2(
                activity,
                wishInfo.getWish_vo_list()
            )
        }

        binding.rvWishList.layoutManager = GridLayoutManager(activity, 3)
        binding.rvWishList.adapter = wishAdapter
        wishAdapter?.setClickListener(object : GiveGiftAdapter2.GiveGiftClickListener {
            override fun onGiftClicked(giftId: Long) {
                // The tapped gift goes to uid within roomId, with amount forwarded unchanged.
                GiftRequests.sendGiftFull(
                    context,
                    lifecycleProvider,
                    uid,
                    "VOICE_ROOM",
                    giftId,
                    0L,
                    1,
                    roomId,
                    0L,
                    amount,
                    null,
                    null,
                    "",
                    null,
                    object : ApiCallback<WalletBean>() {
                        override fun onSuccess(walletBean: WalletBean?) {
                            sendWish(roomId, false)
                            walletBean?.let {
                                // Wallet data is stored under VoiceRoomManager's current
                                // chatRoomId, not the roomId given to this dialog.
                                WalletRoomKeys.updateVoiceRoomData(
                                    VoiceRoomManager.getInstance().chatRoomId,
                                    it
                                )
                            }
                        }

                        override fun onError(e: ApiException) {
                            // Falls back to the server_error string when the exception has no
                            // message.
                            showMessageToast(e.message ?: context.getString(R.string.server_error))
                        }
                    }
                )
            }
        })


        renderAvatars()
    }

    /* 渲染头像 */
    private fun renderAvatars() {
        // Clearing first stops repeated renders from stacking duplicate avatars.
        binding.llAvatar.removeAllViews()

        // filterIsInstance drops nulls and non-String entries, and a null list gives an empty row.
        val items = buildList {
            wishListInfo?.getAvatar_list()
                ?.filterIsInstance<String>()
                ?.forEach { add(it) }
        }

        items.forEach { url ->
            if (url.isBlank()) return@forEach

            val imageView = RoundedImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setRoundAsCircle(true)
            }

            // Each avatar is 25 by 25 with a right margin of 5, in whatever units getAppDimension
            // converts to pixels.
            val params = LinearLayoutCompat.LayoutParams(
                getAppDimension(25),
                getAppDimension(25)
            ).apply {
                setMargins(0, 0, getAppDimension(5), 0)
            }

            binding.llAvatar.addView(imageView, params)

            ImageLoaderHolder.getInstance()
                .loadImage(context, imageView, url)
        }
    }

    private fun sendWish(targetUid: Long, isSelf: Boolean) {
        // A fast repeat click returns early, with no request and no toast.
        if (ClickUtils.isFastClick()) return

        val params = RequestParams.RequestParamsBuilder().apply {
            put(
                "target_uid",
                if (isSelf) UserManager.getUid() else targetUid
            )
        }.build(context)

        BaseModel.subscribe(
            lifecycleProvider,
            HttpClient.getInstance().request(
                ApiUrls.WISH_LIST_INFO,
                params,
                ClassParser(WishListInfoBean::class.java)
            ),
            object : ApiCallback<WishListInfoBean>() {
                override fun onSuccess(wishListInfoBean: WishListInfoBean) {
                    if (isSelf) {
                        // Built on the activity, because the close handler has already dismissed
                        // this sheet.
                        MineWishListDialog(
                            activity,
                            wishListInfoBean
                        ).show()
                    } else {
                        dismiss()
                        showToast(activity.getString(R.string.send_succeed_text))
                    }
                }

                override fun onError(e: ApiException) {
                    // Always shows the generic server_error text and ignores e.message, unlike the
                    // gift error path.
                    showToast(activity.getString(R.string.server_error))
                }
            }
        )
    }

    private fun showToast(msg: String) {
        ToastUtils.showToast(activity, msg)
    }
}
