/*
 * Shows a board screen whose content depends on the enterprise status: a status panel for pending,
 * rejected or uninitialised enterprises, or a tabbed pager of pages built from the menu list that
 * the presenter loads. The presenter is attached before the first request, so its replies come
 * back through the three loadData overloads. Menu entries become tab titles and page fragments
 * kept in two parallel lists that the adapter reads by position. Count data is posted as sticky
 * EventBus events for the pages, and those events are removed when the fragment is destroyed.
 */
package com.prilera.lxy.ui.board.core

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.prilera.lxy.BaseFragment
import com.prilera.lxy.R
import com.prilera.lxy.common.event.BoardCoreEvent
import com.prilera.lxy.common.event.BoardHwEvent
import com.prilera.lxy.model.BoardCoreData
import com.prilera.lxy.model.BoardData
import com.prilera.lxy.model.BoardHwData
import com.prilera.lxy.presenter.BoardCorePresenter
import com.prilera.lxy.ui.MainActivity
import com.prilera.lxy.view.BoardCoreView

import org.greenrobot.eventbus.EventBus

class BoardCoreFragment : BaseFragment<MainActivity, BoardCoreFragment>(), BoardCoreView {

    /**
     * Tab titles, kept index-aligned with fragments so that position i names page i.
     */
    private val tableList = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()
    /**
     * Reassigned for every tab that is set up or toggled, so it only ever wraps the most recently
     * touched tab view.
     */
    private lateinit var holder: ViewHolder
    private val presenter = BoardCorePresenter()

    /**
     * Builds a separate fragment carrying the index in its arguments and leaves the receiver
     * unchanged.
     */
    fun newInstance(index: Int): BoardCoreFragment {
        val fragment = BoardCoreFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        fragment.arguments = bundle
        return fragment
    }

    override fun initLayout(): Int = R.layout.fragment_core_board

