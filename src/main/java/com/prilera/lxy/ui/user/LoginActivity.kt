/*
 * Runs the login screen: button clicks pass the typed mobile and password to a LoginPresenter or
 * open the register and forgot-password screens, and LoginView callbacks bring the results back.
 * loadData pairs the user id with the JPush registration id for presenter.updateDevice, and
 * toActivity picks the next screen from the platform type. The presenter is attached in
 * afterInjectView and detached in onDestroy.
 */
package com.prilera.lxy.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import cn.jpush.android.api.JPushInterface

import com.nadia.totoro.app.NAppManager
import com.nadia.totoro.data.PreferencesUtil
import com.nadia.totoro.listener.SoftKeyBoardListener
import com.prilera.lxy.BaseActivity
import com.prilera.lxy.R
import com.prilera.lxy.common.app.Constants
import com.prilera.lxy.common.utils.DensityUtil
import com.prilera.lxy.model.PlatformType
import com.prilera.lxy.presenter.LoginPresenter
import com.prilera.lxy.ui.MainActivity
import com.prilera.lxy.view.LoginView

import kotlinx.android.synthetic.main.activity_login.*

/**
 * 类介绍：用户登录
 */
class LoginActivity : BaseActivity<LoginActivity>(), LoginView {

    private val presenter = LoginPresenter()

    override fun initLayout(): Int = R.layout.activity_login

    override fun initParameter(savedInstanceState: Bundle?) {
    }

    override fun afterInjectView() {
        presenter.attachView(this)
        btn_login.setOnClickListener {
            hintKeyBoard()
            presenter.login(edit_mobile.editToString(), edit_password.editToString())
        }
        tv_register.setOnClickListener { startActivity(Intent(this, RegisterActivity::class.java)) }
        tv_forget.setOnClickListener {
            hintKeyBoard()
            startActivity(Intent(this, ForgetActivity::class.java))
        }
        // While the soft keyboard is up, tv_hide is given a height of 150 (run through
        // DensityUtil.dip2px), and it drops back to 0 when the keyboard hides; the keyboard height
        // passed in is ignored.
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                setViewHeight(150)
            }

            override fun keyBoardHide(height: Int) {
                setViewHeight(0)
            }
        })
    }

    private fun setViewHeight(height: Int) {
        val linearParams = tv_hide.layoutParams as LinearLayout.LayoutParams
        linearParams.height = DensityUtil.dip2px(this, height)
        tv_hide.layoutParams = linearParams
    }

    override fun loadData(userId: String, type: PlatformType) {
        val registerId = JPushInterface.getRegistrationID(applicationContext)
        presenter.updateDevice(userId, registerId, type.name)
    }

    override fun toActivity(type: String) {
        // CORE and SUPPLIER go to the main screen and close login; USER opens company-type
        // registration but keeps login on the back stack; BACKSTAGE only shows a toast, and any
        // other value does nothing.
        when (type) {
            Constants.platformType.CORE, Constants.platformType.SUPPLIER ->//核心企业、供应商
            {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
            Constants.platformType.USER ->//用户
                startActivity(Intent(this, RegisterCompanyActivity::class.java))
            Constants.platformType.BACKSTAGE ->//运营总后台
                toastShowShort("运营总后台")
        }
    }

    /**
     * 退出应用,只保留登录界面
     */
    fun loginTopOnly(context: Context) {
        // Clears the four stored session keys before the login screen is started again.
        PreferencesUtil.remove(context, "is_login")
        PreferencesUtil.remove(context, "is_welcome")
        PreferencesUtil.remove(context, "login_user_id")
        PreferencesUtil.remove(context, "platform_type")
        val i = Intent()
        i.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_TOP
        i.setClass(context, LoginActivity::class.java)
        context.startActivity(i)
        val appManager = NAppManager.getAppManager()
        // map copies the live list into a new one first, so finishing activities does not change
        // the list being walked; null entries and ones already finishing are skipped.
        val activityList = appManager.list
        (0 until activityList.size)
                .map { activityList[it] }
                .filter { it != null && !it.isFinishing }
                .forEach { it.finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
