/*
 * Displays a single gift item taken from the fragment arguments: a cover image, an icon, the name
 * and a formatted price. The view comes from the binding returned by onCreateView, and its content
 * is filled once in onViewCreated.
 */
package app.gift.suit

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.autoclear.AutoClearValues
import app.base.fragment.BaseFragment
import app.common.ui.EmptyOptions as createEmptyImageOptions
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.GiftItemBean
import app.ui.binding.FragmentGiftSuitPreviewBinding

class GiftSuitPreviewFragment : BaseFragment() {

    override fun getLayoutId() = 0

    private val bindingProperty =
        AutoClearValues.create { FragmentGiftSuitPreviewBinding.inflate(layoutInflater) }
    private val mBinding: FragmentGiftSuitPreviewBinding by bindingProperty

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadAllText()
    }


    private fun loadAllText() {

        // The safe cast gives null when the argument is absent or is another Parcelable type, and
        // the views are then left unfilled.
        var info = arguments?.getParcelable<Parcelable>("gift_suit_item_info") as? GiftItemBean

        if (info == null) {
            return
        }

        loadImage(mBinding.suitDetailCoverImg, info.bg_url)
        loadImage(mBinding.suitDetailSmallIconImg, info.icon)

        mBinding.suitDetailGiftNameTxt.text = info.name
        // The price is converted to a string and inserted into the txt_gift_suit_money format.
        mBinding.suitDetailGiftMoneyTxt.text = getString(R.string.txt_gift_suit_money, info.price.toString())
    }

    private fun loadImage(imgView: RoundedImageView, url: String?) {
        imgView.let {
            // A null url skips loading, so the view keeps its current image. Non-null urls load
            // with the options returned by EmptyOptions.
            url?.let { url ->
                ImageLoaderHolder.getInstance().loadImage(it.context, it, url, createEmptyImageOptions())
            }
        }
    }

    @Suppress("UnusedPrivateMember")
    private var viewCache: HashMap<*, *>? = null


    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private fun clearViewCache() {
        viewCache?.clear()
    }
}
