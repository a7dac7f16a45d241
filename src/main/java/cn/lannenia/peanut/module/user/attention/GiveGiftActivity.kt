/*
 * Hosts a GiveGiftFragment in the base fragment activity and, after the base onCreate, sets the
 * title from the send_dress_up string.
 */
package cn.lannenia.peanut.module.user.attention

import android.os.Bundle

import androidx.fragment.app.Fragment

import cn.mgg.planet.R
import cn.lannenia.peanut.module.main.BaseFragmentActivity

import app.fans.attention.GiveGiftFragment

class GiveGiftActivity : BaseFragmentActivity() {
    override fun createFragment(): Fragment {
        return GiveGiftFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(getString(R.string.send_dress_up))
    }
}
