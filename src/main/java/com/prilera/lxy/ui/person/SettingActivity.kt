/*
 * Sets the action bar title, then in initEvent attaches click listeners to four rows: security,
 * message, privacy and currency.
 */
package com.prilera.lxy.ui.person

import android.os.Bundle

import com.prilera.lxy.BaseActivity
import com.prilera.lxy.R
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity<SettingActivity>() {

    override fun initLayout(): Int = R.layout.activity_setting

    override fun initParameter(bundle: Bundle?) {

    }

    override fun afterInjectView() {
        abTitleTV.text = "安全设置"
        initEvent()
    }

    private fun initEvent() {
        layout_security.setOnClickListener {

        }
        layout_message.setOnClickListener {

        }
        layout_privacy.setOnClickListener {

        }
        layout_currency.setOnClickListener {

        }
    }

}
