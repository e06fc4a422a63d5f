/*
 * Shows one supplier dashboard page: the "name" argument picks a header layout and a one-item
 * list, and sticky BoardSupplierEvent messages fill that header's counters. newInstance packs the
 * index and name into the arguments, and afterInjectView reads the name back, builds the header
 * and list, and registers for events. Event then uses the same name to choose which counter views
 * to write. onDestroyView unregisters, so counts only reach a fragment whose view exists.
 */
package com.prilera.lxy.ui.board.supplier

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ListView
import android.widget.TextView

import com.prilera.lxy.BaseFragment
import com.prilera.lxy.R
import com.prilera.lxy.adapter.BoardListAdapter
import com.prilera.lxy.common.event.BoardSupplierEvent
import com.prilera.lxy.ui.MainActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BoardSupplierPageFragment : BaseFragment<MainActivity,BoardSupplierPageFragment>() {
    /**
     * Empty until afterInjectView sets it, and Event switches on it afterwards, so it must match
     * one of the header cases for any counters to update.
     */
    var name = ""
    /**
     * A member rather than a factory, so it needs an existing instance; it puts the name under the
     * "name" key that afterInjectView reads back.
     */
    fun newInstance(index:Int,name:String): BoardSupplierPageFragment {
        val fragment = BoardSupplierPageFragment()
        val bundle = Bundle()
        bundle.putInt(getINDEX(), index)
        bundle.putString("name",name)
        fragment.arguments = bundle
        return fragment
    }
    override fun initLayout(): Int = R.layout.fragment_board_page

    override fun afterInjectView(savedInstanceState: Bundle?) {
       name = arguments!!.getString("name")
        // Any name outside the four known pages gets the common header, which Event never writes
        // to.
        val headerView = when (name) {
            "发票管理" -> LayoutInflater.from(activity).inflate(R.layout.layout_supplier_board_bill, null, false)
            "入库单" -> LayoutInflater.from(activity).inflate(R.layout.layout_supplier_board_store, null, false)
            "采购对账单" -> LayoutInflater.from(activity).inflate(R.layout.layout_supplier_board_purchase, null, false)
            "销售订单" -> LayoutInflater.from(activity).inflate(R.layout.layout_supplier_board_order, null, false)
            else -> LayoutInflater.from(activity).inflate(R.layout.layout_board_common, null, false)
        }
        // The header must be added before the adapter is set, since the counter views
        // looked up in Event live inside this header.
        view!!.findViewById<ListView>(R.id.listView).addHeaderView(headerView)
        // The list always holds exactly one row; the sales-order page shows a closing text row,
        // and every other page shows an empty-string row.
        val data = when (name) {
            "发票管理","采购对账单", "入库单" -> mutableListOf("")
            "销售订单" -> mutableListOf("到底啦")
            else -> mutableListOf("")

        }
        val mListAdapter = BoardListAdapter(activity!!, data, R.layout.item_board_common)
        view!!.findViewById<ListView>(R.id.listView).adapter = mListAdapter
        // Registered once the header is in place, since the latest sticky counts arrive at once,
        // and unregistered when the view goes.
        registerEventBus(this)
    }
    override fun lazyLoad() {
    }
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun Event(messageEvent: BoardSupplierEvent) {
        val data = messageEvent.message
        when(name){
            "发票管理"->{
                view!!.findViewById<TextView>(R.id.tv_dkhshfp).text = data.reviewInvoiceCount.toString()
                view!!.findViewById<TextView>(R.id.tv_dys).text = data.acceptanceInvoiceCount.toString()
            }
            "入库单"->{
                view!!.findViewById<TextView>(R.id.tv_ywt).text = data.unusualStorageCount.toString()
            }
            "销售订单"->{
                view!!.findViewById<TextView>(R.id.tv_newc).text = data.overdueCount.toString()
                view!!.findViewById<TextView>(R.id.tv_xdwjh).text = data.undeliveredCount.toString()
                view!!.findViewById<TextView>(R.id.tv_new).text = data.newCount.toString()
                view!!.findViewById<TextView>(R.id.tv_xg).text = data.modifiedCount.toString()
                view!!.findViewById<TextView>(R.id.tv_qxqr).text = data.confirmCount.toString()
                view!!.findViewById<TextView>(R.id.tv_dsh).text = data.reviewCount.toString()
                view!!.findViewById<TextView>(R.id.tv_yqr).text = data.approvedCount.toString()
                view!!.findViewById<TextView>(R.id.tv_zt).text = data.transitCount.toString()
                view!!.findViewById<TextView>(R.id.tv_qx).text = data.cancelledCount.toString()
                view!!.findViewById<TextView>(R.id.tv_gq).text = data.expiredCount.toString()
                view!!.findViewById<TextView>(R.id.tv_kh).text = data.erpChangeCount.toString()


            }
            "采购对账单"->{
                view!!.findViewById<TextView>(R.id.tv_dtj).text = data.toSubmitPurchaseCount.toString()
                view!!.findViewById<TextView>(R.id.tv_dkhshzd).text = data.reviewPurchaseCount.toString()
            }
        }
    }
    /**
     * Paired with registerEventBus in afterInjectView, so no event arrives once view has gone,
     * where view!! in Event would throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus(this)
    }
}
