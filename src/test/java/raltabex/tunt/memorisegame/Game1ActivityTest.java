/*
 * Runs Game1Activity under Robolectric and checks the grid, the scoring, the lives and the
 * hand-off to the result screen. Helpers pick equal sets and differing pairs from the adapter's
 * cards, count the visible life icons and place views on the screen. Each test saves the state it
 * needs through saved before Host starts the game, then uses Host.idle to move the game's timers
 * forward. The expected numbers follow from level 0, which gives 12 cards and 3 lives.
 */
package raltabex.tunt.memorisegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import raltabex.tunt.Models.CardItem;
import raltabex.tunt.data.ConstantDefinition;

public class Game1ActivityTest extends ScreenTest {
    /**
     * Lives are the visible children of the progress view; hidden children count as spent.
     */
    static int lives(View progress) {
        int shown = 0;
        for (int i = 0; i < ((ViewGroup) progress).getChildCount(); i++)
            if (((ViewGroup) progress).getChildAt(i).getVisibility() == View.VISIBLE)
                shown++;
        return shown;
    }

    /** Sets of cards as the game type wants them: equal cards in groups of type. */
    static List<List<CardItem>> sets(List<CardItem> items, int type) {
        List<List<CardItem>> sets = new ArrayList<>();
        // Each list from Host.sets is cut into consecutive runs of type: four equal cards with
        // type 2 make two sets, and a size that is not a multiple of type makes subList throw.
        for (List<CardItem> same : Host.sets(items))
            for (int i = 0; i < same.size(); i += type)
                sets.add(same.subList(i, i + type));
        return sets;
    }

    /** A game of level 0 (3 lives) and type 2, after its memorising time. */
    Game1Activity memorised() throws Exception {
        Game1Activity game = Host.startGame(0);
        // The countdown starts at 3 s, so after 4000 ms every card is hidden and can be played.
        Host.idle(4000);
        return game;
    }

    /** Two cards that differ. */
    static CardItem[] wrongPair(List<CardItem> items) {
        // Pairs the first card with the first card whose ImageId differs; a board of only one
        // image fails with an AssertionError.
        for (CardItem other : items)
            if (other.mImagesContent.ImageId != items.get(0).mImagesContent.ImageId)
                return new CardItem[] {items.get(0), other};
        throw new AssertionError();
    }

    /** Every card is at least 32 px each way, inside the screen and clear of cover, which shows. */
    static void assertRoomyAndClear(List<CardItem> cards, View cover) {
        DisplayMetrics screen = cover.getResources().getDisplayMetrics();
        Rect covered = onScreen(cover);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertFalse(covered.isEmpty());
        for (CardItem card : cards) {
            Rect at = onScreen(card.mButton);
            // 32 px each way is the smallest card size these checks accept.
            assertTrue(at.toString(), at.width() >= 32 && at.height() >= 32);
            assertTrue(at.toString(), new Rect(0, 0, screen.widthPixels, screen.heightPixels).contains(at));
            // Compares on-screen rectangles rather than view bounds, so the check also finds a
            // cover that sits in a different parent layout.
            assertFalse(at + " under " + covered, Rect.intersects(at, covered));
        }
    }

