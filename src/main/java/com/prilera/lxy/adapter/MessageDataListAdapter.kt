/*
 * Renders the messages of one type and decodes each row's JSON content with one shared Gson. The
 * type given at construction picks both the content class and the source of the time. Type 7 takes
 * its time from the decoded content and fills the supplier view. Any other type takes the row's
 * createTime. The unread label depends only on the row's state.
 */
package com.prilera.lxy.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.lxy.R
import com.prilera.lxy.model.MessageHuaweiContent
import com.prilera.lxy.model.MsgContent
import com.prilera.lxy.model.MsgDataBean

/**
 * Rows of one message type. content is JSON: MessageHuaweiContent for type 7 (with supplier and
 * its own time), MsgContent otherwise. The 未读 label shows while state is 0.
 */
class MessageDataListAdapter(context: Context, data: MutableList<MsgDataBean>, layoutId: Int, private val type: Int) : NArrayListAdapter<MsgDataBean>(context, data, layoutId) {
    class ViewHolder : NArrayListAdapter.BaseViewHolder() {
        // Only the type 7 layout has tv_supplier.
        var supplier: TextView? = null
        lateinit var order: TextView
        lateinit var content: TextView
        lateinit var time: TextView
        lateinit var read: TextView
    }

    private val gson = Gson()

    override fun initView(viewHolder: NArrayListAdapter.BaseViewHolder, convertView: View, position: Int) {
        viewHolder as ViewHolder
        // findViewById returns null on layouts without tv_supplier, which is why supplier is
        // nullable.
        viewHolder.supplier = convertView.findViewById(R.id.tv_supplier)
        viewHolder.order = convertView.findViewById(R.id.tv_order)
        viewHolder.content = convertView.findViewById(R.id.tv_content)
        viewHolder.time = convertView.findViewById(R.id.tv_time)
        viewHolder.read = convertView.findViewById(R.id.tv_read)
    }

    override fun setData(viewHolder: NArrayListAdapter.BaseViewHolder, convertView: View, position: Int) {
        if (mData != null && mData.isNotEmpty()) {
            viewHolder as ViewHolder

            mData[position].let {
                if (type == 7) {
                    val content = gson.fromJson(it.content, MessageHuaweiContent::class.java)
                    // The safe call skips the supplier when the layout has none.
                    viewHolder.supplier?.text = content.supplierName
                    viewHolder.order.text = content.orderNo
                    viewHolder.content.text = content.content
                    viewHolder.time.text = content.time
                } else {
                    val content = gson.fromJson(it.content, MsgContent::class.java)
                    viewHolder.order.text = content.orderNo
                    viewHolder.content.text = content.content
                    // Other types show the row's own createTime, not a time taken from the
                    // content.
                    viewHolder.time.text = it.createTime
                }
                // Set on every bind, since a reused row may still carry the previous row's
                // visibility. For example, state 0 shows 未读, and 1 or any other value hides it.
                viewHolder.read.visibility = if (it.state == 0) View.VISIBLE else View.GONE
            }
        }
    }

    override fun getViewHolder(): NArrayListAdapter.BaseViewHolder {
        return ViewHolder()
    }
}
