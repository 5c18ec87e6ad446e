/*
 * Checks connectivity and shows a reminder dialog through the stored context. isOnline asks
 * ConnectivityManager for the active network and counts no network as offline. The dialog has only
 * an OK button and is made non-cancelable after it is shown, so back or a tap outside cannot
 * dismiss it. When pFinish is true, the context must be an Activity.
 */
package raltabex.tunt.network;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

import raltabex.tunt.memorisegame.R;

public class ManageNetwork {
	Context vContext;

	public ManageNetwork(Context pContext) {
		vContext = pContext;
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) vContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}

	public void ShowDialogRemindNetwork() {
		// Without an argument the dialog leaves the activity open.
		ShowDialogRemindNetwork(false);
	}

	/**
	 * Asks the user to connect. With pFinish true, closing the dialog also finishes the activity.
	 */
	public void ShowDialogRemindNetwork(final boolean pFinish) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(vContext);
		alertDialogBuilder.setMessage(vContext.getString(R.string.app_diaglog_message_network));
		alertDialogBuilder.setPositiveButton(vContext.getString(R.string.app_diaglog_btnok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (pFinish)
					((Activity) vContext).finish();
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		alertDialog.setCancelable(false);
	}
}
