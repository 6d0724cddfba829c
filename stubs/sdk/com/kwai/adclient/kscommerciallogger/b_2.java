// Stand-in for the Kuaishou commercial logger (part of the Kuaishou ad SDK, not served): its JSON helper.
package com.kwai.adclient.kscommerciallogger;

import org.json.JSONObject;

public final class b_2 {

    private b_2() {
    }

    /** The JSON text of an object, "" for null. */
    public static String s(JSONObject json) {
        return json == null ? "" : json.toString();
    }
}
