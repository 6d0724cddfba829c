// Stand-in for the Kuaishou commercial logger (part of the Kuaishou ad SDK, not served): the sink each log entry is written to (category, entry text).
package com.kwai.adclient.kscommerciallogger.a;

public interface b_2 {
    void S(String category, String entry);
}
