/*
 * Supplies ModifyPasswordFragment as the hosted fragment for setting or changing the login
 * password. onCreate calls super first, then initView sets the dark title color, back button type
 * 1 and the localized title.
 */
package cn.lannenia.peanut.module.user.login

import android.os.Bundle
import androidx.fragment.app.Fragment
import user.password.modify.ModifyPasswordFragment
import cn.mgg.planet.R
import cn.lannenia.peanut.module.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route

/**
 *  @desc: 登录密码设置、修改
 */
@Route(path = "/me/login_password")
class LoginPasswordActivity : BaseFragmentActivity() {

  private fun initView() {
    setTitleColor(R.color.color_333333)
    setBackButtonType(1)
    setTitleText(getString(R.string.text_login_password))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initView()
  }

  override fun createFragment(): Fragment {
    return ModifyPasswordFragment()
  }
}
