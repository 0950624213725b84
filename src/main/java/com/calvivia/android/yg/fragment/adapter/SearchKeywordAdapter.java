/*
 * Lists typed-search suggestions and highlights the current search text inside each one.
 * setKeywords and setKeywordsAndHighlight swap in a new list reference, ignore null arguments and
 * redraw. getView splits each keyword on the highlight and rebuilds it as HTML.
 */
package com.calvivia.android.yg.fragment.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvivia.android.yg.R;
import app.info.InputKeyWord;

import java.util.List;
import java.util.regex.Pattern;

public class SearchKeywordAdapter extends BaseAdapter 
{
	/******************************* VARIABLES *********************************/
	private LayoutInflater inflater = null;
	private List<InputKeyWord> keywords = null;
	
	/**
	 * Matched literally, because getView quotes it before splitting. A null argument to
	 * setKeywordsAndHighlight keeps the previous value.
	 */
	private String highlight = "";
	private Context context = null;
	
	public SearchKeywordAdapter(final Context context, final List<InputKeyWord> items, ListView listView)
	{
		this.context = context;
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		keywords = items;
		
	}
	
	public InputKeyWord getKeywordAt(int position) {
		return keywords.get(position);
	}
	
	public void setKeywords(List<InputKeyWord> keywords){
		// This replaces the reference rather than refilling the list, so later edits to the
		// caller's old list no longer reach this adapter.
		if(keywords != null) this.keywords = keywords;
		notifyDataSetChanged();
	}
	
	public void setKeywordsAndHighlight(List<InputKeyWord> keywords, String highlight) {
		if(keywords != null) this.keywords = keywords;
		if(highlight != null) this.highlight = highlight;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return keywords.size();
	}

	@Override
	public Object getItem(int position) {
		return getKeywordAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchKeywordViewHolder viewHolder = null;
		if(convertView == null) {
			viewHolder = new SearchKeywordViewHolder();
			convertView = inflater.inflate(R.layout.fragment_main_search_keyword_item, parent, false);
			viewHolder.keywordView = (TextView)convertView.findViewById(R.id.tv_search_keyword_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchKeywordViewHolder)convertView.getTag();
		}
		
		// Every occurrence of the highlight is wrapped in a font tag and rendered as HTML; the text
		// around and inside the tags is escaped, so markup characters in the keyword show as typed.
		String[] parts = keywords.get(position).getKeyword().split(Pattern.quote(highlight), -1);
		// The -1 limit keeps trailing empty parts, so a match at the very end still gets its tag.
		// "abcab" split on "b" gives ["a", "ca", ""], which joins back to a, tagged b, ca, tagged
		// b.
		for (int i = 0; i < parts.length; i++) parts[i] = TextUtils.htmlEncode(parts[i]);
		// join places the tagged highlight only between parts, so N parts yield N - 1 tags, one
		// for each match.
		String value = TextUtils.join(String.format("<font color=\"#ffffff\">%s</font>", TextUtils.htmlEncode(highlight)), parts);
		viewHolder.keywordView.setText(Html.fromHtml(value));
		
		return convertView;
	}
	
	/********************** INNER CLASS (SearchKeywordViewHolder) ****************************/
	public class SearchKeywordViewHolder {
		public TextView keywordView;
	}
}
