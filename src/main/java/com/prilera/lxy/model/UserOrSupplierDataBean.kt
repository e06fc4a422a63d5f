/*
 * One entry in those lists: a non-null String id paired with a non-null String name.
 */
package com.prilera.lxy.model

data class UserOrSupplierDataBean(
    val id: String,
    val name: String
)
