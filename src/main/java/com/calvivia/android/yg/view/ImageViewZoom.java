/*
 * A pan and pinch-zoom image view that keeps the shown image inside the view's bounds. Every touch
 * goes first to a GestureDetector for tap and double-tap handling. onTouchEvent then rebuilds
 * imageMatrix from a snapshot taken when the gesture began, and constrainMatrix clamps it and
 * copies the result into lastMatrix, which is the matrix actually displayed. fitToView scales and
 * centers the image on the first layout and again whenever a new bitmap or resource is set. A
 * ZoomListener hears about taps and about whether the image currently fits the view.
 */
package com.calvivia.android.yg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/* ************************************************************************************************************
 * [Touch Class] ImageView Zooming gesture event control class
 *********************************************************************************************************** */

public class ImageViewZoom extends ILImageView
{
	public interface ZoomListener //줌 된 이벤트 관련 status 처리
	{
		public void onTap(ImageView imageView); //터치 되었을 경우 처리
		/**
		 * fitsView is true when the scaled size along the image's longer side fits in the view; it
		 * is sent after every constrain pass.
		 */
		public void onEdgeReached(ImageView imageView, boolean fitsView);
	}

	/**
	 * fitToView reads this cached drawable, so it is refreshed in onLayout, resetImage and
	 * setImageResource.
	 */
	private Drawable drawable;//표시 중인 이미지

	/**
	 * DRAG is set on the first finger down, and ZOOM once a second finger lands more than 10 px
	 * away. Lifting a finger sets NONE.
	 */
	private int mode = NONE;
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private PointF startPoint = new PointF();//터치 시작 좌표
	private PointF midPoint = new PointF();//중앙 영역 좌표
	/**
	 * This is the finger spacing at the start of a pinch; the move scale is new spacing over this
	 * value, so 100 px growing to 200 px gives a 2x scale.
	 */
	private float oldDistance = 1f;//손가락 간 거리

	Matrix imageMatrix; //메트릭스 좌표 처리부분
	/**
	 * This is the snapshot taken at the start of a gesture. Each move rebuilds from it, so offsets
	 * and scales do not compound across events.
	 */
	private Matrix savedMatrix;
	/**
	 * This is the last constrained matrix; it is what gets displayed, and it is the rollback
	 * target when the scale passes 10.
	 */
	private Matrix lastMatrix;

	private GestureDetector gestureDetector; //제스처 이벤트 처리부분

	private ZoomListener listener = null; //줌 리스너 처리
	private boolean initialized = false; //초기화 여부 확인

	private GestureDetector.OnGestureListener gestureListener = new ImageZoomGestureListener(this); //제스처 리스너
	private GestureDetector.OnDoubleTapListener doubleTapListener = new ImageZoomDoubleTapListener(this);//더블 탭 리스너 처리 부분

	/* init percess */
	public ImageViewZoom(Context context)
	{
		this(context, null);
	}

	public ImageViewZoom(Context context, AttributeSet attributeSet)
	{
		this(context, attributeSet, 0);
	}

	public ImageViewZoom(Context context, AttributeSet attributeSet, int style)
	{
		super(context, attributeSet, style);
		// MATRIX scale type is needed for setImageMatrix to have any visible effect.
		this.setScaleType(ScaleType.MATRIX);
		this.imageMatrix = new Matrix();
		this.savedMatrix = new Matrix();
		this.lastMatrix = new Matrix();
		this.gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setOnDoubleTapListener(doubleTapListener);
	}

	/*
	 * Determine the space between the first two fingers
	 */
	private float spacing(MotionEvent event)
	{
		// This reads pointers 0 and 1, so it is only valid while at least two fingers are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);

		return FloatMath.sqrt(x * x + y * y);
	}

