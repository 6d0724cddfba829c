package com.kwai.adclient.kscommerciallogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.adclient.kscommerciallogger.model.c_2;

import org.json.JSONObject;

/**
 * Holds the logger settings passed to init(...) and forwards each entry to sink; one shared instance
 * comes from getInstance().
 */
public final class KsCommercialLogger
{
  private com.kwai.adclient.kscommerciallogger.a.a_2 setting;
  private com.kwai.adclient.kscommerciallogger.a.b_2 sink;
  private JSONObject ckP;
  private boolean isDebug = false;
  private boolean ckQ = false;
  
  public static KsCommercialLogger getInstance()
  {
    return Holder.getInstance();
  }
  
  /**
   * Runs only once setting is set; the getters are called but their results are never kept.
   */
  private void readFields(@NonNull c_2 entry)
  {
    if (this.setting != null)
    {
      if (entry.aoz() != null)
      {
        String value = entry.aoz().value;
      }
      if (entry.aoA() != null) {
        entry.aoA().getValue();
      }
      entry.aoD();
      b_2.s(entry.aoB());
      b_2.s(entry.aoC());
    }
  }
  
  /**
   * Until this is called, setting and sink are null, so entries passed to log(c_2) are dropped silently.
   */
  public final void init(@NonNull com.kwai.adclient.kscommerciallogger.a.a_2 setting,
      @NonNull com.kwai.adclient.kscommerciallogger.a.b_2 sink, @Nullable JSONObject ckP, boolean isDebug,
      boolean ckQ)
  {
    // Each call replaces all five values, so a later init overrides an earlier one completely.
    this.setting = setting;
    this.sink = sink;
    this.ckP = ckP;
    this.isDebug = isDebug;
    this.ckQ = ckQ;
  }
  
  /**
   * Private, so Holder is the only place an instance is made.
   */
  private KsCommercialLogger() {}
  
  /**
   * A null entry is ignored, and nothing is sent while sink is still unset.
   */
  public final void log(c_2 entry)
  {
    if (entry == null) {
      return;
    }
    readFields(entry);
    // Read once into a local so the null check and the call below use the same sink.
    com.kwai.adclient.kscommerciallogger.a.b_2 sink = this.sink;
    if (sink != null) {
      // The sink receives aoy() together with the entry's full toString text.
      sink.S(entry.aoy(), entry.toString());
    }
  }
  
  public final JSONObject aow()
  {
    // Returns the object given to init, not a copy. It is null before init, or when init was
    // passed null.
    return this.ckP;
  }
  
  public final boolean aox()
  {
    return this.ckQ;
  }
  
  public final boolean isDebug()
  {
    return this.isDebug;
  }
  
  /**
   * Lazily created shared instance.
   */
  public static final class Holder
  {
    private static KsCommercialLogger instance;
    
    /**
     * Not synchronized, so two threads calling this at once on first use could each build an
     * instance.
     */
    public static KsCommercialLogger getInstance()
    {
      if (instance == null) {
        instance = new KsCommercialLogger();
      }
      return instance;
    }
  }
}
