/*
 * Holds the gift list in memory and fills it lazily, first from stored JSON and then from a
 * bundled asset. When the remote address changes, it refreshes the list from that address.
 * getGiftCombine loads the list on first demand. onGiftCdnChanged either reuses the local copy or
 * downloads a new one, and a successful download saves both the address and the JSON so that later
 * lazy loads find them. preloadGifts separately warms the image cache for SVGA animations. Every
 * loading path shares the one cached field, and downloaded results are written to it on the main
 * thread.
 */
package app.gift.manager

import android.annotation.SuppressLint
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import app.common.ui.isSVGA
import app.im.chat.util.log.file.AppLogger
import app.core.common.SpUtils
import app.core.common.json.JsonUtils
import app.net.RetrofitManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.Request
import app.image.request.ImageRequestFactory
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.GiftCombineBean
import java.io.InputStream
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object GiftManager {
    /**
     * Null means nothing is loaded yet or every source failed to parse, so getGiftCombine retries
     * the load on each call while it stays null.
     */
    private var cachedGiftCombine: GiftCombineBean? = null
    @JvmStatic
    fun getGiftCombine(): GiftCombineBean? {
        if (cachedGiftCombine == null) {
            loadGiftCombine()
        }
        return cachedGiftCombine
    }

    /**
     * Reads the cached gift list, falling back to the bundled asset.
     */
    private fun loadGiftCombine() {
        // Stored JSON takes priority over the asset, so a list saved by downloadGiftList replaces
        // the bundled one across restarts.
        val cachedJson = SpUtils.getString("key_gift_data")
        cachedGiftCombine = JsonUtils.fromJson(cachedJson, GiftCombineBean::class.java)
        if (cachedGiftCombine == null) {
            loadGiftCombineFromAssets()
        }
    }

    /**
     * Also reached when the stored JSON is missing or does not parse; if an exception is thrown
     * before the parse, the cached value is left as it was.
     */
    fun loadGiftCombineFromAssets() {
        try {
            val application = MainApplication.getAppContext()
            var inputStream: InputStream = application.assets.open("gift_list.json")
            val length: Int = inputStream.available()
            val buffer = ByteArray(length)
            inputStream.read(buffer)
            inputStream.close()
            var json = String(buffer, Charsets.UTF_8)
            cachedGiftCombine = JsonUtils.fromJson(json, GiftCombineBean::class.java)

        } catch (e: Exception) {

        }
    }

    /**
     * Downloads the gift list when the CDN address differs from the stored one,
     * otherwise uses the local copy.
     */
    @JvmStatic
    fun onGiftCdnChanged(s: String?) {
        val cachedCdn = SpUtils.getString("key_gift_cdn")
        // Same address as stored, or no address: the in-memory list is kept and loaded only if
        // absent, so a repeated address causes no network call.
        if (TextUtils.equals(s, cachedCdn) || s.isNullOrEmpty()) {
            if (cachedGiftCombine != null) {
                return
            }
            loadGiftCombine()
            return
        }
        // Reached only with a non-empty address that differs from the stored one.
        downloadGiftList(s)
    }

    @SuppressLint("CheckResult")
    @JvmStatic
    fun downloadGiftList(s: String) {
        val request = Request.Builder().url(s).build()
        // The HTTP call runs on an io thread and the parse runs on the main thread; the body is
        // read inside use so the response is closed, and any failure falls back to
        // loadGiftCombine.
        Observable.fromCallable { RetrofitManager.getInstance().client.newCall(request).execute().use { it.body()!!.string() } }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ str: String? ->
            cachedGiftCombine = JsonUtils.fromJson(str, GiftCombineBean::class.java) as GiftCombineBean?
            if (cachedGiftCombine != null) {
                // Address and data are saved only after a parse succeeds, so a bad response leaves
                // the old address stored and a later call with the same address downloads again.
                SpUtils.putString("key_gift_cdn", s)
                SpUtils.putString("key_gift_data", str)
            }
        }, { t: Throwable? -> loadGiftCombine() })

    }

    @JvmStatic
    fun preloadGifts(gifts: List<GiftBean>) {
        // Runs on GlobalScope's default dispatcher, off the main thread; the logged value records
        // whether that holds.
        GlobalScope.launch {
            AppLogger.log("Dispatchers", "${Looper.getMainLooper() == Looper.myLooper()}")
            Log.e("gift preload", "start")
            gifts.forEach {
                try {
                    val url = it.aniUrl
                    val isSvga = url.isSVGA()
                    // Only SVGA URLs are fetched into the image cache, and an exception on one
                    // entry is caught so the remaining gifts are still processed.
                    if (isSvga) {
                        ImageRequestFactory.with(MainApplication.getAppContext()).downloadOnly().load(url).submit()
                    }
                } catch (e: Exception) {

                }
            }
            Log.e("gift preload", "end")
        }
    }
}
