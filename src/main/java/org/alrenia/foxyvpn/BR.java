/*
 * Holds the single binding-variable id, _all, numbered zero.
 */
package org.alrenia.foxyvpn;

public class BR {
  public static final int _all = 0;
}
