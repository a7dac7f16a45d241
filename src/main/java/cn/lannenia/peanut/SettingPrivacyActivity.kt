/*
 * Privacy settings screen that shows, for four runtime permissions, whether each is granted.
 * onCreate maps each permission to its row, gives every row the same listener and builds a policy
 * paragraph with a clickable span. Tapping a row opens the app's system settings, and the next
 * onResume rereads the grants so that changes made there appear on return.
 */
package cn.lannenia.peanut

import android.Manifest
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

import cn.mgg.planet.R
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.peanut.view.CommonItemView

import com.alibaba.android.arouter.facade.annotation.Route

import app.deeplink.NavigationHelper
import app.svga.args.RouteArgs
import app.ui.span.SpanTextBuilder
import app.ui.span.TextColorSpan

import app.ui.PermissionUtil

@Route(path = "/setting/privacy")
class SettingPrivacyActivity : BaseActivity() {
    /**
     * Starts false and is set only by a row tap, so onResume skips the lookups on ordinary
     * resumes, including the first one after onCreate.
     */
    private var needRefresh = false

    /**
     * Insertion order is kept, so hints refresh in the order onCreate adds the rows: phone,
     * storage, audio, camera.
     */
    private var permissionItems: MutableMap<String, CommonItemView> = LinkedHashMap()

    private val privacyClickListener = View.OnClickListener {
        needRefresh = true
        PermissionUtil.openAppSettings(this@SettingPrivacyActivity)
    }

    fun refreshHints() {
        for (key in permissionItems.keys) {
            // A granted permission shows the opened text, and any other result shows to_setting.
            val isOpen = PermissionUtil.isPermissionGranted(MainApplication.getAppContext(), key)
            val item = permissionItems[key]
            item?.setHint(getString(if (isOpen) R.string.opened else R.string.to_setting))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_activity_setting_privacy)
        val title: TextView? = findViewById<View>(R.id.top_bar)
                .findViewById<TextView>(R.id.tv_title)
        title?.setText(R.string.setting_privacy)
        val back: View? = findViewById<View>(R.id.top_bar).findViewById(R.id.btn_back)
        back?.setOnClickListener { finish() }

        findViewById<CommonItemView>(R.id.layout_privacy_phone).setOnClickListener(privacyClickListener)
        // The same view is both the click target and the row whose hint refreshHints updates for
        // this permission.
        permissionItems[Manifest.permission.READ_PHONE_STATE] = findViewById<CommonItemView>(R.id.layout_privacy_phone)
        findViewById<CommonItemView>(R.id.layout_privacy_storage).setOnClickListener(privacyClickListener)
        permissionItems[Manifest.permission.READ_EXTERNAL_STORAGE] = findViewById<CommonItemView>(R.id.layout_privacy_storage)
        findViewById<CommonItemView>(R.id.layout_privacy_audio).setOnClickListener(privacyClickListener)
        permissionItems[Manifest.permission.RECORD_AUDIO] = findViewById<CommonItemView>(R.id.layout_privacy_audio)
        findViewById<CommonItemView>(R.id.layout_privacy_camera).setOnClickListener(privacyClickListener)
        permissionItems[Manifest.permission.CAMERA] = findViewById<CommonItemView>(R.id.layout_privacy_camera)

        val agreement = SpanTextBuilder()
                .append(getString(R.string.setting_hint_policy))
                .append(getString(R.string.personal_information_policy))
                .append(object : TextColorSpan(ContextCompat.getColor(this@SettingPrivacyActivity, R.color.color_472bff), false) {
                    override fun onClick(view: View) {
                        super.onClick(view)
                        // After the span's own click handling, this navigates to the web route
                        // with the privacy policy address as its argument.
                        NavigationHelper.navigateTo("/web/activity", RouteArgs.webUrlArgs("http://privacy.example/privacy_policy.html?app_type=planet"))
                    }
                })
        findViewById<TextView>(R.id.tv_privacy_agreement).text = agreement.build()
        // The TextView delivers taps to the clickable span only with this movement method.
        findViewById<TextView>(R.id.tv_privacy_agreement).movementMethod = LinkMovementMethod.getInstance()
        refreshHints()
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            // Cleared first, so later resumes skip the lookups until another row is tapped.
            needRefresh = false
            refreshHints()
        }
    }
}
