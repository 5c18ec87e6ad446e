/*
 * Runs one round of a memory card game. Grid size, image set and memorise duration come from
 * intent extras. A shuffled list of card images is built, with each chosen image repeated
 * vGameType times, and handed to CardItemAdapter1 on the drag-and-drop grid. A CountDownTimer
 * covers the memorise phase, shows a 3-2-1 reminder, then calls StartGame on the adapter. Score,
 * turns, mistakes, sound and failure counts are read from or saved to LocalParameters. The
 * reminder image opens GiftActivity for an exchange, and its result refreshes turns and score.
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
import android.util.DisplayMetrics;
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

public class Game1Activity extends Activity implements CoolDragAndDropGridView.DragAndDropListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnTouchListener, View.OnClickListener {

    Context vContext = this;
    /**
     * Grid size stays -1 until InitialData reads the extras or the resource defaults.
     */
    private int vROW_COUNT = -1;
    private int vCOL_COUNT = -1;
    float density;
    CoolDragAndDropGridView mCoolDragAndDropGridView;
    CardItemAdapter1 mCardItemAdapter1 = null;
    CountDownTimer mCountDownTimer;
    /**
     * Holds one CardItem per grid cell, added row by row, and is shared with the adapter.
     */
    List<CardItem> mItems = new LinkedList<CardItem>();
    /**
     * Seconds shown in the final reminder; set to 3 when the timer starts and counted down on each
     * late tick.
     */
    int index_alarm = 0;

    int vImageType = 0;
    int vDuration = 0;

    /**
     * vTurns is only declared here; InitialData and ShowTurn never read or write it.
     */
    int vTurns = 0;

    TextView tvPlus;
    ImageView imgArrow;
    ImageView imgReminder;
    ImageView btnMusic;

    ImageView imgNumstart;
    ImageView imgNumofTurns;
    GameProgress gProgress;
    Animation anmArrow;

    boolean vSound = true;
    MediaPlayerHandle mpHandle_Click;
    MediaPlayerHandle mpHandle_Countdown;
    MediaPlayerHandle mpHandle_Start;

    /**
     * Number of identical copies per picture, which sets how many cards form a group; loaded from
     * LocalParameters in InitialData.
     */
    int vGameType = 2;
    ImageView imgGameType;

    ArrayList<ImagesContent> images;
    LocalParameters localParameters;

    String vRemainText = "";

    //Ads
    ManageBannerAds mngBannerAds;
    AdView mAdView;
    ManageInterstitialAds mngInterAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls run in this order for a reason: views must exist before data fills them, and
        // mngInterAds must exist before InitialData passes it to the adapter. The timer also comes
        // after InitialData, because it needs vDuration and the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game1);
        HideActionBar();
        MappingControls();
        InitialAds();
        InitialData();
        InitTimer(vDuration);
        AppyAnimation();
    }

    private void MappingControls() {
        tvPlus = findViewById(R.id.tvboard_plus_gact);
        // Called before the other lookups; SetBackground looks up tvPlus itself when it is still
        // null.
        SetBackground();
        mCoolDragAndDropGridView = findViewById(R.id.coolDragAndDropGridView_gact);
        imgArrow = findViewById(R.id.imgboard_arrow_gact);
        imgNumstart = findViewById(R.id.imgNumstart_gact);
        imgNumofTurns = findViewById(R.id.imgNumofTurns_gact);
        gProgress = findViewById(R.id.gProgress_gact);

        imgReminder = findViewById(R.id.imgReminder_gact);
        imgGameType = findViewById(R.id.imgGameType_gact);
        btnMusic = findViewById(R.id.btnMusic_gact);

        btnMusic.setOnClickListener(this);
        btnMusic.setOnTouchListener(this);
        imgReminder.setOnClickListener(this);
    }

    private void SetBackground() {
        RelativeLayout layer_bg = findViewById(R.id.layerbg_gact);
        FrameLayout layer1 = findViewById(R.id.frmlayer1_gact);
        if (tvPlus == null)
            tvPlus = findViewById(R.id.tvboard_plus_gact);
        // Fixed background slots are applied to the outer layout, the first frame and the score
        // text.
        ManagementImage mnImage = new ManagementImage(vContext);
        mnImage.SetViewBackground(layer_bg, 0);
        mnImage.SetViewBackground(layer1, 3);
        mnImage.SetViewBackground(tvPlus, 5);

    }

    private void AppyAnimation() {
        anmArrow = AnimationUtils.loadAnimation(vContext,
                R.anim.game_scale_alpha);
        imgArrow.startAnimation(anmArrow);

    }

    private void HideActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    private void InitialAds() {
        int vBannerAdId = R.id.adView;
        try {
            //Banner ads
            mngBannerAds = new ManageBannerAds(vContext, vBannerAdId);
            mAdView = mngBannerAds.GetAdView();
            //Interstitial ads
            String vInterAdUnitId = getResources().getString(R.string.ad_unit_interstitial_id);
            mngInterAds = new ManageInterstitialAds(vContext, vInterAdUnitId);
            // Any exception from ad setup is only printed, so the game still starts without ads;
            // mngBannerAds and mAdView may then stay null.
            if (mngInterAds != null)
                mngInterAds.StartGame();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void InitialData() {
        vRemainText = getString(R.string.app_remind_message_time_remain);

        if (localParameters == null)
            localParameters = new LocalParameters(vContext);
        vGameType = localParameters.GetGameType();
        ShowGameType();

        int vScore = localParameters.GetUserScore();
        // Score, mistake progress, turn badge and reminder are drawn before the grid is built,
        // using only stored values.
        tvPlus.setText("" + vScore);

        int vMistakes = localParameters.GetMistakes();
        gProgress.SetProgress(vMistakes);

        ShowTurn();

        ShowReminder();

        // If the intent has no extras bundle, getInt throws and the catch falls back to resource
        // defaults. A bundle that just lacks a key instead yields 0 for that key.
        Bundle extras = getIntent().getExtras();
        try {
            vROW_COUNT = extras.getInt(ConstantDefinition.INTENT_PARAS_ROW);
            vCOL_COUNT = extras.getInt(ConstantDefinition.INTENT_PARAS_COL);
            vImageType = extras.getInt(ConstantDefinition.INTENT_PARAS_IMAGETYPE);
            vDuration = extras.getInt(ConstantDefinition.INTENT_PARAS_DURATION);
        } catch (Exception e) {
            //Set default value
            vROW_COUNT = getResources().getInteger(R.integer.row_count);
            vCOL_COUNT = getResources().getInteger(R.integer.col_count);
            vImageType = 0;
            vDuration = ConstantDefinition.GAME_ROUND_DURATION_DEFAULT;
        }

        // LoadImage must fill images with at least rows × cols entries, or images.get below runs
        // past the end of the list.
        LoadImage();

        int j = 0;

        for (int x = 0; x < vROW_COUNT; x++) {
            for (int y = 0; y < vCOL_COUNT; y++) {
                // Cards take the shuffled images in row-major order; for example, a 4×4 grid reads
                // images 0 to 15.
                ImagesContent mImagesContent = images.get(j);
                j++;
                mItems.add(new CardItem(mImagesContent, 1, x, y));
            }
        }

        vSound = localParameters.GetSound();
        // The sound preference picks the music button image and gates every click and start sound
        // below.
        btnMusic.setImageDrawable(getResources().getDrawable(vSound ? R.drawable.btn_main_music : R.drawable.btn_main_music0));
        mpHandle_Click = new MediaPlayerHandle(vContext, R.raw.click);
        mpHandle_Countdown = new MediaPlayerHandle(vContext, R.raw.select_correct);
        mpHandle_Start = new MediaPlayerHandle(vContext, R.raw.let_start);

        // The adapter receives the score text, arrow, turn badge, reminder, progress bar and
        // interstitial manager, so it can update them during play.
        mCardItemAdapter1 = new CardItemAdapter1(this, mItems, tvPlus, imgArrow, imgNumofTurns, imgReminder, gProgress, mngInterAds);
        mCoolDragAndDropGridView.setAdapter(mCardItemAdapter1);
        mCoolDragAndDropGridView.setOnItemClickListener(this);
    }

    private void ShowTurn() {
        if (localParameters == null)
            localParameters = new LocalParameters(vContext);

        int vTurn = localParameters.GetTurns();
        // The turn badge is drawn and shown only when stored turns are above zero; otherwise it is
        // hidden.
        if (vTurn > 0) {
            String vstrTurns = "" + localParameters.GetTurns();

            CustomTextContent customTextContent = new CustomTextContent(vContext);
            int vWidth = getResources().getDimensionPixelSize(R.dimen.fsize_point_small);
            customTextContent.MakeScoreRound(imgNumofTurns, vstrTurns, "", vWidth, 0, Color.WHITE);

            imgNumofTurns.setVisibility(View.VISIBLE);
        } else
            imgNumofTurns.setVisibility(View.GONE);
    }

    private void ShowReminder() {
        String vstrTurns = getString(R.string.app_remind_message_outoftime);
        CustomTextContent customTextContent = new CustomTextContent(vContext);
        int vWidth = getResources().getDimensionPixelSize(R.dimen.fsize_point);
        int vHeight = getResources().getDimensionPixelSize(R.dimen.rect_height);
        int vBound = getResources().getDimensionPixelSize(R.dimen.rect_bound);

        customTextContent.MakeScoreRectBound(imgReminder, vstrTurns, vWidth, vWidth, vHeight, vBound, Color.RED, Color.WHITE);
    }

    private void ShowGameType() {
        int drwID = 0;
        // Game types 2, 3 and 4 each have their own badge drawable.
        switch (vGameType) {
            case 2:
                drwID = R.drawable.mem_gametype2;
                break;
            case 3:
                drwID = R.drawable.mem_gametype3;
                break;
            case 4:
                drwID = R.drawable.mem_gametype4;
                break;
            default:
                break;
        }
        imgGameType.setImageDrawable(getResources().getDrawable(drwID));
        imgGameType.setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_bg_imagebutton_selected));
    }

    private void LoadImage() {
        ManagementImage mngImage = new ManagementImage(vContext);
        images = new ArrayList<ImagesContent>();

        // The number of cards needed equals the number of grid cells.
        int size = vROW_COUNT * vCOL_COUNT;

        //get list of resource
        String[] vResImgList = null;
        // The image type picks one of ten item lists, so vImageType must be in 0 to 9 for
        // vResImgList to be set.
        switch (vImageType) {
            case 0:
                vResImgList = ConstantDefinition.URL_IMGITEM1;
                break;
            case 1:
                vResImgList = ConstantDefinition.URL_IMGITEM2;
                break;
            case 2:
                vResImgList = ConstantDefinition.URL_IMGITEM3;
                break;
            case 3:
                vResImgList = ConstantDefinition.URL_IMGITEM4;
                break;
            case 4:
                vResImgList = ConstantDefinition.URL_IMGITEM5;
                break;
            case 5:
                vResImgList = ConstantDefinition.URL_IMGITEM6;
                break;
            case 6:
                vResImgList = ConstantDefinition.URL_IMGITEM7;
                break;
            case 7:
                vResImgList = ConstantDefinition.URL_IMGITEM8;
                break;
            case 8:
                vResImgList = ConstantDefinition.URL_IMGITEM9;
                break;
            case 9:
                vResImgList = ConstantDefinition.URL_IMGITEM10;
                break;
            default:
                break;
        }

        ArrayList<ImagesContent> mResImageList = new ArrayList<ImagesContent>();
        Drawable mDrawable;
        for (int i = 0; i < vResImgList.length; i++) {
            mDrawable = mngImage.getDrawablebyName(vResImgList[i]);

            mResImageList.add(new ImagesContent(vContext, i, vResImgList[i], mDrawable));
        }
        // The first shuffle randomises which pictures are chosen for this round.
        Collections.shuffle(mResImageList, new Random());
        // Each picked image is added vGameType times; at least one group is always added
        ImagesContent img;
        int i;
        String newname;
        int start = 0, end = vGameType;
        // Number of picture groups: for a 4×4 grid with vGameType 2, times is 16 / 2 = 8, so 8
        // pictures are each added twice, giving 16 cards.
        int times = (size / vGameType);
        int j = 0;
        int numofResource = mResImageList.size();
        do {
            // The modulo wraps back to the first picture when fewer pictures exist than groups
            // needed, so a picture can then appear in more than one group.
            img = mResImageList.get(j % numofResource);
            // start and end move together by vGameType, so this loop always adds exactly vGameType
            // copies of the current picture.
            for (i = start; i < end; i++) {
                newname = img.ImageName;
                ImagesContent imgContent = new ImagesContent(vContext, img.ImageId, newname, img.mDrawable);

                images.add(imgContent);
            }
            start += vGameType;
            end += vGameType;
            j++;
        } while (j < times);
        // The second shuffle spreads the copies over the grid.
        Collections.shuffle(images, new Random());

    }

    private void InitTimer(long pDuration) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        ShowTimeReminder(getString(R.string.app_remind_message_memorise));

        imgNumstart.setVisibility(View.VISIBLE);
        index_alarm = 3;
        // Any earlier timer is cancelled first, so a restart from onResume never leaves two timers
        // ticking.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Ticks every second. Once fewer than 4 whole seconds remain, each tick shows index_alarm
        // and lowers it, so the text reads 3s, 2s, 1s.
        mCountDownTimer = new CountDownTimer(pDuration, 1000) {

            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / 1000);
                if (second < 4) {
                    ShowTimeReminder(vRemainText + " " + index_alarm + "s");
                    index_alarm--;
                }
            }

            public void onFinish() {
                index_alarm = 0;
                mpHandle_Start.MediaPlayer_Start(vSound);
                imgNumstart.setVisibility(View.GONE);
                //Start
                if (mCardItemAdapter1 != null) {
                    // The game only starts after the memorise phase ends; the adapter then changes
                    // its cards and the grid is redrawn.
                    mCardItemAdapter1.StartGame();
                    mCardItemAdapter1.notifyDataSetChanged();
                }
                mCountDownTimer.cancel();
                // Clearing the field tells onResume that the countdown is over, so the timer is
                // not restarted.
                mCountDownTimer = null;
            }
        };
        mCountDownTimer.start();
    }

    private void ShowTimeReminder(String vText) {
        CustomTextContent customTextContent = new CustomTextContent(vContext);
        int vWidth = getResources().getDimensionPixelSize(R.dimen.fsize_point);
        int vHeight = getResources().getDimensionPixelSize(R.dimen.rect_height);
        int vBound = getResources().getDimensionPixelSize(R.dimen.rect_bound);
        customTextContent.MakeScoreRectBound(imgNumstart, vText, vWidth, vWidth - 5, vHeight, vBound, Color.RED, Color.WHITE);
    }

    //region Event
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter gets the stored sound setting, while the click sound follows the activity's
        // own vSound.
        mCardItemAdapter1.vSound = localParameters.GetSound();
        mpHandle_Click.MediaPlayer_Start(vSound);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onDragItem(int from) {
    }

    @Override
    public void onDraggingItem(int from, int to) {

    }

    @Override
    public void onDropItem(int from, int to) {
    }

    @Override
    public boolean isDragAndDropEnabled(int position) {
        return true;
    }

    //endregion

    @Override
    public void onBackPressed() {
        mpHandle_Click.MediaPlayer_Start(vSound);
        Intent intent = new Intent(vContext, MainActivity.class);
        startActivity(intent);
        // After 5 or more stored failures, leaving the game shows an interstitial and resets the
        // counter to 0.
        if (localParameters.GetFailures() >= 5) {
            if (mngInterAds != null) {
                mngInterAds.ShowInterstitial();
            }
            localParameters.SaveFailures(0);
        }

        finish();
        overridePendingTransition(R.anim.in, R.anim.out);
    }

    @Override
    protected void onPause() {
        if (mCountDownTimer != null) {
            // The timer is cancelled but not cleared, so onResume can tell that the countdown was
            // interrupted.
            mCountDownTimer.cancel();
        }
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // The timer is still set only if the pause came before onFinish; it restarts with the full
        // vDuration, not the time that was left.
        if (mCountDownTimer != null)
            InitTimer(vDuration);
    }

    @Override
    protected void onDestroy() {
        if (mCardItemAdapter1 != null) {
            // The adapter is released and detached before the timer and media players are
            // released.
            mCardItemAdapter1.onDetroy();
            mCardItemAdapter1 = null;
        }
        mCoolDragAndDropGridView.setAdapter(null);

        if (mCountDownTimer != null) {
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
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code used for GiftActivity in onClick; turns and score are reloaded
        // on return.
        if (requestCode == ConstantDefinition.GIFT_LIVE_EXCHANGE_REQUEST) {


            // ShowTurn redraws the turn badge from stored turns, and the score text is then
            // reloaded, because GiftActivity may have changed both.
            ShowTurn();

            if (localParameters == null)
                localParameters = new LocalParameters(vContext);

            int vScore = localParameters.GetUserScore();
            tvPlus.setText("" + vScore);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.imgReminder_gact:
                mpHandle_Click.MediaPlayer_Start(vSound);
                // The exchange opens only when the score is strictly above
                // GAME_LIVE_EXCHANGE_POINT; a score equal to it only gets the toast.
                if (localParameters.GetUserScore() <= ConstantDefinition.GAME_LIVE_EXCHANGE_POINT) {
                    Toast.makeText(vContext, getString(R.string.Gift_notify_not_enough_grade), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(vContext, GiftActivity.class);
                    intent.setAction(ConstantDefinition.INTENT_PARAS_ACTION_EXCHANGE);
                    startActivityForResult(intent, ConstantDefinition.GIFT_LIVE_EXCHANGE_REQUEST);
                }
                // The reminder is hidden whether or not the exchange screen opened.
                imgReminder.setVisibility(View.GONE);
                break;
            case R.id.btnMusic_gact:
                // The click sound plays with the old setting before the toggle, so turning sound
                // on makes no click.
                mpHandle_Click.MediaPlayer_Start(vSound);
                vSound = !vSound;
                if (vSound) {
                    btnMusic.setImageDrawable(getResources().getDrawable(
                            R.drawable.btn_main_music));
                } else {
                    btnMusic.setImageDrawable(getResources().getDrawable(
                            R.drawable.btn_main_music0));
                }

                if (localParameters == null)
                    localParameters = new LocalParameters(vContext);
                //Save sound setting
                localParameters.SaveSound(vSound);
                break;

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        boolean isProcess = false;
        // For the two listed views, isProcess always becomes true on a press, so each press plays
        // a 100 ms scale pulse from 1 up to 1.2 and back.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (id) {
                case R.id.btnMusic_gact:
                    if (!isProcess)
                        isProcess = true;
                    else
                        isProcess = false;
                    break;
                case R.id.imgReminder_gact:
                    if (!isProcess)
                        isProcess = true;
                    else
                        isProcess = false;
                    break;
            }
            if (isProcess) {
                ObjectAnimator.ofFloat(v, "scaleX", 1f, 1.2f, 1f).setDuration(100).start();
                ObjectAnimator.ofFloat(v, "scaleY", 1f, 1.2f, 1f).setDuration(100).start();
            }
        }
        // Returning false leaves the event unconsumed, so the view's click listener still runs
        // after the pulse.
        return false;

    }
}
