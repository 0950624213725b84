package com.calvivia.android.yg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its picture with rounded corners, for profile thumbnails.
 */
public class SelectableRoundedImageView extends ImageView
{
	/** Corner radius in pixels (4dp). */
	private float cornerRadius;

	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public SelectableRoundedImageView( Context context )
	{
		super( context );
		init();
	}

	public SelectableRoundedImageView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		init();
	}

	public SelectableRoundedImageView( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
		init();
	}

	private void init()
	{
		// Scaled by screen density: at density 2.0 the 4dp radius is 8 px.
		cornerRadius = 4 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw( Canvas canvas )
	{
		// The picture is clipped to a rounded rectangle the size of the view.
		bounds.set( 0, 0, getWidth(), getHeight() );
		clipPath.reset();
		clipPath.addRoundRect( bounds, cornerRadius, cornerRadius, Path.Direction.CW );

		int saveCount = canvas.save();
		canvas.clipPath( clipPath );
		super.onDraw( canvas );
		canvas.restoreToCount( saveCount );
	}
}
