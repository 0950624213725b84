package com.calvivia.android.yg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView that layouts and code name for pictures and thumbnails; ImageViewZoom builds on it.
 */
public class ILImageView extends ImageView
{
	public ILImageView(Context context)
	{
		super(context);
	}

	public ILImageView(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
	}

	/**
	 * Each constructor passes straight to ImageView, so inflating from XML with either style form
	 * works.
	 */
	public ILImageView(Context context, AttributeSet attributeSet, int style)
	{
		super(context, attributeSet, style);
	}
}
