/*
 * Plays game mode 2 under Robolectric, where a target image is shown and only sets of that image
 * score. Before each test mode 2 is saved. memorised saves the game type, starts the chosen image
 * page and waits out the countdown. winByPickingTheTarget taps the target's cards set by set and
 * checks three things: each set clears, the target moves on once its cards are gone and the result
 * reports a win.
 */
package raltabex.tunt.memorisegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import raltabex.tunt.Models.CardItem;

public class Game2ActivityTest extends ScreenTest {
    @Before
    public void playModeTwo() {
        saved.SaveGameMode(2);
    }

    /** A mode 2 game of level 0 on image group page, after its memorising time. */
    Game2Activity memorised(int type, int page) throws Exception {
        saved.SaveGameType(type);
        Game2Activity game = Host.startGame(page);
        Host.idle(4000);
        return game;
    }

    /** Cards of image id still in play, as many as a set needs. */
    static CardItem[] cardsOf(List<CardItem> items, int id, int type) {
        List<CardItem> cards = new ArrayList<>();
        // Only visible cards count, so cleared cards are skipped, and at most type cards are
        // taken; getting fewer means the image is used up.
        for (CardItem item : items)
            if (item.mImagesContent.ImageId == id && item.mButton.getVisibility() == View.VISIBLE && cards.size() < type)
                cards.add(item);
        return cards.toArray(new CardItem[0]);
    }

    /** Plays every set as the target asks, until the result opens. */
    void winByPickingTheTarget(Game2Activity game, int type) throws Exception {
        CardItemAdapter2 adapter = game.mCardItemAdapter2;
        ImageView target = game.findViewById(R.id.imgChecking_gact2);
        ImageView arrow = game.findViewById(R.id.imgboard_arrow_gact2);
        // Every card belongs to exactly one set, so the card count divided by type is the number
        // of rounds.
        int sets = adapter.mItems.size() / type;
        for (int set = 0; set < sets; set++) {
            assertTrue(target.getDrawable() == adapter.imgCheckingContent.mDrawable);
            int id = adapter.imgCheckingContent.ImageId;
            CardItem[] cards = cardsOf(adapter.mItems, id, type);
            assertEquals(type, cards.length);
            // a set's taps within 100 ms: it is checked once
            for (CardItem card : cards)
                card.mButton.performClick();
            Thread.sleep(300);
            Host.pick();
            assertTrue(Host.shows(arrow.getDrawable(), R.drawable.mem_game_arrow1));
            for (CardItem card : cards)
                assertEquals(View.GONE, card.mButton.getVisibility());
            // An image that forms two sets may stay the target; it must change only once its cards
            // are gone, and not after the last set.
            if (set < sets - 1 && cardsOf(adapter.mItems, id, type).length == 0)
                assertNotEquals(id, adapter.imgCheckingContent.ImageId);
        }
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("Result", -2));
        assertTrue(game.isFinishing());
        // a set scores 2 points with types 1 and 2
        assertEquals(sets * 2, saved.GetUserScore());
    }

    @Test
    public void typeOneGameOpensAsSavedAndIsWonOneTargetCardAtATime() throws Exception {
        saved.SaveSound(false);
        Game2Activity game = memorised(1, 0);
        // The game type and sound setting saved before the start decide the images of these two
        // buttons.
        assertTrue(Host.shows(((ImageView) game.findViewById(R.id.imgGameType_gact2)).getDrawable(), R.drawable.mem_gametype1));
        assertTrue(Host.shows(((ImageView) game.findViewById(R.id.btnMusic_gact2)).getDrawable(), R.drawable.btn_main_music0));
        winByPickingTheTarget(game, 1);
    }

    @Test
    public void typeTwoGameIsWonWhenImagesAreTargetsOncePerPair() throws Exception {
        // image group 4 holds 5 images for the 6 pairs: one image forms two pairs
        winByPickingTheTarget(memorised(2, 3), 2);
    }

    @Test
    public void equalCardsThatAreNotTheTargetCostALife() throws Exception {
        // Score 10 minus 2 for the wrong set gives the 8 asserted below.
        saved.SaveUserScore(10);
        Game2Activity game = memorised(2, 0);
        CardItemAdapter2 adapter = game.mCardItemAdapter2;
        int target = adapter.imgCheckingContent.ImageId;
        CardItem[] cards = null;
        // Keeps the last non-target image found, so the pair shares one image that is not the
        // target.
        for (CardItem item : adapter.mItems)
            if (item.mImagesContent.ImageId != target)
                cards = cardsOf(adapter.mItems, item.mImagesContent.ImageId, 2);
        assertEquals(cards[0].mImagesContent.ImageId, cards[1].mImagesContent.ImageId);
        Host.pick(cards);
        // Equal cards that are not the target stay on the board and cost a life, 3 down to 2.
        assertEquals(View.VISIBLE, cards[0].mButton.getVisibility());
        assertEquals(2, Game1ActivityTest.lives(game.findViewById(R.id.gProgress_gact2)));
        assertEquals("8", ((TextView) game.findViewById(R.id.tvboard_plus_gact2)).getText().toString());
        assertFalse(game.isFinishing());
    }
}
