/*
 * Base class for full-screen ad containers that are laid over an Activity's content. show adds the
 * view at full size, may run an entry animation, and reports onShow. Back key, click and
 * removeCurrentAdView each take it off its parent, calling onClose with 0, 1 or the given
 * closeType. shownAsPopup is set by show and cleared on detach, so back-key handling only applies
 * while the container is attached. Subclasses supply requestServerOnClick and may override the
 * animation-end hooks.
 */
package com.tnkfactory.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * 전면광고 컨테이너 베이스 클래스
 */
public abstract class AbstractAdView extends RelativeLayout implements View.OnClickListener
{
	/* 전면 광고 페이지 Container 의 id */
	protected static final int ID_AD_VIEW									= 99;
	
	protected Context context												= null;
	protected TnkAdListener listener										= null;
	
	/**
	 * Animation types above 1 animate; 1 means no animation. Both default to 2.
	 */
	protected int showAnimationType											= 2;
	protected int hideAnimationType											= 2;
	protected int featuredLogicId											= 1;
	
	private boolean shownAsPopup											= false;
	
	AbstractAdView(Context context)
	{
		super(context);
		this.context = context;
	}
	
	// Activity 에 Add 되어 있는 전면 광고를 Return
	public static AbstractAdView getCurrentAdView( Activity activity )
	{
		// Finds the container only if it carries ID_AD_VIEW; null is returned when the found view
		// is not an AbstractAdView.
		View view = activity.findViewById( ID_AD_VIEW );
		if( view != null && view instanceof AbstractAdView )
			view = ( AbstractAdView ) view;
		else 
			view = null;
		
		return ( AbstractAdView ) view;
		
	}
	
	// 광고 컨테이너를 파라미터 값에 따라 삭제
	static public void removeCurrentAdView( Activity activity, boolean animation )
	{
		AbstractAdView adView = getCurrentAdView( activity );
		if( adView != null ) {
			// Close type 0 here, the same code the back key reports.
			adView.removeFromParentWithCloseEvent( animation, 0 );
		}
	}

	
	/**
	 * 전면광고 종료 이벤트 확인을 위한 리스너 설정
	 * @param listener
	 */
	public void setListener(TnkAdListener listener)
	{
		this.listener = listener;
	}
	
	// 전면 광고 네트워크 로직 지정
	public void setLogicId(int logicId) {
		featuredLogicId = logicId;
	}
	
	/**
	 * 전면광고 출력/닫기 애니메이션 유형을 설정한다.
	 * 0 이면 임의의 유형을 선택한다.
	 * @param showAnimationType
	 * @param hideAnimationType
	 */
	public void setAnimationType(int showAnimationType, int hideAnimationType)
	{
		// A zero picks a type from the clock: for example, a millisecond count of 13 gives 13 % 8
		// = 5, plus 1 = 6, so the result is always in 1..8.
		if (showAnimationType == 0)
			this.showAnimationType = (int)(System.currentTimeMillis()%8L) + 1;
		else
			this.showAnimationType = showAnimationType;
		if (hideAnimationType == 0)
			this.hideAnimationType = (int)(System.currentTimeMillis()%8L) + 1;
		else
			this.hideAnimationType = hideAnimationType;
	}

	/**
	 * Activity에 광고 Container 를 추가
	 * @param activity
	 */
	public void show(Activity activity)
	{
		// Set before adding the view, so a back key pressed during the entry animation is already
		// handled.
		shownAsPopup = true;
		
		activity.addContentView( this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT) );
        
        if (showAnimationType > 1)
        {
        	Animation bgAnimation = AnimationBuilder.animationForShowing(showAnimationType);
        	bgAnimation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationEnd(Animation animation)
				{
					// Focus is requested only after the entry animation, so with type 1 this path
					// and onShowAnimationEnd are skipped.
					requestFocus();
					onShowAnimationEnd();
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}

				@Override
				public void onAnimationStart(Animation animation)
				{
				}
			});
        	startAnimation(bgAnimation);
        }
		
		if(listener != null) {
			listener.onShow();
		}
	}

	
	/**
	 * Back Key 에 대한 이벤트를 처리
	 * @param keyCode
	 * @param event
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true only for a back key-down while shown, consuming it; every other key returns
		// false so the Activity can handle it.
		boolean ret = true;
		if (this.shownAsPopup) {
			if ((KeyEvent.KEYCODE_BACK == keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) { 				
				removeFromParent(true);
				
				if( listener != null ) {
					listener.onClose( 0 );
				}
			}	
			else
				ret = false;
		} else
			ret = false;

		return ret;
	}

	
	/**
	 * 클릭 시 서버 처리를 요청한다.
	 */		
	protected abstract void requestServerOnClick();
	
	/**
	 * 전면광고가 종료 될때 처리
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		
    	// The listener hears onClose(1) before removal; the server request is sent last.
    	if( listener != null )
    	{
    	    listener.onClose( 1 );       
    	}
    	
    	removeFromParent(true);
		
    	requestServerOnClick();
	}
	
	public void removeFromParentWithCloseEvent( boolean animation, int closeType ) {
		if( listener != null ) {
			listener.onClose( closeType );
		}
		
		removeFromParent( animation );
	}
	
	/**
	 * 전면광고 Container를 제거한다.
	 */
	public void removeFromParent(boolean animation)
	{		
		if (getParent() != null && getParent() instanceof ViewGroup)
		{	
				
			// The hide animation is started, and the view is then removed from its parent in the
			// same call; onHideAnimationEnd runs from the animation listener.
			if(animation && hideAnimationType > 1)
			{
				Log.d("tnkad", "remove interstitial animation = " + animation + ", " + hideAnimationType);
				Animation bgAnimation = AnimationBuilder.animationForClosing(hideAnimationType);
				bgAnimation.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationEnd(Animation animation)
					{
						onHideAnimationEnd();
					}
		
					@Override
					public void onAnimationRepeat(Animation animation)
					{				
					}
		
					@Override
					public void onAnimationStart(Animation animation)
					{
					}
				});
				startAnimation(bgAnimation);
			}			
			
			ViewGroup parent = (ViewGroup) getParent();			
			parent.removeView(this);
		}
	}

	/**
	 * Removes the view with no animation and no onClose call.
	 */
	protected void closeImmediate() {
		if ( getParent() != null && getParent() instanceof ViewGroup ) {	
			ViewGroup parent = (ViewGroup) getParent();			
			parent.removeView( this );
		}
	}

	/**
	 * 전면광고 화면 표시 애니메이션 종료 후 호출
	 */
	protected void onShowAnimationEnd()
	{
		
	}
	
	/**
	 * 전면광고 화면 사라짐 애니메이션 종료 후 호출
	 */	
	protected void onHideAnimationEnd()
	{
		
	}
	
	@Override
	protected void onDetachedFromWindow() {		
		super.onDetachedFromWindow();
		// Cleared when detached, so a container that is re-added in another way does not take
		// back-key events until show is called again.
		shownAsPopup = false;
	}
}
