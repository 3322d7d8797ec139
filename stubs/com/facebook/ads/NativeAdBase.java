// Stand-in for the Facebook Audience Network SDK: the native ad base (NativeAdBase) that holds
// the internal ad a_3.
package com.facebook.ads;

public class NativeAdBase {
    public final com.facebook.ads.internal.t.e a_3 = new com.facebook.ads.internal.t.e();
}
