/*
 * Binds the comment header row, view type 101, in a multi-type adapter: the item is a number read
 * as the comment count, formatted into the title, and the same count decides whether the empty
 * placeholder shows.
 */
package app.trend.adapter

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

class CommentEmptyProvider : BaseItemProvider<Any, BaseViewHolder>() {

    override fun layout(): Int {
        return R.layout.trend_comment_empty
    }

    override fun viewType(): Int {
        return 101
    }

    override fun convert(helper: BaseViewHolder, data: Any?, position: Int) {
        // The holder must be a DefaultViewHolder and the item a non-null Number; a null or other
        // item fails the cast.
        bindTitle(helper as DefaultViewHolder, (data as Number).toInt(), position)
    }

    fun bindTitle(helper: DefaultViewHolder, count: Int, position: Int) {
        helper.setText(R.id.comment_title_tv, mContext.getString(R.string.text_comment_title, count))
        // BRVAH's setGone shows the view when the flag is true, so the empty view appears only for
        // a count of zero or less, e.g. 0 shows it and 3 hides it.
        helper.setGone(R.id.empty_view, count <= 0)
    }
}
