/*
 * Holds the binding-resource id constant whose only value, 0, is named all.
 */
package com.fenriria.kaixin.app.main;

public class BR {
  public static final int all = 0;
}
