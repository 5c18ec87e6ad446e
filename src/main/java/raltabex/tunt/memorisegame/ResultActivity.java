/*
 * Shows the end-of-round result screen. On creation it binds the views and reads the round outcome
 * from the launching intent's "Result" extra. It then plays a success or failure sound, applies
 * any pending level-up, saves the level with its mistake count, starts the score display and
 * starts a pulse animation on the first ring. From there the player can open the gift screen (its
 * return refreshes score and turns), replay with a random image group in the saved game mode, go
 * back to the main screen, or quit the app after a confirm dialog. Saved settings go through
 * LocalParameters, and the banner view follows the activity's pause, resume and destroy.
 */
package raltabex.tunt.memorisegame;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import raltabex.tunt.CustomGridView.StaticVariables;
import raltabex.tunt.CustomImageView.CustomeImageView;
import raltabex.tunt.Models.GameViewData;
import raltabex.tunt.ads.ManageBannerAds;
import raltabex.tunt.ads.ManageInterstitialAds;
import raltabex.tunt.data.ConstantDefinition;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.deviceinfo.DeviceInfo;
import raltabex.tunt.image.ManagementImage;
import raltabex.tunt.mediaplayer.MediaPlayerHandle;

import com.google.android.gms.ads.AdView;
import com.sefford.circularprogressdrawable.CircularProgressDrawable;

import java.util.Random;

/**
 * Registered as both the touch and the click listener for its buttons. The touch handler only
 * plays a scale pulse and lets the event pass on, so the click handler still runs the action.
 */
