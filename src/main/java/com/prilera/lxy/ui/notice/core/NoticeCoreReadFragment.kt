/*
 * Shows the companies that have read one notice. When the view is created, it asks the presenter
 * for the read list of the current user and the notice id held by the application object. loadData
 * then fills the adapter-backed list from the result. The presenter is created with the fragment,
 * attached once the view exists and detached in onDestroy.
 */
package com.prilera.lxy.ui.notice.core

import android.os.Bundle
import android.view.View

import com.prilera.lxy.BaseFragment
import com.prilera.lxy.R
import com.prilera.lxy.adapter.NoticeCoreReadAdapter
import com.prilera.lxy.model.ReadBean
import com.prilera.lxy.presenter.NoticeReadListPresenter
import com.prilera.lxy.ui.MainActivity
import com.prilera.lxy.view.NoticeReadListView

import kotlinx.android.synthetic.main.fragment_core_notice_company.*

/**
 * 核心企业公告-已读企业
 */
class NoticeCoreReadFragment : BaseFragment<MainActivity, NoticeCoreReadFragment>(), NoticeReadListView {

    fun newInstance(index: Int): NoticeCoreReadFragment {
        val frag = NoticeCoreReadFragment()
        val bundle = Bundle()
        frag.arguments = bundle.apply {
            putInt(INDEX, index)
        }
        return frag
    }

    private lateinit var mListAdapter: NoticeCoreReadAdapter
    private val mListData: MutableList<ReadBean> = mutableListOf()
    // Created with the fragment, before any view exists, and attached only in afterInjectView.
    private val presenter = NoticeReadListPresenter()

    override fun initLayout(): Int = R.layout.fragment_core_notice_company

    override fun afterInjectView(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        mListAdapter = NoticeCoreReadAdapter(activity!!, mListData, R.layout.item_notice_company)
        listView.adapter = mListAdapter
        // Makes one request each time the view is created; nothing here refreshes or pages the
        // list.
        presenter.getReadingList(userId(), mApplication.noticeId)
    }

    override fun lazyLoad() {
    }

    // An empty result leaves any existing rows in place and only shows the no-data button. A
    // non-empty result replaces all rows and hides that button.
    override fun loadData(data: List<ReadBean>) {
        //已读状态的列表
        if (data.isNotEmpty()) {
            mListData.clear()
            mListData.addAll(data)
            mListAdapter.notifyDataSetChanged(mListData)
        }
        btn_noData.visibility = if (!data.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
