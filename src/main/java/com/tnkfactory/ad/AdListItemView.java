/*
 * Builds one row of an ad list as a RelativeLayout holding a single container child, either
 * assembled in code or inflated from a caller-supplied layout resource. The constructor chooses
 * the path. A null ItemLayout, or one whose layout is 0, gets the default row of logo, badge, tag,
 * title and description views. Otherwise the resource is inflated, and the child ids are copied
 * from the ItemLayout. Both paths store those ids in instance fields that the getters pass to
 * findViewById. Both also give the container ID_ITEM_LAYOUT so setItemBackgroundResource can find
 * it.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdListItemView extends RelativeLayout {

	/**
	 * Fully opaque ARGB colors applied to the default row's title and description text.
	 */
	public static final int TITLE_TEXT_COLOR = 0xFF010101;
	public static final int DESC_TEXT_COLOR  = 0xFF868686;

	/**
	 * Sizes in density-independent units that init(Context) multiplies by the session screen
	 * scale; with scale 2.0 the item padding of 10 becomes 20 pixels. PADDING_TEXT_LEFT is passed
	 * to setPadding without the scale.
	 */
	private static final int PADDING_ITEM_LEFT = 10;
	private static final int PADDING_ITEM_RIGHT = 10;
	private static final int PADDING_ITEM_TOP = 10;
	private static final int PADDING_ITEM_BOTTOM = 10;
	private static final int PADDING_TEXT_LEFT = 15;
	
	private static final int LOGO_IMAGE_WIDTH = 60;
	private static final int LOGO_IMAGE_HEIGHT = 66;
	
	private static final int TAG_IMAGE_WIDTH = 46;

	private static final int BADGE_IMAGE_WIDTH = 20;
	private static final int BADGE_IMAGE_HEIGHT = 20;

	/**
	 * Default row height before scaling; with scale 1.5 the container gets (int)(79 * 1.5) = 118
	 * pixels.
	 */
	private static final int AD_ITEM_HEIGHT = 79;

	/**
	 * Fixed ids for the default row's views; the RelativeLayout rules below refer to siblings by
	 * these ids, so they must stay distinct within the container. ID_ITEM_LAYOUT is also given to
	 * the inflated container.
	 */
	private static final int ID_ITEM_LAYOUT = 10;
	private static final int ID_LOGO_IMAGE = 3;
	private static final int ID_BADGE_IMAGE = 4;
	private static final int ID_TITLE_TEXT = 1;
	private static final int ID_DESC_TEXT = 2;
	private static final int ID_TAG_TEXT = 5;

	/**
	 * Ids the getters look up; they start at 0 and are set by whichever init ran. The inflated
	 * path assigns no badge id, so idBadgeImage keeps 0 there.
	 */
	private int idIconImage = 0;
	private int idTitleText = 0;
	private int idDescText = 0;
	private int idTagText = 0;
	private int idBadgeImage = 0;

	/**
	 * A missing ItemLayout or a layout id of 0 falls back to the row built in code.
	 */
	public AdListItemView(Context context, TnkLayout.ItemLayout itemRes) {
		super(context);

		if (itemRes == null || itemRes.layout == 0) {
			init(context);
		} else {
			init(context, itemRes);
		}
	}

	/**
	 * Besides constructing, gives the row full-width, wrap-content params and makes it clickable
	 * and long-clickable.
	 */
	public static AdListItemView inflate(Context context, TnkLayout.ItemLayout itemRes) {
		AdListItemView itemView = new AdListItemView(context, itemRes);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		itemView.setLayoutParams(layoutParams);
		itemView.setClickable(true);
		itemView.setLongClickable(true);
		return itemView;
	}

	/**
	 * Searches this view's subtree for the stored id and casts the result, so an inflated layout
	 * must put a view of the matching type under each id it declares.
	 */
	public ImageView getIconImageView() {
		return (ImageView)findViewById(idIconImage);
	}

	public TextView getTitleView() {
		return (TextView)findViewById(idTitleText);
	}

	public TextView getDescriptionView() {
		return (TextView)findViewById(idDescText);
	}

	public TextView getTagView() {
		return (TextView)findViewById(idTagText);
	}

	public ImageView getBadgeImageView() {
		return (ImageView)findViewById(idBadgeImage);
	}
	
	/**
	 * Both init paths set ID_ITEM_LAYOUT on the container; if no view has that id, the call does
	 * nothing.
	 */
	public void setItemBackgroundResource(int resId) {
		View itemView = findViewById(ID_ITEM_LAYOUT);
		if (itemView != null)
			itemView.setBackgroundResource(resId);
	}
	
	/**
	 * Builds the default row in code, scaling every size by the screen scale held in the TnkCore
	 * session info.
	 */
	private void init(Context context) {
		SessionInfo sessionInfo = TnkCore.getInstance(context).getSessionInfo();
		float scale = sessionInfo.screenScale;

		// 아이템 layout params
        LayoutParams itemLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, (int)(AD_ITEM_HEIGHT * scale));
        
        // 아이템 layout
		RelativeLayout itemLayout = new RelativeLayout(context);
        // The container spans the parent's width at the scaled fixed row height.
        itemLayout.setLayoutParams(itemLayoutParams);
        itemLayout.setId(ID_ITEM_LAYOUT);
        itemLayout.setPadding((int)(PADDING_ITEM_LEFT * scale),
        		(int)(PADDING_ITEM_TOP * scale),
        		(int)(PADDING_ITEM_RIGHT * scale),
        		(int)(PADDING_ITEM_BOTTOM * scale));
        // Uses a state list so the row shows a different background while pressed; see
        // getListItemBackgroundDrawable.
        itemLayout.setBackgroundDrawable(getListItemBackgroundDrawable(context));
        
        // 로고 이미지뷰 layout params
		LayoutParams logoImageLayoutParams = new LayoutParams((int)(LOGO_IMAGE_WIDTH * scale), (int)(LOGO_IMAGE_HEIGHT * scale));
		// The logo is pinned to the left edge and centered vertically.
		logoImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		logoImageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		// 로고 image view
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(logoImageLayoutParams);
        imageView.setId(ID_LOGO_IMAGE);
        
        // 뱃지 이미지뷰 layout params
		LayoutParams badgeImageLayoutParams = new LayoutParams((int)(BADGE_IMAGE_WIDTH * scale), (int)(BADGE_IMAGE_HEIGHT * scale));
		// The badge is aligned to the logo's left and top edges, so it overlaps the logo's
		// top-left corner instead of taking space of its own.
		badgeImageLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, ID_LOGO_IMAGE);
		badgeImageLayoutParams.addRule(RelativeLayout.ALIGN_TOP, ID_LOGO_IMAGE);

		// 뱃지 image view
        ImageView badgeView = new ImageView(context);
        badgeView.setLayoutParams(badgeImageLayoutParams);
        badgeView.setId(ID_BADGE_IMAGE);

        // tag layout params
        LayoutParams tagLayoutParams = new LayoutParams((int)(TAG_IMAGE_WIDTH * scale), (int)(TAG_IMAGE_WIDTH * scale));
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tagLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // tag text
        TextView tagTextView = new TextView(context);
        tagTextView.setLayoutParams(tagLayoutParams);
        tagTextView.setId(ID_TAG_TEXT);
        tagTextView.setLines(2);
        tagTextView.setGravity(Gravity.CENTER);
        tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        // title text layout params
        LayoutParams titleTextLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // The title fills the width between the logo and the tag at the top, so both sibling ids
        // must exist in the same container.
        titleTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleTextLayoutParams.addRule(RelativeLayout.RIGHT_OF, ID_LOGO_IMAGE);
        titleTextLayoutParams.addRule(RelativeLayout.LEFT_OF, ID_TAG_TEXT);

        // title text
        TextView titleView = new TextView(context);
        titleView.setLayoutParams(titleTextLayoutParams);
        titleView.setLines(2);
        titleView.setId(ID_TITLE_TEXT);
        // The negative top padding moves the text up by 2 scaled units.
        titleView.setPadding(PADDING_TEXT_LEFT, (int)(-2 * scale), (int)(2 * scale), 0);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextColor(TITLE_TEXT_COLOR);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        // description layout pararms
        LayoutParams descTextLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The description sits below the title in the same horizontal band and fills the remaining
        // height.
        descTextLayoutParams.addRule(RelativeLayout.BELOW, ID_TITLE_TEXT);
        descTextLayoutParams.addRule(RelativeLayout.RIGHT_OF, ID_LOGO_IMAGE);
        descTextLayoutParams.addRule(RelativeLayout.LEFT_OF, ID_TAG_TEXT);

        // description text
        TextView descView = new TextView(context);
        descView.setLayoutParams(descTextLayoutParams);
        descView.setGravity(Gravity.CENTER_VERTICAL);
        descView.setId(ID_DESC_TEXT);
        descView.setPadding(PADDING_TEXT_LEFT, 0, (int)(2 * scale), 0);
        descView.setMaxLines(3);
        // This later setGravity call replaces the CENTER_VERTICAL set above, so the text starts at
        // the top.
        descView.setGravity(Gravity.TOP);
        descView.setTextColor(DESC_TEXT_COLOR);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

        // 위젯을 추가한다.
        itemLayout.addView(imageView); // 로고 이미지 뷰
        itemLayout.addView(badgeView); // 뱃지 이미지 뷰
        itemLayout.addView(tagTextView); // 태그 텍스트 뷰
        itemLayout.addView(titleView); // 타이틀 텍스트 뷰
        itemLayout.addView(descView); // 디스크립션 텍스트 뷰

        addView(itemLayout);

        // Id 를 구한다.
        idIconImage = ID_LOGO_IMAGE;
        idTitleText = ID_TITLE_TEXT;
        idDescText = ID_DESC_TEXT;
        idTagText = ID_TAG_TEXT;
        idBadgeImage = ID_BADGE_IMAGE;
	}

	/**
	 * Inflates the caller's layout resource as the row container and takes the child ids from the
	 * ItemLayout.
	 */
	private void init(Context context, TnkLayout.ItemLayout itemRes) {
		TnkCore core = TnkCore.getInstance(context);
		SessionInfo sessionInfo = core.getSessionInfo();
		float scale = sessionInfo.screenScale;

		// Only a positive height is scaled. Zero or negative values pass through unchanged, so
		// LayoutParams.WRAP_CONTENT (-2) or FILL_PARENT (-1) keep their meaning, and 0 gives a
		// zero-height row.
		int itemHeight = itemRes.height;
		if (itemHeight > 0) {
			itemHeight = (int)(itemHeight * scale);
		}
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,itemHeight);
        
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so the root's XML layout params are not
        // applied; the params set next take their place.
        View itemView = inflater.inflate(itemRes.layout, null);
        itemView.setLayoutParams(layoutParams);
        itemView.setId(ID_ITEM_LAYOUT);
        addView(itemView);
        
        idIconImage = itemRes.idIcon;
        idTitleText = itemRes.idTitle;
        idDescText = itemRes.idDesc;
        idTagText = itemRes.idTag;
	}
	
	/**
	 * StateListDrawable uses the first entry whose states match, so the pressed entry must come
	 * before the empty state array, which matches every state.
	 */
	private Drawable getListItemBackgroundDrawable(Context context) {
	    StateListDrawable stateDrawable = new StateListDrawable();

		int[] pressedState = {android.R.attr.state_pressed};
		stateDrawable.addState(pressedState, new ColorDrawable(0xFFE0E0EF));
		stateDrawable.addState(new int[] { }, new ColorDrawable(0xFFFFFFFF));

		return stateDrawable;
	}

}
