package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's Ad: the ad a callback is about.
 */
public interface Ad {
}
