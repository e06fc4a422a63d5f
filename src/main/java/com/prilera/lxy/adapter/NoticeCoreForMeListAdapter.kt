/*
 * Binds each NoticeForMeDataBean to a row with its title, creation time, content parsed from HTML
 * and an unread counter. initView looks up the four views once per holder, and setData refills
 * them for each position.
 */
package com.prilera.lxy.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.view.View
import android.widget.TextView

import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.lxy.R
import com.prilera.lxy.model.NoticeForMeDataBean

/**
 * Lists the notices sent to me with title, date, HTML content and how many have not read them.
 */
class NoticeCoreForMeListAdapter(context: Context, data: MutableList<NoticeForMeDataBean>, layoutId: Int) : NArrayListAdapter<NoticeForMeDataBean>(context, data, layoutId) {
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
     * Silences the lint warning about text built in code, which the counter below raises.
     */
    @SuppressLint("SetTextI18n")
    override fun setData(viewHolder: NArrayListAdapter.BaseViewHolder, convertView: View, position: Int) {
        if (mData != null && mData.isNotEmpty()) {
            viewHolder as ViewHolder

            mData[position].let {
                viewHolder.tittle.text = it.title
                viewHolder.date.text = it.createTime
                // fromHtml turns the stored markup into styled spans, so the content shows
                // formatted rather than as raw tags.
                viewHolder.notice.text = Html.fromHtml(it.content)
                // For example, notReadNum 5 gives "未读 5".
                viewHolder.btn.text = "未读 ${it.notReadNum}"
            }
        }
    }

    override fun getViewHolder(): NArrayListAdapter.BaseViewHolder {
        return ViewHolder()
    }
}
