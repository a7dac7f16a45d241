package app.room.view

import app.lantaren.mike.MikeView

interface RoomView : MikeView<h.q.a.d.b> {
    /**
     * Both methods take Any?; RoomPresenter passes a Kotlin Result, which implementations must
     * unwrap.
     */
    fun showUserProfile(data: Any?)
    fun showWishList(data: Any?)
}
