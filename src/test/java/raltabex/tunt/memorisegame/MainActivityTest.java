/*
 * Checks the main screen after the app starts through the splash. It covers what the screen shows
 * from the saved score, level, type, mode and sound, and how the level stars, type buttons and
 * music button save and redraw. It also checks the pager's size and timed paging, the intents sent
 * by the page, settings, gift and rate taps, and how exit asks before ending the process. Saved
 * state is seeded before the start, and the screen and storage are compared after each tap.
 * GameViewData is also checked on its own for every level and type.
 */
package raltabex.tunt.memorisegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

import raltabex.tunt.CustomGridView.StaticVariables;
import raltabex.tunt.CustomViewPager.CustomViewPager;
import raltabex.tunt.Models.GameViewData;
import raltabex.tunt.data.ConstantDefinition;

public class MainActivityTest extends ScreenTest {
    /**
     * Level stars 0 to 5, one per game level.
     */
    int[] stars = {R.id.imgLevel0_mact, R.id.imgLevel1_mact, R.id.imgLevel2_mact, R.id.imgLevel3_mact,
            R.id.imgLevel4_mact, R.id.imgLevel5_mact};
    /**
     * Type buttons for types 1 to 4: type t is at index t - 1.
     */
    int[] types = {R.id.btnType0_mact, R.id.btnType1_mact, R.id.btnType2_mact, R.id.btnType3_mact};

    void assertLevelShown(Activity main, int level) {
        // Stars up to and including level show lit and the rest unlit: level 2 lights stars 0, 1
        // and 2 and leaves 3, 4 and 5 unlit.
        for (int i = 0; i < stars.length; i++) {
            ImageView star = main.findViewById(stars[i]);
            assertTrue("star " + i, Host.shows(star.getDrawable(), i <= level ? R.drawable.btn_main_sao_visible : R.drawable.btn_main_sao_invisible));
        }
    }

    void assertTypeSelected(Activity main, int type) {
        for (int i = 0; i < types.length; i++) {
            View button = main.findViewById(types[i]);
            // Only the button of the given type may show the selected background; for type 3 that
            // is index 2, and the other three must not.
            assertEquals("type button " + i, i == type - 1, Host.shows(button.getBackground(), R.drawable.layout_bg_imagebutton_selected));
        }
    }

    @Test
    public void showsSavedScoreLevelAndTypeOverTheDownloadedArtWithAdsLoaded() throws Exception {
        saved.SaveUserScore(42);
        saved.SaveGameLevel(2);
        saved.SaveGameType(3);
        MainActivity main = Host.startApp();

        // The score is drawn as a bitmap, so its number is read from the content description.
        assertEquals("42", main.findViewById(R.id.imgScore_mact).getContentDescription());
        assertNotNull(((BitmapDrawable) ((ImageView) main.findViewById(R.id.imgScore_mact)).getDrawable()).getBitmap());
        assertLevelShown(main, 2);
        assertTypeSelected(main, 3);
        assertNotNull(((BitmapDrawable) main.findViewById(R.id.layerbg_mact).getBackground()).getBitmap());
        // With no mode saved, the first type button stays hidden; under mode 2 it shows, as a
        // later test checks.
        assertEquals(View.GONE, main.findViewById(R.id.btnType0_mact).getVisibility());
        assertTrue(main.mAdView == main.findViewById(R.id.adView));
        assertNotNull(main.mngInterAds);
    }

