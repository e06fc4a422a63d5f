/*
 * Pairs a BoardData payload with a result code, description and success flag.
 */
package com.prilera.lxy.model

data class BoardVo(
    val code: Int,
    val data: BoardData,
    val description: String,
    val isSuccess: Boolean
)