    /** Timer threads still alive, of any screen. */
    static long timerThreads() {
        // java.util.Timer names its threads Timer-N, so counting them before and after an action
        // shows whether a timer thread was left running.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    static Rect onScreen(View view) {
        int[] at = new int[2];
        // getLocationOnScreen gives the top-left corner, and width and height complete the
        // rectangle in screen coordinates.
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void aTopLevelGameGivesEveryCardRoomAndNeitherLabelNorReminderCoversOne() throws Exception {
        // Level 5 gives 3 + 5 = 8 rows of 4 columns, the 32 cards asserted below.
        saved.SaveGameLevel(5);
        Game1Activity game = Host.startGame(0);
        List<CardItem> items = game.mCardItemAdapter1.mItems;
        assertEquals(8 * 4, items.size());
        assertRoomyAndClear(items, game.findViewById(R.id.imgNumstart_gact));

        // 6500 ms outlasts level 5's longer memorising time, so the picks that follow are
        // accepted.
        Host.idle(6500);
        // Seven wrong pairs bring 8 lives down to one, the point where the reminder shows.
        for (int lives = 8; lives > 1; lives--)
            Host.pick(wrongPair(items));
        assertRoomyAndClear(items, game.findViewById(R.id.imgReminder_gact));
    }

    @Test
    public void winningClearsEveryCardScoresTheSetsAndOpensTheResult() throws Exception {
        // Score 10 and best 5 make the totals traceable: this board's six sets add 12 points, so
        // the score ends at 22 and the best score becomes 12.
        saved.SaveUserScore(10);
        saved.SaveBestScore(5);
        Game1Activity game = Host.startGame(0);
        List<CardItem> items = game.mCardItemAdapter1.mItems;
        View grid = game.findViewById(R.id.coolDragAndDropGridView_gact);
        // Level 0 gives 3 rows of 4 columns, and the grid holds one child per card.
        assertEquals(12, items.size());
        assertEquals(12, ((ViewGroup) grid).getChildCount());
        for (CardItem card : items) {
            // Each card has a real size, fits inside the grid's height and shows its face while
            // the player memorises.
            assertTrue(card.mButton.getWidth() > 0 && card.mButton.getBottom() <= grid.getHeight());
            assertTrue(card.mButton.getDrawable() == card.mImagesContent.mDrawable);
        }
        String timeLeft = context.getString(R.string.app_remind_message_time_remain);
        // The countdown is also the view's content description, because CustomTextContent sets it,
        // so the test reads that instead of pixels.
        assertEquals(timeLeft + " 3s", game.findViewById(R.id.imgNumstart_gact).getContentDescription());
        Host.idle(1000);
        assertEquals(timeLeft + " 2s", game.findViewById(R.id.imgNumstart_gact).getContentDescription());
        Host.idle(3000);
        assertEquals(View.GONE, game.findViewById(R.id.imgNumstart_gact).getVisibility());
        for (CardItem card : items)
            assertTrue(card.mButton.getDrawable() == game.mCardItemAdapter1.mDrawableHide);

        List<List<CardItem>> sets = sets(items, 2);
        CardItem first = sets.get(0).get(0);
        // Tapping the first card twice before its partner checks that a repeated tap is neither a
        // second set member nor a mistake: the set clears and the lives stay at 3.
        Host.pick(first, first, sets.get(0).get(1));
        assertEquals(View.GONE, first.mButton.getVisibility());
        // 10 saved points plus 2 for the set.
        assertEquals("12", ((TextView) game.findViewById(R.id.tvboard_plus_gact)).getText().toString());
        assertTrue(Host.shows(((ImageView) game.findViewById(R.id.imgboard_arrow_gact)).getDrawable(), R.drawable.mem_game_arrow1));
        assertEquals(3, lives(game.findViewById(R.id.gProgress_gact)));

        // the last picks of a set within 100 ms: the set is checked once, and no timer stays behind
        long timers = timerThreads();
        sets.get(1).get(0).mButton.performClick();
        sets.get(1).get(1).mButton.performClick();
        // A real 300 ms sleep outlasts the 100 ms window on the wall clock; the empty Host.pick
        // that follows then lets the outcome reach the views.
        Thread.sleep(300);
        Host.pick();
        assertTrue(Host.shows(((ImageView) game.findViewById(R.id.imgboard_arrow_gact)).getDrawable(), R.drawable.mem_game_arrow1));
        // Only one set was scored: 12 + 2 = 14, not 16.
        assertEquals("14", ((TextView) game.findViewById(R.id.tvboard_plus_gact)).getText().toString());
        assertTrue(timerThreads() <= timers);

        // The remaining four sets finish the board and trigger the win.
        for (List<CardItem> set : sets.subList(2, sets.size()))
            Host.pick(set.toArray(new CardItem[0]));
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // Result 0 marks a win; the losing test expects -1.
        assertEquals(0, result.getIntExtra("Result", -2));
        assertTrue(game.isFinishing());
        // 10 + 12 = 22; the best score rises from 5 to this game's 12, the level-up count goes to
        // 1 and failures stay at 0.
        assertEquals(22, saved.GetUserScore());
        assertEquals(12, saved.GetBestScore());
        assertEquals(1, saved.GetGameLevelUp());
        assertEquals(0, saved.GetFailures());

        ResultActivity screen = Host.start(result);
        View replay = screen.findViewById(R.id.btnReplay_ract);
        // The replay button appears only after a delay, so the test idles until it shows rather
        // than waiting a fixed time.
        Host.idleUntil(() -> replay.getVisibility() == View.VISIBLE);
        assertTrue(Host.shows(((ImageView) screen.findViewById(R.id.imgNumber1_ract)).getDrawable(), R.drawable.mem_number_2));
    }

    @Test
    public void wrongSetsCostPointsAndLivesAndTheLastLifeLoses() throws Exception {
        // Score 3 and level-up 4 make the penalties visible: each wrong set costs 2 points with a
        // floor of 0, and losing resets the level-up count.
        saved.SaveUserScore(3);
        saved.SaveGameLevelUp(4);
        Game1Activity game = memorised();
        List<CardItem> items = game.mCardItemAdapter1.mItems;
        View progress = game.findViewById(R.id.gProgress_gact);

        CardItem[] wrong = wrongPair(items);
        Host.pick(wrong);
        assertTrue(Host.shows(((ImageView) game.findViewById(R.id.imgboard_arrow_gact)).getDrawable(), R.drawable.mem_game_arrow2));
        // A wrong pair stays on the board.
        assertEquals(View.VISIBLE, wrong[0].mButton.getVisibility());
        assertEquals("1", ((TextView) game.findViewById(R.id.tvboard_plus_gact)).getText().toString());
        assertEquals(2, lives(progress));
        // The reminder stays hidden until only one life is left.
        assertEquals(View.GONE, game.findViewById(R.id.imgReminder_gact).getVisibility());

        Host.pick(wrong);
        assertEquals("0", ((TextView) game.findViewById(R.id.tvboard_plus_gact)).getText().toString());
        assertEquals(1, lives(progress));
        assertEquals(View.VISIBLE, game.findViewById(R.id.imgReminder_gact).getVisibility());

        // The third mistake spends the last life, and with no turns saved by this test the game is
        // lost.
        Host.pick(wrong);
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(-1, result.getIntExtra("Result", 0));
        assertTrue(game.isFinishing());
        assertEquals(0, saved.GetUserScore());
        assertEquals(0, saved.GetGameLevelUp());
        assertEquals(1, saved.GetFailures());
    }

    @Test
    public void noLivesLeftRefillsFromSavedTurnsAtMostTheLevelsMistakes() throws Exception {
        // Five saved turns refill the 3 lives after the third mistake and use 3 of them, so 5 - 3
        // = 2 stay saved.
        saved.SaveTurns(5);
        Game1Activity game = memorised();
        CardItem[] wrong = wrongPair(game.mCardItemAdapter1.mItems);
        Host.pick(wrong);
        Host.pick(wrong);
        Host.pick(wrong);
        assertFalse(game.isFinishing());
        assertEquals(3, lives(game.findViewById(R.id.gProgress_gact)));
        assertEquals(2, saved.GetTurns());
        // The turns badge is drawn by CustomTextContent, so its content description holds the
        // count.
        assertEquals("2", game.findViewById(R.id.imgNumofTurns_gact).getContentDescription());
    }

    @Test
    public void reminderNeedsMoreThanFivePointsToOpenTheExchange() throws Exception {
        Game1Activity game = memorised();
        CardItem[] wrong = wrongPair(game.mCardItemAdapter1.mItems);
        Host.pick(wrong);
        Host.pick(wrong);
        View reminder = game.findViewById(R.id.imgReminder_gact);
        assertEquals(View.VISIBLE, reminder.getVisibility());

        // With too few points, a click only shows a toast and starts nothing.
        reminder.performClick();
        assertEquals(context.getString(R.string.Gift_notify_not_enough_grade), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(game).getNextStartedActivity());

        // 8 is above the five points the test name requires, so the exchange opens and expects a
        // result back.
        saved.SaveUserScore(8);
        reminder.performClick();
        ShadowActivity.IntentForResult gift = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(ConstantDefinition.INTENT_PARAS_ACTION_EXCHANGE, gift.intent.getAction());
        assertEquals(GiftActivity.class.getName(), gift.intent.getComponent().getClassName());
        // These values are saved while GiftActivity is open; the board must reload them when the
        // result arrives, showing 3 points and 5 turns.
        saved.SaveUserScore(3);
        saved.SaveTurns(5);
        shadowOf(game).receiveResult(gift.intent, 0, null);
        assertEquals("3", ((TextView) game.findViewById(R.id.tvboard_plus_gact)).getText().toString());
        assertEquals("5", game.findViewById(R.id.imgNumofTurns_gact).getContentDescription());
    }

    @Test
    public void soundButtonShowsAndFlipsSoundAndBackReturnsToTheMainScreen() throws Exception {
        // Sound starts off, so the button shows the muted image; each click flips both the saved
        // setting and the image.
        saved.SaveSound(false);
        Game1Activity game = memorised();
        ImageView music = game.findViewById(R.id.btnMusic_gact);
        assertTrue(Host.shows(music.getDrawable(), R.drawable.btn_main_music0));
        music.performClick();
        assertTrue(saved.GetSound());
        assertTrue(Host.shows(music.getDrawable(), R.drawable.btn_main_music));
        music.performClick();
        assertFalse(saved.GetSound());

        // Back starts MainActivity explicitly and also finishes the game.
        game.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }
}
