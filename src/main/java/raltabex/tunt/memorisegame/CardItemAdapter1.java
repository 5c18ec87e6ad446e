/*
 * Runs a card-matching memory game on a grid. Each card view gets a click listener that shows the
 * card's face and stores it in one of up to four pick slots; the number of slots comes from the
 * stored game type (2, 3 or 4). The tap that completes a set clears isStart to block further taps,
 * and a timer posts a message to UpdateCardsHandler. The handler compares image ids, spins the
 * cards, then after a delay either hides a matched set and adds points, or turns a missed set face
 * down, subtracts points and spends a mistake. Click handling and checks share the pick state
 * under one static lock. StartGame must be called before any tap turns a card; clearing the board,
 * or running out of mistakes and turns, leads to ShowUserResult, which stores scores and level,
 * opens the result screen and finishes the hosting activity.
 */
package raltabex.tunt.memorisegame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import raltabex.tunt.CustomGridView.SpanVariableGridView;
import raltabex.tunt.CustomTextDrawable.CustomTextContent;
import raltabex.tunt.Models.CardItem;
import raltabex.tunt.Models.ImagesContent;
import raltabex.tunt.ads.ManageInterstitialAds;
import raltabex.tunt.data.ConstantDefinition;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.image.ManagementImage;
import raltabex.tunt.mediaplayer.MediaPlayerHandle;

import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Adapts the CardItem list to the span-variable grid; each item's span sets how many cells its
 * view takes in a row.
 */
public class CardItemAdapter1 extends ArrayAdapter<CardItem> implements SpanVariableGridView.CalculateChildrenPosition {

    /**
     * True while taps may turn cards; getView draws the back face while it is true and the real
     * image otherwise.
     */
    boolean isStart = false;
    /**
     * Outcome of the latest comparison in checkCards, read later by the delayed result runnable.
     */
    boolean isCheckResult = false;
    /**
     * Pick slots filled in order main, sub, 3, 4; only the first vGameType of them are used, and
     * each keeps the tapped ImageView so it can later be flipped back or hidden.
     */
    CardItem mCardMain;
    CardItem mCardSub;
    CardItem mCard3;
    CardItem mCard4;
    private Context vContext;
    GameProgress gameProgress = null;
    public boolean vSound = true;
    /**
     * Static, so every adapter instance shares it; taps and the handler's check both run under it.
     */
    static Object lock = new Object();
    TextView tvPlus;
    ManageInterstitialAds mngInterAds;
    List<CardItem> mItems = null;
    private LayoutInflater mLayoutInflater = null;
    MediaPlayerHandle mpHandle_Sel_OK;
    MediaPlayerHandle mpHandle_Sel_NG;
    MediaPlayerHandle mpHandle_Click;
    /**
     * Created in the constructor, so it is bound to the looper of the thread that builds the
     * adapter; the timer thread reaches that looper through it.
     */
    UpdateCardsHandler handler;
    Handler handler1;
    ImageView imgArrow;
    ImageView imgReminder;
    ImageView imgNumofTurn;
    /**
     * Points won since this adapter was built; unlike vScore it is not reloaded from the label,
     * and it decides best score and level-up.
     */
    int vRunningScore;
    /**
     * Count of cards hidden by matched sets, compared with the list size to detect a cleared
     * board.
     */
    int vHidenItem;
    Drawable mDrawableHide;
    LocalParameters localParameters;
    /**
     * Scratch coordinates written by getView for each row before its listener is built.
     */
    int x;
    int y;
    int vScore;
    int vMistakes;
    /**
     * Points added or taken per set, chosen from the game type in the constructor.
     */
    int vDefaultPoint = 0;
    /**
     * Mistakes allowed per refill, read from LocalParameters.
     */
    int vDefMistake = 0;
    int vGameType = 2;

    /**
     * Click listener bound to one grid position; its coordinates identify the pick, so tapping an
     * already picked card adds nothing.
     */
    class ImageListener implements View.OnClickListener {

        int vX;
        int vY;
        int vPosition;

        public ImageListener(int pX, int pY, int pPosition) {
            vX = pX;
            vY = pY;
            vPosition = pPosition;
        }

