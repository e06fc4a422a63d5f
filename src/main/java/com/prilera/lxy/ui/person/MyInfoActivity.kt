/*
 * Shows and edits the user's profile through MyInfoPresenter, which is attached in afterInjectView
 * and detached in onDestroy. The presenter fetches the info for userId and hands it back through
 * loadView. The sex and birth rows pass their edits to the presenter, and refreshView fetches
 * again. onActivityResult fills the header image and nickname from the extras returned.
 */
package com.prilera.lxy.ui.person

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.nadia.totoro.util.ImageUtil
import com.nadia.totoro.util.PermissionUtil
import com.prilera.lxy.BaseActivity
import com.prilera.lxy.R
import com.prilera.lxy.model.UserDataBean
import com.prilera.lxy.presenter.MyInfoPresenter
import com.prilera.lxy.view.MyInfoView
import kotlinx.android.synthetic.main.activity_my_user_info.*

class MyInfoActivity : BaseActivity<MyInfoActivity>(), MyInfoView {

    // These are request codes that onActivityResult compares, 0 for the header and 1 for the
    // nickname. HEADER_CODE can be read from outside but set only in this class.
    public var HEADER_CODE = 0
        private set
    public val NICK_CODE = 1
    private val presenter = MyInfoPresenter()

    override fun initLayout(): Int = R.layout.activity_my_user_info

    override fun initParameter(bundle: Bundle?) {

    }

    override fun afterInjectView() {
        abTitleTV.text = "个人编辑"

        presenter.attachView(this)
        presenter.getUserInfo(userId())
        // Camera permission is requested each time the screen is set up.
        PermissionUtil(this).requestCamera()

        initEvent()
    }

    private fun initEvent() {
        layout_header.setOnClickListener {
        }
        layout_nick.setOnClickListener {
        }
        layout_sex.setOnClickListener {
            presenter.updateSex(this,userId())
        }
        layout_birth.setOnClickListener {
            presenter.updateBirth(userId(),tv_birth)
        }
    }

    override fun loadView(data: UserDataBean) {
        tv_nick.text = data.name
        // sex is used as an index into R.array.SexType, so 1 shows the array's second entry. A
        // null sex or birthday leaves the current text unchanged.
        data.sex?.let { tv_sex.text = resources.getStringArray(R.array.SexType)[it] }
        data.birthday?.let { tv_birth.text = it }
    }

    // Refreshes by fetching user info again, which loadView then shows.
    override fun refreshView() {
        presenter.getUserInfo(userId())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK, and request codes other than these two, are ignored.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == HEADER_CODE){
                val url = data!!.getStringExtra("headImageUri")
                tv_header.text = url
                ImageUtil(this).loadHeadView(url, 0, iv_header)
            }else if(requestCode == NICK_CODE){
                val name = data!!.getStringExtra("nickName")
                tv_nick.text = name
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
