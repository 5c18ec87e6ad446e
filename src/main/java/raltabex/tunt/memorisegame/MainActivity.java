/*
 * Runs the start screen of a memory game: it restores the saved game type, level, score and sound
 * setting from LocalParameters, draws them onto image buttons, and runs an auto-advancing image
 * pager. onCreate must map the views before InitialActivityData fills them, and must create the
 * click player before InitSlideImagePager hands it to the adapter. Clicks change the level, type
 * or sound and write each change straight back to LocalParameters, while touches only play a short
 * scale pulse. The settings and gift screens are opened for a result so that returning refreshes
 * the type or the score, and Back or Exit go through a quit dialog that may first show an
 * interstitial ad.
 */
package raltabex.tunt.memorisegame;

import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import raltabex.tunt.CustomGridView.StaticVariables;
import raltabex.tunt.CustomTextDrawable.CustomTextContent;
import raltabex.tunt.CustomViewPager.CustomViewPager;
import raltabex.tunt.Models.ImagesContent;
import raltabex.tunt.ads.ManageBannerAds;
import raltabex.tunt.ads.ManageInterstitialAds;
import raltabex.tunt.data.ConstantDefinition;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.deviceinfo.DeviceInfo;
import raltabex.tunt.image.ManagementImage;
import raltabex.tunt.mediaplayer.MediaPlayerHandle;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as both the click and the touch listener for fifteen buttons, so onTouch sees
 * ACTION_DOWN first and onClick follows on release.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener, View.OnTouchListener {
	
    /**
     * Points at the activity itself and is passed to every helper, dialog builder and intent
     * created here.
     */
    Context vContext = this; 
    boolean isDestroy = false;
    
    /**
     * vLevel is the level that SetLeverforGame last applied; vNewLevel holds the star just clicked
     * until OpenDialog_LevelConfirm applies it.
     */
    int vLevel = 0, vNewLevel = 0;
    
    ImageView btnSetting, btnExit, imgScore, btnGift;
    ImageView imgLevel0, imgLevel1, imgLevel2, imgLevel3, imgLevel4, imgLevel5;
    ImageView imgCircle1, imgCircle2, btnMusic, btnRate;
    ImageView imgType0, imgType1, imgType2, imgType3;
 
    /**
     * Selection highlight for the type buttons; ShowGameType loads it during onCreate, before any
     * type button can be clicked, and onClick reuses it.
     */
    Drawable drSelectedButton;
    
    //Khai bao animation
    Animation anmCircle1, anmCircle2, anmGift, anmRate;
    
	/**
	 * Static, so every instance of this activity shares the index and the page count; both
	 * onPageSelected and the timer tick write currentPage.
	 */
	private static int currentPage = 0;
	/**
	 * Stays 0 until the end of InitSlideImagePager; the first tick comes 5000 ms later, so the
	 * wrap check in the tick sees the real count.
	 */
	private static int NUM_PAGES = 0;
	/**
	 * The pager builds one page per entry, and each entry is a name handed to
	 * ManagementImage.getDrawablebyName.
	 */
	private String[] IMAGES = ConstantDefinition.URL_IMGITEMGROUP; 
	
	//Khai bao bien de hien thi hinh anh
	private ArrayList<ImagesContent> mImagesArray;
	private CustomViewPager mPager;
	
	//Khai bao adapter
	ImageAdapter image_adapter = null;
	// Cancelled with the activity, so an old screen's ticks do not move the shared currentPage.
	Timer swipeTimer;
	
    /**
     * Persistent store for level, mistakes, type, mode, sound, score and failures; created in
     * InitialActivityData and read by the level, type, score and quit code below.
     */
    LocalParameters localParameters;
      
    //Khai bao banner Admod
    AdView mAdView;
    ManageBannerAds mngBannerAds;
    /**
     * Both managers stay null if InitialAds throws, which is why onPause, onResume, onDestroy and
     * the quit dialog test them before use.
     */
    ManageInterstitialAds mngInterAds;
	
	//Khai bao dung cho music
	boolean vSound = true;
    
    //Khai bao game type
    int vGameType = 2, vGameMode = 0;
	
    //Khai bao handle media
    MediaPlayerHandle mpHandle_Click;
    
	/**
	 * The order of steps matters: views are mapped first because InitialActivityData writes into
	 * them, and data comes before the pager because the adapter takes the click player and the
	 * sound flag created there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        HideActionBar();
        
        MappingControls();

        InitialActivityData();
        
        InitSlideImagePager();
        
        AppyAnimation();
        
	}

	/**
	 * getActionBar returns null when the theme has no action bar, so the hide is guarded.
	 */
	private void HideActionBar() {
		ActionBar actionBar = getActionBar();
		if (actionBar!=null){
			actionBar.hide();
		}
	}
	
	/**
	 * Finds every control and routes the clicks and touches of all fifteen buttons to this
	 * activity; an id missing from the layout gives null and the following setOn calls would
	 * throw.
	 */
	private void MappingControls(){
        
        //Tao backgroud cho Activity
        SetBackground();
        
        //Bat class bung hinh anh
        imgType0 = findViewById(R.id.btnType0_mact); 
        imgType1 = findViewById(R.id.btnType1_mact); 
        imgType2 = findViewById(R.id.btnType2_mact); 
        imgType3 = findViewById(R.id.btnType3_mact); 
        
        imgScore = findViewById(R.id.imgScore_mact); 
        
        imgLevel0 = findViewById(R.id.imgLevel0_mact); 
        imgLevel1 = findViewById(R.id.imgLevel1_mact); 
        imgLevel2 = findViewById(R.id.imgLevel2_mact); 
        imgLevel3 = findViewById(R.id.imgLevel3_mact); 
        imgLevel4 = findViewById(R.id.imgLevel4_mact); 
        imgLevel5 = findViewById(R.id.imgLevel5_mact); 
        
        imgCircle1 = findViewById(R.id.imgCircle1_mact); 
        imgCircle2 = findViewById(R.id.imgCircle2_mact); 
        
        btnSetting = findViewById(R.id.btnSetting_mact); 
        btnExit = findViewById(R.id.btnExit_mact); 
        btnGift = findViewById(R.id.btnGift_mact);
        btnMusic = findViewById(R.id.btnMusic_mact);
        btnRate = findViewById(R.id.btnRate_mact);
        
        //Bat su kien nut nhan
        imgType0.setOnClickListener(this);
        imgType1.setOnClickListener(this);
        imgType2.setOnClickListener(this);
        imgType3.setOnClickListener(this);
        
        //Bat su kien nuon nhan
        btnSetting.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        btnGift.setOnClickListener(this);
        btnMusic.setOnClickListener(this);
        btnRate.setOnClickListener(this);
        
        imgType0.setOnTouchListener(this);
        imgType1.setOnTouchListener(this);
        imgType2.setOnTouchListener(this);
        imgType3.setOnTouchListener(this);
        
        btnSetting.setOnTouchListener(this);
        btnExit.setOnTouchListener(this);
        btnGift.setOnTouchListener(this);
        btnMusic.setOnTouchListener(this);
        btnRate.setOnTouchListener(this);
        
        imgLevel0.setOnClickListener(this);
        imgLevel1.setOnClickListener(this);
        imgLevel2.setOnClickListener(this);
        imgLevel3.setOnClickListener(this);
        imgLevel4.setOnClickListener(this);
        imgLevel5.setOnClickListener(this);  
        
        imgLevel0.setOnTouchListener(this);
        imgLevel1.setOnTouchListener(this);
        imgLevel2.setOnTouchListener(this);
        imgLevel3.setOnTouchListener(this);
        imgLevel4.setOnTouchListener(this);
        imgLevel5.setOnTouchListener(this);       
		
	}

	private void SetBackground() {
		//Set background cho tran bang cach su dung image
        RelativeLayout layer_bg = findViewById(R.id.layerbg_mact);
        ImageView layer1 = findViewById(R.id.imgBottom_mact);
        ManagementImage mnImage = new ManagementImage(vContext);
        
        mnImage.SetViewBackground(layer_bg, 0);
      
        Drawable drawable = mnImage.getDrawableBackground(2);
        
        layer1.setImageDrawable(drawable);
	}

	/**
	 * Ads start before storage is opened; InitialAds catches its own failures, so the rest of this
	 * setup still runs after an ad error.
	 */
	private void InitialActivityData(){
		// Initialises the Mobile Ads SDK with the app id from resources before any banner or
		// interstitial manager is built.
		MobileAds.initialize(vContext, getString(R.string.ad_app_id));
				
		InitialAds();
		
		localParameters = new LocalParameters(vContext);
        
        vGameType = localParameters.GetGameType();
        // Reads the mode and type again itself and marks the matching type button.
        ShowGameType();
        
        ShowScore();
		
        vLevel = localParameters.GetGameLevel();
        // Re-applying the stored level also rewrites the stored mistake count and the grid's
        // static item count, so both match the level shown.
        SetLeverforGame(vLevel);
        
        //Handle sound
        vSound = localParameters.GetSound();
        btnMusic.setImageDrawable(getResources().getDrawable(vSound ? R.drawable.btn_main_music : R.drawable.btn_main_music0));
        // Must exist before InitSlideImagePager runs, because the adapter receives this player.
        mpHandle_Click = new MediaPlayerHandle(vContext, R.raw.click);

	}
	
	private void InitialAds(){
        int vBannerAdId = R.id.adView;
        
		// A single try block covers both ads: if the banner setup throws, the interstitial manager
		// is never created and both fields stay null.
		try {
	    	//Khoi tao banner ads
	        mngBannerAds = new ManageBannerAds(vContext, vBannerAdId);
	        mAdView = mngBannerAds.GetAdView();
	        
	        //Int Interstitial ads
	        String vInterAdUnitId = getResources().getString(R.string.ad_unit_interstitial_id);
	        
	        mngInterAds = new ManageInterstitialAds(vContext, vInterAdUnitId);
			//Neu khong kiem tra interstitialAds xem co thi khong dung.
	        if (mngInterAds != null){
		        mngInterAds.StartGame();
	        }	        	     
		} catch (Exception ex) {
			ex.printStackTrace();
		}
        
	}
	
    //Khoi tao image slide
  	private void InitSlideImagePager() {
          
  		ManagementImage mngImage = new ManagementImage(vContext);
  		
  		//Khoi tao danh sach hinh anh
          mImagesArray = new ArrayList<ImagesContent>();     
          
          // Each page keeps its index, name and drawable; the index i is the same number that
          // onPageSelected later writes to the adapter's vImageType.
          for(int i=0;i<IMAGES.length;i++){
         	 Drawable mDrawable = mngImage.getDrawablebyName(IMAGES[i]);
         	 ImagesContent imagesContent = new ImagesContent(vContext,i, IMAGES[i], mDrawable);
         	 mImagesArray.add(imagesContent);
          }
          
          mPager = findViewById(R.id.pager);
  		
          //Khoi tao Adapter cho pageview
          image_adapter = new ImageAdapter(vContext, mImagesArray, mpHandle_Click, vSound);
  	
          // The adapter was given vSound as a boolean value, so a later toggle of the music button
          // does not change the value it received.
          mPager.setAdapter(image_adapter);
          
          //Bat su kien click hinh anh
          mPager.setClickable(true);
          
  	    /*After setting the adapter use the timer */
          final Handler handler = new Handler();
          // Runs on the main thread through the Handler created here during onCreate, so
          // setCurrentItem is never called from the Timer's own thread.
          final Runnable Update = new Runnable() {
              public void run() {
                  // Wraps auto-advance back to the first slide. With 3 images, ticks from page 0
                  // show pages 1, 2, then 0 again.
                  if (currentPage >= NUM_PAGES - 1) {
                      currentPage = -1;
                  }
                    // Passing true animates the move; the pre-increment turns the -1 set above
                    // into page 0.
                    mPager.setCurrentItem(++currentPage, true);
              }
          };
          
          //tan suat thoi gian tang imagepageview
          	swipeTimer = new Timer();
  		// First tick after 5000 ms, then one every 5000 ms; TimerTask runs on the Timer thread, so
  		// it only posts Update.
  		swipeTimer.schedule(new TimerTask() {
  			@Override
  			public void run() {
  				handler.post(Update);
  			}
  		}, 5000, 5000);

  		// Pager listener over indicator
  		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

  			@Override
  			public void onPageSelected(int position) {
  				// Keeps the auto-advance in step with manual swipes: the next tick continues from
  				// the page the user left.
  				currentPage = position;
  				
  				//Trong truong hop lua chon hinh anh thi ta can gan. Su dung de bat chuc nang add sang image trong.
  				if(image_adapter!= null){
  					// The adapter learns the selected page index, 0 for the first image.
  					image_adapter.vImageType = currentPage;
  				}
  			}

  			@Override
  			public void onPageScrolled(int pos, float arg1, int arg2) {

  			}

  			@Override
  			public void onPageScrollStateChanged(int pos) {

  			}
  		});
  		
  		NUM_PAGES = IMAGES.length;
  	}
  	
  	/**
  	 * Each Animation is loaded once and started at once on its own view; nothing in this class
  	 * stops them, so they run as the anim resources define.
  	 */
  	private void AppyAnimation(){
  		//Tao van hanh scale vong tron
  		anmCircle1 = AnimationUtils.loadAnimation(vContext, R.anim.item_circle1_sacel_alpha);
  		anmCircle2 = AnimationUtils.loadAnimation(vContext, R.anim.item_circle2_sacel_alpha);
  		
  		//Tao van hanh alpha qua
  		anmGift = AnimationUtils.loadAnimation(vContext, R.anim.item_gift_scale_alpha);
  		anmRate = AnimationUtils.loadAnimation(vContext, R.anim.item_rate_scale_alpha);
  		
  		imgCircle1.startAnimation(anmCircle1);
  		imgCircle2.startAnimation(anmCircle2);
  		
  		 btnRate.startAnimation(anmRate);
  		 btnGift.startAnimation(anmGift);
  }
  	
	/**
	 * super is not called, so Back never finishes the screen on its own; it plays the click and
	 * asks through the quit dialog instead.
	 */
	@Override
	public void onBackPressed() {
		mpHandle_Click.MediaPlayer_Start(vSound);
	    OpenDialog_QuitConfirm();
	}
		 
	/**
	 * isProcess starts false, so ACTION_DOWN on any of the fifteen listed ids sets it true, and
	 * each press pulses the view once; other actions, such as ACTION_UP, leave it false.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean isProcess = false;
		int id = v.getId();
		
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			switch (id)
			{
				case R.id.btnSetting_mact:
					if(!isProcess)
					{
						isProcess=true;
					}
					else
						isProcess=false;
					break;
				case R.id.btnGift_mact:
					if(!isProcess)
					{
						isProcess=true;
					}
					else
						isProcess=false;
					break;	
				case R.id.btnMusic_mact:
					if(!isProcess)
					{
						isProcess=true;
					}
					else
						isProcess=false;
					break;
				case R.id.btnExit_mact:
					if(!isProcess)
					{
						isProcess=true;
					}
					else
						isProcess=false;
					break;
				case R.id.imgLevel0_mact:
					if(!isProcess)
					{
						isProcess=true;
					}
					else
						isProcess=false;
					break;
				case R.id.imgLevel1_mact:
					if(!isProcess)
					{
						isProcess=true;
					}
					else
						isProcess=false;
					break;
				case R.id.imgLevel2_mact:
					if(!isProcess)
					{
						isProcess=true;
					}
					else
						isProcess=false;
					break;
				case R.id.imgLevel3_mact:
					if(!isProcess)
					{
						isProcess=true;
					}
					else
						isProcess=false;
					break;
				case R.id.imgLevel4_mact:
					if(!isProcess)
					{
						isProcess=true;
					}
					else
						isProcess=false;
					break;
				case R.id.imgLevel5_mact:
					if(!isProcess)
					{
						isProcess=true;
					}
					else
						isProcess=false;
					break;
				case R.id.btnType0_mact:
					if(!isProcess)
					{
						isProcess=true;
					}
					else
						isProcess=false;
					break;
				case R.id.btnType1_mact:
					if(!isProcess)
					{
						isProcess=true;
					}
					else
						isProcess=false;
					break;
				case R.id.btnType2_mact:
					if(!isProcess)
					{
						isProcess=true;
					}
					else
						isProcess=false;
					break;
				case R.id.btnType3_mact:
					if(!isProcess)
					{
						isProcess=true;
					}
					else
						isProcess=false;
					break;
				case R.id.btnRate_mact:
					if(!isProcess)
					{
						isProcess=true;
					}
					else
						isProcess=false;
					break;
			}
		}
		
		if(isProcess){
			// Two animators run side by side, one per axis, scaling from 1 to 1.2 and back to 1
			// within 100 ms.
			ObjectAnimator.ofFloat(v, "scaleX",1f, 1.2f,1f).setDuration(100).start();    
			ObjectAnimator.ofFloat(v, "scaleY",1f, 1.2f,1f).setDuration(100).start();	
		}
		// Returning false leaves the event unconsumed, so the view still processes the touch and
		// onClick fires on release.
		return false;
	}
	
	/**
	 * Every branch except the rate button starts the click sound before acting; level, type and
	 * sound choices are saved at once through LocalParameters.
	 */
	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		
		switch (id){
			case R.id.btnSetting_mact:
				mpHandle_Click.MediaPlayer_Start(vSound);
				PerformSetting();
				break;
			case R.id.btnGift_mact:
				mpHandle_Click.MediaPlayer_Start(vSound);
				PerformGetGift();
				break;	
			case R.id.btnMusic_mact:
				// The click below is started with the new value, so it follows the setting just
				// chosen.
				vSound = vSound ? false : true;
				
				mpHandle_Click.MediaPlayer_Start(vSound);
				
				if(vSound){
					btnMusic.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_music)); 
				}else{
					btnMusic.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_music0)); 
				}
				
				// Recreated if missing, so the save below never runs on a null store.
				if(localParameters ==null)
					localParameters = new LocalParameters(vContext);
				
				localParameters.SaveSound(vSound);
				break;
			case R.id.btnExit_mact:
				mpHandle_Click.MediaPlayer_Start(vSound);
				OpenDialog_QuitConfirm();
				break;
			case R.id.imgLevel0_mact:
				mpHandle_Click.MediaPlayer_Start(vSound);
				//Gan cap do thu nhat va chi can tien hanh cho phep chon cap 1
				vNewLevel = 0;
				
				// Clicking the level already applied does nothing; for example, with vLevel 2 a
				// tap on imgLevel2 opens no dialog and saves nothing.
				if(vNewLevel != vLevel){
					OpenDialog_LevelConfirm();
				}
				break;
			case R.id.imgLevel1_mact:
				mpHandle_Click.MediaPlayer_Start(vSound);
				vNewLevel = 1;
				
				if(vNewLevel != vLevel){
					OpenDialog_LevelConfirm();
				}
				
				break;
			case R.id.imgLevel2_mact:
				mpHandle_Click.MediaPlayer_Start(vSound);
				vNewLevel = 2;
				
				if(vNewLevel != vLevel){
					OpenDialog_LevelConfirm();
				}
				
				break;
			case R.id.imgLevel3_mact:
				mpHandle_Click.MediaPlayer_Start(vSound);
				vNewLevel = 3;
				
				if(vNewLevel != vLevel){
					OpenDialog_LevelConfirm();
				}
				
				break;
			case R.id.imgLevel4_mact:
				mpHandle_Click.MediaPlayer_Start(vSound);
				vNewLevel = 4;
				
				if(vNewLevel != vLevel){
					OpenDialog_LevelConfirm();
				}
				
				break;
			case R.id.imgLevel5_mact:
				mpHandle_Click.MediaPlayer_Start(vSound);
				vNewLevel = 5;
				
				if(vNewLevel != vLevel){
					OpenDialog_LevelConfirm();
				}
				
				break;
			case R.id.btnType0_mact:
				mpHandle_Click.MediaPlayer_Start(vSound);
				// Type numbers start at 1: imgType0 stores 1, imgType1 stores 2, up to imgType3
				// storing 4, the same mapping ShowGameType reads back. localParameters is used
				// unchecked because onCreate already set it.
				vGameType = 1;
				localParameters.SaveGameType(vGameType);
				// Exactly one type button keeps drSelectedButton; the other three lose their
				// background.
				imgType0.setBackgroundDrawable(drSelectedButton);
				imgType1.setBackgroundDrawable(null);
				imgType2.setBackgroundDrawable(null);
				imgType3.setBackgroundDrawable(null);
				
				break;	
			case R.id.btnType1_mact:
				mpHandle_Click.MediaPlayer_Start(vSound);
				vGameType = 2;
				localParameters.SaveGameType(vGameType);
				imgType1.setBackgroundDrawable(drSelectedButton);
				imgType0.setBackgroundDrawable(null);
				imgType2.setBackgroundDrawable(null);
				imgType3.setBackgroundDrawable(null);
				
				break;	 
			case R.id.btnType2_mact:
				mpHandle_Click.MediaPlayer_Start(vSound);
				vGameType = 3;
				localParameters.SaveGameType(vGameType);
				imgType2.setBackgroundDrawable(drSelectedButton);
				imgType0.setBackgroundDrawable(null);
				imgType1.setBackgroundDrawable(null);
				imgType3.setBackgroundDrawable(null);
				
				break;	
			case R.id.btnType3_mact:
				mpHandle_Click.MediaPlayer_Start(vSound);
				vGameType = 4;
				localParameters.SaveGameType(vGameType);
				
				imgType3.setBackgroundDrawable(drSelectedButton);
				imgType0.setBackgroundDrawable(null);
				imgType1.setBackgroundDrawable(null);
				imgType2.setBackgroundDrawable(null);
				
				break;	
			// Unlike the other buttons, this one plays no click sound.
			case R.id.btnRate_mact:
				PerformRating();
				break;	 
		}	
		
	}

	/**
	 * Plain startActivity, so closing AppActivity triggers no onActivityResult work here.
	 */
	private void PerformRating(){
		Intent intent = new Intent(vContext, AppActivity.class);		
		startActivity(intent);
		
		overridePendingTransition(R.anim.in1, R.anim.out1);
	}
	
	private void PerformSetting()
	{
		Intent intent = new Intent(vContext, SettingActivity.class);		
		// This request code is read back in onActivityResult to refresh the game type.
		startActivityForResult(intent, ConstantDefinition.SETTING_EXCHANGE_REQUEST);
		
		overridePendingTransition(R.anim.in1, R.anim.out1);
	}
	
	private void PerformGetGift() {
		 Intent intent = new Intent(vContext, GiftActivity.class);
	     intent.setAction(ConstantDefinition.INTENT_PARAS_ACTION_ALL);
	     // This request code is read back in onActivityResult to refresh the score.
	     startActivityForResult(intent, ConstantDefinition.GIFT_LIVE_EXCHANGE_REQUEST);
 
	     // Uses the in/out transition pair, while the settings and rating screens use in1/out1.
	     overridePendingTransition(R.anim.in, R.anim.out);
	}

	/**
	 * Only requestCode is checked; whatever resultCode or data the child returns, the score or the
	 * type is read again from storage.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//Gift activity
		if (requestCode == ConstantDefinition.GIFT_LIVE_EXCHANGE_REQUEST){
			ShowScore();
		}
		
		if (requestCode == ConstantDefinition.SETTING_EXCHANGE_REQUEST){
			ShowGameType();
		}
	}
	
	@Override
	protected void onPause() {
	    // The banner is paused before super.onPause and, in onResume, resumed after
	    // super.onResume.
	    if (mAdView != null) {
	      mAdView.pause();
	    }
	    super.onPause();
	}

	@Override
	protected void onResume() {
		isDestroy = false;
	    super.onResume();
	    if (mAdView != null) {
	      mAdView.resume();
	    }
	}

	@Override
	protected void onDestroy() {
	    // The player is stopped before it is released, and the block is skipped if onCreate never
	    // built it.
	    if(mpHandle_Click != null){
	    	mpHandle_Click.MediaPlayer_Stop();
	    	mpHandle_Click.MediaPlayer_Release();
	    }
	    
	    // Releases the click player and the banner with the activity, however it ends.
	    if (mAdView != null) {
	      mAdView.destroy();
	    }
	    swipeTimer.cancel();
	    super.onDestroy();
	    System.gc();
	}
	
	/**
	 * Level n from 0 to 5 lights stars 0 through n and sets vMistakes to n + 3, so level 2 lights
	 * three stars and stores 5. Any other value leaves the stars as they were and stores 0
	 * mistakes. The parameter shadows the field, so callers assign the field themselves, and
	 * localParameters must already be set.
	 */
	private void SetLeverforGame(int vLevel){
		
		int vMistakes = 0;
		
		switch(vLevel){
			case 0:
				vMistakes = 3;
				imgLevel0.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_visible)); 
				imgLevel1.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_invisible)); 
				imgLevel2.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_invisible)); 
				imgLevel3.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_invisible)); 
				imgLevel4.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_invisible)); 
				imgLevel5.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_invisible)); 
				break;
			case 1:
				vMistakes = 4;
				imgLevel0.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_visible)); 
				imgLevel1.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_visible)); 
				imgLevel2.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_invisible)); 
				imgLevel3.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_invisible)); 
				imgLevel4.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_invisible)); 
				imgLevel5.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_invisible)); 
				break;
			case 2:
				vMistakes = 5;
				imgLevel0.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_visible)); 
				imgLevel1.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_visible)); 
				imgLevel2.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_visible)); 
				imgLevel3.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_invisible)); 
				imgLevel4.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_invisible)); 
				imgLevel5.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_invisible)); 
				break;
			case 3:
				vMistakes = 6;
				imgLevel0.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_visible)); 
				imgLevel1.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_visible)); 
				imgLevel2.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_visible)); 
				imgLevel3.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_visible)); 
				imgLevel4.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_invisible)); 
				imgLevel5.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_invisible)); 
				break;
			case 4:
				vMistakes = 7;
				imgLevel0.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_visible)); 
				imgLevel1.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_visible)); 
				imgLevel2.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_visible)); 
				imgLevel3.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_visible)); 
				imgLevel4.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_visible)); 
				imgLevel5.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_invisible)); 
				break;
			case 5:
				vMistakes = 8;
				imgLevel0.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_visible)); 
				imgLevel1.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_visible)); 
				imgLevel2.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_visible)); 
				imgLevel3.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_visible)); 
				imgLevel4.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_visible)); 
				imgLevel5.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_main_sao_visible)); 
				break;
		}
		
		//Invalid hoi Vi can refresh lai man hinh.
		imgLevel0.invalidate();
		imgLevel1.invalidate();
		imgLevel2.invalidate();
		imgLevel3.invalidate();
		imgLevel4.invalidate();
		imgLevel5.invalidate();
		
		//Luu vLevel hien tai
		localParameters.SaveGameLevel(vLevel);
		// The same count is saved and copied into StaticVariables, so the stored value and the
		// grid's static value stay equal.
		localParameters.SaveMistakes(vMistakes);
		
		//Chuyen du lieu qua StaticVariabled trong gridview
		StaticVariables.vNumofItems = vMistakes;
	}
	
	/**
	 * Reads mode and type from storage on every call, which is how a return from the settings
	 * screen shows their current values. Mode 1 hides imgType0 even when the stored type is 1.
	 */
	private void ShowGameType(){
		if(localParameters == null)
			localParameters = new LocalParameters(vContext);
		    
		vGameMode = localParameters.GetGameMode();
        vGameType = localParameters.GetGameType();

        //HardGameMode
        if(vGameMode ==1){
        	imgType0.setVisibility(View.GONE);
        }else{
        	imgType0.setVisibility(View.VISIBLE);
        }
        
        drSelectedButton = this.getResources().getDrawable(R.drawable.layout_bg_imagebutton_selected);
        
        // The default label sits before cases 3 and 4, but Java still matches those by value, so
        // only values other than 1, 3 and 4, such as the usual 2, highlight imgType1.
        switch(vGameType){
			case 1:
				imgType0.setBackgroundDrawable(drSelectedButton);
		        imgType1.setBackgroundDrawable(null);
		        imgType2.setBackgroundDrawable(null);
		        imgType3.setBackgroundDrawable(null);
				break;
			default:
				imgType0.setBackgroundDrawable(null);
		        imgType1.setBackgroundDrawable(drSelectedButton);
		        imgType2.setBackgroundDrawable(null);
		        imgType3.setBackgroundDrawable(null);
				break;
			
			case 3:
				imgType0.setBackgroundDrawable(null);
		        imgType1.setBackgroundDrawable(null);
		        imgType2.setBackgroundDrawable(drSelectedButton);
		        imgType3.setBackgroundDrawable(null);
				break;
			
			case 4:
				imgType0.setBackgroundDrawable(null);
		        imgType1.setBackgroundDrawable(null);
		        imgType2.setBackgroundDrawable(null);
		        imgType3.setBackgroundDrawable(drSelectedButton);
				break;
		}
	}
	
	/**
	 * The stored score becomes a decimal string drawn into imgScore in opaque red and white;
	 * fsize_point is passed for both of the first two size arguments.
	 */
	private void ShowScore(){
		if(localParameters ==null)
			localParameters = new LocalParameters(vContext);
		
		//Lay score da luu
				
        String vScore = ""+ localParameters.GetUserScore();
        
        CustomTextContent customTextContent = new CustomTextContent(vContext);
        
        int vWidth = getResources().getDimensionPixelSize(R.dimen.fsize_point);
        int vHeight = getResources().getDimensionPixelSize(R.dimen.rect_height);
        int vBound = getResources().getDimensionPixelSize(R.dimen.rect_bound);
        customTextContent.MakeScoreRectBound(imgScore, vScore, vWidth, vWidth, vHeight, vBound, 0xFFFF0000,Color.WHITE);
	}
	
	/**
	 * Writes 0 and redraws right away, so the score badge matches storage at once.
	 */
	private void ResetScore() {
		if(localParameters ==null)localParameters = new LocalParameters(vContext);
		
		localParameters.SaveUserScore(0);
		ShowScore();
	}

	/**
	 * Only a move to level 0 asks first, because confirming it also resets the score to 0; any
	 * other level is applied and saved directly. vNewLevel must be set before this call.
	 */
	public void OpenDialog_LevelConfirm()
    {
		
        if(vNewLevel == 0)
        {
	        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(vContext);
	        // Setting Dialog Message
	        alertDialogBuilder.setMessage(getString(R.string.app_diaglog_message_level_confirm));
	         
	        // Setting Positive "Yes" Button
	        alertDialogBuilder.setPositiveButton(getString(R.string.app_diaglog_btnyes), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface arg0, int arg1) {
	            	
	            	mpHandle_Click.MediaPlayer_Start(vSound);
	            	
	            	if(vNewLevel == 0)
	            	{
	            		//Reset score 
	            		ResetScore();
	            	}
	            	
	            	// The field is assigned first; SetLeverforGame then saves the level and its
	            	// mistake count.
	            	vLevel = vNewLevel;
	            	SetLeverforGame(vLevel);
	            }
	        });
	         
	        // Setting Neagtive "NO" Button
	        alertDialogBuilder.setNegativeButton(getString(R.string.app_diaglog_btnno), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	
	            	mpHandle_Click.MediaPlayer_Start(vSound);
	                dialog.cancel();
	            }
	        });
	         
	        // Showing Alert Message
	        AlertDialog alertDialog = alertDialogBuilder.create();
	        alertDialog.show();
	        // Takes effect even after show: Back and taps outside no longer close the dialog, so
	        // one of its buttons must be chosen.
	        alertDialog.setCancelable(false);
        }else{
        	vLevel = vNewLevel;
        	SetLeverforGame(vLevel);
        }
    }
	
	//Hien thong bao co muon thoat ra khong
	public void OpenDialog_QuitConfirm()
    {
        int vFailures = 0;
                
        // With a stored failure count of 2 or more, the interstitial shows and the count is saved
        // as 0 before the dialog appears, so choosing Continue still uses it up; a count of 3, for
        // example, shows the ad and saves 0.
        if (localParameters.GetFailures() >= 2){
			//Quang cao truoc khi ket thuc.
	    	if (mngInterAds !=null){
	    		if (mngInterAds != null)
	    		{
	    			mngInterAds.ShowInterstitial();
	    		}
	    	}
			
			vFailures = 0;
			localParameters.SaveFailures(vFailures);
			
        }
    		
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(vContext);
        // Setting Dialog Message
        alertDialogBuilder.setMessage(getString(R.string.app_diaglog_message_quit_confirm));
         
        // Setting Positive "Yes" Button
        alertDialogBuilder.setPositiveButton(getString(R.string.app_diaglog_btnquit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            	mpHandle_Click.MediaPlayer_Start(vSound);
            	
            	// Marks this as a user-chosen exit. onResume clears the flag.
            	isDestroy = true;
            	
    			//Free cache va boxnho
    			// xoa cache
            	DeviceInfo devInfo = new DeviceInfo(vContext);
    			// The cache is cleared and memory freed before the activity finishes and the
    			// process is ended.
    			devInfo.deleteCache(vContext);
    			devInfo.freeMemory(vContext);
            	
				MainActivity.this.finish();
				// killProcess ends the whole app process right after finish, rather than leaving
				// that to the system.
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(1);
				System.gc();
	       }
        });
         
        // Setting Neagtive "NO" Button
        alertDialogBuilder.setNegativeButton(getString(R.string.app_diaglog_btncontinue), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// Continue closes only the dialog and leaves the screen as it was.
            	mpHandle_Click.MediaPlayer_Start(vSound);
                dialog.cancel();
            }
        });
         
        // Showing Alert Message
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        alertDialog.setCancelable(false);
    }
}
