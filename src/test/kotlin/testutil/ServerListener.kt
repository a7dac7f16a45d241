package testutil

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Surefire's listener: starts the server stand-in before the first test, so that planet.baseUrl
 * names it before the app's network layer is first built.
 */
class ServerListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        TestServer.baseUrl
    }
}
