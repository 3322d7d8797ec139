package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.and;

/**
 * Row of two tinted icons that always sizes itself to its content.
 */
public final class AdOptionsView extends LinearLayout
{
	private static final int a;
	private static final int b;

	static 
	{
		// 23 dp and 4 dp in pixels, computed once when the class loads and truncated toward zero.
		a = (int)(and.b * 23.0F);
		b = (int)(and.b * 4.0F);
	}

	private ImageView firstIcon;
	private ImageView secondIcon;

	public final void setIconColor(int color)
	{
		// Both icons get the same tint. firstIcon and secondIcon are made in the constructor.
		this.firstIcon.setColorFilter(color);
		this.secondIcon.setColorFilter(color);
	}

	@Override
	public final void setLayoutParams(ViewGroup.LayoutParams params)
	{
		// Any width or height the caller passes is overwritten.
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		super.setLayoutParams(params);
	}

	protected AdOptionsView(Context context)
	{
		super(context);
		this.firstIcon = new ImageView(context);
		this.secondIcon = new ImageView(context);
		addView(this.firstIcon);
		addView(this.secondIcon);
	}

	/**
	 * Forwards a click to nativeAd.a_3.n().
	 */
	static class OptionsClickListener implements View.OnClickListener
	{
		NativeAdBase nativeAd;

		@Override
		public void onClick(View view)
		{
			this.nativeAd.a_3.n();
		}
	}
}
