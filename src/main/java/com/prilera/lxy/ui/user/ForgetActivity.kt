/*
 * Handles the first step of password recovery: the user enters a mobile number, requests an SMS
 * code, and submits the number and code for checking through RegisterAndForgetPresenter. When the
 * presenter reports success through loadData, the checked number is passed on to
 * ForgetPasswordActivity and this screen closes.
 */
package com.prilera.lxy.ui.user

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import android.support.v4.content.ContextCompat

import com.prilera.lxy.BaseActivity
import com.prilera.lxy.R
import com.prilera.lxy.presenter.RegisterAndForgetPresenter
import com.prilera.lxy.view.RegisterAndForgetView
import kotlinx.android.synthetic.main.activity_forget.*

class ForgetActivity : BaseActivity<ForgetActivity>(),
    RegisterAndForgetView {

    override fun initLayout(): Int {
        return R.layout.activity_forget
    }

    override fun initParameter(bundle: Bundle?) {
    }

    // Holds the text sequence from the most recent beforeTextChanged call; afterTextChanged reads
    // its length to decide whether the code button is enabled.
    var temp: CharSequence = ""

    val presenter = RegisterAndForgetPresenter()

    override fun afterInjectView() {
        abTitleTV.text = "找回密码"
        presenter.attachView(this)

        edit_mobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                temp = s
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // At exactly 11 characters the code button turns blue and clickable and gets a
                // fresh click listener; at any other length, such as 10 or 12, it is greyed out
                // and made unclickable.
                if (temp.length == 11) {
                    btn_code.isClickable = true
                    btn_code.setBackgroundResource(R.drawable.btn_blue_circle_bg)
                    btn_code.setTextColor(ContextCompat.getColor(this@ForgetActivity, R.color.white))
                    btn_code.setOnClickListener {
                        presenter.getCode(edit_mobile.editToString(), 0, btn_code)
                    }
                } else {
                    btn_code.isClickable = false
                    btn_code.setBackgroundResource(R.drawable.btn_yzm_angle_bg)
                    btn_code.setTextColor(ContextCompat.getColor(this@ForgetActivity, R.color.Accent))
                }
            }
        })

        btn_next.setOnClickListener {
            presenter.checkSmsCode(edit_mobile.editToString(), edit_code.editToString())
        }
    }

    // Finishing right after starting the next screen keeps back navigation from returning to the
    // code step.
    override fun loadData(data: String) {
        startActivity(
            Intent(this, ForgetPasswordActivity::class.java)
                .putExtra("mobile", data)
        )
        finish()
    }


    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
