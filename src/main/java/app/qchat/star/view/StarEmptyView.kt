package app.qchat.star.view

import app.base.mvp.view.BaseView
import h.q.a.d.b

/**
 * Contract with no callbacks beyond those that BaseView declares.
 */
interface StarEmptyView : BaseView<b>
