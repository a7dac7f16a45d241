/*
 * Handles the result of a mike operation sent by MikePresenter: on success it reports the type to
 * the presenter's view with needSyncToSelf true, and on failure it shows the error message as a
 * toast.
 */
package app.voiceroom.mike

import app.common.ui.showToast as showMessageToast
import app.net.ApiCallback
import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.room.MikeResult

class MikeActionCallback(private val type:String,private val presenter: MikePresenter<*>, recordId: Long): ApiCallback<MikeResult>(){
    override fun onResponse(t: HttpResponse<MikeResult>) {
        super.onResponse(t)
        presenter.mikeView?.onMikeChanged(type,true)
    }

    override fun onFailure(e: Throwable) {
        super.onFailure(e)
        showMessageToast(e.message)
    }
}
