/*
 * Runs the first registration step. The mobile field turns on the code button when its length
 * check passes, and that button asks the RegisterAndForgetPresenter for an SMS code with the value
 * 1. Next sends the mobile number and code to presenter.checkSmsCode, and the loadData callback
 * then opens RegisterPasswordActivity with the mobile number and closes this screen.
 */
package com.prilera.lxy.ui.user

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.prilera.lxy.BaseActivity
import com.prilera.lxy.R
import com.prilera.lxy.presenter.RegisterAndForgetPresenter
import com.prilera.lxy.view.RegisterAndForgetView

import android.support.v4.content.ContextCompat

import kotlinx.android.synthetic.main.activity_register.*

/**
 * 类介绍：注册-输入手机
 */
class RegisterActivity : BaseActivity<RegisterActivity>(), RegisterAndForgetView {
    // Holds the field's text as captured in beforeTextChanged; afterTextChanged tests the length
    // of this value, not of s.
    var temp: CharSequence = ""
    val presenter: RegisterAndForgetPresenter = RegisterAndForgetPresenter()

    override fun initLayout(): Int = R.layout.activity_register

    override fun initParameter(savedInstanceState: Bundle?) {
    }

    override fun afterInjectView() {
        abTitleTV.text = "注册账号"
        presenter.attachView(this)
        initEvent()
    }

    private fun initEvent() {
        tv_login.setOnClickListener { finish() }
        edit_mobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                temp = s
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (temp.length == 11) {
                    btn_code.isClickable = true
                    btn_code.setBackgroundResource(R.drawable.btn_blue_circle_bg)
                    btn_code.setTextColor(ContextCompat.getColor(this@RegisterActivity, R.color.white))
                    // The click listener is only attached in this branch, so no code request can
                    // be made before the length has once reached 11.
                    btn_code.setOnClickListener { presenter.getCode(edit_mobile.editToString(), 1, btn_code) }
                } else {
                    btn_code.isClickable = false
                    btn_code.setBackgroundResource(R.drawable.btn_yzm_angle_bg)
                    btn_code.setTextColor(ContextCompat.getColor(this@RegisterActivity, R.color.Accent))
                }
            }
        })

        btn_next.setOnClickListener { presenter.checkSmsCode(edit_mobile.editToString(), edit_code.editToString()) }
    }

    override fun loadData(data: String) {
        startActivity(Intent(this, RegisterPasswordActivity::class.java).putExtra("mobile", data))
        finish()
    }

    // Detaches the presenter that was attached in afterInjectView.
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
