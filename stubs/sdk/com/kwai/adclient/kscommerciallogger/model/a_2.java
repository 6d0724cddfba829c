// Stand-in for the Kuaishou commercial logger (part of the Kuaishou ad SDK, not served): the business type of a log entry.
package com.kwai.adclient.kscommerciallogger.model;

public final class a_2 {

    public final String value;

    public a_2(String value) {
        this.value = value;
    }
}
