package app.autoclear

import androidx.lifecycle.LifecycleOwner

/**
 * Receives the lifecycle owner each time a change is reported.
 */
interface LifecycleListener {
    fun onChanged(owner: LifecycleOwner)
}
