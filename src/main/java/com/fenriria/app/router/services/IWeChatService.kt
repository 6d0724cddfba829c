package com.fenriria.app.router.services

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * WeChat服务接口：提供微信相关功能
 */
interface IWeChatService : IProvider {
    /**
     * 微信登录
     * @param context 上下文
     * @param authCallback 认证回调
     */
    fun login(context: Context, authCallback: WeChatAuthCallback)

    /**
     * 分享网页到好友
     * @param context 上下文
     * @param url 网页URL
     * @param title 标题
     * @param description 描述
     * @param thumbData 缩略图数据
     */
    fun shareWebPageToFriend(
        context: Context,
        url: String,
        title: String,
        description: String,
        thumbData: String
    )

    /**
     * 分享网页到朋友圈
     * @param context 上下文
     * @param url 网页URL
     * @param title 标题
     * @param description 描述
     * @param thumbData 缩略图数据
     */
    fun shareWebPageToMoments(
        context: Context,
        url: String,
        title: String,
        description: String,
        thumbData: String
    )

    /**
     * 分享图片
     * @param context 上下文
     * @param imagePath 图片路径
     */
    fun shareImageToFriend(context: Context, imagePath: String)

    /**
     * 分享图片
     * @param context 上下文
     * @param imagePath 图片路径
     */
    fun shareImageToMoments(context: Context, imagePath: String)

    /**
     * 微信认证回调接口
     */
    interface WeChatAuthCallback {
        /**
         * 认证成功
         * @param code 授权码
         */
        fun onSuccess(code: String)

        /**
         * 认证失败
         * @param error 错误信息
         */
        fun onError(error: String?)
    }
}
