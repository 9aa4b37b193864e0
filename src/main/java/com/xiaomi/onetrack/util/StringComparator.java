package com.xiaomi.onetrack.util;

import java.util.Comparator;

/**
 * Orders texts in their natural order, so that lists of identifiers hash the same whatever order they came in.
 */
public class StringComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        return a.compareTo(b);
    }
}
