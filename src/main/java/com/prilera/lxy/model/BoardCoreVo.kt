package com.prilera.lxy.model

/**
 * <响应参数：业务判断>
 *
 */
data class BoardCoreVo(val code: Int,
                       val data: BoardCoreData,
                       val description: String,
                       val isSuccess: Boolean)
