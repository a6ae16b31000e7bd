/*
 * Names the places an ad slot can take; content is the only one.
 */
package com.midetec.anonymous.wallpaper;

public final class AdSettings {

    private AdSettings() {
    }

    public enum AdPlacements {
        CONTENT
    }
}
