package com.fenriria.app.router.services

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.dj.xny.common.bean.OssConfig

/**
 * Uploads to the configured OSS bucket; each upload returns the object's URL, or "" on failure.
 */
interface IOssService : IProvider {
    fun initOss(context: Context, config: OssConfig)

    suspend fun uploadImage(path: String, imagePath: String): String

    suspend fun uploadAvatar(userId: String, imagePath: String): String
}
