/*
 * Shows a supplier board as either a status panel or a tab strip with one pager page per menu
 * entry. afterInjectView styles the title bar, picks a panel from the application status, attaches
 * the presenter and asks for the board. The presenter answers through the two loadData overloads,
 * which rebuild tabs and pages and then pass supplier data to the pages as a sticky event.
 * tableList and fragments are shared by TabAdapter and initTabView and must be filled before the
 * adapter is set. onDestroy detaches the presenter and drops the sticky event.
 */
package com.prilera.lxy.ui.board.supplier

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
import com.prilera.lxy.common.event.BoardSupplierEvent
import com.prilera.lxy.model.BoardData
import com.prilera.lxy.model.BoardSupplierData
import com.prilera.lxy.presenter.BoardSupplierPresenter
import com.prilera.lxy.ui.MainActivity
import com.prilera.lxy.view.BoardSupplierView

import org.greenrobot.eventbus.EventBus

class BoardSupplierFragment : BaseFragment<MainActivity, BoardSupplierFragment>(), BoardSupplierView {

    /**
     * Tab titles from appMenuList; index i here is the title of fragments[i] and of pager page i.
     */
    private val tableList = ArrayList<String>()
    /**
     * TabAdapter serves pages straight from this list, so it must be filled before the adapter is
     * assigned.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Reassigned for every tab view touched, so it only ever wraps the last tab handled.
     */
    private lateinit var holder: ViewHolder
    /**
     * Created with the fragment, attached in afterInjectView and detached in onDestroy.
     */
    private val presenter = BoardSupplierPresenter()

    /**
     * Builds a separate fragment with index stored under INDEX in its arguments; the instance it
     * is called on is left unchanged.
     */
    fun newInstance(index: Int): BoardSupplierFragment {
        val fragment = BoardSupplierFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        fragment.arguments = bundle
        return fragment
    }

    override fun initLayout(): Int {
        return R.layout.fragment_supplier_board
    }

    /**
     * Empty; all loading starts from afterInjectView instead.
     */
    override fun lazyLoad() {

    }

