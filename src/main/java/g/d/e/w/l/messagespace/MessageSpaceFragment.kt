/*
 * Supplies the message space layout to BaseFragment, with no logic of its own.
 */
package g.d.e.w.l.messagespace

import app.base.fragment.BaseFragment
import cn.mgg.planet.R

class MessageSpaceFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_message_space
    }
}
