/*
 * Same four-field shape as DataBean, except the payload is a Boolean.
 */
package com.prilera.lxy.model

data class DataBooleanBean(
    val code: Int,
    val data: Boolean,
    val description: String,
    val isSuccess: Boolean
)
