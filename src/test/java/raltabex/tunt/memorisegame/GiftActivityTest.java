/*
 * Drives the gift screen through its two offers, trading points for turns and a rewarded video,
 * and checks that the saved score and turns, the shown counts and which rows are visible follow
 * each tap. Each test seeds the saved state and opens the screen with an action that picks the
 * offers. It then taps and lets the looper run through Host until the expected state shows.
 */
package raltabex.tunt.memorisegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import raltabex.tunt.data.ConstantDefinition;

public class GiftActivityTest extends ScreenTest {
    /**
     * Starts GiftActivity with action as the intent's action; the exchange action keeps the video
     * row hidden, while the all action shows it too.
     */
    GiftActivity open(String action) {
        return Host.start(new Intent(context, GiftActivity.class).setAction(action));
    }

    @Test
    public void exchangeTradesFivePointsForFiveTurnsAndTappingTheBackgroundCloses() throws Exception {
        saved.SaveUserScore(12);
        saved.SaveTurns(3);
        GiftActivity gift = open(ConstantDefinition.INTENT_PARAS_ACTION_EXCHANGE);
        assertEquals("3", gift.findViewById(R.id.imgTurn_gfact).getContentDescription());
        assertEquals("12", gift.findViewById(R.id.img11_gfact).getContentDescription());
        assertEquals(View.GONE, gift.findViewById(R.id.tv_exchange_note_gfact).getVisibility());

        gift.findViewById(R.id.img11_gfact).performClick();
        // a tap while the exchange counts starts no second one, which would be lost
        TextView step = gift.findViewById(R.id.tv11_gfact);
        // The step label leaves "-" once counting has begun, so the tap that follows is sure to
        // land mid-exchange.
        Host.idleUntil(() -> !"-".equals(step.getText().toString()));
        gift.findViewById(R.id.img11_gfact).performClick();
        assertNotEquals("-", step.getText().toString());
        // Waiting for the score to move from 12 and then finding 7 rather than 2 shows that only
        // one exchange of 5 points ran; turns go from 3 to 8.
        Host.idleUntil(() -> saved.GetUserScore() != 12);
        assertEquals(7, saved.GetUserScore());
        assertEquals(8, saved.GetTurns());
        assertEquals("8", gift.findViewById(R.id.imgTurn_gfact).getContentDescription());
        assertEquals("7", gift.findViewById(R.id.img11_gfact).getContentDescription());
        assertEquals(View.VISIBLE, gift.findViewById(R.id.lnRow1_gfact).getVisibility());

        // A second exchange takes 7 points to 2 and 8 turns to 13; with 2 left, under the price of
        // 5, the exchange row hides and the note says all points are used.
        gift.findViewById(R.id.img11_gfact).performClick();
        Host.idleUntil(() -> saved.GetUserScore() != 7);
        assertEquals(13, saved.GetTurns());
        assertEquals(View.GONE, gift.findViewById(R.id.lnRow1_gfact).getVisibility());
        TextView note = gift.findViewById(R.id.tv_exchange_note_gfact);
        assertEquals(View.VISIBLE, note.getVisibility());
        assertEquals(context.getString(R.string.Gift_notify_used_all), note.getText().toString());

        // Tapping the screen's backdrop finishes the activity.
        gift.findViewById(R.id.lnMain_gfact).performClick();
        assertTrue(gift.isFinishing());
    }

    @Test
    public void underFivePointsTheExchangeIsHiddenAndNoVideoForAnExchangeOnly() {
        saved.SaveUserScore(4);
        GiftActivity gift = open(ConstantDefinition.INTENT_PARAS_ACTION_EXCHANGE);
        assertEquals(View.GONE, gift.findViewById(R.id.lnRow1_gfact).getVisibility());
        assertEquals(View.VISIBLE, gift.findViewById(R.id.tv_exchange_note_gfact).getVisibility());
        // Half a second gives any video load time to run; the exchange action still keeps the
        // video row and its note hidden, and no points are taken.
        Host.idle(500);
        assertEquals(View.GONE, gift.findViewById(R.id.lnRow2_gfact).getVisibility());
        assertEquals(View.GONE, gift.findViewById(R.id.tv_rewardad_note_gfact).getVisibility());
        assertEquals(4, saved.GetUserScore());
    }

    @Test
    public void rewardedVideoLoadsThenItsRewardIsToldAndAddedToTheTurns() throws Exception {
        saved.SaveTurns(3);
        GiftActivity gift = open(ConstantDefinition.INTENT_PARAS_ACTION_ALL);
        assertEquals(View.VISIBLE, gift.findViewById(R.id.lnRow2_gfact).getVisibility());
        assertEquals(View.GONE, gift.findViewById(R.id.tv_rewardad_note_gfact).getVisibility());

        // Tapping the video image grants the reward here without further waiting: the toast names
        // REWARD_AMOUNT, and turns grow from 3 by the same amount.
        gift.findViewById(R.id.img21_gfact).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You got turns: " + RewardedVideoAd.REWARD_AMOUNT + " "));
        assertEquals(3 + RewardedVideoAd.REWARD_AMOUNT, saved.GetTurns());
        assertEquals("" + (3 + RewardedVideoAd.REWARD_AMOUNT), gift.findViewById(R.id.imgTurn_gfact).getContentDescription());
    }
}
