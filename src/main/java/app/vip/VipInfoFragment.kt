/*
 * Shows the user's VIP status: the avatar and nickname come from UserManager, and the privilege
 * rows, expiry, hint and button texts come from the VIP info request. Both buttons and every
 * privilege row open VipContainerFragment. The page registers with the shared OrderStatusChecker
 * so that a true check result reloads the info, and it unregisters in onDestroyView.
 */
package app.vip

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.base.fragment.BaseFragment
import app.common.ui.AvatarOptions as createAvatarOptions
import app.common.ui.getThumbnailUrl
import app.common.ui.getThumbnailUrl as getThumbnailUrlWidth
import app.image.ImageLoaderHolder
import app.prefs.UserManager
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.VipInfoBean
import cn.lannenia.peanut.bean.VipInfoFunc
import app.core.base.mvp.model.BaseModel
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.net.ApiCallback
import app.core.common.stat.EventTracker
import app.api.ApiUrls
import app.api.RequestParams

class VipInfoFragment : BaseFragment(), CheckResultListener {
    /**
     * Each property looks its view up on every access, so it may only be read while the view
     * exists.
     */
    private val iv_avatar: NetImageView get() = requireView().findViewById(R.id.iv_avatar)
    private val tv_name: TextView get() = requireView().findViewById(R.id.tv_name)
    private val tv_action_view: TextView get() = requireView().findViewById(R.id.tv_action_view)
    private val tv_buy_button: TextView get() = requireView().findViewById(R.id.tv_buy_button)
    private val parent_list: LinearLayout get() = requireView().findViewById(R.id.parent_list)
    private val tv_time_expire: TextView get() = requireView().findViewById(R.id.tv_time_expire)
    private val tv_vip_hint: TextView get() = requireView().findViewById(R.id.tv_vip_hint)

    override fun getLayoutId(): Int {
        return cn.mgg.planet.R.layout.layout_vip_info
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sent before the avatar and name are filled; the response is bound later through
        // bindVipInfo, which runs again after each true check result.
        loadVipInfo()
        ImageLoaderHolder.getInstance().load(requireContext(), iv_avatar,
            getThumbnailUrl(UserManager.getAvatar()), createAvatarOptions())
        tv_name.setText(UserManager.getNickname())

        tv_action_view.setOnClickListener {
            showVipDialog()
            EventTracker.trackClick(requireContext(), -111, 3)
        }

        tv_buy_button.setOnClickListener {
            showVipDialog()
            EventTracker.trackClick(requireContext(), -121, 3)
        }

        // Paired with removeListener in onDestroyView, so the checker calls this page only while
        // its view exists.
        OrderStatusChecker.getInstance().addListener(this)
    }

    /**
     * Reloads only on a true result; a false one leaves the page unchanged.
     */
    override fun onCheckResult(visibility: Boolean) {
        if (visibility) {
            loadVipInfo()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        OrderStatusChecker.getInstance().removeListener(this)
    }

    private fun loadVipInfo() {
        val params = RequestParams.RequestParamsBuilder().build(requireContext())
        BaseModel.request(this, HttpClient.instance().get(ApiUrls.VIP_INFO, params, ClassParser<VipInfoBean>(VipInfoBean::class.java)),
            object : ApiCallback<VipInfoBean>() {
                override fun onSuccess(bean: VipInfoBean?) {
                    super.onSuccess(bean)
                    bindVipInfo(bean)
                }
            })
    }

    /**
     * Clears the old rows first, so a reload after an order check replaces the list instead of
     * adding to it.
     */
    private fun bindVipInfo(bean: VipInfoBean?) {
        parent_list.removeAllViews()
        // A row view is built for every entry, but entries that are null are never added to the
        // list.
        bean?.items?.forEach {
            val view = VipFuncView(requireContext(),
                it, childFragmentManager).getRootView()
            it?.let {
                parent_list.addView(view)
            }
        }

        val remaining = bean?.schema?.expire
        // An empty or missing expiry shows the no_vip string instead.
        tv_time_expire.setText(if (TextUtils.isEmpty(remaining)) getString(cn.mgg.planet.R.string.no_vip) else remaining)
        tv_vip_hint.text = bean?.schema?.privilege
        // Missing button texts fall back to open_vip; the hint above is assigned even when null,
        // which leaves it blank.
        tv_action_view.text = bean?.schema?.button ?: getString(
            cn.mgg.planet.R.string.open_vip)
        tv_buy_button.text = bean?.button ?: getString(
            cn.mgg.planet.R.string.open_vip)
    }

    /**
     * Passes an empty position tag, unlike privilege rows, which pass their own type.
     */
    private fun showVipDialog() {
        VipContainerFragment.show(childFragmentManager, "")
    }

    /**
     * Inflates one privilege row and fills its icon, title and description from the item; a null
     * item leaves the title and description null.
     */
    class VipFuncView constructor(context: Context, infoFunc: VipInfoFunc?, manager: FragmentManager) {
        /**
         * Inflated with no parent, so the row gets its layout params only when it is added to the
         * list.
         */
        private var root: View =
            LayoutInflater.from(context).inflate(cn.mgg.planet.R.layout.include_vip_func, null)
        private val fragmentManager: FragmentManager = manager

        init {
            ImageLoaderHolder.getInstance().loadImage(context, root.findViewById<NetImageView>(R.id.iv_icon),
                getThumbnailUrlWidth(infoFunc?.icon, 40))
            root.findViewById<TextView>(R.id.tv_title).text = infoFunc?.title
            root.findViewById<TextView>(R.id.tv_desc).text = infoFunc?.desc

            // A tap opens the purchase dialog with the row's type as the position tag, or with an
            // empty tag when the type is missing.
            root.setOnClickListener {
                VipContainerFragment.show(fragmentManager, infoFunc?.type ?: "")
            }
        }

        fun getRootView(): View {
            return root
        }
    }
}
