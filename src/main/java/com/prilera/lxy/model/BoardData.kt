package com.prilera.lxy.model

/**
 * <响应参数：工作台菜单及审核状态>
 *
 */
data class BoardData(val appMenuList: List<String>,
                     val agentCheckStatus: Int,
                     val companyCheckStatus: Int,
                     val board: Boolean)
