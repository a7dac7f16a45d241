/*
 * Shows a user's gift wall. When the view is created the fragment registers with EventBus, takes
 * the GiftWallViewModel from the hosting activity and requests the wall for the "uid" argument. On
 * success the response goes to the view model first, so its classified lists exist before
 * bindGiftWall reads their sizes for the received and sent counters and builds a three-tab pager.
 * An error shows the empty view, and tapping it retries through initViews. A GiftSelection event
 * from another class adds one to the received counter and posts a LevelHolder with the new count.
 */
package app.gift.wall.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.autoclear.AutoClearValues
import app.base.fragment.BaseFragment
import app.core.base.mvp.model.BaseModel
import app.bean.GiftSelection
import app.bean.LevelHolder
import app.common.ui.AvatarOptions as createAvatarOptions
import app.common.ui.getAppString
import app.common.ui.getThumbnailUrl
import app.ui.indicator.IndicatorHelper
import android.graphics.Typeface
import app.gift.suit.GiftSuitListFragment
import app.gift.wall.viewmodel.GiftWallViewModel
import app.image.ImageLoaderHolder
import app.net.ApiCallback
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.core.common.net.exception.ApiException
import app.ui.tab.FragmentTabAdapter
import app.ui.tab.TabPagerBuilder
import app.api.ApiUrls
import app.api.RequestParams
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.GiftWallBean
import app.ui.binding.LayoutFragmentGiftWallBinding
import cn.lannenia.peanut.view.EmptyView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 礼物墙页面
 * 功能：显示用户礼物收集情况，支持统计摘要、礼物分类展示、实时通知更新
 */
class GiftWallFragment : BaseFragment() {

    /**
     * The binding is inflated lazily on first access through AutoClearValues, and onCreateView
     * returns its root, so the fragment's view is this binding.
     */
    private val mBinding by AutoClearValues.create {
        LayoutFragmentGiftWallBinding.inflate(layoutInflater)
    }
    
    /**
     * Id of the user whose wall is shown, read from the "uid" argument in initViews and sent as
     * target_uid; it is 0 when the argument is absent.
     */
    private var uid: Long = 0L
    /**
     * Set in onViewCreated from the activity's ViewModelProvider, so other fragments of the same
     * activity that ask for GiftWallViewModel get this same instance.
     */
    private var viewModel: GiftWallViewModel? = null

    /**
     * The view comes from the binding in onCreateView, not from a layout id.
     */
    override fun getLayoutId(): Int = 0

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        activity as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This registration is paired with the unregister in onDestroyView, so events arrive only
        // while the view and mBinding exist.
        EventBus.getDefault().register(this)
        viewModel = ViewModelProvider(requireActivity())[GiftWallViewModel::class.java]
        initViews()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    private fun initViews() {
        val tvRule = mBinding.giftWallBookTxt
        // The help text is hidden only when "is_myself" is true; missing arguments leave it
        // visible.
        tvRule.visibility = if (arguments?.getBoolean("is_myself") == true) View.GONE else View.VISIBLE
        tvRule.setOnClickListener(HelpClickListener)

        mBinding.emptyView.setEmptyText(getString(R.string.net_request_error))
        mBinding.emptyView.setEmptyIcon(R.drawable.default_img_no_people)
        mBinding.emptyView.setOnClickListener(object : EmptyView.OnEmptyClickListener {
            override fun onButtonClick() {}

            // Rerunning initViews restarts the loader, re-reads uid and repeats the request.
            override fun onEmptyClick() {
                initViews()
            }
        })
        mBinding.loadView.startLoading()
        // A missing key or a null arguments bundle both give 0.
        uid = arguments?.getLong("uid") ?: 0L
        requestGiftWall()
    }

    /**
     * 请求礼物墙数据
     */
    private fun requestGiftWall() {
        val paramsBuilder = RequestParams.RequestParamsBuilder()
        paramsBuilder.put("target_uid", uid)
        val params = paramsBuilder.build(context)
        BaseModel.addToSubscription(
            this,
            HttpClient.getInstance().request(
                ApiUrls.GIFT_WALL,
                params,
                ClassParser<GiftWallBean>(GiftWallBean::class.java)
            ),
            object : ApiCallback<GiftWallBean>() {
                // Order matters: the view model classifies the gifts before bindGiftWall reads the
                // receivedGifts and sentGifts sizes.
                override fun onSuccess(giftWall: GiftWallBean) {
                    super.onSuccess(giftWall)
                    viewModel?.updateGiftWall(giftWall)
                    bindGiftWall(giftWall)
                    mBinding.loadView.stopLoading()
                    mBinding.emptyView.hideEmpty()
                }

                // On failure the loader stops and the empty view appears with its network-error
                // text and tap-to-retry.
                override fun onError(e: ApiException) {
                    super.onError(e)
                    mBinding.loadView.stopLoading()
                    mBinding.emptyView.showEmpty()
                }
            }
        )
    }

