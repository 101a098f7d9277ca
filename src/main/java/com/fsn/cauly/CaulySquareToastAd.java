/*
 * Wraps a proxy that loads and shows a toast-style ad at the top or bottom of the screen, and
 * forwards the proxy's callbacks to a weakly held listener. requestToastAd writes the chosen
 * direction to preferences as the TOAST_TOP flag, then builds and starts the proxy. show asks the
 * proxy to display the ad, and cancel detaches and stops it. A static list keeps requesting
 * instances reachable until cancel, failure or close removes them.
 */
package com.fsn.cauly;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class CaulySquareToastAd implements BDAdProxy.BDAdProxyListener
{
	public static enum TOAST_DIRECTION
	{
		TOP, BOTTOM
	};

	/**
	 * Strong references to ads with a request in progress; the listener field is only weakly held.
	 */
	static ArrayList<CaulySquareToastAd> currentToastAd = new ArrayList<CaulySquareToastAd>();
	
	WeakReference<CaulySquareToastAdListener> listener;
	BDAdProxy adProxy;

	CaulyAdInfo adInfo;

	/**
	 * AdInfo를 설정한다.
	 * @param adInfo CaulyAdInfo
	 */
	public void setAdInfo( CaulyAdInfo adInfo ) {
		this.adInfo = adInfo;
	}
	
	/**
	 * @param listener Cauly 토스트 광고 Asynchronous 통보를 받을 Listener(CaulySquareToastAdListener)
	 */
	public void setToastAdListener( CaulySquareToastAdListener listener )
	{
		this.listener = new WeakReference<CaulySquareToastAdListener>( listener );
	}
	
	/**
	 * 토스트광고 요청한다
	 * @param parentActivity CaulySquareToastAd 가 표시될 Activity
	 * @param direction TOP, BOTTOM
	 */
	public void requestToastAd( Activity parentActivity, TOAST_DIRECTION direction )
	{
		// Stopping the earlier proxy first means only one proxy per instance reports callbacks,
		// and the list keeps a single entry.
		if( adProxy != null )
		{
			cancel();
		}
		
		// 표시할 Toast 정보 저장
		BDPrefUtil.setBoolValue( parentActivity, "TOAST_TOP", direction == TOAST_DIRECTION.TOP );
		
		Logger.writeLog( Logger.LogLevel.Debug, "ToastAd - start" );
		
		// adInfo must be set through setAdInfo first; it is not null-checked.
		HashMap<String, Object> dataObj = adInfo.getDataObject();
		dataObj.put ( "adType", BDAdProxy.AdType.Toast.ordinal() );
		
		adProxy = new BDAdProxy( dataObj, parentActivity, parentActivity );
		adProxy.setProxyListener( this );
		adProxy.start();
		
		currentToastAd.add( this );
	}
	
	/**
	 * 토스트광고를 취소한다.
	 */
	public void cancel() 
	{
		if( adProxy != null )
		{
			Logger.writeLog( Logger.LogLevel.Debug, "ToastAd - cancel" );
			
			adProxy.setProxyListener( null );
		    adProxy.stop();		    
		    adProxy = null;
			    
		    currentToastAd.remove( this );
		}
	}
	
	/**
	 * 토스트광고를 표시한다.
	 */
	public void show()
	{
		// Has no effect until a request has created the proxy, or after cancel.
		if( adProxy != null )
		{
			Logger.writeLog( Logger.LogLevel.Debug, "ToastAd - show" );
			
			adProxy.sendMessage(20, null, null);
		}
	}

	@Override
	public void onSucceededToLoad( int retCode, String retMsg )
	{
		Logger.writeLog( Logger.LogLevel.Debug, "ToastAd - onReceiveToastAd(" + retCode + ")" + retMsg );
		
		if( listener != null )
		{
			// There is no loaded flag, so every success callback reaches the listener; only
			// retCode 0 yields true.
			boolean isSuccess = retCode == 0;
			CaulySquareToastAdListener event = listener.get();
			if( event != null )
			{
				event.onReceiveToastAd( this, isSuccess );
			}
		}
	}

	@Override
	public void onFailedToLoad( int errorCode, String errorMsg )
	{
		Logger.writeLog( Logger.LogLevel.Debug, "ToastAd - onFailedToReceiveToastAd(" + errorCode + ")" + errorMsg );
		
		if( listener != null )
		{
			CaulySquareToastAdListener event = listener.get();
			if( event != null )
			{
				event.onFailedToReceiveToastAd( this, errorCode, errorMsg );
			}
			
			// Removal happens only while a listener reference exists, even if its target has been
			// collected.
			currentToastAd.remove( this );
		}
	}
	
	@Override
	public void onInterstitialAdClosed()
	{
		Logger.writeLog( Logger.LogLevel.Debug, "ToastAd - onClosedToastAd" );
		
		if( listener != null )
		{
			CaulySquareToastAdListener event = listener.get();
			if( event != null )
			{
				event.onClosedToastAd( this );
			}
			
			currentToastAd.remove( this );
		}
	}

	@Override
	public void onShowLandingScreen() {
	}

	@Override
	public void onCloseLandingScreen() {
	}
}
