/*
 * Hosts the Unity player in a native activity and bridges it to Android services: Google Play
 * games and Plus sign-in, in-app billing, banner and interstitial ads, rewarded video and an
 * overlay web view. Most static entry points take a String, pack it into a Message with a numeric
 * code and post it to the static mHandler. That handler's switch does the work on the main thread
 * and reports back to the Unity object gameManager through UnityPlayer.UnitySendMessage. Billing
 * and sign-in callbacks post their results to the same handler. onCreate must run before any entry
 * point, since it creates mHandler, the API client, the billing helper and the web view.
 */
package com.dalredex.ftt.google;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NativeActivity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.facebook.Session;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.dalredex.datamanager.Datamanager;
import com.dalredex.utls.Utils;
import com.unity3d.player.UnityPlayer;
import com.vungle.sdk.VunglePub;

import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerNativeActivity extends NativeActivity 
	implements 
	GoogleApiClient.ConnectionCallbacks,
	GoogleApiClient.OnConnectionFailedListener
{
	private static String TAG_GCM_TEST = "GCM_TEST";
	/**
	 * Latest instance, set in onCreate; static so static code can reach the live activity.
	 */
	public static UnityPlayerNativeActivity m_UnityPlayerNativeActivity = null;
	protected UnityPlayer mUnityPlayer;

	
	private static String TAG_IAP_TEST = "IAP_TEST";
	private static String TAG_KAKAO_TEST = "KAKAO_TEST";
	private static boolean IS_DEBUG = true;
	private static String TAG_WEBVIEW_TEST = "WEBVIEW_TEST";
	/**
	 * Static so the static showWebView and hideWebView path can reach them; initWebView assigns
	 * both.
	 */
	public static RelativeLayout webviewLayout = null;
	public static WebView webview = null;
	public WebViewClient webViewClien = null;	
	public  RelativeLayout framelayout = null;	
	
	private static String TAG_ADMOB_TEST = "ADMOB_TEST";
	private final static String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	/**
	 * Static, so it outlives a single activity instance; onDestroy destroys it and sets it to null
	 * so the next tryCreateBanner builds a fresh one.
	 */
	private static AdView adBanner = null;
	static final int bannerViewId = 1713033990;
	
	private static String TAG_GOOGLE_TEST = "UnityA";

	/**
	 * Set only by signOut and cleared by onSignedOut, so that onConnectionFailed reports
	 * onSignedOut to Unity once, and only for a sign-out Unity asked for.
	 */
	static boolean m_bFromUnity = false;
	
	// Client used to interact with Google APIs.
	private static final int DIALOG_PLAY_SERVICES_ERROR = 0;
	private GoogleApiClient mGoogleApiClient = null;
	// Used to track the ongoing sign-in process.
	private static final int STATE_DEFAULT = 0;
	private static final int STATE_SIGN_IN = 1;
	private static final int STATE_IN_PROGRESS = 2;
	/**
	 * Holds STATE_DEFAULT, STATE_SIGN_IN or STATE_IN_PROGRESS; onSaveInstanceState stores it under
	 * SAVED_PROGRESS and onCreate restores it, so a sign-in screen survives the activity being
	 * recreated.
	 */
	private int mSignInProgress;
	private static final int RC_SIGN_IN = 0;

	private static final String SAVED_PROGRESS = "sign_in_progress";
	// Used to store the PendingIntent most recently returned by Google Play
	// services.
	private PendingIntent mSignInIntent;

	// Used to store the error code most recently returned by Google Play
	// services.
	private int mSignInError;
	
	
	/**
	 * Created in onCreate on the main thread with no looper argument, so it binds to the main
	 * looper; every static entry point that posts a message needs onCreate to have run first, or
	 * mHandler is still null.
	 */
	private static Handler mHandler;

	private static Context context = null;
	/**
	 * Receives the asynchronous answer to code 22 (loadVisible) and always sends Unity onResult,
	 * with an empty string on a failed status or zero people.
	 */
	private final ResultCallback<People.LoadPeopleResult> m_resultCallback = 
			new ResultCallback<People.LoadPeopleResult>()
	{
		@Override
		public void onResult(People.LoadPeopleResult peopleData)
		{
			String strMsg = "";
			// Status code 0 is success; any other code only logs and leaves strMsg empty.
			if (peopleData.getStatus().getStatusCode() == 0)
	        {
	            PersonBuffer personBuffer = peopleData.getPersonBuffer();
	            int count = personBuffer.getCount();
	            if(count > 0){
	            	JSONArray jsonArray = new JSONArray();
	            	
		            // Each person becomes an object with id, DisplayName, url and imageUrl; a
		            // JSONException stops the loop, so the array keeps only the people read before
		            // it.
		            for (int i = 0; i < count; i++)
		            {
		            	try
		            	{
			            	JSONObject json = new JSONObject();
			                json.put("id", personBuffer.get(i).getId());
			                json.put("DisplayName", personBuffer.get(i).getDisplayName());
			                json.put("url", personBuffer.get(i).getUrl());
			                json.put("imageUrl", personBuffer.get(i).getImage().getUrl());
			                
			                jsonArray.put(json);
		            	}catch (JSONException e) {
							e.printStackTrace();
							break;
						}
		            }
		            
		            strMsg = jsonArray.toString();
	            }
	            // The buffer is closed only on the success path, after all entries are read.
	            personBuffer.close();
	        }
			else
			{
	            Log.e(UnityPlayerNativeActivity.TAG_GOOGLE_TEST, "Error requesting visible circles: " + peopleData.getStatus());
	        }
			
			UnityPlayer.UnitySendMessage("gameManager", "onResult", strMsg);
		}		
	};
	
	private InterstitialAd interstitial;
	
	
	/**
	 * Order matters: the static references, Datamanager context and content resolver, API client
	 * and handler are set up before the Unity view, because getAndroidID at the end reads the
	 * content resolver through Datamanager and all entry points need mHandler.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if(IS_DEBUG)
		{
			try { 
		        PackageInfo info = getPackageManager().getPackageInfo( 
		                getPackageName(), 
		                PackageManager.GET_SIGNATURES); 
		        for (Signature signature : info.signatures) { 
		            MessageDigest md = MessageDigest.getInstance("SHA"); 
		            md.update(signature.toByteArray()); 
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		}

		m_UnityPlayerNativeActivity = this;
		context = this;
		
		
		Datamanager singleton = Datamanager.getInstance();
		singleton.setContext(context);
		
		if (savedInstanceState != null) {
		    // Restores the sign-in state saved by onSaveInstanceState; on a fresh start it stays
		    // STATE_DEFAULT (0).
		    mSignInProgress = savedInstanceState
		            .getInt(SAVED_PROGRESS, STATE_DEFAULT);
		}
		                
	    // Built here but only connected in onStart.
	    mGoogleApiClient = buildGoogleApiClient();
	    
	    Datamanager.getInstance().setContentResolver(getContentResolver());
	    
	    VunglePub.init( context, "com.dalredex.ftt.google");	    
	    // Rewarded-video start and end only log; no result is sent to Unity from these callbacks.
	    VunglePub.setEventListener(new VunglePub.EventListener(){
			@Override
			public void onVungleView(double arg0, double arg1) {}
	
			@Override
			public void onVungleAdStart() {
				onConnectVungleStart();
			}
	
			@Override
			public void onVungleAdEnd() {
				onConnectVungleEnd();
			}
	    });
	    
	    //멤버변수 초기화
		mHandler = new Handler()
    	{	        
    		@Override
    		public void handleMessage(android.os.Message msg)
    		{
				// Codes 0 to 8 are billing, 19 to 31 Google sign-in, games and sharing, 32 to 34
				// and 41 the banner, 35 and 36 the web view, 38 and 39 device tokens, 43 and 44
				// video and interstitial ads.
				switch(msg.what)
				{
					case 0:
					{
						// Posted by selectProduct as {productId, payload}; the result arrives in
						// mPurchaseFinishedListener, and IabHelper recognises it in
						// onActivityResult by REQUEST_CODE.
						Object[] objs = (Object[])msg.obj;
						String pid = (String)objs[0];
						String payload = (String)objs[1];		
						mHelper.launchPurchaseFlow(UnityPlayerNativeActivity.this, pid, REQUEST_CODE, mPurchaseFinishedListener, payload);		

						break;
					}
						
					case 1:
					{
						int eCode = msg.arg1;
						String errMsg = (String)msg.obj;
						
			        	try {
			        		JSONObject jsonObj = new JSONObject();
			        		jsonObj.put("eCode", eCode);
			        		
			        		// JSONObject.put with a null value removes the key, so the empty
			        		// string keeps "message" present in the JSON.
			        		if(errMsg == null){errMsg = "";}
			        		jsonObj.put("message", errMsg);
			        		String strMsg = jsonObj.toString();
			        	    
			        		UnityPlayer.UnitySendMessage("gameManager", "OnPurchasedFailed", strMsg);			        		
			        	} catch (Exception e) {
			        		e.printStackTrace();
			        	}
			        	
						break;
					}

					// Example: eCode 0 with the purchase JSON and signature gives
					// {"eCode":0,"purchaseData":"...","signature":"..."} for OnPurchased.
					case 2:
					{
						Object[] objs = (Object[])msg.obj;
						int eCode = msg.arg1;

						String purchaseData = (String)objs[0];
						String signature = (String)objs[1];
						
			        	try {
			        		JSONObject jsonObj = new JSONObject();
			        		jsonObj.put("eCode", eCode);
			        		jsonObj.put("purchaseData", purchaseData);
			        		jsonObj.put("signature", signature);
			        		String strMsg = jsonObj.toString();
			        		
			        		UnityPlayer.UnitySendMessage("gameManager", "OnPurchased", strMsg);
			        		
			        	} catch (Exception e) {
			        		e.printStackTrace();
			        	}
			        						
						break;
					}
					
					case 3:
						// The inventory query runs only while IS_DEBUG is true; otherwise code 3
						// does nothing and Unity gets no reply.
						if(IS_DEBUG)
						{
							mHelper.queryInventoryAsync(mGotInventoryListener);
						}

						break;
						
					case 4:
					{
						int eCode = msg.arg1;
						String eMsg = (String)msg.obj;
						
			        	try {
			        		JSONObject jsonObj = new JSONObject();
			        		jsonObj.put("eCode", eCode);
			        		jsonObj.put("message", eMsg);			        		
			        		String strMsg = jsonObj.toString();
			        		
			        		UnityPlayer.UnitySendMessage("gameManager", "OnQueryInventoryFailed", strMsg);
			        		
			        	} catch (Exception e) {
			        		e.printStackTrace();
			        	}
			        						
						break;
					}	
					
					case 5:
					{
						int eCode = msg.arg1;
						int count = msg.arg2;
						
						// objs[0] is already a JSON array string, so "purchases" holds it as a
						// string value and Unity must parse it a second time; count is the number
						// of purchases from arg2.
						Object[] objs = (Object[])msg.obj;
						
						String purchases = (String)objs[0];
						
			        	try {
			        		JSONObject jsonObj = new JSONObject();
			        		jsonObj.put("eCode", eCode);
			        		jsonObj.put("count", count);
			        		jsonObj.put("purchases", purchases);
			        		
			        		String strMsg = jsonObj.toString();
			        		
			        		UnityPlayer.UnitySendMessage("gameManager", "OnQueryInventory", strMsg);
			        		
			        	} catch (Exception e) {
			        		e.printStackTrace();
			        	}
			        	
			        	
						break;
					}
					
					case 6:
					{
						Object[] objs = (Object[])msg.obj;
						
						String purchaseData = (String)objs[0];
						// The signature comes from Datamanager, so setSignature must be called
						// with the matching signature before requestConsumeAsync.
						String signature = Datamanager.getInstance().getSignature();
						
						try {
							// Purchase parses purchaseData as JSON; if it throws, code 7 is posted
							// with eCode -9999 so Unity still gets OnConsumeAsyncFailed.
							Purchase tmpData = new Purchase("inapp", purchaseData, signature);
							mHelper.consumeAsync(tmpData, mConsumeFinishedListener);
						}catch(Exception e) {
							e.printStackTrace();
							
							Message errMsg = new Message();
							errMsg.arg1 = -9999;
							errMsg.what = 7;
							
							mHandler.sendMessage(errMsg);
						}
						
						break;
					}
					
					case 7:
					{
						int eCode = msg.arg1;
			        	try {
			        		JSONObject jsonObj = new JSONObject();
			        		jsonObj.put("eCode", eCode);
			        		
			        		String strMsg = jsonObj.toString();
			        		
			        		UnityPlayer.UnitySendMessage("gameManager", "OnConsumeAsyncFailed", strMsg);
			        		
			        	} catch (Exception e) {
			        		e.printStackTrace();
			        	}
			        	
						break;
					}
					case 8:
					{
						int eCode = msg.arg1;
						Object[] objs = (Object[])msg.obj;
						
						String purchaseData = (String)objs[0];
						
						try
						{
							JSONObject jsonObj = new JSONObject();
			        		jsonObj.put("eCode", eCode);	
			        		jsonObj.put("purchaseData", purchaseData);
			        		
			        		String strMsg = jsonObj.toString();
			        		
			        		UnityPlayer.UnitySendMessage("gameManager", "OnConsumeAsync", strMsg);
						}catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
					
					case 19:
						// Does nothing unless onConnectionFailed has stored a resolution intent;
						// in that case Unity gets no onSignIn reply.
						UnityPlayerNativeActivity.this.resolveSignInError();
						break;
					// Sign-out clears the default account (only a connected client can) and then
					// reconnects. With no account chosen, the reconnect ends in onConnectionFailed,
					// which calls onSignedOut. That call reports onSignedOut to Unity only if
					// signOut set m_bFromUnity first.
					case 20:	//시그아웃
						if(mGoogleApiClient.isConnected())
						{
							Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
						}
						mGoogleApiClient.disconnect();
						mGoogleApiClient.connect();
						
						break;
					
					case 21:	//사용자 정보 불러오기
						// Unity always gets onCurrentUserInfo; the string stays empty when the
						// client is null or not connected, or no current person is returned.
						String strMsg = "";
						
						if(mGoogleApiClient != null)
						{
							if(mGoogleApiClient.isConnected())
							{
								 Person currentUser = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);							 
								 if(currentUser != null)
								 {
									 try
						             {
						                 JSONObject json = new JSONObject();
						                 json.put("id", currentUser.getId());
						                 json.put("url", currentUser.getUrl());
						                 json.put("imageUrl", currentUser.getImage().getUrl());
						                 json.put("DisplayName", currentUser.getDisplayName());
						                 strMsg = json.toString();
						             }
						             catch (JSONException e)
						             {
						                 e.printStackTrace();
						             }
									 									 
								 }
							}
						}
						UnityPlayer.UnitySendMessage("gameManager", "onCurrentUserInfo", strMsg);
						
						break;	
						
					case 22:	//친구들정보 불러오기
						// The result arrives later in m_resultCallback, which sends onResult.
						Plus.PeopleApi.loadVisible(mGoogleApiClient, null).setResultCallback(m_resultCallback);
						break;
						
					case 23:		//sign in 결과 리턴
						// arg1 is 1 from onConnected after a requested sign-in and 0 from a
						// cancelled or failed resolution in onActivityResult.
						String resultMsg = "" + msg.arg1;
						UnityPlayer.UnitySendMessage("gameManager", "onSignIn", resultMsg);
						
						break;
					
					case 24:		//sign out 결과 리턴
						String resultMsg2 = "";
						UnityPlayer.UnitySendMessage("gameManager", "onSignedOut", resultMsg2);
						
						break;
					case 25:	//리더보드 출력
						if(mGoogleApiClient != null)
						{
							if(mGoogleApiClient.isConnected())
							{
								// msg.obj is the leaderboard id; request code 50000 is checked in
								// onActivityResult.
								Intent intent = Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, (String)msg.obj);
								if(intent != null)
								{
									startActivityForResult(intent, 50000);
								}
							}
						}
						
						break;
					case 26:	//리더보드 제출
						// msg.obj must be "leaderboardId:score", e.g. "board1:150" gives id
						// "board1" and score 150; no colon or a non-numeric score throws here,
						// before the connection check.
						String tmpStr = (String)msg.obj;
						String[] arrayStr = tmpStr.split(":");
						String id = arrayStr[0];
						int score = Integer.parseInt(arrayStr[1]);
						
						if(mGoogleApiClient != null)
						{
							if(mGoogleApiClient.isConnected())
							{
								Games.Leaderboards.submitScore(mGoogleApiClient, id, score);
							}
						}
						
						break;
					case 27:
						if(mGoogleApiClient != null)
						{
							if(mGoogleApiClient.isConnected())
							{
								Intent intent = Games.Achievements.getAchievementsIntent(mGoogleApiClient);
								if(intent != null)
								{
									// Request code 50001 shares the result handling of 50000 in
									// onActivityResult.
									startActivityForResult(intent, 50001);
								}
							}
						}						
						break;
						
					case 28:		//achivement 잠금해제
						String achivementId = (String)msg.obj;
						if(mGoogleApiClient != null)
						{
							if(mGoogleApiClient.isConnected())
							{
								Games.Achievements.unlock(mGoogleApiClient, achivementId);								
							}
						}
						
						break;
						
					case 29:	//achivement 증가
						String achivementId2 = (String)msg.obj;
						// Same "id:value" form as code 26, e.g. "ach1:3" increments ach1 by 3
						// steps.
						String[] achivementStr = achivementId2.split(":");
						
						String aId = achivementStr[0];
						int aValue = Integer.parseInt(achivementStr[1]);
						if(mGoogleApiClient != null)
						{
							if(mGoogleApiClient.isConnected())
							{
								Games.Achievements.increment(mGoogleApiClient, aId, aValue);								
							}
						}						
						
						break;		
					case 30:
					{
						String tmpStr2 = (String)msg.obj;
						String[] strMsgArray = tmpStr2.split("\\|");

						String strMessage = strMsgArray[0];
						String strUirl = strMsgArray[1];
						Intent shareIntent = new PlusShare.Builder(UnityPlayerNativeActivity.this)
					    .setType("text/plain")
					    .setText(strMessage)
					    .setContentUrl(Uri.parse(strUirl))
					    .getIntent();

						// Its own request code, so the share screen's result is not taken for a
						// sign-in result (RC_SIGN_IN is 0).
						startActivityForResult(shareIntent, 50002);
						
						break;
					}
					case 31:
					{
						if(mGoogleApiClient != null)
						{
							if(mGoogleApiClient.isConnected())
							{
								// Same request code 50000 as a single leaderboard, so both share
								// one result branch.
								Intent intent = Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient);
								
								if(intent != null)
								{
									startActivityForResult(intent, 50000);
								}
							}
						}						
						break;
					}
					case 32:
					{
						if(adBanner != null)
						{
							adBanner.setVisibility(View.VISIBLE);
							adBanner.resume();
						}
						break;
					}
					case 33:
					{
						if(adBanner != null)
						{
							adBanner.setVisibility(View.GONE);
							adBanner.pause();
						}
						break;
					}
					case 34:
					{
						String strSize = (String)msg.obj;
						AdSize bannerSize;
						// Names match without case; any other string, including an unknown size,
						// falls back to AdSize.BANNER.
						if(strSize.equalsIgnoreCase("MEDIUM_RECTANGLE"))
						{
							bannerSize = AdSize.MEDIUM_RECTANGLE;
						}
						else if(strSize.equalsIgnoreCase("FULL_BANNER"))
						{
							bannerSize = AdSize.FULL_BANNER;
						}
						else if(strSize.equalsIgnoreCase("LEADERBOARD"))
						{
							bannerSize = AdSize.LEADERBOARD;
						}
						else if(strSize.equalsIgnoreCase("SMART_BANNER"))
						{
							bannerSize = AdSize.SMART_BANNER;
						}
						else
						{
							bannerSize = AdSize.BANNER;
						}
						tryCreateBanner(UnityPlayerNativeActivity.this, bannerSize);
						break;
					}
					case 35:
					{
						// webview is set by initWebView, which onCreate runs once framelayout is
						// added. Until then show and hide requests are ignored.
						if(webview != null)
						{
							Object[] objs1 = (Object[])msg.obj;
							Integer posX = (Integer)objs1[0];
							Integer posY = (Integer)objs1[1];
							Integer nWidth = (Integer)objs1[2];
							Integer nHeight = (Integer)objs1[3];
							String url = (String)objs1[4];
							
							// The layout params give the overlay the requested width and height,
							// placed by left and top margins of posX and posY.
							RelativeLayout.LayoutParams layoutParms = new RelativeLayout.LayoutParams(nWidth.intValue(), nHeight.intValue());
							layoutParms.setMargins(posX, posY, 0, 0);
							webviewLayout.setLayoutParams(layoutParms);
							webview.loadUrl(url);
							webviewLayout.setVisibility(View.VISIBLE);
						}
						break;
					}
					case 36:
					{
						if(webview != null)
						{
							// clearCache(true) also deletes disk cache files, so the next show
							// reloads from the network despite LOAD_CACHE_ELSE_NETWORK.
							webview.clearView();
							webview.clearCache(true);
							webview.clearHistory();
							webviewLayout.setVisibility(View.GONE);
							hideIME(UnityPlayerNativeActivity.this, webviewLayout);
						}
						break;
					}
		        	case 38:
		        	{
    					String strMsg3 = (String)msg.obj;
			        	UnityPlayer.UnitySendMessage("gameManager", "onDeviceToken", strMsg3);			
		        		break;
					}
		        	case 39:
		        	{		        		
    					String strMsg3 = (String)msg.obj;
			        	UnityPlayer.UnitySendMessage("gameManager", "onDeviceTokenError", strMsg3);			
		        		break;
					}
		        	case 41:
		        	{
		        		// Posted by tryCreateBanner after it has loaded the banner.
		        		if(adBanner != null)
		        		{
		        			String bannerMsg = "";
		        			UnityPlayer.UnitySendMessage("gameManager", "onCreateBaner", bannerMsg);
		        		}
		        		break;
		        	}
					case 43:
					{                        
						try {
							// OnCompleteLoadForMovieAd is sent before the advert is displayed;
							// msg.obj is the string given to showVungleAdvert.
							if(VunglePub.isVideoAvailable() == true)
							{
								String strMsg4 = "";
			        			UnityPlayer.UnitySendMessage("gameManager", "OnCompleteLoadForMovieAd", strMsg4);	
								VunglePub.displayIncentivizedAdvert( (String)msg.obj, false );
							}
							else
							{
								String strMsg4 = "";
			        			UnityPlayer.UnitySendMessage("gameManager", "OnFailedLoadForMovieAd", strMsg4);
							}
					    }
						catch (Exception e) {
							e.printStackTrace();
						}
		        		break;
					}	
					
		        	case 44:
		        	{		        	
		        		try {
							// interstitial is loaded in onCreate, and again each time one closes,
							// so a request made before loading finishes reports
							// OnFailedLoadInstitialAd.
							if(interstitial.isLoaded())
							{
								interstitial.show();
							}
							else
							{
								String strMsg4 = "";
			        			UnityPlayer.UnitySendMessage("gameManager", "OnFailedLoadInstitialAd", strMsg4);
							}
		        		}catch (Exception e) {
							e.printStackTrace();
						}
		        		break;
					}
	        	} 
    		}
     	};
     	
     	Datamanager.getInstance().setHandler(mHandler);
     	
		// Detaches the native activity's own surface so the Unity player view can draw instead.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGB_565);
		mUnityPlayer = new UnityPlayer(this);
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// Mode 1 is the default when the player settings lack gles_mode; the 8888 colour flag is
		// fixed to false, matching the RGB_565 window format.
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		boolean trueColor8888 = false;
		
		mUnityPlayer.init(glesMode, trueColor8888);
		
		View playerView = mUnityPlayer.getView();
		setContentView(playerView);
		// A full-screen RelativeLayout stacked over the player view; initWebView adds the web view
		// into it, so it must exist before that call.
		framelayout = new RelativeLayout(this);
		addContentView(framelayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		initWebView(this);
		playerView.requestFocus();
		// Give the player view focus again when it is touched
		playerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:
						if (!v.hasFocus())
						{
							v.requestFocus();
						}
						break;
					default:
						break;
				}
				return false;
			}
		});

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AD_UNIT_ID);
				
		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder().build();
		// Load ads into Interstitial Ads
		interstitial.loadAd(adRequest);
		
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}
			@Override
			public void onAdClosed() {
				// Closing the interstitial is reported to Unity with the same message as a failed
				// load, and the next one is loaded for a later request.
				interstitial.loadAd(new AdRequest.Builder().build());
				UnityPlayer.UnitySendMessage("gameManager", "OnFailedLoadInstitialAd", "");
			}
		});

        // Setup is asynchronous; purchase and query messages assume it has finished, and a failed
        // setup is not reported to Unity.
        mHelper = new IabHelper(this, mBase64EncodedPublicKey);
        mHelper.enableDebugLogging(true);
          
               
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Setup failed; nothing is done here.
                }
                
                if (mHelper == null) return;
            }
        });
  
        UnityPlayer.UnitySendMessage("gameManager", "SetInitLocale", Locale.getDefault().toString());
  
		// Reads the content resolver stored into Datamanager earlier in onCreate.
		UnityPlayer.UnitySendMessage("gameManager", "SetAndroidID", getAndroidID());
		
		
	}

	/**
	 * The banner and player are torn down before super; the billing helper is disposed last and
	 * set to null, which the inventory listener checks.
	 */
	@Override
	protected void onDestroy()
	{
		if(adBanner != null)
		{
			adBanner.destroy();
			adBanner = null;
		}
		mUnityPlayer.quit();
		super.onDestroy();
		
	    if (mHelper != null) {
	        mHelper.dispose();
	        mHelper = null;
	    }		
	}

	// Pause Unity
	@Override
	protected void onPause()
	{
		// Releases the wake lock and marks the app as in the background in Datamanager before
		// pausing the banner, player and video SDK.
		Utils.setWakeLock(Datamanager.getInstance().getContext(), false);
		
		Datamanager.getInstance().setBackground(true);
		
		if(adBanner != null)
		{
			adBanner.pause();
		}
		
		super.onPause();
		mUnityPlayer.pause();
		VunglePub.onPause();
	}

	// Resume Unity
	@Override
	protected void onResume()
	{
		// Mirrors onPause: clears the background flag, marks the app as running and resumes the
		// banner, player and video SDK.
		super.onResume();	
		
		Datamanager.getInstance().setBackground(false);

		Datamanager.getInstance().setRunApp(true);
		
		if(adBanner != null)
		{
			adBanner.resume();
		}
		
		mUnityPlayer.resume();
		VunglePub.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Connecting on every start gives onConnected or onConnectionFailed, which drive the
		// sign-in state.
		mGoogleApiClient.connect();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		
		if (mGoogleApiClient.isConnected())
        {
            mGoogleApiClient.disconnect();
        }
	}
    
	/**
	 * Request code for launchPurchaseFlow in code 0; mHelper.handleActivityResult uses it to
	 * recognise the purchase result.
	 */
	int REQUEST_CODE = 10001;
	/**
	 * Sign-in and games results are handled first; then every result is offered to the billing
	 * helper, falling back to super, and finally to any active Facebook Session.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{

		{
			switch (requestCode)
			{
			case RC_SIGN_IN:
				// With RESULT_OK the state becomes STATE_SIGN_IN, so the connect below ends in
				// onConnected, which sends onSignIn "1"; otherwise code 23 sends "0" now.
				if (resultCode == RESULT_OK) 
	            {
	                // If the error resolution was successful we should continue
	                // processing errors.
	                mSignInProgress = STATE_SIGN_IN;
	            } 
	            else
	            {
	                // If the error resolution was not successful or the user canceled,
	                // we should stop processing errors.
	                mSignInProgress = STATE_DEFAULT;
	                Message msg = new Message();
        			msg.what = 23;
        			msg.arg1 = 0;
        			mHandler.sendMessage(msg);
	            }

	            if (!mGoogleApiClient.isConnecting()) 
	            {
	                // If Google Play services resolved the issue with a dialog then
	                // onStart is not called so we need to re-attempt connection here.
	                mGoogleApiClient.connect();
	            }
		        break;
                
			case 50000:
			case 50001:
				// A result code of 10001 from the leaderboard or achievement screens posts code
				// 24, so Unity gets onSignedOut.
				if(resultCode == 10001)
				{
					Message msg = new Message();
	    			msg.what = 24;
	    			mHandler.sendMessage(msg);
				}
				
				break;
			}
		}

		if (!mHelper.handleActivityResult(requestCode, resultCode, data))
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
		
		Session session = Session.getActiveSession();
        if(session != null){
                session.onActivityResult(this, requestCode, resultCode, data);
        }
	
	}
	
	/**
	 * Left empty so the back key does not finish the activity.
	 */
	@Override
	public void onBackPressed()
	{
		// instead of calling UnityPlayerNativeActivity.onBackPressed we want
		// to be able to report Down key action
	}

	/**
	 * Needs Datamanager to hold a content resolver, which onCreate sets.
	 */
	public static String getAndroidID()
	{
		ContentResolver ctx = Datamanager.getInstance().getContentResolver();
		return Utils.getAndroidID(ctx);
	}
	/**
	 * Tapjoy Offer
	 */
	//팁조이 서버 접속 성공시 호출
	public void onConnectTapjoySuccess() {
	}
	//팁조이 서버 접속 실패시 호출
	public void onConnectTapjoyFail() {
		Log.e("TAPJOY", "Tapjoy connect call failed.");
	}
	//팁조이 오퍼 요청
	public static void showTabjoyOffer(String params)
	{
		// Posts code 40, which the handler's switch has no case for.
		Message msg = new Message();
		msg.obj = params;
		msg.what = 40;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Vungle Offer
	 */
	//벙글 동영상 보상형 광고
	public static void showVungleAdvert(String arg0) {
		Message msg = new Message();
		msg.obj = arg0;
		msg.what = 43;
		mHandler.sendMessage(msg);
	}
	//벙글 동영상 시작
	public void onConnectVungleStart() {
		Log.d("VUNGLE", "VUNGLE connect call Start.");
	}
	//벙글 동영상 종료
	public void onConnectVungleEnd() {
		Log.d("VUNGLE", "VUNGLE connect call End.");
	}	
	/**
	 * 카카오페이지
	 */
	public static void initCSPageWebView(String arg1)
	{
		// Codes 16, 17 and 18 here, and 10 to 15 and 42 below, are posted with the argument,
		// mostly wrapped in a one-element array; the handler's switch has no case for them.
		Message msg = new Message();
		Object[] objs = {arg1};
		msg.what = 16;
		msg.obj = objs;	
		mHandler.sendMessage(msg);
		
	}
	
	public static void invokeShowCSPage(String arg1)
	{
		Message msg = new Message();
		Object[] objs = {arg1};
		msg.what = 17;
		msg.obj = objs;	
		mHandler.sendMessage(msg);
	}	
	
	public static void invokeCloseCSPage(String temp) {
		Message msg = new Message();
		Object[] objs = {temp};
		msg.what = 18;
		msg.obj = objs;	
		mHandler.sendMessage(msg);
	}
	
	//앱드라이브
	public static void showOfferwallForAppDriver(String arg0) {
		Message msg = new Message();
		msg.obj = arg0;
		msg.what = 42;
		mHandler.sendMessage(msg);
	}	

	//TNK 초기화
	public static void initializeAdForTNK(String initTNK)
	{
		Message msg = new Message();
		Object[] objs = {initTNK};
		msg.what = 10;
		msg.obj = objs;	
		mHandler.sendMessage(msg);
	}
	
	//TNK 유저
	public static void initAdSetUserForTNK(String userId)
	{
		Message msg = new Message();
		Object[] objs = {userId};
		msg.what = 11;
		msg.obj = objs;	
		mHandler.sendMessage(msg);
	}
	
	//TNK 리스트
	public static void showAdListForTNK(String adName)
	{
		Message msg = new Message();
		Object[] objs = {adName};
		msg.what = 12;
		msg.obj = objs;	
		mHandler.sendMessage(msg);
	}
	
	//Cauly 초기화
	public static void initializeAdForCauly(String initCauly)
	{
		Message msg = new Message();
		Object[] objs = {initCauly};
		msg.what = 13;
		msg.obj = objs;	
		mHandler.sendMessage(msg);
	}

	//Cauly 유저
	public static void initAdSetUserForCauly(String userId)
	{
		Message msg = new Message();
		Object[] objs = {userId};
		msg.what = 14;
		msg.obj = objs;	
		mHandler.sendMessage(msg);
	}	
	
	//Cauly 리스트
	public static void showAdListForCauly(String adName)
	{
		Message msg = new Message();
		Object[] objs = {adName};
		msg.what = 15;
		msg.obj = objs;	
		mHandler.sendMessage(msg);
	}	

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	// this is where we intersect and override some of those keys coming from
	// the device
	// so they can be delivered directly to unity input
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE events go straight to Unity's onKeyMultiple; all others take the
		// normal dispatch path.
		return event.getAction() == KeyEvent.ACTION_MULTIPLE ? mUnityPlayer
				.onKeyMultiple(event.getKeyCode(), event.getRepeatCount(),
						event) : super.dispatchKeyEvent(event);
	}

	/*
	 * GPGS-------------------------------
	 */

	public static void signin(String str)
	{
		// Sign-in trace: onStart connects, it fails and the resolution is stored; code 19 starts
		// it with RC_SIGN_IN in STATE_IN_PROGRESS; on OK onActivityResult sets STATE_SIGN_IN and
		// reconnects; onConnected then sends onSignIn "1".
		Message msg = new Message();
    	msg.what = 19;
    	mHandler.sendMessage(msg);
	}

	public static void signOut(String str)
	{
	    // Set before posting code 20 so the failure that follows the reconnect is reported as
	    // onSignedOut.
	    m_bFromUnity = true;
	    
		Message msg = new Message();
    	msg.what = 20;
    	mHandler.sendMessage(msg);		
	}
	
	public static void getCurrentUserInfo(String str){
		Message msg = new Message();
    	msg.what = 21;
    	mHandler.sendMessage(msg);
	}
	
	public static void loadPeople(String str){
		Message msg = new Message();
    	msg.what = 22;
    	mHandler.sendMessage(msg);
	}
	
	public static void showLeaderboardWithId(String id)
	{		
		Message msg = new Message();
		msg.obj = id;
    	msg.what = 25;
    	mHandler.sendMessage(msg);
	}
	
	public static void showLeaderboardAll(String id)
	{		
		Message msg = new Message();
		msg.obj = id;
    	msg.what = 31;
    	mHandler.sendMessage(msg);
	}
	
	public static void submitScore(String str)
	{
		Message msg = new Message();
    	msg.obj = str;
    	msg.what = 26;
    	mHandler.sendMessage(msg);
	}
	
	public static void showAchievements(String str)
	{
		Message msg = new Message();
    	msg.obj = str;
    	msg.what = 27;
    	mHandler.sendMessage(msg);
	}
	
	public static void achievementsUnlock(String str)
	{
		Message msg = new Message();
    	msg.obj = str;
    	msg.what = 28;
    	mHandler.sendMessage(msg);
	}
	
	public static void achievementsIncrement(String str)
	{
		Message msg = new Message();
    	msg.obj = str;
    	msg.what = 29;
    	mHandler.sendMessage(msg);
	}

	public static void inviteGoogle(String str)
	{

		Message msg = new Message();
    	msg.obj = str;
    	msg.what = 30;
    	mHandler.sendMessage(msg);
	}
	
	/**
	 * Registers this activity for both connection callbacks and asks for the Plus login and Games
	 * scopes.
	 */
	private GoogleApiClient buildGoogleApiClient() {
        // When we build the GoogleApiClient we specify where connected and
        // connection failed callbacks should be returned, which Google APIs our
        // app uses and which OAuth 2.0 scopes our app requests.
         return new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API, null)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .build();
    }
	
	private void resolveSignInError()
	{
	    if (mSignInIntent != null) {
	        // We have an intent which will allow our user to sign in or
	        // resolve an error.  For example if the user needs to
	        // select an account to sign in with, or if they need to consent
	        // to the permissions your app is requesting.

	        try {
	            // Send the pending intent that we stored on the most recent
	            // OnConnectionFailed callback.  This will allow the user to
	            // resolve the error currently preventing our connection to
	            // Google Play services.
	            mSignInProgress = STATE_IN_PROGRESS;
	            // The result returns to onActivityResult under RC_SIGN_IN; the state is set to
	            // STATE_IN_PROGRESS first so that onConnectionFailed ignores failures while the
	            // screen is open.
	            startIntentSenderForResult(mSignInIntent.getIntentSender(),
	                    RC_SIGN_IN, null, 0, 0, 0);
	        } catch (IntentSender.SendIntentException e) {
	            // The intent was canceled before it was sent.  Attempt to connect to
	            // get an updated ConnectionResult.
	            mSignInProgress = STATE_SIGN_IN;
	            mGoogleApiClient.connect();
	        }
	    }
	}
	
	@Override
    protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
        bundle.putInt(SAVED_PROGRESS, mSignInProgress);
    }
	
	/**
	 * onSignIn "1" is sent only when sign-in was requested (STATE_SIGN_IN); an automatic connect
	 * from onStart sends nothing.
	 */
	@Override
    public void onConnected(Bundle bundle) {
        // Reaching onConnected means we consider the user signed in.
        
        if(mSignInProgress == STATE_SIGN_IN){
	        Message msg = new Message();
			msg.what = 23;
			msg.arg1 = 1;
			mHandler.sendMessage(msg);
        }
		
        // Indicate that the sign in process is complete.
        mSignInProgress = STATE_DEFAULT;
    }
	
	@Override
    public void onConnectionFailed(ConnectionResult result) 
	{
	    // While a resolution screen is open (STATE_IN_PROGRESS) the new result is not stored, so
	    // the screen's own outcome decides the next step.
	    if (mSignInProgress != STATE_IN_PROGRESS) 
	    {
	        // Store the ConnectionResult so that we can use it later when
	        // sign-in is requested.
	        mSignInIntent = result.getResolution();
	        mSignInError = result.getErrorCode();

	        if (mSignInProgress == STATE_SIGN_IN) 
	        {
	            // STATE_SIGN_IN indicates sign-in was already requested,
	            // so we continue processing errors.
	            resolveSignInError();
	        }
	    }

	    // Report the sign-out to Unity if it was requested from there.
	    onSignedOut();
	}

	/**
	 * Posting code 24 clears the flag first, so later connection failures send nothing to Unity.
	 */
	private void onSignedOut() {
		
		if(m_bFromUnity)
		{
			m_bFromUnity = false;
			
			Message msg = new Message();
	    	msg.what = 24;
	    	mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Reconnecting leads again to onConnected or onConnectionFailed.
	 */
	@Override
    public void onConnectionSuspended(int i) {
        // The connection to Google Play services was lost for some reason.
        // We call connect() to attempt to re-establish the connection or get a
        // ConnectionResult that we can attempt to resolve.
        mGoogleApiClient.connect();
    }

	
	/**
	 * Runs on the UI thread because it adds views; the banner sits at the bottom right of its own
	 * full-screen layout and starts hidden after each load until code 32 shows it.
	 */
	public static void tryCreateBanner(final Activity activity, final AdSize baneerSize)
	{
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The banner and its layout are created once per activity (onDestroy drops it).
                // Later calls reuse the existing AdView and keep its first size, only reloading
                // the ad.
                if (adBanner == null) 
                {
                    // Create a new layout
                    RelativeLayout layout = new RelativeLayout(activity);
                    activity.addContentView(layout, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    layout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
     
                    // Create the adView
                    adBanner = new AdView(activity);
                    adBanner.setAdSize(baneerSize);
                    adBanner.setAdUnitId(AD_UNIT_ID);
                    adBanner.setId(bannerViewId); 

                    // Add adView to layout
                    layout.addView(adBanner);
                }
                AdRequest adRequest = new AdRequest.Builder().build();
                adBanner.loadAd(adRequest);
                adBanner.setVisibility(View.GONE);
                
                Message msg = new Message();
    			msg.what = 41;
    			mHandler.sendMessage(msg);
    			
            }
        });
	}
	
	/**
	 * Posts code 34 with the size name, e.g. "smart_banner" or an unknown name, which becomes
	 * BANNER.
	 */
	public static void createBanner(String banerSize)
	{
		Message msg = new Message();
		msg.obj = banerSize;
		msg.what = 34;
    	mHandler.sendMessage(msg);
	}

	public static void showBanner(String a)
	{
		Message msg = new Message();
		msg.what = 32;
    	mHandler.sendMessage(msg);
	}

	public static void hideBanner(String a)
	{
		Message msg = new Message();
		msg.what = 33;
    	mHandler.sendMessage(msg);
	}
	
    /**
     * Uses the given view's window token, so the view must be attached for the keyboard to close.
     */
    public static void hideIME(Context context, View v)
    {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    
    
    /**
     * Must run after framelayout is created; the inflated layout starts hidden and is shown only
     * by code 35.
     */
    public void initWebView(Context context)
    {   
    	webviewLayout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.web_view, null);
    	webviewLayout.setBackgroundColor(Color.TRANSPARENT);
    	
    	webviewLayout.setVisibility(View.GONE);
    	framelayout.addView(webviewLayout);
    	
        webview = (WebView)webviewLayout.findViewById(R.id.webview);
        
        webViewClien = new WebViewClientClass();
    	webview.setWebViewClient(webViewClien);
    	webview.setBackgroundColor(Color.TRANSPARENT);
    	webview.getSettings().setDefaultTextEncodingName("UTF-8");
		        
		WebSettings ws = webview.getSettings();
	    // JavaScript is on so pages can run scripts; their alerts are shown by the chrome client
	    // below.
	    ws.setJavaScriptEnabled(true);
	       		
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                Log.d(TAG_WEBVIEW_TEST, "onJsAlert()");
                // Returning true tells the WebView the alert is handled; the page waits until
                // result.confirm is called from the dialog's OK button, and the dialog cannot be
                // cancelled.
                new AlertDialog.Builder(UnityPlayerNativeActivity.this)
                        .setTitle(getResources().getString(R.string.app_name))
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false).create().show();
                return true;
			}
        });
      
    	webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        //웹뷰 스크롤바를 내용 위에 겹쳐 표시하기
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setScrollbarFadingEnabled(true);
 
        webview.getSettings().setDefaultFixedFontSize(10);
        webview.getSettings().setAppCacheEnabled(true);
        // A cached copy is used whenever one exists, even if stale; the network is used only on a
        // cache miss.
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    // value is "posX|posY|width|height|url"
    public static void showWebView(String value)
    {
    	String[] strArray = value.split("\\|");
    	int posX = Integer.parseInt(strArray[0]);
    	int	posY = Integer.parseInt(strArray[1]);
    	int	nWidth = Integer.parseInt(strArray[2]);
    	int nHeight = Integer.parseInt(strArray[3]);
    	String url = strArray[4];

    	Message msg = new Message();
    	msg.what = 35;
    	Object[] tmpObj = {posX, posY, nWidth, nHeight, url};
    	msg.obj = tmpObj;
    	
    	mHandler.sendMessage(msg);
    	

    }
    public static void hideWebView(String value)
    {
    	Message msg = new Message();
    	msg.what = 36;
    	mHandler.sendMessage(msg);
    }
    
    /**
     * Keeps link navigation inside the overlay instead of opening another app; the other overrides
     * only call super.
     */
    class WebViewClientClass extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// Loading here and returning true means the WebView does not handle the URL itself a
        	// second time.
        	view.loadUrl(url);
            return true;
        }
        
        @Override
    	public void onPageFinished(WebView view, String url) {
    		super.onPageFinished(view, url);
    	}
        
        
        
    	@Override
    	public void onPageStarted(WebView view, String url, Bitmap favicon) {
    		super.onPageStarted(view, url, favicon);
    	}
    	
    	@Override
    	public void onReceivedError(WebView view, int errorCode,
    			String description, String failingUrl) {
    		super.onReceivedError(view, errorCode, description, failingUrl);
    	}
    	
    	@Override
    	public void onReceivedSslError(WebView view, SslErrorHandler handler,
    			SslError error) {
    		super.onReceivedSslError(view, handler, error);
    	}
    }
    
    public static void gcmRegister(String strMsg)
    {
    	// Delegates directly without going through the handler, so it runs on the caller's thread.
    	GCMIntentService.gcmRegister();
    }

	public static void showInterstitialAd(String strMsg)
	{
		// Posts code 44. The interstitial is loaded in onCreate and again each time one is closed.
		// A call while none is loaded reports OnFailedLoadInstitialAd.
		Message msg = new Message();
		msg.what = 44;
    	mHandler.sendMessage(msg);
	}
		
    /**
     * Purchase Code
     */
    private IabHelper mHelper;
    static String mBase64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    
    /**
     * Failure posts code 1 with the response and message; success posts code 2 with the purchase
     * JSON and signature.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        	int eCode =  result.getResponse();
	        	        	
        	if (result.isFailure()) {
        		Message msg = new Message();
        		msg.what = 1;
        		msg.arg1 = eCode;
        		msg.obj = result.getMessage();
        		
        		mHandler.sendMessage(msg);	        	
            }
        	else{		    	
        		Message msg = new Message();
        		msg.what = 2;
				msg.arg1 = eCode;
				Object[] objs = {purchase.getOriginalJson(), purchase.getSignature()};
        		msg.obj = objs;
        		
        		mHandler.sendMessage(msg);	 
        	}
 		
        }
    };	
    
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
   		@Override
  		public void onQueryInventoryFinished(IabResult result,
     				Inventory inventory) {
 
    	   	// mHelper is null after onDestroy; the check drops a late result.
    	   	if (mHelper == null) return;
    	   	
    	   	int eCode =  result.getResponse();
    	   	
    	   	if (result.isFailure()) {
    	   	    // handle error
    	   		Message msg = new Message();
        		msg.what = 4;
        		msg.arg1 = eCode;
        		msg.obj = result.getMessage();
        		
        		mHandler.sendMessage(msg);    			    	   	    
    	   	    
    	   	    return;
    	   	}
		    	   	
    	   	List<Purchase> allPurchases_List = inventory.getAllPurchases();
    	   	JSONArray jsonArray = new JSONArray();
    	   	// Each owned purchase becomes {"signature","purchaseData"}; one that fails to
    	   	// serialise is skipped, but arg2 still counts every purchase in the list.
    	   	for (int i=0; i<allPurchases_List.size(); i++)
    	   	{
    	   		Purchase purchase = allPurchases_List.get(i);
    	   		String signature = purchase.getSignature();
    	   		String purchaseData = purchase.getOriginalJson();
    	   		
    	   		try {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("signature", signature);
		    	   	jsonObj.put("purchaseData", purchaseData);
		    	   	
		    	   	jsonArray.put(jsonObj);
					
    	   		}catch (Exception e) {
					e.printStackTrace();
				}
    	   	}
    	   	    			
    	   	String strMsg = jsonArray.toString();

    	   	Object[] objs = {strMsg};
    	   	Message msg = new Message();
    		msg.what = 5;
    		msg.arg1 = eCode;
    		msg.arg2 = allPurchases_List.size();
    		msg.obj = objs;
    		
    		mHandler.sendMessage(msg);    			    	   	   
		}    	   	    	   	    	   	    	   	    	   	
    };
    
    /**
     * Success and failure are told apart by both isFailure and a non-zero response; success posts
     * code 8 with the consumed purchase's JSON.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
            new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult results) {
        	
        	int eCode = results.getResponse();
        	
            if (results.isFailure() && eCode != 0) {
                // Handle failure
            	Message msg = new Message();
            	msg.arg1 = eCode;
            	msg.what = 7;
            	
        		mHandler.sendMessage(msg);
            } else {
            	String purchaseData = purchase.getOriginalJson();
            	Object[] objs = {purchaseData};
            	
            	Message msg = new Message();
            	msg.arg1 = eCode;
            	msg.obj = objs;
            	msg.what = 8;
            	
        		mHandler.sendMessage(msg);
            }
        }
    };
 
    /**
     * Stores the signature that code 6 pairs with purchaseData when rebuilding the Purchase to
     * consume.
     */
    public static void setSignature(String signature) {
        Datamanager.getInstance().setSignature(signature);
    }
	
	public static void selectProduct(String productCode)
	{
		// A fresh payload per request is passed to launchPurchaseFlow with the product id.
		String payload = Utils.createNewTID(); //payload 생성

		Message msg = new Message();
		
		Object[] objs = {productCode, payload};
		msg.obj = objs;
		msg.what = 0;
		
		mHandler.sendMessage(msg);
	}
	
	public static void requestQueryInventory(String notting)
	{
		Message msg = new Message();
		// Code 3 queries only while IS_DEBUG is true; results come back as OnQueryInventory or
		// OnQueryInventoryFailed.
		msg.what = 3;
		
		mHandler.sendMessage(msg);
	}
	
	public static void requestConsumeAsync(String purchaseData)
    {
		Message msg = new Message();
		
		// purchaseData must be the purchase's original JSON string, since code 6 parses it into a
		// Purchase.
		Object[] objs = {purchaseData};
		msg.what = 6;		
		msg.obj = objs;	
		
		mHandler.sendMessage(msg);
    }
}
