/*
 * Keeps one lazily created instance holding the context, content resolver, handler, wake lock,
 * project id, signature and the run and background flags, all set and read through plain accessors
 * with no locking of their own. Only the notification index lives outside the instance, in the
 * app's preferences through Utils, so it survives the object being recreated; addMsgIndex reads,
 * adds to and writes it back under the instance lock.
 */
package com.dalredex.datamanager;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;

import com.dalredex.utls.Utils;

/**
 * Process-wide holder of what the activity, the push service and Utils share.
 */
public class Datamanager {

	/**
	 * Preference key of the stored index; its value is the index as decimal text.
	 */
	private static final String MSG_INDEX_KEY = "NotificationMsgIndex";

	private static Datamanager instance = null;

	private Context context = null;
	private ContentResolver contentResolver = null;
	private Handler handler = null;
	private PowerManager.WakeLock wakeLock = null;
	private String PROJECT_ID = null;
	private boolean runApp = false;
	private boolean background = false;
	private String signature = null;

	/**
	 * Synchronized so two threads asking at once cannot each create their own instance.
	 */
	public static synchronized Datamanager getInstance()
	{
		if (instance == null)
			instance = new Datamanager();
		return instance;
	}

	/**
	 * Adds step to the last notification index and returns it. The index is kept in the app's
	 * preferences, so a push that starts a new process still gets a new one.
	 */
	public synchronized int addMsgIndex(Context context, int step)
	{
		byte[] saved = Utils.readDataPrefer(context, MSG_INDEX_KEY);
		// No saved value counts as 0, so a first call with step 1 returns 1, and a saved "4" with
		// step 1 gives 5. Saved text that is not a decimal int makes parseInt throw
		// NumberFormatException, and a sum past Integer.MAX_VALUE wraps negative.
		int msgIndex = (saved == null ? 0 : Integer.parseInt(new String(saved))) + step;
		byte[] data = String.valueOf(msgIndex).getBytes();
		Utils.saveDataPrefer(context, MSG_INDEX_KEY, data, data.length);
		return msgIndex;
	}

	public Context getContext() { return context; }

	public void setContext(Context context) { this.context = context; }

	public ContentResolver getContentResolver() { return contentResolver; }

	public void setContentResolver(ContentResolver contentResolver) { this.contentResolver = contentResolver; }

	public Handler getHandler() { return handler; }

	public void setHandler(Handler handler) { this.handler = handler; }

	public PowerManager.WakeLock getWakeLock() { return wakeLock; }

	public void setWakeLock(PowerManager.WakeLock wakeLock) { this.wakeLock = wakeLock; }

	public String getPROJECT_ID() { return PROJECT_ID; }

	public void setPROJECT_ID(String PROJECT_ID) { this.PROJECT_ID = PROJECT_ID; }

	public boolean isRunApp() { return runApp; }

	public void setRunApp(boolean runApp) { this.runApp = runApp; }

	public boolean isBackground() { return background; }

	public void setBackground(boolean background) { this.background = background; }

	public String getSignature() { return signature; }

	public void setSignature(String signature) { this.signature = signature; }
}
