/*
 * Shows a web page in a dialog whose theme, size and position come from query parameters of the
 * URL passed in its arguments. show() dismisses any existing instance and passes the URL, onCreate
 * reads it and registers on EventBus, configureWindow sizes the window, and onViewCreated wires
 * the WebView clients, loads the page and starts the loading animator. Navigations are routed to
 * close/back handling, allowed deep links, the WebView itself, or an external intent, and failed
 * loads get one automatic retry before a retry view appears. Auth results arrive over EventBus and
 * go to the page's JavaScript, and order checks can reload the page.
 */
package app.voiceroom.dialog

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.GeolocationPermissions
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.WXUserInfoBean
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import cn.lannenia.peanut.view.webview.RoseWebView
import app.core.common.DensityUtil
import app.common.JSONObjectBuilder
import app.util.KeyboardUtils
import app.net.ApiCallback
import app.base.dialog.BaseDialogFragment
import app.ui.binding.DialogFragmentWebviewBinding
import app.bean.ShareInfo
import app.vip.CheckResultListener
import app.vip.OrderStatusChecker
import app.deeplink.NavigationHelper
import app.common.ui.getAppDimension as dp2px
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import app.wechat.WxAuthManager
import app.wechat.WxUserApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Implements CheckResultListener so OrderStatusChecker can report back through onCheckResult;
 * clicks on the back, close and retry views all go to onClick.
 */
class WebViewDialogFragment : BaseDialogFragment(), View.OnClickListener, CheckResultListener {

    /**
     * Set to the latest title reported by the chrome client's onReceivedTitle.
     */
    private var pageTitle: String? = null
    private lateinit var binding: DialogFragmentWebviewBinding

    /**
     * The URL of the previous load error, starting empty. The first error on a URL (say A) differs
     * from it, so A is retried once. A second error on A matches and shows the retry view, whose
     * click reloads this value.
     */
    private var currentUrl: String = ""
    private var loadingAnimator: ValueAnimator? = null //加载动画
    /**
     * Becomes true only after the reflective WebView onPause succeeds, so onResume never resumes a
     * WebView that was not paused.
     */
    private var webViewPaused = false
    /**
     * Read from the WEB_URL argument in onCreate and empty when absent. It drives the first load,
     * the popup theme and gravity, the window size, the geolocation check and reloads after a
     * successful order check.
     */
    private var url = ""


    override fun getAnimStyle(): Int {
        return 0
    }

    /**
     * A URL with popup=2 gets the no-background style (and centre gravity in configureWindow); any
     * other URL gets the bottom-animated style.
     */
    override fun getTheme(): Int {
        return if (isPopup()) R.style.no_background_dialog else R.style.trans_dialog_bottom_anim
    }

