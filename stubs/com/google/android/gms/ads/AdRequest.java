package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest: the stand-in needs no targeting.
 */
public class AdRequest {
    /**
     * This builder takes no keywords or extras, unlike the real one.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
