/*
 * Opens an image browser by reading URLs, resource ids, file paths and a start position from the
 * intent and handing all four to a newly added ImgBrowseFragment. The fragment does the browsing,
 * and this activity only hosts it in R.id.fragment_img.
 */
package com.prilera.lxy.ui

import android.os.Bundle

import com.nadia.totoro.widget.browser.image.ImgBrowseFragment
import com.prilera.lxy.BaseActivity
import com.prilera.lxy.R
import com.prilera.lxy.common.app.Constants

class ImgBrowserActivity : BaseActivity<ImgBrowserActivity>() {
    override fun initLayout(): Int {
        return R.layout.activity_browser_image
    }

    override fun initParameter(savedInstanceState: Bundle?) {

    }

    override fun afterInjectView() {
        val imgUrls = getStringArrayExtra(Constants.image.IMG_URLS)
        // The resource ids are read from the intent directly, so a missing extra reaches the
        // fragment as null.
        val imgResIds = intent.getIntArrayExtra(Constants.image.IMG_RES_IDS)
        val imgFilePaths = getStringArrayExtra(Constants.image.IMG_FILE_PATHS)
        val position = getIntExtra(Constants.image.IMG_POSITION)

        supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_img, ImgBrowseFragment.newInstance(imgUrls, imgResIds, imgFilePaths, position))
                .commit()
    }
}
