/*
 * Lets the player turn stored score into extra turns and, in one launch mode, watch a rewarded
 * video for more turns. onCreate maps the views, reads turns, score, sound and the launch action
 * from LocalParameters, and then pulses the two gift images. A tap on the score image runs a
 * UserExchangeGift task: it moves points to turns one step at a time on a background thread,
 * redraws both counters on the UI thread, and saves both values when it finishes. Rewarded-video
 * callbacks add the paid amount to the stored turns and reload the next video once one is closed.
 */
package raltabex.tunt.memorisegame;

import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import raltabex.tunt.CustomTextDrawable.CustomTextContent;
import raltabex.tunt.data.ConstantDefinition;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.image.ManagementImage;
import raltabex.tunt.mediaplayer.MediaPlayerHandle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Shows the stored turns and score and lets the user trade 5 score points for 5 turns. When
 * started with the INTENT_PARAS_ACTION_ALL action, it also loads a rewarded video that pays out
 * extra turns.
 */
public class GiftActivity extends Activity implements View.OnClickListener, View.OnTouchListener, RewardedVideoAdListener {
    Context vContext = this;

    LocalParameters localParameters;
    CustomTextContent customTextContent;
    Animation anmGift;

    LinearLayout lnMain, lnRow1, lnRow2;
    ImageView imgTurn, img11Score, img21VideoAds;
    TextView tv_rewardad_note, tv_exchange_note, tv11, tv12;

    MediaPlayer mpClick;
    MediaPlayerHandle mpHandle_Click;
    UserExchangeGift userExchangeGift;

    boolean vSound = true;

    //Video ads
    private RewardedVideoAd mRewardedVideoAd;
    private static final int GAME_OVER_REWARD = 1;
    private String vAPP_ID, vAD_UNIT_ID;

