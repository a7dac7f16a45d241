package app.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import cn.mgg.planet.R

/**
 * Hosts BuyVipFragment and acts as its DismissListener, so the purchase page can close this
 * container without knowing its type.
 */
class VipContainerFragment : d.l.a.c(), DismissListener {

    override fun a(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_vip_fragment_container, container, false)
    }

    override fun c(savedInstanceState: Bundle?) {
        super.c(savedInstanceState)
        // dialog style with the bottom slide animation
        b(2, R.style.dialog_bottom_anim)
    }

    override fun h1() {
        super.h1()
        // stretch the dialog window over the whole screen
        val window = D1()?.window
        // With no window the dialog keeps the size its layout gives it.
        if (null != window) {
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = layoutParams
        }
    }

    override fun dismiss() {
        B1()
    }

    override fun a(view: View, savedInstanceState: Bundle?) {
        super.a(view, savedInstanceState)
        // host the purchase page and pass this dialog's arguments on to it
        val fragment = l0().b()
        val buyVipFragment = BuyVipFragment()
        buyVipFragment.setPayListener(this)
        val args = buyVipFragment.k0()
        if (args == null) {
            buyVipFragment.m(k0())
        } else {
            // putAll keeps keys the child already holds and overwrites any it shares with this
            // dialog, such as "position".
            args.putAll(k0())
        }
        fragment.b(R.id.view_group_container, buyVipFragment)
        fragment.b()
    }

    companion object {
        /**
         * posTag is stored under "position", which BuyVipFragment hands to GoodsTabController; an
         * empty string is allowed.
         */
        fun show(fragmentManager: FragmentManager, posTag: String) {
            try {
                val fragment = VipContainerFragment()
                val bundle = Bundle()
                bundle.putString("position", posTag)
                fragment.m(bundle)
                fragment.a(fragmentManager, VipContainerFragment::class.java.simpleName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
