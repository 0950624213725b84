/*
 * Binds a titled section layout that holds a range bar slider and an on/off switch image.
 * configure must be called before any other method, because it stores the tick settings and only
 * then looks up the views; until then rangeBar is null. The switch flips the bar's enabled flag
 * and its pin colours, and the bar's enabled flag is the only record of whether the filter is on.
 * The change listener tracks pin indexes and texts, which the getters return only while the bar is
 * enabled. saveState and restoreState snapshot and reapply the on/off state and pins, and
 * resetToInitial returns to the pins read at setup.
 */
package com.calvivia.android.yg.view.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.utils.ScreenUtil;

public class RangeBarSection
{
	private Context context 					= null;
	private View rootView 						= null;
	private int sectionId 						= 0;
	private String title 						= null;
	private float tickInterval 					= 10;
	private float tickStart 					= 0;
	private float tickEnd 						= 100;
	private String rangeUnit 					= "";
	private LinearLayout sectionLayout 			= null;
	private TextView titleView 					= null;
	private ImageView switchView 				= null;
	private RangeBar rangeBar 					= null;

	/**
	 * The dark colours style the off state. In the on state, the pins, selector and line turn
	 * white and the pin text turns graphite.
	 */
	final int whiteColor						= Color.parseColor("#ffffff");
	final int darkColor							= Color.parseColor("#23252b");
	final int blackColor						= Color.parseColor("#000000");
	final int graphiteColor						= Color.parseColor("#303238");
	
	/**
	 * Built in a field initialiser, so it exists before setupSection registers it on the bar.
	 */
	private RangeBar.OnRangeBarChangeListener rangeListener 	= new RangeBarChangeListener(this);

	String minValueText 						= null;
	/**
	 * -1 means no pin move has been reported yet. saveState copies these values, and restoreState
	 * then falls back to the full range.
	 */
	int minIndex 								= -1;
	private int savedMinIndex 					= -1;
	String maxValueText 						= null;
	int maxIndex 								= -1;
	private int savedMaxIndex 					= -1;
	private boolean savedEnabled				= false;
	/**
	 * Pin indexes captured right after setup. -1 until configure has run, in which case
	 * resetToInitial leaves the pins alone.
	 */
	private int initMinIndex = -1;
	private int initMaxIndex = -1;
	
	/**
	 * @param rootView the view that contains the section.
	 * @param sectionId resource id of the section layout in rootView.
	 */
	public RangeBarSection(Context context, View rootView, int sectionId, String title)
	{
		this.context = context;
		this.rootView = rootView;
		this.sectionId = sectionId;
		this.title = title;
	}

	private void setupSection(int sectionId)
	{
		// sectionId must name a LinearLayout in rootView that holds the title, switch and slider
		// views; otherwise the cast or the lookups below fail.
		sectionLayout = (LinearLayout)rootView.findViewById(sectionId);

		titleView = (TextView)sectionLayout.findViewById(R.id.tv_section_title);
		titleView.setText(title);

		switchView = (ImageView)sectionLayout.findViewById(R.id.iv_switch);

		rangeBar = (RangeBar)sectionLayout.findViewById(R.id.rb_slider);

		rangeBar.setTickInterval(tickInterval);
		rangeBar.setTickEnd(tickEnd);
		rangeBar.setTickStart(tickStart);
		rangeBar.setRangeUnit(rangeUnit);
		rangeBar.setPinRadius(ScreenUtil.dpToPx(context, 15));
		try {
			// Until the listener reports a move, the texts span the whole range. With tickStart 0
			// and tickEnd 100 they are "0" and "100", and any fraction is dropped.
			minValueText = String.valueOf((int)tickStart);
			maxValueText = String.valueOf((int)tickEnd);
		} catch (Exception exx) { }

		// Flips whatever enabled state the bar has at this point. The dark colours set below are
		// the same ones toggleSwitch applies for the disabled state.
		rangeBar.setEnabled(!rangeBar.isEnabled());

		rangeBar.setBarColor(blackColor);
		
		rangeBar.setPinTextColor(darkColor);
		rangeBar.setTickColor(darkColor);
		rangeBar.setSelectorColor(darkColor);
		rangeBar.setPinColor(darkColor);
		rangeBar.setConnectingLineColor(darkColor);
		rangeBar.setOnRangeBarChangeListener(rangeListener);

		// Read after the range and listener are set, so these are the pins of a freshly configured
		// bar that resetToInitial returns to.
		initMinIndex = rangeBar.getLeftIndex();
		initMaxIndex = rangeBar.getRightIndex();

		switchView.setOnClickListener(new SwitchClickListener(this));
	}

	final void toggleSwitch()
	{
		// Each branch changes the switch image, the enabled flag and the colours together, so they
		// cannot drift apart.
		if (!rangeBar.isEnabled())
		{
			switchView.setImageResource(R.drawable.cm_ico_switch_on);
			rangeBar.setEnabled(!rangeBar.isEnabled());

			rangeBar.setPinTextColor(graphiteColor);
			rangeBar.setSelectorColor(whiteColor);
			rangeBar.setConnectingLineColor(whiteColor);
			rangeBar.setPinColor(whiteColor);
		}
		else
		{
			switchView.setImageResource(R.drawable.cm_ico_switch_off);
			rangeBar.setEnabled(!rangeBar.isEnabled());

			rangeBar.setPinTextColor(darkColor);
			rangeBar.setSelectorColor(darkColor);
			rangeBar.setConnectingLineColor(darkColor);
			rangeBar.setPinColor(darkColor);
		}
	}

	public String getMinValueText()
	{
		// A disabled bar means the filter is off, so callers get "" instead of the last range.
		return (rangeBar.isEnabled() ? minValueText : "");
	}

	public void configure(float tickInterval, float tickStart, float tickEnd, String rangeUnit)
	{
		this.tickInterval = tickInterval;
		this.tickStart = tickStart;
		this.tickEnd = tickEnd;
		this.rangeUnit = rangeUnit;

		setupSection(sectionId);
	}

	public String getMaxValueText()
	{
		return (rangeBar.isEnabled() ? maxValueText : "");
	}

	public void saveState()
	{
		// Pairs with restoreState. The indexes are the listener's last values, not read back from
		// the bar.
		savedEnabled = rangeBar.isEnabled();
		savedMinIndex = minIndex;
		savedMaxIndex = maxIndex;
	}
	
	public void restoreState()
	{
		// Sets the opposite of the saved flag so that toggleSwitch flips it back and also applies
		// the matching image and colours. For example, saved true becomes false here, and the
		// toggle turns it into enabled with the on colours.
		rangeBar.setEnabled( !savedEnabled );
		toggleSwitch();
 
		// With no pin move saved, the pins go to both ends. Integer division finds the last index:
		// tickStart 0, tickEnd 100 and interval 10 give indexes 0 and 10.
		if (savedMinIndex > -1 && savedMaxIndex > -1) rangeBar.movePinUI(savedMinIndex, savedMaxIndex);
		else rangeBar.movePinUI(0, (int)(tickEnd - tickStart) / (int)tickInterval);
	}
	
	public void resetToInitial()
	{
		// Forces enabled so that the toggle turns the filter off with the off image and colours.
		// The pins then return to the indexes read during setup.
		rangeBar.setEnabled( true );
		toggleSwitch();

		if (rangeBar != null && initMinIndex > -1 && initMaxIndex > -1)
			rangeBar.movePinUI(initMinIndex, initMaxIndex);
	}
}
