/*
 * Receives MikePresenter outcomes: a type's success or failure.
 */
package app.voiceroom.mike

import app.base.mvp.view.BaseView

interface MikeView<E> : BaseView<E> {
    fun onMikeChanged(type: String, needSyncToSelf: Boolean)
    fun onError(type: String, e: Throwable?)
}
