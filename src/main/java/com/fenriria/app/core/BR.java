/*
 * Declares one binding id constant, all, with the value 0.
 */
package com.fenriria.app.core;

public class BR {
  public static final int all = 0;
}
