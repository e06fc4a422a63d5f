package com.prilera.lxy.model

/**
 * Response envelope whose data splits a notice's readers into read and unread lists.
 */
data class ReadVo(
    val code: Int,
    val `data`: ReadData,
    val description: String,
    val isSuccess: Boolean
) {
    data class ReadData(
        val isReadList: MutableList<ReadBean>,
        val notReadList: MutableList<NotReadBean>
    )
}
