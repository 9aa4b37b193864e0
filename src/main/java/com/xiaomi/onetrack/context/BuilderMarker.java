package com.xiaomi.onetrack.context;

/**
 * Marks the constructor through which {@link Event.Builder} builds an event.
 */
public final class BuilderMarker {
    private BuilderMarker() {
    }
}
