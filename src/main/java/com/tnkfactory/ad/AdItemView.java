/*
 * Builds one row of the app list: a logo with a small overlapping badge, a title, a corp line, a
 * coin icon with a description, and a status tag on the right. inflate sizes the row and its
 * padding from the style's item height and the session's screen scale, then applies the row style
 * for the given index. init creates the child views and ties them together with RelativeLayout
 * rules that refer to the ID_ constants. Callers fill the children by looking them up by those
 * ids.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 무료 App 리스트 Item View
 */
@Deprecated
class AdItemView extends RelativeLayout {
	
	// Affiliate 앱의 logo 표시 이미지 크기 	
	private static final int LOGO_IMAGE_WIDTH 		= 52;
	private static final int LOGO_IMAGE_HEIGHT 		= 52;
	
	// Affiliate 앱의 미션타입에 따른 아이콘 표시 이미지 크기
	private static final int BADGE_IMAGE_WIDTH 		= 20;
	private static final int BADGE_IMAGE_HEIGHT 	= 20;
	
	// 미션 특수 타입인 경우 코인 아이콘 표시 이미지 크기
	private static final int COIN_IMAGE_WIDTH 		= 12;
	private static final int COIN_IMAGE_HEIGHT 		= 12;
	
	// ListView 의 각 Item View 의 Padding 값 
	private static final int PADDING_ITEM_LEFT 		= 10;
	private static final int PADDING_ITEM_TOP 		= 10;
	private static final int PADDING_ITEM_RIGHT 	= 5;
	private static final int PADDING_ITEM_BOTTOM 	= 10;
	
	
	// 타이틀 텍스트 뷰의 Padding 값
	private static final int PADDING_TEXT_LEFT 		= 15; 
	
	// Text 간의 padding 값
	private static final int PADDING_TEXT_BOTTOM 	= 5;

	// 참여 & 적립 아이콘 최소 크기
	private static final int STATE_TAG_MINWIDTH 	= 34;
	
	
	// 각각의 Item View 의 Id
	public static final int ID_TITLE_TEXT = 1;
	public static final int ID_DESC_TEXT = 2;
	public static final int ID_LOGO_IMAGE = 3;
	public static final int ID_STAT_BUTTON = 4; 
	public static final int ID_CORP_TEXT = 5;
	public static final int ID_BADGE_IMAGE = 6;
	public static final int ID_COIN_IMAGE = 7;
	
	
	/**
	 * 아이템 기본 높이
	 */
	public static final int DEFAULT_AD_ITEM_HEIGHT = 72;
	
	
	/**
	 * 아이템 객체 생성
	 * @param context
	 * @return
	 */
	public static AdItemView inflate(Context context, int idx) {
		
		AdItemView itemView = new AdItemView(context);

		// Scale turns the dp-like constants into pixels. For example, at scale 2.0 with a style
		// height of 0, the row height becomes 72 * 2 = 144 px and the left padding 10 * 2 = 20 px.
		float scale = TnkCore.getInstance(context).getSessionInfo().screenScale;
		
		int height 		= ((TnkStyle.ItemStyle) TnkStyle.AdWall.Item).height;
		// Zero or a negative height in the style falls back to DEFAULT_AD_ITEM_HEIGHT.
		if (height <= 0)
			height = DEFAULT_AD_ITEM_HEIGHT;
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, (int) (height*scale));
		itemView.setLayoutParams(params);
		itemView.setPadding((int)(PADDING_ITEM_LEFT*scale), (int)(PADDING_ITEM_TOP*scale), (int)(PADDING_ITEM_RIGHT*scale), (int)(PADDING_ITEM_BOTTOM*scale));
			
		
		// The row index is passed on to the item style along with the view.
		TnkStyle.AdWall.Item.setStyle(itemView, idx);	
		
