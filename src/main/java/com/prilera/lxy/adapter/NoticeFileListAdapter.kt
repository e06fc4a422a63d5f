/*
 * Lists NoticeDetailFile entries as rows with two TextViews. getViewHolder makes the holder,
 * initView finds tv_name and tv_size in the inflated row and keeps them, and setData copies fields
 * of the entry at the given position into both.
 */
package com.prilera.lxy.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.lxy.R
import com.prilera.lxy.model.NoticeDetailFile

class NoticeFileListAdapter(context: Context, data: List<NoticeDetailFile>, layoutId: Int) : NArrayListAdapter<NoticeDetailFile>(context, data, layoutId) {
    class ViewHolder: NArrayListAdapter.BaseViewHolder() {
        lateinit var name: TextView
        lateinit var size: TextView
    }

    /**
     * Both lookups must succeed before setData runs, since both fields are lateinit.
     */
    override fun initView(viewHolder: NArrayListAdapter.BaseViewHolder, convertView: View, position: Int) {
        viewHolder as ViewHolder

        viewHolder.name = convertView.findViewById(R.id.tv_name)
        viewHolder.size = convertView.findViewById(R.id.tv_size)
    }

    /**
     * An empty list skips binding, so the row keeps whatever text its views already held.
     */
    override fun setData(viewHolder: NArrayListAdapter.BaseViewHolder, convertView: View, position: Int) {
        if (mData != null && !mData.isEmpty()) {
            viewHolder as ViewHolder

            mData[position].let {
                viewHolder.name.text = it.name
                // The tv_size view receives the entry's updateTime field.
                viewHolder.size.text = it.updateTime
            }
        }
    }

    override fun getViewHolder(): NArrayListAdapter.BaseViewHolder {
        return ViewHolder()
    }
}
