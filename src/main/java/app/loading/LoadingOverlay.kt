/*
 * Keeps a LoadingView overlay in one host ViewGroup held through a weak reference. attach adds a
 * full-size LoadingView only while no live host is held. show attaches it, then either calls hide
 * at once, which stops loading and drops pending posts, or posts hideTask after 150 ms, which
 * starts loading.
 */
package app.loading

import android.content.Context
import android.os.Handler
import android.view.ViewGroup
import androidx.core.view.get
import cn.lannenia.common.view.LoadingView
import java.lang.ref.WeakReference

object LoadingOverlay {
    private var hostRef: WeakReference<ViewGroup>? = null
    /**
     * Binds to the looper of the thread that first touches LoadingOverlay.
     */
    private val handler = Handler()
    private val hideTask = object : Runnable {
        override fun run() {
            val parent = hostRef?.get()
            // Acts only when the host has exactly four children and treats index 3 as the overlay.
            if (parent != null && parent.childCount == 4) {
                (parent[3] as? LoadingView)?.startLoading()
            }
        }
    }

    fun attach(context: Context?, parent: ViewGroup?): LoadingOverlay {
        // A different parent passed while the first host is still alive is ignored.
        if (hostRef?.get() == null && parent != null) {
            val overlay = LoadingView(context)
            overlay.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            parent.addView(overlay)
            hostRef = WeakReference(parent)
        }
        return this
    }

    fun hide(): LoadingOverlay {
        val parent = hostRef?.get()
        if (parent?.childCount == 4) {
            (parent[3] as? LoadingView)?.stopLoading()
            // A null token removes every pending hideTask post.
            handler.removeCallbacksAndMessages(null as Any?)
        }
        return this
    }

    fun show(context: Context?, parent: ViewGroup?, delayed: Boolean = false) {
        if (context != null) {
            attach(context, parent)
            if (delayed) {
                scheduleHide()
            } else {
                hide()
            }
        }
    }

    fun scheduleHide(): LoadingOverlay {
        handler.postDelayed(hideTask, 150L)
        return this
    }
}
