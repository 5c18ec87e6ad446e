/*
 * Runs a memory game on a variable-span grid: the player must tap one to four cards, depending on
 * the saved game type, that show the same image as a randomly chosen target picture. getView binds
 * each cell's ImageView to an ImageListener. A tap reveals the card and files it in the mCardMain,
 * mCardSub, mCard3 and mCard4 slots until the guess is full, and then a Timer sends message 0 to
 * UpdateCardsHandler. checkCards compares the images and spins the cards; 500 ms later it updates
 * the score, mistakes, turns and target, then empties the slots. Taps count only after StartGame
 * sets isStart, and play ends in ShowUserResult, which saves results and finishes the host
 * Activity.
 */
package raltabex.tunt.memorisegame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import raltabex.tunt.Models.ImageChecking;
import raltabex.tunt.Models.ImagesContent;
import raltabex.tunt.ads.ManageInterstitialAds;
import raltabex.tunt.data.ConstantDefinition;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.image.ManagementImage;
import raltabex.tunt.mediaplayer.MediaPlayerHandle;

import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds all state for one game screen. The CalculateChildrenPosition callback from the grid is
 * implemented with an empty body.
 */
public class CardItemAdapter2 extends ArrayAdapter<CardItem> implements SpanVariableGridView.CalculateChildrenPosition {
    private Context vContext;
    /**
     * One static object shared by every instance; taps, the timer task's send and the handler's
     * message handling all synchronize on it.
     */
    static Object lock = new Object();
    /**
     * Cards of the current guess, filled in tap order (main, sub, 3, 4); a game type of N uses the
     * first N slots. Each is a new CardItem carrying the tapped card's image, its grid x and y,
     * and the tapped ImageView.
     */
    CardItem mCardMain;
    CardItem mCardSub;
    CardItem mCard3;
    CardItem mCard4;
    UpdateCardsHandler handler;
    TextView tvPlus;
    ImageView imgArrow;
    /**
     * Points won or lost in this game only. vScore instead holds the total read back from tvPlus.
     * This value is not floored at 0, and ShowUserResult uses it for the best score and for
     * level-up.
     */
    int vRunningScore;
    int vScore;
    /**
     * Count of cards set GONE after correct guesses; the game is won when it reaches
     * mItems.size().
     */
    int vHidenItem;
    LocalParameters localParameters;
    ImageView imgNumofTurn;
    ImageView imgReminder;
    ArrayList<ImageChecking> imgSourceList;
    ImageView imgChecking;
    Drawable mDrawableHide;
    MediaPlayerHandle mpHandle_Click;
    MediaPlayerHandle mpHandle_Sel_NG;
    MediaPlayerHandle mpHandle_Sel_OK;
    ManageInterstitialAds mngInterAds;

    Handler handler1;

    /**
     * True while taps are accepted. The tap that fills the guess clears it, and ResetCards sets it
     * again after the check, so taps made during the check delay are dropped. getView also draws
     * the card back while it is true and the real face otherwise.
     */
    boolean isStart = false;
    /**
     * Result of the last comparison, written by checkCards and read by the delayed result step.
     */
    boolean isCheckResult = false;
    GameProgress gameProgress = null;
    public boolean vSound = true;

    ImageChecking imageChecking = null;
    List<CardItem> mItems = null;
    private LayoutInflater mLayoutInflater = null;

    /**
     * Points gained by a correct guess and lost by a wrong one.
     */
    int vDefaultPoint = 0;
    int vDefMistake = 0;
    /**
     * Number of cards one guess needs (cases 1 to 4), read from saved settings in the constructor.
     */
    int vGameType = 2;

    public ImagesContent imgCheckingContent = null;

