package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdError: handed to onError when a banner does not load.
 */
public class AdError {
}
