/*
 * Runs one memorise round on a grid of cards. onCreate wires the views and starts the ads, then
 * reads the stored score, mistakes, turns and game type from LocalParameters. It reads the grid
 * size, image set and duration from the launching Intent, builds a shuffled card list, and hands
 * that list with the status views to CardItemAdapter2. A CountDownTimer then gives the player the
 * memorising period, shows the last seconds in imgNumstart, and on finish tells the adapter to
 * start play. Lifecycle callbacks pause, restart and tear down the timer, banner and sound
 * players, and the reminder button trades score for turns through GiftActivity.
 */
package raltabex.tunt.memorisegame;

import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import raltabex.tunt.CustomGridView.CoolDragAndDropGridView;
import raltabex.tunt.CustomTextDrawable.CustomTextContent;
import raltabex.tunt.Models.CardItem;
import raltabex.tunt.Models.ImageChecking;
import raltabex.tunt.Models.ImagesContent;
import raltabex.tunt.ads.ManageBannerAds;
import raltabex.tunt.ads.ManageInterstitialAds;
import raltabex.tunt.data.ConstantDefinition;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.image.ManagementImage;
import raltabex.tunt.mediaplayer.MediaPlayerHandle;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class Game2Activity extends Activity implements CoolDragAndDropGridView.DragAndDropListener, View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnTouchListener {
	Context vContext = this;
	/**
	 * Grid size is -1 until InitialData reads it from the Intent extras or the resource defaults;
	 * LoadImage and the card-building loop both depend on it.
	 */
	int vROW_COUNT = -1;
	int vCOL_COUNT = -1;
	
	CoolDragAndDropGridView mCoolDragAndDropGridView = null;
	CardItemAdapter2 mCardItemAdapter2 = null;
	TextView tvPlus = null;
	List<CardItem> mItems = null;
	ImageView imgArrow = null;
	ImageView btnMusic = null;

	Animation anmArrow = null;
	ImageView imgNumstart = null;

	private int vCurImage = 0;
	CountDownTimer mCountDownTimer = null;
	/**
	 * Seconds label for the final countdown: InitTimer sets it to 3, and each tick under four
	 * seconds shows it and then decrements it.
	 */
	int index_alarm = 0;
	int vImageType = 0;
	int vDuration = 0;
	int vTurns = 0;
	ArrayList<ImageChecking> mImageList = null;

	LocalParameters localParameters = null;
	boolean vSound = true;

	/**
	 * Number of identical cards built from each image, read from LocalParameters in InitialData;
	 * ShowGameType also uses it to pick the badge.
	 */
	int vGameType = 2;
	float density = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mItems = new LinkedList<CardItem>();
		setContentView(R.layout.activity_game2);
		// Remove ActionBar
		HideActionBar();
		// Views must be mapped before InitialData, which writes to tvPlus, gProgress,
		// imgNumofTurns and btnMusic and passes them to the adapter.
		MappingControls();
		// Ads are set up before the data so that mngInterAds exists when the adapter is built.
		InitialAds();
		InitialData();
		// vDuration is only known after InitialData reads the extras, so the timer is started
		// after it.
		InitTimer(vDuration);
		AppyAnimation();
	}

	private void MappingControls() {
		tvPlus = findViewById(R.id.tvboard_plus_gact2);
		SetBackground();
		mCoolDragAndDropGridView = findViewById(R.id.coolDragAndDropGridView_gact2);
		imgArrow = findViewById(R.id.imgboard_arrow_gact2);
		imgNumstart = findViewById(R.id.imgNumstart_gact2);
		imgNumofTurns = findViewById(R.id.imgNumofTurns_gact2);
		gProgress = findViewById(R.id.gProgress_gact2);
		imgReminder = findViewById(R.id.imgReminder_gact2);
		imgGameType = findViewById(R.id.imgGameType_gact2);
		imgChecking = findViewById(R.id.imgChecking_gact2);
		
		btnMusic = findViewById(R.id.btnMusic_gact2);
		btnMusic.setOnClickListener(this);
		btnMusic.setOnTouchListener(this);
		imgReminder.setOnClickListener(this);
	}

	/**
	 * Applies ManagementImage backgrounds by index to the root layout, the first frame and the
	 * score view. tvPlus is looked up here if still null, so the method also works before
	 * MappingControls assigns it.
	 */
	private void SetBackground() {
		RelativeLayout layer_bg = findViewById(R.id.layerbg_gact2);
		FrameLayout layer1 = findViewById(R.id.frmlayer1_gact2);
		if (tvPlus == null) tvPlus = findViewById(R.id.tvboard_plus_gact2);
		ManagementImage mnImage = new ManagementImage(vContext);
		// Background
		mnImage.SetViewBackground(layer_bg, 0);
		mnImage.SetViewBackground(layer1, 3);
		mnImage.SetViewBackground(tvPlus, 5);
	}

	private void AppyAnimation() {
		anmArrow = AnimationUtils.loadAnimation(vContext,
				R.anim.game_scale_alpha);
		imgArrow.startAnimation(anmArrow);
	}

	/*
	 * Fullscreen with no ActionBar
	 */
	private void HideActionBar() {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
	}
	
	ManageBannerAds mngBannerAds = null;
	AdView mAdView = null;
	ManageInterstitialAds mngInterAds = null;
	ImageView imgReminder = null;
	ImageView imgGameType = null;
	ImageView imgChecking = null;
	
	GameProgress gProgress = null;
	private void InitialAds()
	{
		int vBannerAdId = R.id.adView;
		// A failure while building the banner or interstitial helpers is printed and ignored,
		// leaving mAdView or mngInterAds null; onPause, onResume, onDestroy and onBackPressed
		// check them for null.
		try
		{
			mngBannerAds = new ManageBannerAds(vContext,vBannerAdId);
			mAdView = mngBannerAds.GetAdView();
			
			String vInterAdUnitId = getResources().getString(R.string.ad_unit_interstitial_id);
			mngInterAds = new ManageInterstitialAds(vContext,vInterAdUnitId);
			if (mngInterAds != null) mngInterAds.StartGame();
		}	
	catch(Exception ex) {ex.printStackTrace();}
	}
	
	ImageView imgNumofTurns = null;
	private void InitialData() {
		vRemainText = getString(R.string.app_remind_message_time_remain);
		
		if (localParameters == null) localParameters = new LocalParameters(vContext);
		vGameType = localParameters.GetGameType();
		ShowGameType();
		
		int vScore = localParameters.GetUserScore();
		
		tvPlus.setText("" + vScore);
		int vMistakes = localParameters.GetMistakes();
		// The stored mistake count decides how many progress icons stay visible.
		gProgress.SetProgress(vMistakes);
		ShowTurn();
		ShowReminder();
		// Get parent action
		Bundle extras = getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key, so the resource defaults below apply only
		// when a read throws, for example when getExtras returned null.
		try {
			// Get Row & Col custom to size of Grid View
			vROW_COUNT = extras.getInt(ConstantDefinition.INTENT_PARAS_ROW);
			vCOL_COUNT = extras.getInt(ConstantDefinition.INTENT_PARAS_COL);
			vImageType = extras.getInt(ConstantDefinition.INTENT_PARAS_IMAGETYPE);
			vDuration = extras.getInt(ConstantDefinition.INTENT_PARAS_DURATION);
		} catch (Exception e) {
			// No data to get
			vROW_COUNT = getResources().getInteger(R.integer.row_count);
			vCOL_COUNT = getResources().getInteger(R.integer.col_count);
			
			vImageType = 0;
			vDuration = ConstantDefinition.GAME_ROUND_DURATION_DEFAULT;
		}
		// LoadImage needs vROW_COUNT, vCOL_COUNT and vImageType, so it must run after the extras
		// are read.
		LoadImage();

		// Fills the grid row by row from the shuffled images list; with 3 columns, cell (1,2)
		// takes images[5]. The list must hold at least rows*cols entries.
		int j = 0;
		for (int x = 0; x < vROW_COUNT; x++) {
			for (int y = 0; y < vCOL_COUNT; y++) {
				ImagesContent mImagesContent = images.get(j++);
				// Save data
				mItems.add(new CardItem(mImagesContent, 1, x, y));
			}
		}
		
		vSound = localParameters.GetSound();
		btnMusic.setImageDrawable(getResources().getDrawable(vSound ? R.drawable.btn_main_music : R.drawable.btn_main_music0));
		mpHandle_Click = new MediaPlayerHandle(vContext, R.raw.click);
		mpHandle_Countdown = new MediaPlayerHandle(vContext, R.raw.select_correct);
		mpHandle_Start = new MediaPlayerHandle(vContext, R.raw.let_start);
		// Init adapter
		mCardItemAdapter2 = new CardItemAdapter2(this, mItems, tvPlus,imgArrow, imgNumofTurns,imgReminder,gProgress,imgChecking,mImageList,mngInterAds);
		mCoolDragAndDropGridView.setAdapter(mCardItemAdapter2);
		mCoolDragAndDropGridView.setOnItemClickListener(this);
	}
	
	/**
	 * Draws the stored turn count as a round badge, and hides the badge when the count is zero or
	 * negative.
	 */
	private void ShowTurn()
	{
		if (localParameters == null) localParameters = new LocalParameters(vContext);
		int vTurn = localParameters.GetTurns();
		if (vTurn >0){
			String vstrTurns = ""+localParameters.GetTurns();
			CustomTextContent customTextContent = new CustomTextContent(vContext);
			int vWidth = getResources().getDimensionPixelSize(R.dimen.fsize_point_small);
			customTextContent.MakeScoreRound(imgNumofTurns, vstrTurns, "", vWidth,0, Color.WHITE);
			imgNumofTurns.setVisibility(View.VISIBLE);
		}else
			imgNumofTurns.setVisibility(View.GONE);
	}
	
	/**
	 * Draws the out-of-time reminder text in a red rectangle on imgReminder; its visibility is
	 * left to other code, and onClick hides it.
	 */
	private void ShowReminder()
	{
		String vstrTurns = getString(R.string.app_remind_message_outoftime);
		CustomTextContent customTextContent = new CustomTextContent(vContext);
		int vWidth = getResources().getDimensionPixelSize(R.dimen.fsize_point);
		int vHeight = getResources().getDimensionPixelSize(R.dimen.rect_height);
		int vBound = getResources().getDimensionPixelSize(R.dimen.rect_bound);
		customTextContent.MakeScoreRectBound(imgReminder, vstrTurns, vWidth,vWidth,vHeight,vBound, Color.RED, Color.WHITE);
		
	}
	
	
	/**
	 * Maps game types 1 to 4 to their badge drawable and gives the badge the selected background.
	 */
	private void ShowGameType()
	{	int drwID = 0;
		switch (vGameType){
		case 1: drwID = R.drawable.mem_gametype1;break;
		case 2: drwID = R.drawable.mem_gametype2;break;
		case 3: drwID = R.drawable.mem_gametype3;break;
		case 4: drwID = R.drawable.mem_gametype4;break;
		}
		imgGameType.setImageDrawable(getResources().getDrawable(drwID));
		imgGameType.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_bg_imagebutton_selected));
		
	}

	ArrayList<ImagesContent> images = null;
	/**
	 * Builds the card list. Every image name of the chosen set is loaded and shuffled, then groups
	 * of vGameType identical cards are appended until rows*cols/vGameType groups exist, and the
	 * final list is shuffled again.
	 */
	private void LoadImage()
	{
		images = new ArrayList<ImagesContent>();
		
		ManagementImage mngImage = new ManagementImage(vContext);
		int size = vROW_COUNT * vCOL_COUNT;
		String[] vResImgList = null;
		
		// vImageType values 0 to 9 select one of the ten image name arrays.
		switch (vImageType) {
			case 0:
				vResImgList = ConstantDefinition.URL_IMGITEM1;break;
			case 1:
				vResImgList = ConstantDefinition.URL_IMGITEM2;break;
			case 2:
				vResImgList = ConstantDefinition.URL_IMGITEM3;break;
			case 3:
				vResImgList = ConstantDefinition.URL_IMGITEM4;break;
			case 4:
				vResImgList = ConstantDefinition.URL_IMGITEM5;break;
			case 5:
				vResImgList = ConstantDefinition.URL_IMGITEM6;break;
			case 6:
				vResImgList = ConstantDefinition.URL_IMGITEM7;break;
			case 7:
				vResImgList = ConstantDefinition.URL_IMGITEM8;break;
			case 8:
				vResImgList = ConstantDefinition.URL_IMGITEM9;break;
			case 9:
				vResImgList = ConstantDefinition.URL_IMGITEM10;break;
		}
		
		ImagesContent imagesContent =null;
		// Init image list
		mImageList = new ArrayList<ImageChecking>();
		ArrayList<ImagesContent> mResImageList = new ArrayList<ImagesContent>();
		for (int i = 0; i<vResImgList.length; i++)
		{
			Drawable mDrawable = mngImage.getDrawablebyName(vResImgList[i]);
			mResImageList.add(new ImagesContent(vContext,i,vResImgList[i],mDrawable));
		}
		
		// Shuffle mResImageList
		Collections.shuffle(mResImageList, new Random());
		int running = 0;
		int start = 0;
		int end = vGameType;
		// Example: a 4x4 grid with vGameType 2 gives size 16 and times 8, so eight images are each
		// copied twice into 16 cards.
		int times = size/vGameType;
		int numofResource = mResImageList.size();
		while (true)
		{
			// When more groups are needed than there are images, the modulo wraps back to the
			// start of the shuffled list and images repeat.
			imagesContent = mResImageList.get(running%numofResource);
			for  (int i = start;i<end;i++) 
			{

				// Each card gets its own ImagesContent, built from the source's id, name and
				// drawable.
				ImagesContent imgContent = new ImagesContent(vContext,imagesContent.ImageId,imagesContent.ImageName,imagesContent.mDrawable);
				images.add(imgContent);
			}
			start+=vGameType;
			end+=vGameType;
			// First use of a resource is registered, later uses are counted
			if (++running <= numofResource){
				mImageList.add(new ImageChecking(imagesContent));
			}else{
				// Matching is by image name, ignoring case. Example: with 6 images and 8 groups,
				// groups 7 and 8 reuse the first two shuffled images and raise their usetime.
				for (ImageChecking imgCheck : mImageList){
					if (imgCheck.imagesContent.ImageName.equalsIgnoreCase(imagesContent.ImageName)) {
						imgCheck.usetime++;
					}
				}
			}
			// The check comes after a group is added, so at least one group is always built.
			if (running>=times) break;
		}
		// Shuffle images
		Collections.shuffle(images, new Random());
	}
	
	/**
	 * Shows the memorise message, then counts pDuration milliseconds in one-second ticks. Any
	 * earlier timer is cancelled first, so only one runs at a time.
	 */
	private void InitTimer(long pDuration){
		density = this.getResources().getDisplayMetrics().density;
		ShowTimeReminder(getString(R.string.app_remind_message_memorise));
		imgNumstart.setVisibility(View.VISIBLE);
		index_alarm = 3;
		if (mCountDownTimer!=null) {
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}
		mCountDownTimer = new CountDownTimer(pDuration, 1000) {
			public void onTick(long millisUntilFinished) {
				// Example with 10000 ms: ticks near 9 to 5 seconds show nothing and 4 is skipped.
				// Then 3, 2 and 1 show 3s, 2s and 1s while index_alarm falls to 0.
				int second = (int) (millisUntilFinished/1000);
				if (second==4) return;
				if (second< 4) {
					ShowTimeReminder(vRemainText+" "+index_alarm+"s");
					index_alarm --;
				}
			 }

			 public void onFinish() {
				 index_alarm = 0;
				 // Finishing starts play: the start sound plays, the countdown label is hidden,
				 // and the adapter begins and redraws the cards.
				 mpHandle_Start.MediaPlayer_Start(vSound);
				 imgNumstart.setVisibility(View.GONE);
				 if (mCardItemAdapter2 != null) 
				 {
					 mCardItemAdapter2.StartGame();
					 mCardItemAdapter2.notifyDataSetChanged();
				 }
				 // Clearing the field makes onResume skip restarting a finished timer.
				 mCountDownTimer.cancel();
				 mCountDownTimer = null;
			 }
			};
			mCountDownTimer.start();
	}
	
	/**
	 * Renders vText into imgNumstart in the same red rectangle style that ShowReminder uses for
	 * imgReminder.
	 */
	private void ShowTimeReminder(String vText)
	{
		CustomTextContent customTextContent = new CustomTextContent(vContext);
		int vWidth = getResources().getDimensionPixelSize(R.dimen.fsize_point);
		int vHeight = getResources().getDimensionPixelSize(R.dimen.rect_height);
		int vBound = getResources().getDimensionPixelSize(R.dimen.rect_bound);
		customTextContent.MakeScoreRectBound(imgNumstart, vText, vWidth,vWidth-5,vHeight,vBound, Color.RED, Color.WHITE);
	}
	
	MediaPlayerHandle mpHandle_Click = null;
	MediaPlayerHandle mpHandle_Countdown = null;
	MediaPlayerHandle mpHandle_Start = null;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		// Only copies the stored sound setting into the adapter and plays the click; no card state
		// is changed here.
		mCardItemAdapter2.vSound = localParameters.GetSound();
		mpHandle_Click.MediaPlayer_Start(vSound);
	}
	String vRemainText = "";
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,	long id) {
		return false;
	}

	public boolean isDragAndDropEnabled(int position) {
		// We allow all position to be enabled to be dragged and dropped, but
		// this could depend on your
		// specific needs
		return true;
	}

	@Override
	public void onDropItem(int from, int to) {
		
	}

	@Override
	public void onDraggingItem(int pX, int pY) {
		
	}

	@Override
	public void onDragItem(int pPoint) {
		
	}

	@Override
	public void onBackPressed() {
		// Click
		mpHandle_Click.MediaPlayer_Start(vSound);
		Intent intent = new Intent(vContext, MainActivity.class);
		startActivity(intent);
		// Once five or more failures are stored, an interstitial is shown and the failure counter
		// is reset to 0.
		if (localParameters.GetFailures() >=5){
			if (mngInterAds != null) mngInterAds.ShowInterstitial();
			localParameters.SaveFailures(0);
		}
		// The custom transition is set right after finish, so the switch back to MainActivity is
		// animated.
		finish();
		// Add animation transition
		overridePendingTransition(R.anim.in, R.anim.out);
	}
	
	// when pause(): 
	@Override
	protected void onPause() {
		// stop timer
		if (mCountDownTimer!=null) mCountDownTimer.cancel();
		// The timer is cancelled but not cleared, which tells onResume that the memorise countdown
		// had not finished.
		if (mAdView != null) mAdView.pause();
		super.onPause();
	}
	
	// when resume:start timer
	@Override
	protected void onResume() {
		super.onResume();
		if (mAdView != null) mAdView.resume();
		// A paused countdown restarts from the full vDuration, not from where it stopped.
		if (mCountDownTimer!=null) InitTimer(vDuration);
	}
	
	@Override
	protected void onDestroy() {
		// Releases the adapter, the timer, the three sound players and the banner before
		// super.onDestroy.
		if (mCardItemAdapter2!=null){
			mCardItemAdapter2.onDetroy();
			mCardItemAdapter2 = null;
		}
		mCoolDragAndDropGridView.setAdapter(null);
		if (mCountDownTimer!=null) {
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}
		
		if (mpHandle_Click != null) {
			mpHandle_Click.MediaPlayer_Stop();
			mpHandle_Click.MediaPlayer_Release();
		}
		if (mpHandle_Countdown != null) {
			mpHandle_Countdown.MediaPlayer_Stop();
			mpHandle_Countdown.MediaPlayer_Release();
		}
		if (mpHandle_Start != null) {
			mpHandle_Start.MediaPlayer_Stop();
			mpHandle_Start.MediaPlayer_Release();
		}
		if (mAdView != null) mAdView.destroy();
		super.onDestroy();
		
		// clear Memory
		System.gc();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code used for GiftActivity in onClick. Turns and score are reread
		// from LocalParameters on return.
		if (requestCode == ConstantDefinition.GIFT_LIVE_EXCHANGE_REQUEST){
			ShowTurn();
			if (localParameters == null) localParameters = new LocalParameters(vContext);
			int vScore = localParameters.GetUserScore();
			tvPlus.setText("" + vScore);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id){
			case R.id.imgReminder_gact2:
				mpHandle_Click.MediaPlayer_Start(vSound);
				// An exchange needs a score strictly above GAME_LIVE_EXCHANGE_POINT; at or below
				// it, only a toast is shown.
				if (localParameters.GetUserScore() <= ConstantDefinition.GAME_LIVE_EXCHANGE_POINT){
					Toast.makeText(vContext, getString(R.string.Gift_notify_not_enough_grade), Toast.LENGTH_SHORT).show();
					break;
				}
				Intent intent = new Intent(vContext, GiftActivity.class);
				intent.setAction(ConstantDefinition.INTENT_PARAS_ACTION_EXCHANGE);
				startActivityForResult(intent, ConstantDefinition.GIFT_LIVE_EXCHANGE_REQUEST);
				// The reminder is hidden once the exchange screen opens; onActivityResult then
				// refreshes turns and score.
				imgReminder.setVisibility(View.GONE);
				break;
			case R.id.btnMusic_gact2:
				// The click plays under the old setting, so switching sound off still clicks once.
				mpHandle_Click.MediaPlayer_Start(vSound);
				vSound =!vSound;
				if (vSound) btnMusic.setImageDrawable(getResources().getDrawable(R.drawable.btn_main_music));else
					btnMusic.setImageDrawable(getResources().getDrawable(R.drawable.btn_main_music0));
				if (localParameters == null) localParameters = new LocalParameters(vContext);
				// The setting is persisted so that onItemClick and later screens read the new
				// value.
				localParameters.SaveSound(vSound);
				break;
		}
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// isProcess starts false on every call, so it becomes true only for the music and reminder
		// buttons. On press, those buttons scale up 20% and back over 100 ms. The method returns
		// false so the click listener still fires.
		boolean isProcess = false;
		int id = v.getId();
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			switch (id){
				case R.id.btnMusic_gact2:
					if (isProcess==false) isProcess = true; else isProcess = false;
					break;
				case R.id.imgReminder_gact2:
					if (isProcess==false) isProcess = true; else isProcess = false;
					break;
			}
			if (isProcess==false) return false;
			ObjectAnimator.ofFloat(v, "scaleX", 1,1.2F,1).setDuration(100).start();
			ObjectAnimator.ofFloat(v, "scaleY", 1,1.2F,1).setDuration(100).start();
		}
		return false;
	}
}
