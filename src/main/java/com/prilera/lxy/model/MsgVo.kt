package com.prilera.lxy.model

/**
 * Response envelope for one page of messages; data carries the page rows and the overall total.
 */
data class MsgVo(
    val code: Int,
    val `data`: MsgData,
    val description: String,
    val isSuccess: Boolean
) {
    /**
     * total counts every message of the type, not just the rows of this page.
     */
    data class MsgData(
        val list: MutableList<MsgDataBean>,
        val total: Long
    )
}
