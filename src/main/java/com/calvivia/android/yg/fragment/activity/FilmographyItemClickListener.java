/*
 * Opens a web search for the work name of the tapped filmography entry, in whichever app handles
 * ACTION_VIEW.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import app.info.FilmographyInfo;

class FilmographyItemClickListener implements AdapterView.OnItemClickListener {
	final FilmograghyMoreActivity activity;
	
	FilmographyItemClickListener(FilmograghyMoreActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		FilmographyInfo info = activity.adapter.getFilmography(index);
		
		if (info != null) {
			// Uri.encode escapes the name so it fits in the query; for example, "My Film" becomes
			// My%20Film.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(
				    String.format("http://google.com/search?q=%s",
				    Uri.encode(info.getWorkName()))));
			activity.startActivity(i);
		}
	}
}
