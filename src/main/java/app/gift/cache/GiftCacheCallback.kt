package app.gift.cache

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.FragmentEvent

/**
 * A view contract; it adds nothing beyond BaseView.
 */
interface GiftCacheCallback : BaseView<FragmentEvent>
