/*
 * Wraps a BoardHwData payload with a result code, description and success flag.
 */
package com.prilera.lxy.model

data class BoardHwVo(
    val code: Int,
    val data: BoardHwData,
    val description: String,
    val isSuccess: Boolean
)
