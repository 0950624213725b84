/*
 * Draws one dot per page of the attached ViewPager, the current page filled and the rest outlined,
 * and sizes itself from the page count. It makes itself the pager's page change listener and keeps
 * currentPage from onPageSelected. It then passes each callback on to the listener set on it.
 */
package com.calvivia.android.yg.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one circle per page of its ViewPager, the current page filled and the others outlined.
 * It takes the pager's page changes and hands them on to its own listener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager = null;
	/**
	 * Receives every pager callback after this view has updated itself.
	 */
	private ViewPager.OnPageChangeListener listener = null;
	private int currentPage = 0;

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		radius = 3 * density;

		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0xFF666666);

		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(1 * density);
		strokePaint.setColor(0xFF999999);
	}

	/**
	 * The pager's setOnPageChangeListener keeps a single listener, so other listeners belong on
	 * this indicator. view must not be null. requestLayout is needed because the measured width
	 * depends on the page count.
	 */
	public void setViewPager(ViewPager view) {
		viewPager = view;
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Requires setViewPager first. The item is read back from the pager, so currentPage follows
	 * whatever item the pager actually shows.
	 */
	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	private int getPageCount() {
		if (viewPager == null)
			return 0;
		PagerAdapter adapter = viewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int count = getPageCount();
		if (count == 0)
			return;
		// Clamps currentPage when the adapter has shrunk since that page was selected.
		if (currentPage >= count)
			currentPage = count - 1;

		// circles are 4 radii apart, centred in the padded area
		float step = radius * 4;
		float totalWidth = step * (count - 1);
		// For example, radius 6 px (density 2) gives step 24, and three pages give totalWidth 48.
		// In 100 px with no padding, left is 26 and the dots sit at 26, 50 and 74.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f - totalWidth / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

		for (int i = 0; i < count; i++) {
			float cx = left + step * i;
			if (i == currentPage)
				canvas.drawCircle(cx, cy, radius, fillPaint);
			else
				canvas.drawCircle(cx, cy, radius, strokePaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// Each dot is 2r wide with a 2r gap between dots, plus 1 for rounding. With radius 6 and
		// three pages: 36 + 24 + 1 = 61. resolveSize lets the measure spec cap or fix the size.
		int width = (int) (getPaddingLeft() + getPaddingRight() + radius * 2 * count + radius * 2 * Math.max(count - 1, 0) + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + strokePaint.getStrokeWidth() + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null)
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// Stored and redrawn before the listener is told.
		currentPage = position;
		invalidate();
		if (listener != null)
			listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null)
			listener.onPageScrollStateChanged(state);
	}
}
