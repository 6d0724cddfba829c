/*
 * Binding-variable id table whose only entry is the catch-all _all, with id 0.
 */
package com.fenriria.app.common;

public class BR {
  public static final int _all = 0;
}
