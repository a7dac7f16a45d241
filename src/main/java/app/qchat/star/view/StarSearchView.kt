package app.qchat.star.view

import app.base.mvp.view.BaseView
import h.q.a.d.b

/**
 * Search contract; the keyword may be null.
 */
interface StarSearchView : BaseView<b> {

    fun updateSearchState(state: String, success: Boolean)

    fun showSearchResult(keyword: String?)
}
