/* Stand-in for the com.nadia.totoro base framework (not served by any registry): its Glide image loading. */
package com.nadia.totoro.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageUtil {
    private final Context context;

    public ImageUtil(Context context) {
        this.context = context;
    }

    /** Loads a head (avatar) picture cropped to a circle; placeholder 0 means none. */
    public void loadHeadView(String url, int placeholder, ImageView imageView) {
        RequestOptions options = RequestOptions.circleCropTransform();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