    @Test
    public void levelStarsApplyAtOnceAndLevelZeroAsksFirst() throws Exception {
        saved.SaveUserScore(30);
        MainActivity main = Host.startApp();

        // A star above level 0 saves its level at once, with no dialog; level 4 gives 7 mistakes
        // and 7 for vNumofItems.
        main.findViewById(R.id.imgLevel4_mact).performClick();
        assertLevelShown(main, 4);
        assertEquals(4, saved.GetGameLevel());
        assertEquals(7, saved.GetMistakes());
        assertEquals(7, StaticVariables.vNumofItems);

        // Tapping the level already shown opens nothing.
        main.findViewById(R.id.imgLevel4_mact).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // Level 0 asks first. The negative button (button2) closes the dialog and keeps level 4
        // and the score of 30.
        main.findViewById(R.id.imgLevel0_mact).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(android.R.id.button2).performClick();
        Host.idle(100);
        assertFalse(ask.isShowing());
        assertEquals(4, saved.GetGameLevel());
        assertEquals(30, saved.GetUserScore());

        // The positive button (button1) sets level 0 with 3 mistakes and also clears the score to
        // 0, which the screen redraws.
        main.findViewById(R.id.imgLevel0_mact).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Host.idle(100);
        assertEquals(0, saved.GetGameLevel());
        assertEquals(3, saved.GetMistakes());
        assertEquals(0, saved.GetUserScore());
        assertEquals("0", main.findViewById(R.id.imgScore_mact).getContentDescription());
        assertLevelShown(main, 0);
    }

