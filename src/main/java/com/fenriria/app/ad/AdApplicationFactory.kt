/*
 * Builds, initializes and caches one ad appliance per network type and app id, and hands it to the
 * caller through IAdApplianceCallback. getAppliance checks the shared ConcurrentHashMap first. On
 * a miss it starts a new thread that runs initAppliance, which picks the appliance class from the
 * network type and calls its init. Only a successful init stores the appliance in the map, and
 * results from that path are posted to the main looper. getInstance returns the single
 * holder-created factory.
 */
package com.fenriria.app.ad

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.fenriria.app.ad.base.BaseAdAppliance
import com.fenriria.app.ad.base.IAdApplianceCallback
import com.fenriria.app.router.bean.AdNetworkType
import java.util.concurrent.ConcurrentHashMap

public class AdApplicationFactory private constructor() {

    // Read on the caller's thread and written from the init callbacks' threads.
    private val appliances: MutableMap<String, BaseAdAppliance> = ConcurrentHashMap()

    public fun getAppliance(
        context: Context,
        adNetworkType: AdNetworkType?,
        appId: String,
        callback: IAdApplianceCallback
    ) {
        // 初始化广告组件
        if (adNetworkType == null) {
            callback.onError("未知应用")
            return
        }
        val key = buildKey(appId, adNetworkType)
        // On a hit the callback runs synchronously on the caller's thread, unlike the miss path,
        // which reports on the main thread.
        if (appliances.containsKey(key)) {
            callback.onAppliance(appliances[key])
        } else {
            // Init runs off the calling thread, and the wrapper callback stores the result in the
            // map before posting it.
            Thread({
                this.initAppliance(context, appId, adNetworkType, object : IAdApplianceCallback {
                    override fun <T : BaseAdAppliance?> onAppliance(data: T) {
                        appliances[key] = data!!
                        Handler(Looper.getMainLooper()).post {
                            callback.onAppliance(
                                data
                            )
                        }
                    }

                    override fun onError(error: String) {
                        // Failures are not cached, so a later call with the same key tries init
                        // again.
                        Handler(Looper.getMainLooper()).post { callback.onError(error) }
                    }
                })
            }).start()
        }
    }


    private fun buildKey(appId: String, adNetworkType: AdNetworkType): String {
        // For example, network KS and app id "123" give the key "KS@123".
        return adNetworkType.name + "@" + appId
    }

    private fun initAppliance(
        context: Context,
        appId: String,
        platform: AdNetworkType?,
        callback: IAdApplianceCallback
    ) {

        var appliance: BaseAdAppliance? = null
        // GDT and any other type leave appliance null, which ends in the unsupported-channel error
        // below.
        if (AdNetworkType.SIG_MOB == platform) {
            appliance = SigMobApplication(appId)
        }
        if (AdNetworkType.KS == platform) {
            appliance = KSApplication(appId)
        }
        if (AdNetworkType.CSJ == platform) {
            appliance = TTAdApplication(appId)
        }
        if (AdNetworkType.GDT == platform) {
            // TODO 未开发
        }

        if (appliance != null) {
            val loaded = appliance
            loaded.init(context, object : BaseAdAppliance.AdInitCallback {
                override fun onSuccess() {
                    callback.onAppliance(loaded)
                }

                override fun onFailure(error: String?) {
                    callback.onError(error)
                }
            })
        } else {
            callback.onError("不支持的通道")
        }
    }

    /**
     * The holder object is created on the first getInstance call, giving one factory per process.
     */
    private object AdFactoryHolder {
        val factory = AdApplicationFactory()
    }

    companion object {
        fun getInstance(): AdApplicationFactory = AdFactoryHolder.factory
    }
}
