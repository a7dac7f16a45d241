/*
 * Keeps one process-wide ContextWrapper around the application context. init must get a non-null
 * context before getAppContext is called, or getAppContext throws. A null context leaves the
 * current instance as it is.
 */
package app.config

import android.content.Context
import android.content.ContextWrapper

class AppContext(context: Context) : ContextWrapper(context) {

    companion object {

        private var instance: AppContext? = null

        fun getAppContext(): AppContext {
            if (instance == null) {
                throw IllegalStateException("AppContext must be initialized first!")
            }
            return instance!!
        }

        fun init(context: Context?) {
            if (context == null) return
            instance = AppContext(context.applicationContext)
        }

    }
}
