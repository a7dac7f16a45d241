package app.qchat.star.view

import app.base.mvp.view.BaseView
import h.q.a.d.b

/**
 * Favorite screen contract; the result is untyped and may be null.
 */
interface StarFavoriteView : BaseView<b> {

    fun showFavorite(result: Any?)
}
