/*
 * Builds a dimmed full-screen overlay with a centred panel: a title header, a grid of ads and a
 * footer with one or two buttons. Panel sizes and the column count come from the screen's
 * orientation and scale. The ad list is requested once the show animation ends; the reply is
 * padded with filler rows so the last grid row is full, then handed to the adapter. A tap on an ad
 * fetches a URL for its app id, closes the panel and opens that URL. The close buttons and the
 * item click report different codes through listener.onClose.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tnkfactory.framework.vo.ValueObject;

import java.util.HashMap;
import java.util.Map;

public class MoreAppsView extends AbstractAdView implements AdapterView.OnItemClickListener, android.widget.AbsListView.OnScrollListener {
	private static final int ID_HEADER_LAYOUT = 100;
	private static final int ID_BOTTOM_LAYOUT = 101;
	private static final int ID_LIST_LAYOUT = 102;
	private static final int ID_TITLE_TEXT = 1;
	private static final int ID_BUTTON_LEFT = 7;
	private static final int ID_BUTTON_RIGHT = 8;
	private static final int ID_LIST_VIEW = 9;
	
	private MoreAppsAdapter		adapter = null;
	private int 				numColumns = 1;
	
	MoreAppsView(Context context, int screenHeight, int screenWidth, boolean bottom) {
		super(context);
		init(context, screenHeight, screenWidth, bottom);
	}
	
	/**
	 * The empty click listener makes the overlay clickable, so taps on the dimmed area are
	 * consumed rather than reaching views underneath.
	 */
	public static MoreAppsView inflate(Context context, int screenHeight, int screenWidth, boolean bottom) {
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
	    MoreAppsView cpcAdView = new MoreAppsView(context, screenHeight, screenWidth, bottom);
	    cpcAdView.setLayoutParams(layoutParams);
	    cpcAdView.setOnClickListener(new View.OnClickListener() {
	      public void onClick(View view) {}
	    });
	    cpcAdView.setId(99);

	    return cpcAdView;
	  }
	
	public void setAdapter(MoreAppsAdapter adapter) {
		this.adapter = adapter;
		// The grid must already exist, which init in the constructor guarantees.
		this.getGridView().setAdapter(adapter);
	}
	
	public void setTitle(String title) {
		this.getTitleView().setText(title);
	}
	
	public void setLeftButtonText(String text) {
		// The left button is only built when bottom was true, so it can be null here.
		Button button = this.getLeftButton();
		if(button != null) {
			button.setText(text);
		}
	}
	
	public void setRightButtonText(String text) {
		Button button = this.getRightButton();
		if(button != null) {
			button.setText(text);
		}
	}
	
	/**
	 * The list is fetched only after the panel is fully shown, not when it is built.
	 */
	@Override
	protected void onShowAnimationEnd() {
		// 더보기 노출 후 작업할 내용을 작성함.		
		this.loadList();
	}
	@Override
	protected void onHideAnimationEnd() {
		// Stops icon loading once the panel is hidden; the adapter may not be set yet.
		if(adapter != null) {
			adapter.pauseIconLoader();
		}
	}
	@Override
	protected void requestServerOnClick() {
		// nothing..
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Filler rows return view_type 1 and are ignored, so tapping an empty cell does nothing.
		ValueObject itemVO = (ValueObject) adapter.getItem(position);
		int viewType = itemVO.getInt("view_type",0);
		if(viewType == 0) {
			long appId = itemVO.getLong("app_id");
			this.doClickProcess(appId);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Icons stop loading only during a fling; idle and touch scrolling both resume loading.
		if(scrollState == SCROLL_STATE_FLING) {
			// 스크롤중. 아이콘로딩 중단.
			if(adapter != null) {
				adapter.pauseIconLoader();
			}
		} else {
			if(adapter != null) {
				adapter.resumeIconLoader();
			}
		}
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	private void init(Context context, int screenHeight, int screenWidth, boolean bottom) {
		float scale = TnkCore.getInstance(context).getSessionInfo().screenScale;
		
		this.setBackgroundColor(0x80505050);	// 더보기 전체 배경색상
		
		// Slot 10 of the array is the column count; slots 0 to 9 are pixel sizes.
		int[] dimension = this.getDimension(screenHeight, screenWidth, scale);
		int guideLayoutWidth = dimension[0];
		int gudieLayoutHeight = dimension[1];
		int headerLayoutHeight = dimension[2];
		int bottomLayoutHeight = dimension[3];
		int headerTitleWidth = dimension[4];
		int headerTitleHeight = dimension[5];
		int bottomInnerWidth = dimension[6];
		int bottomInnerHeight = dimension[7];
		int bottomButtonWidth = dimension[8];
		int bottomButtonHeight = dimension[9];
		this.numColumns = dimension[10];
		
		
		// 더보기 안내 레이아웃.
		RelativeLayout.LayoutParams guideLayoutParams = new RelativeLayout.LayoutParams(guideLayoutWidth, gudieLayoutHeight);
		// The panel sits centred in the dimmed overlay with the size from getDimension.
		guideLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout guideLayout = new RelativeLayout(context);
		guideLayout.setLayoutParams(guideLayoutParams);

		// 더보기 안내 헤더 레이아웃
		RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutHeight);
		headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout headerLayout = new RelativeLayout(context);
		headerLayout.setLayoutParams(headerLayoutParams);
		headerLayout.setId(ID_HEADER_LAYOUT);
		headerLayout.setBackgroundDrawable(AdListResources.getAdListBackgroundUpperNinePatchDrawable());
		
		RelativeLayout.LayoutParams headerTitleParams = new RelativeLayout.LayoutParams(headerTitleWidth,headerTitleHeight);
		headerTitleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		headerTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		TextView titleView = new TextView(context);
		titleView.setLayoutParams(headerTitleParams);
		titleView.setLines(1);
		titleView.setId(ID_TITLE_TEXT);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(0xFF010101);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		headerLayout.addView(titleView);
		
		// 더보기 안내 하단 레이아웃
		RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomLayoutHeight);
		bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		RelativeLayout bottomLayout = new RelativeLayout(context);
		bottomLayout.setLayoutParams(bottomLayoutParams);
		bottomLayout.setId(ID_BOTTOM_LAYOUT);
		bottomLayout.setBackgroundDrawable(AdListResources.getAdListBackgroundBottomNinePatchDrawable());
		
		RelativeLayout.LayoutParams bottomInnerLayoutParams = new RelativeLayout.LayoutParams(bottomInnerWidth,bottomInnerHeight);
		bottomInnerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		bottomInnerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		RelativeLayout bottomInnerLayout = new RelativeLayout(context);
		bottomInnerLayout.setLayoutParams(bottomInnerLayoutParams);
		bottomLayout.addView(bottomInnerLayout);
		
		// 오케이 버튼
		if(bottom == true) {
			RelativeLayout.LayoutParams bottomLeftButtonParams = new RelativeLayout.LayoutParams(bottomButtonWidth,bottomButtonHeight);
			bottomLeftButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			bottomLeftButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
			Button bottomLeftButton = new Button(context);
			bottomLeftButton.setLayoutParams(bottomLeftButtonParams);
			bottomLeftButton.setPadding(0, 0, 0, 0);
			bottomLeftButton.setId(ID_BUTTON_LEFT);
			bottomLeftButton.setGravity(Gravity.CENTER);
			bottomLeftButton.setTextColor(0xFFFCFCFC);
			bottomLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
			bottomLeftButton.setBackgroundDrawable(AdListResources.getButtonDrawable(11, 14));
			bottomLeftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeFromParent(true);
					
					if(listener != null) {
						listener.onClose(2);
					}
				}
			});
			bottomInnerLayout.addView(bottomLeftButton);
		}
		
		// 닫기 버튼
		RelativeLayout.LayoutParams bottomRightButtonParams = new RelativeLayout.LayoutParams(bottomButtonWidth,bottomButtonHeight);
		bottomRightButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottomRightButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		Button bottomRightButton = new Button(context);
		bottomRightButton.setLayoutParams(bottomRightButtonParams);
		bottomRightButton.setPadding(0, 0, 0, 0);
		bottomRightButton.setId(ID_BUTTON_RIGHT);
		bottomRightButton.setGravity(Gravity.CENTER);
		bottomRightButton.setTextColor(0xFF030303);
		bottomRightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		bottomRightButton.setBackgroundDrawable(AdListResources.getButtonDrawable(10, 13));
		bottomRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeFromParent(true);
				
				if(listener != null) {
					listener.onClose(0);
				}
			}
		});
		bottomInnerLayout.addView(bottomRightButton);
		
		// 그리드뷰.
		RelativeLayout.LayoutParams lvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);			
		// These rules place the grid between header and footer by their ids, so both ids must stay
		// set and unique within the panel.
		lvParams.addRule(RelativeLayout.BELOW, ID_HEADER_LAYOUT);
		lvParams.addRule(RelativeLayout.ABOVE, ID_BOTTOM_LAYOUT);
		RelativeLayout listLayout = new RelativeLayout(context);
		listLayout.setLayoutParams(lvParams);
		listLayout.setId(ID_LIST_LAYOUT);
		listLayout.setBackgroundDrawable(AdListResources.getAdListBackgroundMiddleNinePatchDrawable(scale));
		
		RelativeLayout.LayoutParams gvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		gvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		GridView lv = new GridView(context);
		lv.setLayoutParams(gvParams);
		lv.setPadding(0, 0, 0, 0);
		lv.setId(ID_LIST_VIEW);
		// The same column count later decides how many filler rows loadList appends.
		lv.setNumColumns(this.numColumns);
		lv.setBackgroundColor(0xFFFFFFFF);	// 하얀배경
		// An empty StateListDrawable has no states, so pressed or selected cells draw no
		// highlight.
		lv.setSelector(this.getGridViewSelector());
		// The 1-pixel gaps let the grid background show between cells; it turns grey once the list
		// has loaded.
		lv.setVerticalSpacing(1);
		lv.setHorizontalSpacing(1);
		lv.setCacheColorHint(0xFFFFFFFF);
		lv.setOnScrollListener(this);
		lv.setOnItemClickListener(this);
		
		// 각각의 상속 객체를 각 메인 레이아웃에 추가한다.
		listLayout.addView(lv);
		guideLayout.addView(headerLayout);
		guideLayout.addView(bottomLayout);
		guideLayout.addView(listLayout);
		this.addView(guideLayout);
	}
	
	/**
	 * Derives the panel layout in pixels from the screen size and density scale. Landscape uses 2
	 * columns and a 0.825-wide panel with a 0.667 aspect; portrait uses 1 column and a 0.889-wide
	 * panel with a 1.5 aspect. Example portrait 1080x1920 at scale 3: panel 960 by 1440, header
	 * 120, footer 150, title height 99 + 5 = 104, footer inner 762 by 124, buttons 310 by 94.
	 */
	private int[] getDimension(float screenHeight, float screenWidth, float scale) {
		int[] dimension = new int[20];
		
		float guideLayoutWidth;
		float guideLayoutHeight;
		float headerLayoutHeight;
		float headerTitleWidth;
		float headerTitleHeight;
		float bottomLayoutHeight;
		float bottomInnerWidth;
		float bottomInnerHeight;
		float bottomButtonWidth;
		float bottomButtonHeight;
		int numColumns;
		
		// A square screen counts as portrait, because only a strictly wider screen selects
		// landscape.
		if(screenWidth > screenHeight) {
			// 가로 레이아웃
			numColumns = 2;
			guideLayoutWidth = screenWidth * 0.825f;
			guideLayoutHeight = guideLayoutWidth * 0.667f;
			headerLayoutHeight = 40f * scale;
			headerTitleWidth = guideLayoutWidth * 0.894f;
			// The extra term grows with scale above 2 and shrinks below it, e.g. scale 1.5 gives
			// 49.5 - 2.5 = 47.
			headerTitleHeight =  33f * scale + 5f * (scale - 2f);
			bottomLayoutHeight = 50f * scale;
			bottomInnerWidth = guideLayoutWidth * 0.692f;
			bottomInnerHeight = 38f * scale + 10f * (scale - 2f);
			bottomButtonWidth = bottomInnerHeight * 2.5f;
			bottomButtonHeight = bottomInnerHeight * 0.76f;
			
		} else {
			// 세로 레이아웃
			numColumns = 1;
			guideLayoutWidth = screenWidth * 0.889f;
			guideLayoutHeight = guideLayoutWidth * 1.5f;
			headerLayoutHeight = 40f * scale;
			headerTitleWidth = guideLayoutWidth * 0.894f;
			headerTitleHeight =  33f * scale + 5f * (scale - 2f);
			bottomLayoutHeight = 50f * scale;
			bottomInnerWidth = guideLayoutWidth * 0.794f;
			bottomInnerHeight = 38f * scale + 10f * (scale - 2f);
			bottomButtonWidth = bottomInnerHeight * 2.5f;
			bottomButtonHeight = bottomInnerHeight * 0.76f;
			
		}
		
		// Adding 0.5 before the int cast rounds to the nearest pixel for positive values, e.g.
		// 960.12 becomes 960 and 1056.53 becomes 1057.
		dimension[0] = (int) (0.5f + guideLayoutWidth);
		dimension[1] = (int) (0.5f + guideLayoutHeight);
		dimension[2] = (int) (0.5f + headerLayoutHeight);
		dimension[3] = (int) (0.5f + bottomLayoutHeight);
		dimension[4] = (int) (0.5f + headerTitleWidth);
		dimension[5] = (int) (0.5f + headerTitleHeight);
		dimension[6] = (int) (0.5f + bottomInnerWidth);
		dimension[7] = (int) (0.5f + bottomInnerHeight);
		dimension[8] = (int) (0.5f + bottomButtonWidth);
		dimension[9] = (int) (0.5f + bottomButtonHeight);
		dimension[10] = numColumns;
		
		return dimension;
	}
	
	private GridView getGridView() {
		return (GridView) this.findViewById(ID_LIST_VIEW);
	}
	
	private TextView getTitleView() {
		return (TextView) this.findViewById(ID_TITLE_TEXT);
	}
	
	private Button getRightButton() {
		return (Button) this.findViewById(ID_BUTTON_RIGHT);
	}
	
	private Button getLeftButton() {
		return (Button) this.findViewById(ID_BUTTON_LEFT);
	}
	
	
	private Drawable getGridViewSelector() {
		StateListDrawable stateDrawable = new StateListDrawable();
		
		return stateDrawable;
	}

	
	private void loadList() {
		// 광고리스트를 로딩해온다.
		ServiceTask serviceTask = TnkCore.getInstance(this.context).serviceTask();
		serviceTask.getCpcAdList(this.context, new ServiceCallback() {
			@Override
			public void onReturn(Context context, Object retObj) {
				ValueObject adVO = (ValueObject) retObj;
				// 가로로 채워넣기.
				int addonRows = (numColumns - (adVO.size() % numColumns) ) % numColumns;
				for(int i=0; i<addonRows; i++) {
					Map<String,Object> row = new HashMap<String, Object>();
					row.put("view_type",1);
					adVO.add(row);
				}
				
				// retObj is the same table that just received the filler rows, so the padding
				// reaches the adapter.
				adapter.setAdList((ValueObject)retObj);
				// The background turns grey only after data arrives, so gaps between cells show as
				// grey lines.
				getGridView().setBackgroundColor(0xFFD0D0D0);	// 회색 배경
			}
		});
	}
	
	private void doClickProcess(long appId) {
		// 세부내용 클릭인 경우 CPC URL을 가져온 후 브라우저를 띄움.
		ServiceTask serviceTask = TnkCore.getInstance(this.context).serviceTask();
		serviceTask.getCpcUrl(this.context, appId, new ServiceCallback() {
			@Override
			public void onReturn(Context context, Object retObj) {
				// 이전 화면을 제거한다.
				if(listener != null) {
					listener.onClose(1);
				}
				
				closeImmediate();
				
				// 받아온 CPC URL을 실행한다.
				String url = (String) retObj;
				
				// The callback's context starts the activity, and the returned object must be a
				// URL string.
				Intent showIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				context.startActivity(showIntent);
			}
		});
	}
}
