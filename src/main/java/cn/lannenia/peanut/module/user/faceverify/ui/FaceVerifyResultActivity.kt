/*
 * Shows the outcome of a face verification as a pass or a fail screen. The outcome comes from a
 * boolean extra that onCreate reads once and stores in verifyPassed. showResult then fills the
 * title, icon, texts and button label for that outcome. It wires both the back button and the main
 * button to one click handler, which closes the screen.
 */
package cn.lannenia.peanut.module.user.faceverify.ui

import android.os.Bundle
import android.view.View

import cn.mgg.planet.R
import cn.lannenia.base.activity.BaseActivity

import com.alibaba.android.arouter.facade.annotation.Route

import app.ui.binding.ActivityFaceVerifyResultBinding

@Route(path = "/me/real_auth_result")
class FaceVerifyResultActivity : BaseActivity(), View.OnClickListener {

    private lateinit var mBinding: ActivityFaceVerifyResultBinding
    private var verifyPassed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityFaceVerifyResultBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // A missing extra counts as failed, so opening this route without it shows the fail
        // screen.
        verifyPassed = intent.getBooleanExtra("verify_result", false)
        showResult()
    }

    private fun showResult() {
        mBinding.includeTitleBar.tvTitle.text = getString(R.string.certification_text)
        if (verifyPassed) {
            // On a pass the back arrow is hidden, so the confirm button is the only visible way
            // out, and it also just finishes.
            mBinding.includeTitleBar.btnBack.visibility = View.GONE
            mBinding.verifyResultIcon.setImageResource(R.drawable.icon_verify_pass)
            mBinding.verifyHintTv.text = getString(R.string.pass_text)
            mBinding.verifyResultHintTv.text = getString(R.string.pass_hint_text)
            mBinding.playVerifyTv.text = getString(R.string.confirm)
        } else {
            mBinding.includeTitleBar.btnBack.visibility = View.VISIBLE
            mBinding.verifyResultIcon.setImageResource(R.drawable.icon_verify_no_pass)
            mBinding.verifyHintTv.text = getString(R.string.no_pass_text)
            mBinding.verifyResultHintTv.text = getString(R.string.no_pass_hint_text)
            mBinding.playVerifyTv.text = getString(R.string.tautology_text)
        }
        mBinding.includeTitleBar.btnBack.setOnClickListener(this)
        mBinding.playVerifyTv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back, R.id.play_verify_tv -> {
                finish()
            }
        }
    }
}
