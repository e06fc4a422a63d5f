/*
 * Holds a name paired with its read status, both as plain strings.
 */
package com.prilera.lxy.model

data class NotReadBean(
        val name:String,
        val readStatus:String
)
