package com.calvivia.android.yg.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

/**
 * An EditText that writes its text length as "length/max" into an attached TextView, the length
 * drawn in the given color, and passes each text change on to its listener.
 */
public class DrawLengthEditText extends EditText
{
	public interface DrawLengthTextListener
	{
		public void onTextChanged(CharSequence s, int start, int before, int count);
	}

	private DrawLengthTextListener listener;
	private TextView lengthView;
	/**
	 * This is 0 until attachLengthView is called.
	 */
	private int maxLength;
	private String divider;
	private int lengthColor;

	public DrawLengthEditText(Context context)
	{
		super(context);
	}

	public DrawLengthEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DrawLengthEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setDrawLengthTextListener(DrawLengthTextListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Limits the text to maxLength and shows the length in lengthView from now on.
	 */
	public void attachLengthView(TextView lengthView, int maxLength, String divider, int lengthColor)
	{
		this.lengthView = lengthView;
		this.maxLength = maxLength;
		this.divider = divider;
		this.lengthColor = lengthColor;
		// setFilters replaces every filter set before, including any from XML.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		// The counter is drawn at once, so it is correct before the first edit.
		drawLength();
	}

	private void drawLength()
	{
		// Nothing is drawn before attachLengthView, including the calls made during construction.
		if (lengthView == null)
			return;
		String length = String.valueOf(length());
		// Example: a length of 12, divider "/" and maxLength 40 give "12/40".
		SpannableString text = new SpannableString(length + divider + maxLength);
		// Only the length digits are colored; the divider and the maximum keep the view's own
		// color.
		text.setSpan(new ForegroundColorSpan(lengthColor), 0, length.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		lengthView.setText(text);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
	{
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Also called from the EditText constructor, before this class's fields are set.
		drawLength();
		if (listener != null)
			listener.onTextChanged(text, start, lengthBefore, lengthAfter);
	}
}
