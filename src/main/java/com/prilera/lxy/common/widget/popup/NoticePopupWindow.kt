/*
 * A screen-wide dropdown with three filter rows: all, read and unread. Tapping any row passes that
 * row and its displayed label to the callback, then closes the popup. The whole setup happens in
 * init, so the popup is ready once constructed.
 */
package com.prilera.lxy.common.widget.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.prilera.lxy.R

/**
 * description: 通知类型 popup
 *
 */

class NoticePopupWindow(context: Context, mCallback: NoticePopupWindowCallback) : PopupWindow(context) {

    private val tvAll: TextView
    private val tvRead: TextView
    private val tvUnRead: TextView

    private val callback: NoticePopupWindowCallback

    /**
     * WRAP_CONTENT height keeps the popup only as tall as its three rows, unlike a full-screen
     * popup.
     */
    init {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val contentView = LayoutInflater.from(context)
                .inflate(R.layout.popup_notice, null, false)
        tvAll = contentView.findViewById<TextView>(R.id.tv_all)
        tvRead = contentView.findViewById<TextView>(R.id.tv_read)
        tvUnRead = contentView.findViewById<TextView>(R.id.tv_unread)
        // The click lambdas read this field only when a row is tapped, which is after init has
        // finished.
        this.callback = mCallback
        tvAll.setOnClickListener {
            // The name sent is the row's current label text. Editing a label string in the layout
            // therefore changes the value the callback receives.
            callback.onClick(tvAll, tvAll.text.toString())
            dismiss()
        }
        tvRead.setOnClickListener {
            callback.onClick(tvRead, tvRead.text.toString())
            dismiss()
        }
        tvUnRead.setOnClickListener {
            callback.onClick(tvUnRead, tvUnRead.text.toString())
            dismiss()
        }
        this.contentView = contentView
    }

    interface NoticePopupWindowCallback {
        fun onClick(view: View, name: String)
    }
}
