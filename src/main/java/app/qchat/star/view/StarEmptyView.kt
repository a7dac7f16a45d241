/*
 * Fragment-scoped view contract that adds no callbacks beyond BaseView.
 */
package app.qchat.star.view

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.FragmentEvent

interface StarEmptyView : BaseView<FragmentEvent>
