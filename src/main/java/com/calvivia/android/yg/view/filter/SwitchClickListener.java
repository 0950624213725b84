/*
 * Click handler for a range section's switch image. It flips the section between on and off,
 * together with the pin colours.
 */
package com.calvivia.android.yg.view.filter;

import android.view.View;

class SwitchClickListener implements View.OnClickListener
{
	final RangeBarSection owner;

	SwitchClickListener(RangeBarSection owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.toggleSwitch();
	}
}
