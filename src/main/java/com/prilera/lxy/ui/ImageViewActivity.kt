/*
 * Shows one image full screen: the URL passed in the intent is loaded by Glide into a PhotoView,
 * and the back button closes the screen.
 */
package com.prilera.lxy.ui

import android.os.Bundle
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.prilera.lxy.BaseActivity
import com.prilera.lxy.R
import com.prilera.lxy.common.app.Constants

import uk.co.senab.photoview.PhotoView

class ImageViewActivity : BaseActivity<ImageViewActivity>() {
    override fun initLayout(): Int {
        return R.layout.activity_img_view
    }

    override fun initParameter(savedInstanceState: Bundle?) {

    }

    override fun afterInjectView() {
        isActionBarBlackColor(false)
        val imgUrl = getStringExtra(Constants.image.IMG_URL)
        // With an empty URL extra no load is started, and the PhotoView keeps whatever its layout
        // gives it.
        if (imgUrl.isNotEmpty()) {
            Glide.with(this)
                    .load(imgUrl)
                    .into(findViewById<PhotoView>(R.id.photoView))
        }
        findViewById<ImageView>(R.id.abBackIBtn).setOnClickListener { finish() }
    }
}
