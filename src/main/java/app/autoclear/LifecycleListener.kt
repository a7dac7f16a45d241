package app.autoclear

import ui.nav.q_2

/**
 * Receives the q_2 owner each time a change is reported.
 */
interface LifecycleListener {
    fun onChanged(owner: q_2)
}
