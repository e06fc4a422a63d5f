/*
 * Wraps a list of NotifyCategoryData with code, description and isSuccess.
 */
package com.prilera.lxy.model

data class NotifyCategory (
    val code: Int,
    val `data`: List<NotifyCategoryData>,
    val description: String,
    val isSuccess: Boolean
)
