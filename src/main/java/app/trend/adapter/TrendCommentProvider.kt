/*
 * Binds a top-level comment row in a multi-type adapter: author avatar, name, formatted time and
 * linkified content, an optional section title on the row at adapter position 1, and a nested list
 * of loaded child comments. The reply label's text and visibility depend on reply_count and how
 * many children are already loaded. Taps and long presses on several views go to the outer
 * adapter's child listeners, while child-comment clicks go to a listener that subclasses must
 * supply.
 */
package app.trend.adapter

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoaderHolder
import app.util.format.TimeUtils
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.CommentsBean
import cn.lannenia.peanut.bean.TrendCommentBean
import cn.lannenia.peanut.module.trend.adapter.TrendChildCommentAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import android.widget.TextView

open class TrendCommentProvider : BaseItemProvider<CommentsBean, DefaultViewHolder>() {

    override fun layout(): Int {
        return R.layout.item_trend_comment
    }

    override fun viewType(): Int {
        // This number must differ from the other providers registered on the same adapter, such as
        // 101 for the empty header.
        return 102
    }

    override fun convert(helper: DefaultViewHolder, bean: CommentsBean?, i: Int) {
        // Rows without an author are left unbound, so a recycled holder keeps whatever the
        // previous row showed.
        if (bean?.author == null) {
            return
        }
        val cs_root = helper.getView<ConstraintLayout>(R.id.cs_root)
        val iv_avatar = helper.getView<RoundedImageView>(R.id.iv_avatar)
        val tv_name = helper.getView<TextView>(R.id.tv_name)
        val tv_time = helper.getView<TextView>(R.id.tv_time)
        val tv_content = helper.getView<TextView>(R.id.tv_content)
        val tv_loadMore = helper.getView<TextView>(R.id.tv_load_more)
        val child_comment_rv_view = helper.getView<View>(R.id.child_comment_rv_view)
        val child_comment_rv = helper.getView<RecyclerView>(R.id.child_comment_rv)
        // Only the row at position 1 with a positive total gets the title and a top-rounded
        // background, e.g. position 1 with 12 comments shows the title; position 1 with 0, or any
        // other position, gets a plain white background.
        if (i == 1 && bean.commentNumber > 0) {
            helper.setGone(R.id.comment_title_tv, true)
            helper.setText(
                R.id.comment_title_tv,
                mContext.getString(R.string.text_comment_title, bean.commentNumber)
            )
            cs_root.setBackgroundResource(R.drawable.shape_white_top_r12)
        } else {
            helper.setGone(R.id.comment_title_tv, false)
            cs_root.setBackgroundResource(R.color.white)
        }

        val authorInfo = bean.author
        ImageLoaderHolder.getInstance().loadImage(
            mContext,
            iv_avatar,
            authorInfo.avatar
        )
        tv_name.text = authorInfo.nick_name
        tv_time.text = TimeUtils.formatDateTime(bean.create_time)
        tv_content.text = bean.content
        // Needed so link spans in the content respond to taps instead of being drawn as plain
        // text.
        tv_content.movementMethod = LinkMovementMethod.getInstance()
        // First pass sets the label from the reply total alone; the child-list check below may
        // overwrite it.
        if (bean.reply_count > 0) {
            tv_loadMore.visibility = View.VISIBLE
            tv_loadMore.text = "展开" + bean.reply_count + "条回复"
        } else {
            tv_loadMore.visibility = View.GONE
        }
        // When children are loaded, the label shows only if more replies exist than were loaded,
        // e.g. reply_count 5 with 3 children shows the load-more label, 3 with 3 hides it.
        if (bean.childCommentList != null && bean.childCommentList!!.size > 0) {
            child_comment_rv_view.visibility = View.VISIBLE
            child_comment_rv.visibility = View.VISIBLE
            bindChildComments(bean.childCommentList!!, child_comment_rv)
            if (bean.reply_count > bean.childCommentList!!.size) {
                tv_loadMore.visibility = View.VISIBLE
                tv_loadMore.text = "展开更多回复"
            } else {
                tv_loadMore.visibility = View.GONE
            }
        } else {
            child_comment_rv.visibility = View.GONE
            child_comment_rv_view.visibility = View.GONE
        }

        // These ids are delivered to the outer adapter's item-child click listener, which tells
        // them apart by view id.
        helper.addOnClickListener(
            R.id.tv_load_more,
            R.id.cs_root,
            R.id.iv_avatar,
            R.id.tv_reply,
            R.id.tv_content
        )
        helper.addOnLongClickListener(R.id.cs_root, R.id.tv_content)
    }

    /**
     * Builds a fresh child adapter on each bind and reads childClickListener, so binding any row
     * with children requires a subclass that overrides it.
     */
    fun bindChildComments(list: List<TrendCommentBean>, mRecyclerView: RecyclerView) {
        val adapter = TrendChildCommentAdapter(list)
        adapter.onItemChildClickListener = childClickListener
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = adapter
    }

    // Subclasses supply the click listener for child comments
    open val childClickListener: BaseQuickAdapter.OnItemChildClickListener
        get() {
            // The base getter always throws, so the first row with child comments fails unless a
            // subclass supplies a listener.
            throw NullPointerException("")
        }
}
