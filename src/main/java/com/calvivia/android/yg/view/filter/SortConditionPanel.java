/*
 * Multi-select panel over a list of filter items. A horizontal bar shows the chosen items, or an
 * "all" label when none are chosen, and a collapsible list below lets the user check and uncheck
 * items. selectedConditions is shared by the bar adapter and the click listeners, which work on it
 * together with each item's selected flag. commitSelection joins the chosen values into a
 * comma-separated string and keeps a snapshot of them. clearSelection then rolls the working
 * selection back to that snapshot, or clears everything when nothing has been committed.
 */
package com.calvivia.android.yg.view.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.adapter.SortConditionBarAdapter;
import com.calvivia.android.yg.fragment.adapter.SortConditionSelectAdapter;
import com.calvivia.android.yg.view.HorizontialListView;
import com.calvivia.android.yg.view.filter.SearchFilterPanel.FilterItem;

import java.util.ArrayList;

public class SortConditionPanel
{
	private Context context = null;
	private View rootView = null;
	/**
	 * The package-private views, adapters and lists here are read and changed directly by the
	 * listener classes in this package.
	 */
	ScrollView scrollView = null;
	private LinearLayout sectionLayout = null;
	private TextView titleView = null;

	private LinearLayout actionBar = null;
	HorizontialListView selectedList = null;
	private TextView allLabel = null;
	SortConditionBarAdapter selectedAdapter = null;

	LinearLayout listBar = null;
	private ListView conditionList = null;
	SortConditionSelectAdapter conditionAdapter = null;

	/**
	 * The same item objects are shown by the list adapter and changed in place through their
	 * selected flags, so any change is visible everywhere they are referenced.
	 */
	ArrayList<FilterItem> allConditions = null;
	ArrayList<FilterItem> selectedConditions = new ArrayList<FilterItem>();

	private ArrayList<FilterItem> savedSelections = new ArrayList<FilterItem>();

	public SortConditionPanel(Context context, View rootView, int sectionId, String title, ArrayList<FilterItem> conditions)
	{
		this.context = context;
		this.rootView = rootView;
		allConditions = conditions;

		setupViews(sectionId, title);
	}

	private void setupViews(int sectionId, String title)
	{
		scrollView = (ScrollView)rootView.findViewById(R.id.sv_sort_condition);

		// Must run before the bar adapter is built, so the bar starts with the preselected items.
		// allConditions must be non-null, because the loop iterates it directly.
		loadSelectedConditions();

		sectionLayout = (LinearLayout)rootView.findViewById(sectionId);

		titleView = (TextView)sectionLayout.findViewById(R.id.tv_section_title);
		titleView.setText(title);

		actionBar = (LinearLayout)sectionLayout.findViewById(R.id.ll_action_bar);
		selectedList = (HorizontialListView)sectionLayout.findViewById(R.id.hlv_action_list);
		allLabel = (TextView)sectionLayout.findViewById(R.id.tv_hori_all);

		selectedAdapter = new SortConditionBarAdapter(context, selectedConditions);
		selectedList.setAdapter(selectedAdapter);
		selectedList.setOnItemClickListener(selectedClickListener);
		// Conditions already flagged selected show in the bar from the start.
		selectedList.setVisibility(selectedConditions.size() > 0 ? View.VISIBLE : View.GONE);

		listBar = (LinearLayout)sectionLayout.findViewById(R.id.ll_list_bar);

		conditionList = (ListView)sectionLayout.findViewById(R.id.lv_select);
		conditionAdapter = new SortConditionSelectAdapter(context, allConditions);
		conditionList.setAdapter(conditionAdapter);
		conditionList.setOnItemClickListener(conditionClickListener);
		updateEmptyLabel();
		// With more than four conditions, the list is capped at a fixed height and scrolls inside
		// it. ListTouchListener exists for that inner scrolling.
		if (allConditions != null && allConditions.size() > 4)
		{
			ViewGroup.LayoutParams params = conditionList.getLayoutParams();
			params.height = context.getResources().getDimensionPixelSize(R.dimen.select_bar_list_height);
			conditionList.setLayoutParams(params);
		}

		actionBar.setOnClickListener(toggleListener);
		conditionList.setOnTouchListener(new ListTouchListener(this));
	}

	final void updateEmptyLabel()
	{
		// Shows the "all" label exactly when nothing is selected. The selected listeners call this
		// after every change.
		if (selectedConditions != null)
		{
			if (selectedConditions.size() == 0) allLabel.setVisibility(View.VISIBLE);
			else allLabel.setVisibility(View.GONE);
		}
	}

	private void loadSelectedConditions()
	{
		for (FilterItem filterItem : allConditions)
			if (filterItem.selected) selectedConditions.add(filterItem);
	}

	/**
	 * Field initialisers run before the constructor body, so this listener and the two other
	 * listener fields are already set when setupViews attaches them.
	 */
	private View.OnClickListener toggleListener = new ListBarToggleListener(this);

	private AdapterView.OnItemClickListener conditionClickListener = new SortItemClickListener(this);

	public void clearSelection()
	{
		// Empties the working list and hides the bar first. The branch below then refills the list
		// from the last commit, if there was one.
		selectedConditions.clear();

		if (selectedAdapter != null) selectedAdapter.notifyDataSetChanged();
		selectedList.setVisibility(View.GONE);

		// With nothing committed, every item's selected flag is cleared, so the list shows no
		// checks.
		if (savedSelections.size() > 0)
		{
			selectedList.setVisibility(View.VISIBLE);
			selectedConditions.addAll(savedSelections);
			// Unchecks every item in the list adapter, then rechecks each committed label, so the
			// checks match the restored snapshot.
			conditionAdapter.clearSelection();
			for (FilterItem filterItem : selectedConditions)
				conditionAdapter.setItemChecked(filterItem.label, true);
		}
		else
			for (FilterItem filterItem : allConditions) filterItem.selected = false;

		if (conditionAdapter != null) conditionAdapter.notifyDataSetChanged();
		if (selectedAdapter != null) selectedAdapter.notifyDataSetChanged();
		updateEmptyLabel();
	}

	public String commitSelection()
	{
		String sel = "";
		// Values a and b build "a,b,", and the trailing comma is cut at the return.
		for (FilterItem filterItem : selectedConditions)
			sel += filterItem.value + ",";

		// This snapshot is what clearSelection restores.
		savedSelections.clear();
		savedSelections.addAll(selectedConditions);

		// The length check returns "" unchanged when nothing is selected. "a,b," becomes "a,b".
		return (sel.length() > 1 ? sel.substring(0, sel.length() - 1) : sel);
	}

	private android.widget.AdapterView.OnItemClickListener selectedClickListener = new SelectedItemClickListener(this);

	/**
	 * Collapses the condition list. ListBarToggleListener shows it again on the next action bar
	 * click.
	 */
	public void hideListBar()
	{
		listBar.setVisibility(View.GONE);
	}
}
