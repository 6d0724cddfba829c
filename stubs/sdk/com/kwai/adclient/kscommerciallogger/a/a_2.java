// Stand-in for the Kuaishou commercial logger (part of the Kuaishou ad SDK, not served): the setting that enables logging (the logger stays off until one is set).
package com.kwai.adclient.kscommerciallogger.a;

public interface a_2 {
}
