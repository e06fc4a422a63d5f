package com.prilera.lxy.ui.notice.core

import android.os.Bundle
import android.view.View

import com.prilera.lxy.BaseFragment
import com.prilera.lxy.R
import com.prilera.lxy.adapter.NoticeCoreUnReadAdapter
import com.prilera.lxy.model.NotReadBean
import com.prilera.lxy.presenter.NoticeUnReadListPresenter
import com.prilera.lxy.ui.MainActivity
import com.prilera.lxy.view.NoticeUnReadListView

import kotlinx.android.synthetic.main.fragment_core_notice_company.*

/**
 * 核心企业公告-未读企业
 */
class NoticeCoreUnReadFragment : BaseFragment<MainActivity, NoticeCoreUnReadFragment>(), NoticeUnReadListView {

    fun newInstance(index: Int): NoticeCoreUnReadFragment {
        val frag = NoticeCoreUnReadFragment()
        val bundle = Bundle()
        frag.arguments = bundle.apply {
            putInt(INDEX, index)
        }
        return frag
    }

    private lateinit var mListAdapter: NoticeCoreUnReadAdapter
    private val mListData: MutableList<NotReadBean> = mutableListOf()
    private val presenter = NoticeUnReadListPresenter()

    override fun initLayout(): Int = R.layout.fragment_core_notice_company

    override fun afterInjectView(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        mListAdapter = NoticeCoreUnReadAdapter(activity!!, mListData, R.layout.item_notice_company)
        listView.adapter = mListAdapter
        presenter.getReadingList(userId(), mApplication.noticeId)
    }

    override fun lazyLoad() {
    }

    override fun loadData(data: List<NotReadBean>) {
        //未读状态的列表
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
