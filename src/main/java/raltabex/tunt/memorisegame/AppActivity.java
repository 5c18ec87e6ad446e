/*
 * Runs the screen that shows stored background images, a native ad and a rate button. onCreate
 * wires these up, the lifecycle callbacks keep the ad view in step with the activity, and a tap on
 * the button opens a rating page when the device is online. Leaving through back plays a custom
 * transition.
 */
package raltabex.tunt.memorisegame;

import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import raltabex.tunt.ads.CustomAds;
import raltabex.tunt.image.ManagementImage;
import raltabex.tunt.network.ManageNetwork;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class AppActivity extends Activity
{
	Context vContext = this;
	Button btnRate;
	NativeExpressAdView mAdView;
	CustomAds mCusAdsdvdg;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app);
		HideActionBar();
		// Backgrounds come from images already in internal storage; nothing is downloaded here.
		SetBackground();
		btnRate=findViewById(R.id.btnRate_aact);
		mCusAdsdvdg = findViewById(R.id.cusAdsdvdg_aact);
		
		mAdView = findViewById(R.id.adViewNative);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		// Set listener event
		btnRate.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// onTouch fires for each touch event, down, move and up, so the 100 ms grow to 1.2
				// and back can restart several times per tap.
				ObjectAnimator.ofFloat(v, "scaleX", 1, 1.2f, 1).setDuration(100).start();
		         ObjectAnimator.ofFloat(v, "scaleY", 1, 1.2f, 1).setDuration(100).start();
				// Returning false leaves the event unconsumed, so the click listener still runs.
				return false;
			}
		});
		btnRate.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				PerformClick_Rate();
			}
		});
	}
	private void HideActionBar()
	{
		ActionBar actionBar=getActionBar();
		if(actionBar!=null)
			actionBar.hide();
	}
	private void SetBackground()
	{
		RelativeLayout layer_bg=findViewById(R.id.layerbg_aact);
		FrameLayout layer1=findViewById(R.id.frmlayer1_aact);
		ManagementImage mnImage=new ManagementImage(vContext);
		mnImage.SetViewBackground(layer_bg, 0);
		mnImage.SetViewBackground(layer1, 3);
	}
	private void PerformClick_Rate()
	{
		ManageNetwork mngNetwork=new ManageNetwork(vContext);
		// Offline, only the reminder dialog shows and no page opens.
		if(!mngNetwork.isOnline())
			mngNetwork.ShowDialogRemindNetwork();
		else
		{
			Uri uri = Uri.parse(getString(R.string.Rate_Memorisegame_Address));
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
			    startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
			    // When no installed app handles the first address, the site URL is opened instead.
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.Rate_Memorisegame_SiteURL))));
			}
		}
	}
	/** Called when returning to the activity */
    @Override
    protected void onResume() {
		super.onResume();
        if(mAdView!=null)
       	 mAdView.resume();
	}
    /** Called when leaving the activity */
    @Override
    protected void onPause() {
        super.onPause();
        if(mAdView!=null)
       	 mAdView.pause();
    }
    /** Called before the activity is destroyed */
    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy tears down the activity.
        if(mAdView!=null)
       	 mAdView.destroy();
        super.onDestroy();
        System.gc();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the given animations replace the default exit transition.
        overridePendingTransition(R.anim.in1, R.anim.out1);
    }
}
