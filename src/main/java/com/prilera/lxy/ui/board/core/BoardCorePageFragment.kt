/*
 * Shows one page of a board as a list whose header layout is picked by the page's "name" argument,
 * and fills that header's counters from sticky EventBus events. newInstance packs the index and
 * name into the arguments, and afterInjectView reads the name, inflates the matching header, sets
 * a one-row adapter and only then registers for events. Both Event handlers branch on the same
 * name to decide which TextViews to write, and onDestroyView unregisters.
 */
package com.prilera.lxy.ui.board.core

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ListView
import android.widget.TextView
import com.prilera.lxy.BaseFragment
import com.prilera.lxy.R
import com.prilera.lxy.adapter.BoardListAdapter
import com.prilera.lxy.common.event.BoardCoreEvent
import com.prilera.lxy.common.event.BoardHwEvent
import com.prilera.lxy.ui.MainActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BoardCorePageFragment : BaseFragment<MainActivity, BoardCorePageFragment>() {

    /**
     * Stays empty until afterInjectView reads it; the handlers only see it after that, because
     * registration comes after the read.
     */
    var name: String = ""

    /**
     * Builds a new fragment and leaves the receiver untouched; the "name" key written here is the
     * one afterInjectView requires.
     */
    fun newInstance(index: Int, name: String): BoardCorePageFragment {
        val fragment = BoardCorePageFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        bundle.putString("name", name)
        fragment.arguments = bundle
        return fragment
    }

    override fun initLayout(): Int {
        return R.layout.fragment_board_page
    }


    override fun afterInjectView(savedInstanceState: Bundle?) {
        // Both `!!` throw if the fragment was created without a "name" argument, so pages must be
        // built through newInstance or with an equivalent Bundle.
        name = arguments!!.getString("name")!!
        // Exact string match; for example "入库单" inflates layout_core_board_store, and any name not
        // listed falls back to layout_board_common.
        val headerView = when (name) {
            "入库单" ->
                LayoutInflater.from(activity).inflate(R.layout.layout_core_board_store, null, false)
            "华为协同" ->
                LayoutInflater.from(activity).inflate(R.layout.layout_core_board_hw, null, false)
            "发票管理" ->
                LayoutInflater.from(activity).inflate(R.layout.layout_core_board_bill, null, false)
            "供应商审批" ->
                LayoutInflater.from(activity).inflate(R.layout.layout_core_board_supplier, null, false)
            "采购订单" ->
                LayoutInflater.from(activity).inflate(R.layout.layout_core_board_order, null, false)
            "采购对账单" ->
                LayoutInflater.from(activity).inflate(R.layout.layout_core_board_purchase, null, false)
            else ->
                LayoutInflater.from(activity).inflate(R.layout.layout_board_common, null, false)
        }
        val listView = view!!.findViewById<ListView>(R.id.listView)
        listView.addHeaderView(headerView)
        // Every page gets exactly one row under the header: "到底啦" for "采购订单", an empty string
        // otherwise.
        val list = when (name) {
            "采购订单" -> mutableListOf("到底啦")
            else -> mutableListOf("")
        }

        // activity!! requires the fragment to be attached when the view is set up.
        val adapter = BoardListAdapter(activity!!, list, R.layout.item_board_common)
        view!!.findViewById<ListView>(R.id.listView).adapter = adapter
        // Registered once the header is in place, since the latest sticky counts arrive at once.
        registerEventBus(this)

    }

    override fun lazyLoad() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun Event(messageEvent: BoardCoreEvent) {
        val data = messageEvent.message
        // Names with no branch here, such as "华为协同" or the common layout, ignore this event. A
        // looked-up id that is not found yields null and the text assignment throws, so each
        // branch must stay in step with the header chosen for that name.
        when (name) {
            "采购订单" -> {
                view!!.findViewById<TextView>(R.id.tv_dshdd).text = data.reviewCount.toString()
                view!!.findViewById<TextView>(R.id.tv_xg).text = data.modifiedCount.toString()
                view!!.findViewById<TextView>(R.id.tv_yfs).text = data.newCount.toString()
                view!!.findViewById<TextView>(R.id.tv_qxqr).text = data.confirmCount.toString()
                view!!.findViewById<TextView>(R.id.tv_yqr).text = data.approvedCount.toString()
                view!!.findViewById<TextView>(R.id.tv_zt).text = data.transitCount.toString()
                view!!.findViewById<TextView>(R.id.tv_qx).text = data.cancelledCount.toString()
                view!!.findViewById<TextView>(R.id.tv_dshc).text = data.overdueReviewCount.toString()
                view!!.findViewById<TextView>(R.id.tv_xdwjh).text = data.undeliveredCount.toString()
                view!!.findViewById<TextView>(R.id.tv_gq).text = data.expiredCount.toString()
                view!!.findViewById<TextView>(R.id.tv_erp).text = data.erpChangeCount.toString()
            }
            "发票管理" -> {
                view!!.findViewById<TextView>(R.id.tv_dshfp).text = data.reviewInvoiceCount.toString()
            }
            "入库单" -> {
                view!!.findViewById<TextView>(R.id.tv_ywt).text = data.unusualStorageCount.toString()
            }
            "供应商审批" -> {
                view!!.findViewById<TextView>(R.id.tv_dsp).text = data.reviewSupplierCount.toString()
            }
            "采购对账单" -> {
                view!!.findViewById<TextView>(R.id.tv_dshzd).text = data.reviewPurchaseCount.toString()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun Event(messageEvent: BoardHwEvent) {
        val data = messageEvent.message
        // Only the "华为协同" page reacts to this event; every other page drops it.
        when (name) {
            "华为协同" -> {
                view!!.findViewById<TextView>(R.id.tv_new).text = data.newOrderQuantity.toString()
                view!!.findViewById<TextView>(R.id.tv_ddjq).text = data.deliveryTimeChangedOrderQuantity.toString()
                view!!.findViewById<TextView>(R.id.tv_nrbg).text = data.changedOrderQuantity.toString()
                view!!.findViewById<TextView>(R.id.tv_ddqx).text = data.cancelOrderQuantity.toString()
            }
        }
    }

    /**
     * This is paired with registerEventBus in afterInjectView, so events stop once the page's view
     * is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus(this)
    }

}