public class ResultActivity extends Activity implements View.OnTouchListener,
		View.OnClickListener {
	/**
	 * The activity itself, passed wherever a Context is needed.
	 */
	Context vContext = this;
	ImageView imgNum0, imgNum1, imgNum2, imgNum3, imgNum4, imgNum5;
	ImageView imgLevel0, imgLevel1, imgLevel2, imgLevel3, imgLevel4, imgLevel5;
	ImageView imgLevelup, btnGift, btnExit, btnReplay;
	CustomeImageView imgCircularProgress, imgCircularProgress1,
			imgCircularProgress2;
	/**
	 * Only drawable is animated and clickable; drawable1 and drawable2 are static filled circles.
	 */
	CircularProgressDrawable drawable;
	CircularProgressDrawable drawable1;
	CircularProgressDrawable drawable2;
	/**
	 * Holds the pulse sequence so that a new start can cancel the running one first.
	 */
	Animator currentAnimation;
	TextView tvBestScore, tvTurn;
	/**
	 * Set to true by quit and replay before they finish the screen, and reset to false in
	 * onResume.
	 */
	boolean isDestroy = false;
	Animation anmGift, anmReplay;
	AdView mAdView;
	ManageBannerAds mngBannerAds;
	/**
	 * Stays null if ad setup throws, so each use is null-checked.
	 */
	ManageInterstitialAds mngInterAds;
	LocalParameters localParameters;
	/**
	 * Only one of the two result players is created per visit, chosen by the outcome; the other
	 * stays null.
	 */
	MediaPlayerHandle mpHandle_Click, mpHandle_Res_Comp, mpHandle_Res_Fail;
	/**
	 * Starts true but is replaced by the saved sound setting in InitialData; every player start
	 * receives it.
	 */
	boolean vSound = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		// Controls must be bound before InitialData writes text and star images into them, and the
		// ring drawable must exist before AppyAnimation animates it.
		HideActionBar();
		MappingControls();
		InitialData();
		InitialAds();
		AppyAnimation();
	}

	private void HideActionBar() {
		ActionBar actionBar;
		actionBar = getActionBar();
		// getActionBar returns null when the window has no action bar, so hide is only called when
		// one exists.
		if (actionBar == null) {

		} else {
			actionBar.hide();
		}
	}

	private void MappingControls() {
		SetBackground();
		tvBestScore = findViewById(R.id.tvBestScore_ract);
		tvTurn = findViewById(R.id.tvTurn_ract11);
		imgCircularProgress = findViewById(R.id.iv_drawable);
		imgCircularProgress1 = findViewById(R.id.iv_drawable1);
		imgCircularProgress2 = findViewById(R.id.iv_drawable2);
		imgNum0 = findViewById(R.id.imgNumber0_ract);
		imgNum1 = findViewById(R.id.imgNumber1_ract);
		imgNum2 = findViewById(R.id.imgNumber2_ract);
		imgNum3 = findViewById(R.id.imgNumber3_ract);
		imgNum4 = findViewById(R.id.imgNumber4_ract);
		imgNum5 = findViewById(R.id.imgNumber5_ract);
		imgLevel0 = findViewById(R.id.imgLevel0_ract);
		imgLevel1 = findViewById(R.id.imgLevel1_ract);
		imgLevel2 = findViewById(R.id.imgLevel2_ract);
		imgLevel3 = findViewById(R.id.imgLevel3_ract);
		imgLevel4 = findViewById(R.id.imgLevel4_ract);
		imgLevel5 = findViewById(R.id.imgLevel5_ract);
		imgLevelup = findViewById(R.id.imgLevelup_ract);
		btnGift = findViewById(R.id.btnGift_ract);
		btnExit = findViewById(R.id.btnExit_ract);
		btnReplay = findViewById(R.id.btnReplay_ract);
		// Event Handle
		btnGift.setOnClickListener(this);
		btnGift.setOnTouchListener(this);
		btnExit.setOnClickListener(this);
		btnExit.setOnTouchListener(this);
		btnReplay.setOnClickListener(this);
		btnReplay.setOnTouchListener(this);

		// Outline and ring are transparent, so only the filled center shows; its circleScale is
		// the property the pulse animation changes.
		drawable = new CircularProgressDrawable.Builder()
				.setRingWidth(
						getResources().getDimensionPixelSize(
								R.dimen.drawable_ring_size))
				.setOutlineColor(getResources().getColor(R.color.transparent))
				.setRingColor(getResources().getColor(R.color.transparent))
				.setCenterColor(getResources().getColor(R.color.vang)).create();
		imgCircularProgress.setImageDrawable(drawable);
		// Only this first circle is clickable; tapping it replays the pulse.
		imgCircularProgress.setOnClickListener(this);

		drawable1 = new CircularProgressDrawable.Builder()
				.setRingWidth(
						getResources().getDimensionPixelSize(
								R.dimen.drawable_ring_size))
				.setOutlineColor(getResources().getColor(R.color.transparent))
				.setRingColor(getResources().getColor(R.color.transparent))
				.setCenterColor(getResources().getColor(R.color.gold)).create();
		imgCircularProgress1.setImageDrawable(drawable1);

		drawable2 = new CircularProgressDrawable.Builder()
				.setRingWidth(
						getResources().getDimensionPixelSize(
								R.dimen.drawable_ring_size))
				.setOutlineColor(getResources().getColor(R.color.transparent))
				.setRingColor(getResources().getColor(R.color.transparent))
				.setCenterColor(getResources().getColor(R.color.gold)).create();
		imgCircularProgress2.setImageDrawable(drawable2);
	}

	private void SetBackground() {
		RelativeLayout layer_bg = findViewById(R.id.layerbg_ract);
		FrameLayout layer1 = findViewById(R.id.frmlayer1_ract);

		ManagementImage mnImage = new ManagementImage(vContext);
		mnImage.SetViewBackground(layer_bg, 0);
		mnImage.SetViewBackground(layer1, 3);
	}

	private void InitialAds() {
		int vBannerAdId = R.id.adView;

		try {
			// Mapping admob ads
			mngBannerAds = new ManageBannerAds(vContext, vBannerAdId);
			mAdView = mngBannerAds.GetAdView();

			String vInterAdUnitId = getResources().getString(
					R.string.ad_unit_interstitial_id);

			mngInterAds = new ManageInterstitialAds(vContext, vInterAdUnitId);
			if (mngInterAds != null)
				mngInterAds.StartGame();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void InitialData() {
		// Load saved parameters
		localParameters = new LocalParameters(vContext);

		// Get game result for show result
		 int vResult = getIntent().getExtras().getInt("Result", 0);
		 vSound = localParameters.GetSound();
		 
		 mpHandle_Click = new MediaPlayerHandle(vContext, R.raw.click);
		
		 if (vResult < 0) {
		 mpHandle_Res_Fail = new MediaPlayerHandle(vContext, R.raw.game_fail);
		 mpHandle_Res_Fail.MediaPlayer_Start(vSound);
		 } else {
		 mpHandle_Res_Comp = new MediaPlayerHandle(vContext,
		 R.raw.result_complete);
		 mpHandle_Res_Comp.MediaPlayer_Start(vSound);
		 }
		 
		
		int vLevelup = localParameters.GetGameLevelUp();
		int vLevel = localParameters.GetGameLevel();
		// Five level-ups advance the level by one, up to the top level 5, and reset the counter to 0.
		// The level itself is persisted later by SetLeverforGame, so the increment must happen before
		// that call. For example, level 2 with counter 5 is saved as level 3 with counter 0.
		if (vLevelup == ConstantDefinition.GAME_LEVEPUP_CONDITION && vLevel < 5) {
			vLevel++;
			vLevelup = 0;
			localParameters.SaveGameLevelUp(vLevelup);
			// imgLevelup is shown only on the visit where the level rises; every other visit hides
			// it.
			imgLevelup.setVisibility(View.VISIBLE);
		} else
			imgLevelup.setVisibility(View.GONE);
		// vLevel here is the possibly raised level, so the stars, the saved level and the mistake
		// count all reflect the new value.
		SetLeverforGame(vLevel);
		ProcessScore();
		// Concatenating with an empty string turns the saved ints into display text.
		tvBestScore.setText("" + localParameters.GetBestScore());
		tvTurn.setText("" + localParameters.GetTurns());
	}

	// Set Animation for Gift Button and Replay Button
	private void AppyAnimation() {
		// The gift button uses a view Animation, while the ring uses an Animator because it
		// changes a property of the drawable rather than of a view.
		anmGift = AnimationUtils.loadAnimation(vContext,
				R.anim.item_gift_scale_alpha);
		anmReplay = AnimationUtils.loadAnimation(vContext,
				R.anim.result_replay_rotate);
		btnGift.startAnimation(anmGift);
		// A running pulse is cancelled before a new one is built and started, so two sequences
		// never drive circleScale at once.
		if (currentAnimation != null) {
			currentAnimation.cancel();
		}
		currentAnimation = preparePulseAnimation();
		currentAnimation.start();
	}

	private Animator preparePulseAnimation() {
		AnimatorSet animation = new AnimatorSet();

		// CycleInterpolator(2) maps time to a sine over two full cycles. Each bounce therefore
		// swings from its start value to its end value and the same distance past the start on the
		// other side, twice, and ends back at the start. The first bounce goes from the current
		// scale toward 0.88.
		Animator firstBounce = ObjectAnimator.ofFloat(drawable, "circleScale",
				drawable.getCircleScale(), 0.88f);
		firstBounce.setDuration(300);
		firstBounce.setInterpolator(new CycleInterpolator(2));

		// The scale jumps to 0.75 here and swings between 0.67 and 0.83; the third bounce swings
		// between 0.70 and 0.80, so the pulse dies down. Played one after another, the three take
		// 900 ms.
		Animator secondBounce = ObjectAnimator.ofFloat(drawable, "circleScale",
				0.75f, 0.83f);
		secondBounce.setDuration(300);
		secondBounce.setInterpolator(new CycleInterpolator(2));

		Animator thirdBounce = ObjectAnimator.ofFloat(drawable, "circleScale",
				0.75f, 0.8f);
		thirdBounce.setDuration(300);
		thirdBounce.setInterpolator(new CycleInterpolator(2));

		animation.playSequentially(firstBounce, secondBounce, thirdBounce);
		return animation;
	}

	@Override
	public void onBackPressed() {
		mpHandle_Click.MediaPlayer_Start(vSound);
		// go to Mainactivity
		Intent intent = new Intent(vContext, MainActivity.class);
		startActivity(intent);

		int vFailures = localParameters.GetFailures();
		Random random = new Random();
		// The threshold is random from 1 to 4. With 2 saved failures an ad shows when the draw is
		// 1 or 2, half the time; with 4 or more it always shows, and with 0 it never does. Showing
		// it resets the count to 0.
		int vValueRandom = random.nextInt(4) + 1;
		if (vFailures >= vValueRandom) {
			if (mngInterAds != null)
				mngInterAds.ShowInterstitial();
			vFailures = 0;
			localParameters.SaveFailures(vFailures);
		}
		// Close ResultActivity
		finish();
		// The custom enter and exit animations replace the default transition; the call has to
		// follow finish or startActivity to take effect.
		overridePendingTransition(R.anim.in, R.anim.out);
	}

	/** Called when returning to the activity */
	@Override
	protected void onResume() {
		// Coming back to the screen clears the flag that quit and replay set.
		isDestroy = false;
		super.onResume();
		// mAdView is null if ad setup failed.
		if (mAdView != null)
			mAdView.resume();
	}

	/** Called before the activity is destroyed */
	@Override
	protected void onDestroy() {
		// The sound players are stopped and released however the screen ends: quit, replay, back
		// or the system.
		if (mpHandle_Click != null) {
			mpHandle_Click.MediaPlayer_Stop();
			mpHandle_Click.MediaPlayer_Release();
		}
		if (mpHandle_Res_Comp != null) {
			mpHandle_Res_Comp.MediaPlayer_Stop();
			mpHandle_Res_Comp.MediaPlayer_Release();
		}
		if (mpHandle_Res_Fail != null) {
			mpHandle_Res_Fail.MediaPlayer_Stop();
			mpHandle_Res_Fail.MediaPlayer_Release();
		}
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
		System.gc();
	}

	/** Called when leaving the activity */
	@Override
	protected void onPause() {
		// The banner is paused here and resumed in onResume, so it stays paused while the screen
		// is not in front.
		if (mAdView != null)
			mAdView.pause();
		super.onPause();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		// isProcess starts false on every call, so the toggles below always set it true. The pulse
		// therefore plays for gift and exit presses only, not for replay.
		boolean isProcess = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (id) {
			case R.id.btnGift_ract:
				if (!isProcess)
					isProcess = true;
				else
					isProcess = false;
				break;
			case R.id.btnExit_ract:
				if (!isProcess)
					isProcess = true;
				else
					isProcess = false;
				break;
			}
			if (isProcess) {
				// Scale X and Y each go from 1 to 1.2 and back to 1 over 100 ms, running side by
				// side.
				ObjectAnimator animator = ObjectAnimator.ofFloat(v, "scaleX",
						1f, 1.2f, 1f);
				animator.setDuration(100);
				animator.start();

				ObjectAnimator animators = ObjectAnimator.ofFloat(v, "scaleY",
						1f, 1.2f, 1f);
				animators.setDuration(100);
				animators.start();
			}
		}
		// Returning false leaves the event unconsumed, so the click listener still fires.
		return false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btnGift_ract:
			mpHandle_Click.MediaPlayer_Start(vSound);
			PerformGetGift();
			break;
		case R.id.btnExit_ract:
			mpHandle_Click.MediaPlayer_Start(vSound);
			OpenDialog_QuitConfirm();
			break;
		case R.id.iv_drawable:
			mpHandle_Click.MediaPlayer_Start(vSound);
			// The shared pulse sequence is cancelled and restarted from its beginning on each tap.
			if (currentAnimation != null) {
				currentAnimation.cancel();
			}
			currentAnimation.start();
			break;
		case R.id.btnReplay_ract:
			mpHandle_Click.MediaPlayer_Start(vSound);
			PerpormReplayGame();
			break;
		}
	}

	public void OpenDialog_QuitConfirm() {
		// Show interstitial ad
		if (mngInterAds != null)
			mngInterAds.ShowInterstitial();

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				vContext);
		// set dialog message
		alertDialogBuilder.setMessage("Are you sure to quit?");
		alertDialogBuilder.setPositiveButton("Quit",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mpHandle_Click.MediaPlayer_Start(vSound);
						// Finished this activity
						isDestroy = true;
						DeviceInfo devInfo = new DeviceInfo(vContext);
						// Delete Cache
						devInfo.deleteCache(vContext);
						// Free Memory
						devInfo.freeMemory(vContext);

						isDestroy = true;

						finish();
						// Killing its own process ends the whole app, not only this screen.
						android.os.Process.killProcess(android.os.Process
								.myPid());
						System.exit(1);
						System.gc();
					}
				});
		alertDialogBuilder.setNegativeButton("Continue",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mpHandle_Click.MediaPlayer_Start(vSound);
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		// setCancelable(false) stops back presses and outside taps from closing the dialog, so it
		// closes only through Quit or Continue.
		alertDialog.setCancelable(false);
	}

	// Open the gift screen
	private void PerformGetGift() {
		Intent intent = new Intent(vContext, GiftActivity.class);
		// GiftActivity receives this action string on its intent.
		intent.setAction("GetGift_All_Action");
		// This request code is the one matched in onActivityResult.
		startActivityForResult(intent, ConstantDefinition.GIFT_LIVE_EXCHANGE_REQUEST);
		overridePendingTransition(R.anim.in, R.anim.out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code is checked, not resultCode, so score and turns refresh however the
		// gift screen closed, including a cancel.
		if (requestCode == ConstantDefinition.GIFT_LIVE_EXCHANGE_REQUEST) {
			ProcessScore();
			tvTurn.setText("" + localParameters.GetTurns());
		}
	}

	// Replay game
	private void PerpormReplayGame() {
		// Load saved parameters
		LocalParameters localParameters = new LocalParameters(vContext);
		// Variable
		int vGameMode;
		// Get Game Level
		int vLevel = localParameters.GetGameLevel();
		// Get Game Type
		int vGameType = localParameters.GetGameType();

		// Generate data for game view dimension
		GameViewData gameViewData = new GameViewData(vLevel, vGameType);

		// Random Image Type
		Random random = new Random();
		int vContentSize = ConstantDefinition.URL_IMGITEMGROUP.length;
		// nextInt(length) gives an index from 0 to length minus 1; with 4 groups, for example, it
		// picks 0 to 3.
		gameViewData.vImageType = random.nextInt(vContentSize);

		// Get Game Mode
		vGameMode = localParameters.GetGameMode();
		// Start new Activity to init and show data game
		if (vGameMode == 1) {
			Intent intent = new Intent(vContext, Game1Activity.class);
			// Package data of GameViewData(Game object) to send new activity
			intent.putExtra("Row", gameViewData.vRow);
			intent.putExtra("Col", gameViewData.vCol);
			intent.putExtra("ImageType", gameViewData.vImageType);
			intent.putExtra("Duration", gameViewData.vDuration);

			vContext.startActivity(intent);
		} else {
			Intent intent = new Intent(vContext, Game2Activity.class);
			// Package data of GameViewData(Game object) to send new activity
			intent.putExtra("Row", gameViewData.vRow);
			intent.putExtra("Col", gameViewData.vCol);
			intent.putExtra("ImageType", gameViewData.vImageType);
			intent.putExtra("Duration", gameViewData.vDuration);

			vContext.startActivity(intent);
		}
		// Close ResultActivity
		isDestroy = true;
		// The game screen is started before this one finishes, so the player moves straight into
		// the new round.
		finish();
		overridePendingTransition(R.anim.in, R.anim.out);
	}

	// Score process
	private void ProcessScore() {
		try {
			// UserGradeUpdate receives the six digit images and the three buttons. Any exception
			// while creating or starting it is ignored, leaving the score images as they were.
			UserGradeUpdate imgUpdate = new UserGradeUpdate(vContext,
					imgNum0, imgNum1, imgNum2, imgNum3, imgNum4, imgNum5,
					btnExit, btnReplay, btnGift);
			imgUpdate.execute();
		} catch (Exception ex) {

		}
	}

	// Load images for Level of Game
	private void SetLeverforGame(int vLevel) {
		// The mistake count is the level plus three, so levels 0 to 5 give 3 to 8.
		int vMistakes = 0;
		// Each case lights the stars from 0 up to the level and dims the rest; level 2, for
		// example, lights three stars. A level outside 0 to 5 matches no case: the stars keep
		// their current images and a mistake count of 0 is saved.
		switch (vLevel) {
		case 0:
			vMistakes = 3;
			imgLevel0.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_visible));
			imgLevel1.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_invisible));
			imgLevel2.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_invisible));
			imgLevel3.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_invisible));
			imgLevel4.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_invisible));
			imgLevel5.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_invisible));
			break;
		case 1:
			vMistakes = 4;
			imgLevel0.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_visible));
			imgLevel1.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_visible));
			imgLevel2.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_invisible));
			imgLevel3.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_invisible));
			imgLevel4.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_invisible));
			imgLevel5.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_invisible));
			break;
		case 2:
			vMistakes = 5;
			imgLevel0.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_visible));
			imgLevel1.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_visible));
			imgLevel2.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_visible));
			imgLevel3.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_invisible));
			imgLevel4.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_invisible));
			imgLevel5.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_invisible));
			break;
		case 3:
			vMistakes = 6;
			imgLevel0.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_visible));
			imgLevel1.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_visible));
			imgLevel2.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_visible));
			imgLevel3.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_visible));
			imgLevel4.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_invisible));
			imgLevel5.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_invisible));
			break;
		case 4:
			vMistakes = 7;
			imgLevel0.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_visible));
			imgLevel1.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_visible));
			imgLevel2.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_visible));
			imgLevel3.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_visible));
			imgLevel4.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_visible));
			imgLevel5.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_invisible));
			break;
		case 5:
			vMistakes = 8;
			imgLevel0.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_visible));
			imgLevel1.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_visible));
			imgLevel2.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_visible));
			imgLevel3.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_visible));
			imgLevel4.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_visible));
			imgLevel5.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_main_sao_visible));
			break;
		}
		imgLevel0.invalidate();
		imgLevel1.invalidate();
		imgLevel2.invalidate();
		imgLevel3.invalidate();
		imgLevel4.invalidate();
		imgLevel5.invalidate();

		// The level and its mistake count are saved together, and the count is also copied into
		// the shared static vNumofItems.
		localParameters.SaveGameLevel(vLevel);
		localParameters.SaveMistakes(vMistakes);
		StaticVariables.vNumofItems = vMistakes;
	}
	
}