	// Constrain translation and scale of the matrix, then notify the listener whether the image fits the view
	private void constrainMatrix(Matrix matrix)
	{
		float[] matrixValues = new float[9];
		matrix.getValues(matrixValues);

		float[] lastMatrixValues = new float[9];
		lastMatrix.getValues(lastMatrixValues);

		int width = getWidth();
		int height = getHeight();

		Drawable drawable = getDrawable();

		if(drawable != null)
		{
			// Get image dimensions
			int imageWidth = drawable.getIntrinsicWidth();
			int imageHeight = drawable.getIntrinsicHeight();

			// Calculate suggested dimensions
			int curWidth = (int) (imageWidth * matrixValues[Matrix.MSCALE_X]);
			// These are the displayed sizes, truncated to int; a 400 px wide image at scale 1.5
			// gives 600.
			int curHeight = (int) (imageHeight * matrixValues[Matrix.MSCALE_Y]);

			// Keep the image edges within the view
			if (matrixValues[Matrix.MTRANS_X] < width - curWidth)
			{
				// Together with the checks below, this keeps the translation within [view - image,
				// 0]. With a 480 px view and a 600 px image, the x translation stays in -120..0.
				// If the image is smaller than the view, 0 wins and centering later overrides it.
				matrixValues[Matrix.MTRANS_X] = width - curWidth;
			}

			if (matrixValues[Matrix.MTRANS_Y] < height - curHeight)
			{
				matrixValues[Matrix.MTRANS_Y] = height - curHeight;
			}

			// Constrain to origin
			if (matrixValues[Matrix.MTRANS_X] > 0f)
			{
				matrixValues[Matrix.MTRANS_X] = 0f;
			}

			if (matrixValues[Matrix.MTRANS_Y] > 0f)
			{
				matrixValues[Matrix.MTRANS_Y] = 0f;
			}

			// Constrain to max scale
			if (matrixValues[Matrix.MSCALE_X] > 10f || matrixValues[Matrix.MSCALE_Y] > 10f)
			{
				// Above 10x on either axis, both the scale and the translation revert to
				// lastMatrix, so a pinch stops at the last accepted state.
				matrixValues[Matrix.MSCALE_X] = lastMatrixValues[Matrix.MSCALE_X];
				matrixValues[Matrix.MSCALE_Y] = lastMatrixValues[Matrix.MSCALE_Y];
				matrixValues[Matrix.MTRANS_X] = lastMatrixValues[Matrix.MTRANS_X];
				matrixValues[Matrix.MTRANS_Y] = lastMatrixValues[Matrix.MTRANS_Y];
			}

			// scale
			// Image fits inside the view and touches at least one of its edges
			if (imageWidth <= width && imageHeight <= height && (imageWidth >= width || imageHeight >= height))
			{
				// Do not shrink below the original size
				if (matrixValues[Matrix.MSCALE_X] < 1f)
				{
					// For an image whose natural size fits the view and spans one of its sides
					// (e.g. 480x300 in a 480x800 view), the scale is never allowed below 1.
					matrixValues[Matrix.MSCALE_X] = 1f;
				}

				if (matrixValues[Matrix.MSCALE_Y] < 1f)
				{
					matrixValues[Matrix.MSCALE_Y] = 1f;
				}
			}
			else
			{
				// Check if current size is less than view size.
				// If so, scale back up.
				if (curWidth < width && curHeight < height)
				{
					// When the image is smaller than the view on both axes, it is scaled to fit:
					// by width for landscape and by height for portrait. A 1000x500 image in a
					// 480x800 view gets 0.48, which gives 480x240.
					boolean isLandscape = imageWidth >= imageHeight;
					//원본의 크기를 비율 대비 뷰의 크기로 변경하여 표시 한다.
					// scale to fit
					if (isLandscape) // Landscape
					{
						matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = (float) width / (float) imageWidth;
					}

					if (!isLandscape) // Portrait
					{
						matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = (float) height / (float) imageHeight;
					}

					curWidth = (int) (imageWidth * matrixValues[Matrix.MSCALE_X]);
					curHeight = (int) (imageHeight * matrixValues[Matrix.MSCALE_Y]);

					// This is the second pass for an image whose other side still overflows. A
					// 1000x900 image in a 480x300 view first gets 0.48 (432 high), then 300/900,
					// which gives about 333x300.
					if (curWidth > width)
					{
						matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = (float) width
								/ (float) imageWidth;
					}

					if (curHeight > height)
					{
						matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = (float) height
								/ (float) imageHeight;
					}
				}
			}

			// Sizes are recomputed after any scale change so that each axis shorter than the view
			// is centered, overriding the edge clamps above.
			curWidth = (int) (imageWidth * matrixValues[Matrix.MSCALE_X]);
			curHeight = (int) (imageHeight * matrixValues[Matrix.MSCALE_Y]);

			if (curWidth < width)
			{
				matrixValues[Matrix.MTRANS_X] = width / 2f - curWidth / 2f; // Center the image
			}
			if (curHeight < height)
			{
				matrixValues[Matrix.MTRANS_Y] = height / 2f - curHeight / 2f;
			}
			// Only the longer side is tested for fitsView: width for landscape images and height
			// for portrait ones.
			boolean isLandscape = imageWidth >= imageHeight;

			if (isLandscape)
			{
				if (curWidth <= width)
				{
					if (listener != null)
					{
						listener.onEdgeReached(this, true);
					}
				}
				else
				{
					if (listener != null)
					{
						listener.onEdgeReached(this, false);
					}
				}
			}

			if (!isLandscape)
			{
				if (curHeight <= height)
				{
					if (listener != null)
					{
						listener.onEdgeReached(this, true);
					}
				}
				else
				{
					if (listener != null)
					{
						listener.onEdgeReached(this, false);
					}
				}
			}

			matrix.setValues(matrixValues);
			// lastMatrix is updated here even when the values were reverted, so the next
			// over-scale rolls back to the same state.
			lastMatrix.set(matrix);
		}
	}

	private void computeMidPoint(PointF point, MotionEvent event)
	{
		point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
	}