    public CardItemAdapter2(Context context, List<CardItem> pItems, TextView pTvPlus, ImageView pImgArrow
            , ImageView pImgNumofTurn, ImageView pImgReminder, GameProgress progress
            , ImageView pImgChecking, ArrayList<ImageChecking> pImgSourceList,  ManageInterstitialAds pMngInterAds) {
        super(context, R.layout.card_item, pItems);
        vContext = context;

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
        imgCheckingContent = null;

        localParameters = new LocalParameters(vContext);
        // Mistake allowance granted at the start of a game and at each refill.
        vDefMistake = localParameters.GetMistakes();

        gameProgress = progress;
        imgNumofTurn = pImgNumofTurn;
        imgReminder = pImgReminder;

        vGameType = localParameters.GetGameType();
        // Type 1, type 2 and any type other than 3 or 4 keep the DEFAULT2 points.
        vDefaultPoint = ConstantDefinition.GAME_ROUND_POINT_DEFAULT2;
        if (vGameType == 3) vDefaultPoint = ConstantDefinition.GAME_ROUND_POINT_DEFAULT3;
        else if (vGameType == 4) vDefaultPoint = ConstantDefinition.GAME_ROUND_POINT_DEFAULT4;

        imgSourceList = pImgSourceList;
        imgChecking = pImgChecking;
        ManagementImage vManageImage = new ManagementImage(vContext);
        // Card back drawn over a card that is face down or has been flipped back after a wrong
        // guess.
        mDrawableHide = vManageImage.getDrawablebyName(ConstantDefinition.URL_CARD_HIDE);

        // Saved sound preference, passed to every MediaPlayer_Start call.
        vSound = localParameters.GetSound();
        mpHandle_Click = new MediaPlayerHandle(vContext, R.raw.click);
        mpHandle_Sel_NG = new MediaPlayerHandle(vContext, R.raw.select_fail);
        mpHandle_Sel_OK = new MediaPlayerHandle(vContext, R.raw.select_correct);

        mngInterAds = pMngInterAds;
    }

    /**
     * Ignores any index outside 0 to getCount()-1. As a result nothing is inserted into an empty
     * adapter or at position getCount().
     */
    public void insertItem(CardItem item, int where) {
        if  (where < 0 || where > getCount() - 1) return;
        insert(item, where);
    }

    /**
     * Stops and releases each of the three sound players built in the constructor, null-checking
     * each one.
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

    private View.OnClickListener onRemoveItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Integer position = (Integer) view.getTag();
            removeItem(getItem(position));
        }
    };

    /**
     * Returns true whatever remove did.
     */
    public boolean removeItem(CardItem item) {
        remove(item);
        return true;
    }

    /**
     * Picks a random ImageChecking from imgSourceList as the new target and shows its image in
     * imgChecking. checkCards compares card ImageIds against imgCheckingContent. Random.nextInt
     * throws if the list is empty.
     */
    private void ShowImageChecking() {
        if (imageChecking != null) imageChecking = null;
        Random random = new Random();
        int vCurImage = random.nextInt(imgSourceList.size());
        imageChecking = imgSourceList.get(vCurImage);
        imgCheckingContent = imageChecking.imagesContent;
        imgChecking.setImageDrawable(imgCheckingContent.mDrawable);
    }