        /**
         * Taps are ignored while isStart is false, that is before StartGame and from a completed
         * set until ResetCards.
         */
        public void onClick(View v) {
            synchronized (lock) {
                if (isStart) {
                    imgReminder.setVisibility(View.GONE);
                    turnCard((ImageView) v, vX, vY);
                }
            }
        }

        /**
         * Shows the card's face, then stores it in the first free slot. A tap matching a filled
         * slot's coordinates returns early; for example in type 3 with picks at (0,0) and (1,0),
         * tapping (1,0) returns at the sub check and (0,0) at the main check.
         */
        private void turnCard(ImageView button, final int x, final int y) {
            CardItem cardItem = mItems.get(vPosition);
            ImagesContent mImagesContent = cardItem.mImagesContent;
            button.setImageDrawable(mImagesContent.mDrawable);

            if (mCardMain == null) {
                mCardMain = new CardItem(mImagesContent, 1, x, y);
                mCardMain.mButton = button;
            } else if ((mCardMain.getX() != x || mCardMain.getY() != y)) {
                switch (vGameType) {
                    case 2:
                        // In type 2 the second pick completes the set, so taps are closed here.
                        mCardSub = new CardItem(mImagesContent, 1, x, y);
                        mCardSub.mButton = button;
                        isStart = false;
                        break;
                    case 3:
                        if (mCardSub == null) {
                            mCardSub = new CardItem(mImagesContent, 1, x, y);
                            mCardSub.mButton = button;
                        } else if ((mCardSub.getX() != x || mCardSub.getY() != y)) {
                            mCard3 = new CardItem(mImagesContent, 1, x, y);
                            mCard3.mButton = button;
                            isStart = false;
                        } else {
                            return;
                        }
                        break;
                    case 4:
                        if (mCardSub == null) {
                            mCardSub = new CardItem(mImagesContent, 1, x, y);
                            mCardSub.mButton = button;
                        } else if ((mCardSub.getX() != x || mCardSub.getY() != y)) {
                            if (mCard3 == null) {
                                mCard3 = new CardItem(mImagesContent, 1, x, y);
                                mCard3.mButton = button;
                            } else if ((mCard3.getX() != x || mCard3.getY() != y)) {
                                mCard4 = new CardItem(mImagesContent, 1, x, y);
                                mCard4.mButton = button;
                                isStart = false;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                        break;
                }
            } else {
                return;
            }

            // Only the pick that fills the set schedules its check, so a set is checked once however
            // quickly its last picks come.
            if (isStart) {
                return;
            }
            // Non-daemon timer thread that fires the check 100 ms after the completing tap.
            final Timer timer0 = new Timer(false);
            TimerTask tt0 = new TimerTask() {
                @Override
                public void run() {
                    // The timer's thread ends once this one check is sent.
                    timer0.cancel();
                    try {
                        synchronized (lock) {
                            // Message 0 makes UpdateCardsHandler run checkCards on its looper; any
                            // exception here is dropped.
                            handler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                    }
                }
            };
            timer0.schedule(tt0, 100);
        }
    }

    /**
     * Expects the clicked view's tag to be an Integer position and removes the item there.
     */
    private View.OnClickListener onRemoveItemListener = new View.OnClickListener() {
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            removeItem(getItem(position));
        }
    };

    /**
     * Reads mistakes, game type and sound from LocalParameters, picks points per set, loads the
     * back-face drawable and three sounds. isStart stays false, so no tap turns a card until
     * StartGame runs.
     */
    public CardItemAdapter1(Context context, List<CardItem> pItems, TextView pTvPlus, ImageView pImgArrow, ImageView pImgNumofTurn, ImageView pImgReminder, GameProgress progress, ManageInterstitialAds pMngInterAds) {
        super(context, R.layout.card_item, pItems);

        this.vContext = context;

        mCardMain = null;
        mCardSub = null;
        mCard3 = null;
        mCard4 = null;
        mItems = pItems;
        mLayoutInflater = LayoutInflater.from(context);
        handler = new UpdateCardsHandler();

        tvPlus = pTvPlus;
        imgArrow = pImgArrow;
        vRunningScore = 0;
        vScore = 0;
        vHidenItem = 0;

        localParameters = new LocalParameters(vContext);
        vDefMistake = localParameters.GetMistakes();

        gameProgress = progress;

        imgNumofTurn = pImgNumofTurn;
        imgReminder = pImgReminder;

        vGameType = localParameters.GetGameType();
        // The two-card value also stays for any game type other than 3 or 4.
        vDefaultPoint = ConstantDefinition.GAME_ROUND_POINT_DEFAULT2;
        if (vGameType == 3) {
            vDefaultPoint = ConstantDefinition.GAME_ROUND_POINT_DEFAULT3;
        } else if (vGameType == 4) {
            vDefaultPoint = ConstantDefinition.GAME_ROUND_POINT_DEFAULT4;
        }

        ManagementImage mng = new ManagementImage(vContext);
        mDrawableHide = mng.getDrawablebyName(ConstantDefinition.URL_CARD_HIDE);

        vSound = localParameters.GetSound();
        mpHandle_Click = new MediaPlayerHandle(this.vContext, R.raw.click);
        mpHandle_Sel_NG = new MediaPlayerHandle(this.vContext, R.raw.select_fail);
        mpHandle_Sel_OK = new MediaPlayerHandle(this.vContext, R.raw.select_correct);

        mngInterAds = pMngInterAds;
    }

    /**
     * Accepts only indices 0 to getCount()-1; with 6 items, where = 6 returns without inserting,
     * and an empty adapter accepts nothing.
     */
    public void insertItem(CardItem item, int where) {
        if (where < 0 || where > getCount() - 1) {
            return;
        }
        insert(item, where);
    }

    /**
     * Stops and releases each of the three sound players that exists.
     */
    public void onDetroy() {
        if (mpHandle_Click != null) {
            mpHandle_Click.MediaPlayer_Stop();
            mpHandle_Click.MediaPlayer_Release();
        }
        if (mpHandle_Sel_NG != null) {
            mpHandle_Sel_NG.MediaPlayer_Stop();
            mpHandle_Sel_NG.MediaPlayer_Release();
        }
        if (mpHandle_Sel_OK != null) {
            mpHandle_Sel_OK.MediaPlayer_Stop();
            mpHandle_Sel_OK.MediaPlayer_Release();
        }
    }

    /**
     * Delegates to ArrayAdapter.remove and returns true whatever happened.
     */
    public boolean removeItem(CardItem item) {
        remove(item);
        return true;
    }

    /**
     * Reads mItems directly; since the same list was passed to ArrayAdapter, insert and remove
     * through the adapter act on it.
     */
    @Override
    public CardItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardItem item = getItem(position);
        ItemViewHolder itemViewHolder;
        // These fields are overwritten for every row and feed the listener of its view.
        x = item.getX();
        y = item.getY();
        // Inflating with attachToRoot false gives the view the parent's layout params without
        // adding it; the holder caches the ImageView for reuse.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.card_item, parent, false);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.mButton = convertView.findViewById(R.id.imageViewIcon);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        // The listener and the item's mButton link are set for every row, so a recycled view
        // turns and records the card of its new position.
        ImageListener im = new ImageListener(x, y, position);
        itemViewHolder.mButton.setOnClickListener(im);
        mItems.get(position).mButton = itemViewHolder.mButton;

        // Wraps the current params in the grid's params so each row's span is applied again,
        // including on recycled views.
        SpanVariableGridView.LayoutParams lp = new SpanVariableGridView.LayoutParams(convertView.getLayoutParams());
        lp.span = item.getSpans();
        convertView.setLayoutParams(lp);

        // The face drawn depends on isStart at draw time: before StartGame, and while a set is
        // checked, rows drawn show their images.
        if (isStart) {
            itemViewHolder.mButton.setImageDrawable(mDrawableHide);
        } else {
            itemViewHolder.mButton.setImageDrawable(mItems.get(position).mImagesContent.mDrawable);
        }

        return convertView;
    }

