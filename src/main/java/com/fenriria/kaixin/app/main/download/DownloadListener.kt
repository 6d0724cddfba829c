/*
 * Callbacks a download reports through: start, integer progress, completion, or failure with error
 * text.
 */
package com.fenriria.kaixin.app.main.download

interface DownloadListener {

    /**
     * 开始下载
     */
    fun onStart()

    /**
     * 下载完成
     */
    fun onComplete()

    /**
     * 下载进度
     */
    fun onProgress(progress: Int)

    /**
     * 下载失败
     */
    fun onFail(errorInfo: String)

}
