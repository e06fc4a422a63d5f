/*
 * Binds a list of strings to rows that hold a tv_name text view. initView looks up the view once
 * per holder, and setData writes the string at the row's position.
 */
package com.prilera.lxy.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.lxy.R

/**
 * Shows each string as one text row of the layout passed as layoutId.
 */
class BoardListAdapter(context: Context, data: MutableList<String>, layoutId: Int) : NArrayListAdapter<String>(context, data, layoutId) {
    class ViewHolder : NArrayListAdapter.BaseViewHolder() {
        lateinit var name: TextView
    }

    override fun initView(viewHolder: NArrayListAdapter.BaseViewHolder, convertView: View, position: Int) {
        // The cast relies on the holder coming from getViewHolder below.
        viewHolder as ViewHolder
        viewHolder.name = convertView.findViewById(R.id.tv_name)
    }

    override fun setData(viewHolder: NArrayListAdapter.BaseViewHolder, convertView: View, position: Int) {
        // An empty list binds nothing.
        if (mData != null && mData.isNotEmpty()) {
            viewHolder as ViewHolder
            viewHolder.name.text = mData[position]
        }
    }

    override fun getViewHolder(): NArrayListAdapter.BaseViewHolder {
        return ViewHolder()
    }
}
