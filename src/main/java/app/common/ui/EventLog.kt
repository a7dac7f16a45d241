/*
 * Wraps the shared RxBus instance: log posts a value under the given tag, or untagged when the tag
 * is empty, and register and unregister subscribe objects.
 */
package app.common.ui

import com.hwangjr.rxbus.RxBus

/**
 * 事件总线
 */
class EventLog {
    companion object {
        @JvmOverloads
        fun log(value: Any, tag: String = "") {
            if (tag.isNotEmpty()) {
                RxBus.get().post(tag, value)
            } else {
                RxBus.get().post(value)
            }
        }

        fun register(obj: Any) {
            RxBus.get().register(obj)
        }

        fun unregister(obj: Any) {
            RxBus.get().unregister(obj)
        }
    }
}
