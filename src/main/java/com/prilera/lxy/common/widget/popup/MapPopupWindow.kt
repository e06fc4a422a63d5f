/*
 * A full-screen picker that offers three navigation apps and a cancel row for one fixed
 * destination, given as longitude, latitude and address. A tapped app row asks MapUtils whether
 * that app is installed. If it is, MapUtils opens navigation to the destination; if not, the row
 * and a "not installed" message go to the callback. Every app row then dismisses the popup, so the
 * callback never sees a successful launch.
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
import com.prilera.lxy.common.utils.MapUtils

/**
 * description: 地址PopupWindow
 *
 */

class MapPopupWindow(private val mContext: Context, private val lng: Double, private val lat: Double, private val address: String, mCallback: MapPopupWindowCallback) : PopupWindow(mContext),
        View.OnClickListener {

    /**
     * In this class it is called only when the chosen map app is missing, with the tapped row and
     * the text to show the user.
     */
    interface MapPopupWindowCallback {
        fun onClick(view: View, message: String)
    }

    private val tvGD: TextView
    private val tvBD: TextView
    private val tvTX: TextView
    private val tvCancel: TextView

    private val callback: MapPopupWindowCallback

    /**
     * MATCH_PARENT in both directions makes the popup cover the whole screen. The non-null
     * transparent background together with outside-touchable and focusable lets the platform close
     * it on outside taps.
     */
    init {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The layout is inflated with no parent, so it takes no layout params from a root; it
        // becomes the popup's content at the end of init.
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_map, null, false)
        tvGD = contentView.findViewById<TextView>(R.id.tv_gd)
        tvBD = contentView.findViewById<TextView>(R.id.tv_bd)
        tvTX = contentView.findViewById<TextView>(R.id.tv_tx)
        tvCancel = contentView.findViewById<TextView>(R.id.tv_cancel)
        tvGD.setOnClickListener(this)
        tvBD.setOnClickListener(this)
        tvTX.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        this.callback = mCallback
        this.contentView = contentView
    }

    /**
     * Rows are matched by comparing the view against the stored references. Only the destination
     * arguments vary; the start arguments are always 0.0, 0.0 and null.
     */
    override fun onClick(v: View) {
        if (v == tvGD) {
            if (MapUtils.isGdMapInstalled()) {
                MapUtils.openGaoDeNavi(mContext, 0.0, 0.0, null, lng, lat, address)
            } else callback.onClick(tvGD, "尚未安装高德地图")
            // This runs whether or not the app was launched, so the popup closes right after the
            // callback has its notice.
            dismiss()
        } else if (v == tvBD) {
            if (MapUtils.isBaiduMapInstalled()) {
                MapUtils.openBaiDuNavi(mContext, 0.0, 0.0, null, lng, lat, address)
            } else callback.onClick(tvBD, "尚未安装百度地图")
            dismiss()
        } else if (v == tvTX) {
            if (MapUtils.isTencentMapInstalled()) {
                MapUtils.openTencentMap(mContext, 0.0, 0.0, null, lng, lat, address)
            } else callback.onClick(tvTX, "尚未安装腾讯地图")
            dismiss()
        } else if (v == tvCancel) {
            // Cancel closes the popup without calling the callback.
            dismiss()
        }
    }
}
