/*
 * Builds the photo wall for a new trend post and submits the post. Pictures are kept as
 * TrendPostImageWrapper entries, and one shared add-button entry (addWrapper) stays at the end
 * while there are fewer than nine pictures. initImageList must run before handleSelectMediaResult
 * or deleteImageData, because both dereference addWrapper with !!. Wall entries are turned into
 * MediaItemBean lists for preview, and the post body goes through the presenter's own
 * TrendRepository, with the outcome passed to the TrendPostView.
 */
package cn.lannenia.peanut.module.trend.presenter

import app.base.mvp.presenter.BasePresenter
import app.trend.api.TrendRepository
import cn.lannenia.common.bean.MediaItemBean
import cn.lannenia.peanut.bean.PostTrendBody
import cn.lannenia.peanut.bean.TrendPostImageWrapper
import cn.lannenia.peanut.module.trend.adapter.TrendPostImageAdapter
import app.net.ApiCallback
import trend.contract.TrendPostView

/**
 *    desc   : 发布动态入口
 */
class PostTrendPresenter(val mView: TrendPostView?) : BasePresenter {
    val mModel: TrendRepository = TrendRepository()
    /**
     * The single add-button entry; deleteImageData finds it with contains, so this same instance
     * must be reused rather than recreated.
     */
    var addWrapper: TrendPostImageWrapper? = null

    override fun clear() {
        mModel.dispose()
    }

    /** 处理选择图片路径到关联对象 */
    fun handleSelectMediaResult(pictures: MutableList<TrendPostImageWrapper>?, newImages: List<String>) {
        // When the caller passes a list, the new wrappers are appended to that list itself rather
        // than to a copy.
        val resultPictures = pictures ?: mutableListOf()
        if (newImages.isNotEmpty()) {
            for (path in newImages) {
                val wrapper = TrendPostImageWrapper()
                wrapper.url = path
                wrapper.is_video = false
                resultPictures.add(wrapper)
            }
        }

        val resultList = mutableListOf<TrendPostImageWrapper>()
        resultList.addAll(resultPictures)

        // 最多 9 张，未满时末尾追加添加项
        if (resultPictures.size < 9) {
            resultList.add(addWrapper!!)
        }
        mView!!.showPostImages(resultList)
    }

    /** 初始化照片墙，末尾追加添加项 */
    fun initImageList(list: MutableList<TrendPostImageWrapper>?) {
        addWrapper = TrendPostImageWrapper()
        // 1 表示添加按钮项
        addWrapper!!.item_type = TrendPostImageWrapper.TYPE_ADD
        val pictureList = mutableListOf<TrendPostImageWrapper>()
        pictureList.addAll(list!!)
        pictureList.add(addWrapper!!)
        mView?.showPostList(pictureList)
    }

    /** 删除某一个图片引用 */
    fun deleteImageData(adapter: TrendPostImageAdapter?, position: Int) {
        if (adapter == null) return
        adapter.remove(position)
        val messageList = adapter.data
        // Restores the add item after a removal: deleting one of 9 pictures leaves 8, so
        // addWrapper is appended again, and the contains check keeps it from being added twice.
        if (messageList.size < 9 && !messageList.contains(addWrapper)) {
            adapter.addData(addWrapper!!)
        }
        mView!!.showProgress(position)
    }

    /** 创建图片、视频的播放列表数据 */
    fun createMediaList(adapterDataList: List<TrendPostImageWrapper>?, index: Int) {
        if (adapterDataList == null) return
        val messageList: ArrayList<MediaItemBean> = arrayListOf()
        for (entity in adapterDataList) {
            val media = MediaItemBean()
            if (entity.is_video) { // 视频数据
                media.url = entity.url
                media.videoUrl = entity.video_url
                media.type = MediaItemBean.TYPE_VIDEO
            } else { // 图片数据
                media.type = MediaItemBean.TYPE_IMAGE
                media.url = entity.url
            }
            messageList.add(media)
        }
        mView!!.showImages(messageList, index)
    }

    /** 发布动态内容请求 */
    fun postTrend(postTrendBody: PostTrendBody) {
        mModel.postTrend(postTrendBody, object : ApiCallback<Any>() {
            override fun onError(desc: String?, code: String?) {
                mView?.showPostError(desc)
            }

            override fun onSuccess(bean: Any?) {
                mView?.showPostResult(bean)
            }
        })
    }
}
