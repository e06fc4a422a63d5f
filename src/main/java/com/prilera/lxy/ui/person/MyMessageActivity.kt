/*
 * Shows the message reminder switch. It starts from mApplication.isOpen(), and each toggle is sent
 * to MyMessagePresenter with the user id. showView applies the state the presenter reports.
 */
package com.prilera.lxy.ui.person

import android.os.Bundle

import com.prilera.lxy.BaseActivity
import com.prilera.lxy.R
import com.prilera.lxy.presenter.MyMessagePresenter
import com.prilera.lxy.view.MyMessageView
import kotlinx.android.synthetic.main.activity_my_message.*

class MyMessageActivity : BaseActivity<MyMessageActivity>(), MyMessageView {

    override fun initLayout(): Int = R.layout.activity_my_message

    override fun initParameter(bundle: Bundle?) {

    }

    private val presenter = MyMessagePresenter()
    override fun afterInjectView() {
        abTitleTV.text = "消息提醒设置"

        presenter.attachView(this)

        // Set before the listener is attached, so this initial value is not sent to the presenter.
        sw_msg.isChecked = mApplication.isOpen()

        sw_msg.setOnCheckedChangeListener { _, isChecked ->
            presenter.updateMsgSwitch(userId(),isChecked)
        }
    }

    override fun showView(data: Boolean) {
        // If this changes the state, the change listener fires and sends the value to
        // updateMsgSwitch again.
        sw_msg.isChecked = data
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
