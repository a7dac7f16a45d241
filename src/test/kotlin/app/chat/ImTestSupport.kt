package app.chat

import android.content.ComponentName
import app.chat.callback.InitCallback
import cn.lannenia.im.ChatService
import cn.lannenia.peanut.MainApplication
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import testutil.TestServer

/** Logs a seeded user in to the app (server stand-in) and then to IM, as the login screen does. */
fun imLogin(phone: String) {
    TestServer.login(phone)
    var code = 0
    IMManager.loginIM(object : InitCallback {
        override fun onSuccess() {
            code = 200
        }

        override fun onFailed(c: Int) {
            code = c
        }
    })
    assertEquals(200, code)
}

private var running: ServiceController<ChatService>? = null

/**
 * Makes bindService reach a started ChatService, as the system would. The one an earlier test
 * started is stopped, so that IM no longer reaches that test's screens through it.
 */
fun startChatService(app: MainApplication) {
    running?.destroy()
    running = Robolectric.buildService(ChatService::class.java).create()
    val service = running!!.get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ChatService::class.java), service.binder)
}
