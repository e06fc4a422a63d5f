/*
 * Renders NoticeForSelectDataBean notices as rows with a title, creation time, HTML-formatted body
 * and a read-state label. getViewHolder supplies the holder, initView caches the four views from
 * the row, and setData fills them for the given position, choosing the label's text and colour
 * from readStatus. Every lateinit field in the holder must be set by initView before setData reads
 * it.
 */
package com.prilera.lxy.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.Html
import android.view.View
import android.widget.TextView

import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.lxy.R
import com.prilera.lxy.model.NoticeForSelectDataBean

class NoticeForSelectAdapter(context: Context, data: MutableList<NoticeForSelectDataBean>, layoutId: Int) : NArrayListAdapter<NoticeForSelectDataBean>(context, data, layoutId) {
    class ViewHolder : NArrayListAdapter.BaseViewHolder() {
        lateinit var tittle: TextView
        lateinit var date: TextView
        lateinit var notice: TextView
        lateinit var btn: TextView
    }

    override fun initView(viewHolder: NArrayListAdapter.BaseViewHolder, convertView: View, position: Int) {
        viewHolder as ViewHolder

        viewHolder.tittle = convertView.findViewById(R.id.tv_tittle)
        viewHolder.date = convertView.findViewById(R.id.tv_date)
        viewHolder.notice = convertView.findViewById(R.id.tv_notice)
        viewHolder.btn = convertView.findViewById(R.id.tv_btn)
    }

    /**
     * The label strings are set directly rather than from resources, so the lint warning is
     * suppressed.
     */
    @SuppressLint("SetTextI18n")
    override fun setData(viewHolder: NArrayListAdapter.BaseViewHolder, convertView: View, position: Int) {
        if (mData != null && mData.isNotEmpty()) {
            viewHolder as ViewHolder

            mData[position].let {
                viewHolder.tittle.text = it.title
                viewHolder.date.text = it.createTime
                // The content is parsed as HTML, so markup in it is rendered as styled text rather
                // than shown literally.
                viewHolder.notice.text = Html.fromHtml(it.content)
                // Only "0" (red label) and "1" (grey51 label) are matched; with any other value,
                // such as null or "2", the label keeps its earlier text and colour.
                when (it.readStatus) {
                    "0" -> {
                        viewHolder.btn.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                        viewHolder.btn.text = "未读"
                    }
                    "1" -> {
                        viewHolder.btn.setTextColor(ContextCompat.getColor(mContext, R.color.grey51))
                        viewHolder.btn.text = "已读"
                    }
                }
            }
        }
    }

    override fun getViewHolder(): NArrayListAdapter.BaseViewHolder {
        return ViewHolder()
    }
}
