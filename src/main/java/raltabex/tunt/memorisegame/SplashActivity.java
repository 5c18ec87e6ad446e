package raltabex.tunt.memorisegame;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import raltabex.tunt.network.ManageNetwork;

import com.hanks.htextview.HTextView;
import com.hanks.htextview.HTextViewType;

/**
 * Splash screen that hides the action bar, then checks the network and
 * starts the common download.
 */
public class SplashActivity extends Activity {
	/**
	 * Whether or not the action bar should be auto-hidden after
	 * {@link #AUTO_HIDE_DELAY_MILLIS} milliseconds.
	 */
	private static final boolean AUTO_HIDE = true;

	/**
	 * Some older devices needs a small delay between UI widget updates and a
	 * change of the status and navigation bar.
	 */
	private static final int UI_ANIMATION_DELAY = 300;
	private final Handler mHideHandler = new Handler();

	/**
	 * Runs UI_ANIMATION_DELAY ms after hide(). When offline it shows the network reminder dialog;
	 * otherwise it starts the common download, which reports into tvLoading.
	 */
	private final Runnable mHidePart2Runnable = new Runnable() {
		@SuppressLint("InlinedApi")
		@Override
		public void run() {
			// check network
			ManageNetwork mngNetwork = new ManageNetwork(vContext);
			if(!(mngNetwork.isOnline())){
				mngNetwork.ShowDialogRemindNetwork(true);
			}
			else{
				try {
					new ExecuteCommonDownload(vContext, tvLoading)
							.execute();
				} catch (Exception ex) {
				}
			}
		}
	};
	
	private final Runnable mShowPart2Runnable = new Runnable() {
		@Override
		public void run() {
			// Delayed display of UI elements
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.show();
			}
		}
	};
	private boolean mVisible;
	private final Runnable mHideRunnable = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	private HTextView hTextView, tvLoading;
	private int mCounter = 10;
	private Context vContext = this;
	
	/**
	 * Touch listener to use for in-layout UI controls to delay hiding the
	 * system UI. This is to prevent the jarring behavior of controls going away
	 * while interacting with activity UI.
	 */
	private final View.OnTouchListener mDelayHideTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (AUTO_HIDE) {
				delayedHide(AUTO_HIDE_DELAY_MILLIS);
			}
			return false;
		}
	};

	/**
	 * Delay in milliseconds before hiding after a touch.
	 */
	private static final int AUTO_HIDE_DELAY_MILLIS = 300;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		hTextView = findViewById(R.id.text2_splact);
		hTextView.setTextColor(Color.WHITE);
		hTextView.setBackgroundColor(Color.TRANSPARENT);
		hTextView.setTypeface(null);
		hTextView.setAnimateType(HTextViewType.RAINBOW);
		// The app name is shown upper-cased with the rainbow effect.
		hTextView.animateText(getString(R.string.app_name).toUpperCase());
		
		tvLoading = findViewById(R.id.tvLoading_splact);
		tvLoading.setTextColor(Color.WHITE);
		tvLoading.setBackgroundColor(Color.TRANSPARENT);
		tvLoading.setTypeface(null);
		tvLoading.setAnimateType(HTextViewType.TYPER);
		tvLoading.animateText(getString(R.string.Splash_notify_loading));
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Trigger the initial hide() shortly after the activity has been
		// created.
		delayedHide(500);
	}

	private void hide() {

		// Hide UI first
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}

		// Schedule the network check and download after a delay
		mHideHandler.removeCallbacks(mShowPart2Runnable);
		mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY);

	}

	/**
	 * Schedules a call to hide() in [delay] milliseconds, canceling any
	 * previously scheduled calls.
	 */
	private void delayedHide(int delayMillis) {
		// Removing first keeps at most one pending hide. Repeated calls therefore restart the
		// delay instead of queuing several network checks.
		mHideHandler.removeCallbacks(mHideRunnable);
		mHideHandler.postDelayed(mHideRunnable, delayMillis);
	}
}
