/*
 * View contract adding one callback that receives a list of MessageData.
 */
package com.prilera.lxy.view

import com.nadia.totoro.view.IView
import com.prilera.lxy.model.MessageData

interface MessageView : IView {
    fun loadData(data: List<MessageData>)
}
