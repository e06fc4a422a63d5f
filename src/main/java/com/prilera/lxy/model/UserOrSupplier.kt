/*
 * Response envelope pairing a result code, description and success flag with supplier and user
 * lists.
 */
package com.prilera.lxy.model

data class UserOrSupplier(
    val code: Int,
    val `data`: UserOrSupplierData,
    val description: String,
    val isSuccess: Boolean
)
