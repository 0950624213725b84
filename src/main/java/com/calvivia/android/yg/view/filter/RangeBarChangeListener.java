/*
 * Copies each reported pin move of the range bar into the owning section's current min and max
 * text and index. The section's value getters and saveState later read these fields.
 */
package com.calvivia.android.yg.view.filter;

import com.appyvet.rangebar.RangeBar;

class RangeBarChangeListener implements RangeBar.OnRangeBarChangeListener
{
	final RangeBarSection owner;

	RangeBarChangeListener(RangeBarSection owner)
	{
		this.owner = owner;
	}

	@Override
	public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue)
	{
		owner.minValueText = leftPinValue;
		owner.minIndex = leftPinIndex;
		owner.maxValueText = rightPinValue;
		owner.maxIndex = rightPinIndex;
	}
}
