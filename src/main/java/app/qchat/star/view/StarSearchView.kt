/*
 * Fragment-scoped callbacks; unlike its siblings, the search state string and keyword are
 * non-null.
 */
package app.qchat.star.view

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.FragmentEvent

interface StarSearchView : BaseView<FragmentEvent> {

    fun updateSearchState(state: String, success: Boolean)

    fun showSearchResult(keyword: String)
}