    /**
     * Opens play and clears the picks. It does not redraw rows; the back face appears when getView
     * next runs for a row.
     */
    public void StartGame() {
        isStart = true;
        mCardMain = null;
        mCardSub = null;
        mCard3 = null;
        mCard4 = null;
    }

    /**
     * Holds the card ImageView of a row view, kept as that view's tag.
     */
    private final class ItemViewHolder {

        public ImageView mButton;
    }

    @Override
    public void onCalculatePosition(View child, int position, int row, int column) {
        // Nothing to do here
    }

    /**
     * Runs on the looper it was bound to; message 0 runs checkCards under the shared lock.
     */
    class UpdateCardsHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            synchronized (lock) {
                switch (message.what) {
                    case 0:
                        checkCards();
                        break;
                }
            }
        }

        /**
         * Clears every pick and the result and reopens taps; only the result runnable calls it, so
         * taps stay closed from set completion until about 500 ms after the check.
         */
        public void ResetCards() {
            mCardSub = null;
            mCardMain = null;
            mCard3 = null;
            mCard4 = null;
            isCheckResult = false;
            isStart = true;
        }

        /**
         * Compares the ImageId of each pick in the set; the set matches only when all equal the
         * first. For type 3 with ids 7, 7, 4, 7 == 7 holds but 7 == 4 fails, so no match. Each
         * card gets a 500 ms spin and the result runs 500 ms later.
         */
        public void checkCards() {
            switch (vGameType) {
                case 2:
                    // An incomplete set posts no result runnable.
                    if (mCardSub == null || mCardMain == null) {
                        return;
                    }
                    int cardMainID = mCardMain.mImagesContent.ImageId;
                    int cardSubID = mCardSub.mImagesContent.ImageId;

                    isCheckResult = (cardMainID == cardSubID);

                    // A full 360 degree turn about Y leaves the card facing as before.
                    ViewPropertyAnimator.animate(mCardMain.mButton).setDuration(500);
                    ViewPropertyAnimator.animate(mCardMain.mButton).rotationYBy(360);

                    ViewPropertyAnimator.animate(mCardSub.mButton).setDuration(500);
                    ViewPropertyAnimator.animate(mCardSub.mButton).rotationYBy(360);

                    break;
                case 3:
                    if (mCardSub == null || mCardMain == null || mCard3 == null) {
                        return;
                    }
                    cardMainID = mCardMain.mImagesContent.ImageId;
                    cardSubID = mCardSub.mImagesContent.ImageId;
                    int card3ID = mCard3.mImagesContent.ImageId;

                    isCheckResult = (cardMainID == cardSubID && cardMainID == card3ID);

                    ViewPropertyAnimator.animate(mCardMain.mButton).setDuration(500);
                    ViewPropertyAnimator.animate(mCardMain.mButton).rotationYBy(360);

                    ViewPropertyAnimator.animate(mCardSub.mButton).setDuration(500);
                    ViewPropertyAnimator.animate(mCardSub.mButton).rotationYBy(360);

                    ViewPropertyAnimator.animate(mCard3.mButton).setDuration(500);
                    ViewPropertyAnimator.animate(mCard3.mButton).rotationYBy(360);

                    break;
                case 4:
                    if (mCardSub == null || mCardMain == null || mCard3 == null || mCard4 == null) {
                        return;
                    }
                    cardMainID = mCardMain.mImagesContent.ImageId;
                    cardSubID = mCardSub.mImagesContent.ImageId;
                    card3ID = mCard3.mImagesContent.ImageId;
                    int card4ID = mCard4.mImagesContent.ImageId;

                    ViewPropertyAnimator.animate(mCardMain.mButton).setDuration(500);
                    ViewPropertyAnimator.animate(mCardMain.mButton).rotationYBy(360);

                    ViewPropertyAnimator.animate(mCardSub.mButton).setDuration(500);
                    ViewPropertyAnimator.animate(mCardSub.mButton).rotationYBy(360);

                    ViewPropertyAnimator.animate(mCard3.mButton).setDuration(500);
                    ViewPropertyAnimator.animate(mCard3.mButton).rotationYBy(360);

                    ViewPropertyAnimator.animate(mCard4.mButton).setDuration(500);
                    ViewPropertyAnimator.animate(mCard4.mButton).rotationYBy(360);

                    // Computed after the animations start; the result runnable reads it only after
                    // its 500 ms delay.
                    isCheckResult = (cardMainID == cardSubID && cardMainID == card3ID && cardMainID == card4ID);

                    break;
            }
            // The new Handler is made inside handleMessage, so the runnable posts to the same
            // looper.
            if (handler1 != null) {
                handler1 = null;
            }
            //For the last card turn to finish.
            handler1 = new Handler();
            handler1.postDelayed(new Runnable() {
                public void run() {
                    try {
                        // The score is reloaded from the label each time; text that is not a
                        // number resets both vScore and vRunningScore to 0.
                        vScore = Integer.parseInt(tvPlus.getText().toString());
                    } catch (Exception e) {
                        vScore = 0;
                        vRunningScore = 0;
                    }

                    // Remaining mistakes are read back from the progress view.
                    vMistakes = gameProgress.getCurrentValue();
                    try {
                        if (isCheckResult) {
                            mpHandle_Sel_OK.MediaPlayer_Start(vSound);

                            // A match adds the set's points to both scores, refills mistakes to
                            // vDefMistake and saves the score.
                            vRunningScore = vRunningScore + vDefaultPoint;
                            vScore = vScore + vDefaultPoint;
                            vMistakes = vDefMistake;

                            tvPlus.setText("" + vScore);
                            localParameters.SaveUserScore(vScore);

                            gameProgress.ReSetProgress();

                            switch (vGameType) {
                                case 2:
                                    // Matched cards leave the layout with GONE, and vHidenItem
                                    // grows by the set size.
                                    mCardSub.mButton.setVisibility(View.GONE);
                                    mCardMain.mButton.setVisibility(View.GONE);
                                    vHidenItem = vHidenItem + 2;
                                    break;
                                case 3:
                                    mCardSub.mButton.setVisibility(View.GONE);
                                    mCardMain.mButton.setVisibility(View.GONE);
                                    mCard3.mButton.setVisibility(View.GONE);
                                    vHidenItem = vHidenItem + 3;
                                    break;
                                case 4:
                                    mCardSub.mButton.setVisibility(View.GONE);
                                    mCardMain.mButton.setVisibility(View.GONE);
                                    mCard3.mButton.setVisibility(View.GONE);
                                    mCard4.mButton.setVisibility(View.GONE);
                                    vHidenItem = vHidenItem + 4;
                                    break;
                            }
                            imgArrow.setImageDrawable(vContext.getResources().getDrawable(R.drawable.mem_game_arrow1));
                            //Show the result when all items are hidden
                            if (vHidenItem >= mItems.size() - 1) {
                                ShowUserResult(0);
                            }
                        } else {
                            mpHandle_Sel_NG.MediaPlayer_Start(vSound);
                            imgArrow.setImageDrawable(vContext.getResources().getDrawable(R.drawable.mem_game_arrow2));

                            switch (vGameType) {
                                case 2:
                                    // A miss turns each picked card back to the back face.
                                    mCardMain.mButton.setImageDrawable(mDrawableHide);
                                    mCardSub.mButton.setImageDrawable(mDrawableHide);
                                    break;
                                case 3:
                                    mCardMain.mButton.setImageDrawable(mDrawableHide);
                                    mCardSub.mButton.setImageDrawable(mDrawableHide);
                                    mCard3.mButton.setImageDrawable(mDrawableHide);
                                    break;
                                case 4:
                                    mCardMain.mButton.setImageDrawable(mDrawableHide);
                                    mCardSub.mButton.setImageDrawable(mDrawableHide);
                                    mCard3.mButton.setImageDrawable(mDrawableHide);
                                    mCard4.mButton.setImageDrawable(mDrawableHide);
                                    break;
                            }

                            // Spends one mistake and takes the set's points from both scores; only
                            // vScore is floored, so with label 10 and 20 points vScore becomes 0
                            // while vRunningScore may go below zero.
                            vMistakes--;
                            vScore = vScore - vDefaultPoint;
                            vRunningScore = vRunningScore - vDefaultPoint;
                            if (vScore <= 0) {
                                vScore = 0;
                            }
                            tvPlus.setText("" + vScore);
                            localParameters.SaveUserScore(vScore);

                            // With mistakes used up, no stored turns means the game is lost;
                            // otherwise mistakes refill from turns, e.g. vDefMistake 3 and 5 turns
                            // give 3 mistakes and 2 turns left, while 2 turns give 2 mistakes and
                            // 0 left.
                            int vTurn = localParameters.GetTurns();
                            if (vMistakes <= 0) {
                                vMistakes = 0;
                                gameProgress.SetProgress(vMistakes);
                                if (vTurn <= 0) {
                                    ShowUserResult(-1);
                                } else {
                                    if (vTurn >= vDefMistake) {
                                        vMistakes = vDefMistake;
                                        vTurn = vTurn - vDefMistake;
                                    } else {
                                        vMistakes = vTurn;
                                        vTurn = 0;
                                    }

                                    localParameters.SaveTurns(vTurn);
                                    // SaveTurns runs first because ShowTurn reads the stored
                                    // count.
                                    ShowTurn();

                                    gameProgress.SetProgress(vMistakes);
                                }
                            } else {
                                gameProgress.SetProgress(vMistakes);
                            }

                            // The reminder shows only with one mistake left and no turns in store.
                            if (vMistakes == 1 && vTurn <= 0) {
                                imgReminder.setVisibility(View.VISIBLE);
                            } else {
                                imgReminder.setVisibility(View.GONE);
                            }
                            imgReminder.invalidate();
                        }
                        // Reopens taps and clears picks after either outcome.
                        ResetCards();//Finish get result!
                    } catch (Exception ex) {
                    }
                }
            }, 500);
        }
    }

    /**
     * Draws the stored turn count onto imgNumofTurn through CustomTextContent, or hides the image
     * when no turns remain.
     */
    private void ShowTurn() {
        int vTurn = localParameters.GetTurns();
        if (vTurn > 0) {
            String vstrTurns = "" + vTurn;
            CustomTextContent mCustomTextContent = new CustomTextContent(vContext);
            mCustomTextContent.MakeScoreRound(imgNumofTurn, vstrTurns, "", 12, 0, -1);
        } else {
            imgNumofTurn.setVisibility(View.GONE);
        }
    }

    /**
     * pResult is 0 for a cleared board and -1 for a lost game. Best score is compared with
     * vRunningScore; a loss resets the level-up count and counts a failure, while a win raises
     * level only when vRunningScore is at least the item count minus one, e.g. 20 points on 12
     * cards gives 20 >= 11.
     */
    void ShowUserResult(int pResult) {
        localParameters.SaveUserScore(vScore);
        int vBestScore = localParameters.GetBestScore();
        if (vBestScore < vRunningScore) {
            localParameters.SaveBestScore(vRunningScore);
        }
        int vLevelup = localParameters.GetGameLevelUp();
        if (pResult < 0) {
            vLevelup = 0;
            int vFailures = localParameters.GetFailures();
            vFailures = vFailures + 1;
            localParameters.SaveFailures(vFailures);
        } else if (vRunningScore >= mItems.size() - 1) {
            vLevelup = vLevelup + 1;
        }
        localParameters.SaveGameLevelUp(vLevelup);

        // Opens ResultActivity with the result as the "Result" extra, then finishes the hosting
        // activity with the in/out transition.
        Intent intent = new Intent(vContext, ResultActivity.class);
        intent.putExtra("Result", pResult);
        vContext.startActivity(intent);
        int vFailures = localParameters.GetFailures();
        // The threshold is 3, 4 or 5; with 4 failures a draw of 5 shows nothing, while a draw of 3
        // shows an interstitial and resets the failure count.
        int vValueRandom = (new Random()).nextInt(3) + 3;
        if (vFailures >= vValueRandom) {
            if (mngInterAds != null) {
                mngInterAds.ShowInterstitial();
            }
            vFailures = 0;
            localParameters.SaveFailures(vFailures);
        }
        ((Activity) vContext).finish();
        ((Activity) vContext).overridePendingTransition(R.anim.in, R.anim.out);
    }
}
