/*
 * A presenter whose clear() does nothing, for callers needing one.
 */
package app.gift.cache

import app.base.mvp.presenter.BasePresenter

class NoopGiftCache : BasePresenter {
    override fun clear() {
        //nothing
    }

}
