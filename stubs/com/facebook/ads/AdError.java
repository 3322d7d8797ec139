// Stand-in for the Facebook Audience Network SDK (not served here): AdError, with the member the app reads.
package com.facebook.ads;

public class AdError {
    public final String m;

    public AdError(String message) {
        this.m = message;
    }
}
