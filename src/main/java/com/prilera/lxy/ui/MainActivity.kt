package com.prilera.lxy.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.prilera.lxy.BaseActivity
import com.prilera.lxy.R
import com.prilera.lxy.common.app.Constants
import com.prilera.lxy.common.event.MainEvent
import com.prilera.lxy.presenter.MainPresenter
import com.prilera.lxy.ui.board.core.BoardCoreFragment
import com.prilera.lxy.ui.board.supplier.BoardSupplierFragment
import com.prilera.lxy.ui.message.fragment.MessageFragment
import com.prilera.lxy.ui.notice.core.NoticeCoreFragment
import com.prilera.lxy.ui.notice.supplier.NoticeSupplierFragment
import com.prilera.lxy.ui.person.fragment.PersonalFragment
import com.prilera.lxy.view.MainView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页：看板、公告、消息、我的四个标签，按平台类型选择各标签的页面
 */
class MainActivity : BaseActivity<MainActivity>(), MainView {

    private val presenter = MainPresenter()
    private val fragments = ArrayList<Fragment>()
    private val tabs = ArrayList<TextView>()
    private var current = 0

    override fun initLayout(): Int = R.layout.activity_main

    override fun initParameter(bundle: Bundle?) {
    }

    override fun afterInjectView() {
        registerEventBus(this)
        when (mApplication.platformType) {
            Constants.platformType.CORE -> fragments.addAll(listOf(BoardCoreFragment().newInstance(0),
                    NoticeCoreFragment().newInstance(1), MessageFragment().newInstance(2), PersonalFragment().newInstance(3)))
            Constants.platformType.SUPPLIER -> fragments.addAll(listOf(BoardSupplierFragment().newInstance(0),
                    NoticeSupplierFragment().newInstance(1), MessageFragment().newInstance(2), PersonalFragment().newInstance(3)))
            else -> fragments.addAll(listOf(UserCenterFragment().newInstance(0, 1), UserCenterFragment().newInstance(1, 2),
                    UserCenterFragment().newInstance(2, 3), PersonalFragment().newInstance(3)))
        }
        // Every page is added once; switching tabs only shows and hides them, which runs lazyLoad.
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            transaction.add(R.id.main_container, fragment)
            if (i != current) transaction.hide(fragment)
        }
        transaction.commit()

        listOf(R.id.tv_tab_board, R.id.tv_tab_notice, R.id.tv_tab_message, R.id.tv_tab_personal).forEachIndexed { i, id ->
            val tab = findViewById<TextView>(id)
            tab.setOnClickListener { selectTab(i) }
            tabs.add(tab)
        }
        showSelectedTab()

        presenter.attachView(this)
        presenter.getDot(userId())
    }

    private fun selectTab(index: Int) {
        if (index == current) return
        supportFragmentManager.beginTransaction().hide(fragments[current]).show(fragments[index]).commit()
        current = index
        showSelectedTab()
    }

    private fun showSelectedTab() {
        tabs.forEachIndexed { i, tab ->
            tab.setTextColor(ContextCompat.getColor(this, if (i == current) R.color.Accent else R.color.grey51))
        }
    }

    override fun onDot(data: Boolean) {
        findViewById<TextView>(R.id.tv_notice_dot).visibility = if (data) View.VISIBLE else View.GONE
    }

    //公告红点
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(mainEvent: MainEvent) {
        onDot(mainEvent.message)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        unregisterEventBus(this)
    }
}
