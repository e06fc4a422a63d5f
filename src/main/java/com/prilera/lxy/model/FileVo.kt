/*
 * Pairs a URI string with a name, both non-null and compared by value.
 */
package com.prilera.lxy.model

data class FileVo constructor(
    val uri: String,
    val name: String
)
