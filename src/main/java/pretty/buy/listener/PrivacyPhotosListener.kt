/*
 * View callbacks for showing or clearing a privacy photo group, tied to fragment lifecycle events.
 */
package pretty.buy.listener

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.PrivacyPhotosInfoBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface PrivacyPhotosListener: BaseView<FragmentEvent> {

    fun showPrivacyPhotos(groupInfo: PrivacyPhotosInfoBean?)

    fun clearPrivacyPhotos()

}
