package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdSize: a banner's size in dp (the stand-in uses its height).
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    final int height;

    /**
     * The width is dropped here, while the real AdSize keeps it for getWidth.
     */
    public AdSize(int width, int height) {
        this.height = height;
    }
}
