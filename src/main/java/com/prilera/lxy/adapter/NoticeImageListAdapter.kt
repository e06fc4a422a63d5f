/*
 * Shows NoticeDetailImage items as rows holding one ImageView. getViewHolder creates the holder,
 * initView finds iv_image in the row, and setData hands the item's uri to Glide, which loads the
 * picture into that view.
 */
package com.prilera.lxy.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.lxy.R
import com.prilera.lxy.model.NoticeDetailImage

class NoticeImageListAdapter(context: Context, data: MutableList<NoticeDetailImage>, layoutId: Int) : NArrayListAdapter<NoticeDetailImage>(context, data, layoutId) {
    class ViewHolder: NArrayListAdapter.BaseViewHolder() {
        lateinit var image: ImageView
    }

    override fun initView(viewHolder: NArrayListAdapter.BaseViewHolder, convertView: View, position: Int) {
        viewHolder as ViewHolder

        // Must run before setData, which reads this lateinit field.
        viewHolder.image = convertView.findViewById(R.id.iv_image)
    }

    override fun setData(viewHolder: NArrayListAdapter.BaseViewHolder, convertView: View, position: Int) {
        if (mData != null && mData.isNotEmpty()) {
            viewHolder as ViewHolder

            // Glide loads the image asynchronously and is bound to mContext; an empty list skips
            // the load, so the view keeps any earlier image.
            mData[position].let {
                Glide.with(mContext)
                        .load(it.uri)
                        .into(viewHolder.image)

            }
        }
    }

    override fun getViewHolder(): NArrayListAdapter.BaseViewHolder {
        return ViewHolder()
    }
}
