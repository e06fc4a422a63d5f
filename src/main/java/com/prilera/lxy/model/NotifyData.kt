package com.prilera.lxy.model

/**
 * notify is true while the user has notices to look at.
 */
data class NotifyData(
    val notify: Boolean
)
