/*
 * Implements the NIM SDK's RequestCallback and does nothing for success, failure codes or
 * exceptions.
 */
package app.qchat.starhome

import com.netease.nimlib.sdk.RequestCallback

class MarkReadCallback : RequestCallback<Void> {
    override fun onSuccess(param: Void?) {

    }

    override fun onFailed(code: Int) {

    }

    override fun onException(exception: Throwable) {

    }
}
