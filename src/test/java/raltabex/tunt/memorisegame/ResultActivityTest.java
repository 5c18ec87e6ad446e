/*
 * Checks the result screen that opens with a "Result" extra, where 0 plays the completion sound
 * and -1 is a loss. It covers the sound played, the score counted up digit by digit, level-up
 * handling, and the replay, gift, back and exit taps. resultOf waits until the count-up ends,
 * since the replay button only shows then. Saved state is seeded before each screen opens and read
 * back after.
 */
package raltabex.tunt.memorisegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

import raltabex.tunt.Models.GameViewData;
import raltabex.tunt.data.ConstantDefinition;

public class ResultActivityTest extends ScreenTest {
    /** The result screen of a game that ended with result, once its score has counted up. */
    ResultActivity resultOf(int result) throws Exception {
        // Replay showing marks the end of the count-up, so callers see the final digits and every
        // button.
        ResultActivity screen = Host.start(new Intent(context, ResultActivity.class).putExtra("Result", result));
        View replay = screen.findViewById(R.id.btnReplay_ract);
        Host.idleUntil(() -> replay.getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void scoreCountsUpDigitByDigitThenTheButtonsShowAndTheCirclePulses() throws Exception {
        saved.SaveUserScore(405);
        saved.SaveBestScore(77);
        saved.SaveTurns(4);
        ResultActivity screen = Host.start(new Intent(context, ResultActivity.class).putExtra("Result", 0));
        // The buttons stay hidden while the score counts up.
        assertEquals(View.GONE, screen.findViewById(R.id.btnExit_ract).getVisibility());
        // With 10 ms sounds, the completion sound has already finished within the 50 ms that
        // Host.start idles; result 0 makes no fail player.
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(screen.mpHandle_Res_Comp.mMp).getState());
        assertNull(screen.mpHandle_Res_Fail);
        // The circle scale changes within 60 ms, so the pulse is running.
        float scale = screen.drawable.getCircleScale();
        Host.idle(60);
        assertNotEquals(scale, screen.drawable.getCircleScale(), 0.001f);

        View replay = screen.findViewById(R.id.btnReplay_ract);
        Host.idleUntil(() -> replay.getVisibility() == View.VISIBLE);
        int[] digits = {R.id.imgNumber0_ract, R.id.imgNumber1_ract, R.id.imgNumber2_ract};
        // Digits go from the least significant: 405 shows 5 in imgNumber0, 0 in imgNumber1 and 4
        // in imgNumber2, and the fourth digit image hides.
        int[] shown = {R.drawable.mem_number_5, R.drawable.mem_number_0, R.drawable.mem_number_4};
        for (int i = 0; i < digits.length; i++)
            assertTrue("digit " + i, Host.shows(((ImageView) screen.findViewById(digits[i])).getDrawable(), shown[i]));
        assertEquals(View.GONE, screen.findViewById(R.id.imgNumber3_ract).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnExit_ract).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnGift_ract).getVisibility());
        assertEquals("77", ((TextView) screen.findViewById(R.id.tvBestScore_ract)).getText().toString());
        assertEquals("4", ((TextView) screen.findViewById(R.id.tvTurn_ract11)).getText().toString());

        // After a second the pulse has stopped; tapping the drawing starts it again.
        Host.idle(1000);
        assertFalse(screen.currentAnimation.isRunning());
        screen.findViewById(R.id.iv_drawable).performClick();
        assertTrue(screen.currentAnimation.isRunning());

