/*
 * Stand-in for the ad mediation SDK's ad image reference.
 */
package com.xiaomi.ad.mediation;

public class MMAdImage {
    private final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
