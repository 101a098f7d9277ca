/*
 * Shows a detail panel for one ad entry and handles the user's choice to take part in it or close
 * it. The panel's views come from one of two sources: a caller-supplied layout whose child ids are
 * listed in a DetailLayout, or a nested RelativeLayout tree built in code and sized from the
 * screen. inflate picks the source, init records which ids the getters look up, and setData fills
 * whichever of those views exist and wires the two buttons. Confirm either launches the app if it
 * is installed or asks the service task for market data and then navigates. Every close path goes
 * through removeFromParent, which hands focus back to the owning AdListView.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tnkfactory.framework.vo.ValueObject;

public class AdListDetailView extends RelativeLayout {
	// ID
	private static final int ID_UPPER_LAYOUT = 1011;
	private static final int ID_LOGO_LAYOUT = 1012;
	private static final int ID_TITLE_LAYOUT = 1013;
	private static final int ID_BOTTOM_LAYOUT = 1010;

	/**
	 * Public ids of the views that setData fills when the layout is built in code.
	 */
	public static final int ID_TITLE_TEXT = 1001;
	public static final int ID_DESC_TEXT = 1002;
	public static final int ID_LOGO_IMAGE = 1003;
	public static final int ID_BADGE_IMAGE = 1004;
	public static final int ID_TAG_TEXT = 1005;
	public static final int ID_ACTION_TEXT = 1006;
	private static final int ID_BUTTON_LEFT = 1007;
	private static final int ID_BUTTON_RIGHT = 1008;

	// User-defined Layout
	private int idIconImage = 0;
	/**
	 * Ids the getters resolve; whichever init ran assigns them. The code-built init never assigns
	 * idAppDescText, so on that path getAppDescTextView looks up id 0.
	 */
	private int idTitleText = 0;
	private int idDescText = 0;
	private int idTagText = 0;
	private int idActionText = 0;
	private int idConfirmButton = 0;
	private int idCancelButton = 0;
	private int idAppDescText = 0;

	/**
	 * Size in dp, multiplied by screenScale: the tag view is a square of this size and the action
	 * row is 1.5 times as tall, so a scale of 2 gives a 94 px tag and a 141 px row.
	 */
	private static final int TAG_IMAGE_WIDTH = 47;
	public static final int DESC_TEXT_COLOR = 0xff868686;
	public static final int TITLE_TEXT_COLOR = 0xff010101;
	private Context context = null;
	private AdListView adListView = null;
	private AppDTO appDTO = null;
	/**
	 * When true, several sub-layouts and text views get translucent tint colours; nothing in this
	 * class sets it to true.
	 */
	private boolean showBgColor = false;

	AdListDetailView(Context context, int screenHeight,
			int screenWidth) {
		super(context);
		this.context = context;
		init(context, screenHeight, screenWidth);
	}
	
	AdListDetailView(Context context,  TnkLayout.DetailLayout detailRes) {
		super(context);
		this.context = context;
		init(context, detailRes);
	}
	
	/**
	 * A non-null detailRes with a nonzero layout selects the inflated layout, and then the screen
	 * sizes are ignored; otherwise the panel is built in code from the screen sizes.
	 */
	public static AdListDetailView inflate(Context context, int screenHeight,
			int screenWidth, TnkLayout.DetailLayout detailRes) {
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		AdListDetailView detailView;
		if (detailRes != null && detailRes.layout != 0) {
			detailView = new AdListDetailView(context, detailRes);
		} else {
			detailView = new AdListDetailView(context, screenHeight,
					screenWidth);
		}
		// The panel fills its parent, so it covers the list behind it.
		detailView.setLayoutParams(layoutParams);

		// disable background click event
		detailView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return detailView;
	}

	/**
	 * Must be set before confirm is tapped on the not-installed path, because the callback in
	 * requestAction calls updateAdList on this field without a null check.
	 */
	public void setAdListView(AdListView view) {
		adListView = view;
	}
	/**
	 * Each getter resolves its view through the id chosen in init and returns null when the
	 * current layout has no view with that id; setData checks every result before using it.
	 */
	public ImageView getIconImageView(){
		return (ImageView)findViewById(idIconImage);
	}

	public TextView getTitleView(){
		return (TextView)findViewById(idTitleText);
	}

	public TextView getDescriptionView() {
		return (TextView)findViewById(idDescText);
	}

	public TextView getTagView(){
		return (TextView)findViewById(idTagText);
	}

	public TextView getActionDescTextView(){
		return (TextView)findViewById(idActionText);
	}
	
	public Button getConfirmButton(){
		return (Button)findViewById(idConfirmButton);
	}

	public Button getCancelButton(){
		return (Button)findViewById(idCancelButton);
	}
	
	public TextView getAppDescTextView(){
		return (TextView)findViewById(idAppDescText);
	}
	
	public void setData(ValueObject adVO, TnkLayout.DetailLayout detailRes) {
		
		// Wraps the ad record in a new AppDTO on every call; the click listeners and requestAction
		// read this field later, so they always act on the most recently bound ad.
		appDTO = new AppDTO(adVO);

		ImageView img= getIconImageView();
		if(img != null){
			img.setImageBitmap(AdIconCache.getInstance().getImage(appDTO.appId));
		}
		
		TextView title = getTitleView();
		if(title != null){
			// Spaces become non-breaking spaces, so the TextView wraps between characters instead
			// of at word gaps.
			title.setText(appDTO.appName.replace(" ", "\u00A0"));
		}


		TextView desc = getDescriptionView();
		if(desc != null){
			desc.setText(appDTO.corpDesc.replace(" ", "\u00A0"));
		}

		// Maps the ad to a tag style index: osType "W" gives 2, a free ad gives 0 and a paid ad
		// gives 1; the index selects the tag's text colour and background.
		int type;
		if ("W".equals(appDTO.osType)) {
			type = 2;
		} else if (appDTO.isFree) {
			type = 0;
		} else {
			type = 1;
		}

		TextView tagText= getTagView();
		if(tagText!=null){
		
			if (detailRes != null) {
				tagText.setTextColor(detailRes.tag.getTagTextColor(type));
				int resId = detailRes.tag.getTagBackgroundResource(type);
				// A DetailLayout that returns resource 0 for this type falls back to the built-in
				// nine-patch background.
				if(resId == 0){
					tagText.setBackgroundDrawable(AdListResources.getTagButtonNinePatchDrawable(type));	
				}else{
					tagText.setBackgroundResource(resId);
				}
			} else {
				tagText.setTextColor(AdListResources.getTagButtonColor(type));
				tagText.setBackgroundDrawable(AdListResources.getTagButtonNinePatchDrawable(type));
			}
			String pointConverted = Resources.getResources().formatCurrency(appDTO.totalAmount);

			// The formatted amount sits on the first line and the point unit below it in small
			// text, parsed from HTML.
			tagText.setText(Html.fromHtml(pointConverted+"<br><small>"+appDTO.pointUnit+"</small>"));
		}
		
		TextView actionDescText= getActionDescTextView();
		if(actionDescText!=null){
			String descText = Utils.getDescriptionTextV2(appDTO,false);
			actionDescText.setText(Html.fromHtml(descText));
		}


		// The label is chosen once, at bind time: video ads show the video label, and other ads
		// show launch only when the package is installed and a joined-market record exists.
		Button confirmButton = getConfirmButton();
		if(confirmButton!=null){
			if (appDTO.hasVideo) {
				confirmButton.setText(Resources.getResources().video);
			} else {
				String marketInfo = Settings.getUserJoinedAppMarketInfo(context, appDTO.appId);
				boolean isInstalled = Utils.isPackageInstalled(context, appDTO.appPackage);
				if (isInstalled && marketInfo != null) {
					// 설치된 앱, 실행 버튼 생성
					confirmButton.setText(Resources.getResources().launch);							
				} else {
					confirmButton.setText(Resources.getResources().go);						
				}
			}

			// 참여하기 버튼 클릭시 이동
			confirmButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Install state and the market record are read again at click time, so a
					// change after binding decides the action.
					String marketInfo = Settings.getUserJoinedAppMarketInfo(context, appDTO.appId);
					boolean isInstalled = Utils.isPackageInstalled(context, appDTO.appPackage);
					if (isInstalled && marketInfo != null) {
						// 설치된 앱이면 바로 실행
						try {
							Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage(appDTO.appPackage);
							context.startActivity(LaunchIntent);
							removeFromParent();
						} catch (Exception ex) {
							Logger.e("app launch error : "+ex.toString());
							Toast.makeText(context, Resources.getResources().error_app_launch_failed, Toast.LENGTH_LONG).show();
						}
					} else {
						// The payout-condition toast is shown only when a description exists, but
						// requestAction runs in either case.
						String description = Utils.getSimpleDescriptionText(appDTO);
						if (description != null) {
							Toast.makeText(context, Resources.getResources().pay_condition_title+"\n\n"+description, Toast.LENGTH_LONG).show();
						}

						requestAction();
					}
				}
			});
		}

		Button cancelButton = getCancelButton();
		if(cancelButton!=null){
			cancelButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel only closes the panel; it sends no request.
					removeFromParent();
				}
			});
		}

		TextView appDescText= getAppDescTextView();
		if(appDescText!=null){
			appDescText.setText(appDTO.appDesc);
		}
		
		
	}

	/**
	 * Back closes the panel and consumes the event; every other key returns false so it is handled
	 * elsewhere.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			removeFromParent();
			return true;
		}
		return false;
	}

	/**
	 * Focus goes back to the list before detaching; when the panel has no ViewGroup parent, only
	 * the focus step happens.
	 */
	private void removeFromParent() {
		if (adListView != null)
			adListView.requestFocus();

		if (getParent() != null && getParent() instanceof ViewGroup) {
			ViewGroup parentView = (ViewGroup) getParent();
			parentView.removeView(this);
		}
	}

	/**
	 * Asks for market details for this ad; the callback receives the result as a ValueObject.
	 */
	private void requestAction() {
		ServiceTask serviceTask = TnkCore.getInstance(context).serviceTask();
		serviceTask.requestAction(context, appDTO.appId, new ServiceCallback() {

			@Override
			public void onReturn(Context context, Object result) {
				ValueObject mktVO = (ValueObject) result;
				// When checkErrorAndAlert reports an error, nothing else happens and the panel
				// stays open.
				if (Utils.checkErrorAndAlert(context, mktVO) == false) {
					// The market ids are stored on appDTO first, because the navigation helpers
					// below read them from that object.
					appDTO.marketApplicationId = mktVO.getString("mkt_app_id");
					appDTO.marketId = mktVO.getString("mkt_id");
					appDTO.apiKey = mktVO.getString("apk_key");
					if (appDTO.hasVideo) {
						Utils.gotoMediaViewPage(context, appDTO);
					} else {
						Utils.gotoMarketOrWebPage(context, appDTO);
					}
					// After navigating, the owning list is refreshed and the panel is closed.
					adListView.updateAdList();
					removeFromParent();
				}
			}		
		});
	}

	/**
	 * Expects a non-null detailRes with a nonzero layout, which inflate guarantees. The view is
	 * inflated without a root, so its fill-parent params are set here before it is added.
	 */
	private void init(Context context, TnkLayout.DetailLayout detailRes ) {
		RelativeLayout.LayoutParams frameLayoutParams= new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);		

		LayoutInflater linf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View inflatedView = linf.inflate(detailRes.layout, null);
		inflatedView.setLayoutParams(frameLayoutParams);

		addView(inflatedView);

		idIconImage = detailRes.idIcon; 
		idTitleText = detailRes.idTitle; 
		idDescText = detailRes.idDesc;
		idTagText = detailRes.idTag; 
		idActionText = detailRes.idAction; 
		idConfirmButton = detailRes.idConfirm; 
		idCancelButton = detailRes.idCancel; 
		idAppDescText = detailRes.idAppDesc; 
	}
	
	/**
	 * Builds the default panel in code: a centred guide box holding an upper section for the logo,
	 * title and description, a middle section for the tag and action text, and a bottom section
	 * with two buttons. All sizes come from getDimension except the action row, which depends on
	 * screen density.
	 */
	private void init(Context context, int screenHeight, int screenWidth) {
		LayoutParams layoutParams = null;

		float scale =  TnkCore.getInstance(context).getSessionInfo().screenScale;

		// Translucent grey over the whole area dims the content behind the centred box.
		setBackgroundColor(0x80909090);
		int[] d = getDimension(screenHeight, screenWidth);

		int guideLayoutWidth = d[0];
		int bottomLayoutHeight = d[1];
		int imageLayoutWidth = d[2];
		int imageLayoutHeight = d[3];
		int imageWidth = d[4];
		int imageHeight = d[5];
		int titleLayoutWidth = d[6];
		int titleLayoutHeight = d[7];
		int titleTextHeight = d[8];
		int descLayoutWidth = d[9];
		int descLayoutHeight = d[10];
		int actionLayoutWidth = d[11];
		int actionLayoutHeight = (int)(TAG_IMAGE_WIDTH * scale *1.5);
		int bottomInnerWidth = d[12];
		int bottomInnerHeight = d[13];
		int bottomButtonWidth = d[14];
		int bottomButtonHeight = d[15];

		// 가이드 레이아웃
		layoutParams = new LayoutParams(guideLayoutWidth, imageLayoutHeight + actionLayoutHeight + bottomLayoutHeight);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout guideLayout = new RelativeLayout(context);
		guideLayout.setLayoutParams(layoutParams);

		// 하단 레이아웃					
		layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, bottomLayoutHeight);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		RelativeLayout bottomLayout = new RelativeLayout(context);
		bottomLayout.setLayoutParams(layoutParams);
		bottomLayout.setId(ID_BOTTOM_LAYOUT);
		bottomLayout.setBackgroundDrawable(AdListResources.getPopupBackgroundBottomNinePatchDrawable());

		{
			layoutParams = new LayoutParams(bottomInnerWidth, bottomInnerHeight);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			RelativeLayout bottomInnerLayout = new RelativeLayout(context);
			bottomInnerLayout.setLayoutParams(layoutParams);


			{

				// 왼쪽버튼

				layoutParams = new LayoutParams(bottomButtonWidth, bottomButtonHeight);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				// The left button gets no text here; setData later labels it as the confirm
				// button.
				Button leftButton = new Button(context);
				leftButton.setLayoutParams(layoutParams);
				leftButton.setPadding(0, 0, 0, 0);
				leftButton.setId(ID_BUTTON_LEFT);
				leftButton.setGravity(android.view.Gravity.CENTER);
				leftButton.setTextColor(0xfffcfcfc);
				leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				leftButton.setBackgroundDrawable(AdListResources.getButtonDrawable(12, 15));

				bottomInnerLayout.addView(leftButton);
			}

			{
				// 오른쪽버튼
				layoutParams = new LayoutParams(bottomButtonWidth, bottomButtonHeight);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				Button rightButton = new Button(context);
				rightButton.setLayoutParams(layoutParams);
				rightButton.setPadding(0, 0, 0, 0);
				rightButton.setId(ID_BUTTON_RIGHT);
				rightButton.setGravity(android.view.Gravity.CENTER);
				rightButton.setTextColor(0xff030303);
				rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				// The right button gets its close label here, since setData only attaches its
				// listener.
				rightButton.setText(Resources.getResources().close);
				rightButton.setBackgroundDrawable(AdListResources.getButtonDrawable(10, 13));

				bottomInnerLayout.addView(rightButton);
			}


			bottomLayout.addView(bottomInnerLayout);
		}

		// 상단 레이아웃
		layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, imageLayoutHeight);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout upperLayout = new RelativeLayout(context);
		upperLayout.setLayoutParams(layoutParams);
		upperLayout.setId(ID_UPPER_LAYOUT);
		upperLayout.setBackgroundDrawable(AdListResources.getPopupBackgroundUpperNinePatchDrawable());
		{
			// 이미지 레이아웃
			layoutParams = new LayoutParams(imageLayoutWidth, LayoutParams.FILL_PARENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			RelativeLayout imageLayout = new RelativeLayout(context);
			imageLayout.setLayoutParams(layoutParams);
			imageLayout.setId(ID_LOGO_LAYOUT);
			if (showBgColor)
				imageLayout.setBackgroundColor(0x80ff5050);

			{
				// 이미지
				layoutParams = new LayoutParams(imageWidth, imageHeight);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				ImageView image = new ImageView(context);
				image.setLayoutParams(layoutParams);
				image.setId(ID_LOGO_IMAGE);

				imageLayout.addView(image);
			}

			upperLayout.addView(imageLayout);
		}

		{
			// 타이틀 레이아웃
			layoutParams = new LayoutParams(titleLayoutWidth, titleLayoutHeight);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutParams.addRule(RelativeLayout.RIGHT_OF,ID_LOGO_LAYOUT);
			RelativeLayout titleLayout = new RelativeLayout(context);
			titleLayout.setLayoutParams(layoutParams);
			titleLayout.setId(ID_TITLE_LAYOUT);

			{
				// 타이틀
				layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, titleTextHeight);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				TextView title = new TextView(context);
				title.setLayoutParams(layoutParams);
				title.setLines(2);
				title.setId(ID_TITLE_TEXT);
				// The negative top padding pulls the two-line title up slightly inside its box.
				title.setPadding(0, (int)(-2*scale), 0, 0);
				title.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				title.setTextColor(TITLE_TEXT_COLOR);
				title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				if (showBgColor)
					title.setBackgroundColor(0x8050ff50);

				titleLayout.addView(title);
			}

			upperLayout.addView(titleLayout);
		}

		{

			// 기능설명 레이아웃
			layoutParams = new LayoutParams(descLayoutWidth, descLayoutHeight);
			layoutParams.addRule(RelativeLayout.BELOW,ID_TITLE_LAYOUT);
			layoutParams.addRule(RelativeLayout.RIGHT_OF,ID_LOGO_LAYOUT);
			RelativeLayout descLayout = new RelativeLayout(context);
			descLayout.setLayoutParams(layoutParams);
			if (showBgColor)
				descLayout.setBackgroundColor(0x805050ff);

			{
				// 기능설명
				layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				TextView desc = new TextView(context);
				desc.setLayoutParams(layoutParams);
				desc.setId(ID_DESC_TEXT);
				desc.setPadding(0, 0, (int)(2 * scale), 0);
				desc.setMaxLines(3);
				desc.setGravity(Gravity.LEFT|Gravity.TOP);
				desc.setTextColor(DESC_TEXT_COLOR);
				desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

				descLayout.addView(desc);
			}
			upperLayout.addView(descLayout);
		}

		// 중간 레이아웃
		layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The middle section takes the space between the upper and bottom sections, so it relies
		// on both of their ids being set above.
		layoutParams.addRule(RelativeLayout.BELOW, ID_UPPER_LAYOUT);
		layoutParams.addRule(RelativeLayout.ABOVE, ID_BOTTOM_LAYOUT);
		RelativeLayout middleLayout = new RelativeLayout(context);
		middleLayout.setLayoutParams(layoutParams);
		middleLayout.setBackgroundDrawable(AdListResources.getPopupBackgroundMiddleNinePatchDrawable());

		{
			// 태그 + 액션 설명 레이아웃
			layoutParams = new LayoutParams(actionLayoutWidth , actionLayoutHeight);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			RelativeLayout actionLayout = new RelativeLayout(context);
			actionLayout.setLayoutParams(layoutParams);

			{
				// 태그
				layoutParams = new LayoutParams((int)(TAG_IMAGE_WIDTH*scale), (int)(TAG_IMAGE_WIDTH*scale));
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				TextView text = new TextView(context);
				text.setLayoutParams(layoutParams);
				text.setId(ID_TAG_TEXT);
				text.setLines(3);
				text.setGravity(android.view.Gravity.CENTER);
				text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

				actionLayout.addView(text);
			}

			{

				// 주의 + 설명
				layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, actionLayoutHeight);
				// The action text fills the row to the left of the tag and scrolls when its text
				// is longer than the row.
				layoutParams.addRule(RelativeLayout.LEFT_OF,ID_TAG_TEXT);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				TextView desc = new TextView(context);
				desc.setLayoutParams(layoutParams);
				desc.setPadding(0, 0, (int)(2 * scale), 0);
				desc.setId(ID_ACTION_TEXT);
				desc.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				desc.setTextColor(0xff010101);
				desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				desc.setMovementMethod(new ScrollingMovementMethod());
				if (showBgColor)
					desc.setBackgroundColor(0x80505050);

				actionLayout.addView(desc);
			}
			middleLayout.addView(actionLayout);	
		}
		// Children added later draw on top, so the middle section is drawn over the others
		// wherever they overlap.
		guideLayout.addView(bottomLayout );
		guideLayout.addView(upperLayout );
		guideLayout.addView(middleLayout );

		addView(guideLayout);

		// These ids link the built views to the getters: the left button is the confirm button and
		// the right button is the cancel button.
		idIconImage = ID_LOGO_IMAGE;
		idTitleText = ID_TITLE_TEXT;
		idDescText = ID_DESC_TEXT;
		idTagText = ID_TAG_TEXT; 
		idActionText = ID_ACTION_TEXT;
		idConfirmButton = ID_BUTTON_LEFT;
		idCancelButton = ID_BUTTON_RIGHT;
	}

	/**
	 * Every size is a fixed fraction of the guide width, which is 48.6% of the screen width in
	 * landscape and 78.9% in portrait; equal width and height counts as portrait. For a 1080x1920
	 * portrait screen the guide width is 852.12, so 852 px, the bottom height is 148 px and the
	 * logo area is 286 px.
	 */
	private int[] getDimension(float screenHeight, float screenWidth) {

		int dims[] = new int[20];
		float guideLayoutWidth;
		if (screenWidth > screenHeight) { // 가로
			guideLayoutWidth = screenWidth * 0.486f;
		} else { // 세로
			guideLayoutWidth = screenWidth * 0.789f;
		}

		float bottomLayoutHeight = guideLayoutWidth * 0.174f;

		float imageLayoutWidth = guideLayoutWidth * 0.336f;
		float imageLayoutHeight = guideLayoutWidth * 0.336f;
		float imageWidth = guideLayoutWidth * 0.230f;
		float imageHeight = guideLayoutWidth * 0.255f; 

		float titleLayoutWidth = guideLayoutWidth * 0.621f;
		float titleLayoutHeight = guideLayoutWidth * 0.184f;
		float titleTextHeight = guideLayoutWidth * 0.130f;

		float descLayoutWidth = guideLayoutWidth * 0.621f;
		float descLayoutHeight = guideLayoutWidth * 0.150f;

		float actionLayoutWidth = guideLayoutWidth * 0.9f;

		float bottomInnerWidth = guideLayoutWidth * 0.794f; 
		float bottomInnerHeight = guideLayoutWidth * 0.156f;
		float bottomButtonWidth = guideLayoutWidth * 0.343f;
		float bottomButtonHeight = guideLayoutWidth * 0.106f;

		// Adding 0.5 before the int cast rounds these positive values to the nearest pixel; for
		// example 148.27 becomes 148.
		dims[0] = (int) (guideLayoutWidth + 0.5f);
		dims[1] = (int) (bottomLayoutHeight + 0.5f);
		dims[2] = (int) (imageLayoutWidth + 0.5f);
		dims[3] = (int) (imageLayoutHeight + 0.5f);
		dims[4] = (int) (imageWidth + 0.5f);
		dims[5] = (int) (imageHeight + 0.5f);
		dims[6] = (int) (titleLayoutWidth + 0.5f);
		dims[7] = (int) (titleLayoutHeight + 0.5f);
		dims[8] = (int) (titleTextHeight + 0.5f);
		dims[9] = (int) (descLayoutWidth + 0.5f);
		dims[10] = (int) (descLayoutHeight + 0.5f);
		dims[11] = (int) (actionLayoutWidth + 0.5f);
		dims[12] = (int) (bottomInnerWidth + 0.5f);
		dims[13] = (int) (bottomInnerHeight + 0.5f);
		dims[14] = (int) (bottomButtonWidth + 0.5f);
		dims[15] = (int) (bottomButtonHeight + 0.5f);


		return dims;
	}

}
