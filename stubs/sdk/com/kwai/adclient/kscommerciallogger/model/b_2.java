// Stand-in for the Kuaishou commercial logger (part of the Kuaishou ad SDK, not served): the sub-type of a log entry.
package com.kwai.adclient.kscommerciallogger.model;

public final class b_2 {

    private final String value;

    public b_2(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
