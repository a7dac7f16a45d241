/*
 * A centered, cancelable dialog that shows chat red-packet progress. showDesc logs an event and
 * calls show() first, because onCreate sets the layout on first show and the findViewById lookups
 * need it. It then fills the tip text, the per-packet and remaining message counts, and a progress
 * bar, and slides the remaining-count label along the bar. Tapping tvChat dismisses.
 */
package cn.lannenia.peanut.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.ProgressBar
import android.widget.TextView
import app.core.common.stat.EventTracker
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.ChatRedPackageBean

class ChatRedPackageDescDialog(context: Context) : AbsBaseDialog(context) {

    init {
        setSize(-1, -2)
        setGravity(Gravity.CENTER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(cn.mgg.planet.R.layout.dialog_chat_red_package_desc)
        setCancelable(true)
    }

    @SuppressLint("SetTextI18n")
    fun showDesc(data: ChatRedPackageBean) {
        EventTracker.trackEvent(context, -141, 5)
        show()
        findViewById<TextView>(R.id.tvDesc).text = data.next_red_pack_tip_msg
        findViewById<TextView>(R.id.tvMsgCount).text = "${data.per_red_pack_msg_cnt}条"
        findViewById<TextView>(R.id.tvMsgProgress).text = "${data.left_msg_cnt}条"
        // The bar's range is the per-packet count and its progress is the remaining count.
        findViewById<ProgressBar>(R.id.progressbar).max = data.per_red_pack_msg_cnt
        findViewById<ProgressBar>(R.id.progressbar).progress = data.left_msg_cnt
        // Posting waits until the bar has been laid out, so its width is no longer zero.
        findViewById<ProgressBar>(R.id.progressbar).post {
            // Integer math divides first: width 300, per 10, left 4 gives 300/10=30, then 30*4=120
            // px. A width of 305 also gives 120. per_red_pack_msg_cnt must be nonzero here.
            val translationX = findViewById<ProgressBar>(R.id.progressbar).width /
                    data.per_red_pack_msg_cnt * data.left_msg_cnt
            findViewById<TextView>(R.id.tvMsgProgress).translationX = translationX.toFloat()
        }
        findViewById<TextView>(R.id.tvChat).setOnClickListener { dismiss() }
    }
}
