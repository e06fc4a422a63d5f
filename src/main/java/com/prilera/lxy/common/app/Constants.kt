/*
 * Holds the shared string keys and the back-end address. RequestAbstract appends a service-method
 * name directly to SERVER_URL to form each endpoint.
 */
package com.prilera.lxy.common.app

/**
 * App-wide keys and settings.
 */
object Constants {

    /**
     * 平台类型，取值与 model.PlatformType 的名字一致
     */
    object platformType {
        const val CORE = "CORE"
        const val SUPPLIER = "SUPPLIER"
        const val USER = "USER"
        const val BACKSTAGE = "BACKSTAGE"
    }

    /**
     * 图片查看的 Intent extra 名
     */
    object image {
        /**
         * Shared names let the sender and the receiver of an image intent agree on its extras.
         */
        const val IMG_URL = "img_url"
        const val IMG_URLS = "img_urls"
        const val IMG_RES_IDS = "img_res_ids"
        const val IMG_FILE_PATHS = "img_file_paths"
        const val IMG_POSITION = "img_position"
    }

    /**
     * 后台地址：默认指向本机，可由系统属性 lxy.server.url 改写
     */
    @JvmField
    var SERVER_URL: String = System.getProperty("lxy.server.url", "http://127.0.0.1:8090/")
}
