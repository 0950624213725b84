/*
 * Supplies a ViewPager with three fixed intro pages, each an image, a title and optional body text
 * taken from string resources. The constructor fills the page list once through initPages, and
 * that list's size and order set the pager's count and positions. instantiateItem inflates a fresh
 * page view for a position, fills it from the list and adds it to the container, while destroyItem
 * removes the same view. The returned view itself serves as the page key, which isViewFromObject
 * compares by identity.
 */
package com.calvivia.android.yg.fragment.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivia.android.yg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 소개 뷰 페이저 어댑터
 */
public class IntroPagerAdapter extends PagerAdapter {

	/** 소개 페이지 아이템 */
	public class IntroPage {
		/** 이미지 리소스 id */
		public int imageRes = -1;
		/** 제목 */
		public String title;
		/** 내용 */
		public String content;
	}

	/** 컨텍스트 핸들러 */
	private Context	context	= null;
	/** 화면 레이아웃 인플레이터 */
	private LayoutInflater	inflater	= null;
	/** 소개 페이지 목록 */
	private List<IntroPage> pages = new ArrayList<IntroPagerAdapter.IntroPage>();

	/**
	 * @param context		UI 컨텍스트
	 */
	public IntroPagerAdapter(Context context) {
		this.context	= context;
		this.inflater	= (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// initPages reads strings through this.context, so it must run after the context is
		// assigned above.
		this.initPages();
	}

	/**
	 * Pages are added in display order, and the list index is the pager position, so adding or
	 * reordering pages here changes getCount and which page each position shows.
	 */
	private void initPages() {
		// 첫번째 페이지
		IntroPage p1 = new IntroPage();
		p1.imageRes = R.drawable.introduce_ico_page1;
		p1.title = this.context.getString(R.string.intro_page_1_title);
		p1.content = this.context.getString(R.string.intro_page_1_contents);
		this.pages.add(p1);
		
		// 두번째 페이지
		IntroPage p2 = new IntroPage();
		p2.imageRes = R.drawable.introduce_ico_page2;
		p2.title = this.context.getString(R.string.intro_page_2_title);
		p2.content = this.context.getString(R.string.intro_page_2_contents);
		this.pages.add(p2);
	
		// 세번째 페이지
		IntroPage p3 = new IntroPage();
		p3.imageRes = R.drawable.introduce_ico_page3;
		p3.title = this.context.getString(R.string.intro_page_3_title);
		p3.content = this.context.getString(R.string.intro_page_3_contents);
		this.pages.add(p3);
		
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.View, int)
	 */
	@Override
	public Object instantiateItem(View container, int position) {

		// 레이아웃 전개
		View resultView = this.inflater.inflate(R.layout.activity_intro_item_pager, null);
		
		ImageView imageView = (ImageView)resultView.findViewById(R.id.iv_tutorial_img);
		TextView titleView = (TextView)resultView.findViewById(R.id.tv_tutorial_title);
		TextView contentView = (TextView)resultView.findViewById(R.id.tv_tutorial_content);
		
		// 정보셋팅
		IntroPage page = this.pages.get(position);
		imageView.setImageResource(page.imageRes);
		// Titles and contents are parsed as HTML, so markup in the string resources renders as
		// styled text.
		titleView.setText(Html.fromHtml(page.title));
		// Empty or null content hides the body text, leaving only the image and the title on that
		// page.
		if (TextUtils.isEmpty(page.content)) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(Html.fromHtml(page.content));
		}
		
		((ViewPager)container).addView(resultView, 0);
		
		return resultView;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.View, int, java.lang.Object)
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object)
	 */
	@Override
	public boolean isViewFromObject(View container, Object object) {
		// The view returned by instantiateItem is the page key, so an identity comparison pairs
		// each page with its own view.
		return (container == object);
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return this.pages.size();
	}
}
