/*
 * Shows the signed-in user's profile screen inside MainActivity and routes taps on its rows to
 * other screens or actions. After the view is injected, the presenter is attached and all click
 * handlers are wired. The user info request is made only from lazyLoad, and the presenter calls
 * back into loadView with a UserDataBean to fill the version, header image, name, role and mobile
 * fields. The presenter stays attached until onDestroy detaches it.
 */
package com.prilera.lxy.ui.person.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle

import com.nadia.totoro.util.ImageUtil
import com.nadia.totoro.util.VersionUtil
import com.tencent.bugly.beta.Beta
import com.prilera.lxy.BaseFragment
import com.prilera.lxy.R
import com.prilera.lxy.common.utils.ShareUtils
import com.prilera.lxy.model.UserDataBean
import com.prilera.lxy.presenter.MyPresenter
import com.prilera.lxy.ui.MainActivity
import com.prilera.lxy.ui.person.AboutActivity
import com.prilera.lxy.ui.person.MyInfoActivity
import com.prilera.lxy.ui.person.MyMessageActivity
import com.prilera.lxy.ui.user.LoginActivity
import com.prilera.lxy.ui.user.UpdatePasswordActivity
import com.prilera.lxy.view.MyView
import kotlinx.android.synthetic.main.fragment_personal.*

/**
 *@Description:个人信息
 */
class PersonalFragment : BaseFragment<MainActivity, PersonalFragment>(),
    MyView {

    private val presenter = MyPresenter()

    // Builds a separate fragment whose arguments carry the index under INDEX; the fragment this is
    // called on is left unchanged.
    fun newInstance(index: Int): PersonalFragment {
        val fragment = PersonalFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        fragment.arguments = bundle
        return fragment
    }

    override fun initLayout(): Int {
        return R.layout.fragment_personal
    }

    override fun afterInjectView(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        initEvent()
    }

    override fun lazyLoad() {
        // Requests user info at most once per fragment instance: only when the view is prepared
        // and visible, after which mHasLoadedOnce blocks repeat calls on later visibility changes.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            presenter.getUserInfo(userId())
            mHasLoadedOnce = true
        }
    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        iv_header.setOnClickListener { startActivity(Intent(activity, MyInfoActivity::class.java)) }
        layout_password.setOnClickListener {
            startActivity(
                Intent(
                    activity,
                    UpdatePasswordActivity::class.java
                )
            )
        }
        layout_message.setOnClickListener {

            // Status 1 opens the message screen; 0, 2 and 3 show a toast instead, and any other
            // value does nothing.
            when(mApplication.getStatus()){
                0 ->  toastShowShort("企业审核中，请您耐心等待…")
                1->  startActivity(
                    Intent(
                        activity,
                        MyMessageActivity::class.java
                    )
                )
                2-> toastShowShort("审核未通过，请您在电脑端重新操作！")
                3-> toastShowShort("企业尚未完成初始化设置，请您在电脑端操作！")
            }
        }
        layout_us.setOnClickListener {
            startActivity(
                Intent(
                    activity,
                    AboutActivity::class.java
                )
            )
        }
        //分享
        layout_share.setOnClickListener {
            // Requires the fragment to be attached when tapped, since activity!! throws otherwise.
            ShareUtils(activity!!).showShareAction()
        }
        //更新
        layout_update.setOnClickListener {
            Beta.checkUpgrade()
        }
        btn_change.setOnClickListener {
            //切换登陆类型
            LoginActivity().loginTopOnly(activity!!)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun loadView(data: UserDataBean) {
        // The version label comes from the installed app's version name rather than from data, so
        // a version name of 1.2 shows as "v1.2" on every loadView call.
        val version = VersionUtil(activity!!).getVerName()
        tv_version.text = "v$version"
        ImageUtil(activity!!).loadHeadView(
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1551352851101&di=0bf9657bc2403755be39c02e9944ce82&imgtype=0&src=http%3A%2F%2Fimgsrc.baidu.com%2Fimgad%2Fpic%2Fitem%2F9d82d158ccbf6c81f3d2341db63eb13532fa4059.jpg",
            0,
            iv_header
        )
        // Name, role name and mobile are copied from the bean as they are, with no formatting.
        tv_name.text = data.name
        tv_address.text = data.roleName
        tv_mobile.text = data.mobile
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
