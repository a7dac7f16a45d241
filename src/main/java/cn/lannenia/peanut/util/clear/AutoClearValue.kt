package cn.lannenia.peanut.util.clear

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A value that a fragment builds on first use and drops when its view is destroyed, so a binding
 * never outlives the views it holds. The next use after that builds it again.
 */
class AutoClearValue<T>(private val valueProvider: () -> T) : ReadOnlyProperty<Fragment, T> {
    private var value: T? = null
    private var observing = false
    private var hadView = false

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        if (!observing) {
            observing = true
            thisRef.viewLifecycleOwnerLiveData.observeForever { owner ->
                if (owner != null) {
                    hadView = true
                } else if (hadView) {
                    hadView = false
                    value = null
                }
            }
        }
        return value ?: valueProvider().also { value = it }
    }
}
