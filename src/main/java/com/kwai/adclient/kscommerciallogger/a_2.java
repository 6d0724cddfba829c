package com.kwai.adclient.kscommerciallogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.adclient.kscommerciallogger.model.c_2;

import org.json.JSONObject;

/**
 * Holds the logger settings passed to a(...) and forwards each entry to ckO; one shared instance
 * comes from aov().
 */
public final class a_2
{
  private com.kwai.adclient.kscommerciallogger.a.a_2 ckN;
  private com.kwai.adclient.kscommerciallogger.a.b_2 ckO;
  private JSONObject ckP;
  private boolean isDebug = false;
  private boolean ckQ = false;
  
  /**
   * The byte argument is ignored; it only lets a_3 reach the private constructor.
   */
  public a_2(byte marker)
  {
    this();
  }
  
  public static a_2 aov()
  {
    return a_3.aov();
  }
  
  /**
   * Runs only once ckN is set; the getters are called but their results are never kept.
   */
  private void b(@NonNull c_2 entry)
  {
    if (this.ckN != null)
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
   * Until this is called, ckN and ckO are null, so entries passed to a(c_2) are dropped silently.
   */
  public final void a(@NonNull com.kwai.adclient.kscommerciallogger.a.a_2 ckN,
      @NonNull com.kwai.adclient.kscommerciallogger.a.b_2 ckO, @Nullable JSONObject ckP, boolean isDebug,
      boolean ckQ)
  {
    this.ckN = ckN;
    this.ckO = ckO;
    this.ckP = ckP;
    this.isDebug = isDebug;
    this.ckQ = ckQ;
  }
  
  private a_2() {}
  
  /**
   * A null entry is ignored, and nothing is sent while ckO is still unset.
   */
  public final void a(c_2 entry)
  {
    if (entry == null) {
      return;
    }
    b(entry);
    com.kwai.adclient.kscommerciallogger.a.b_2 ckO = this.ckO;
    if (ckO != null) {
      ckO.S(entry.aoy(), entry.toString());
    }
  }
  
  public final JSONObject aow()
  {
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
  public static final class a_3
  {
    private static a_2 ckR;
    
    /**
     * Not synchronized, so two threads calling this at once on first use could each build an
     * instance.
     */
    public static a_2 aov()
    {
      if (ckR == null) {
        ckR = new a_2((byte) 0);
      }
      return ckR;
    }
  }
}
