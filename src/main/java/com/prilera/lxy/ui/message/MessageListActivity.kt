/*
 * Lists the user's messages of one type, loaded page by page through MessageListPresenter. Every
 * request carries a flag (1 first load, 2 pull-to-refresh, 3 load more), and the presenter answers
 * through onStart, loadData, onFailure and onFinish, which switch on that flag to update the list
 * and status views. mListData is the single list that the adapter shows and that item clicks index
 * into. A MessageEvent of "1" repeats the first load.
 */
package com.prilera.lxy.ui.message

import android.os.Bundle
import android.view.View

import com.nadia.totoro.helper.UIHelper
import com.prilera.lxy.BaseActivity
import com.prilera.lxy.R
import com.prilera.lxy.adapter.MessageDataListAdapter
import com.prilera.lxy.common.event.MessageEvent
import com.prilera.lxy.model.MsgDataBean
import com.prilera.lxy.presenter.MessageListPresenter
import com.prilera.lxy.view.MessageListView

import kotlinx.android.synthetic.main.activity_message_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageListActivity : BaseActivity<MessageListActivity>(),MessageListView {
    private lateinit var mListAdapter: MessageDataListAdapter
    /**
     * Read from the intent extra "type", it picks the item layout and is sent with every allData
     * call.
     */
    private var type = 0
    private val presenter = MessageListPresenter()
    /**
     * Cleared or extended in loadData, then handed back to the adapter, so its positions line up
     * with the ListView rows.
     */
    private val mListData = arrayListOf<MsgDataBean>()
    override fun initLayout(): Int = R.layout.activity_message_list

    override fun initParameter(bundle: Bundle?) {
    }

    override fun afterInjectView() {
        registerEventBus(this)
        type = getIntExtra("type")
        abTitleTV.text = getStringExtra("title")
        // The view is attached before the first request, so the presenter's callbacks have
        // somewhere to go.
        presenter.attachView(this)
        presenter.allData(1,userId(),type)
        UIHelper.setSwipeRefreshLayoutColors(swiperefresh)
        // Types 1 to 5 and 7 have their own row layout; 6 and any other value fall back to the
        // order layout.
        mListAdapter = when(type){
            1 -> MessageDataListAdapter(this,mListData,R.layout.item_message_order,type)
            2 -> MessageDataListAdapter(this,mListData,R.layout.item_message_store,type)
            3 -> MessageDataListAdapter(this,mListData,R.layout.item_message_purchase,type)
            4 -> MessageDataListAdapter(this,mListData,R.layout.item_message_bill,type)
            5 -> MessageDataListAdapter(this,mListData,R.layout.item_message_supplier,type)
            7 -> MessageDataListAdapter(this,mListData,R.layout.item_message_huawei,type)
            else -> MessageDataListAdapter(this,mListData,R.layout.item_message_order,type)
        }
        list_addmore.adapter = mListAdapter
        initEvent()
    }
    private fun initEvent(){
        // The row position is used straight as an index into mListData, and the presenter gets
        // that position along with the list.
        list_addmore.setOnItemClickListener { _, _, position, _ ->
            val id = mListData[position].id
            presenter.update(id,list_addmore,position)
        }
        swiperefresh.setOnRefreshListener {
            presenter.allData(2,userId(),type)
        }
        list_addmore.setOnBottomListener {
            presenter.allData(3,userId(),type)
        }
    }
    /**
     * Flags 1 and 2 replace the list and flag 3 appends to it. For example, a refresh that returns
     * 5 items leaves exactly 5, while a load more that returns 5 after 10 leaves 15.
     */
    override fun loadData(flg: Int, total: Long, data: List<MsgDataBean>) {
        when (flg) {
            1, 2 -> mListData.clear()
        }
        if (data.isNotEmpty()) {
            mListData.addAll(data)
            // Gets 10 and the server total, so the footer can be set from how many items exist
            // overall.
            list_addmore.setIsAddFooterView(10, total)
            when (flg) {
                2 -> {
                    toastShowShort("刷新成功")
                    list_addmore.removeListFooterView()
                    btn_netError.visibility = View.GONE
                }
                3 -> list_addmore.removeListFooterView()
            }
        } else {
            // An empty first load or refresh shows the no-data view, while an empty load more only
            // changes the footer text.
            when (flg) {
                1, 2 -> btn_noData.visibility = View.VISIBLE
                3 -> list_addmore.setFooterViewText(1, "别拉了，到底啦")
            }
        }
        // Runs on every path, empty results too, so a cleared list is also redrawn.
        mListAdapter.notifyDataSetChanged(mListData)
    }

    override fun onStart(flg: Int) {
        when (flg) {
            1 -> {
                // Only the first load turns the spinner on here; flags 1 and 2 both have it turned
                // off in onFinish.
                swiperefresh.isRefreshing = true
                btn_noData.visibility = View.GONE
                lLayout_netError.visibility = View.GONE
                list_addmore.removeListFooterView()
            }
            2 -> {
                lLayout_netError.visibility = View.GONE
                btn_noData.visibility = View.GONE
            }
            3 -> btn_noData.visibility = View.GONE
        }
    }

    override fun onFailure(flg: Int) {
        when (flg) {
            1 -> toastShowShort("获取数据列表失败")
            2 -> toastShowShort("刷新失败")
            // Only load-more failures change the footer, passing state 2 with that text; the other
            // two flags just show a toast.
            3 -> list_addmore.setFooterViewText(2, "加载失败，点击加载更多！")
        }
    }

    override fun onFinish(flg: Int) {
        when (flg) {
            1, 2 -> swiperefresh.isRefreshing = false
        }
    }
    //消息通知处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        // Only the message "1" reacts, rerunning the first load, which clears the list and shows
        // the spinner again.
        when(messageEvent.message){
            "1"->presenter.allData(1,userId(),type)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Detaching here matches attachView in afterInjectView, and unregistering stops reloads
        // from later MessageEvents.
        presenter.detachView()
        unregisterEventBus(this)
    }
}
