/*
 * Shows a pushed message as a modal alert over a blank, blurred-behind window that can wake the
 * screen and appear above the lock screen. GCMIntentService launches it with the notification's
 * index, title and text as extras. onResume reads them from the current intent and rebuilds the
 * dialog, and onNewIntent swaps in a newer intent first. Each button, and a cancel, removes the
 * notification with that index and finishes the activity; the open button also starts
 * UnityPlayerNativeActivity. The static dialogActivity field holds the newest instance for those
 * listeners.
 */
package com.dalredex.ftt.google;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class DialogActivity extends Activity {

	private String TAG_GCM_TEST = "GCM_TEST";

	private Context context;
	
	/**
	 * The dialog now on screen, kept so the next showDialog call can dismiss it; null until the
	 * first onResume.
	 */
	Dialog m_dialog = null;

	/**
	 * Set in onCreate to the newest instance; every dialog listener finishes the activity through
	 * it.
	 */
	public static DialogActivity dialogActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.d(TAG_GCM_TEST, "DialogActivity.onCreate()");
		
		dialogActivity = this;

		context = getApplicationContext();

		// requestWindowFeature must run before setContentView or the platform throws; it removes
		// the title bar so only the blank layout and the dialog show.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,    
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        // Wake the screen and show above the lock screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        
        // An empty RelativeLayout filling the window is the only content, so the activity itself
        // shows nothing but the blurred background behind the dialog.
        ViewGroup.LayoutParams framelayout_params = new ViewGroup.LayoutParams( 
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        RelativeLayout framelayout = new RelativeLayout(this);
        framelayout.setLayoutParams(framelayout_params );

        setContentView(framelayout);
        
	}	
	
	// A tap on another notification while this activity is on top (SINGLE_TOP) comes here; onResume
	// then shows that notification's dialog.
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        
        Log.d(TAG_GCM_TEST, "DialogActivity.onResume()");
        
        int msgIndex = 0;
		String title = "";
		String message = "";
		
		Intent intent = getIntent();
    	if( intent != null )
    	{
			// Missing extras leave msgIndex at 0, while getStringExtra returns null for an absent
			// title or message, replacing the empty strings above.
			msgIndex = intent.getIntExtra("NotificationMsgIndex", 0);
			title = intent.getStringExtra("NotificationTitle");
			message = intent.getStringExtra("NotificationMessage");
    	}
    	
    	Log.d(TAG_GCM_TEST, "DialogActivity.onResume() msgIndex: "+msgIndex);
    	Log.d(TAG_GCM_TEST, "DialogActivity.onResume() title: "+title);
    	Log.d(TAG_GCM_TEST, "DialogActivity.onResume() message: "+message);
		
		// onResume runs on every return to the foreground, so a new dialog is built from the current
		// intent each time, and showDialog dismisses the earlier one.
		showDialog(msgIndex, title, message);
		
		// The Handler is made on the main thread, so the runnable runs there; two seconds after
		// each resume it clears the wake and lock-screen flags added in onCreate, so the window
		// stops forcing the screen on once the dialog is up.
		Handler handler = new Handler();
		Runnable run = new Runnable() {
			 
			@Override
		 	public void run() {
		 		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
    			| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
    			| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		 	}
		};
		 
		handler.postDelayed(run, 2000);		
    }
	
	private void showDialog(final int msgIndex, String title, String message) 
	{
		
		Log.d(TAG_GCM_TEST, "DialogActivity.showDialog() msgIndex: "+msgIndex);
		Log.d(TAG_GCM_TEST, "DialogActivity.showDialog() title: "+title);
		Log.d(TAG_GCM_TEST, "DialogActivity.showDialog() message: "+message);

		if( m_dialog != null )
		{
			m_dialog.dismiss();
		}

		m_dialog = new AlertDialog.Builder(this)
                .setIcon(R.drawable.app_icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.buttonOpenApp, new DialogInterface.OnClickListener() {

                    /* Reaction at the positive button's click */
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	
                    	NotificationManager nm;

				    	nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE); 
				    	// msgIndex is the id GCMIntentService passed to notify, so this removes
				    	// that notification even when auto-cancel never ran, as when the activity
				    	// was started directly on the lock screen.
				    	nm.cancel(msgIndex);

                    	Intent intent;
                    	// The intent is built with the application context but started through the
                    	// activity's own startActivity, so no new-task flag is needed.
                    	intent = new Intent(context, UnityPlayerNativeActivity.class);
                   		startActivity(intent);
                   		
                   		// Finishing after starting the game keeps this activity off the back
                   		// stack.
                   		dialogActivity.finish();
                    }
                })
                .setNegativeButton(R.string.buttonClose, new DialogInterface.OnClickListener() {
                    /* Reaction at the negative button's click */
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                    	NotificationManager nm;

				    	nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE); 
				    	nm.cancel(msgIndex);

                    	dialogActivity.finish();
                    }
                })
                .create();
        
        // With both set, neither outside taps nor the back key close the dialog, so the buttons
        // are the usual way out; the listener below gives a programmatic cancel the same cleanup.
        m_dialog.setCanceledOnTouchOutside(false);
        m_dialog.setCancelable(false);
		
		DialogInterface.OnCancelListener cancleListener = new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				NotificationManager nm;

		    	nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE); 
		    	nm.cancel(msgIndex);

            	dialogActivity.finish();
			}
			
		};
		m_dialog.setOnCancelListener(cancleListener);
		
		Log.d(TAG_GCM_TEST, "DialogActivity.showDialog() 1");
		
		if( m_dialog != null )
		{
			Log.d(TAG_GCM_TEST, "DialogActivity.showDialog() 2");
			m_dialog.show();
		}		
		
	}

}
