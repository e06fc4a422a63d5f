/*
 * Runs the first screen, from which the user can go on to login, place a call, or open a contact
 * dialog. afterInjectView asks for permissions and then wires the buttons in initEvent. The
 * contact dialog's callbacks pass the chosen phone number, web page, name, mail address or map
 * type on to the dial, web-browser, copy, mail and map-popup helpers. A map choice ends in
 * initPopupWindow, which shows a MapPopupWindow anchored on the root view.
 */
package com.prilera.lxy.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.widget.PopupWindowCompat
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.nadia.totoro.data.PreferencesUtil
import com.nadia.totoro.util.TelephoneUtil
import com.prilera.lxy.BaseActivity
import com.prilera.lxy.R
import com.prilera.lxy.common.utils.SystemUtils
import com.prilera.lxy.common.widget.MuAskDialog
import com.prilera.lxy.common.widget.popup.MapPopupWindow
import com.prilera.lxy.ui.user.LoginActivity

class WelcomeActivity : BaseActivity<WelcomeActivity>() {
    override fun initLayout(): Int {
        return R.layout.activity_welcome
    }

    override fun initParameter(savedInstanceState: Bundle?) {

    }

    override fun afterInjectView() {
        isActionBarBlackColor(false)
        requestPermission()
        initEvent()
    }

    private fun initEvent() {
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            // The "is_welcome" flag is written before LoginActivity starts and this screen
            // finishes, so it is stored even though this screen goes away right after.
            PreferencesUtil.putBoolean(this@WelcomeActivity, "is_welcome", true)
            startActivity(LoginActivity::class.java)
            finish()
        }
        findViewById<TextView>(R.id.btn_call).setOnClickListener {
            // Only API 23 and above need the runtime CALL_PHONE check. Older versions take the
            // else branch and call at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this@WelcomeActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // On M and above, when the permission is missing, it is asked for; the hint
                    // shows only when the system says to show a rationale.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this@WelcomeActivity, Manifest.permission.CALL_PHONE)) {
                        toastShowShort("请开启拨打电话权限")
                    }
                    val mPermissionList = arrayOf(
                            Manifest.permission.CALL_PHONE)
                    // This branch asks for the permission with request code 234 but places no call
                    // itself, so the call here happens only on a tap after the permission is
                    // granted.
                    ActivityCompat.requestPermissions(this@WelcomeActivity, mPermissionList, 234)
                } else {
                    TelephoneUtil(this@WelcomeActivity).callPhone("02012345678")
                }
            } else {
                TelephoneUtil(this@WelcomeActivity).callPhone("02012345678")
            }
        }
        findViewById<Button>(R.id.btn_ask).setOnClickListener {
            MuAskDialog.show(this@WelcomeActivity, object : MuAskDialog.MuAskDialogCallback {
                override fun cancel(view: View) {

                }

                override fun onCall(view: View, phone: String) {
                    TelephoneUtil(this@WelcomeActivity).callSysDial(phone)
                }

                override fun onJumpWeb(view: View, title: String, url: String) {
                    startWebBrowser(title, url)
                }

                override fun onJumpWeChat(view: View, name: String) {
                    // The name must first be copied successfully. If copying fails, nothing is
                    // shown or opened, and if it succeeds without the checked app installed, only
                    // a short toast appears.
                    if (SystemUtils(this@WelcomeActivity).copy(name)) {
                        if (SystemUtils(this@WelcomeActivity).isWeixinAvilible()) {
                            toastShowLong("公众号已复制，快去粘贴搜索吧！")
                            TelephoneUtil(this@WelcomeActivity).jumpWeChat()
                        } else {
                            toastShowShort("尚未安装微信")
                        }
                    }
                }

                override fun onSendMail(view: View, mail: String) {
                    TelephoneUtil(this@WelcomeActivity).sendMail(mail)
                }

                override fun onStartMap(view: View, type: Int, address: String) {
                    // Each of types 1 to 3 passes its own fixed longitude and latitude, in that
                    // order, with the dialog's address. Any other type opens no popup.
                    when (type) {
                        1 -> initPopupWindow(113.944196, 22.551179, address)
                        2 -> initPopupWindow(113.348768, 22.943756, address)
                        3 -> initPopupWindow(113.488805, 23.114644, address)
                        else -> {

                        }
                    }
                }
            })
        }
    }

    /**
     * Each call builds a new MapPopupWindow, and any message that its callback reports is shown as
     * a short toast.
     */
    fun initPopupWindow(lng: Double, lat: Double, address: String) {
        val popupWindow = MapPopupWindow(this@WelcomeActivity, lng, lat, address, object : MapPopupWindow.MapPopupWindowCallback {
            override fun onClick(view: View, message: String) {
                toastShowShort(message)
            }
        })
        // The popup is anchored to the root view with zero offsets and centred horizontally.
        PopupWindowCompat.showAsDropDown(popupWindow, findViewById(R.id.root), 0, 0, Gravity.CENTER_HORIZONTAL)
    }

}
