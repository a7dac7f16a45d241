package testutil

import android.os.Looper
import app.api.ApiUrls
import app.core.common.ClickUtils
import app.prefs.UserManager
import cn.lannenia.peanut.bean.AccountInfo
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import server.Server
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.URI
import java.security.MessageDigest
import java.time.Duration

/**
 * The server stand-in (stubs/server) for tests: started once per test JVM, on the port that
 * planet.baseUrl names or on a free one, which planet.baseUrl then names. Read [baseUrl] before
 * the app's network layer is first built.
 */
object TestServer {
    private const val KEY = "planet.baseUrl"

    val baseUrl: String by lazy {
        val given = System.getProperty(KEY)
        if (given == null || !alive(given)) {
            val server = Server.start(given?.let { URI(it).port }?.takeIf { it > 0 } ?: 0)
            System.setProperty(KEY, "http://localhost:${server.port()}/")
        }
        System.getProperty(KEY)
    }

    /** Calls the server; answers the HttpResponse JSON {status, desc, data}. */
    fun call(method: String, path: String, body: String? = null): JsonObject {
        val connection = URI(baseUrl + path).toURL().openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.inputStream.use { JsonParser.parseString(it.readBytes().decodeToString()).asJsonObject }
    }

    /** The data of a successful call. */
    fun data(method: String, path: String, body: String? = null): JsonElement {
        val answer = call(method, path, body)
        check(answer["status"].asInt == 1000) { "$path: $answer" }
        return answer["data"]
    }

    /** The SMS code that the server last sent to the phone. */
    fun smsCode(phone: String): String = data("GET", "debug/sms?phone=$phone").asString

    /** Pays an order, as the payment service would on the buyer's behalf. */
    fun pay(orderId: Any) = data("POST", "debug/pay?order_id=$orderId")

    /**
     * Logs a seeded user in with phone and password, as the login screen's password login does,
     * and keeps the account (with the token the server issued) in the app's UserManager.
     */
    fun login(phone: String = "13800000001", password: String = "123456"): AccountInfo {
        val md5 = BigInteger(1, MessageDigest.getInstance("MD5").digest(password.toByteArray())).toString(16).padStart(32, '0')
        val json = data("POST", ApiUrls.CODE_LOGIN, """{"action_type":"1","login_type":4,"tel":"$phone","password":"$md5"}""")
        return Gson().fromJson(json, AccountInfo::class.java).also { UserManager.saveAccount(it, it.complete) }
    }

    private fun alive(url: String) = try {
        (URI(url + "debug/sms").toURL().openConnection() as HttpURLConnection).apply { connectTimeout = 500 }.responseCode > 0
    } catch (e: Exception) {
        false
    }
}

/** Runs the main looper until the condition holds (the app's answers arrive on other threads). */
fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** ClickUtils keeps the last tap it counted while the clock restarts with each test: the clock is moved past that tap. */
fun pastLastTap() {
    val lastClick = ClickUtils::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.getLong(null)
    ShadowSystemClock.advanceBy(Duration.ofMillis(lastClick + 1000))
}