    override fun afterInjectView(savedInstanceState: Bundle?) {
        this.initTopView()
        // The view!! and activity!! assertions rely on the layout being inflated and the fragment
        // attached when this runs.
        view!!.findViewById<TextView>(R.id.topView).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.Accent))
        view!!.findViewById<RelativeLayout>(R.id.abTitleLayout).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.Accent))
        view!!.findViewById<TextView>(R.id.abTitleTV).text = "看板"
        view!!.findViewById<TextView>(R.id.abTitleTV).setTextColor(ContextCompat.getColor(activity!!, R.color.white))
        view!!.findViewById<TextView>(R.id.abActionIBtn).text = "刷新"
        view!!.findViewById<TextView>(R.id.abActionIBtn).setTextColor(ContextCompat.getColor(activity!!, R.color.white))
        view!!.findViewById<TextView>(R.id.abActionIBtn).visibility = View.VISIBLE

        // mApplication.status picks which panel is visible, as traced in initView.
        initView(mApplication.status)

        presenter.attachView(this)
        // The board request builds the tabs. Then loadData(BoardData) asks for the supplier data
        // (flag 0), which loadData(BoardSupplierData) posts to the pages.
        presenter.getBoard(userId())

        // Refresh only asks for supplier data again, with flag 1; tabs and pages are not rebuilt,
        // and the answer reaches them through loadData(BoardSupplierData).
        view!!.findViewById<TextView>(R.id.abActionIBtn).setOnClickListener {
            presenter.getSupplier(userId(), 1)
        }
    }

    // Shows the board pages for status 1, otherwise a status screen for the company's state
    fun initView(status: Int) {
        // A status outside 0 to 3 matches no branch, so both layouts keep their inflated
        // visibility.
        when (status) {
            0, 2, 3 -> {
                view!!.findViewById<LinearLayout>(R.id.layout_page).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.layout_status).visibility = View.VISIBLE
                when (status) {
                    0 -> {
                        view!!.findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.ic_status_yes)
                        view!!.findViewById<TextView>(R.id.tv_status).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_status).text = "企业审核中…"
                        view!!.findViewById<TextView>(R.id.tv_wait).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_wait).text = "请耐心等待"
                    }
                    // tv_wait is hidden here, so only the image and tv_status show.
                    2 -> {
                        view!!.findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.ic_status_no)
                        view!!.findViewById<TextView>(R.id.tv_status).text = "审核未通过"
                        view!!.findViewById<TextView>(R.id.tv_status).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_wait).visibility = View.GONE
                    }
                    // tv_status is hidden, leaving the image and the tv_wait text.
                    3 -> {
                        view!!.findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.ic_status_computer)
                        view!!.findViewById<TextView>(R.id.tv_status).visibility = View.GONE
                        view!!.findViewById<TextView>(R.id.tv_wait).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_wait).text = "企业尚未完成初始化设置，请在电脑端操作"
                    }
                }
            }
            1 -> {
                view!!.findViewById<LinearLayout>(R.id.layout_status).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.layout_page).visibility = View.VISIBLE
            }
        }
    }

    override fun loadData(data: BoardData) {
        // With board false the status panel shows the access message, but execution goes on to
        // build the tabs and request supplier data.
        if (!data.board) {
            view!!.findViewById<LinearLayout>(R.id.layout_page).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.layout_status).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_status).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_wait).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_wait).text = "您的账号没有权限访问"
            view!!.findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.ic_status_set)
        }
        val list = data.appMenuList
        // Both lists are cleared before refilling so titles and pages stay aligned; for example,
        // three menu entries give pages 0, 1 and 2 with matching titles.
        tableList.clear()
        fragments.clear()
        tableList.addAll(list)
        for (position in tableList.indices) {
            fragments.add(position, BoardSupplierPageFragment().newInstance(position, tableList[position]))
        }
        // Keeps four pages on each side of the current one alive, so with five or fewer tabs no
        // page is destroyed while swiping.
        view!!.findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = 4
        view!!.findViewById<ViewPager>(R.id.view_pager).adapter = TabAdapter(childFragmentManager)
        // setupWithViewPager makes one tab per adapter page using getPageTitle, so the tabs exist
        // before initTabView reads them.
        view!!.findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(view!!.findViewById(R.id.view_pager))
        initTabView()
        // Asked for once the pages exist.
        presenter.getSupplier(userId(), 0)
    }

    /**
     * Supplier data goes out as a sticky EventBus event rather than to a page directly, so every
     * page subscribed to BoardSupplierEvent gets it, also one that registers later.
     */
    override fun loadData(data: BoardSupplierData) {
        EventBus.getDefault().postSticky(BoardSupplierEvent(data))
    }

    /**
     * tab!! depends on setupWithViewPager having created one tab per title. The first tab starts
     * selected at 19sp, and the listener swaps size and selected state between 19sp and 14sp as
     * the selection moves.
     */
    private fun initTabView() {
        for (i in tableList.indices) {
            val tab = view!!.findViewById<TabLayout>(R.id.tab_layout).getTabAt(i)
            tab!!.setCustomView(R.layout.item_tab)
            holder = ViewHolder(tab.customView!!)
            holder.mTabName.text = tableList[i]
            if (i == 0) {
                holder.mTabName.isSelected = true
                holder.mTabName.textSize = 19f
            }
        }
        // Each call adds a further listener to the same TabLayout.
        view!!.findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // customView was set to item_tab in initTabView, which is what the !! here relies
                // on.
                holder = ViewHolder(tab.customView!!)
                holder.mTabName.isSelected = false
                holder.mTabName.textSize = 14f
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                holder = ViewHolder(tab.customView!!)
                holder.mTabName.isSelected = true
                holder.mTabName.textSize = 19f
            }
        })
    }

    /**
     * Wraps the tv_name text of an item_tab custom tab view.
     */
    inner class ViewHolder(tabView: View) {
        var mTabName: TextView = tabView.findViewById(R.id.tv_name)
    }

    /**
     * Uses childFragmentManager, so the pages are nested inside this fragment's own fragment
     * manager.
     */
    inner class TabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * Page titles come from tableList, which is what the tabs show before initTabView replaces
         * them with custom views.
         */
        override fun getPageTitle(position: Int): String {
            return tableList[position]
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        // The counts stay with this board, so the next one starts without them.
        EventBus.getDefault().removeStickyEvent(BoardSupplierEvent::class.java)
    }
}
