/*
 * Pairs a BoardSupplierData payload with a result code, description and success flag.
 */
package com.prilera.lxy.model

data class BoardSupplierVo(
    val code: Int,
    val data: BoardSupplierData,
    val description: String,
    val isSuccess: Boolean
)
