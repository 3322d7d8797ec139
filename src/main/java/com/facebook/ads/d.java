package com.facebook.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.and;

/**
 * Row of two tinted icons that always sizes itself to its content.
 */
public final class d extends LinearLayout
{
	private static final int a;
	private static final int b;

	static 
	{
		// 23 dp and 4 dp in pixels, computed once when the class loads and truncated toward zero.
		a = (int)(and.b * 23.0F);
		b = (int)(and.b * 4.0F);
	}

	private ImageView c;
	private ImageView d;

	public final void setIconColor(int color)
	{
		// Both icons get the same tint. c and d are made in the constructor.
		this.c.setColorFilter(color);
		this.d.setColorFilter(color);
	}

	@Override
	public final void setLayoutParams(ViewGroup.LayoutParams params)
	{
		// Any width or height the caller passes is overwritten.
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		super.setLayoutParams(params);
	}

	protected d(Context context)
	{
		super(context);
		this.c = new ImageView(context);
		this.d = new ImageView(context);
		addView(this.c);
		addView(this.d);
	}
}
