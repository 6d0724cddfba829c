/*
 * Uploads local images to Aliyun OSS behind the IOssService route. initOss builds one client from
 * the given credentials, endpoint and limits and stores it with the config in the companion
 * object, shared by every instance. The upload methods build a random object key and call
 * uploadFile, which returns the public URL or an empty string.
 */
package com.fenriria.app.core

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.dj.xny.common.bean.OssConfig
import com.dj.xny.common.utils.ToastUtils
import com.fenriria.app.router.services.IOssService
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 阿里云OSS服务
 */
@Route(path = "/moduleCore/ossService")
class OssServiceImpl : IOssService {

    override fun init(context: Context) {
    }

    override fun initOss(context: Context, config: OssConfig) {
        val ossCredentialProvider = OSSPlainTextAKSKCredentialProvider(
            config.accessKeyId,
            config.accessKeySecret
        )
        val conf = ClientConfiguration()
        // Allows 5 parallel requests and 2 retries; both timeouts are 15 * 1000 = 15000
        // milliseconds.
        conf.maxConcurrentRequest = 5
        conf.maxErrorRetry = 2
        conf.connectionTimeout = 15 * 1000
        conf.socketTimeout = 15 * 1000
        ossClient = OSSClient(context, config.endpoint, ossCredentialProvider, conf)
        ossConfig = config
    }

    override suspend fun uploadImage(path: String, imagePath: String): String {
        // A random UUID per call keeps repeated uploads under the same path from overwriting each
        // other.
        val key = "${path}//${UUID.randomUUID()}.png"
        return uploadFile(key, imagePath)
    }

    override suspend fun uploadAvatar(userId: String, imagePath: String): String {
        val key = "avatar/${userId}/${UUID.randomUUID()}.png"
        return uploadFile(key, imagePath)
    }


    suspend fun uploadFile(key: String, imagePath: String): String {
        // initOss assigns ossConfig together with ossClient, which the !! on ossConfig below
        // relies on.
        if (ossClient == null) {
            ToastUtils.showShort("OSS未初始化")
            return ""
        }
        val put = PutObjectRequest(ossConfig!!.bucket, key, imagePath)
        try {
            // putObject blocks until the upload finishes, so it runs on the IO dispatcher.
            withContext(Dispatchers.IO) { ossClient!!.putObject(put) }
            // For key avatar/42/<uuid>.png the result is bucketDomain followed by
            // /avatar/42/<uuid>.png; any upload exception falls through to an empty string.
            return ossConfig!!.bucketDomain + "/" + key
        } catch (ignored: Exception) {
        }
        return ""
    }

    companion object {
        var ossConfig: OssConfig? = null
        var ossClient: OSSClient? = null
    }

}
