/*
 * Extends MediaViewVideoRenderer with an aek controller, created in the constructor, and forwards
 * view lifecycle and ad events to it. Attach and detach set controller.f and then call
 * controller.a(), while visibility and focus changes call only a(). setNativeAd resets the
 * controller's flags and gives it the ad's data and a listener. The teardown override a() resets
 * controller.i and removes the inflation listener. The inner class a passes a boolean back to the
 * internal ad through a weak reference.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

import unnamed.aek;
import unnamed.aes;
import unnamed.all;

public final class DefaultMediaViewVideoRenderer
  extends MediaViewVideoRenderer
{
  /**
   * Assigned only after the super constructor returns; the null checks below keep any call made
   * before that from using it.
   */
  private aek d;
  
  public DefaultMediaViewVideoRenderer(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.d = new aek(context, this);
    // The renderer starts muted.
    setVolume(0.0F);
  }
  
  @Override
  protected final void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    aek controller = this.d;
    if (controller != null) {
      controller.f = true;
      controller.a();
    }
  }
  
  @Override
  protected final void onDetachedFromWindow()
  {
    aek controller = this.d;
    if (controller != null) {
      controller.f = false;
      controller.a();
    }
    super.onDetachedFromWindow();
  }
  
  @Override
  protected final void onVisibilityChanged(View view, int visibility)
  {
    super.onVisibilityChanged(view, visibility);
    aek controller = this.d;
    if (controller != null) {
      controller.a();
    }
  }
  
  @Override
  public final void onWindowFocusChanged(boolean hasWindowFocus)
  {
    super.onWindowFocusChanged(hasWindowFocus);
    aek controller = this.d;
    if (controller != null) {
      controller.a();
    }
  }
  
  @Override
  protected final void setNativeAd(NativeAd nativeAd)
  {
    super.setNativeAd(nativeAd);
    aek controller = this.d;
    if (controller != null)
    {
      com.facebook.ads.internal.t.e internalAd = nativeAd.a_3;
      // The listener holds the internal ad only weakly, so it does not keep the ad alive.
      a listener = new a(nativeAd.a_3);
      controller.g = false;
      controller.h = false;
      controller.e = listener;
      if (controller.d != null) {
        ((all) controller.d.getVideoView()).setViewImplInflationListener(controller.c);
      }
      // Passes the ad's e().a when it is present and null otherwise, together with a callback
      // bound to this controller.
      controller.a_3.a(internalAd != null && internalAd.e() != null ? internalAd.e().a : null, new aek.VideoLoadedCallback(controller));
      controller.i = internalAd.k();
      controller.b.a();
    }
  }
  
  @Override
  public final void b()
  {
    super.b();
    // Swallows every touch on this view; the video view gets its own aek.VideoTouchListener.
    setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public final boolean onTouch(View view, MotionEvent event)
      {
        return true;
      }
    });
    aek controller = this.d;
    if (controller != null && controller.d != null) {
      controller.d.getVideoView().setOnTouchListener(new aek.VideoTouchListener(controller));
    }
  }
  
  @Override
  protected final void a()
  {
    super.a();
    aek controller = this.d;
    if (controller != null)
    {
      controller.i = aes.a;
      if (controller.d != null) {
        ((all) controller.d.getVideoView()).setViewImplInflationListener(null);
      }
    }
  }
  
  static final class a
    implements aek.a
  {
    private WeakReference<com.facebook.ads.internal.t.e> a;
    
    a(com.facebook.ads.internal.t.e internalAd)
    {
      this.a = new WeakReference<>(internalAd);
    }
    
    @Override
    public final void a(boolean z)
    {
      // Reads the reference once for the check and again for the call; if it has been cleared, the
      // event is dropped.
      if (this.a.get() != null) {
        this.a.get().a(z, false);
      }
    }
  }
}