    /**
     * A no-argument Handler runs on the thread that built the adapter, so the Timer thread hands
     * each check back to that thread through message 0.
     */
    class UpdateCardsHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CardItemAdapter2.lock) {
                // Only what 0 starts a check; any other code is ignored.
                switch (msg.what) {
                    case 0:
                        checkCards();
                        break;
                }
            }
        }

        /**
         * Empties every guess slot and reopens taps. It runs at the end of the delayed result
         * step, after the result has been applied through the old slots.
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
         * Runs once the guess holds as many cards as vGameType needs, and returns early otherwise.
         */
        public void checkCards() {
            // Each case returns while any slot it needs is empty, so an early message does
            // nothing. A guess is right only when all N ImageIds match each other and the target.
            // For example, in type 3, ids 7,7,7 against target 7 are right, but 7,7,5 or 4,4,4 are
            // wrong.
            switch (vGameType) {
                case 1:
                    if (mCardMain == null) return;
                    int vMainIDResult = mCardMain.mImagesContent.ImageId;
                    isCheckResult = (vMainIDResult == imgCheckingContent.ImageId);
                    // Each guessed card gets a 500 ms duration and then spins one full turn about
                    // Y while the result waits.
                    ViewPropertyAnimator.animate(mCardMain.mButton).setDuration(500);
                    ViewPropertyAnimator.animate(mCardMain.mButton).rotationYBy(360);
                    break;
                case 2:
                    if (mCardSub == null || mCardMain == null) return;
                    int vMainIDResult2 = mCardMain.mImagesContent.ImageId;
                    int vSubIDResult2 = mCardSub.mImagesContent.ImageId;
                    isCheckResult = (vMainIDResult2 == vSubIDResult2)
                            && (vMainIDResult2 == imgCheckingContent.ImageId);

                    ViewPropertyAnimator.animate(mCardMain.mButton).setDuration(500);
                    ViewPropertyAnimator.animate(mCardMain.mButton).rotationYBy(360);

                    ViewPropertyAnimator.animate(mCardSub.mButton).setDuration(500);
                    ViewPropertyAnimator.animate(mCardSub.mButton).rotationYBy(360);
                    break;
                case 3:
                    if (mCardSub == null || mCardMain == null || mCard3 == null) return;
                    int vMainIDResult3 = mCardMain.mImagesContent.ImageId;
                    int vSubIDResult3 = mCardSub.mImagesContent.ImageId;
                    int vCard3IDResult = mCard3.mImagesContent.ImageId;
                    isCheckResult = (vMainIDResult3 == vSubIDResult3)
                            && (vMainIDResult3 == vCard3IDResult)
                            && (vMainIDResult3 == imgCheckingContent.ImageId);

                    ViewPropertyAnimator.animate(mCardMain.mButton).setDuration(500);
                    ViewPropertyAnimator.animate(mCardMain.mButton).rotationYBy(360);

                    ViewPropertyAnimator.animate(mCardSub.mButton).setDuration(500);
                    ViewPropertyAnimator.animate(mCardSub.mButton).rotationYBy(360);

                    ViewPropertyAnimator.animate(mCard3.mButton).setDuration(500);
                    ViewPropertyAnimator.animate(mCard3.mButton).rotationYBy(360);
                    break;
                case 4:
                    if (mCardSub == null || mCardMain == null || mCard3 == null || mCard4 == null)
                        return;

                    int vMainIDResult4 = mCardMain.mImagesContent.ImageId;
                    int vSubIDResult4 = mCardSub.mImagesContent.ImageId;
                    int vCard3IDResult4 = mCard3.mImagesContent.ImageId;
                    int vCard4IDResult4 = mCard4.mImagesContent.ImageId;

                    ViewPropertyAnimator.animate(mCardMain.mButton).setDuration(500);
                    ViewPropertyAnimator.animate(mCardMain.mButton).rotationYBy(360);
                    ViewPropertyAnimator.animate(mCardSub.mButton).setDuration(500);
                    ViewPropertyAnimator.animate(mCardSub.mButton).rotationYBy(360);
                    ViewPropertyAnimator.animate(mCard3.mButton).setDuration(500);
                    ViewPropertyAnimator.animate(mCard3.mButton).rotationYBy(360);
                    ViewPropertyAnimator.animate(mCard4.mButton).setDuration(500);
                    ViewPropertyAnimator.animate(mCard4.mButton).rotationYBy(360);

                    isCheckResult = (vMainIDResult4 == vSubIDResult4)
                            && (vMainIDResult4 == vCard3IDResult4)
                            && (vMainIDResult4 == vCard4IDResult4)
                            && (vMainIDResult4 == imgCheckingContent.ImageId);
                    break;
            }

            // The result is applied 500 ms later, on a new Handler on this thread, which matches
            // the spin duration so the spin and the revealed faces show first.
            if (handler1 != null) handler1 = null;
            handler1 = new Handler();
            handler1.postDelayed(new Runnable() {
                public void run() {
                    try {
                        // The total is read back from tvPlus. If its text is not an integer, both
                        // vScore and vRunningScore restart at 0.
                        vScore = Integer.parseInt(tvPlus.getText().toString());
                    } catch (Exception e) {
                        vScore = 0;
                        vRunningScore = 0;
                    }
                    // Mistakes left are read from the progress bar, which holds them between
                    // checks.
                    vMistakes = gameProgress.getCurrentValue();
                    try {
                        if (isCheckResult) {
                            mpHandle_Sel_OK.MediaPlayer_Start(vSound);
                            // A correct guess adds vDefaultPoint to both scores, saves the shown
                            // score and restores the full mistake allowance on the bar.
                            vRunningScore += vDefaultPoint;
                            vScore += vDefaultPoint;
                            vMistakes = vDefMistake;
                            tvPlus.setText("" + vScore);
                            localParameters.SaveUserScore(vScore);

                            gameProgress.ReSetProgress();

                            // Each guessed card is removed from view and counted toward
                            // vHidenItem.
                            switch (vGameType) {
                                case 1:
                                    mCardMain.mButton.setVisibility(View.GONE);
                                    vHidenItem += 1;
                                    break;
                                case 2:
                                    mCardSub.mButton.setVisibility(View.GONE);
                                    mCardMain.mButton.setVisibility(View.GONE);
                                    vHidenItem += 2;
                                    break;
                                case 3:
                                    mCardSub.mButton.setVisibility(View.GONE);
                                    mCardMain.mButton.setVisibility(View.GONE);
                                    mCard3.mButton.setVisibility(View.GONE);
                                    vHidenItem += 3;
                                    break;
                                case 4:
                                    mCardSub.mButton.setVisibility(View.GONE);
                                    mCardMain.mButton.setVisibility(View.GONE);
                                    mCard3.mButton.setVisibility(View.GONE);
                                    mCard4.mButton.setVisibility(View.GONE);
                                    vHidenItem += 4;
                                    break;
                            }

                            imgArrow.setImageDrawable(vContext.getResources().getDrawable(R.drawable.mem_game_arrow1));

                            // For example, 12 cards in type 2 are won after six correct guesses.
                            if (vHidenItem >= mItems.size()) //finish to game
                                ShowUserResult(0); //result ok
                            else {
                                // Each target has a use count; once the count is used up, the
                                // target leaves the pool so ShowImageChecking cannot pick it
                                // again.
                                imageChecking.usetime -= 1;
                                if (imageChecking.usetime <= 0) imgSourceList.remove(imageChecking);

                                ShowImageChecking();
                            }
                        } else {
                            // A wrong guess plays the fail sound, switches the arrow and turns
                            // every guessed card back to the card back.
                            mpHandle_Sel_NG.MediaPlayer_Start(vSound);
                            imgArrow.setImageDrawable(vContext.getResources().getDrawable(R.drawable.mem_game_arrow2));

                            switch (vGameType) {
                                case 1:
                                    mCardMain.mButton.setImageDrawable(mDrawableHide);
                                    break;
                                case 2:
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

                            // A wrong guess costs one mistake and vDefaultPoint points. The shown
                            // score stops at 0, for example 5 minus 10 shows 0, while
                            // vRunningScore may go below 0.
                            vMistakes -= 1;

                            vScore -= vDefaultPoint;
                            vRunningScore -= vDefaultPoint;
                            if (vScore <= 0) vScore = 0;
                            tvPlus.setText("" + vScore);
                            localParameters.SaveUserScore(vScore);

                            // Turns are a saved pool that refills the mistake allowance.
                            int vTurns = localParameters.GetTurns();
                            // When mistakes run out, the bar empties. With no turns left the game
                            // is lost; otherwise a new allowance is taken from the turns.
                            if (vMistakes <= 0) {
                                vMistakes = 0;
                                gameProgress.SetProgress(vMistakes);

                                if (vTurns <= 0) ShowUserResult(-1);
                                else {
                                    // refill the mistakes from the remaining turns
                                    if (vTurns >= vDefMistake) {
                                        // For example, an allowance of 3 with 7 turns gives 3
                                        // mistakes and leaves 4 turns; with 2 turns it gives 2
                                        // mistakes and 0 turns.
                                        vMistakes = vDefMistake;
                                        vTurns -= vDefMistake;
                                    } else {
                                        vMistakes = vTurns;
                                        vTurns = 0;
                                    }
                                    localParameters.SaveTurns(vTurns);
                                    // ShowTurn reads the turns saved just above, so SaveTurns must
                                    // come first.
                                    ShowTurn();

                                    gameProgress.SetProgress(vMistakes);
                                }
                            } else gameProgress.SetProgress(vMistakes);

                            // The reminder shows only when one mistake remains and no turns are
                            // left to refill from.
                            if (vMistakes == 1 && vTurns <= 0) imgReminder.setVisibility(View.VISIBLE);
                            else imgReminder.setVisibility(View.GONE);

                            imgReminder.invalidate();
                        }

                        // Every completed check draws a new target.
                        ShowImageChecking();

                        // Clears the slots and reopens taps only after the result has used them.
                        ResetCards();
                    } catch (Exception ex) {
                    }
                }
            }, 500);
        }
    }

    /**
     * Mistakes left in the current allowance; each check reads it from gameProgress and writes it
     * back there.
     */
    int vMistakes;

    @Override
    public CardItem getItem(int position) {
        // Reads from mItems, the list passed to the constructor.
        return mItems.get(position);
    }

    /**
     * Captures one cell's grid x, y and adapter position. x and y detect a repeated tap on a card
     * already in the guess, and the position selects the CardItem whose face is revealed.
     */
    class ImageListener implements View.OnClickListener {
        int vX, vY, vPosition;

        public ImageListener(int pX, int pY, int pPosition) {
            vX = pX;
            vY = pY;
            vPosition = pPosition;
        }

        public void onClick(View v) {
            synchronized (lock) {
                // Taps do nothing before StartGame or while a full guess waits for its check.
                if (isStart) {
                    imgReminder.setVisibility(View.GONE);
                    turnCard((ImageView) v, vX, vY);
                }
            }
        }

        /**
         * Shows the card's face, then files it in the first empty slot. Re-tapping a card already
         * in the guess returns with no change, so one card cannot fill two slots; every earlier
         * slot is compared by x and y. The tap that fills slot N for game type N clears isStart.
         */
        private void turnCard(ImageView button, int x, int y) {
            CardItem cardItem = mItems.get(vPosition);
            ImagesContent imagesContent = cardItem.mImagesContent;

            button.setImageDrawable(imagesContent.mDrawable);

            if (mCardMain == null) {
                mCardMain = new CardItem(imagesContent, 1, x, y);
                mCardMain.mButton = button;

                // In type 1 a single tap completes the guess.
                if (vGameType == 1) isStart = false;
            } else if ((mCardMain.getX() == x) && (mCardMain.getY() == y)) return;
            else {
                switch (vGameType) {
                    case 2:
                        mCardSub = new CardItem(imagesContent, 1, x, y);
                        mCardSub.mButton = button;
                        isStart = false;
                        break;
                    case 3:
                        if (mCardSub == null) {
                            mCardSub = new CardItem(imagesContent, 1, x, y);
                            mCardSub.mButton = button;
                        } else if ((mCardSub.getX() == x) && (mCardSub.getY() == y)) return;
                        else {
                            mCard3 = new CardItem(imagesContent, 1, x, y);
                            mCard3.mButton = button;
                            isStart = false;
                        }
                        break;
                    case 4:
                        if (mCardSub == null) {
                            mCardSub = new CardItem(imagesContent, 1, x, y);
                            mCardSub.mButton = button;
                        } else if ((mCardSub.getX() == x) && (mCardSub.getY() == y)) return;
                        else {
                            if (mCard3 == null) {
                                mCard3 = new CardItem(imagesContent, 1, x, y);
                                mCard3.mButton = button;
                            } else if ((mCard3.getX() == x) && (mCard3.getY() == y)) return;
                            else {
                                mCard4 = new CardItem(imagesContent, 1, x, y);
                                mCard4.mButton = button;
                                isStart = false;
                            }
                        }
                        break;
                }
            }

            // Only the tap that completes the guess schedules its check, so a guess is checked once
            // however quickly its last taps come.
            if (isStart) return;
            final Timer timer0 = new Timer(false);
            TimerTask tt0 = new TimerTask() {
                @Override
                public void run() {
                    // The timer's thread ends once this one check is sent.
                    timer0.cancel();
                    try {
                        synchronized (CardItemAdapter2.lock) {
                            handler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                    }
                }
            };
            // The check runs 100 ms later on a new non-daemon Timer thread.
            timer0.schedule(tt0, 100);
        }
    }

    /**
     * Caches the card's ImageView on each inflated view, so findViewById runs once per view.
     */
    private final class ItemViewHolder {
        public ImageView mButton;
    }

    /**
     * The grid's position callback does nothing here.
     */
    @Override
    public void onCalculatePosition(View view, int position, int row, int columnIndex) {
    }

    /**
     * Scratch copies of the current item's grid coordinates, set in getView and captured by that
     * cell's ImageListener.
     */
    int x, y;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CardItem item = getItem(position);
        x = item.getX();
        y = item.getY();
        // Check if an existing view is being reused, otherwise inflate the view
        ItemViewHolder holder;
        // The click listener and the item's mButton are bound for every position, so a recycled
        // view turns and checks the card of its new position.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.card_item, parent, false);

            holder = new ItemViewHolder();
            holder.mButton = convertView.findViewById(R.id.imageViewIcon);
            convertView.setTag(holder);
        } else
            holder = (ItemViewHolder) convertView.getTag();
        holder.mButton.setOnClickListener(new ImageListener(x, y, position));
        mItems.get(position).mButton = holder.mButton;

        // Wraps the view's current layout params and sets the item's span for the variable-span
        // grid.
        SpanVariableGridView.LayoutParams lp = new SpanVariableGridView.LayoutParams(convertView.getLayoutParams());
        lp.span = item.getSpans();
        convertView.setLayoutParams(lp);

        // Before StartGame every face is drawn so the grid can be memorised; once the game starts,
        // redrawn cells show the card back.
        if (isStart) holder.mButton.setImageDrawable(mDrawableHide);
        else holder.mButton.setImageDrawable(mItems.get(position).mImagesContent.mDrawable);

        return convertView;
    }

    /**
     * Clears the guess, enables taps and picks the first target. Card faces switch to the back
     * only when getView next runs for each cell.
     */
    public void StartGame() {
        isStart = true;
        mCardMain = null;
        mCardSub = null;
        mCard3 = null;
        mCard4 = null;
        ShowImageChecking();
    }

    /**
     * pResult is 0 for a win and -1 for a loss; vContext must be an Activity because it is cast to
     * finish it. The best score is raised only when vRunningScore beats it.
     */
    void ShowUserResult(int pResult) {
        localParameters.SaveUserScore(vScore);
        int vBestScore = localParameters.GetBestScore();
        if (vBestScore < vRunningScore)
            localParameters.SaveBestScore(vRunningScore);

        int vLevelup = localParameters.GetGameLevelUp();
        // A loss resets level-up to 0 and counts one more failure. A win raises level-up by one
        // only when vRunningScore reaches mItems.size()-1; for example, 12 cards need at least 11
        // running points.
        if (pResult < 0) {
            int vFailures = localParameters.GetFailures();
            vLevelup = 0;
            vFailures += 1;
            localParameters.SaveFailures(vFailures);
        } else if (vRunningScore >= mItems.size() - 1) {
            vLevelup += 1;
        }
        localParameters.SaveGameLevelUp(vLevelup);

        Intent resultActivity = new Intent(vContext, ResultActivity.class);
        resultActivity.putExtra("Result", pResult);
        vContext.startActivity(resultActivity);

        int vFailures = localParameters.GetFailures();
        Random random = new Random();
        // The threshold is 3, 4 or 5. When saved failures reach it, an interstitial is shown if an
        // ad manager was given, and failures reset to 0.
        int vValueRandom = random.nextInt(3) + 3;
        if (vFailures >= vValueRandom) {
            if (mngInterAds != null) mngInterAds.ShowInterstitial();

            vFailures = 0;
            localParameters.SaveFailures(vFailures);
        }

        ((Activity) vContext).finish();
        ((Activity) vContext).overridePendingTransition(R.anim.in, R.anim.out);
    }

    /**
     * Draws the saved turn count as text into imgNumofTurn, and hides that view when no turns
     * remain.
     */
    private void ShowTurn() {
        int vTurn = localParameters.GetTurns();
        if (vTurn > 0) {
            String vstrTurns = "" + vTurn;
            CustomTextContent customTextContent = new CustomTextContent(vContext);
            customTextContent.MakeScoreRound(imgNumofTurn, vstrTurns, "", 12, 0, Color.WHITE);
        } else imgNumofTurn.setVisibility(View.GONE);
    }
}
