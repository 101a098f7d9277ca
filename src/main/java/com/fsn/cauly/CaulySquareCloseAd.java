/*
 * Wraps a proxy that loads and shows a close-type full-screen ad, and relays the proxy's load,
 * failure and close callbacks to a weakly held listener. Call setAdInfo, then requestCloseAd, then
 * show once the listener reports a load. cancel detaches and stops the proxy. The static list
 * keeps each requesting instance reachable from its request until cancel, or a failure or close
 * callback with a listener set, takes it out.
 */
package com.fsn.cauly;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class CaulySquareCloseAd implements BDAdProxy.BDAdProxyListener
{

	/**
	 * Weak reference, so the ad does not keep the listener alive; callbacks are skipped once it
	 * has been collected.
	 */
	WeakReference<CaulySquareCloseAdListener> listener;
	BDAdProxy adProxy;
	boolean mIsloaded = false;
	CaulyAdInfo adInfo;

	/**
	 * Shared by all instances; it holds a strong reference to each ad whose request is in
	 * progress, since the listener reference alone is weak.
	 */
	static ArrayList<CaulySquareCloseAd> currentCloseAd = new ArrayList<CaulySquareCloseAd>();
	
	/**
	 * AdInfo를 설정한다.
	 * @param adInfo CaulyAdInfo
	 */
	public void setAdInfo( CaulyAdInfo adInfo ) {
		this.adInfo = adInfo;
	}
	
	/**
	 * @param listener Cauly 전면광고 Asynchronous 통보를 받을 Listener(CaulySquareCloseAdListener)
	 */
	public void setCloseAdListener( CaulySquareCloseAdListener listener )
	{
		this.listener = new WeakReference<CaulySquareCloseAdListener>( listener );
	}
	
	/**
	 * 전면광고 요청한다
	 * @param parentActivity CaulySquareCloseAd 가 표시될 Activity
	 */
	public void requestCloseAd( Activity parentActivity )
	{
		// Cancelling first stops and detaches the earlier proxy and removes this instance from the
		// list, so repeated requests leave one entry and one live proxy.
		if( adProxy != null )
		{
			cancel();
		}
		
		Logger.writeLog( Logger.LogLevel.Debug, "CloseAd - start" );
		
		// setAdInfo must have been called before this; adInfo is dereferenced without a null
		// check.
		HashMap<String, Object> dataObj = adInfo.getDataObject();
		dataObj.put ( "adType", BDAdProxy.AdType.Close.ordinal() );

		// Each request reports its own load once.
		mIsloaded = false;
		adProxy = new BDAdProxy( dataObj, parentActivity, parentActivity );
		adProxy.setProxyListener( this );
		adProxy.start();
		
		currentCloseAd.add( this );
	}
	
	/**
	 * 전면광고를 취소한다.
	 */
	public void cancel() 
	{
		if( adProxy != null )
		{
			Logger.writeLog( Logger.LogLevel.Debug, "CloseAd - cancel" );
			
			adProxy.setProxyListener( null );
		    adProxy.stop();		    
		    adProxy = null;
			    
		    currentCloseAd.remove( this );
		}
	}
	
	/**
	 * 전면광고를 표시한다.
	 */
	public void show() {
		// Does nothing before the first request or after cancel, because both leave adProxy null.
		if( adProxy != null )
		{
			Logger.writeLog( Logger.LogLevel.Debug, "CloseAd - show" );
			
			adProxy.sendMessage(21, null, null);
		}
	}
	
	@Override
	public void onSucceededToLoad( int retCode, String retMsg )
	{
		Logger.writeLog( Logger.LogLevel.Debug, "CloseAd - onReceiveCloseAd(" + retCode + ")" + retMsg );
		
		if( listener != null )
		{
			boolean isSuccess = retCode == 0;
			CaulySquareCloseAdListener event = listener.get();
			if( event != null )
			{
				// mIsloaded is reset by each request, so onReceiveCloseAd fires at most once per
				// request. retCode 0 gives isSuccess true; any other code gives false.
				if (!mIsloaded)
					event.onReceiveCloseAd( this, isSuccess );
			}
			mIsloaded = true;
		}
	}

	@Override
	public void onFailedToLoad( int errorCode, String errorMsg )
	{
		Logger.writeLog( Logger.LogLevel.Debug, "CloseAd - onFailedToReceiveCloseAd(" + errorCode + ")" + errorMsg );
		
		if( listener != null )
		{
			CaulySquareCloseAdListener event = listener.get();
			if( event != null )
			{
				event.onFailedToReceiveCloseAd( this, errorCode, errorMsg );
			}
			
			// Takes the instance out of the shared list; ArrayList.remove drops only the first
			// matching entry.
			currentCloseAd.remove( this );
		}
	}
	
	@Override
	public void onInterstitialAdClosed()
	{
		Logger.writeLog( Logger.LogLevel.Debug, "CloseAd - onClosedCloseAd" );
		
		if( listener != null )
		{
			CaulySquareCloseAdListener event = listener.get();
			if( event != null )
			{
				event.onClosedCloseAd( this );
			}
			
			currentCloseAd.remove( this );
		}
	}

	@Override
	public void onShowLandingScreen() {
	}

	@Override
	public void onCloseLandingScreen() {
	}
}
