/*
 * Gives every screen one shared lifecycle and a set of helpers. onCreate registers the activity
 * with NAppManager, sets the content view from initLayout(), then runs initParameter and
 * afterInjectView in that order, so initParameter always sees the layout already set. onDestroy
 * closes any loading dialog before unregistering. As the presenters' IView it shows toasts and
 * keeps a single ProgressDialog in loadingDialog. It also offers helpers for intent extras,
 * permissions, the soft keyboard, fragments, the web browser screen and EventBus registration.
 */
package com.prilera.lxy

import android.Manifest
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import com.nadia.totoro.app.NAppManager
import com.nadia.totoro.data.PreferencesUtil
import com.nadia.totoro.view.IView
import com.prilera.lxy.ui.WebBrowserActivity

import org.greenrobot.eventbus.EventBus

/**
 * Base of every screen: sets initLayout(), then calls initParameter(savedInstanceState) and
 * afterInjectView(). It is the IView of the presenters. Nothing here needs a Context at
 * construction, since LoginActivity is also built directly to call loginTopOnly.
 */
abstract class BaseActivity<T> : AppCompatActivity(), IView {

    /**
     * At most one loading dialog is held: showLoading replaces it and hideLoading sets it back to
     * null.
     */
    private var loadingDialog: ProgressDialog? = null

    val mApplication: BaseApplication
        get() = application as BaseApplication

    abstract fun initLayout(): Int

    abstract fun initParameter(bundle: Bundle?)

    abstract fun afterInjectView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NAppManager.getAppManager().addActivity(this)
        setContentView(initLayout())
        initParameter(savedInstanceState)
        afterInjectView()
    }

    override fun onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed before the activity goes.
        hideLoading()
        NAppManager.getAppManager().removeActivity(this)
        super.onDestroy()
    }

    /**
     * Empty when no "login_user_id" value is stored.
     */
    fun userId(): String = PreferencesUtil.getString(this, "login_user_id", "")

    override fun toastShowShort(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun toastShowShort(resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    fun toastShowLong(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    override fun showLoading(msg: String?) {
        // Closes any earlier dialog first, so repeated calls leave only one dialog on screen.
        hideLoading()
        loadingDialog = ProgressDialog(this).apply {
            setMessage(msg ?: "加载中…")
            // Not cancelable, so only hideLoading or onDestroy closes it.
            setCancelable(false)
            show()
        }
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * true: dark status-bar icons on a light bar, false: light icons.
     */
    fun isActionBarBlackColor(isBlack: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Assigning 0 clears every system UI flag on the decor view, not just the light status
            // bar one. Below API 23 nothing changes.
            window.decorView.systemUiVisibility = if (isBlack) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
        }
    }

    /**
     * Asks for the phone, camera and storage permissions that are not granted yet.
     */
    fun requestPermission() {
        // Only permissions not yet granted are kept. For example, if only the camera is granted,
        // three permissions are requested.
        val permissions = arrayOf(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        // When all four are already granted, no request is made and no dialog appears.
        if (permissions.isNotEmpty()) {
            // The answer arrives in onRequestPermissionsResult with request code 100.
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), 100)
        }
    }

    fun hintKeyBoard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Does nothing when no view has focus, since the window token comes from the focused view.
        currentFocus?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    fun startActivity(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    fun startWebBrowser(title: String, url: String) {
        startActivity(Intent(this, WebBrowserActivity::class.java)
                .putExtra("web_title", title)
                .putExtra("web_url", url))
    }

    /**
     * A missing string extra reads as an empty string, and a missing int extra reads as 0.
     */
    fun getStringExtra(key: String): String = intent.getStringExtra(key) ?: ""

    fun getIntExtra(key: String): Int = intent.getIntExtra(key, 0)

    /**
     * null when the extra is absent.
     */
    fun getStringArrayExtra(key: String): Array<String>? = intent.getStringArrayExtra(key)

    fun addFragment(activity: FragmentActivity, fragment: Fragment, containerId: Int) {
        // Adds without replacing, so calling it twice for one container stacks both fragments
        // there.
        activity.supportFragmentManager.beginTransaction().add(containerId, fragment).commit()
    }

    fun registerEventBus(subscriber: Any) {
        // The check comes first because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    fun unregisterEventBus(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }

    /**
     * Trims leading and trailing whitespace, so a field of only spaces yields an empty string.
     */
    fun editToString(editText: EditText): String = editText.text.toString().trim()

    /**
     * The extension compiles to the same JVM signature as the one-argument method above, so it
     * needs its own JVM name.
     */
    @JvmName("editTextToString")
    fun EditText.editToString(): String = editToString(this)
}
