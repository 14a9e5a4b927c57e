/*
 * Empty tokens with no width or height, unlike the SDK's AdSize.
 */
package com.google.android.gms.ads;

/**
 * Stands in for the ads SDK's AdSize (ads are not rebuilt): the banner sizes the app names, as
 * plain tokens. The stand-in AdView never fills, so a size changes nothing on screen.
 */
public class AdSize {

    // the card feed banner
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    // the filter list banner
    public static final AdSize SMART_BANNER = new AdSize();

    AdSize() {
    }
}
