/*
 * Pages through a user's garage items fetched from ApiUrls.GARAGE_LIST, showing each item's name
 * and image and a preview button for items that carry an SVGA animation. The target uid arrives in
 * the arguments bundle and is read in onViewCreated before refresh is called. Each page result
 * goes to the base list's onDataLoadedWithFlag along with has_next, and failures go to
 * onLoadFailed. Tapping preview logs a click event and plays the animation through a lazily
 * created SvgaDialogManager, whose queue is cleared when the view is destroyed.
 */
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
import app.common.JSONObjectBuilder
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.api.ApiUrls
import app.api.RequestParams
import app.common.ui.getThumbnailUrl as getThumbnailUrlWidth
import app.common.ui.trackClick as trackFragmentClick
import app.common.ui.trackView as trackFragmentViewEvent
import app.widget.EmptyErrorView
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
    /**
     * Lazy, so the manager is built on the first preview or, if none was shown, by the clearQueue
     * call in onDestroyView.
     */
    private val svgaController by lazy {
        SvgaDialogManager(
            context,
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
        return LinearLayoutManager(context)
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
        // Falls back to 0 when the fragment has no arguments, and getLong itself gives 0 when the
        // uid key is missing.
        targetUid = arguments?.getLong("uid") ?: 0L
        refresh()
    }

    /**
     * Each request asks for page nextPage with 20 items. pullToRefresh is only passed on to
     * onDataLoadedWithFlag with the result.
     */
    override fun requestPage(pullToRefresh: Boolean, nextPage: Int, forward: Boolean) {
        val params = RequestParams.RequestParamsBuilder().apply {
            put("target_uid", targetUid)
            put("page", nextPage)
            put("page_size", 20)
        }.build(context)
        // ClassParser gets both the page wrapper class and the element class so the generic
        // BasePageBean<GarageInfoBean> can be parsed.
        val request = HttpClient.getInstance().request(
            ApiUrls.GARAGE_LIST,
            params,
            ClassParser<BasePageBean<GarageInfoBean>>(BasePageBean::class.java, GarageInfoBean::class.java)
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
            // A null item from getItemAt drops the click without logging anything.
            getItemAt(position)?.run {
                // The event payload is a JSON object holding the item's name, for example
                // {"name":"Sedan"}.
                val json = JSONObjectBuilder.build().apply {
                    put("name", name)
                }.create().toString()
                this@GarageListFragment.trackFragmentClick(
                    -2902,
                    10,
                    json
                )
                // Playback needs a non-empty animation URL, but the click event above is sent
                // either way.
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

            // The image is requested at a thumbnail width equal to the screen width in pixels, for
            // example 1080 on a 1080-pixel-wide display.
            ImageLoaderHolder.getInstance().loadSimple(
                mContext, iv,
                getThumbnailUrlWidth(item.icon_url, mContext.resources.displayMetrics.widthPixels)
            )

            // The click is registered even for items whose button is hidden below. A gone view
            // cannot be tapped, so those rows send no clicks.
            helper.addOnClickListener(R.id.tv_preview)
            // setGone with false hides the preview button for items whose animation URL is null or
            // only whitespace.
            if (item.svga_anim_url.isNullOrBlank()) {
                helper.setGone(R.id.tv_preview, false)
            } else {
                helper.setVisible(R.id.tv_preview, true)
                val json = JSONObjectBuilder.build().apply {
                    put("name", item.name)
                }.create().toString()
                // The view event is logged on every bind, so a row that scrolls back into view
                // logs it again.
                this@GarageListFragment.trackFragmentViewEvent(
                    -2902,
                    10,
                    json
                )
            }
        }
    }
}
