/*
 * View contract that receives profile and wish-list outcomes from the presenter as untyped
 * objects.
 */
package app.room.view

import app.voiceroom.mike.MikeView

interface RoomView : MikeView<com.trello.rxlifecycle2.android.FragmentEvent> {
    fun showUserProfile(data: Any?)
    fun showWishList(data: Any?)
}
