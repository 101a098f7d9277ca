/*
 * Builds the header row for a list: either a default view with a single marquee title, or a view
 * inflated from a caller-supplied XML layout. The static inflate picks which constructor to use
 * and gives the row full-width list layout params. Each init path records the id of its title
 * TextView in idTitleText, and setText later finds the title by that id and shows or hides it.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 오퍼월 Header Item View
 */
class AdHeaderItemView extends RelativeLayout {
	
	public static final int ID_TITLE_TEXT = 1;
	
	private static final int PADDING_ITEM_LEFT = 10;
	private static final int PADDING_ITEM_TOP = 5;
	private static final int PADDING_ITEM_RIGHT = 5;
	private static final int PADDING_ITEM_BOTTOM = 5;
	
	/**
	 * Id used by setText to find the title; ID_TITLE_TEXT for the default view, or the id supplied
	 * with the XML layout.
	 */
	private int idTitleText = 0;
	
	
	// 지정된 layout 이 있으면 xml layout 으로, 없으면 기본 구성으로 생성
	public static AdHeaderItemView inflate(Context context, TnkLayout.HeaderLayout headerLayout) {
		
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		AdHeaderItemView headerItemView;
		// The XML path is taken only when a layout resource is given; a zero layout falls back to
		// the default view.
		if (headerLayout != null && headerLayout.layout != 0)
			headerItemView = new AdHeaderItemView(context, headerLayout);
		else
			headerItemView = new AdHeaderItemView(context);
		headerItemView.setLayoutParams(params);
		
		return headerItemView;		
	}
	
	public AdHeaderItemView(Context context) {
		super(context);
		 
		init(context);
	}
	
	public AdHeaderItemView(Context context, TnkLayout.HeaderLayout headerLayout) {
		super(context);
		 
		init(context, headerLayout);
	}
	
	 
	public void setText(String msg) {
		 
		// In the XML path, idText must name a TextView inside the inflated layout, or the cast or
		// the calls below fail.
		TextView titleText = (TextView)this.findViewById(idTitleText);
		if (Utils.isNull(msg)) {
			titleText.setVisibility(View.GONE);
		}
		else {
			titleText.setText(msg);
			titleText.setVisibility(View.VISIBLE);
						
			// A marquee TextView only scrolls while selected, so this starts the scrolling title.
			titleText.setSelected(true);
		}
	}
	
	/**
	 * 기본 Header View 구성 (default)
	 * @param context
	 */
	private void init(Context context) {
		 		
		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		TextView titleText = new TextView(context);
		titleText.setLayoutParams(titleTextParams);
		titleText.setId(ID_TITLE_TEXT);
		// Padding is in raw pixels, not scaled by screen density.
		titleText.setPadding(PADDING_ITEM_LEFT, PADDING_ITEM_TOP, PADDING_ITEM_RIGHT, PADDING_ITEM_BOTTOM);
		titleText.setSingleLine(true);
		titleText.setLines(1);
		titleText.setHorizontallyScrolling(true);
		titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the marquee without limit.
		titleText.setMarqueeRepeatLimit(-1);					
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		titleText.setTextColor(0xFF010101);
		// Starts hidden; it becomes visible only when setText receives a message.
		titleText.setVisibility(View.GONE);
		this.addView(titleText);
	 		
		this.setBackgroundColor(Color.WHITE);
		 		
		// layout id
		this.idTitleText = ID_TITLE_TEXT;
	}
	
	
	/**
	 * xml 파일로 layout 구성하는 경우 
	 * @param context
	 */
	private void init(Context context, TnkLayout.HeaderLayout headerLayout) {
		RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// Inflated with no parent, so params are set here before adding it to this row.
		View headerView = inflater.inflate(headerLayout.layout, null);
		headerView.setLayoutParams(headerParams);
		this.addView(headerView);		
		
		// layout id
		this.idTitleText = headerLayout.idText;
	}
}