		return itemView;
	}
	
	
	public AdItemView(Context context) {
		super(context);
		
		init(context);
	}
	
		
	/**
	 * 각 Item View 구성 
	 * @param context
	 */
	private void init(Context context) {
		 		
		float scale = TnkCore.getInstance(context).getSessionInfo().screenScale;
		
		// logo image
		LayoutParams logoParams = new LayoutParams( (int) (LOGO_IMAGE_WIDTH*scale), (int) (LOGO_IMAGE_HEIGHT*scale));
		// Left-aligned and vertically centred, so the logo sits in the middle of the row whatever
		// its height.
		logoParams.addRule(ALIGN_PARENT_LEFT);	
		logoParams.addRule(CENTER_VERTICAL);	
		ImageView logoImage = new ImageView(context);
		logoImage.setLayoutParams(logoParams);
		logoImage.setId(ID_LOGO_IMAGE);						
		
		
		// badge image - 미션 타입별 아이콘 표시
		LayoutParams badgeParams = new LayoutParams( (int) (BADGE_IMAGE_WIDTH*scale), (int) (BADGE_IMAGE_HEIGHT*scale));
		badgeParams.addRule(ALIGN_PARENT_LEFT);
		// Negative margins push the badge one pixel past the top-left edge, over the logo's
		// corner.
		badgeParams.leftMargin = -1;
		badgeParams.topMargin = -1;

		ImageView badgeImage = new ImageView(context);
		badgeImage.setLayoutParams(badgeParams);
		badgeImage.setId(ID_BADGE_IMAGE);
		
		
		// title text
		LayoutParams titleTextParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);					
		// The title's left padding is unscaled, but its top padding of -3 * scale lifts it
		// slightly toward the top edge.
		titleTextParams.addRule(RelativeLayout.RIGHT_OF, ID_LOGO_IMAGE);
		
		TextView titleText = new TextView(context);
		titleText.setLayoutParams(titleTextParams);
		titleText.setLines(1);		
		titleText.setId(ID_TITLE_TEXT);
		titleText.setPadding(PADDING_TEXT_LEFT, (int) (-3*scale), 0, 0);
		TnkStyle.AdWall.Item.Title.setStyle(titleText);
		
		// coin image for special tag 
		LayoutParams coinParams = new LayoutParams( (int) (COIN_IMAGE_WIDTH*scale), (int) (COIN_IMAGE_HEIGHT*scale));
		coinParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		coinParams.addRule(RelativeLayout.RIGHT_OF, ID_LOGO_IMAGE);					
		coinParams.leftMargin = PADDING_TEXT_LEFT;
		// A one-scale bottom margin truncated to int: at scale 1.5 it is 1 px.
		coinParams.bottomMargin = (int) scale;

		ImageView coinImage = new ImageView(context);
		coinImage.setLayoutParams(coinParams);
		coinImage.setId(ID_COIN_IMAGE);
		
		
		// description text
		RelativeLayout.LayoutParams descTextParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Placed right of the coin, so when the coin has no image the description shifts left
		// toward the logo.
		descTextParams.addRule(RelativeLayout.RIGHT_OF, ID_COIN_IMAGE);
		descTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		TextView descText = new TextView(context);
		descText.setLayoutParams(descTextParams);
		descText.setId(ID_DESC_TEXT);
		descText.setPadding(7, 0, 0, 0);
		TnkStyle.AdWall.Item.Subtitle.setStyle(descText);
		
		
		// corp text display 
		LayoutParams corpTextParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Fills the space between title and description, to the right of the logo; gravity centres
		// its text vertically in that gap.
		corpTextParams.addRule(RelativeLayout.BELOW, ID_TITLE_TEXT);
		corpTextParams.addRule(RelativeLayout.ABOVE, ID_DESC_TEXT);
		corpTextParams.addRule(RelativeLayout.RIGHT_OF, ID_LOGO_IMAGE);	
				
		TextView corpText = new TextView(context);
		corpText.setLayoutParams(corpTextParams);
		corpText.setGravity(Gravity.CENTER_VERTICAL);
		corpText.setId(ID_CORP_TEXT);
		corpText.setPadding(PADDING_TEXT_LEFT, 0, 0, 0);
		TnkStyle.AdWall.Item.CorpText.setStyle(corpText);
		 					
		// 참여, 적립 등 
		RelativeLayout.LayoutParams statParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Anchored under the title at the right edge. Its minimum width is 34 * scale, for example
		// 68 px at scale 2.0.
		statParams.addRule(RelativeLayout.BELOW, ID_TITLE_TEXT);	
		statParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);	

		TextView statButton = new TextView(context);
		statButton.setLayoutParams(statParams);
		statButton.setId(ID_STAT_BUTTON);		
		statButton.setGravity(Gravity.CENTER);
		statButton.setMinWidth((int) (STATE_TAG_MINWIDTH*scale));
		
		TnkStyle.AdWall.Item.Tag.setStyle(statButton);
		
			
		// Rules refer to ids, so add order does not change positions; it sets drawing order, with
		// the badge drawn over the logo.
		this.addView(logoImage);
		this.addView(badgeImage);					
		this.addView(titleText);
		this.addView(coinImage);
		this.addView(descText);			
		this.addView(corpText);	
		this.addView(statButton);		
	}
}
