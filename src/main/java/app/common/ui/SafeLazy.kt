/*
 * Creates the value on the first read of getValue rather than at construction. A volatile fast
 * path is tried first, then creation happens under the instance lock, after which the creator is
 * dropped.
 */
package app.common.ui

/**
 * 安全的懒加载
 * 使lazy创建不在构造函数中执行
 */
open class SafeLazy<T>(creator: () -> T) {
    @Volatile
    private var value: T? = null

    private var initializer: (() -> T)? = creator

    val getValue: T
        get() {
            value?.let {
                return it
            }
            return kotlin.synchronized(this) {
                if (initializer == null) value as T else initializer!!.invoke().also {
                    value = it
                    initializer = null
                }
            }
        }
}
