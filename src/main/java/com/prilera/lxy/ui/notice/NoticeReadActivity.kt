package com.prilera.lxy.ui.notice

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.widget.ImageView
import android.widget.TextView

import com.prilera.lxy.BaseActivity
import com.prilera.lxy.R
import com.prilera.lxy.model.NoticeReadData
import com.prilera.lxy.presenter.NoticeReadPresenter
import com.prilera.lxy.ui.notice.core.NoticeCoreReadFragment
import com.prilera.lxy.ui.notice.core.NoticeCoreUnReadFragment
import com.prilera.lxy.view.NoticeReadView

/**
 * 核心企业公告的阅读情况：已读、未读两个标签
 */
class NoticeReadActivity : BaseActivity<NoticeReadActivity>(), NoticeReadView {

    private val presenter = NoticeReadPresenter()
    private val fragments = arrayListOf<Fragment>(NoticeCoreReadFragment().newInstance(0), NoticeCoreUnReadFragment().newInstance(1))
    private val titles = arrayListOf("已读", "未读")

    override fun initLayout(): Int = R.layout.activity_notice_read

    override fun initParameter(bundle: Bundle?) {
    }

    override fun afterInjectView() {
        findViewById<TextView>(R.id.abTitleTV).text = "阅读情况"
        findViewById<ImageView>(R.id.abBackIBtn).setOnClickListener { finish() }
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = TabAdapter(supportFragmentManager)
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(viewPager)
        presenter.attachView(this)
        presenter.getReadStatusNum(userId(), mApplication.noticeId)
    }

    override fun showView(data: NoticeReadData) {
        titles[0] = "已读(${data.isReadNum})"
        titles[1] = "未读(${data.notReadNum})"
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        for (i in titles.indices) {
            tabLayout.getTabAt(i)?.text = titles[i]
        }
    }

    inner class TabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getCount(): Int = fragments.size

        override fun getPageTitle(position: Int): String = titles[position]
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
