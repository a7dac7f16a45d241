/*
 * The list base class drives paging. The view's creation calls refresh, and each requestPage posts
 * uid, type, page and pageSize to BACKPACK_LIST. The result goes back through onDataLoadedWithFlag
 * with the content and has_next, or through onLoadFailed on error. Tapping an item opens
 * PackagePreviewDialog. On confirm, an item with give_status 1 starts GiveGiftActivity with the
 * item, and its RESULT_OK calls refresh again.
 */
package cn.lannenia.peanut.module.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.api.RequestParams
import app.base.fragment.BaseListFragment2
import app.core.base.mvp.model.BaseModel
import app.core.common.net.exception.ApiException
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.deeplink.DeepLinkRouter
import app.image.ImageLoaderHolder
import app.voiceroom.dialog.EmptyCallback
import app.voiceroom.dialog.PackagePreviewDialog
import app.net.ApiCallback
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.PackageBean
import cn.lannenia.peanut.module.user.attention.GiveGiftActivity
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * One tab of the backpack: the items of one type ("title_type") that the user "uid" owns. An item
 * opens its preview; confirming gives it to a followed user when it can be given, else opens its
 * link.
 */
class MyPackageFragment : BaseListFragment2<PackageBean, BaseViewHolder>() {

    override fun createAdapter(): BaseQuickAdapter<PackageBean, BaseViewHolder> = PackageAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing loads until the view exists; the first page is requested here.
        refresh()
    }

    override fun requestPage(loadMore: Boolean, page: Int, refresh: Boolean) {
        // A missing arguments bundle sends uid 0, and a missing "title_type" passes null as the
        // type.
        val params = RequestParams.RequestParamsBuilder()
            .put("uid", arguments?.getLong("uid") ?: 0L)
            .put("type", arguments?.getString("title_type"))
            .put("page", page)
            .put("page_size", pageSize)
            .build(context)
        BaseModel.execute(this, HttpClient.getInstance().request(BACKPACK_LIST, params,
            ClassParser<BasePageBean<PackageBean>>(BasePageBean::class.java, PackageBean::class.java)),
            object : ApiCallback<BasePageBean<PackageBean>>() {
                override fun onSuccess(pageBean: BasePageBean<PackageBean>?) {
                    // A null page counts as no items and no next page, so paging stops rather than
                    // failing.
                    onDataLoadedWithFlag(pageBean?.content, loadMore, pageBean?.has_next ?: false)
                }

                override fun onError(e: ApiException) {
                    onLoadFailed()
                }
            })
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A position without an item is ignored, so no dialog opens.
        val item = getItemAt(position) ?: return
        PackagePreviewDialog.show(childFragmentManager, item).setListener(object : EmptyCallback() {
            override fun onConfirmed() {
                // give_status is checked first, so a giftable item is given even when it also has
                // a scheme_url. An item with neither does nothing on confirm.
                if (item.give_status == 1) {
                    val intent = Intent(activity, GiveGiftActivity::class.java).putExtra("args", item)
                    // Started from this fragment so that the result comes back to onActivityResult
                    // below with REQUEST_GIVE.
                    startActivityForResult(intent, REQUEST_GIVE)
                } else if (!TextUtils.isEmpty(item.scheme_url)) {
                    DeepLinkRouter.handleLink(item.scheme_url, null)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a finished gift reloads, since the amounts may have changed. Backing out of
        // GiveGiftActivity leaves the list as it is.
        if (requestCode == REQUEST_GIVE && resultCode == Activity.RESULT_OK) {
            refresh()
        }
    }

    private class PackageAdapter : BaseQuickAdapter<PackageBean, BaseViewHolder>(R.layout.item_my_package) {
        override fun convert(helper: BaseViewHolder, item: PackageBean) {
            ImageLoaderHolder.getInstance().loadSimple(mContext, helper.getView<NetImageView>(R.id.iv_icon), item.icon_url)
            // The count label is built by formatting amount into count_holder.
            helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_count, mContext.getString(R.string.count_holder, item.amount))
                .setText(R.id.tv_expire, item.expire_tip)
        }
    }

    companion object {
        const val BACKPACK_LIST = "api/auth/backpack"
        private const val REQUEST_GIVE = 1002
    }
}
