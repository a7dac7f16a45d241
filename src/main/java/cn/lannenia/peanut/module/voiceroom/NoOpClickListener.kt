/*
 * A singleton click listener that ignores every click and accepts a null view.
 */
package cn.lannenia.peanut.module.voiceroom

import android.view.View

object NoOpClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        // no op
    }
}
