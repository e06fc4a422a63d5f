package com.prilera.lxy.model

/**
 * Response envelope whose data holds the unread notice count in zs.
 */
data class MyNotReadNum(
    val code: Int,
    val `data`: NotReadNumData,
    val description: String,
    val isSuccess: Boolean
) {
    data class NotReadNumData(
        val zs: Int
    )
}
