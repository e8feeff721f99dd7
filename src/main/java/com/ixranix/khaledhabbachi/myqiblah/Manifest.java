/*
 * Defines the app's C2D_MESSAGE permission name as a string constant for use in code.
 */
package com.ixranix.khaledhabbachi.myqiblah;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ixranix.khaledhabbachi.myqiblah.permission.C2D_MESSAGE";
  }
}
