/*
 * Builds a small ad badge from a native ad: an optional icon plus a one-line label, whose text
 * comes from the ad and falls back to "AdChoices". With an icon, the label starts at width 0. A
 * tap runs a 300 ms expand that widens the view by the label's measured width, and 3 s after it
 * ends a matching collapse runs. The expanded flag links the touch listener, the delayed collapse
 * and the animation listeners. All sizes are scaled by the density field.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.aen;
import unnamed.ams;
import unnamed.and;

/**
 * AdChoices badge. A tap widens it to show the label, and it collapses again 3 s after the expand
 * ends. A tap while expanded, or any tap when there is no icon, calls nativeAd.a_3.n() instead.
 */
@Deprecated
public final class AdChoicesView extends RelativeLayout {

    /**
     * The byte argument only selects the private constructor and is not used there.
     */
    @Deprecated
    public AdChoicesView(final Context context, final NativeAdBase nativeAdHolder) {
        this(context, nativeAdHolder, (byte) 0);
    }

    /**
     * Scale factor copied from and.b; every fixed size below is multiplied by it and rounded.
     */
    final float density;

    private final NativeAdBase nativeAd;

    /**
     * The touch listener is set before labelView exists, but it reads labelView only when a touch
     * arrives, after the constructor has finished.
     */
    @Deprecated
    private AdChoicesView(final Context context, final NativeAdBase nativeAdHolder, final byte b) {
        super(context);
        expanded = false;
        nativeAd = nativeAdHolder;
        this.density = and.b;
        nativeAd.a_3.h = null;
        labelText = nativeAd.a_3.h();
        // TextUtils.isEmpty treats null and an empty string alike, so either one gives the default
        // label.
        if (TextUtils.isEmpty(labelText)) {
            labelText = "AdChoices";
        }
        // May be null, in which case the icon and sizing block below is skipped.
        final aen iconImage = nativeAd.a_3.g();
        final LayoutParams viewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setOnTouchListener(new View.OnTouchListener() {
            public final boolean onTouch(final View view, final MotionEvent motionEvent) {
                // Only the press triggers expand or n().
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (AdChoicesView.this.expanded) {
                        AdChoicesView.this.nativeAd.a_3.n();
                    }
                    else {
                        // expand to reveal the label, then collapse again after a delay
                        final Paint paint = new Paint();
                        paint.setTextSize(AdChoicesView.this.labelView.getTextSize());
                        // The extra width is the label's text width at its current size plus 4
                        // times density, rounded: a 40 px text at density 2 gives 48 px.
                        final int round = Math.round(paint.measureText(AdChoicesView.this.labelText) + AdChoicesView.this.density * 4.0f);
                        final int width = AdChoicesView.this.getWidth();
                        // Set before the animation starts, so a second press during the expand
                        // calls n() instead of expanding again.
                        AdChoicesView.this.expanded = true;
                        final int targetWidth = round + width;
                        final Animation expandAnimation = new Animation() {
                            protected final void applyTransformation(final float interpolatedTime, final Transformation transformation) {
                                // Linear step from the starting width: from 60 toward 108,
                                // interpolatedTime 0.5 gives 84, and the label gets the 24 px
                                // beyond the start.
                                final int currentWidth = (int)(width + (targetWidth - width) * interpolatedTime);
                                AdChoicesView.this.getLayoutParams().width = currentWidth;
                                AdChoicesView.this.requestLayout();
                                final TextView label = AdChoicesView.this.labelView;
                                label.getLayoutParams().width = currentWidth - width;
                                label.requestLayout();
                            }
                            
                            public final boolean willChangeBounds() {
                                return true;
                            }
                        };
                        expandAnimation.setAnimationListener(new Animation.AnimationListener() {
                            public final void onAnimationEnd(final Animation animation) {
                                // The Handler binds to the Looper of the thread running this
                                // callback, and the collapse runs 3000 ms after the expand ends.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // A collapse only runs if expanded is still set.
                                        if (!AdChoicesView.this.expanded) {
                                            return;
                                        }
                                        final Paint paint = new Paint();
                                        paint.setTextSize(AdChoicesView.this.labelView.getTextSize());
                                        final int round = Math.round(paint.measureText(AdChoicesView.this.labelText) + AdChoicesView.this.density * 4.0f);
                                        // The width is read again when the collapse runs, so the
                                        // shrink starts from the expanded width and not from the
                                        // width seen at the tap.
                                        final int width = AdChoicesView.this.getWidth();
                                        final int targetWidth = width - round;
                                        final Animation collapseAnimation = new Animation() {
                                            @Override
                                            protected final void applyTransformation(final float interpolatedTime, final Transformation transformation) {
                                                final int currentWidth = (int)(width + (targetWidth - width) * interpolatedTime);
                                                AdChoicesView.this.getLayoutParams().width = currentWidth;
                                                AdChoicesView.this.requestLayout();
                                                final TextView label = AdChoicesView.this.labelView;
                                                // The label keeps whatever lies above the collapsed
                                                // target: going from 108 to 60, at 0.5 the view is
                                                // 84 and the label 24, reaching 0 at the end.
                                                label.getLayoutParams().width = currentWidth - targetWidth;
                                                label.requestLayout();
                                            }
                                            
                                            @Override
                                            public final boolean willChangeBounds() {
                                                return true;
                                            }
                                        };
                                        collapseAnimation.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public final void onAnimationEnd(final Animation animation) {
                                                // Cleared only when the collapse finishes, so a
                                                // press during the collapse still calls n().
                                                AdChoicesView.this.expanded = false;
                                            }
                                            
                                            @Override
                                            public final void onAnimationRepeat(final Animation animation) {
                                            }
                                            
                                            @Override
                                            public final void onAnimationStart(final Animation animation) {
                                            }
                                        });
                                        collapseAnimation.setDuration(300L);
                                        // fillAfter keeps the last frame's transformation after
                                        // the animation stops, while each frame has already
                                        // written its widths into the layout params.
                                        collapseAnimation.setFillAfter(true);
                                        AdChoicesView.this.startAnimation(collapseAnimation);
                                    }
                                }, 3000L);
                            }
                            
                            public final void onAnimationRepeat(final Animation animation) {
                            }
                            
                            public final void onAnimationStart(final Animation animation) {
                            }
                        });
                        expandAnimation.setDuration(300L);
                        expandAnimation.setFillAfter(true);
                        AdChoicesView.this.startAnimation(expandAnimation);
                    }
                    // Returning true for the press keeps the rest of the gesture coming to this
                    // listener; every other action returns false.
                    return true;
                }
                return false;
            }
        });
        labelView = new TextView(this.getContext());
        this.addView(this.labelView);
        final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (iconImage != null) {
            final ImageView imageView = new ImageView(this.getContext());
            this.addView(imageView);
            // The icon's size is iconImage.b by iconImage.c scaled by density, with a left margin
            // of 4 and margins of 2 on the other sides.
            final RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(Math.round(iconImage.b * this.density), Math.round(iconImage.c * this.density));
            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams3.setMargins(Math.round(this.density * 4.0f), Math.round(this.density * 2.0f), Math.round(this.density * 2.0f), Math.round(this.density * 2.0f));
            imageView.setLayoutParams(layoutParams3);
            com.facebook.ads.internal.t.e.a(iconImage, imageView);
            // The label starts at width 0, so only the icon shows until a tap.
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, imageView.getId());
            layoutParams2.width = 0;
            // The view is the icon size plus 4 horizontally and 2 vertically, all scaled: a 16 by
            // 16 icon at density 2 gives 40 by 36 px.
            viewParams.width = Math.round((iconImage.b + 4) * this.density);
            viewParams.height = Math.round((iconImage.c + 2) * this.density);
        }
        // Without an icon, the label and the view keep WRAP_CONTENT, so the full label shows from
        // the start.
        this.expanded = (iconImage == null);
        this.setLayoutParams(viewParams);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        this.labelView.setLayoutParams(layoutParams2);
        this.labelView.setSingleLine();
        this.labelView.setText(this.labelText);
        // setTextSize(float) takes scaled pixels, so the label is 10 sp, and both animations
        // measure text at this size through getTextSize.
        this.labelView.setTextSize(10.0f);
        this.labelView.setTextColor(-4341303);
        ams.a(this, ams.INTERNAL_AD_CHOICES_ICON);
        ams.a(this.labelView, ams.INTERNAL_AD_CHOICES_ICON);
    }
    
    /**
     * Label text that is shown in labelView and measured again for every expand and collapse.
     */
    String labelText;
    /**
     * True from the start of an expand until a collapse ends, or always when there is no icon; it
     * decides whether a press expands the view or calls n().
     */
    boolean expanded;
    TextView labelView;
}
