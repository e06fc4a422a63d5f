/*
 * One category record: numeric code and goodsSperiod, a hasDelete flag, and String ids and
 * timestamps.
 */
package com.prilera.lxy.model

data class NotifyCategoryData (
        val code: Int,
        val createTime: String,
        val enterpriseId: String,
        val goodsSperiod: Int,
        val hasDelete: Boolean,
        val id: String,
        val name: String,
        val systemSourceId: String,
        val updateTime: String
)
