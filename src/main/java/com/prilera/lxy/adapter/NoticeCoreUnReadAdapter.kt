/*
 * Shows NotReadBean items as one-TextView rows in three steps: getViewHolder creates the holder,
 * initView stores the row's tv_name view in it, and setData copies the item name at the given
 * position into that view.
 */
package com.prilera.lxy.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.lxy.R
import com.prilera.lxy.model.NotReadBean

class NoticeCoreUnReadAdapter(context: Context, data: MutableList<NotReadBean>, layoutId: Int) : NArrayListAdapter<NotReadBean>(context, data, layoutId) {
    class ViewHolder: NArrayListAdapter.BaseViewHolder() {
        lateinit var name: TextView
    }

    /**
     * A holder of any other type fails this cast with ClassCastException.
     */
    override fun initView(viewHolder: NArrayListAdapter.BaseViewHolder, convertView: View, position: Int) {
        viewHolder as ViewHolder
        viewHolder.name = convertView.findViewById(R.id.tv_name)
    }

    /**
     * Reading the lateinit name before initView assigned it throws; an empty list leaves the row
     * unbound.
     */
    override fun setData(viewHolder: NArrayListAdapter.BaseViewHolder, convertView: View, position: Int) {
        if (mData != null && mData.isNotEmpty()) {
            viewHolder as ViewHolder

            mData[position].let {
                viewHolder.name.text = it.name
            }
        }
    }

    override fun getViewHolder(): NArrayListAdapter.BaseViewHolder {
        return ViewHolder()
    }
}
