/*
 * Hosts the planet-discovery screen: the base fragment activity shows the fragment returned by
 * createFragment. onCreate then sets the title texts, colour and background. It also wires the
 * right title action to open the star-creation route.
 */
package cn.lannenia.peanut.module.qchat.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.common.ui.getAppString
import app.deeplink.NavigationHelper
import app.qchat.starhome.PlanetFindFragment
import cn.mgg.planet.R
import cn.lannenia.peanut.module.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 发现星球
 * */
@Route(path = "/planet/find")
class FindPlanetActivity : BaseFragmentActivity() {

    override fun createFragment(): Fragment = PlanetFindFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(getAppString(R.string.txt_planet_find))
        setTitleRightText(getAppString(R.string.text_title_create_star))
        this.setTitleRightColor(R.color.color_666666)
        setRootBackgroundRes(R.drawable.find_star_bg)
        adjustStatusBarHeight()
        onTitleRightClick(CreateStarClickListener)
    }

    /**
     * A single stateless object works here because it holds no reference to the activity; the
     * route opens with no extra arguments.
     */
    private object CreateStarClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            NavigationHelper.navigateTo("/main/CREATE_STAR", null)
        }
    }

    override fun isFakeStatusBarEnabled(): Boolean = false
}
