/*
 * Password change screen: on save it sends the current user id, the old password, the new password
 * and its confirmation to the presenter. When the presenter calls loadView, the user is sent to
 * the login screen and this activity closes. The presenter is attached at setup and detached in
 * onDestroy.
 */
package com.prilera.lxy.ui.user

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.prilera.lxy.BaseActivity
import com.prilera.lxy.R
import com.prilera.lxy.presenter.UpdatePasswordPresenter
import com.prilera.lxy.view.UpdatePasswordView

class UpdatePasswordActivity : BaseActivity<UpdatePasswordActivity>(), UpdatePasswordView {

    private val presenter = UpdatePasswordPresenter() //初始化业务类

    override fun initLayout(): Int {
        return R.layout.activity_update_password
    }

    override fun initParameter(bundle: Bundle?) {  }

    override fun afterInjectView() {
        val tv: TextView = findViewById(R.id.abTitleTV)
        tv.text = "修改密码"
        presenter.attachView(this)
        // 保存
        val btnSave: Button = findViewById(R.id.btn_save)
        btnSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The argument order matters: user id, then old, new and confirmation password.
                presenter.update(
                    userId()
                    , editToString(findViewById<EditText>(R.id.edit_old))
                    , editToString(findViewById<EditText>(R.id.edit_password))
                    , editToString(findViewById<EditText>(R.id.edit_confirm_password))
                )
            }
        })
    }

    /**
     * This view callback does nothing but route to logout.
     */
    override fun loadView() {
        logout()
    }

    /**
     * Navigates to login through loginTopOnly and then finishes. No stored data is changed here.
     */
    private fun logout() {
        LoginActivity().loginTopOnly(this)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

}
