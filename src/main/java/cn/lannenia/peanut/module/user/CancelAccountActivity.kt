/*
 * Shows the account cancellation status fetched from UserApi. When no cancellation is pending, it
 * offers a button that opens a confirmation dialog and then submits the cancellation. A pending
 * cancellation turns the button into greyed status text next to a cancelled-account image, with no
 * click handler. A successful submission shows a toast and closes the page, while a failed one
 * shows a toast and leaves the page open.
 */
package cn.lannenia.peanut.module.user

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.ui.toast.ToastUtils
import app.voiceroom.dialog.GiftEvent
import app.voiceroom.dialog.PageCallback
import app.mine.tab2.UserApi
import app.common.ui.getAppColor
import cn.mgg.planet.R
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.peanut.bean.AccountStatusBean
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.R.id.icon_iv
import cn.lannenia.peanut.R.id.tvCancelAccount
import cn.lannenia.peanut.R.id.tvStatus
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/setting/cancel_account")
class CancelAccountActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_account)
        // The title and back views are looked up with ?., so a layout without them skips these
        // steps instead of throwing.
        findViewById<TextView>(R.id.tv_title)?.text = ""
        findViewById<View>(R.id.btn_back)?.setOnClickListener { finish() }
        loadAccountStatus()
    }

    private fun loadAccountStatus() {
        UserApi(activity, this@CancelAccountActivity).fetchAccountStatus(object :
            ApiCallback<AccountStatusBean>() {
            override fun onSuccess(bean: AccountStatusBean?) {
                // A null result leaves the status and button views as the layout defines them. The
                // onError below does nothing, so a failed fetch leaves them the same way.
                if (bean != null) {
                    findViewById<TextView>(tvStatus).text = bean.content
                    findViewById<TextView>(tvStatus).visibility = View.VISIBLE
                    // When cancel is true a cancellation was already submitted: the button gets a
                    // fixed status text and greyed colour, and no click listener.
                    if (bean.cancel) {
                        findViewById<TextView>(tvCancelAccount).visibility = View.VISIBLE
                        findViewById<TextView>(tvCancelAccount).text = "已提交注销审核"
                        findViewById<TextView>(tvCancelAccount).setTextColor(getAppColor(R.color.color_c5c5c5))
                        findViewById<ImageView>(icon_iv).setImageResource(R.drawable.img_canceled_account)
                    } else {
                        findViewById<TextView>(tvCancelAccount).visibility = View.VISIBLE
                        findViewById<TextView>(tvCancelAccount).text = ""
                        // A new dialog is built and displayed on every tap of the button.
                        findViewById<TextView>(tvCancelAccount).setOnClickListener {
                            CommonDialog(activity).also {
                                it.setTitleText("")
                                it.setTitleSize(16)
                                it.setMessageLeftAligned(true)
                                it.setMessageText("")
                                it.setTitleColor(R.color.color_333333)
                                it.setTitleBold(true)
                                it.setTitleLeftAligned(true)
                                it.setCancelText(getString(R.string.btn_ok))
                                it.setConfirmText(getString(R.string.btn_cancel))
                                it.setListener(object : PageCallback {
                                    // onReset is the only callback that acts, and it sends the
                                    // cancellation request. onCheck accepts any input by returning
                                    // true.
                                    override fun onReset() {
                                        cancelAccount()
                                    }

                                    override fun onItemSelected(model: GiftEvent?) {

                                    }

                                    override fun onCheck(check: Any?): Boolean {
                                        return true
                                    }

                                })
                            }.display()
                        }
                    }
                }
            }

            override fun onError(e: ApiException?) {
            }

        })
    }

    private fun cancelAccount() {
        // The request uses type 1. Only the success path closes the activity, so after an error
        // the user stays here and can tap the button again.
        UserApi(activity, this@CancelAccountActivity).fetchByType(1, object : ApiCallback<String>() {
            override fun onSuccess(result: String) {
                ToastUtils.showToast(activity, "")
                finish()
            }

            override fun onError(e: ApiException?) {
                ToastUtils.showToast(activity, "")
            }

        })
    }
}
