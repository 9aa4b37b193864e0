package app.core.ads.lifecycle;

/**
 * What the ad asks of the screen hosting it.
 */
public enum AdRequestType {
    SHOW, FINISH
}
