/*
 * Extends SeatLayout with one extra operation, hide.
 */
package app.gift.box

import app.voiceroom.ui.SeatLayout

interface BoxEntranceView : SeatLayout {
    fun hide()
}
