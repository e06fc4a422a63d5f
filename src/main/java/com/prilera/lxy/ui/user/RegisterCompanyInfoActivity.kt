/*
 * Collects company and contact details from ten text fields, packs them into a CompanyInfo and
 * passes them to the presenter together with a type code, the current user id and an id that comes
 * from the intent only for type 1. The presenter reports success through onFinish, which stores
 * two preference values, opens MainActivity and closes this screen. The presenter is attached in
 * afterInjectView, before any click can reach it, and is detached in onDestroy. A soft keyboard
 * listener grows a spacer view while the keyboard is shown and shrinks it to zero when it hides.
 */
package com.prilera.lxy.ui.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.nadia.totoro.data.PreferencesUtil
import com.nadia.totoro.listener.SoftKeyBoardListener
import com.prilera.lxy.BaseActivity
import com.prilera.lxy.R
import com.prilera.lxy.common.utils.DensityUtil
import com.prilera.lxy.model.CompanyInfo
import com.prilera.lxy.presenter.RegisterCompanyInfoPresenter
import com.prilera.lxy.ui.MainActivity
import com.prilera.lxy.view.FinishView

class RegisterCompanyInfoActivity : BaseActivity<RegisterCompanyInfoActivity>(), FinishView {

    /**
     * Created with the activity, so it exists before attachView is called and is paired with
     * detachView in onDestroy.
     */
    private val presenter = RegisterCompanyInfoPresenter() //初始化业务类

    override fun initLayout(): Int {
        return R.layout.activity_register_company_info
    }

    override fun initParameter(bundle: Bundle?) {  }

    override fun afterInjectView() {
        val tv: TextView = findViewById(R.id.abTitleTV)
        tv.text = "完善企业信息"
        presenter.attachView(this)
        val type = getIntExtra("type")
        // Stays empty for every type other than 1, so the presenter always receives a non-null id
        // string.
        var id = ""
        if(type == 1) {
            id = getStringExtra("id")
        }
        // 下一步
        val btnNext: Button = findViewById(R.id.btn_next)
        btnNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // All fields are read when the button is tapped, not at setup, so the presenter
                // gets the text as it is at that moment.
                val name = editToString(findViewById<EditText>(R.id.edit_name))
                val code = editToString(findViewById<EditText>(R.id.edit_code))
                val companyName = editToString(findViewById<EditText>(R.id.edit_company_name))
                val companyPhone = editToString(findViewById<EditText>(R.id.edit_company_phone))
                val companyCZ = editToString(findViewById<EditText>(R.id.edit_company_cz))
                val companyAddress = editToString(findViewById<EditText>(R.id.edit_company_address))
                val userName = editToString(findViewById<EditText>(R.id.edit_user_name))
                val userPhone = editToString(findViewById<EditText>(R.id.edit_user_phone))
                val userMobile = editToString(findViewById<EditText>(R.id.edit_user_mobile))
                val userEmail = editToString(findViewById<EditText>(R.id.edit_user_email))
                // CompanyInfo takes its ten values by position, so this order must match its
                // constructor or values land in the wrong properties.
                val info = CompanyInfo(name, code, companyName, companyPhone, companyCZ, companyAddress, userName, userPhone,userMobile, userEmail)
                presenter.registerCompanyInfo(type, userId(), id, info)
            }
        })

        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                // Half the keyboard height is used, so a keyboard height of 600 gives 300, which
                // setViewHeight then treats as dp.
                setViewHeight(height / 2)
            }
            override fun keyBoardHide(height: Int) {
                setViewHeight(0)
            }
        })
    }

    /**
     * The cast needs tv_hide to sit inside a LinearLayout, or it throws ClassCastException. The
     * height is converted from dp to px, and reassigning layoutParams applies the new height.
     */
    private fun setViewHeight(height: Int) {
        val tv: TextView = findViewById(R.id.tv_hide)
        val params: LinearLayout.LayoutParams = tv.layoutParams as LinearLayout.LayoutParams
        params.height = DensityUtil.dip2px(this, height)
        tv.layoutParams = params
    }

    override fun onFinish() {
        // Both preference values are written before MainActivity starts, so they are already
        // stored when that screen opens.
        PreferencesUtil.putInt(this, "status" , 0)
        PreferencesUtil.putBoolean(this, "is_select_company" , true)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here releases the presenter's hold on this activity once it is destroyed.
        presenter.detachView()
    }

}
