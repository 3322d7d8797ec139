// Stand-in for the Facebook Audience Network SDK (not served here): NativeAdListener under the
// names the app uses: d() media downloaded, a(AdError) error, a() loaded, b() clicked, c() impression.
package com.facebook.ads;

public interface q {
    void d();

    void a(AdError adError);

    void a();

    void b();

    void c();
}
