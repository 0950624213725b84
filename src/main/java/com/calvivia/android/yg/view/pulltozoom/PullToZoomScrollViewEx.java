package com.calvivia.android.yg.view.pulltozoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A ScrollView holding a zoom view above a content view. Pulled down while scrolled to the top,
 * the zoom view grows by half the pull distance and springs back on release. Every scroll change
 * is reported to the ZoomListener as an alpha: 0 at the top, 255 once the zoom view has scrolled
 * out of sight.
 */
public class PullToZoomScrollViewEx extends ScrollView implements PullToZoomView
{
	private LinearLayout rootLayout;
	private FrameLayout zoomContainer;
	private View contentView;
	private com.calvivia.android.yg.view.pulltozoom.listener.ZoomListener listener;

	/** Height of the zoom view when it is not pulled. */
	private int headerHeight;
	/** Y of the touch that started the pull; -1 when no pull is running. */
	private float pullStartY = -1f;
	private ValueAnimator springBack;
	private int touchSlop;

	public PullToZoomScrollViewEx(Context context)
	{
		this(context, null);
	}

	public PullToZoomScrollViewEx(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setVerticalFadingEdgeEnabled(false);
		// The overscroll glow is off because at the top a downward pull enlarges the zoom view
		// instead.
		setOverScrollMode(OVER_SCROLL_NEVER);
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		zoomContainer = new FrameLayout(context);
		zoomContainer.setClipChildren(true);
		rootLayout.addView(zoomContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(rootLayout, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setZoomView(View zoomView)
	{
		zoomContainer.removeAllViews();
		zoomContainer.addView(zoomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setScrollContentView(View contentView)
	{
		if (this.contentView != null)
		{
			rootLayout.removeView(this.contentView);
		}
		this.contentView = contentView;
		// Added after the zoom container, so the content always sits below it; any earlier content
		// view is removed first, so only one is ever shown.
		rootLayout.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setHeaderLayoutParams(LinearLayout.LayoutParams headerParams)
	{
		// This is the rest height: the pull adds to it, spring-back returns to it and alphaFor
		// scales by it. A MATCH_PARENT or WRAP_CONTENT height is negative here.
		headerHeight = headerParams.height;
		zoomContainer.setLayoutParams(headerParams);
	}

	@Override
	public void setZoomListener(com.calvivia.android.yg.view.pulltozoom.listener.ZoomListener listener)
	{
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int left, int top, int oldLeft, int oldTop)
	{
		super.onScrollChanged(left, top, oldLeft, oldTop);
		if (listener != null)
		{
			listener.onZoomChanged(alphaFor(top));
		}
	}

	/**
	 * 0 at the top, rising to 255 when the scroll reaches the zoom view's height.
	 */
	private int alphaFor(int scrollY)
	{
		if (scrollY <= 0)
		{
			return 0;
		}
		// A rest height of zero or below gives 255 for any scroll, and it also keeps the division
		// below from dividing by zero.
		if (headerHeight <= 0 || scrollY >= headerHeight)
		{
			return 255;
		}
		// Integer arithmetic: with a 400 px rest height, a 100 px scroll gives 100 * 255 / 400 =
		// 63.
		return scrollY * 255 / headerHeight;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// A downward move past the touch slop at the top is taken here so that the pull reaches
		// onTouchEvent even when it starts on a child; taps on children are left alone.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			// Only a touch that lands while scrolled to the top can start a pull; -1 marks that
			// none is running.
			pullStartY = getScrollY() == 0 ? event.getY() : -1f;
		}
		else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pullStartY >= 0f && event.getY() - pullStartY > touchSlop && getScrollY() == 0)
		{
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				pullStartY = getScrollY() == 0 ? event.getY() : -1f;
				break;
			case MotionEvent.ACTION_MOVE:
				if (getScrollY() == 0)
				{
					if (pullStartY < 0f)
					{
						// The DOWN may have gone to a child or come before the top was reached, so
						// the pull starts from the first MOVE seen at the top.
						pullStartY = event.getY();
					}
					float pulled = event.getY() - pullStartY;
					if (pulled > 0f)
					{
						// The view grows by half the pull: a 300 px drag adds 150 px.
						setZoomHeight(headerHeight + (int) (pulled / 2f));
						// Consumed so that the ScrollView does not scroll as well.
						return true;
					}
				}
				else
				{
					pullStartY = -1f;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				pullStartY = -1f;
				// Springs back only if the zoom view was pulled past its rest height; otherwise
				// the ScrollView handles the release.
				if (zoomContainer.getLayoutParams().height > headerHeight)
				{
					springBack();
					return true;
				}
				break;
		}
		return super.onTouchEvent(event);
	}

	private void setZoomHeight(int height)
	{
		if (springBack != null)
		{
			// A new pull stops a running spring-back, which would otherwise overwrite the height
			// on its next frame.
			springBack.cancel();
		}
		ViewGroup.LayoutParams params = zoomContainer.getLayoutParams();
		params.height = height;
		zoomContainer.setLayoutParams(params);
	}

	private void springBack()
	{
		// Runs from the current height back to the rest height in 200 ms, writing each frame's
		// height through the layout params.
		springBack = ValueAnimator.ofInt(zoomContainer.getLayoutParams().height, headerHeight);
		springBack.setDuration(200);
		springBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				ViewGroup.LayoutParams params = zoomContainer.getLayoutParams();
				params.height = (Integer) animation.getAnimatedValue();
				zoomContainer.setLayoutParams(params);
			}
		});
		springBack.start();
	}
}
