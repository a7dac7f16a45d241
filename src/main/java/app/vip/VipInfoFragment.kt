package app.vip

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.base.fragment.BaseFragment
import app.common.ui.createAvatarOptions
import app.common.ui.getAppDimension
import app.common.ui.getThumbnailUrl
import app.common.ui.getThumbnailUrlWidth
import app.image.ImageLoaderHolder
import app.prefs.UserManager
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.VipInfoBean
import cn.lannenia.peanut.bean.VipInfoFunc
import g.d.b.g.a.BaseModel
import g.d.c.f0.a.ClassParser
import g.d.c.f0.a.HttpClient
import g.d.c.f0.b.ApiCallback
import g.d.c.j0.EventTracker
import g.d.e.y.ApiUrls
import g.d.e.y.RequestParams
import kotlinx.android.synthetic.main.layout_vip_info.*

class VipInfoFragment : BaseFragment(), CheckResultListener {

    override fun getLayoutId(): Int {
        return cn.mgg.planet.R.layout.layout_vip_info
    }

    override fun a(view: View, savedInstanceState: Bundle?) {
        super.a(view, savedInstanceState)

        // Also rerun when the order checker reports true, so the shown status follows a purchase.
        loadVipInfo()
        ImageLoaderHolder.getInstance().load(m0(), iv_avatar,
            getThumbnailUrl(UserManager.getAvatar()), createAvatarOptions())
        tv_name.setText(UserManager.getNickname())

        tv_action_view.setOnClickListener {
            showVipDialog()
            EventTracker.trackClick(mContext, -111, 3)
        }

        tv_buy_button.setOnClickListener {
            showVipDialog()
            EventTracker.trackClick(mContext, -121, 3)
        }

        OrderStatusChecker.getInstance().addListener(this)
    }

    override fun onVisibilityChanged(visibility: Boolean) {
        // Reload only on true; false keeps the current info.
        if (visibility) {
            loadVipInfo()
        }
    }

    override fun e1() {
        super.e1()

        OrderStatusChecker.getInstance().removeListener(this)
    }

    private fun loadVipInfo() {
        val params = RequestParams.RequestParamsBuilder().build(mContext)
        BaseModel.request(this, HttpClient.instance().get(ApiUrls.VIP_INFO, params, ClassParser(VipInfoBean::class.java)),
            object : ApiCallback<VipInfoBean>() {
                override fun onSuccess(bean: VipInfoBean?) {
                    super.onSuccess(bean)
                    bindVipInfo(bean)
                }
            })
    }

    private fun bindVipInfo(bean: VipInfoBean?) {
        // Cleared first so repeated reloads don't stack duplicate rows.
        parent_list.removeAllViews()
        bean?.items?.forEach {
            val view = VipFuncView(mContext,
                it, l0()).getRootView()
            // Null entries add no row.
            it?.let {
                parent_list.addView(view)
            }
        }

        val remaining = bean?.schema?.expire
        // Missing or empty expire text shows the no_vip string instead.
        tv_time_expire.setText(if (TextUtils.isEmpty(remaining)) a(cn.mgg.planet.R.string.no_vip) else remaining)
        tv_vip_hint.text = bean?.schema?.privilege
        // Server text wins; open_vip is the fallback for both buttons.
        tv_action_view.text = bean?.schema?.button ?: a(
            cn.mgg.planet.R.string.open_vip)
        tv_buy_button.text = bean?.button ?: a(
            cn.mgg.planet.R.string.open_vip)
    }

    private fun showVipDialog() {
        // Opens the purchase dialog with an empty position tag.
        VipContainerFragment.show(l0(), "")
    }

    // One clickable row per privilege; a tap opens the purchase dialog with the item's type as
    // position.
    class VipFuncView constructor(context: Context, infoFunc: VipInfoFunc?, manager: FragmentManager) {
        private var root: View =
            LayoutInflater.from(context).inflate(cn.mgg.planet.R.layout.include_vip_func, null)
        private val fragmentManager: FragmentManager = manager

        init {
            ImageLoaderHolder.getInstance().loadImage(context, root.findViewById<NetImageView>(R.id.iv_icon),
                getThumbnailUrlWidth(infoFunc?.icon, getAppDimension(40)))
            root.findViewById<TextView>(R.id.tv_title).text = infoFunc?.title
            root.findViewById<TextView>(R.id.tv_desc).text = infoFunc?.desc

            root.setOnClickListener {
                // A null type is sent as "".
                VipContainerFragment.show(fragmentManager, infoFunc?.type ?: "")
            }
        }

        fun getRootView(): View {
            return root
        }
    }
}
