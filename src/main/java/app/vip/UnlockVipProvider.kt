package app.vip

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.weli.work.route.provider.DialogFragmentProvider

/** The VIP buy dialog on the current screen, as the link wlpeanut://vip/unlock/shop asks for it. */
@Route(path = "/me/unlock_vip")
class UnlockVipProvider : DialogFragmentProvider {
    override fun init(context: Context?) {
    }

    override fun show(activity: AppCompatActivity) {
        VipContainerFragment.show(activity.supportFragmentManager, "")
    }
}
