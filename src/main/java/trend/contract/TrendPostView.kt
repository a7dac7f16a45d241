/*
 * Callbacks for an activity-bound trend posting screen: picked media with a position, the wrapped
 * images to post, upload progress as an Int, and the post result or error.
 */
package trend.contract

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.ActivityEvent
import cn.lannenia.common.bean.MediaItemBean
import cn.lannenia.peanut.bean.TrendPostImageWrapper

interface TrendPostView : BaseView<ActivityEvent> {

    fun showImages(list: ArrayList<MediaItemBean>?, position: Int)

    fun showPostList(list: List<TrendPostImageWrapper>)

    fun showPostResult(result: Any?)

    fun showPostImages(list: List<TrendPostImageWrapper>)

    fun showPostError(error: String?)

    fun showProgress(progress: Int)
}
