/*
 * Shows SmallNoteFragment as the whole content, under the route opened from the publish screen. It
 * has no title bar and no fake status bar, and it uses light status bar text.
 */
package cn.lannenia.peanut.module.message.smallnote.ui

import androidx.fragment.app.Fragment
import app.message.smallnote.SmallNoteFragment
import cn.lannenia.peanut.module.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/message/watch_small_note")
class SmallNoteActivity : BaseFragmentActivity() {

    override fun createFragment(): Fragment {
        return SmallNoteFragment()
    }

    override fun isTitleBarVisible(): Boolean = false

    override fun isFakeStatusBarEnabled(): Boolean = false

    override fun isDarkStatusBarFont(): Boolean = false
}