	private void updateImageMatrix(Matrix matrix)
	{
		// This always applies the imageMatrix field.
		setImageMatrix(imageMatrix);
	}

	protected void resetImage()
	{
		drawable = getDrawable();
		fitToView();
		setImageMatrix(imageMatrix);
	}

	public void setListener(ZoomListener listener)
	{
		this.listener = listener;
	}

	/**
	 * This discards the current zoom and pan. It does nothing while drawable is null, and it
	 * relies on getWidth and getHeight, which are only meaningful after layout.
	 */
	public void fitToView()
	{
		float[] matrixValues = new float[9];
		imageMatrix.getValues(matrixValues);

		int width = getWidth();
		int height = getHeight();

		if(drawable != null)
		{
			// Get image dimensions
			int imageWidth = drawable.getIntrinsicWidth();
			int imageHeight = drawable.getIntrinsicHeight();

			// Calculate suggested dimensions
			int curWidth = (int) (imageWidth * matrixValues[Matrix.MSCALE_X]);
			int curHeight = (int) (imageHeight * matrixValues[Matrix.MSCALE_Y]);

			boolean isLandscape = imageWidth >= imageHeight;

			// Scale to fit the view
			if (isLandscape)
			{
				matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = (float) width / (float) imageWidth;
			}

			if (!isLandscape)
			{
				matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = (float) height / (float) imageHeight;
			}

			curWidth = (int) (imageWidth * matrixValues[Matrix.MSCALE_X]);
			curHeight = (int) (imageHeight * matrixValues[Matrix.MSCALE_Y]);

			if (curWidth > width)
			{
				matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = (float) width / (float) imageWidth;
			}

			if (curHeight > height)
			{
				matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = (float) height / (float) imageHeight;
			}

			curWidth = (int) (imageWidth * matrixValues[Matrix.MSCALE_X]);
			curHeight = (int) (imageHeight * matrixValues[Matrix.MSCALE_Y]);

			matrixValues[Matrix.MTRANS_X] = 0f;
			matrixValues[Matrix.MTRANS_Y] = 0f;

			// Center the image
			matrixValues[Matrix.MTRANS_X] = width / 2f - curWidth / 2f;
			// A 480x240 image in a 480x800 view gets translation (0, 280).
			matrixValues[Matrix.MTRANS_Y] = height / 2f - curHeight / 2f;
			imageMatrix.setValues(matrixValues);
			setImageMatrix(imageMatrix);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		drawable = getDrawable();
		super.onLayout(changed, left, top, right, bottom);

		// The fit runs on the first layout only, so later layouts keep the user's zoom. The image
		// setters clear the flag.
		if (!initialized)
		{
			resetImage();
			initialized = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (gestureDetector != null)
		{
			// The detector's return value is ignored; the event is always handled below as well.
			gestureDetector.onTouchEvent(event);
		}

		switch(event.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN: //Touch event press.
				savedMatrix.set(imageMatrix);
				startPoint.set(event.getX(), event.getY());
				mode = DRAG;
				break;
			case MotionEvent.ACTION_UP: // End the event MotionEvent is triggered.
				float xDistance = Math.abs(event.getX() - startPoint.x);
				float yDistance = Math.abs(event.getY() - startPoint.y);

				// A lift within 50 px of the down point on both axes counts as a tap and returns
				// early, skipping the constrain and apply steps. Otherwise it falls through and
				// ends the gesture like a pointer lift.
				if (xDistance < 50 && yDistance < 50)
				{
					if (listener != null)
					{
						listener.onTap(this);
					}
					return true;
				}
			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
				updateImageMatrix(imageMatrix);
				break;
			case MotionEvent.ACTION_MOVE: //Motion movement event.
				if (mode == DRAG) {
					imageMatrix.set(savedMatrix);
					// The image is translated by the total offset from the down point, applied to
					// the snapshot.
					imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
				} else if (mode == ZOOM) {
					float newDistance = spacing(event);

					// Moves where the fingers are 10 px or closer are skipped, leaving the
					// previous matrix in place.
					if (newDistance > 10f) {
						imageMatrix.set(savedMatrix);
						float scale = newDistance / oldDistance;
						imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDistance = spacing(event);

				// Below 10 px the gesture stays in DRAG, and midPoint and savedMatrix are not
				// updated.
				if (oldDistance > 10f) {
					savedMatrix.set(imageMatrix);
					computeMidPoint(midPoint, event);
					mode = ZOOM;
				}
				break;
		}

		constrainMatrix(imageMatrix);
		// This shows lastMatrix, which constrainMatrix has just filled when a drawable exists.
		setImageMatrix(lastMatrix);
		return true;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap)
	{
		super.setImageBitmap(bitmap);
		// Clearing the flag before resetImage means the next layout will fit the new image again.
		initialized = false;
		resetImage();
	}

	@Override
	public void setImageResource(int resId)
	{
		super.setImageResource(resId);
		drawable = getDrawable();
		initialized = false;
		resetImage();
	}
}
