/*
 * Receives GCM callbacks and turns incoming pushes into status-bar notifications that open
 * DialogActivity. gcmRegister stores the sender id from the app_id string in Datamanager, which
 * the no-argument constructor reads back, then either starts registration or reports the stored id
 * at once. Registration and error ids reach the app as Handler messages to Datamanager's handler,
 * with what 38 for a registration id and 39 for an error. onMessage decodes the payload and,
 * depending on Datamanager's run and background state, posts a notification whose index ties
 * together the notification, its PendingIntent and the dialog's cancel call.
 */
package com.dalredex.ftt.google;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.dalredex.datamanager.Datamanager;
import com.dalredex.utls.Utils;

public class GCMIntentService extends GCMBaseIntentService{
    private final static String TAG_GCM_TEST = "GCM_TEST";
    /**
     * The platform creates the service through this constructor, so Datamanager must already hold
     * the project id set by gcmRegister.
     */
    public GCMIntentService() {
        this(Datamanager.getInstance().getPROJECT_ID());
    }
    public GCMIntentService(String project_id) {
        super(project_id);
    }
 
    @Override
    protected void onMessage(Context context, Intent intent) {
    	
    	// The payload arrives Base64-encoded in the msg extra; the decoded text becomes both the
    	// ticker text and the message body.
    	String msg = Utils.getBase64Decode(intent.getStringExtra("msg"));
    	
    	Log.d(TAG_GCM_TEST, "onMessage msg: "+msg);

    	Log.d(TAG_GCM_TEST, "GCMReceiver Message");
    	
    	try {
    		
    		// Only notify when the app is not running or is in the background
    		if( Datamanager.getInstance().isRunApp() == false || Datamanager.getInstance().isBackground() == true )
        	{
    			Utils.setWakeLock( context, false );
    			
	    		String title = getResources().getString(R.string.app_name);
	    		String message = msg;
	    		
	    		// The returned index serves as notification id, PendingIntent request code and the
	    		// id DialogActivity cancels, so each message needs a distinct value to keep its
	    		// own notification.
	    		int msgIndex = Datamanager.getInstance().addMsgIndex(context, 1);
	    		
	    		setNotification( context, msgIndex, title, message );
        	}

		} catch (Exception e) {
			// Any exception above is logged and swallowed, so a failed notification does not fail
			// the service callback.
			e.printStackTrace();
			
			Log.e(TAG_GCM_TEST, "[onMessage] Exception : "+e.getMessage());
		}
    	
    }
 
    @Override
    protected void onError(Context context, String errorId) {
    	Log.e(TAG_GCM_TEST, "GCMInterntService.onError() errorId: "+errorId);
    	
    	// If Datamanager has no handler, the error id is only logged and the message is dropped.
    	Message msg = new Message();
		msg.obj = errorId;
		msg.what = 39;

    	if( Datamanager.getInstance().getHandler() != null )
    	{
    		Datamanager.getInstance().getHandler().sendMessage(msg);
    	}

    }
 
    @Override
    protected void onRegistered(Context context, String regId) {
    	Log.e(TAG_GCM_TEST, "GCMInterntService.onRegistered() regId: "+regId);

    	Message msg = new Message();
		msg.obj = regId;
		msg.what = 38;

    	if( Datamanager.getInstance().getHandler() != null )
    	{
    		Datamanager.getInstance().getHandler().sendMessage(msg);
    	}
    }
 
    @Override
    protected void onUnregistered(Context context, String regId) {
    	Log.e(TAG_GCM_TEST, "GCMInterntService.onUnregistered() regId: "+regId);
    }
 
    private void setNotification( Context context, int msgIndex, String title, String message ) {
    	Log.e(TAG_GCM_TEST, "GCMInterntService.setNotification() msgIndex: "+msgIndex);
    	Log.e(TAG_GCM_TEST, "GCMInterntService.setNotification() title: "+title);
    	Log.e(TAG_GCM_TEST, "GCMInterntService.setNotification() message: "+message);

    	if( UnityPlayerNativeActivity.m_UnityPlayerNativeActivity != null )
    	{
    		UnityPlayerNativeActivity.m_UnityPlayerNativeActivity.finish();
    		UnityPlayerNativeActivity.m_UnityPlayerNativeActivity = null;
    	}
    	
    	try {
    		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification();
            notification.icon = R.drawable.app_icon;
            notification.tickerText = message;
            notification.when = System.currentTimeMillis();
            // FLAG_AUTO_CANCEL removes the notification when tapped; DEFAULT_ALL adds the default
            // sound, vibration and lights.
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            notification.defaults = notification.defaults | Notification.DEFAULT_ALL;
            
			Intent intent = new Intent(context, DialogActivity.class);
			intent.putExtra("NotificationMsgIndex",	msgIndex);
			intent.putExtra("NotificationTitle", title);
			intent.putExtra("NotificationMessage", message);
			intent.putExtra("GcmChecked", false);
			
			// NEW_TASK is required to start an activity from a service context; SINGLE_TOP with
			// CLEAR_TOP reuses a DialogActivity already on top, which then gets this intent in
			// onNewIntent.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK 
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			// msgIndex as request code keeps PendingIntents for different messages apart, e.g.
			// indexes 3 and 4 give two intents with their own extras rather than one reused match;
			// FLAG_ONE_SHOT lets each be sent once.
			PendingIntent intent2 = PendingIntent.getActivity(context, msgIndex, intent, PendingIntent.FLAG_ONE_SHOT);

	        //메시지 클릭 시 보여줄 Activity를 설정한다.
	        notification.setLatestEventInfo(context, title, message, intent2);
	        
	        notificationManager.notify(msgIndex, notification);

	        // When the keyguard is up, the dialog is also started at once, using its own flags to
	        // wake the screen and show over the lock screen; the notification stays until a button
	        // cancels it.
	        KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
	        if( km.inKeyguardRestrictedInputMode() )
	        {
	        	startActivity(intent); // Activity를 호출
	        }
		} catch (Exception e) {
			Log.e(TAG_GCM_TEST, "[setNotification] Exception : "+e.getMessage());
		}
    			
    }
    public static void gcmRegister()
	{
		final Context context = Datamanager.getInstance().getContext();
		String PROJECT_ID = context.getString(R.string.app_id);
		Datamanager.getInstance().setPROJECT_ID(PROJECT_ID);
		// These GCMRegistrar checks throw if the device or manifest cannot use GCM, stopping
		// before any registration.
		GCMRegistrar.checkDevice(context);
		GCMRegistrar.checkManifest(context);
		String regId = GCMRegistrar.getRegistrationId(context);
		Log.i(TAG_GCM_TEST, "GCMIntentService.gcmRegister() regId: "+regId);
		// An empty id means nothing is stored, so register runs asynchronously and the id later
		// arrives through onRegistered; otherwise the stored id goes out at once with the same
		// what 38, so the handler sees one message shape on both paths.
		if ("".equals(regId)) {
			GCMRegistrar.register(context, PROJECT_ID);
		} else {
			Message msg = new Message();
			msg.obj = regId;
			msg.what = 38;

			if (Datamanager.getInstance().getHandler() != null) {
				Datamanager.getInstance().getHandler().sendMessage(msg);
			}
		}				
		
	}
}