        // six digit images: a longer score shows as 999999
        saved.SaveUserScore(1234567);
        ResultActivity high = resultOf(0);
        for (int digit : new int[] {R.id.imgNumber0_ract, R.id.imgNumber1_ract, R.id.imgNumber2_ract,
                R.id.imgNumber3_ract, R.id.imgNumber4_ract, R.id.imgNumber5_ract})
            assertTrue(Host.shows(((ImageView) high.findViewById(digit)).getDrawable(), R.drawable.mem_number_9));
    }

    @Test
    public void fiveLevelUpsRaiseTheLevelUpToFiveAndALossPlaysTheFailSound() throws Exception {
        // A level-up count of 5 at level 2 raises the level to 3 even on a loss and resets the
        // count to 0. Mistakes become 6, level plus three, as with 3 at level 0 and 7 at level 4
        // on the main screen.
        saved.SaveGameLevel(2);
        saved.SaveGameLevelUp(5);
        ResultActivity screen = resultOf(-1);
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(screen.mpHandle_Res_Fail.mMp).getState());
        assertEquals(3, saved.GetGameLevel());
        assertEquals(0, saved.GetGameLevelUp());
        assertEquals(6, saved.GetMistakes());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgLevelup_ract).getVisibility());
        // The stars mark the new level: star 3 is lit and star 4 is not.
        assertTrue(Host.shows(((ImageView) screen.findViewById(R.id.imgLevel3_ract)).getDrawable(), R.drawable.btn_main_sao_visible));
        assertTrue(Host.shows(((ImageView) screen.findViewById(R.id.imgLevel4_ract)).getDrawable(), R.drawable.btn_main_sao_invisible));

        // At a count of 4, result 0 leaves level 3 and the count of 4 unchanged, and no level-up
        // image shows.
        saved.SaveGameLevelUp(4);
        ResultActivity next = resultOf(0);
        assertEquals(3, saved.GetGameLevel());
        assertEquals(4, saved.GetGameLevelUp());
        assertEquals(View.GONE, next.findViewById(R.id.imgLevelup_ract).getVisibility());

        // At level 5 a full count raises nothing: the level stays 5 with 8 mistakes and no
        // level-up image.
        saved.SaveGameLevel(5);
        saved.SaveGameLevelUp(5);
        ResultActivity top = resultOf(0);
        assertEquals(5, saved.GetGameLevel());
        assertEquals(8, saved.GetMistakes());
        assertEquals(View.GONE, top.findViewById(R.id.imgLevelup_ract).getVisibility());
        assertTrue(Host.shows(((ImageView) top.findViewById(R.id.imgLevel5_ract)).getDrawable(), R.drawable.btn_main_sao_visible));
    }

    @Test
    public void replayStartsANewGameInTheSavedMode() throws Exception {
        saved.SaveGameLevel(1);
        saved.SaveGameType(3);
        ResultActivity screen = resultOf(0);
        screen.findViewById(R.id.btnReplay_ract).performClick();
        Intent game = shadowOf(screen).getNextStartedActivity();
        assertEquals(Game1Activity.class.getName(), game.getComponent().getClassName());
        // The extras follow GameViewData for the saved level 1 and type 3; the group may be any
        // valid index.
        GameViewData expected = new GameViewData(1, 3);
        assertEquals(expected.vRow, game.getIntExtra(ConstantDefinition.INTENT_PARAS_ROW, -1));
        assertEquals(expected.vCol, game.getIntExtra(ConstantDefinition.INTENT_PARAS_COL, -1));
        assertEquals(expected.vDuration, game.getIntExtra(ConstantDefinition.INTENT_PARAS_DURATION, -1));
        int group = game.getIntExtra(ConstantDefinition.INTENT_PARAS_IMAGETYPE, -1);
        assertTrue(group >= 0 && group < ConstantDefinition.URL_IMGITEMGROUP.length);
        assertTrue(screen.isFinishing());
        // Opening the game from that intent deals rows x cols cards.
        Game1Activity replayed = Host.start(game);
        assertEquals(expected.vRow * expected.vCol, replayed.mCardItemAdapter1.mItems.size());

        // Mode 2 makes replay open Game2Activity instead.
        saved.SaveGameMode(2);
        ResultActivity again = resultOf(0);
        again.findViewById(R.id.btnReplay_ract).performClick();
        assertEquals(Game2Activity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void giftOpensTheGiftScreenAndTheReturnShowsNewTurns() throws Exception {
        ResultActivity screen = resultOf(0);
        screen.findViewById(R.id.btnGift_ract).performClick();
        ShadowActivity.IntentForResult gift = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(GiftActivity.class.getName(), gift.intent.getComponent().getClassName());
        // Gift opens for a result with the all action, like main's gift button.
        assertEquals(ConstantDefinition.INTENT_PARAS_ACTION_ALL, gift.intent.getAction());
        saved.SaveTurns(9);
        saved.SaveUserScore(12);
        // Turns and score are reread on return even with RESULT_CANCELED. Turns show 9 and the
        // score counts up again, with 12 putting 1 in the tens image imgNumber1.
        shadowOf(screen).receiveResult(gift.intent, Activity.RESULT_CANCELED, null);
        assertEquals("9", ((TextView) screen.findViewById(R.id.tvTurn_ract11)).getText().toString());
        View replay = screen.findViewById(R.id.btnReplay_ract);
        Host.idleUntil(() -> replay.getVisibility() == View.VISIBLE);
        assertTrue(Host.shows(((ImageView) screen.findViewById(R.id.imgNumber1_ract)).getDrawable(), R.drawable.mem_number_1));
    }

    @Test
    public void backReturnsToMainAndExitAsksBeforeQuitEndsTheProcess() throws Exception {
        saved.SaveFailures(4);
        ResultActivity screen = resultOf(-1);
        // Back after a loss starts main, finishes this screen and clears the saved failure count
        // of 4.
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(0, saved.GetFailures());
        // Destroying the screen ends both its click and fail sound players.
        Host.tearDown();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(screen.mpHandle_Click.mMp).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(screen.mpHandle_Res_Fail.mMp).getState());

        ResultActivity other = resultOf(0);
        // Exit asks first; the negative button closes the dialog and the screen stays.
        other.findViewById(R.id.btnExit_ract).performClick();
        Dialog quit = ShadowDialog.getLatestDialog();
        quit.findViewById(android.R.id.button2).performClick();
        Host.idle(100);
        assertFalse(quit.isShowing());
        assertFalse(other.isFinishing());

        other.findViewById(R.id.btnExit_ract).performClick();
        // Quitting must empty the cache directory before the process is killed, as on the main
        // screen.
        File cached = new File(context.getCacheDir(), "cached");
        assertTrue(cached.createNewFile());
        Host.tapQuit(ShadowDialog.getLatestDialog());
        assertFalse(cached.exists());
        assertTrue(other.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
