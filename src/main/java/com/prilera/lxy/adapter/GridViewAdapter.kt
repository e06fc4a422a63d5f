package com.prilera.lxy.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.lxy.R
import com.prilera.lxy.ui.notice.NoticeSendActivity

/**
 * Picture grid of the notice form: the "000000" entry is the add cell, every other entry is a
 * picture url with a delete button that hands the entry back to the activity.
 */
class GridViewAdapter(private val activity: NoticeSendActivity, data: MutableList<String>) : NArrayListAdapter<String>(activity, data, R.layout.item_grid_image) {
    class ViewHolder : NArrayListAdapter.BaseViewHolder() {
        lateinit var image: ImageView
        lateinit var delete: ImageView
    }

    override fun initView(viewHolder: NArrayListAdapter.BaseViewHolder, convertView: View, position: Int) {
        viewHolder as ViewHolder
        viewHolder.image = convertView.findViewById(R.id.iv_image)
        viewHolder.delete = convertView.findViewById(R.id.iv_delete)
    }

    override fun setData(viewHolder: NArrayListAdapter.BaseViewHolder, convertView: View, position: Int) {
        if (mData != null && mData.isNotEmpty()) {
            viewHolder as ViewHolder

            // The add cell is matched by exact string equality. It gets the launcher icon and no
            // delete button.
            mData[position].let { image ->
                if ("000000" == image) {
                    // Drops any picture load still bound to this reused cell.
                    Glide.with(mContext).clear(viewHolder.image)
                    viewHolder.image.setImageResource(R.mipmap.ic_launcher)
                    viewHolder.delete.visibility = View.GONE
                    // Clears the listener so that a recycled cell that showed a picture cannot
                    // delete anything from the add cell.
                    viewHolder.delete.setOnClickListener(null)
                } else {
                    // Glide binds the load to the view, so a newer load into a recycled cell
                    // replaces the older one.
                    Glide.with(mContext)
                            .load(image)
                            .into(viewHolder.image)
                    viewHolder.delete.visibility = View.VISIBLE
                    // The url and the position at bind time are handed to
                    // NoticeSendActivity.delete.
                    viewHolder.delete.setOnClickListener { activity.delete(image, position) }
                }
            }
        }
    }

    override fun getViewHolder(): NArrayListAdapter.BaseViewHolder {
        return ViewHolder()
    }
}
