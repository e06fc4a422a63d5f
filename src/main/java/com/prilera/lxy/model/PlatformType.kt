package com.prilera.lxy.model

/**
 * Account kind sent by the server as its constant name; Gson maps it by that name.
 */
enum class PlatformType {
    CORE,
    SUPPLIER,
    USER,
    BACKSTAGE
}
