/*
 * Keeps one static progress dialog and a shared cancelled flag. showDialog builds a fresh dialog
 * and clears the flag. Back presses go through CancelKeyListener by default and reach onCancel,
 * which sets the flag and cancels the request at cancelUrl. dismiss clears the flag again.
 */
package com.evravik.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evravik.core.net.RequestCanceller;
import com.evravik.core.user.UserApp;

public class ProgressDialogHelper {
	private static ProgressDialog dialog = null;
	public static boolean cancelled = false; 
	public static String cancelUrl = null;
	
    public static void dismiss() {
      cancelled = false; 
      // The reference is cleared only when the dialog was showing.
      if(dialog != null && dialog.isShowing()) { 
        dialog.dismiss();
        dialog = null;
      }
    }
    public static void show(Context ctx) {
      showDialog(ctx,null,null,null,false,null,true);
    }
    /**
     * The text goes in the message slot, so it shows as the message with no title.
     */
    public static void showWithTitle(final Context ctx,final String title) {
      showDialog(ctx,null,title,null,false,null,true);
    }
    public static void showDialog(Context ctx, String title, String msg, DialogInterface.OnKeyListener onKeyListener, boolean indeterminate, Integer style,boolean showNow) {
      cancelled = false; 
      if (title != null && title.length()==0) title = "";
      if (msg == null)
        msg = "";
      dialog = UserApp.createProgressDialog(ctx);
      if (style == null)
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
      // Both show methods pass false, so the dialog does not cancel itself on Back; the key
      // listener handles Back instead.
      dialog.setCancelable(indeterminate);
      if (title != null)
        dialog.setTitle(title);
      dialog.setMessage(msg);
      if (onKeyListener == null)
        onKeyListener = new CancelKeyListener();
      dialog.setOnKeyListener(onKeyListener);
      if (showNow)
    	  dialog.show();
    }

    public static void reshow() {
      if (dialog != null && !dialog.isShowing()) dialog.show();
    }
    public static void onCancel() {
    	cancelled = true;
		if (cancelUrl != null)
			RequestCanceller.cancel(cancelUrl);
    }

}
