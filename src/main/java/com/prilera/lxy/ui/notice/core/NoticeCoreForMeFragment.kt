/*
 * Shows the notices addressed to the current user as a paged list with pull-to-refresh. Each list
 * action calls presenter.allData with a mode: 1 for the first load, 2 for a refresh and 3 for the
 * next page. The presenter reports the request's progress through onStart, then loadData or
 * onFailure, then onFinish, passing the same mode back each time. mListData is shared by the
 * adapter and the click listener. A NoticeEvent on the event bus starts a mode-2 refresh.
 */
package com.prilera.lxy.ui.notice.core

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.nadia.totoro.data.PreferencesUtil
import com.nadia.totoro.helper.UIHelper
import com.nadia.totoro.widget.AddMoreListView
import com.prilera.lxy.BaseFragment
import com.prilera.lxy.R
import com.prilera.lxy.adapter.NoticeCoreForMeListAdapter
import com.prilera.lxy.common.event.NoticeEvent
import com.prilera.lxy.model.NoticeForMeDataBean
import com.prilera.lxy.presenter.NoticeForMeListPresenter
import com.prilera.lxy.ui.MainActivity
import com.prilera.lxy.ui.notice.NoticeDetailActivity
import com.prilera.lxy.view.NoticeForMeListView

import kotlinx.android.synthetic.main.fragment_core_notice_for_me.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 核心企业公告-公告给我的
 */
class NoticeCoreForMeFragment : BaseFragment<MainActivity, NoticeCoreForMeFragment>(), NoticeForMeListView {

    /**
     * Both are assigned in afterInjectView, so any callback or listener that runs before that
     * would throw on access.
     */
    private lateinit var mListAdapter: NoticeCoreForMeListAdapter
    private lateinit var presenter: NoticeForMeListPresenter

    /**
     * Puts index under INDEX in the arguments of a new fragment; the receiver's own state is left
     * untouched.
     */
    fun newInstance(index: Int): NoticeCoreForMeFragment {
        val frag = NoticeCoreForMeFragment()
        val bundle = Bundle()
        frag.arguments = bundle.apply {
            putInt(INDEX, index)
        }
        return frag
    }

    /**
     * The adapter is built over this list and the click listener indexes it by row position, so
     * rows must stay in the order the adapter shows them.
     */
    private val mListData: MutableList<NoticeForMeDataBean> = mutableListOf()

    override fun initLayout(): Int = R.layout.fragment_core_notice_for_me

    override fun afterInjectView(savedInstanceState: Bundle?) {
        registerEventBus(this)
        // The presenter is bound to the current user id when it is created, so every page it
        // requests is for that user.
        presenter = NoticeForMeListPresenter(userId())
        presenter.attachView(this)
        UIHelper.setSwipeRefreshLayoutColors(swiperefresh)
        mListAdapter = NoticeCoreForMeListAdapter(activity!!, mListData, R.layout.item_notice)
        list_addmore.adapter = mListAdapter
        //获取我的公告
        presenter.allData(1)
        initEvent()
    }

    override fun lazyLoad() {
    }

    /**
     * The three listeners map user actions to request modes: the pull gesture uses 2 and reaching
     * the bottom uses 3.
     */
    private fun initEvent() {

        //item点击事件
        list_addmore.setOnItemClickListener { _, _, position, _ ->
            mListData[position].let {
                // The detail screen is opened without extras and gets the selected id from the
                // notice_id preference written next.
                startActivity(Intent(activity, NoticeDetailActivity::class.java))
                //保存noticeid
                PreferencesUtil.putString(activity, "notice_id", it.id)
            }
        }

        //下拉刷新的监听
        swiperefresh.setOnRefreshListener {
            //下拉刷新,执行刷新数据
            presenter.allData(2)
        }

        //上滑分页的监听
        list_addmore.setOnBottomListener(object : AddMoreListView.OnBottomListener {
            override fun loadMore() {
                // 加载下一页数据
                presenter.allData(3)
            }
        })
    }

    /**
     * Modes 1 and 2 replace the rows and mode 3 appends to them. For example, mode 3 with 5 new
     * rows on a list of 10 leaves 15 rows and removes the footer. Mode 2 with no rows empties the
     * list and shows the no-data button.
     */
    override fun loadData(flg: Int, total: Long, data: List<NoticeForMeDataBean>) {
        //当列表的状态为刷新或初始化时，先清空数据
        when (flg) {
            1, 2 -> mListData.clear()
        }
        if (data.isNotEmpty()) {
            //如果数据有值的情况下添加数据
            val size = data.size
            for (i in 0 until size) {
                mListData.add(data[i])
            }
            //设置是否添加底部视图
            list_addmore.setIsAddFooterView(10, total)
            //更新数据
            mListAdapter.notifyDataSetChanged(mListData)
            when (flg) {
                2 -> {
                    //刷新数据，请求成功
                    toastShowShort("刷新成功")
                    //移除listview底部视图
                    list_addmore.removeListFooterView()
                    btn_netError.visibility = View.GONE
                }
                3 -> //加载更多
                    list_addmore.removeListFooterView()
            }
        } else {
            // A cleared list with no new rows still reaches the adapter.
            mListAdapter.notifyDataSetChanged(mListData)
            //请求成功，没有数据
            when (flg) {
                1, 2 -> //显示无数据
                    btn_noData.visibility = View.VISIBLE
                3 -> //底部提示已到底
                    list_addmore.setFooterViewText(1, "别拉了，到底啦")
            }
        }
    }

    /**
     * Only mode 1 turns the spinner on here, because the pull gesture behind mode 2 already shows
     * it.
     */
    override fun onStart(flg: Int) {
        //请求开始时
        when (flg) {
            1 -> {
                //当前状态为第一次加载
                swiperefresh.isRefreshing = true
                btn_noData.visibility = View.GONE
                lLayout_netError.visibility = View.GONE
                list_addmore.removeListFooterView()
            }
            2 -> {
                //下拉刷新中隐藏网络异常与无数据提示
                lLayout_netError.visibility = View.GONE
                btn_noData.visibility = View.GONE
            }
            3 ->                 //上滑加载中隐藏无数据提示
                btn_noData.visibility = View.GONE
        }
    }

    /**
     * A failure keeps the current rows. Mode 3 does not show a toast but turns the footer into a
     * tap-to-load prompt.
     */
    override fun onFailure(flg: Int) {
        when (flg) {
            1 -> toastShowShort("获取数据列表失败")
            2 -> toastShowShort("刷新失败")
            3 -> list_addmore.setFooterViewText(2, "加载失败，点击加载更多！")
        }
    }

    /**
     * Mode 3 never turns the spinner on, so only modes 1 and 2 clear it.
     */
    override fun onFinish(flg: Int) {
        //加载结束
        when (flg) {
            1, 2 ->                 //隐藏刷新
                swiperefresh.isRefreshing = false
        }
    }

    /**
     * Delivered on the main thread because the refresh it starts ends in view updates. Only events
     * whose message is true start a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: NoticeEvent) {
        if (messageEvent.message) {
            //收到公告通知时刷新列表
            presenter.allData(2)
        }
    }

    /**
     * Detaching and leaving the bus stops later results and notice events from reaching a
     * destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        unregisterEventBus(this)
    }
}
