/*
 * Holds the configuration and runtime state of one ad source in a placement's waterfall. The
 * constructor fixes its identity and experiment fields; setters then fill in channel credentials,
 * pricing strings, priorities and flags for loading, preloading, display and bidding. Expiry is
 * judged from readyTime and expiredTime, so isExpired only gives a useful answer after the ready
 * time has been set. Header-bidding state combines hb, bidType and an optional nested BidResponse.
 * setChannelId re-parses that response's notice URLs for the new channel, so that parse only runs
 * if the response is attached before the channel id is set.
 */
package com.velrilio.sdk.cache;

import android.text.TextUtils;

import com.czhj.wire.okio.ByteString;
import com.velrilio.sdk.base.WMAdapterError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdInfo {

    /**
     * adType, sigPlacementId, strategyId, the experiment ids and enableAbTest are final and come
     * only from the constructor; ruleId and trafficWeight also have no setter, so they never
     * change after construction.
     */
    private final int adType;
    private final String sigPlacementId;
    private final String strategyId;
    private String ruleId;
    private final int abFlag;
    private final int experimentId;
    private final int subExperimentId;
    private final boolean enableAbTest;
    private int trafficWeight;
    private String name;
    /**
     * Both maps are created here and never reassigned, so getOptions and getAppOptions never
     * return null; addOptions and addAppOptions merge into them, with later keys overwriting
     * earlier ones.
     */
    private Map<String, Object> appOptions = new HashMap<>();
    private Map<String, Object> options = new HashMap<>();

    private int channelId;
    private String appId;
    private String appKey;
    private String placementId;
    private int elementId;
    /**
     * Expiry window in seconds; isExpired and getExpiredMillis multiply it by 1000, and zero or a
     * negative value means the ad never expires.
     */
    private int expiredTime;
    private boolean extraCloseCallBack;
    private String sigLoadId;
    /**
     * Wall-clock milliseconds, compared against System.currentTimeMillis in isExpired;
     * resetReadyTime sets it back to 0.
     */
    private long readyTime;
    private boolean rightObject = false;
    /**
     * Holds the timeout after setChannelTimeout has applied its unit rule, so a timeType of 0
     * stores milliseconds converted from seconds.
     */
    private int channelTimeout;
    private int frequencyDay = 0;
    private int frequencyHour = 0;
    private int frequencySecs = 0;
    private int bidFloor;

    private String ecpm;//固价或底价
    private String pecpm;//优选价格
    private String price; // 底价
    /**
     * hb and bidType are read together: isHbWithBid needs hb 1 and bidType 1, and isHbWithoutBid
     * needs hb 1 and bidType 0; with hb 0 both are false whatever bidType holds.
     */
    private int hb = 0;  //是否竞价源
    private int bidType = 0; //1：竞价成功；0：竞价失败

    private int playIndex = 0;//实际播放顺序
    private int loadPriority = 0;//加载顺序
    private int playPriority = 0;// 渠道原始顺序
    private String currency;

    public Boolean isCustom;
    public String adInitClass;
    public String adClass;
    public int fillType;
    public int subAdType;
    public int rewardType;
    private boolean preload = false;
    private boolean preloadSuccess = false;
    private boolean preloadFail = false;
    private boolean hasAdShow = false; //主要用来标记，该广告是否已被展示

    private boolean loaded = false;
    /**
     * Stays null until getOption or setOption is called; getOption creates it lazily.
     */
    private HashMap<String, String> option;
    private BidResponse hbResponse;
    private String callbackUrl;
    private WMAdapterError adapterError;
    private int ratio = 0;
    /**
     * Boxed so that an unset rate stays null, unlike currencyCoefficient, which starts at 1.
     */
    private Float exchangeRate;
    private double currencyCoefficient = 1d;
    private boolean adSourceEnd;
    private Map<String, String> dcOptions; //动态配置的参数

    //网盟透传custom_data
    private Map<String, Object> networkOption;
    Map<String, Object> customData;

    private int sdkOperationBidType = 0;
    public Map<String, String> customSetting = null;
    public String ecpmValue = "";
    private boolean parallelPreload = false;
    private boolean parallelType = false; //是否是并行
    private int renderType;//渲染类型
    private int tag;
    public int guaranteedAd = 0;//是否保量 1：是，0：否
    /**
     * Boxed and null until setOrder is called, so callers that unbox it must handle the unset
     * case.
     */
    private Integer order;
    private Object channelObject;
    private boolean weightSwitch;

    public String getEcpmValue() {
        return ecpmValue;
    }

    /**
     * Joins the channel id and the channel placement id with a colon, e.g. channel 7 with
     * placement "abc" gives "7:abc"; an unset placementId appears as "null".
     */
    public String getChannelPlacementKey() {
        return channelId + ":" + placementId;
    }

    /**
     * Example: expiredTime 30 and readyTime 1,000,000 give an expired ad once the clock passes
     * 1,030,000 ms. After resetReadyTime the elapsed time is measured from 0, so any positive
     * expiredTime reports expired.
     */
    public boolean isExpired() {
        return expiredTime > 0 && (System.currentTimeMillis() - readyTime) > (expiredTime * 1000L);
    }

    /**
     * The stored value is cast to String, so a non-string under nativeTemplateId throws
     * ClassCastException; a missing or empty value yields "".
     */
    public String getNativeTemplateId() {
        if (this.options != null) {
            String nativeTemplateId = (String) this.options.get("nativeTemplateId");
            if (!TextUtils.isEmpty(nativeTemplateId)) {
                return nativeTemplateId;
            }
        }
        return "";
    }

    /**
     * Unlike getNativeTemplateId, an empty string stored under subType is returned as is; only a
     * missing key gives "".
     */
    public String getSubType() {
        if (options != null) {
            if (options.size() > 0) {
                Object obj = options.get("subType");
                if (obj != null) {
                    return (String) obj;
                }
            }
        }
        return "";
    }

    public Integer getOrder() {
        return order;
    }

    public Map<String, String> getCustomSetting() {
        return customSetting;
    }

    public Object getChannelObject() {
        return channelObject;
    }

    public int getSdkOperationBidType() {
        return sdkOperationBidType;
    }

    public Float getExchangeRate() {
        return exchangeRate;
    }

    public double getCurrencyCoefficient() {
        return currencyCoefficient;
    }

    public void setFillType(int fillType) {
        this.fillType = fillType;
    }

    public int getRatio() {
        return ratio;
    }

    public int getRenderType() {
        return renderType;
    }

    public int getSubAdType() {
        return subAdType;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public void setFrequencyDay(int frequencyDay) {
        this.frequencyDay = frequencyDay;
    }

    public void setFrequencyHour(int frequencyHour) {
        this.frequencyHour = frequencyHour;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public WMAdapterError getAdapterError() {
        return adapterError;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void setElementId(int elementId) {
        this.elementId = elementId;
    }

    public void setExpiredTime(int expiredTime) {
        this.expiredTime = expiredTime;
    }

    /**
     * Creating the map on demand lets callers put entries into the returned map directly; after
     * setOption(null) the next call starts a fresh empty map.
     */
    public HashMap<String, String> getOption() {
        if (option == null) {
            option = new HashMap<>();
        }
        return option;
    }

    /**
     * True only for a bidding source whose bid did not win, i.e. hb 1 with bidType 0.
     */
    public boolean isHbWithoutBid() {
        return hb == 1 && bidType == 0;
    }

    /**
     * Prints most identity, channel, pricing and priority fields, but leaves out others such as
     * pecpm, tag, customData and the preload flags.
     */
    @Override
    public String toString() {
        return "{" +
                "adType=" + adType +
                ", wm_placement_id='" + sigPlacementId + '\'' +
                ", strategy_id='" + strategyId + '\'' +
                ", ab_flag=" + abFlag +
                ", experiment_id=" + experimentId +
                ", sub_experiment_id=" + subExperimentId +
                ", enable_ab_test=" + enableAbTest +
                ", name='" + name + '\'' +
                ", appOptions=" + appOptions +
                ", options=" + options +
                ", channel_id=" + channelId +
                ", appId='" + appId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", placement_id='" + placementId + '\'' +
                ", element_id=" + elementId +
                ", expired_time=" + expiredTime +
                ", isExtraCloseCallBack=" + extraCloseCallBack +
                ", sig_load_id='" + sigLoadId + '\'' +
                ", ready_time=" + readyTime +
                ", isRightObject=" + rightObject +
                ", channel_timeout=" + channelTimeout +
                ", frequency_day=" + frequencyDay +
                ", frequency_hour=" + frequencyHour +
                ", frequency_secs=" + frequencySecs +
                ", eCpm='" + ecpm + '\'' +
                ", price='" + price + '\'' +
                ", hb=" + hb +
                ", bid_type=" + bidType +
                ", playIndex=" + playIndex +
                ", loadPriority=" + loadPriority +
                ", playPriority=" + playPriority +
                ", currency='" + currency + '\'' +
                ", is_custom=" + isCustom +
                ", ad_init_class='" + adInitClass + '\'' +
                ", ad_class='" + adClass + '\'' +
                ", isLoaded=" + loaded +
                ", option=" + option +
                ", hbResponse=" + hbResponse +
                ", rule_id='" + ruleId + '\'' +
                ", bid_floor=" + bidFloor +
                '}';
    }

    public void setCurrencyCoefficient(double currencyCoefficient) {
        this.currencyCoefficient = currencyCoefficient;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public void setSubAdType(int subAdType) {
        this.subAdType = subAdType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setGuaranteedAd(int guaranteedAd) {
        this.guaranteedAd = guaranteedAd;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setSigLoadId(String sigLoadId) {
        this.sigLoadId = sigLoadId;
    }

    public void setLoadPriority(int loadPriority) {
        this.loadPriority = loadPriority;
    }

    public void setPlayPriority(int playPriority) {
        this.playPriority = playPriority;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public void setHb(int hb) {
        this.hb = hb;
    }

    public boolean isAdShown() {
        return hasAdShow;
    }

    public boolean isPreloadSuccess() {
        return preloadSuccess;
    }

    public boolean isPreloadFail() {
        return preloadFail;
    }

    public void setFrequencySecs(int frequencySecs) {
        this.frequencySecs = frequencySecs;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isParallelPreload() {
        return parallelPreload;
    }

    public boolean isParallelType() {
        return parallelType;
    }

    /**
     * The field is assigned before parsing, so parseBidUrls sees the new id; without an attached
     * BidResponse only the id changes.
     */
    public void setChannelId(int mChannelId) {
        this.channelId = mChannelId;
        if (getHbResponse() != null) {
            getHbResponse().parseBidUrls(channelId);
        }
    }

    public void setSdkOperationBidType(int sdkOperationBidType) {
        this.sdkOperationBidType = sdkOperationBidType;
    }

    public void setAdInitClass(String adInitClass) {
        this.adInitClass = adInitClass;
    }

    public void setAdClass(String adClass) {
        this.adClass = adClass;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public void setPecpm(String pecpm) {
        this.pecpm = pecpm;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * timeType 0 treats the value as seconds, e.g. 5 becomes 5000; any other timeType stores the
     * value unchanged.
     */
    public void setChannelTimeout(int channelTimeout, int timeType) {
        if (timeType == 0) {
            this.channelTimeout = channelTimeout * 1000;
        } else {
            this.channelTimeout = channelTimeout;
        }
    }

    public void setNetworkOption(Map<String, Object> networkOption) {
        this.networkOption = networkOption;
    }

    public void setCustomData(Map<String, Object> customData) {
        this.customData = customData;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setParallelPreload(boolean parallelPreload) {
        this.parallelPreload = parallelPreload;
    }

    public void setParallelType(boolean parallelType) {
        this.parallelType = parallelType;
    }

    public void setWeightSwitch(boolean weightSwitch) {
        this.weightSwitch = weightSwitch;
    }


    public boolean isAdSourceEnd() {
        return adSourceEnd;
    }

    public void setRightObject(boolean rightObject) {
        this.rightObject = rightObject;
    }

    public void setExtraCloseCallBack(boolean extraCloseCallBack) {
        this.extraCloseCallBack = extraCloseCallBack;
    }

    public void setReadyTime(long readyTime) {
        this.readyTime = readyTime;
    }

    public void setHasAdShow(boolean hasAdShow) {
        this.hasAdShow = hasAdShow;
    }

    public void setPreloadSuccess(boolean preloadSuccess) {
        this.preloadSuccess = preloadSuccess;
    }

    /**
     * Merges into the existing map rather than replacing it; a null argument makes HashMap.putAll
     * throw NullPointerException.
     */
    public void addOptions(Map<String, Object> options) {
        this.options.putAll(options);
    }

    /**
     * Same merge behaviour as addOptions, applied to the app-level map.
     */
    public void addAppOptions(Map<String, Object> options) {
        this.appOptions.putAll(options);
    }

    public void setHbResponse(BidResponse hbResponse) {
        this.hbResponse = hbResponse;
    }

    public void setCustom(Boolean custom) {
        isCustom = custom;
    }


    public void setExchangeRate(Float exchangeRate) {
        this.exchangeRate = exchangeRate;
    }


    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setChannelObject(Object channelObject) {
        this.channelObject = channelObject;
    }

    public void setEcpmValue(String ecpmValue) {
        this.ecpmValue = ecpmValue;
    }


    public void setOption(HashMap<String, String> option) {
        this.option = option;
    }

    public void setCustomSetting(Map<String, String> customSetting) {
        this.customSetting = customSetting;
    }

    public void setAdSourceEnd(boolean adSourceEnd) {
        this.adSourceEnd = adSourceEnd;
    }

    /**
     * The failure flag and its error are stored together, so passing false with null clears both.
     */
    public void setPreloadFail(boolean preloadFail, WMAdapterError error) {
        this.preloadFail = preloadFail;
        this.adapterError = error;
    }

    /**
     * Only the fields needed to identify the source and its experiment are taken here; everything
     * about the channel is supplied later through setters.
     */
    public AdInfo(int adType, String sigPlacementId, Map<String, String> dcOptions, String strategyId, String ruleId,
                   boolean enableAbTest, String callbackUrl, int abFlag, int experimentId, int subExperimentId, int trafficWeight) {
        this.adType = adType;
        this.sigPlacementId = sigPlacementId;
        this.dcOptions = dcOptions;
        this.strategyId = strategyId;
        this.ruleId = ruleId;
        this.enableAbTest = enableAbTest;
        this.callbackUrl = callbackUrl;
        this.abFlag = abFlag;
        this.experimentId = experimentId;
        this.subExperimentId = subExperimentId;
        this.trafficWeight = trafficWeight;
    }

    public Boolean isCustom() {
        return isCustom;
    }

    public String getAdInitClass() {
        return adInitClass;
    }

    public String getAdClass() {
        return adClass;
    }

    public int getFillType() {
        return fillType;
    }

    public String getCurrency() {
        return currency;
    }

    public int getLoadPriority() {
        return loadPriority;
    }

    public int getPlayPriority() {
        return playPriority;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public boolean isLoaded() {
        return loaded;
    }


    public String getEcpm() {
        return ecpm;
    }

    public String getPecpm() {
        return pecpm;
    }

    public String getPrice() {
        return price;
    }


    public int getHb() {
        return hb;
    }

    public int getBidType() {
        return bidType;
    }


    public int getChannelTimeout() {
        return channelTimeout;
    }

    public int getFrequencyDay() {
        return frequencyDay;
    }

    public int getFrequencyHour() {
        return frequencyHour;
    }

    public int getFrequencySecs() {
        return frequencySecs;
    }

    public BidResponse getHbResponse() {
        return hbResponse;
    }

    public String getRuleId() {
        return ruleId;
    }

    public int getBidFloor() {
        return bidFloor;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public Map<String, String> getDcOptions() {
        return dcOptions;
    }

    public int getTrafficWeight() {
        return trafficWeight;
    }

    public boolean isRightObject() {
        return rightObject;
    }


    public int getElementId() {
        return elementId;
    }

    /**
     * With readyTime 0, isExpired treats any ad with a positive expiredTime as expired.
     */
    public void resetReadyTime() {
        this.readyTime = 0;
    }

    public long getReadyTime() {
        return readyTime;
    }

    public boolean isExtraCloseCallBack() {
        return extraCloseCallBack;
    }

    public String getSigLoadId() {
        return sigLoadId;
    }

    public int getAdType() {
        return adType;
    }

    public String getSigPlacementId() {
        return sigPlacementId;
    }


    /**
     * Converts the stored seconds with int arithmetic, e.g. 30 gives 30000.
     */
    public int getExpiredMillis() {
        return expiredTime * 1000;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public Map<String, Object> getAppOptions() {
        return appOptions;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getAbFlag() {
        return abFlag;
    }

    public boolean isEnableAbTest() {
        return enableAbTest;
    }

    public int getExperimentId() {
        return experimentId;
    }

    public int getSubExperimentId() {
        return subExperimentId;
    }

    /**
     * 是否需要加载dsp的广告物料
     * <p>
     * 竞胜的dsp
     */
    public boolean isHbWithBid() {
        return hb == 1 && bidType == 1;
    }

    public boolean isWeightSwitch() {
        return weightSwitch;
    }

    public Map<String, Object> getNetworkOption() {
        return networkOption;
    }

    public Map<String, Object> getCustomData() {
        return customData;
    }

    public int getGuaranteedAd() {
        return guaranteedAd;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Result of one bid request: notice URLs, bid id, the raw response as a string and as bytes,
     * and an error code and message.
     */
    public static class BidResponse {
        String winUrl;
        String loseUrl;
        String bidId;
        String responseStr;
        byte[] responseBytes;
        int errorCode;
        String errorMessage;

        public BidResponse(String winUrl, String loseUrl, String bidId, String responseStr, ByteString responseBytes, int errorCode, String errorMessage) {
            this.winUrl = winUrl;
            this.loseUrl = loseUrl;
            this.bidId = bidId;
            this.responseStr = responseStr;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            // The ByteString is copied into a plain byte array; a null argument leaves
            // responseBytes null.
            if (responseBytes != null) {
                this.responseBytes = responseBytes.toByteArray();
            }
        }

        public String getWinUrl() {
            return winUrl;
        }

        public String getLoseUrl() {
            return loseUrl;
        }

        public void setWinUrl(String winUrl) {
            this.winUrl = winUrl;
        }

        public void setLoseUrl(String loseUrl) {
            this.loseUrl = loseUrl;
        }

        /**
         * Acts only for channel id 19 with a non-empty responseStr. It parses the string as a JSON
         * object, takes the first element of adBids, and overwrites both URLs from winNoticeUrl
         * and lossNoticeUrl. optString returns "" for a missing key, so a missing key blanks the
         * URL instead of keeping the old one.
         */
        public void parseBidUrls(int mChannelId) {
            try {
                if (mChannelId == 19) {
                    if (!TextUtils.isEmpty(responseStr)) {
                        JSONObject jsonObject = new JSONObject(responseStr);

                        JSONArray adBids = jsonObject.optJSONArray("adBids");
                        // A missing or empty adBids array returns early and keeps the URLs passed
                        // to the constructor.
                        if (adBids == null) {
                            return;
                        }

                        if (adBids.length() <= 0) {
                            return;
                        }

                        // If the first element is not a JSON object, the cast throws; the catch
                        // below absorbs it and the URLs stay as they were.
                        JSONObject adBid = (JSONObject) adBids.get(0);

                        winUrl = adBid.optString("winNoticeUrl");
                        loseUrl = adBid.optString("lossNoticeUrl");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public String getResponseStr() {
            return responseStr;
        }

        public String getBidId() {
            return bidId;
        }

        public byte[] getResponseBytes() {
            return responseBytes;
        }
    }

}
