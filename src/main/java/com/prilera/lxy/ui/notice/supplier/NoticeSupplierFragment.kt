/*
 * Shows a supplier's notice list, or a status panel in its place, chosen by the application's
 * status value. All list loading goes through the presenter with a flag: 1 for a first or filtered
 * load, 2 for pull-to-refresh and 3 for loading more. The presenter answers through onStart,
 * loadData, onFailure and onFinish, and each callback branches on that same flag to update the
 * list, footer, spinner and empty or error views. The filter is the text of tv_select, which the
 * popup sets.
 */
package com.prilera.lxy.ui.notice.supplier

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.PopupWindowCompat
import android.view.Gravity
import android.view.View

import com.nadia.totoro.data.PreferencesUtil
import com.nadia.totoro.helper.UIHelper
import com.nadia.totoro.widget.AddMoreListView
import com.prilera.lxy.BaseFragment
import com.prilera.lxy.R
import com.prilera.lxy.adapter.NoticeForSelectAdapter
import com.prilera.lxy.common.widget.popup.NoticePopupWindow
import com.prilera.lxy.model.NoticeForSelectDataBean
import com.prilera.lxy.presenter.NoticeForSelectPresenter
import com.prilera.lxy.ui.MainActivity
import com.prilera.lxy.ui.notice.NoticeDetailActivity
import com.prilera.lxy.view.NoticeForSelectView
import kotlinx.android.synthetic.main.fragment_supplier_notice.*

class NoticeSupplierFragment : BaseFragment<MainActivity, NoticeSupplierFragment>(), NoticeForSelectView {
    // Attached in afterInjectView and detached in onDestroy.
    private val presenter = NoticeForSelectPresenter()
    // The adapter is built on this list, so it must be changed in place and never swapped for a
    // new list.
    private val mListData = ArrayList<NoticeForSelectDataBean>()
    private lateinit var mListAdapter: NoticeForSelectAdapter


    // Builds a fresh fragment that carries the given index in its arguments; the receiving
    // instance itself is left unchanged.
    fun newInstance(index: Int): NoticeSupplierFragment {
        val notice = NoticeSupplierFragment()
        val args = Bundle()
        args.putInt(INDEX, index)
        notice.arguments = args
        return notice
    }

    override fun initLayout(): Int = R.layout.fragment_supplier_notice

    // The adapter must exist before getData, because loadData calls notifyDataSetChanged on the
    // lateinit field.
    override fun afterInjectView(savedInstanceState: Bundle?) {
        initTopView()
        abTitleTV.text = "公告"

        initView(mApplication.status)

        presenter.attachView(this)
        UIHelper.setSwipeRefreshLayoutColors(swiperefresh)
        mListAdapter = NoticeForSelectAdapter(activity!!, mListData, R.layout.item_notice)
        list_addmore.adapter = mListAdapter
        getData()

        initEvent()
    }

    override fun lazyLoad() {

    }


    // A status value outside 0 to 3 changes no visibility, so both layouts keep whatever the XML
    // sets.
    fun initView(status: Int) {
        when (status) {
            // any status other than 1 shows the status panel instead of the list
            0, 2, 3 -> {
                layout_page.visibility = View.GONE
                layout_status.visibility = View.VISIBLE

                when (status) {
                    0 -> {
                        iv_status.setImageResource(R.mipmap.ic_status_yes)
                        tv_status.visibility = View.VISIBLE
                        tv_status.text = "企业审核中…"
                        tv_wait.visibility = View.VISIBLE
                        tv_wait.text = "请耐心等待"
                    }
                    2 -> {
                        iv_status.setImageResource(R.mipmap.ic_status_no)
                        tv_status.text = "审核未通过"
                        tv_status.visibility = View.VISIBLE
                        tv_wait.visibility = View.GONE
                    }
                    3 -> {
                        iv_status.setImageResource(R.mipmap.ic_status_computer)
                        tv_status.visibility = View.GONE
                        tv_wait.visibility = View.VISIBLE
                        tv_wait.text = "企业尚未完成初始化设置，请在电脑端操作"
                    }
                }
            }

            1 -> {
                layout_status.visibility = View.GONE
                layout_page.visibility = View.VISIBLE
            }
        }
    }

    private fun initEvent() {

        // The arrow points up while the popup is open; clickPopupWindow turns it back down only
        // after a name is picked.
        layout_select.setOnClickListener { showDialog(tv_select); iv_select.setImageResource(R.mipmap.ic_notice_up) }


        // The tapped notice's id is stored under "notice_id" in preferences.
        list_addmore.setOnItemClickListener { _, _, position, _ ->
            presenter.updateSingle(list_addmore, position)
            val info = mListData.get(position)
            startActivity(Intent(activity, NoticeDetailActivity::class.java))
            PreferencesUtil.putString(activity, "notice_id", info.id)

        }
        // SwipeRefreshLayout shows its own spinner during the pull, so flag 2 does not start it in
        // onStart but onFinish still stops it.
        swiperefresh.setOnRefreshListener { presenter.allData(2, userId(), tv_select.text.toString()) }
        list_addmore.setOnBottomListener(object : AddMoreListView.OnBottomListener {
            override fun loadMore() {
                presenter.allData(3, userId(), tv_select.text.toString())
            }
        })
    }

    // Each call creates a new popup centered below the given view.
    private fun showDialog(view: View) {

        val dialog = NoticePopupWindow(activity!!, object : NoticePopupWindow.NoticePopupWindowCallback {
            override fun onClick(view: View, name: String) {
                tv_select.text = name
                clickPopupWindow()
            }
        })
        PopupWindowCompat.showAsDropDown(dialog, view, 0, 0, Gravity.CENTER_HORIZONTAL)
    }

    private fun clickPopupWindow() {
        getData()
        iv_select.setImageResource(R.mipmap.ic_notice_down)
    }

    // Flag 1 reloads from the start with the current filter text, as on first show or after a new
    // filter is chosen.
    private fun getData() {
        presenter.allData(1, userId(), tv_select.text.toString())

    }


    // Flags 1 and 2 replace the list and flag 3 appends to it. For example, flag 3 with an empty
    // page leaves the list as it is and sets the footer to the end-of-list text, while flag 1 with
    // an empty page clears the list and shows the no-data button.
    override fun loadData(flg: Int, total: Long, data: List<NoticeForSelectDataBean>) {
        when (flg) {
            1, 2 -> mListData.clear()
        }

        if (data.size > 0) {
            mListData.addAll(data)
            // Gets the page size 10 and the server total, so the list view can decide whether a
            // load-more footer is needed.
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
            when (flg) {
                1, 2 -> btn_noData.visibility = View.VISIBLE

                3 -> list_addmore.setFooterViewText(1, "别拉了，到底啦")
            }
        }
        mListAdapter.notifyDataSetChanged(mListData)
    }

    // Flag 1 starts the spinner itself and hides the old error, empty and footer views before the
    // new load.
    override fun onStart(flg: Int) {
        when (flg) {
            1 -> {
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


    // Only flag 3 writes a footer message, so a failed load-more shows its message at the bottom
    // of the list.
    override fun onFailure(flg: Int) {
        when (flg) {
            1 -> {
                toastShowShort("获取数据列表失败")
            }
            2 -> toastShowShort("刷新失败")

            3 -> list_addmore.setFooterViewText(2, "加载失败，点击加载更多！")
        }
    }

    // Flag 3 never started the swipe spinner, so only flags 1 and 2 stop it here.
    override fun onFinish(flg: Int) {
        when (flg) {
            1, 2 -> swiperefresh.isRefreshing = false

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
