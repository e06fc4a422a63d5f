package com.prilera.lxy.model

/**
 * One reader of a notice; only the name is kept.
 */
data class ReadBean(
    val name: String
)
