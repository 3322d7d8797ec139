// Stand-in for the Facebook Audience Network SDK (not served here): InterstitialAdListener under the
// callback names the app uses: e() displayed, f() dismissed, a(AdError) error, a() loaded, b() clicked, c() impression.
package com.facebook.ads;

public interface InterstitialAdListener {
    void e();

    void f();

    void a(AdError adError);

    void a();

    void b();

    void c();
}
