package cn.lannenia.peanut.module.user

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.EmptyView2
import app.base.fragment.BaseListFragment2
import app.core.base.mvp.model.BaseModel
import app.core.common.JSONObjectBuilder
import app.core.common.net.callback.ApiCallback
import app.core.common.net.exception.ApiException
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.core.main.api.ApiUrls
import app.core.main.api.RequestParams
import app.core.main.util.getThumbnailUrlWidth
import app.core.main.util.trackFragmentClick
import app.core.main.util.trackFragmentViewEvent
import app.core.main.widget.EmptyErrorView
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.common.bean.SVGADialogBean
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.GarageInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.svga.SvgaDialogManager

class GarageListFragment : BaseListFragment2<GarageInfoBean, BaseViewHolder>() {
    private var targetUid = 0L
    private val svgaController by lazy {
        SvgaDialogManager(
            mContext,
            null,
            false
        )
    }

    override fun createAdapter(): BaseQuickAdapter<GarageInfoBean, BaseViewHolder> {
        return ListAdapter(mutableListOf())
    }

    override fun createEmptyView(): EmptyView2 {
        return EmptyErrorView(context, "", R.drawable.default_img_no_message)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        svgaController.clearQueue()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val mAppCompatActivity = activity as AppCompatActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        targetUid = arguments?.getLong("uid") ?: 0L
        refresh()
    }

    override fun requestPage(pullToRefresh: Boolean, nextPage: Int, forward: Boolean) {
        val params = RequestParams.RequestParamsBuilder().apply {
            put("target_uid", targetUid)
            put("page", nextPage)
            put("page_size", 20)
        }.build(mContext)
        val request = HttpClient.getInstance().request(
            ApiUrls.GARAGE_LIST,
            params,
            ClassParser(BasePageBean::class.java, GarageInfoBean::class.java)
        )
        BaseModel.execute(this, request, object : ApiCallback<BasePageBean<GarageInfoBean>>() {
            override fun onSuccess(pageBean: BasePageBean<GarageInfoBean>) {
                super.onSuccess(pageBean)
                onDataLoadedWithFlag(pageBean.content, pullToRefresh, pageBean.has_next)
            }

            override fun onError(e: ApiException) {
                super.onError(e)
                onLoadFailed()
            }
        })
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        if (view?.id == R.id.tv_preview) {
            getItemAt(position)?.run {
                val json = JSONObjectBuilder.build().apply {
                    put("name", name)
                }.create().toString()
                trackFragmentClick(
                    this@GarageListFragment,
                    -2902,
                    10,
                    json
                )
                if (!TextUtils.isEmpty(svga_anim_url)) {
                    svgaController.show(SVGADialogBean(svga_anim_url))
                }
            }
        }
    }

    private inner class ListAdapter(data: MutableList<GarageInfoBean>) :
        BaseQuickAdapter<GarageInfoBean, BaseViewHolder>(
            R.layout.layout_item_garage_list,
            data
        ) {
        override fun convert(helper: BaseViewHolder, item: GarageInfoBean) {
            helper.setText(R.id.tv_name, item.name)
            val iv = helper.getView<NetImageView>(R.id.iv_car)

            ImageLoaderHolder.getInstance().loadSimple(
                mContext, iv,
                item.icon_url.getThumbnailUrlWidth(mContext.resources.displayMetrics.widthPixels)
            )

            helper.addOnClickListener(R.id.tv_preview)
            if (item.svga_anim_url.isNullOrBlank()) {
                helper.setGone(R.id.tv_preview, false)
            } else {
                helper.setVisible(R.id.tv_preview, true)
                val json = JSONObjectBuilder.build().apply {
                    put("name", item.name)
                }.create().toString()
                trackFragmentViewEvent(
                    this@GarageListFragment,
                    -2902,
                    10,
                    json
                )
            }
        }
    }
}
