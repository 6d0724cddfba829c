/*
 * Holds one binding id constant, zero, which the mapper names "_all".
 */
package com.fenriria.app.jd;

public class BR {
  public static final int all = 0;
}
