/*
 * Hosts the gift suit detail screen: onCreate styles the window and title bar, using the suit name
 * extra only when it is present and non-empty. createFragment passes the gift_suit_info parcelable
 * to GiftSuitDetailFragment through its arguments.
 */
package cn.lannenia.peanut.module.user.gift.ui.suit

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.gift.suit.GiftSuitDetailFragment
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.GiftGroupBean
import cn.lannenia.peanut.module.main.BaseFragmentActivity

class GiftSuitDetailActivity : BaseFragmentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window.setBackgroundDrawableResource(R.drawable.bg_gift_wall)
    intent.getStringExtra("gift_suit_name")
      ?.let { if (it.isNotEmpty()) setTitleText(it) }
    setTitleColor(R.color.white)
    setBackButtonType(3)
  }

  override fun createFragment(): Fragment {
    val suitDetailFragment = GiftSuitDetailFragment()
    suitDetailFragment.arguments = Bundle().apply {
      // When the extra is missing, null is stored under the key.
      putParcelable("gift_suit_info", intent?.getParcelableExtra<GiftGroupBean>("gift_suit_info"))
    }
    return suitDetailFragment
  }

  override fun isFakeStatusBarEnabled(): Boolean {
    return true
  }
}
