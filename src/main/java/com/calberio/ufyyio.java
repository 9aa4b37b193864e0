/*
 * Holds static native methods implemented outside Java; the private constructor prevents creating
 * instances.
 */
package com.calberio;

public final class ufyyio {
    private ufyyio() {
    }

    public static native void lVQzpOg();

    public static native void 欚聰矘矘(int level, int category, int status, String detail);
}
