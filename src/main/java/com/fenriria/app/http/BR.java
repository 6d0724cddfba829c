/*
 * Holds one binding id constant, all, equal to 0, matching brNames.
 */
package com.fenriria.app.http;

public class BR {
  public static final int all = 0;
}
