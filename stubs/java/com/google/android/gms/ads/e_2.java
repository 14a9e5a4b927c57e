package com.google.android.gms.ads;

/**
 * Stands in for the ads SDK's AdSize under its short name (ads are not rebuilt).
 */
public class e_2 extends AdSize {

    // the filter list banner, the same size as AdSize.g
    public static final AdSize g = AdSize.g;
}
