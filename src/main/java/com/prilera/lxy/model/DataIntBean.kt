/*
 * Same four-field shape as DataBean, except the payload is an Int.
 */
package com.prilera.lxy.model

data class DataIntBean(
    val code: Int,
    val data: Int,
    val description: String,
    val isSuccess: Boolean
)
