package trend.contract

import app.base.mvp.view.BaseView
import cn.lannenia.common.bean.MediaItemBean
import cn.lannenia.peanut.bean.TrendPostImageWrapper

interface TrendPostView : BaseView<h.q.a.d.a> {

    fun showImages(list: ArrayList<MediaItemBean>?, position: Int)

    fun showPostList(list: List<TrendPostImageWrapper>)

    fun showPostResult(result: Any?)

    fun showPostImages(list: List<TrendPostImageWrapper>)

    fun showPostError(error: String?)

    fun showProgress(progress: Int)
}
