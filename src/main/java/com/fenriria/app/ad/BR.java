/*
 * Holds the single binding-resource id, 0, which DataBinderMapperImpl maps to the name "_all".
 */
package com.fenriria.app.ad;

public class BR
{
  public static final int all = 0;
}
