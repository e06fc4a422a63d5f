/*
 * Shows the message categories, or a status panel in place of the list when the account status
 * from the application is not 1. afterInjectView reads that status once, switches the layout,
 * attaches the presenter and binds mListAdapter to mListData. lazyLoad then asks the presenter for
 * data at most once, and the presenter answers through loadData, which refills mListData in place.
 * Tapping a row opens MessageListActivity, and any result coming back triggers a fresh request.
 * The presenter is detached in onDestroy.
 */
package com.prilera.lxy.ui.message.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.prilera.lxy.BaseFragment
import com.prilera.lxy.R
import com.prilera.lxy.adapter.MessageListAdapter
import com.prilera.lxy.model.MessageData
import com.prilera.lxy.presenter.MessagePresenter
import com.prilera.lxy.ui.MainActivity
import com.prilera.lxy.ui.message.MessageListActivity
import com.prilera.lxy.view.MessageView

import kotlinx.android.synthetic.main.fragment_message.*

class MessageFragment : BaseFragment<MainActivity, MessageFragment>(), MessageView {

    private val presenter = MessagePresenter()
    private val mListData = ArrayList<MessageData>()
    private lateinit var mListAdapter: MessageListAdapter
    // Request code passed to startActivityForResult; it stays 0, and onActivityResult does not
    // check it.
    private var CODE: Int = 0
    private var status: Int = 0
    // Returns a new fragment, not this one, with index stored in its arguments under INDEX.
    fun newInstance(index: Int): MessageFragment {
        val fragment = MessageFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        fragment.arguments = bundle
        return fragment
    }
    override fun initLayout(): Int {
        return R.layout.fragment_message
    }
    override fun afterInjectView(savedInstanceState: Bundle?) {
        initTopView()
        abTitleTV.text = "消息"
        status = mApplication.getStatus()
        initView(status)
        //如果是已认证状态
        if (status == 1) {
            abActionIBtn.text = "全部已读"
            abActionIBtn.visibility = View.VISIBLE
        }
        presenter.attachView(this)
        // activity!! throws if the fragment is not attached to an activity when this runs.
        mListAdapter = MessageListAdapter(activity!!, mListData, R.layout.item_message)
        gridView.adapter = mListAdapter
        initEvent()
    }
    override fun lazyLoad() {
        // Skips the request until the view is prepared and visible, and after the first pass, so
        // later visibility changes do not refetch.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {//数据是否加载过了，避免重复加载
            return
        }
        if (status == 1) {
            presenter.allData(1, userId(), false)
        }
        // Set even when no request was made, so lazyLoad never requests for this fragment again.
        mHasLoadedOnce = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refetches on every return, whatever requestCode and resultCode hold.
        presenter.allData(1, userId(), false)
    }

    private fun initView(status: Int) {
        //首页状态：0、待审核，1、认证成功，2、认证失败，3、未初始化
        when (status) {
            // Statuses 0, 2 and 3 hide the list page and show the status panel; each inner branch
            // sets the icon and chooses which of the two text views appear.
            0, 2, 3 -> {
                //公共部分
                layout_page.visibility = View.GONE
                layout_status.visibility = View.VISIBLE
                when (status) {
                    0 -> {
                        //待审核
                        iv_status.setImageResource(R.mipmap.ic_status_yes)
                        tv_status.visibility = View.VISIBLE
                        tv_status.text = "企业审核中…"
                        tv_wait.visibility = View.VISIBLE
                        tv_wait.text = "请耐心等待"
                    }
                    2 -> {
                        //未通过
                        iv_status.setImageResource(R.mipmap.ic_status_no)
                        tv_status.text = "审核未通过"
                        tv_status.visibility = View.VISIBLE
                        tv_wait.visibility = View.GONE
                    }
                    3 -> {
                        //未初始化完成
                        iv_status.setImageResource(R.mipmap.ic_status_computer)
                        tv_status.visibility = View.GONE
                        tv_wait.visibility = View.VISIBLE
                        tv_wait.text = "企业尚未完成初始化设置，请在电脑端操作"
                    }
                }
            }
            // Any status outside 0 to 3 matches no branch and leaves both layouts as the XML
            // defines them.
            1 -> {
                layout_status.visibility = View.GONE
                layout_page.visibility = View.VISIBLE
                //消息列表
            }
        }
    }
    private fun initEvent() {
        //已读全部消息
        abActionIBtn.setOnClickListener {
            presenter.allData(2, userId(), true)
        }
        //列表点击
        gridView.setOnItemClickListener { parent, view, position, id ->
            val data = mListData[position]
            val intent = Intent(activity, MessageListActivity::class.java)
            intent.putExtra("type", data.type)
            intent.putExtra("title", data.typeName)
            startActivityForResult(intent, CODE)
        }
    }

    override fun loadData(data: List<MessageData>) {
        // Empty data leaves the old entries in mListData; only the visibility switch below reacts,
        // showing btn_noData and hiding the list.
        if (!data.isEmpty()) {
            mListData.clear()
            mListData.addAll(data)
            mListAdapter.notifyDataSetChanged()
        }

        btn_noData.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
        layout_listView.visibility = if (data.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()    //解绑view
    }
}
