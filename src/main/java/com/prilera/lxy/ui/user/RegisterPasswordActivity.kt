/*
 * Final registration step: reads a mobile number from the intent and, on tap, sends it to the
 * presenter together with the account name, the password, its confirmation and the agreement
 * checkbox state. The presenter calls onFinish on success, which shows a toast, opens the login
 * screen and closes this one. The agreement link passes a fixed title and URL to startWebBrowser.
 */
package com.prilera.lxy.ui.user

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import com.prilera.lxy.BaseActivity
import com.prilera.lxy.R
import com.prilera.lxy.presenter.RegisterAccountPresenter
import com.prilera.lxy.view.FinishView

class RegisterPasswordActivity : BaseActivity<RegisterPasswordActivity>(), FinishView {

    private val presenter = RegisterAccountPresenter() //初始化业务类

    override fun initLayout(): Int {
        return R.layout.activity_register_password
    }

    override fun initParameter(bundle: Bundle?) {  }

    override fun afterInjectView() {
        val tv: TextView = findViewById(R.id.abTitleTV)
        tv.text = "注册账号"
        presenter.attachView(this)
        // Read once at setup and captured by the click listener, so every tap sends the same
        // mobile number.
        val mobile = getStringExtra("mobile")
        // 下一步
        val btnNext: Button = findViewById(R.id.btn_next)
        btnNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The checkbox state is passed as a plain boolean, so this screen blocks nothing
                // itself and leaves the handling to the presenter.
                presenter.register(mobile, editToString(findViewById<EditText>(R.id.edit_account))
                        ,editToString(findViewById<EditText>(R.id.edit_password))
                        , editToString(findViewById<EditText>(R.id.edit_confirm_password))
                        , findViewById<CheckBox>(R.id.cb_agree).isChecked)
            }
        })
        val tvAgreement: TextView = findViewById(R.id.tv_agreement)
        tvAgreement.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startWebBrowser("供应链金融技术服务协议", "https://agreement.example/html/pc/agreement.html")
            }
        })
    }

    override fun onFinish() {
        toastShowShort("注册完成，请登录！")
        // LoginActivity is created with its constructor only to call loginTopOnly, with this
        // activity passed as the context.
        LoginActivity().loginTopOnly(this)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

}
