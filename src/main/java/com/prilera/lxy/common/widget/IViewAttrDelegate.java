package com.prilera.lxy.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 *  Use for config custom view Attr,Automatically called when a new View is created
 */

public interface IViewAttrDelegate {

    /**
     * Applies custom attributes to a new view; attrs may be null, so implementations must handle
     * its absence.
     */
    void initAttr(final Context context, @Nullable final AttributeSet attrs, int defStyle);

}
