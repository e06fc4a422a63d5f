/*
 * Builds a route-planning URI in each map app's own scheme and opens it with an ACTION_VIEW intent
 * bound to that app's package. The is…Installed checks are separate from the open calls, and start
 * itself does not check. Each open call adds a start point only when hasStart sees a non-zero
 * coordinate; the destination is always set.
 */
package com.prilera.lxy.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.prilera.lxy.R
import java.io.File

/**
 * Checks for and opens route planning in the Gaode, Baidu and Tencent map apps. Coordinates are
 * GCJ-02, each point given as longitude then latitude; a start of 0.0, 0.0 means "from the current position".
 */
object MapUtils {
    private const val PN_GAODE_MAP = "com.autonavi.minimap"
    private const val PN_BAIDU_MAP = "com.baidu.BaiduMap"
    private const val PN_TENCENT_MAP = "com.tencent.map"

    fun isGdMapInstalled(): Boolean = isInstalled(PN_GAODE_MAP)

    fun isBaiduMapInstalled(): Boolean = isInstalled(PN_BAIDU_MAP)

    fun isTencentMapInstalled(): Boolean = isInstalled(PN_TENCENT_MAP)

    // An installed app has its data directory; no context is needed for this check.
    private fun isInstalled(packageName: String): Boolean = File("/data/data/$packageName").exists()

    /**
     * A start counts as given when either coordinate is non-zero. For example, (0.0, 116.4)
     * counts, and only (0.0, 0.0) does not.
     */
    private fun hasStart(slat: Double, slon: Double): Boolean = slat != 0.0 || slon != 0.0

    /**
     * The parameters take longitude before latitude, while the URI writes latitude first.
     */
    fun openGaoDeNavi(context: Context, slon: Double, slat: Double, sname: String?, dlon: Double, dlat: Double, dname: String) {
        val uri = StringBuilder("amapuri://route/plan/?sourceApplication=")
                .append(Uri.encode(context.getString(R.string.app_name)))
        if (hasStart(slat, slon)) {
            // A null sname is sent as an empty name.
            uri.append("&slat=$slat&slon=$slon&sname=").append(Uri.encode(sname ?: ""))
        }
        uri.append("&dlat=$dlat&dlon=$dlon&dname=").append(Uri.encode(dname)).append("&dev=0&t=0")
        start(context, PN_GAODE_MAP, uri.toString())
    }

    fun openBaiDuNavi(context: Context, slon: Double, slat: Double, sname: String?, dlon: Double, dlat: Double, dname: String) {
        // The latlng pairs are latitude then longitude: dlat 39.9 and dlon 116.4 give
        // latlng:39.9,116.4.
        val uri = StringBuilder("baidumap://map/direction?destination=latlng:$dlat,$dlon|name:")
                .append(Uri.encode(dname))
        if (hasStart(slat, slon)) {
            uri.append("&origin=latlng:$slat,$slon|name:").append(Uri.encode(sname ?: ""))
        }
        uri.append("&coord_type=gcj02&mode=driving&src=andr.").append(context.packageName)
        start(context, PN_BAIDU_MAP, uri.toString())
    }

    fun openTencentMap(context: Context, slon: Double, slat: Double, sname: String?, dlon: Double, dlat: Double, dname: String) {
        val uri = StringBuilder("qqmap://map/routeplan?type=drive")
        if (hasStart(slat, slon)) {
            uri.append("&from=").append(Uri.encode(sname ?: "")).append("&fromcoord=$slat,$slon")
        } else {
            // Without a start, this URI still names 我的位置 and asks for CurrentLocation, where the
            // other two URIs leave the start out.
            uri.append("&from=").append(Uri.encode("我的位置")).append("&fromcoord=CurrentLocation")
        }
        uri.append("&to=").append(Uri.encode(dname)).append("&tocoord=$dlat,$dlon")
                .append("&referer=").append(context.packageName)
        start(context, PN_TENCENT_MAP, uri.toString())
    }

    private fun start(context: Context, packageName: String, uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // setPackage keeps the intent from reaching any other app that handles the same scheme.
        intent.setPackage(packageName)
        if (context !is Activity) {
            // Starting an activity from a non-activity context needs NEW_TASK, otherwise
            // startActivity fails.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
