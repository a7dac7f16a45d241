package app.gift.cache

import app.base.mvp.view.BaseView
import app.model.PageResult

/**
 * A view contract for PageResult results; it adds nothing beyond BaseView.
 */
interface GiftCacheCallback : BaseView<PageResult>