    @Test
    public void typeButtonsSaveTheTypeAndMusicButtonShowsAndFlipsSound() throws Exception {
        saved.SaveGameMode(2);
        saved.SaveSound(false);
        MainActivity main = Host.startApp();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnType0_mact).getVisibility());
        // No type is saved here, and type 2 is the one shown selected.
        assertTypeSelected(main, 2);

        // Each type button saves its type and moves the selection to itself.
        for (int type = 1; type <= 4; type++) {
            main.findViewById(types[type - 1]).performClick();
            assertEquals(type, saved.GetGameType());
            assertTypeSelected(main, type);
        }

        ImageView music = main.findViewById(R.id.btnMusic_mact);
        // Sound saved off shows the music0 image; each tap flips the saved sound and swaps the
        // image.
        assertTrue(Host.shows(music.getDrawable(), R.drawable.btn_main_music0));
        music.performClick();
        assertTrue(saved.GetSound());
        assertTrue(Host.shows(music.getDrawable(), R.drawable.btn_main_music));
        music.performClick();
        assertFalse(saved.GetSound());
        assertTrue(Host.shows(music.getDrawable(), R.drawable.btn_main_music0));
    }

    @Test
    public void pagerIsAsTallAsItsPageAdvancesEveryFiveSecondsAndWraps() throws Exception {
        MainActivity main = Host.startApp();
        CustomViewPager pager = main.findViewById(R.id.pager);
        // One page per group image URL.
        assertEquals(ConstantDefinition.URL_IMGITEMGROUP.length, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        Host.idle(100);
        // a 240 x 160 group image fitted to the pager's width
        assertEquals(pager.getWidth() * 160 / 240, pager.getHeight(), 1);

        long start = System.currentTimeMillis();
        // idleUntil's looper time never outruns the wall clock, so the timed advance must arrive
        // within 8 s of wall time.
        Host.idleUntil(() -> pager.getCurrentItem() == 3);
        assertTrue(System.currentTimeMillis() - start < 8000);
        // From page 9 the next advance wraps to page 0.
        pager.setCurrentItem(9);
        start = System.currentTimeMillis();
        Host.idleUntil(() -> pager.getCurrentItem() == 0);
        assertTrue(System.currentTimeMillis() - start < 8000);
    }

    @Test
    public void tappingAPageStartsAGameOfItsGroupInTheSavedMode() throws Exception {
        saved.SaveGameLevel(1);
        MainActivity main = Host.startApp();
        CustomViewPager pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(4);
        Host.idle(100);
        Host.tapShownPage(pager);

        // The tap starts the game directly, not for a result.
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(Game1Activity.class.getName(), game.getComponent().getClassName());
        // No type is saved, so the extras follow GameViewData for level 1 and type 2; page index 4
        // is passed as the image group.
        GameViewData expected = new GameViewData(1, 2);
        assertEquals(expected.vRow, game.getIntExtra(ConstantDefinition.INTENT_PARAS_ROW, -1));
        assertEquals(expected.vCol, game.getIntExtra(ConstantDefinition.INTENT_PARAS_COL, -1));
        assertEquals(4, game.getIntExtra(ConstantDefinition.INTENT_PARAS_IMAGETYPE, -1));
        assertEquals(expected.vDuration, game.getIntExtra(ConstantDefinition.INTENT_PARAS_DURATION, -1));
        // main finishes after starting the game, and destroying it ends the click sound's player.
        assertTrue(main.isFinishing());
        Host.tearDown();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(main.mpHandle_Click.mMp).getState());

        saved.SaveGameMode(2);
        // Reopened directly, without the splash, now in mode 2, where the same tap opens
        // Game2Activity.
        MainActivity again = Host.start(new Intent(context, MainActivity.class));
        Host.idle(100);
        Host.tapShownPage(again.findViewById(R.id.pager));
        assertEquals(Game2Activity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameViewDataFitsWholeGroupsOfEveryTypeAtEveryLevel() {
        for (int level = 0; level <= 5; level++)
            for (int type = 1; type <= 4; type++) {
                GameViewData data = new GameViewData(level, type);
                // The card count rows x cols splits into whole sets of type cards; type 3, for
                // example, needs a multiple of 3.
                assertEquals(0, data.vRow * data.vCol % type);
                // Compares with the level below (level 0 with itself) using this level's columns,
                // so with columns above zero the rows never drop as the level rises.
                assertTrue(data.vRow * data.vCol >= new GameViewData(level - 1 < 0 ? 0 : level - 1, type).vRow * data.vCol);
                assertTrue(data.vDuration >= ConstantDefinition.GAME_ROUND_DURATION_DEFAULT);
                // The constructor leaves the image type at 0; the group is passed separately in
                // the game intent.
                assertEquals(0, data.vImageType);
            }
    }

    @Test
    public void settingsGiftAndRateOpenTheirScreensAndReturnsRefresh() throws Exception {
        MainActivity main = Host.startApp();

        main.findViewById(R.id.btnSetting_mact).performClick();
        ShadowActivity.IntentForResult setting = shadowOf(main).getNextStartedActivityForResult();
        // Settings opens for a result under its own request code.
        assertEquals(ConstantDefinition.SETTING_EXCHANGE_REQUEST, setting.requestCode);
        SettingActivity settings = Host.start(setting.intent);
        // After mode 2 and frm1 are tapped in settings, main rereads on return even with
        // RESULT_CANCELED: the first type button appears and type 1 is selected.
        settings.findViewById(R.id.lnMode2_sact).performClick();
        settings.findViewById(R.id.frm1_sact).performClick();
        shadowOf(main).receiveResult(setting.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnType0_mact).getVisibility());
        assertTypeSelected(main, 1);

        main.findViewById(R.id.btnGift_mact).performClick();
        ShadowActivity.IntentForResult gift = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ConstantDefinition.GIFT_LIVE_EXCHANGE_REQUEST, gift.requestCode);
        assertEquals(ConstantDefinition.INTENT_PARAS_ACTION_ALL, gift.intent.getAction());
        assertEquals(GiftActivity.class.getName(), gift.intent.getComponent().getClassName());
        // A score changed while the gift screen was open appears once main gets the result back.
        saved.SaveUserScore(17);
        shadowOf(main).receiveResult(gift.intent, Activity.RESULT_CANCELED, null);
        assertEquals("17", main.findViewById(R.id.imgScore_mact).getContentDescription());

        main.findViewById(R.id.btnRate_mact).performClick();
        // Rate opens AppActivity without waiting for a result.
        assertEquals(AppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitAsksFirstAfterAnInterstitialOnFailuresAndQuitEndsTheProcess() throws Exception {
        saved.SaveFailures(2);
        MainActivity main = Host.startApp();

        // The exit tap clears the saved failure count of 2, then shows the quit dialog; the
        // negative button closes it and main stays.
        main.findViewById(R.id.btnExit_mact).performClick();
        assertEquals(0, saved.GetFailures());
        Dialog quit = ShadowDialog.getLatestDialog();
        quit.findViewById(android.R.id.button2).performClick();
        Host.idle(100);
        assertFalse(quit.isShowing());
        assertFalse(main.isFinishing());

        // Back opens the same quit dialog.
        main.onBackPressed();
        quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        // A file in the cache directory checks that quitting empties the cache before the process
        // is killed.
        File cached = new File(context.getCacheDir(), "cached");
        assertTrue(cached.createNewFile());
        Host.tapQuit(quit);
        assertFalse(cached.exists());
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
