/*
 * A three-way, single-choice tab control with a title, where each tab maps to a value string.
 * selectedTab holds the tab currently styled as selected, and TabClickListener changes it.
 * getSelectedValue returns that tab's value and records the tab in pendingTab as the committed
 * choice. selectPendingTab restores selectedTab and the styling to that committed choice,
 * discarding clicks made since. The left tab is selected and styled at construction.
 */
package com.calvivia.android.yg.view.filter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvivia.android.yg.R;

public class TabToggleGroup
{
	Context context = null;
	private View rootView = null;
	private LinearLayout tabBar = null;
	private TextView titleView = null;
	TextView leftTab = null;
	TextView centerTab = null;
	TextView rightTab = null;
	/**
	 * 1 means left, 2 centre and 3 right. Both fields start at left, matching the styling applied
	 * in setupTabs.
	 */
	int selectedTab = 1;
	private int pendingTab = 1;

	/**
	 * These must stay compile-time constants, because the switches below use them as case labels.
	 */
	private final int leftTabState = 1;
	private final int centerTabState = 2;
	private final int rightTabState = 3;

	private String leftValue = "";
	private String centerValue = "";
	private String rightValue = "";

	public TabToggleGroup(Context context, View rootView, int layoutId, String title, String leftLabel, String centerLabel, String rightLabel, String leftValue, String centerValue, String rightValue)
	{
		this.context = context;
		this.rootView = rootView;
		this.leftValue = leftValue;
		this.centerValue = centerValue;
		this.rightValue = rightValue;

		setupTabs(layoutId, title, leftLabel, centerLabel, rightLabel);
	}

	private void setupTabs(int layoutId, String title, String leftLabel, String centerLabel, String rightLabel)
	{
		// layoutId must name a LinearLayout in rootView that holds the title and all three tab
		// TextViews; otherwise the cast or the lookups below fail.
		tabBar = (LinearLayout)rootView.findViewById(layoutId);

		titleView = (TextView)tabBar.findViewById(R.id.tv_section_title);
		titleView.setText(title);

		leftTab = (TextView)tabBar.findViewById(R.id.tv_tab_left);
		leftTab.setText(leftLabel);
		centerTab = (TextView)tabBar.findViewById(R.id.tv_tab_center);
		centerTab.setText(centerLabel);
		rightTab = (TextView)tabBar.findViewById(R.id.tv_tab_right);
		rightTab.setText(rightLabel);

		// One listener instance serves all three tabs. It is set by its field initialiser, which
		// runs before the constructor body calls this method.
		leftTab.setOnClickListener(tabClickListener);
		centerTab.setOnClickListener(tabClickListener);
		rightTab.setOnClickListener(tabClickListener);

		// Initial look with left selected, the same styling as the left case in TabClickListener
		// and selectPendingTab.
		leftTab.setBackgroundResource(R.drawable.shape_btn_color_008_fill_left_corner);
		leftTab.setTextColor(context.getResources().getColor(R.color.color_023));
		centerTab.setBackgroundResource(R.drawable.shape_btn_color_008_stroke_center);
		centerTab.setTextColor(context.getResources().getColor(R.color.color_008));
		rightTab.setBackgroundResource(R.drawable.shape_btn_color_008_stroke_right_corner);
		rightTab.setTextColor(context.getResources().getColor(R.color.color_008));
	}

	private View.OnClickListener tabClickListener = new TabClickListener(this);

	public String getSelectedValue()
	{
		// Reading the value is the commit point: selectPendingTab later returns to this tab.
		pendingTab = selectedTab;

		String value = "";
		switch (selectedTab)
		{
			case leftTabState:
				value = leftValue;
				break;
			case centerTabState:
				value = centerValue;
				break;
			case rightTabState:
				value = rightValue;
				break;
			// Any state outside 1 to 3 yields "".
			default:
				break;
		}

		return value;
	}

	public void selectPendingTab()
	{
		// For example, left is committed by getSelectedValue and the user then clicks right,
		// setting selectedTab to 3. This call sets selectedTab back to 1 and restyles the left tab
		// as selected.
		switch (pendingTab)
		{
			case leftTabState:
				selectedTab = leftTabState;
				leftTab.setBackgroundResource(R.drawable.shape_btn_color_008_fill_left_corner);
				leftTab.setTextColor(context.getResources().getColor(R.color.color_023));
				centerTab.setBackgroundResource(R.drawable.shape_btn_color_008_stroke_center);
				centerTab.setTextColor(context.getResources().getColor(R.color.color_008));
				rightTab.setBackgroundResource(R.drawable.shape_btn_color_008_stroke_right_corner);
				rightTab.setTextColor(context.getResources().getColor(R.color.color_008));
				break;
			case centerTabState:
				selectedTab = centerTabState;
				leftTab.setBackgroundResource(R.drawable.shape_btn_color_008_stroke_left_corner);
				leftTab.setTextColor(context.getResources().getColor(R.color.color_008));
				centerTab.setBackgroundResource(R.drawable.shape_btn_color_008_fill_center);
				centerTab.setTextColor(context.getResources().getColor(R.color.color_023));
				rightTab.setBackgroundResource(R.drawable.shape_btn_color_008_stroke_right_corner);
				rightTab.setTextColor(context.getResources().getColor(R.color.color_008));
				break;
			case rightTabState:
				selectedTab = rightTabState;
				leftTab.setBackgroundResource(R.drawable.shape_btn_color_008_stroke_left_corner);
				leftTab.setTextColor(context.getResources().getColor(R.color.color_008));
				centerTab.setBackgroundResource(R.drawable.shape_btn_color_008_stroke_center);
				centerTab.setTextColor(context.getResources().getColor(R.color.color_008));
				rightTab.setBackgroundResource(R.drawable.shape_btn_color_008_fill_right_corner);
				rightTab.setTextColor(context.getResources().getColor(R.color.color_023));
				break;
			// Any other pendingTab leaves the selection and styling as they are.
			default:
				break;
		}
	}
}
