/*
 * Serializable bean that gathers the fields for one bind request: a device id, a phone number, an
 * SMS code with the id of its code request, and a WeChat code.
 */
package com.fenriria.app.http.request;

import java.io.Serializable;

public class WXAppBindRequest implements Serializable {
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 手机号码
     */
    private String phone;
    /**
     * 手机验证码
     */
    private String phoneCode;
    /**
     * 微信code
     */
    private String wxCode;

    /**
     * 验证码请求ID
     */
    private String smsCodeRequestId;

    /**
     * Every field is a String and starts null; no getter or setter checks format or presence.
     */
    public String getDeviceId() {
        return deviceId;
    }
    public String getPhone() {
        return phone;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getSmsCodeRequestId() {
        return smsCodeRequestId;
    }

    public String getWxCode() {
        return wxCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    /**
     * The bean does not tie smsCodeRequestId to phoneCode; callers must set both.
     */
    public void setSmsCodeRequestId(String smsCodeRequestId) {
        this.smsCodeRequestId = smsCodeRequestId;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }
}