    override fun afterInjectView(savedInstanceState: Bundle?) {
        initTopView()
        requireView().findViewById<TextView>(R.id.topView).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.Accent))
        requireView().findViewById<RelativeLayout>(R.id.abTitleLayout).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.Accent))
        requireView().findViewById<TextView>(R.id.abTitleTV).text = "看板"
        requireView().findViewById<TextView>(R.id.abTitleTV).setTextColor(ContextCompat.getColor(activity!!, R.color.white))
        requireView().findViewById<TextView>(R.id.abActionIBtn).text = "刷新"
        requireView().findViewById<TextView>(R.id.abActionIBtn).setTextColor(ContextCompat.getColor(activity!!, R.color.white))
        requireView().findViewById<TextView>(R.id.abActionIBtn).visibility = View.VISIBLE

        // The status must be applied before the request so the right panel shows while the board
        // loads.
        initView(mApplication.status)
        // Attaching first lets the presenter call back into loadData for the getBoard reply.
        presenter.attachView(this)
        presenter.getBoard(userId())

        // Refresh button reloads the enterprise and Huawei collaboration counts
        requireView().findViewById<TextView>(R.id.abActionIBtn).setOnClickListener {
            // The refresh passes 1 where the first load in loadData(BoardData) passes 0.
            presenter.getEnterprise(userId(), 1)
            presenter.getBoardHw()
        }
    }

    override fun lazyLoad() {
    }

    /**
     * Status 1 shows the pager, and 0, 2 and 3 show the status panel with their own icon and
     * texts. Any other value leaves visibility unchanged.
     */
    fun initView(status: Int) {
        when (status) {
            1 -> {
                requireView().findViewById<LinearLayout>(R.id.layout_status).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.layout_page).visibility = View.VISIBLE
            }
            0 -> {
                requireView().findViewById<LinearLayout>(R.id.layout_page).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.layout_status).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.ic_status_yes)
                requireView().findViewById<TextView>(R.id.tv_status).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_status).text = "企业审核中…"
                requireView().findViewById<TextView>(R.id.tv_wait).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_wait).text = "请耐心等待"
            }
            2 -> {
                requireView().findViewById<LinearLayout>(R.id.layout_page).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.layout_status).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.ic_status_no)
                requireView().findViewById<TextView>(R.id.tv_status).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_status).text = "审核未通过"
                requireView().findViewById<TextView>(R.id.tv_wait).visibility = View.GONE
            }
            3 -> {
                requireView().findViewById<LinearLayout>(R.id.layout_page).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.layout_status).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.ic_status_computer)
                requireView().findViewById<TextView>(R.id.tv_status).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_wait).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_wait).text = "企业尚未完成初始化设置，请在电脑端操作"
            }
        }
    }

    override fun loadData(data: BoardData) {
        // Without board access the status panel is swapped in with the settings icon and only the
        // wait text. The pages below are still built from the menu list.
        if (!data.board) {
            requireView().findViewById<LinearLayout>(R.id.layout_page).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_status).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_status).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_wait).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_wait).text = "您的账号没有权限访问"
            requireView().findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.ic_status_set)
        }

        val appMenuList = data.appMenuList

        // Both lists are cleared before refilling, so a repeated reply replaces the tabs instead
        // of appending to them.
        tableList.clear()
        fragments.clear()
        tableList.addAll(appMenuList)

        // Each page gets its position and menu title. For example, three menu entries give pages
        // 0, 1 and 2, titled in menu order.
        for (i in 0 until appMenuList.size) {
            fragments.add(i, BoardCorePageFragment().newInstance(i, appMenuList[i]))
        }

        // Keeps up to five pages on either side of the current one alive, so pages are not torn
        // down as the user swipes.
        requireView().findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = 5
        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = TabAdapter(childFragmentManager)
        // setupWithViewPager creates one tab per adapter page, titled by getPageTitle. initTabView
        // relies on those tabs already existing.
        requireView().findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.view_pager))
        initTabView()
        // The counts are asked for once the pages exist.
        presenter.getEnterprise(userId(), 0)
        presenter.getBoardHw()

    }

    /**
     * Core board data is forwarded through the default EventBus as a sticky event, so a page that
     * registers later still receives the latest counts.
     */
    override fun loadData(data: BoardCoreData) {
        EventBus.getDefault().postSticky(BoardCoreEvent(data))
    }

    /**
     * Follows the same sticky pattern as the core data. A newer post of the same event class
     * replaces the retained one.
     */
    override fun loadData(data: BoardHwData) {
        EventBus.getDefault().postSticky(BoardHwEvent(data))
    }

    /**
     * Inner, so it reads the fragment's current lists. getCount and getPageTitle assume both lists
     * have the same length.
     */
    inner class TabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): String {
            return tableList[position]
        }
    }

    /**
     * Replaces each tab's view with the item_tab layout. The first tab starts selected at 19sp,
     * while later selections use 21sp and deselections use 14sp.
     */
    private fun initTabView() {
        for (i in 0 until  tableList.size) {
            val tab = requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(i)
            // getTabAt returns null for an index without a tab, so this assumes there is one tab
            // per title.
            tab!!.setCustomView(R.layout.item_tab)
            holder = ViewHolder(tab.customView!!)
            holder.mTabName.text = tableList[i]
            if (i == 0) {
                holder.mTabName.isSelected = true
                holder.mTabName.textSize = 19f
            }
        }
        // Each call adds another listener, so a repeated loadData stacks listeners on the same
        // TabLayout.
        requireView().findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                holder = ViewHolder(tab.customView!!)
                holder.mTabName.isSelected = true
                holder.mTabName.textSize = 21f
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                holder = ViewHolder(tab.customView!!)
                holder.mTabName.isSelected = false
                holder.mTabName.textSize = 14f
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Wraps the tv_name text of a tab's custom view.
     */
    inner class ViewHolder(tabView: View) {
        var mTabName: TextView = tabView.findViewById(R.id.tv_name)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops presenter replies that arrive after destruction from reaching this
        // fragment.
        presenter.detachView()
        // The counts stay with this board, so the next one starts without them.
        EventBus.getDefault().removeStickyEvent(BoardCoreEvent::class.java)
        EventBus.getDefault().removeStickyEvent(BoardHwEvent::class.java)
    }


}
