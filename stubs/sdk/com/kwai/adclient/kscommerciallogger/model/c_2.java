// Stand-in for the Kuaishou commercial logger (part of the Kuaishou ad SDK, not served): one log entry (category, business type, sub-type, tag, message and extra
// parameters); toString gives it as JSON text.
package com.kwai.adclient.kscommerciallogger.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class c_2 {

    private final String category;
    private final a_2 businessType;
    private final b_2 subType;
    private final String tag;
    private final JSONObject msg;
    private final JSONObject extraParam;

    public c_2(String category, a_2 businessType, b_2 subType, String tag, JSONObject msg, JSONObject extraParam) {
        this.category = category;
        this.businessType = businessType;
        this.subType = subType;
        this.tag = tag;
        this.msg = msg;
        this.extraParam = extraParam;
    }

    public String aoy() {
        return category;
    }

    public a_2 aoz() {
        return businessType;
    }

    public b_2 aoA() {
        return subType;
    }

    public JSONObject aoB() {
        return msg;
    }

    public JSONObject aoC() {
        return extraParam;
    }

    public String aoD() {
        return tag;
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put("category", category);
            json.put("biz", businessType == null ? null : businessType.value);
            json.put("sub_biz", subType == null ? null : subType.getValue());
            json.put("tag", tag);
            json.put("msg", msg);
            json.put("extra_param", extraParam);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
