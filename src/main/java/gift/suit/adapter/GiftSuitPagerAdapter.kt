/*
 * Supplies one GiftSuitPreviewFragment per gift item, each receiving its GiftItemBean under the
 * "gift_suit_item_info" argument. Because it is built on the detail fragment, the page fragments
 * live in that fragment's child fragment manager.
 */
package gift.suit.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.gift.suit.GiftSuitDetailFragment
import app.gift.suit.GiftSuitPreviewFragment
import cn.lannenia.peanut.bean.GiftItemBean

class GiftSuitPagerAdapter(
    fragment: GiftSuitDetailFragment,
    private val mGiftItemList: ArrayList<GiftItemBean>,
) :
    FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        val giftSuitPreviewFragment = GiftSuitPreviewFragment()
        val args = Bundle()
        if (position <= mGiftItemList.size) {
            args.putParcelable("gift_suit_item_info", mGiftItemList[position])
        }
        giftSuitPreviewFragment.arguments = args
        return giftSuitPreviewFragment
    }

    /**
     * The count equals the list size, which is zero for an empty list.
     */
    override fun getItemCount(): Int {
        if (mGiftItemList.isNotEmpty()) {
            return mGiftItemList.size
        }
        return 0
    }
}
