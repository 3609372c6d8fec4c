/*
 * Holds a permission-name constant inside a nested class named permission.
 */
package com.meetme.android.horizontallistview;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.obvatra.pipbottlecamera.permission.C2D_MESSAGE";
    }
}
