/*
 * Serializable holder for one mediation code record. It carries an app id, a code id, a string id,
 * a numeric mediation code id, a code type and a network type. Each field has a plain getter and
 * setter, with no validation.
 */
package com.fenriria.app.ad.base;

import java.io.Serializable;

public class MediationCodeResponse implements Serializable {

    private String appId;
    private String codeId;
    /**
     * Boxed types let unset values stay null, and unboxing a null result from getCodeType,
     * getMediationCodeId or getNetworkType into a primitive throws NullPointerException.
     */
    private Integer codeType;
    private String id;
    private Long mediationCodeId;
    private Integer networkType;

    public String getAppId() {
        return appId;
    }

    public String getCodeId() {
        return codeId;
    }

    public Integer getCodeType() {
        return codeType;
    }

    public String getId() {
        return id;
    }

    public Long getMediationCodeId() {
        return mediationCodeId;
    }

    public Integer getNetworkType() {
        return networkType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setCodeType(Integer codeType) {
        this.codeType = codeType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMediationCodeId(Long mediationCodeId) {
        this.mediationCodeId = mediationCodeId;
    }

    public void setNetworkType(Integer networkType) {
        this.networkType = networkType;
    }
}
