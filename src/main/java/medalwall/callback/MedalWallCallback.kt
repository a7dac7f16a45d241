/*
 * View contract for a fragment-bound medal wall screen that receives a possibly null response.
 */
package medalwall.callback

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.medal.MedalWallResponse
import com.trello.rxlifecycle2.android.FragmentEvent

interface MedalWallCallback : BaseView<FragmentEvent> {

    fun showMedalWall(result: MedalWallResponse?)

}
