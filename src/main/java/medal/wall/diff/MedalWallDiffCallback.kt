package medal.wall.diff

import android.text.TextUtils
import cn.lannenia.peanut.bean.medal.MedalWallBean
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback

/**
 * Diffs a new medal list against the adapter's current data so only changed rows are redrawn.
 */
class MedalWallDiffCallback(newList: MutableList<MedalWallBean>?)
    : BaseQuickDiffCallback<MedalWallBean>(newList) {

    /** 同一个item的id是否相同 */
    override fun areItemsTheSame(oldItem: MedalWallBean, newItem: MedalWallBean): Boolean {
        // The same medal with a different status_tag counts as a different item, so its row is
        // replaced rather than updated.
        return oldItem.medal_id == newItem.medal_id
                && TextUtils.equals(oldItem.status_tag, newItem.status_tag)
    }

    /** 同一个item的内容是否相同 */
    override fun areContentsTheSame(oldItem: MedalWallBean, newItem: MedalWallBean): Boolean {
        // All fields are compared, so a changed status or tip of a matched item rebinds its row.
        return oldItem == newItem
    }
}
