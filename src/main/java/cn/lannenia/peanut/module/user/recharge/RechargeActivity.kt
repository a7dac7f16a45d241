/*
 * Hosts RechargeFragment inside the base fragment activity and turns the right-hand title text
 * into a bold, visible button that opens the diamond record web page. It also supplies page
 * parameters for event logging. Whenever the user leaves by the toolbar back action or the system
 * back key, it posts a new GiftBean2 on the default EventBus.
 */
package cn.lannenia.peanut.module.user.recharge

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.fragment.BaseFragment
import app.core.common.JsonObjectBuilder
import core.app.common.log.EventLogger
import app.prefs.UserManager
import app.bean.GiftBean2
import cn.mgg.planet.R
import cn.lannenia.peanut.module.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

@Route(path = "/setting/recharge")
class RechargeActivity : BaseFragmentActivity() {

    override fun createFragment(): BaseFragment {
        return RechargeFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tvRightTitle = findViewById<TextView>(R.id.tv_right_title)
        tvRightTitle.text = "钻石记录"
        tvRightTitle.typeface = Typeface.DEFAULT_BOLD
        tvRightTitle.visibility = View.VISIBLE
        // OpenWebClickListener is an object, so every activity that uses it shares the same
        // stateless instance.
        tvRightTitle.setOnClickListener(OpenWebClickListener)
        setTitleText(getString(R.string.recharge))
    }

    override fun getPageParams(): JSONObject {
        val params: JsonObjectBuilder = JsonObjectBuilder.create()
        // A sex of 0 is logged as "2" and any other value as "1"; for example, getSex() returning
        // 1 gives "1".
        params.put("sex", if (UserManager.getSex() == 0) "2" else "1")
        // The built params go in as a JSON string together with the two fixed values.
        return EventLogger.buildJson(-13L, 6, params.build().toString())
    }

    override fun clickBackToFinish(view: View?) {
        super.clickBackToFinish(view)
        // Posted after the base handling, and again in onBackPressed, so listeners get the event
        // on both exit paths.
        EventBus.getDefault().post(GiftBean2())
    }

    override fun onBackPressed() {
        super.onBackPressed()
        EventBus.getDefault().post(GiftBean2())
    }
}
