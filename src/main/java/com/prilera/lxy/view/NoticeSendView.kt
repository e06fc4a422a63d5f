/*
 * View contract given NotifyCategoryData through showView, FileVo lists through loadView, plus a
 * no-argument finishView callback.
 */
package com.prilera.lxy.view

import com.nadia.totoro.view.IView
import com.prilera.lxy.model.FileVo
import com.prilera.lxy.model.NotifyCategoryData

interface NoticeSendView : IView {
    fun showView(data: List<NotifyCategoryData>)

    /**
     * 更新附件
     */
    fun loadView(data: List<FileVo>)


    fun finishView()

}
