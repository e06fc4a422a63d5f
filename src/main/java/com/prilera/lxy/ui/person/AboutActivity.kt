/*
 * Builds the about screen: the action bar back button closes it, one button places a phone call
 * and another opens a MuAskDialog. The call button checks the CALL_PHONE permission at runtime on
 * Android M and later, and calls directly on older versions. The dialog's callback sends each
 * choice to a TelephoneUtil or SystemUtils helper, a web page, or a map popup anchored on root.
 */
package com.prilera.lxy.ui.person

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.widget.PopupWindowCompat
import android.view.Gravity
import android.view.View

import com.nadia.totoro.util.TelephoneUtil
import com.prilera.lxy.BaseActivity
import com.prilera.lxy.R
import com.prilera.lxy.common.utils.SystemUtils
import com.prilera.lxy.common.widget.MuAskDialog
import com.prilera.lxy.common.widget.popup.MapPopupWindow
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity<AboutActivity>() {

    override fun initLayout(): Int = R.layout.activity_about

    override fun initParameter(bundle: Bundle?) {

    }

    // Sets up the action bar and hides btn_login while keeping its layout space (INVISIBLE, not
    // GONE). Listeners are attached last, after the views are configured.
    override fun afterInjectView() {
        isActionBarBlackColor(false)
        abTitleTV.text = "关于我们"
        abBackIBtn.visibility = View.VISIBLE
        btn_login.visibility=View.INVISIBLE
        initEvent()
    }

    private fun initEvent() {
        abBackIBtn.setOnClickListener {
            finish()
        }

        btn_call.setOnClickListener {
            // Runtime permission checks exist only from API 23 (M). Older versions grant
            // CALL_PHONE at install, so the else branch calls straight away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // The hint shows only when a rationale is due; the permission is asked for on
                    // every such tap, the first one included.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.CALL_PHONE)) {
                        toastShowShort("请开启拨打电话权限")
                    }
                    val mPermissionList = arrayOf(Manifest.permission.CALL_PHONE)
                    // 234 is the request code. This tap ends after the request, and no call is
                    // placed from here, whatever the user answers.
                    ActivityCompat.requestPermissions(this, mPermissionList, 234)
                } else {
                    TelephoneUtil(this).callPhone("02012345678")
                }
            }else{
                TelephoneUtil(this).callPhone("02012345678")
            }
        }

        btn_ask.setOnClickListener {
            MuAskDialog.show(this, object : MuAskDialog.MuAskDialogCallback{
                override fun cancel(view: View) {

                }

                override fun onCall(view: View, phone: String) {
                    // Unlike btn_call, this uses callSysDial with the phone string that the dialog
                    // supplies.
                    TelephoneUtil(this@AboutActivity).callSysDial(phone)
                }

                override fun onStartMap(view: View, type: Int, address: String) {
                    // type picks one of three fixed lng/lat pairs, for example 2 gives
                    // (113.348768, 22.943756). Any other value shows nothing.
                    when(type){
                        1->initPopupWindow(113.944196,22.551179,address)
                        2->initPopupWindow(113.348768,22.943756,address)
                        3->initPopupWindow(113.488805,23.114644,address)
                    }
                }

                override fun onJumpWeb(view: View, title: String, url: String) {
                    startWebBrowser(title, url)
                }

                override fun onJumpWeChat(view: View, name: String) {
                    // The toast and the jump happen only when copy returns true and
                    // isWeixinAvilible returns true. A failed copy shows no message at all.
                    if(SystemUtils(this@AboutActivity).copy(name)){
                        if (SystemUtils(this@AboutActivity).isWeixinAvilible()){
                            toastShowLong("公众号已复制，快去粘贴搜索吧！")
                            TelephoneUtil(this@AboutActivity).jumpWeChat()
                        }else{
                            toastShowShort("尚未安装微信")
                        }
                    }
                }

                override fun onSendMail(view: View, mail: String) {
                    TelephoneUtil(this@AboutActivity).sendMail(mail)
                }

            })
        }
    }

    // Shows a MapPopupWindow for the given point and address as a drop-down under root, centered
    // horizontally with zero offsets. Messages from the popup's callback appear as short toasts.
    fun initPopupWindow(lng: Double, lat: Double, address: String){
        val popup = MapPopupWindow(this, lng, lat, address, object : MapPopupWindow.MapPopupWindowCallback{
            override fun onClick(view: View, message: String) {
                toastShowShort(message)
            }
        })
        PopupWindowCompat.showAsDropDown(popup, root, 0,0,Gravity.CENTER_HORIZONTAL)
    }
}
