/*
 * Handles the final step of password recovery: it sends the mobile number received from
 * ForgetActivity, along with the new password and its confirmation, to ForgetPasswordPresenter,
 * and closes itself when the presenter calls onFinish.
 */
package com.prilera.lxy.ui.user

import android.os.Bundle

import com.prilera.lxy.BaseActivity
import com.prilera.lxy.R
import com.prilera.lxy.presenter.ForgetPasswordPresenter
import com.prilera.lxy.view.FinishView
import kotlinx.android.synthetic.main.activity_forget_password.*

class ForgetPasswordActivity : BaseActivity<ForgetPasswordActivity>(),
    FinishView {

    override fun initLayout(): Int {
        return R.layout.activity_forget_password
    }

    override fun initParameter(bundle: Bundle?) {
    }

    private val presenter = ForgetPasswordPresenter()

    override fun afterInjectView() {
        abTitleTV.text = "找回密码"
        // The "mobile" key must match the extra set by ForgetActivity.loadData.
        val mobile = getStringExtra("mobile")
        presenter.attachView(this)

        btn_confirm.setOnClickListener {
            presenter.forget(mobile, edit_password.editToString(), edit_confirm_password.editToString())
        }

    }

    override fun onFinish() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
