/*
 * Static helpers for an Android app: toasts, random IDs, the device's Android ID, Base64 decoding,
 * a screen-dim wake lock, and byte storage in one private preferences file. The wake lock is
 * created lazily and kept in the Datamanager singleton, so every caller of setWakeLock shares one
 * lock. The preference helpers store bytes as Base64 strings in the file named by
 * SHARED_DATA_FILE_NAME. readDataPrefer returns what saveDataPrefer wrote under the same key until
 * deleteDataPrefer removes it.
 */
package com.dalredex.utls;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Base64;
import android.widget.Toast;

import com.dalredex.datamanager.Datamanager;

import java.util.UUID;

public class Utils{

	public static void ShowToast(Context context, String message)
	{
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
	}
	
	
	/**
	 * Returns a random version-4 UUID in its 36-character hyphenated text form.
	 */
	public static synchronized String createNewTID()
	{
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}
	
	public static String getAndroidID(ContentResolver resolver)
	{
		String myAndroidDeviceId = "";
		// Appending to the empty string turns a null setting into the text "null" rather than
		// returning null.
		myAndroidDeviceId = myAndroidDeviceId + Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
		return myAndroidDeviceId;
	}
	
	public static String getBase64Decode(String base64)
	{
		byte[] _resultdata = null;
        String returnData = null;
        _resultdata = Base64.decode(base64,Base64.DEFAULT);
		// The decoded bytes become text using the platform default charset.
		returnData = new String(_resultdata);							
		return returnData;
	}
	
	public static void setWakeLock(Context cont, boolean bValue)
    {
        if (cont != null)
        {
            // The lock is built only once and tagged with the class name of the first context
            // passed in; later contexts reuse that same lock.
            if (Datamanager.getInstance().getWakeLock() == null)
            {
                PowerManager powerMgr = (PowerManager)cont.getSystemService(Context.POWER_SERVICE);
                Datamanager.getInstance().setWakeLock(powerMgr.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, cont.getClass().getName()));
            }

            PowerManager.WakeLock wakeLock = Datamanager.getInstance().getWakeLock();

            // Wake locks count references by default, so each acquire needs its own release before
            // the screen may dim.
            if (bValue == true)
            {
                if (wakeLock != null)
                	wakeLock.acquire();
            }
            else
            {
                if (wakeLock != null && wakeLock.isHeld())
                	wakeLock.release();
            }
        }
    }
	
	
	///////////////////////////////////////////////////////shared preferences
    
    public static final String SHARED_DATA_FILE_NAME = "BigFun_Data";
    
    public static void saveDataPrefer(Context context, String key, byte[] data, int length)
    {
        // DEFAULT inserts line breaks into the encoded text; the decode in readDataPrefer accepts
        // them.
        String sdata = Base64.encodeToString(data, Base64.DEFAULT);
        SharedPreferences mPrefs = context.getSharedPreferences(SHARED_DATA_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor _editer = mPrefs.edit();
        _editer.putString(key, sdata);
        // commit writes to storage before returning.
        _editer.commit();
    }

    public static byte[] readDataPrefer(Context context, String key)
    {
        SharedPreferences mPrefs = context.getSharedPreferences(SHARED_DATA_FILE_NAME, Context.MODE_PRIVATE);
        byte[] retData = null;

        String sdata = mPrefs.getString(key, "empty");
        // A missing key yields the "empty" default, so the method then returns null rather than an
        // array.
        if (sdata.equalsIgnoreCase("empty") != true)
            retData = Base64.decode(sdata, Base64.DEFAULT);

        return retData;
    }
    
    public static void deleteDataPrefer(Context context, String key)
    {
    	SharedPreferences mPrefs = context.getSharedPreferences(SHARED_DATA_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor _editer = mPrefs.edit();
        _editer.remove(key);
        _editer.commit();
    }
}
