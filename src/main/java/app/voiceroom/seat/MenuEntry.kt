/*
 * Holds one menu item's icon, name, type and selection flag.
 */
package app.voiceroom.seat

class MenuEntry(
    var icon: Any,
    val name: String,
    val type: String,
    val selected: Boolean? = false
) {
    companion object
}
