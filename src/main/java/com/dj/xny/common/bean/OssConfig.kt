package com.dj.xny.common.bean

import java.io.Serializable

/**
 * 阿里云OSS配置, part of the app config from the server.
 */
class OssConfig : Serializable {
    /**
     * OSS服务地址
     */
    var endpoint: String = ""

    /**
     * Bucket name; empty until the server config fills it in.
     */
    var bucket: String = ""

    /**
     * Public address of the bucket; an uploaded object is at bucketDomain + "/" + key.
     */
    var bucketDomain: String = ""

    var accessKeyId: String = ""

    var accessKeySecret: String = ""
}
