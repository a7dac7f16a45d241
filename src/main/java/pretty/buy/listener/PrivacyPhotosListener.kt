package pretty.buy.listener

import app.core.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.PrivacyPhotosInfoBean
import lib.ui.page.state.PageResult

interface PrivacyPhotosListener: BaseView<PageResult> {

    fun showPrivacyPhotos(groupInfo: PrivacyPhotosInfoBean?)

    fun clearPrivacyPhotos()

}
