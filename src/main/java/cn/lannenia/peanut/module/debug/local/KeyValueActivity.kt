/*
 * Shows a read-only debug screen that lists values stored through SpUtils, one text row per value.
 * onCreate sets the binding's root as the content view and then calls showCacheInfo. That method
 * sets the title and appends every row through addLine into keyParentLl. Rows are only ever
 * appended, so each call to showCacheInfo adds another full set.
 */
package cn.lannenia.peanut.module.debug.local

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ActivityKeyValueBinding
import app.common.ui.getAppColor
import app.core.common.SpUtils
import cn.mgg.planet.R

class KeyValueActivity : AppCompatActivity() {
    /**
     * Inflated on first access, which happens in onCreate; later accesses return the same binding,
     * so every row lands in that one view tree.
     */
    val mBinding: ActivityKeyValueBinding by lazy {
        ActivityKeyValueBinding.inflate(layoutInflater)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        showCacheInfo()
    }

    /**
     * Builds a fresh TextView on each call, colours it black, and appends it after the existing
     * children, so rows show in call order; isCenter only changes gravity.
     */
    fun addLine(text: String, isCenter: Boolean = false) {
        val textView = TextView(this)
        textView.text = text
        textView.setTextColor(getAppColor(R.color.black))
        if (isCenter) {
            textView.gravity = Gravity.CENTER
        }
        mBinding.keyParentLl.addView(textView)
    }

    fun showCacheInfo() {
        mBinding.keyTitleIn.tvTitle.text = "查看本地缓存"
        addLine("----- 小纸条 -----", true)
        // Each key is read with the getter used on its line (Long, Int or Boolean), and the result
        // is joined to the label through string concatenation.
        addLine("本地缓存日期 " + SpUtils.getLong("bottle_local_date"))
        addLine("剩余捞取次数 " + SpUtils.getLong("fishing_cnt"))
        addLine("剩余发布次数 " + SpUtils.getInt("publish_cnt"))
        addLine("偷看主页次数 " + SpUtils.getInt("peek_day_count"))
        addLine("小纸条飞的间隔(s) " + SpUtils.getLong("small_note_fly_interval"))
        addLine("小纸条可飞的次数 " + SpUtils.getInt("small_note_peek_fly_count"))
        addLine("不固定小纸条入口已点击的次数 " + SpUtils.getInt("bottle_everyday_fly_count"))
        // An empty string gives a blank spacer row that separates the groups.
        addLine("")
        addLine("引导页 - 发布小纸条 " + SpUtils.getBoolean("guide_small_note_publish"))
        addLine("引导页 - 打招呼 " + SpUtils.getBoolean("guide_small_note_greet"))
        addLine("每日首次关闭查看小纸条 " + SpUtils.getBoolean("small_note_everyday_first_recommend"))
        addLine("")
    }
}
