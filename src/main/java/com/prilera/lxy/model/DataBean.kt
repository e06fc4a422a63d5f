/*
 * Holds a numeric code, a string payload, a description and a success flag.
 */
package com.prilera.lxy.model

data class DataBean(
    val code: Int,
    val data: String,
    val description: String,
    val isSuccess: Boolean
)
