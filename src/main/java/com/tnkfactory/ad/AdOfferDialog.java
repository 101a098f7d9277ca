/*
 * Shows a dialog describing one offer app and starts the app's action when the user confirms. The
 * static show checks the data with Utils.checkErrorAndAlert. Builder then wraps it in an AppDTO,
 * installs an ActionHandler as the positive listener, and fills an AdOfferView with the logo,
 * texts, tag and buttons. The go button dismisses the dialog and calls that listener, which
 * requests the action through ServiceTask, first showing a payment-condition toast when there is a
 * description. setData must come before create or show, since both read appDTO.
 */
package com.tnkfactory.ad;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tnkfactory.framework.vo.ValueObject;

import java.text.MessageFormat;

@Deprecated
class AdOfferDialog  extends Dialog {
    /**
     * The dialog is built only when Utils.checkErrorAndAlert returns false.
     */
    public static void show(Context context, ValueObject appVO) {
        if ( !Utils.checkErrorAndAlert(context, appVO) ) {
			AdOfferDialog.Builder builder = new AdOfferDialog.Builder(context);
	        builder.setData(appVO);
	        builder.show();
        }
    }
    
    public AdOfferDialog(Context context, int theme) {
        super(context, theme);
    }

    public AdOfferDialog(Context context) {
        super(context);
    }

	/**
	 * Passes the result of getScreenImage to the view, casting it to Bitmap.
	 */
	private static class ScreenImageHandler extends ServiceCallback {

		private  AdOfferView  view = null;
		
		public ScreenImageHandler(AdOfferView view){
			this.view = view;
		}
		@Override
		public void onReturn(Context context, Object result) {
			Bitmap bmpScreen = (Bitmap)result;
			view.setScreenImage(bmpScreen);
		}
		
	}

	/**
	 * Used as the dialog's positive listener; context and appDTO are handed to
	 * ActionServiceCallback through the constructor.
	 */
	private static class ActionHandler extends ActionServiceCallback implements DialogInterface.OnClickListener {

    	public ActionHandler(Context context, AppDTO appDTO){
    		super(context, appDTO);
    	}
    	
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Both branches end in gotoAction. A non-null simple description is first shown as a
			// long toast under the payment-condition title.
			String description = Utils.getSimpleDescriptionText(appDTO);
			if( description != null ) {
				Toast.makeText(context, Resources.getResources().pay_condition_title+"\n\n"+description, 
						Toast.LENGTH_LONG).show();
				gotoAction();
			} else {
				gotoAction();
			}
		}
		
		/**
		 * Passes this handler as the callback, so the request's result comes back to this
		 * ActionServiceCallback.
		 */
		private void gotoAction() {
			ServiceTask serviceTask = TnkCore.getInstance(context).serviceTask();
			serviceTask.requestAction(context, appDTO.appId, this);
		}
	}
    
	public static class Builder {
		
		Context context = null;
		AppDTO appDTO = null;
		/**
		 * Theme used when the dialog is built unless setStyle replaces it.
		 */
		private int style = android.R.style.Theme_Dialog;

		DialogInterface.OnClickListener confirmListener = null;
		
		public Builder(Context context) {
			this.context = context;
		}

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

		public Builder setData(ValueObject vo){
			appDTO = new AppDTO(vo);
	        return this;
		}

		/**
		 * Creates a new handler on each call, bound to the current context and appDTO.
		 */
		public ActionHandler getActionHandler() {
			ActionHandler handler = new ActionHandler(context, appDTO);
	        return handler;
		}
		
		public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
	        confirmListener = listener;
	        return this;
		}
		
	    /**
	     * Requires appDTO from setData. The tag, cancel and go views are found by ids 14, 13 and
	     * 12, which must match the layout built by AdOfferView.inflate.
	     */
	    public AdOfferDialog create() {
	    	
	    	Resources resources = Resources.getResources();
	    	AdOfferView view = AdOfferView.inflate(context);
			Bitmap bmpLogo = AdIconCache.getInstance().getImage(appDTO.appId);
			
			// set logo
			view.setLogoImage(bmpLogo);
			
			// set title
			view.setTitle(appDTO.appName);
			
			// set corp description
			view.setCorpDesc(appDTO.corpDesc);
						
			// set point
			String descStr = MessageFormat.format(resources.point_desc, 
					appDTO.totalAmount, appDTO.pointUnit);
			view.setDescription(descStr);
			
			//set tag
			TextView tagView = (TextView)view.findViewById(14);
			if (appDTO.isFree) {
				tagView.setText(Resources.getResources().os_app_free);
				TnkStyle.AdWall.Item.Tag.Free.setStyle(tagView);
			} else {
				tagView.setText(Resources.getResources().os_app_paid);
				TnkStyle.AdWall.Item.Tag.Paid.setStyle(tagView);
			}
			
			//set pointTitle
			String pointTitle = MessageFormat.format(resources.detail_text1
					, appDTO.pointUnit);
			view.setPointTitle(pointTitle);
			
			// set detail message
			String description = Utils.getDescriptionText(appDTO, false);
			view.setDetailText(Html.fromHtml(description));
			
			// set App Detail
			view.setApplicationDetail(appDTO.appDesc);
			
			AdOfferDialog dialog = new AdOfferDialog(context, style);
			// requestFeature must run before setContentView, because Android rejects feature
			// requests once content has been set.
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(view);
			
			// set cancel button
			Button btnCancel = (Button)view.findViewById(13);
			btnCancel.setText(resources.cancel);
			btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			// set go button 
			Button btnGo = (Button)view.findViewById(12);
			// A video app gets the video label. Otherwise the launch label needs both an installed
			// package and a joined-market record, and any other case gets the go label.
			if(appDTO.hasVideo) {
				btnGo.setText(resources.video);
			} else {
				String marketInfo = Settings.getUserJoinedAppMarketInfo(context, appDTO.appId);
				boolean isInstalled = Utils.isPackageInstalled(context, appDTO.appPackage);
				if(!isInstalled || marketInfo == null) {
					btnGo.setText(resources.go);
				} else {
					btnGo.setText(resources.launch);
				}
			}
			// Dismisses first, then calls confirmListener with BUTTON_POSITIVE if one was set.
			btnGo.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (confirmListener != null) {
						confirmListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
					}
				}
			});

			TnkCore core = TnkCore.getInstance(context);
			ServiceTask serviceTask = core.serviceTask();
			// The screen image is requested only when the app has one, and is delivered to the
			// view through ScreenImageHandler.
			if(appDTO.hasScreen) {
				serviceTask.getScreenImage(context, appDTO.appId, appDTO.imageUrl, new ScreenImageHandler(view));
			}
			return dialog;
	    }
	    
	    public AdOfferDialog show()
		{
	    	// A fully paid offer is recorded through Settings.addPayedApp and shown as an alert
	    	// instead of a dialog, and the method returns null, so callers must handle null.
	    	if( appDTO.isAllPayed ) {
	    		Settings.addPayedApp(context, String.valueOf(appDTO.appId), 0, "__tnk_install_", appDTO.appPackage);
	    		Utils.showAlert(context, Resources.getResources().error_already_paid);
	    		return null;	    		
	    	} else {
	    		setPositiveButton(getActionHandler());
	            AdOfferDialog dialog = create();
	            dialog.show();
                return dialog;
	    	}
		}
	}	
}
