package com.prilera.lxy.model

/**
 * 货物看板
 */
data class BoardHwData(
    /**
     * 取消货物
     */
    val cancelOrderQuantity: Int,
    /**
     * 条款变更
     */
    val changedOrderQuantity: Int,
    /**
     * 交货时间变更
     */
    val deliveryTimeChangedOrderQuantity: Int,
    /**
     * 新货物
     */
    val newOrderQuantity: Int,
)
