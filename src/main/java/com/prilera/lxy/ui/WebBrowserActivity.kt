package com.prilera.lxy.ui

import android.os.Bundle
import android.widget.TextView

import com.nadia.totoro.widget.browser.web.IWebViewFragment
import com.prilera.lxy.BaseActivity
import com.prilera.lxy.R

/**
 * Web page screen. Its URL and title come from the "web_url" and "web_title" extras.
 */
class WebBrowserActivity : BaseActivity<WebBrowserActivity>() {
    override fun initLayout(): Int {
        return R.layout.activity_browser_web
    }

    override fun initParameter(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // The fragment is created on the first start only, from the "web_url" extra; a
            // recreated screen gets its fragment back from the fragment manager.
            addFragment(this, IWebViewFragment.newInstance(getStringExtra("web_url")), R.id.fragment_web)
        }
    }

    override fun afterInjectView() {
        // The title comes straight from the "web_title" extra.
        findViewById<TextView>(R.id.abTitleTV).text = getStringExtra("web_title")
    }
}