    private fun initViews() {
        KeyboardUtils.attach(
            binding.webView1,
            dp2px(10),
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        binding.ivBack.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        // These are plain substring tests on the whole URL, not parsed query parameters.
        binding.ivBack.visibility = if (url.contains("lb=1")) View.VISIBLE else View.GONE
        binding.ivClose.visibility = if (url.contains("rc=1")) View.VISIBLE else View.GONE
        binding.llNodata.setOnClickListener(this)

        //接收H5的回调
        binding.webView1.setIsNeedReceive(true)
        binding.webView1.setActivity(activity)
        binding.webView1.setETWebViewListener(object : RoseWebView.ETWebViewListener {
            override fun onShare(title: String, desc: String, img: String, url: String) {
            }

            // The state string passed here must equal the ShareInfo title checked in
            // onEventAuthSuccess, because that match is how the auth result is recognised.
            override fun onWxAuth() {
                WxAuthManager.getInstance().requestAuth("WX_STATE_GET_AUTH_AND_USERINFO")
            }

            override fun onStateChanged(state: Int) {

            }

            // Only the voice_room_rank key is acted on, and only when the host activity is
            // VoiceRoomActivity; its rank string is passed with heat 0 and flag true. Malformed
            // JSON, or a value that is not an object, throws inside the try and is only printed.
            override fun onJsonMessage(jsonString: String?) {

                if (jsonString.isNullOrEmpty()) {
                    return
                }
                try {
                    val json = JSONObject(jsonString)
                    if (json.has("voice_room_rank")) {
                        val data = json.optJSONObject("voice_room_rank")
                        val v = activity
                        if (v is VoiceRoomActivity) {
                            v.setRoomHeat(0F, data.optString("rank"), true)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        binding.webView1.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                loadingAnimator!!.cancel()
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Cancel before start so every page start replays the animator from the beginning.
                // The null check covers a start arriving before initViews creates the animator
                // after the first load.
                super.onPageStarted(view, url, favicon)
                if (loadingAnimator != null) {
                    loadingAnimator!!.cancel()
                    loadingAnimator!!.start()
                }
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Same failing URL twice in a row shows the retry view; a new failing URL hides it
                // and retries that URL once.
                if (currentUrl == failingUrl) {
                    binding.llNodata.visibility = View.VISIBLE
                } else {
                    binding.llNodata.visibility = View.GONE

                    loadUrlIfNotApk(binding.webView1, failingUrl)
                }
                currentUrl = failingUrl
            }

            // Checked in order: the two app close/back URLs, then links NavigationHelper allows,
            // then web URLs, which super leaves to the WebView. Anything else, such as a custom
            // scheme, goes to the system as ACTION_VIEW; if that throws, the error is printed and
            // the navigation is still consumed.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return if (handleAppUrl(url)) {
                    true
                } else if (NavigationHelper.isAllowedLink(url)) {
                    NavigationHelper.openLink(url, null)
                    true
                } else {
                    if (Patterns.WEB_URL.matcher(url).matches()) {
                        return super.shouldOverrideUrlLoading(view, url)
                    }
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    true
                }
            }
        }
        binding.webView1.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                // Permission is granted and retained only when the requesting origin matches the
                // dialog's initial URL in scheme, host and port; otherwise it is denied.
                val allow = isPageOrigin(origin, this@WebViewDialogFragment.url)
                callback.invoke(origin, allow, allow)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            override fun onReceivedTitle(webView: WebView, title: String) {
                super.onReceivedTitle(webView, title)
                pageTitle = title
            }
        }
        loadUrlIfNotApk(binding.webView1, url)
        // A 3-second 0→1 animator. onPageFinished cancels it, and each onPageStarted restarts it.
        loadingAnimator = ValueAnimator.ofFloat(0f, 1f)
        loadingAnimator?.duration = 3000
        loadingAnimator?.interpolator = AccelerateDecelerateInterpolator()
        loadingAnimator?.start()
    }

    private fun checkUrlArgs() {
        // An empty URL, including a missing argument, dismisses the dialog before the view is
        // inflated.
        if (url.isEmpty()) {
            this.dismiss()
        } else if (!url.isEmpty()) {
            url.contains("is_full_screen=1")
            url.contains("color=1")
        }

    }

    /**
     * True only when the popup query parameter is exactly "2". For example, "?popup=1" or no
     * parameter gives the bottom layout.
     */
    private fun isPopup(): Boolean {
        return Uri.parse(this.url).getQueryParameter("popup") == "2"
    }

    private fun isPageOrigin(origin: String, pageUrl: String): Boolean {
        fun port(u: Uri): Int = when {
            u.port != -1 -> u.port
            "https".equals(u.scheme, true) -> 443
            "http".equals(u.scheme, true) -> 80
            else -> -1
        }
        val o = Uri.parse(origin)
        val p = Uri.parse(pageUrl)
        return o.scheme != null && o.host != null &&
            o.scheme.equals(p.scheme, ignoreCase = true) &&
            o.host.equals(p.host, ignoreCase = true) &&
            port(o) == port(p)
    }

    /**
     * Exact string comparison with the two constants, so an added query or trailing slash falls
     * through to the other routes.
     */
    private fun handleAppUrl(url: String): Boolean {
        when (url) {
            WEBVIEW_CLOSE -> {
                dismiss()
                return true
            }
            WEBVIEW_BACK -> {
                goBackOrClose()
                return true
            }
            else -> return false
        }
    }

    /**
     * Shared by the back button and the back app URL: step back through page history, and close
     * the dialog once there is none.
     */
    private fun goBackOrClose() {
        if (binding.webView1.canGoBack()) {
            binding.webView1.goBack()
        } else {
            this.dismiss()
        }
    }

    /**
     * Unregisters what onCreate registered. The WebView is detached, stopped and stripped of its
     * clients before destroy so no further callbacks reach this fragment, and any exception is
     * printed so super.onDestroy still runs.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        try {
            val parent = binding.webView1.parent
            if (parent is ViewGroup) {
                parent.removeView(binding.webView1)
            }
            binding.webView1.stopLoading()
            binding.webView1.webChromeClient = null
            binding.webView1.webViewClient = null
            binding.webView1.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroy()
    }

    override fun onDestroyView() {
        // Pairs with the addListener call in onViewCreated.
        OrderStatusChecker.getInstance().removeListener(this)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        try {
            // The WebView's onPause is called through reflection, and a failure is only printed
            // and leaves the flag unchanged.
            val method = binding.webView1.javaClass.getMethod("onPause")
            method.invoke(binding.webView1)
            webViewPaused = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()

        if (webViewPaused) {
            try {
                val method = binding.webView1.javaClass.getMethod("onResume")
                method.invoke(binding.webView1)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // Runs on every resume, whether or not the WebView was paused.
        KeyboardUtils.refresh(binding.webView1)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                this.goBackOrClose()
            }
            R.id.iv_close -> {
                this.dismiss()
            }
            R.id.ll_nodata -> {
                // Hides the retry view and reloads the last failing URL through the APK filter.
                binding.llNodata.visibility = View.GONE
                loadUrlIfNotApk(binding.webView1, currentUrl)
            }
        }
    }


    /**
     * Delivered on the main thread. Only events whose title equals the state string used in
     * onWxAuth are handled, and both url and imageUrl must be non-empty. The url field is also
     * sent to the page as accessToken.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAuthSuccess(shareInfo: ShareInfo?) {
        if (shareInfo != null && "WX_STATE_GET_AUTH_AND_USERINFO" == shareInfo.title) {
            if (!shareInfo.url.isNullOrEmpty() && !shareInfo.imageUrl.isNullOrEmpty()) {
                WxUserApi(this).requestUserInfo(this.requireContext(), shareInfo.imageUrl!!, shareInfo.url!!, object : ApiCallback<WXUserInfoBean>() {
                    override fun onSuccess(wxUserInfoBean: WXUserInfoBean) {
                        val json = JSONObjectBuilder.build()
                        json.put("openId", wxUserInfoBean.openid)
                        json.put("accessToken", shareInfo.url)
                        json.put("nickName", wxUserInfoBean.nickname)
                        json.put("avatar", wxUserInfoBean.headimgurl)
                        // A javascript: URL runs the script in the current page, and the JSON
                        // object text is passed as the object literal argument to the page's
                        // successCallback.
                        binding.webView1.loadUrl("javascript:successCallback(" + json.create().toString() + ")")
                    }
                })
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before binding is assigned, so this check must not touch views.
        this.checkUrlArgs()
        binding = DialogFragmentWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration is undone in onDestroy, not onDestroyView.
        EventBus.getDefault().register(this)
        url = arguments?.getString("WEB_URL", "") ?: ""
    }

    /**
     * Defaults are wp 1 and ratio 0.6, and an unparsable value keeps its default. For example, a
     * 1080×2340 screen with no parameters gives 1080×648. With wp=0.8 and 300dp being 900px, the
     * width is min(864, 900) = 864, and ratio=1.25 then gives a height of 1080.
     */
    override fun configureWindow(params: WindowManager.LayoutParams) {
        super.configureWindow(params)
        val uri = Uri.parse(this.url)

        var width: Int
        val height: Int
        val screenWidth: Int = DensityUtil.getScreenWidth(this.requireContext())
        val screenHeight: Int = DensityUtil.getScreenHeight(this.requireContext())
        val ratio: String? = uri.getQueryParameter("ratio")
        val wp: String? = uri.getQueryParameter("wp")
        var dialogWidthRatio = 1f
        var dialogHeightRatio = 0.6f
        if (wp != null) {
            try {
                dialogWidthRatio = wp.toFloat()
            } catch (e: Exception) {

            }
        }

        if (ratio != null) {
            try {
                dialogHeightRatio = ratio.toFloat()
            } catch (e: Exception) {

            }
        }

        width = if (dialogWidthRatio == 1f) {
            screenWidth
        } else {
            Math.min(
                    (screenWidth * dialogWidthRatio).toInt(), DensityUtil.dip2px(this.requireContext(), 300f))
        }

        // With full width, height is based on the screen width; otherwise it is based on the
        // computed dialog width. In both cases it is capped at the screen height.
        height = (screenWidth.let {
            if (dialogWidthRatio == 1f)
                it.toFloat()
            else
                width.toFloat()
        } * dialogHeightRatio).toInt().let {
            if (it > screenHeight)
                screenHeight
            else
                it
        }

        params.width = width
        params.height = height

        params.gravity = if (isPopup()) Gravity.CENTER else Gravity.BOTTOM
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the binding exists, and the order listener is registered only once the views
        // are wired.
        this.initViews()

        OrderStatusChecker.getInstance().addListener(this@WebViewDialogFragment)
    }

    @SuppressLint("DefaultLocale")
    fun loadUrlIfNotApk(webView: RoseWebView?, url: String?) {
        val index = url?.indexOf("?") ?: -1
        var regUrl = if (null == url) "" else if (-1 != index) url.substring(0, index) else url
        regUrl = regUrl.lowercase()
        if (!regUrl.endsWith(".apk")) {
            webView!!.loadUrl(url)
        }
    }

    /**
     * A successful check reloads the initial URL, not the currently shown page; a failed check
     * changes nothing.
     */
    override fun onCheckResult(success: Boolean) {
        if (success) {
            loadUrlIfNotApk(binding.webView1, url)
        }
    }

    companion object {

        /**
         * App-scheme URLs intercepted by handleAppUrl: the first closes the dialog, and the second
         * goes back or closes.
         */
        private const val WEBVIEW_CLOSE = "exampleapp://webview/pop"
        private const val WEBVIEW_BACK = "exampleapp://webview/back"

        /**
         * Any dialog under the class-name tag is dismissed first, so a new call replaces it. A
         * null or empty URL only dismisses.
         */
        fun show(weburl: String?, mFragmentManager: FragmentManager) {
            var fragment: Fragment? = mFragmentManager.findFragmentByTag(WebViewDialogFragment::class.java.name)
            if (fragment is WebViewDialogFragment) {
                fragment.dismiss()
            }

            if (weburl.isNullOrEmpty()) {
                return
            }

            fragment = WebViewDialogFragment()
            val bundle = Bundle()
            bundle.putString("WEB_URL", weburl)
            fragment.arguments = bundle

            fragment.show(mFragmentManager, WebViewDialogFragment::class.java.name)
        }
    }


}
