/*
 * Settings screen where the player picks one of two game modes and a sound volume from 0 to 10,
 * then leaves by tapping the background. Setup loads saved values through LocalParameters into
 * both the original fields (vVolume, vMode) and the pending ones (vNewVolume, vNewMode), and the
 * seek bar and mode taps change only the pending ones. SaveSetting compares the two sets and
 * writes only what changed, just before finish. A timer replays the typed title every three
 * seconds, and onDestroy stops and releases both players.
 */
package raltabex.tunt.memorisegame;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.image.ManagementImage;
import raltabex.tunt.mediaplayer.MediaPlayerHandle;

import com.hanks.htextview.HTextView;
import com.hanks.htextview.HTextViewType;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.Timer;
import java.util.TimerTask;

public class SettingActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

    Context vContext = this;
    LocalParameters localParameters;


    // define variable

    int vVolume, vMode, vNewVolume, vNewMode;
    /**
     * Read from LocalParameters during setup and passed to each click-sound start call; the volume
     * test button does not use it.
     */
    boolean vSound = true;
    String vTitleGamemode = "";

    // define mediaplayer
    MediaPlayerHandle mediaPlayerHandle, mpHandle_Click;

    // Control variables
    HTextView tvGameMode;
    FrameLayout frmMain;
    LinearLayout lnMode1, lnMode2;
    ImageView btnSound;
    TextView tvVolume, tvMode1, tvMode2;
    SeekBar sbVolume;
    // Cancelled with the activity, so a closed screen posts no more title animations.
    Timer swipeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        HideActionBar();
        MappingControls();
        InitialActivityData();
    }

    private void HideActionBar() {
        // hide action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    private void MappingControls() {
        // map the viewgroup
        tvGameMode = findViewById(R.id.tvGamemode_sact);
        frmMain = findViewById(R.id.frm1_sact);
        lnMode1 = findViewById(R.id.lnMode1_sact);
        lnMode2 = findViewById(R.id.lnMode2_sact);
        SetBackground();
        // map the control dialog
        btnSound = findViewById(R.id.imgSound_sact);
        tvVolume = findViewById(R.id.tvVolume_sact);
        tvMode1 = findViewById(R.id.tvMode1_sact);
        tvMode2 = findViewById(R.id.tvMode2_sact);
        sbVolume = findViewById(R.id.sbVolume_sact);
        // Ten steps, so progress n stands for a stored volume of n/10; InitialActivityData sets
        // the same max again before restoring progress.
        sbVolume.setMax(10);

        // event seekbar
        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Also fires for setProgress during setup, so the label shows the restored volume at
            // once.
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                tvVolume.setText("" + progress);
                vNewVolume = progress;
            }
        });
        // attach events
        btnSound.setOnClickListener(this);
        btnSound.setOnTouchListener(this);

        lnMode1.setOnClickListener(this);
        lnMode1.setOnTouchListener(this);

        lnMode2.setOnClickListener(this);
        lnMode2.setOnTouchListener(this);

        // The background frame has only a click listener: tapping outside the two mode panels
        // saves and closes the screen.
        frmMain.setOnClickListener(this);
    }

    private void SetBackground() {
        ManagementImage mnImage = new ManagementImage(vContext);

        mnImage.SetViewBackground(lnMode1, 5);
        mnImage.SetViewBackground(lnMode2, 5);
    }

    private void InitialActivityData() {
        localParameters = new LocalParameters(vContext);
        // get saved data by LocalParameters class
        vVolume = (int) (localParameters.GetSoundVolume() * 10);
        vNewVolume = vVolume;
        // setup volume
        sbVolume.setMax(10);
        sbVolume.setProgress(vVolume);

        // get game mode
        vMode = localParameters.GetGameMode();
        // Pending mode starts equal to the saved one, so SaveSetting writes no mode unless a panel
        // is tapped.
        vNewMode = vMode;
        SettingMode(vMode);

        // get sound option
        vSound = localParameters.GetSound();

        //inital media player
        mediaPlayerHandle = new MediaPlayerHandle(vContext,
                R.raw.result_complete);

        mpHandle_Click = new MediaPlayerHandle(vContext, R.raw.click);

        //setup game mode for title
        vTitleGamemode = getString(R.string.app_title_setting_game_mode);
        tvGameMode.setBackgroundColor(0);
        tvGameMode.setTypeface(null);
        tvGameMode.setAnimateType(HTextViewType.TYPER);
        // animate text
        tvGameMode.animateText(vTitleGamemode);
        // auto repeat
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // replay the title animation
                tvGameMode
                        .animateText(getString(R.string.app_title_setting_game_mode));
            }
        };

        // First replay after 3000 ms, then every 3000 ms.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.lnMode1_sact:
                // play audio
                mpHandle_Click.MediaPlayer_Start(vSound);
                vNewMode = 1;
                SettingMode(vNewMode);
                break;
            case R.id.lnMode2_sact:
                // play audio
                mpHandle_Click.MediaPlayer_Start(vSound);
                vNewMode = 2;
                SettingMode(vNewMode);
                break;
            case R.id.imgSound_sact:
                // test audio
                float vVolume = (float) (sbVolume.getProgress() / 10.0);
                mediaPlayerHandle.mMp.setVolume(vVolume, vVolume);
                // play audio
                mediaPlayerHandle.MediaPlayer_Start(true);
                break;
            case R.id.frm1_sact:
                // play audio
                mpHandle_Click.MediaPlayer_Start(vSound);
                // save setting of user & finish activity
                SaveSetting();
                this.finish();
                overridePendingTransition(R.anim.in1, R.anim.out1);
                break;
            default:
                break;
        }
    }

    private void SaveSetting() {
        float vValue;

        // Progress is read again from the bar, and each value is written only if it differs from
        // what was loaded.
        vNewVolume = sbVolume.getProgress();

        if (vVolume != vNewVolume) {
            vValue = (float) (vNewVolume / 10.0);
            localParameters.SaveSoundVolume(vValue);
        }

        if (vMode != vNewMode) {
            localParameters.SaveGameMode(vNewMode);

            //save game type
            int vGameType = localParameters.GetGameType();

            if (vNewMode == 1) {
                if (vGameType == 1) {
                    vGameType = 2;
                    localParameters.SaveGameType(vGameType);
                }
            } else {
                if (vGameType == 2) {
                    vGameType = 1;
                    localParameters.SaveGameType(vGameType);
                }
            }
        }
    }

    private void SettingMode(int pMode) {
        // Highlights the chosen panel label in red and the other in white; a value other than 1 or
        // 2 leaves both colors unchanged.
        if (pMode == 1) {
            tvMode1.setTextColor(Color.RED);
            tvMode2.setTextColor(Color.WHITE);
        } else if (pMode == 2) {
            tvMode1.setTextColor(Color.WHITE);
            tvMode2.setTextColor(Color.RED);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        boolean isProcess = false;

        // when the action of event is down
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // isProcess starts false, so for the sound button this branch always sets it true;
            // other views get no animation.
            switch (id) {

                case R.id.imgSound_sact:
                    if (isProcess) {
                        isProcess = false;
                    } else {
                        isProcess = true;
                    }
                    break;
            }

            if (isProcess) {
                ObjectAnimator.ofFloat(v, "scaleX", 1f, 1.2f, 1f)
                        .setDuration(100).start();
                ObjectAnimator.ofFloat(v, "scaleY", 1f, 1.2f, 1f)
                        .setDuration(100).start();
            }
        }
        // Returning false leaves the event unconsumed, so the click listener still runs after the
        // bounce.
        return false;
    }

    /**
     * Back is swallowed, so the only way out is tapping the background frame, which also saves.
     */
    @Override
    public void onBackPressed() {
        // back button is ignored on this screen
        return;
    }

    /*
	 * handle event when destroy activity
	 *
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onDestroy()
	 */
    protected void onDestroy() {
        // Null checks cover a destroy that comes before setup created the players.
        if (mpHandle_Click != null) {
            mpHandle_Click.MediaPlayer_Stop();
            mpHandle_Click.MediaPlayer_Release();
        }
        if (mediaPlayerHandle != null) {
            mediaPlayerHandle.MediaPlayer_Stop();
            mediaPlayerHandle.MediaPlayer_Release();
        }
        swipeTimer.cancel();
        super.onDestroy();
        System.gc();
    }
}
