/*
 * Declares the module's one binding-variable id, _all, set to zero.
 */
package com.fenriria.kaixin.app.login;

public class BR {
  public static final int _all = 0;
}
