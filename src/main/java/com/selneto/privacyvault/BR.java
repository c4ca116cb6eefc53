package com.selneto.privacyvault;

/**
 * Ids of the observable fields and variables the binding classes know. The layouts declare no
 * variables, so there is only _all, which means "every field changed".
 */
public class BR {
  public static final int _all = 0;
}