    private static final long COUNTER_TIME = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);

        HideActionBar();
        MappingControls();

        InitialActivityData();
        AppyAnimation();
    }

    private void HideActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) actionBar.hide();
    }

    /**
     * Only the two gift images get the touch pulse; lnMain gets only a click listener, and a tap
     * on it closes the screen.
     */
    private void MappingControls() {
        SetBackground();

        lnMain = findViewById(R.id.lnMain_gfact);
        lnRow1 = findViewById(R.id.lnRow1_gfact);
        lnRow2 = findViewById(R.id.lnRow2_gfact);

        imgTurn = findViewById(R.id.imgTurn_gfact);
        img11Score = findViewById(R.id.img11_gfact);
        img21VideoAds = findViewById(R.id.img21_gfact);

        tv_rewardad_note = findViewById(R.id.tv_rewardad_note_gfact);
        tv_exchange_note = findViewById(R.id.tv_exchange_note_gfact);
        tv11 = findViewById(R.id.tv11_gfact);
        tv12 = findViewById(R.id.tv12_gfact);

        img11Score.setOnClickListener(this);
        img21VideoAds.setOnClickListener(this);

        img11Score.setOnTouchListener(this);
        img21VideoAds.setOnTouchListener(this);

        lnMain.setOnClickListener(this);
    }

    /**
     * Paints the screen background through ManagementImage using style index 4.
     */
    private void SetBackground() {
        LinearLayout lnBg = findViewById(R.id.lnBg_gfact);
        ManagementImage managementImage = new ManagementImage(vContext);
        managementImage.SetViewBackground(lnBg, 4);
    }

    private void AppyAnimation() {
        anmGift = AnimationUtils.loadAnimation(vContext, R.anim.item_gift_scale_alpha);
        img11Score.startAnimation(anmGift);
        img21VideoAds.startAnimation(anmGift);
    }

    /**
     * Must run after MappingControls, because it shows or hides rows and notes that were looked up
     * there.
     */
    private void InitialActivityData() {
        localParameters = new LocalParameters(vContext);
        int vUserTurn = localParameters.GetTurns();
        ShowTurns(vUserTurn);

        int vUserScore = localParameters.GetUserScore();
        // Below the exchange threshold the score row is hidden and the note shown instead, so no
        // exchange can be started from this screen.
        if (vUserScore < ConstantDefinition.GAME_LIVE_EXCHANGE_POINT) {
            lnRow1.setVisibility(View.GONE);

            tv_exchange_note.setVisibility(View.VISIBLE);
        } else {
            lnRow1.setVisibility(View.VISIBLE);
            ShowPoint(vUserScore);

            tv_exchange_note.setVisibility(View.GONE);
        }

        String action = getIntent().getAction();
        // Only this action creates the ad instance; otherwise mRewardedVideoAd stays null, which
        // is why the lifecycle methods check it before use.
        if (action.equalsIgnoreCase(ConstantDefinition.INTENT_PARAS_ACTION_ALL)) {
            vAD_UNIT_ID = getString(R.string.ad_unit_rewarded_id);
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            LoadRewardedVideoAd();

            tv_rewardad_note.setVisibility(View.VISIBLE);
            tv_rewardad_note.setText(getString(R.string.Setting_notify_ads_loading));
        } else {
            // Outside ad mode the video row is hidden; in ad mode it is made visible by
            // onRewardedVideoAdLoaded.
            lnRow2.setVisibility(View.GONE);

            tv_rewardad_note.setVisibility(View.GONE);
            tv_rewardad_note.setText("");
        }

        vSound = localParameters.GetSound();
        // Created last, so a back press or click before onCreate finishes would find no player.
        mpHandle_Click = new MediaPlayerHandle(vContext, R.raw.click);
    }

    //----------------------------------------------------------Video Ads------------------------------------------------------------
    private void LoadRewardedVideoAd() {
        // Skips the request when a video is already waiting, so repeated calls do not fetch twice.
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd(vAD_UNIT_ID, new AdRequest.Builder().build());
        }
    }

    /**
     * Draws the score as text inside a bounded red and white rectangle on img11Score, with sizes
     * read from dimension resources; it is called again for each exchange step.
     */
    private void ShowPoint(int pScore) {
        String vUserScore = "" + pScore;

        customTextContent = new CustomTextContent(vContext);

        int vWidth = getResources().getDimensionPixelSize(R.dimen.fsize_point);
        int vHeight = getResources().getDimensionPixelSize(R.dimen.rect_height);
        int vBound = getResources().getDimensionPixelSize(R.dimen.rect_bound);

        customTextContent.MakeScoreRectBound(img11Score,
                vUserScore,
                vWidth,
                vWidth,
                vHeight,
                vBound,
                Color.RED,
                Color.WHITE);
    }

    /**
     * Creates a new CustomTextContent for each call and draws the turn count on imgTurn; it is
     * used for the first display, after each exchange step and after a video reward.
     */
    private void ShowTurns(int pTurn) {
        String vTurn = "" + pTurn;

        customTextContent = new CustomTextContent(vContext);

        int vWidth = getResources().getDimensionPixelSize(R.dimen.fsize_point_small);
        customTextContent.MakeScoreRound(imgTurn,
                vTurn,
                "",
                vWidth,
                0,
                Color.WHITE);
    }

    @Override
    public void onBackPressed() {
        mpHandle_Click.MediaPlayer_Start(vSound);

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the click player so its resources are freed with the activity.
        if (mpHandle_Click != null) {
            mpHandle_Click.MediaPlayer_Stop();
            mpHandle_Click.MediaPlayer_Release();
        }

        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(this);
        }

        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses and resumes the rewarded ad together with the activity, only when ad mode created
        // it.
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.pause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.resume(this);
        }
    }

    /**
     * Each branch plays the click sound first, only when the stored sound setting is on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnMain_gfact:
                mpHandle_Click.MediaPlayer_Start(vSound);

                finish();
                overridePendingTransition(R.anim.in, R.anim.out);

                break;

            case R.id.img11_gfact:
                mpHandle_Click.MediaPlayer_Start(vSound);

                PerformExchangePoints();

                break;

            case R.id.img21_gfact:
                mpHandle_Click.MediaPlayer_Start(vSound);

                ShowRewardedVideo();

                break;
        }
    }

    /**
     * Shows nothing when no video has loaded yet; any exception from show is ignored.
     */
    private void ShowRewardedVideo() {
        try {
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            }
        } catch (Exception ex) {
        }
    }

    private void PerformExchangePoints() {
        // A tap while an exchange runs is ignored: a second task would start from the same stored
        // values, and its exchange would be lost.
        if (userExchangeGift != null && userExchangeGift.getStatus() != AsyncTask.Status.FINISHED) return;
        userExchangeGift = new UserExchangeGift();
        userExchangeGift.execute();
    }

    /**
     * On touch-down on either gift image, isProcess becomes true and the view pulses to 1.2 times
     * its size and back in 100 ms. Returning false lets the click listener still fire.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isProcess = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.img11_gfact:
                    if (!isProcess) {
                        isProcess = true;
                    } else isProcess = false;

                    break;

                case R.id.img21_gfact:
                    if (!isProcess) {
                        isProcess = true;
                    } else isProcess = false;

                    break;

            }

            if (isProcess) {
                ObjectAnimator.ofFloat(v, "scaleX", 1, 1.2f, 1).setDuration(100).start();
                ObjectAnimator.ofFloat(v, "scaleY", 1, 1.2f, 1).setDuration(100).start();
            }
        }

        return false;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // The video row becomes visible only once a video is ready, and the loading note is
        // cleared.
        lnRow2.setVisibility(View.VISIBLE);

        tv_rewardad_note.setVisibility(View.GONE);
        tv_rewardad_note.setText("");
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Starts loading the next video, so the row can offer another one.
        LoadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The resource text is joined with "%d  %s " before formatting, so the amount and type are
        // printed after the message.
        Toast.makeText(this, String.format(getString(R.string.Setting_notify_ads_get_lives) + "%d  %s ", rewardItem.getAmount(), rewardItem.getType()), Toast.LENGTH_LONG).show();

        AddCoins(rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Only the note text changes; the video row stays as it was.
        tv_rewardad_note.setText(getString(R.string.Setting_notify_ads_fail));
    }

    /**
     * Adds the video reward to the stored turns at once and redraws the counter; for example 3
     * stored turns and a reward of 10 save and show 13.
     */
    private void AddCoins(int coins) {
        int vTurn = localParameters.GetTurns();
        vTurn += coins;

        localParameters.SaveTurns(vTurn);
        ShowTurns(vTurn);
    }

    // Exchanges 5 score points for 5 turns, one step at a time
    public class UserExchangeGift extends AsyncTask<Void, Integer, Void> {

        /**
         * Working copies of score and turns; they are read at construction and written back only
         * in onPostExecute.
         */
        int vScore = 0, vTurn = 0;

        /**
         * Runs on the thread that creates the task, here the UI thread, so reading the stored
         * values and setting the step label to "-" are safe before execute.
         */
        public UserExchangeGift() {
            vScore = localParameters.GetUserScore();
            vTurn = localParameters.GetTurns();

            tv11.setText("-");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // When the score is below the threshold, no step runs and onPostExecute saves the
            // values unchanged. Otherwise the loop runs exactly threshold times; for example a
            // score of 12, 3 turns and a threshold of 5 end at score 7 and 8 turns.
            if (vScore >= ConstantDefinition.GAME_LIVE_EXCHANGE_POINT) {
                for (int i = 1; i <= ConstantDefinition.GAME_LIVE_EXCHANGE_POINT; i++) {
                    vScore--;
                    vTurn++;

                    try {
                        // The 150 ms pause per step makes the counters visibly tick; if the sleep
                        // throws, that step is still counted but not published.
                        Thread.sleep(150);

                        publishProgress(vScore, vTurn, i);
                    } catch (Exception ex) {
                    }
                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Values arrive as score, turns and step number, in the order given to
            // publishProgress.
            ShowPoint(values[0]);
            ShowTurns(values[1]);

            tv11.setText("" + values[2]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Saving only here means the stored values change in one write after all steps have
            // run.
            localParameters.SaveUserScore(vScore);
            localParameters.SaveTurns(vTurn);

            // Hides the score row again when the remaining score cannot pay for another exchange,
            // and shows the used-all note instead.
            if (vScore < ConstantDefinition.GAME_LIVE_EXCHANGE_POINT) {
                lnRow1.setVisibility(View.GONE);

                tv_exchange_note.setVisibility(View.VISIBLE);
                tv_exchange_note.setText(getString(R.string.Gift_notify_used_all));
            } else {
                lnRow1.setVisibility(View.VISIBLE);

                tv_exchange_note.setVisibility(View.GONE);
            }
        }
    }
}
