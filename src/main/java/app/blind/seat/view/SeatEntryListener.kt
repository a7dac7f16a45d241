/*
 * Adds to SeatLayout a callback that receives one string key/value seat entry.
 */
package app.blind.seat.view

import app.voiceroom.ui.SeatLayout

interface SeatEntryListener : SeatLayout {
    fun onSeatEntry(entry: Map.Entry<String,String>)
}
