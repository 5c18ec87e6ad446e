/*
 * Feeds a view pager with one clickable image page per ImagesContent entry. A tap on a page plays
 * the click sound, reads the stored level, game type and mode, builds GameViewData for the grid
 * size and duration, and starts one of two game activities before finishing the host activity.
 * Each time a page becomes primary, the adapter asks the CustomViewPager to measure that page.
 */
package raltabex.tunt.memorisegame;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import raltabex.tunt.CustomViewPager.CustomViewPager;
import raltabex.tunt.Models.GameViewData;
import raltabex.tunt.data.ConstantDefinition;
import raltabex.tunt.Models.ImagesContent;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.mediaplayer.MediaPlayerHandle;

import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter {

    /**
     * Starts at -1 so that the first primary page, at position 0, is measured.
     */
    private int mCurrentPosition = -1;
    private Context vContext;
    private LayoutInflater inflater;

    private ArrayList<ImagesContent> IMAGES;
    public int vImageType = 0;
    public boolean vSound = true;
    MediaPlayerHandle mpHandle_Click;

    LocalParameters localParameters;


    /**
     * The context must be an Activity, because NewGame casts it to finish the host screen.
     */
    public ImageAdapter(Context context, ArrayList<ImagesContent> pIMAGES, MediaPlayerHandle pMediaPlayerHandle, boolean pSound) {
        vContext = context;
        IMAGES = pIMAGES;
        inflater = LayoutInflater.from(context);
        vImageType = 0;
        vSound = pSound;
        mpHandle_Click = pMediaPlayerHandle;
        localParameters = new LocalParameters(vContext);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // Measures once per change of primary page, not on every call from the pager.
        if (position != mCurrentPosition) {

            // Casts the page object to an ImageView; a null object is skipped and the position is
            // not recorded.
            ImageView v = (ImageView) object;
            CustomViewPager pager = ((CustomViewPager) container);

            if (v != null) {
                mCurrentPosition = position;
                pager.measureCurrentView(v);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page's root view itself, so identity of the
        // view is the test.
        return view.equals(object);
    }

    /**
     * The adapter keeps no state across save and restore, since saveState returns null.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        // Inflated without attaching, so the page can be inserted at index 0 below and returned as
        // its key.
        View imageLayout = inflater.inflate(R.layout.frag_imgview, view, false);
        assert imageLayout != null;

        ImageView imageView = imageLayout.findViewById(R.id.image);
        imageView.setImageDrawable(IMAGES.get(position).mDrawable);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sound setting is read from storage on each tap, not taken from the vSound
                // flag given to the constructor.
                mpHandle_Click.MediaPlayer_Start(localParameters.GetSound());

                NewGame();
            }
        });

        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pulses the image on every touch event, not only touch-down; returning false lets
                // the click still fire.
                ObjectAnimator.ofFloat(v, "scaleX", 1, 1.2f, 1).setDuration(100).start();
                ObjectAnimator.ofFloat(v, "scaleY", 1, 1.2f, 1).setDuration(100).start();

                return false;
            }
        });

        view.addView(imageLayout, 0);
        return imageLayout;
    }

    private void NewGame() {
        // Reloads the parameters so the game starts with the current stored level, type and mode.
        localParameters = new LocalParameters(vContext);
        int vLevel = localParameters.GetGameLevel();
        int vGameType = localParameters.GetGameType();

        GameViewData gameViewData = new GameViewData(vLevel, vGameType);

        // Mode 1 starts Game1Activity and every other value starts Game2Activity; both receive the
        // same row, column, image-type and duration extras.
        if (localParameters.GetGameMode() == 1) {
            Intent intent = new Intent(vContext, Game1Activity.class);

            intent.putExtra(ConstantDefinition.INTENT_PARAS_ROW, gameViewData.vRow);
            intent.putExtra(ConstantDefinition.INTENT_PARAS_COL, gameViewData.vCol);
            intent.putExtra(ConstantDefinition.INTENT_PARAS_IMAGETYPE, vImageType);
            intent.putExtra(ConstantDefinition.INTENT_PARAS_DURATION, gameViewData.vDuration);

            vContext.startActivity(intent);
        } else {
            Intent intent = new Intent(vContext, Game2Activity.class);

            intent.putExtra(ConstantDefinition.INTENT_PARAS_ROW, gameViewData.vRow);
            intent.putExtra(ConstantDefinition.INTENT_PARAS_COL, gameViewData.vCol);
            intent.putExtra(ConstantDefinition.INTENT_PARAS_IMAGETYPE, vImageType);
            intent.putExtra(ConstantDefinition.INTENT_PARAS_DURATION, gameViewData.vDuration);

            vContext.startActivity(intent);
        }

        ((Activity) vContext).finish();
        ((Activity) vContext).overridePendingTransition(R.anim.in, R.anim.out);
    }
}
