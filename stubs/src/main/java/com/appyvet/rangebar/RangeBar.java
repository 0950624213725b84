// Stand-in for com.appyvet.rangebar.RangeBar (the appyvet "material-range-bar" library, which no
// registry here serves), in the form this app calls it (setRangeUnit, movePinUI). It is a stand-in,
// not the library: a small working range control with ticks from tickStart to tickEnd every
// tickInterval, a left and a right pin on tick indices, a listener called whenever the pins change
// (from the setters and from touch: a touch moves the nearest pin to the nearest tick), and a simple
// drawing (bar, ticks, connecting line, two selectors with their value above).
package com.appyvet.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the range as tick settings plus two pin indices, and draws everything from those values.
 * Each tick setter goes through updateTicks, which computes the tick count as (end - start) /
 * interval + 1 (0 to 5 by 1 gives 6), refuses a count below 2, puts the pins back at both ends and
 * reports them. Each pin change, from movePinUI or from a touch, updates the indices, then calls
 * notifyChange before invalidate. tickX maps an index evenly across the bar between the padding
 * inset by pinRadius, and onDraw and the touch code share that mapping, so a touch lands on the
 * tick that was drawn there.
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);
    }

    // The library's defaults.
    private float tickStart = 0;
    private float tickEnd = 5;
    private float tickInterval = 1;
    private int tickCount = 6;
    private int leftIndex = 0;
    private int rightIndex = 5;

    private String rangeUnit = "";
    private float pinRadius;
    private int barColor = Color.LTGRAY;
    private int tickColor = Color.BLACK;
    private int selectorColor = Color.DKGRAY;
    private int pinColor = Color.DKGRAY;
    private int pinTextColor = Color.WHITE;
    private int connectingLineColor = Color.DKGRAY;

    private OnRangeBarChangeListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    // Which pin the current touch moves.
    private boolean touchMovesLeft;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        pinRadius = 12 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setTickStart(float tickStart) {
        updateTicks(tickStart, tickEnd, tickInterval);
    }

    public void setTickEnd(float tickEnd) {
        updateTicks(tickStart, tickEnd, tickInterval);
    }

    public void setTickInterval(float tickInterval) {
        updateTicks(tickStart, tickEnd, tickInterval);
    }

    /** Like the library, a new tick set puts the pins at both ends; fewer than two ticks is refused. */
    private void updateTicks(float start, float end, float interval) {
        int count = (int) ((end - start) / interval) + 1;
        if (count < 2) {
            throw new IllegalArgumentException("tickCount less than 2; invalid tickCount.");
        }
        tickStart = start;
        tickEnd = end;
        tickInterval = interval;
        tickCount = count;
        leftIndex = 0;
        rightIndex = tickCount - 1;
        notifyChange();
        invalidate();
    }

    public void setRangeUnit(String rangeUnit) {
        this.rangeUnit = rangeUnit == null ? "" : rangeUnit;
        invalidate();
    }

    public void setPinRadius(float pinRadius) {
        this.pinRadius = pinRadius;
        requestLayout();
        invalidate();
    }

    public void setBarColor(int color) {
        barColor = color;
        invalidate();
    }

    public void setTickColor(int color) {
        tickColor = color;
        invalidate();
    }

    public void setSelectorColor(int color) {
        selectorColor = color;
        invalidate();
    }

    public void setPinColor(int color) {
        pinColor = color;
        invalidate();
    }

    public void setPinTextColor(int color) {
        pinTextColor = color;
        invalidate();
    }

    public void setConnectingLineColor(int color) {
        connectingLineColor = color;
        invalidate();
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    /** Puts the pins on the given tick indices and reports them to the listener. */
    public void movePinUI(int leftPinIndex, int rightPinIndex) {
        if (leftPinIndex < 0 || rightPinIndex >= tickCount || leftPinIndex > rightPinIndex) {
            throw new IllegalArgumentException("Pin index out of range: " + leftPinIndex + ", " + rightPinIndex);
        }
        leftIndex = leftPinIndex;
        rightIndex = rightPinIndex;
        notifyChange();
        invalidate();
    }

    /** The tick's value as the library gives it: whole numbers without a fraction. */
    private String getPinValue(int index) {
        float value = (index == tickCount - 1) ? tickEnd : tickStart + index * tickInterval;
        return value == Math.ceil(value) ? String.valueOf((int) value) : String.valueOf(value);
    }

    private void notifyChange() {
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex, getPinValue(leftIndex), getPinValue(rightIndex));
        }
    }

    private float barLeft() {
        return getPaddingLeft() + pinRadius;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - pinRadius;
    }

    private float tickX(int index) {
        return barLeft() + (barRight() - barLeft()) * index / (tickCount - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (pinRadius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * 3 / 4f;
        float leftX = tickX(leftIndex);
        float rightX = tickX(rightIndex);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2 * density);
        paint.setColor(barColor);
        canvas.drawLine(barLeft(), barY, barRight(), barY, paint);

        paint.setColor(tickColor);
        for (int i = 0; i < tickCount; i++) {
            canvas.drawCircle(tickX(i), barY, 2 * density, paint);
        }

        paint.setStrokeWidth(4 * density);
        paint.setColor(connectingLineColor);
        canvas.drawLine(leftX, barY, rightX, barY, paint);

        float pinY = barY - pinRadius * 2;
        float[] xs = { leftX, rightX };
        String[] texts = { getPinValue(leftIndex) + rangeUnit, getPinValue(rightIndex) + rangeUnit };
        for (int i = 0; i < 2; i++) {
            paint.setColor(selectorColor);
            canvas.drawCircle(xs[i], barY, 6 * density, paint);
            paint.setColor(pinColor);
            canvas.drawCircle(xs[i], pinY, pinRadius, paint);
            paint.setColor(pinTextColor);
            canvas.drawText(texts[i], xs[i], pinY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                float toLeft = Math.abs(x - tickX(leftIndex));
                float toRight = Math.abs(x - tickX(rightIndex));
                touchMovesLeft = toLeft < toRight || (toLeft == toRight && x < tickX(leftIndex));
                moveTouchedPin(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTouchedPin(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
        }
        return true;
    }

    /** Moves the pin this touch holds to the tick nearest x, never past the other pin. */
    private void moveTouchedPin(float x) {
        float width = barRight() - barLeft();
        if (width <= 0) {
            return;
        }
        int index = Math.round((x - barLeft()) / width * (tickCount - 1));
        index = Math.max(0, Math.min(tickCount - 1, index));
        if (touchMovesLeft) {
            index = Math.min(index, rightIndex);
            if (index == leftIndex) {
                return;
            }
            leftIndex = index;
        } else {
            index = Math.max(index, leftIndex);
            if (index == rightIndex) {
                return;
            }
            rightIndex = index;
        }
        notifyChange();
        invalidate();
    }
}
