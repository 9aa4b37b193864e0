package com.xiaomi.onetrack.util;

/**
 * Supplies the location put into each event's header (null when the host gives none).
 */
public interface LocationProvider {
    String getLocation();
}