    /**
     * 绑定礼物墙数据到UI
     */
    @SuppressLint("SetTextI18n")
    private fun bindGiftWall(giftWallBean: GiftWallBean) {
        // 1.显示用户信息
        giftWallBean.user_info?.let { userInfo ->
            ImageLoaderHolder.getInstance().load(requireContext(), mBinding.ivAvatar, 
                getThumbnailUrl(userInfo.avatar), createAvatarOptions())
            mBinding.userNikeNameTxt.text = userInfo.nick_name
        }

        // 2.显示礼物统计信息
        with(mBinding) {
            // Each counter reads "owned/total". Owned counts merged gifts with receive_gift_num >
            // 0 (send_gift_num > 0 for sent), and total is this response's gifts size. For
            // example, 3 received out of 10 gives "3/10".
            receiveGiftNumTxt.text = "${viewModel?.receivedGifts?.value?.size}/${giftWallBean.gifts?.size}"
            givingGiftNumTxt.text = "${viewModel?.sentGifts?.value?.size}/${giftWallBean.gifts?.size}"
        }

        // 3.初始化指示器和ViewPager
        val builder = TabPagerBuilder.Builder(context)
        // The same bundle, carrying uid and is_myself, is passed to all three tab fragments.
        val bundle = Bundle()
        bundle.putLong("uid", uid)
        bundle.putBoolean("is_myself", arguments?.getBoolean("is_myself") ?: false)
        val titles = arrayListOf(
            getAppString(R.string.txt_gift_wall),
            getAppString(R.string.txt_gift_set),
            getAppString(R.string.txt_lucky_pavilion)
        )
        // Index i adds the page titled titles[i]: 0 is GiftWallFragment2, 1 is
        // GiftSuitListFragment and 2 is LuckyGiftFragment, so page order matches the titles order.
        titles.indices.forEach {
            when (it) {
                0 -> {
                    builder.addTab(titles[0], GiftWallFragment2::class.java, bundle)
                }

                1 -> {
                    builder.addTab(
                        titles[1],
                        GiftSuitListFragment::class.java,
                        bundle
                    )
                }

                2 -> {
                    builder.addTab(titles[2], LuckyGiftFragment::class.java, bundle)
                }
            }
        }
        val context = requireContext()
        val viewPager = mBinding.viewPager
        val magicIndicator = mBinding.magicIndicator
        val normalColor = R.color.color_333333
        val selectedColor = R.color.color_333333_30
        // The indicator receives the same titles list that was used for the tabs, so indicator
        // labels and pages line up by index.
        IndicatorHelper.bindTitlesCustomSize(context, magicIndicator, viewPager, titles, true, normalColor, -1, normalColor, selectedColor, 0, Typeface.DEFAULT_BOLD, 0, false, 15f, 15f)
        viewPager.setAdapter(FragmentTabAdapter(childFragmentManager, builder.build()))
        // Opens on the page given by the "position" long argument, without animation; a missing
        // value opens page 0.
        viewPager.setCurrentItem(arguments?.getLong("position")?.toInt() ?: 0, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onUpdateGiftWallEvent(event: GiftSelection?) {
        // Null events are ignored, as are events whose fromClass is this fragment.
        if (event == null || event.fromClass == GiftWallFragment::class.java) return
        if (event.selected) {
            // The new count is parsed back from the displayed text rather than from the view
            // model, so repeated events build on earlier increments. For example, "3/10" becomes
            // "4/10" and LevelHolder(4) is posted.
            val receivedText = mBinding.receiveGiftNumTxt.text.toString()
            if (receivedText.isNotBlank()) {
                val parts = receivedText.split("/")
                // Only text that splits into exactly two parts at "/" is updated.
                if (parts.isNotEmpty() && parts.size == 2) {
                    val count = parts[0].toInt() + 1
                    mBinding.receiveGiftNumTxt.text = "$count/${parts[1]}"
                    EventBus.getDefault().post(LevelHolder(count))
                }
            }
        }
    }

}
