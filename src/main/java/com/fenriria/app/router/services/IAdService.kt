package com.fenriria.app.router.services

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.webkit.ValueCallback
import com.alibaba.android.arouter.facade.template.IProvider
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.dialog.BaseDialogFragment
import com.fenriria.app.router.bean.AdShowParams
import com.fenriria.app.router.bean.IAdView
import com.fenriria.app.router.bean.RewardResult

/**
 * 广告服务接口
 */
interface IAdService : IProvider {
    /**
     * 显示开屏广告
     * @param activity 上下文
     * @param viewGroup 广告容器
     * @param params 广告展示参数
     * @param adCallback 广告回调接口
     */
    fun showSplashScreenAd(activity: Activity, viewGroup: ViewGroup, params: AdShowParams, adCallback: IAdCallback? = null)

    /**
     * 显示信息流广告
     * @param activity 上下文
     * @param viewGroup 广告容器
     * @param params 广告展示参数
     * @param adCallback 广告回调接口
     */
    fun showFeedAd(activity: Activity, viewGroup: ViewGroup, params: AdShowParams, adCallback: IAdCallback? = null)

    /**
     * 显示插屏广告
     * @param activity 上下文
     * @param params 广告展示参数
     * @param adCallback 广告回调接口
     */
    fun showInterstitialAd(activity: Activity, params: AdShowParams, adCallback: IAdCallback? = null)

    /**
     * 显示广告位的广告(插全屏): the short-drama player's unlock ad
     * @param activity 上下文
     * @param params 广告展示参数
     * @param adCallback 广告回调接口
     */
    fun showAd(activity: Activity, params: AdShowParams, adCallback: IAdCallback? = null)
    /**
     * 显示横幅广告
     * @param context 上下文
     * @param viewGroup 广告容器
     * @param adCallback 广告回调接口
     * @param params 广告展示参数
     * @param adView 广告视图回调
     */
    fun showBannerAd(context: Context, viewGroup: ViewGroup, params: AdShowParams, adCallback: IAdCallback? = null,adView: IValueCallback<IAdView>?)

    /**
     * 显示全屏视频广告（激励视频）
     * @param activity 上下文
     * @param params 广告展示参数
     * @param isAutoReport 默认激活激励视频数上报
     * @param adCallback 广告回调接口
     */
    fun showRewardAd(activity: Activity, params: AdShowParams, isAutoReport: Boolean = true, adCallback: IAdCallback)
    /**
     * 显示全屏视频广告（全屏视频）
     * @param activity 上下文
     * @param params 广告展示参数
     * @param adCallback 广告回调接口
     */
    fun showFullScreenAd(activity: Activity, params: AdShowParams, adCallback: IAdCallback? = null)


    /**
     * 打开短剧详情
     * @param activity 上下文
     * @param dramaId 短剧id
     */
    fun openShortMovieDetail(activity: Activity, dramaId: Long)

    /**
     * 获取短剧分类列表
     * @param callback 分类列表回调  字符数组
     */
    fun fetchShortMovieCategories(callback: IValueCallback<List<String>>)


    /**
     * 加载广告接口
     * @param posId 广告位ID
     * @param count 需要加载的数量
     * @param callback 广告加载成功后的回调，返回广告列表，返回类型由具体SDK实现
     */
    fun <T> loadAdList(posId: String, count: Int, callback: ValueCallback<List<T>>)

    /**
     * 获取赚钱模块分页接口
     * @param className 广告类型
     * @param page 页数
     * @param callback  值回调
     */
    fun queryPage(className: String, page:Int, callback: IValueCallback<Map<String, @JvmSuppressWildcards Any>>)

    /**
     * 获取签到弹窗
     * @param amount 金额
     * @param callback 弹窗结果回调
     */
    fun <T:BaseDialogFragment> createSignDialog(amount: String, callback:IValueCallback<RewardResult>? = null):T

    /**
     * 获取现金奖励弹窗
     * @param amount 现金奖励金额
     * @param integral 现金积分
     * @param rewardCount 今日已广告奖励次数
     * @param rewardTotalCount 今日广告奖励总次数
     * @param rewardDesc 奖励描述
     * @param callback 弹窗结果回调
     */
    fun <T: BaseDialogFragment> createRewardDialog(amount: String, integral: String? = "", rewardCount: Int = 0, rewardTotalCount: Int = 0, rewardDesc: String = "", callback:IValueCallback<RewardResult>? = null):T


}
