/*
 * Holds suppliers and users as two separate lists; any entry in either list may be null.
 */
package com.prilera.lxy.model

data class UserOrSupplierData(
    val supplierList: List<UserOrSupplierDataBean?>, // 供应商
    val userList: List<UserOrSupplierDataBean?> // 报单用户
)
