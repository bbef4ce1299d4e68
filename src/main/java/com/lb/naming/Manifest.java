/*
 * Holds a custom permission name as a string constant for code use.
 */
package com.lb.naming;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN = "com.lp2b.y62.wc4i6.openadsdk.permission.TT_PANGOLIN";
  }
}
