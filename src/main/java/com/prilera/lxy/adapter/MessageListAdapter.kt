/*
 * Lists message types by name with their unread counts. setData fills both views of each row from
 * the MessageData at that position.
 */
package com.prilera.lxy.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.lxy.R
import com.prilera.lxy.model.MessageData

/**
 * One row per message type with its unread count; the count is hidden when it is 0.
 */
class MessageListAdapter(context: Context, data: MutableList<MessageData>, layoutId: Int) : NArrayListAdapter<MessageData>(context, data, layoutId) {
    class ViewHolder : NArrayListAdapter.BaseViewHolder() {
        lateinit var name: TextView
        lateinit var count: TextView
    }

    override fun initView(viewHolder: NArrayListAdapter.BaseViewHolder, convertView: View, position: Int) {
        viewHolder as ViewHolder
        viewHolder.name = convertView.findViewById(R.id.tv_name)
        viewHolder.count = convertView.findViewById(R.id.tv_count)
    }

    override fun setData(viewHolder: NArrayListAdapter.BaseViewHolder, convertView: View, position: Int) {
        if (mData != null && mData.isNotEmpty()) {
            viewHolder as ViewHolder

            mData[position].let {
                viewHolder.name.text = it.typeName
                // toString is needed because an Int passed to setText would be read as a string
                // resource id.
                viewHolder.count.text = it.unreadCount.toString()
                // For example, a count of 3 shows "3". Only 0 hides the badge; any other value,
                // negatives included, shows it.
                viewHolder.count.visibility = if (it.unreadCount == 0) View.GONE else View.VISIBLE
            }
        }
    }

    override fun getViewHolder(): NArrayListAdapter.BaseViewHolder {
        return ViewHolder()
    }
}
