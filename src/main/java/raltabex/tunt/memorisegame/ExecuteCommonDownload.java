/*
 * Downloads the background and card images for the device's screen density on a worker thread and
 * shows an animated loading text while it runs. The order is fixed: all backgrounds first, then
 * the hidden-card image and the icons, then each group image followed by that group's item images.
 * Every call uses the same key read from a raw resource. The first failed download stops the task
 * and records an error code. onPostExecute then shows a failure message, or opens MainActivity and
 * finishes the calling activity.
 */
package raltabex.tunt.memorisegame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import raltabex.tunt.data.ConstantDefinition;
import raltabex.tunt.data.Security;
import raltabex.tunt.deviceinfo.DeviceInfo;
import raltabex.tunt.image.ManagementImage;

import com.hanks.htextview.HTextView;

import java.io.InputStream;

public class ExecuteCommonDownload extends AsyncTask<Void, Void, Void> {
    /**
     * Must be an Activity, because onPostExecute casts it to Activity to finish it and set the
     * transition animation.
     */
    Context vContext;
    /**
     * Failure code: 0 means success, 2 a background failed, 3 the hidden-card image, an icon or a
     * group image failed, and 4 or more an item image failed.
     */
    int vError = 0;

    final String[] lstBgImg = ConstantDefinition.URL_IMGBG;
    final String[] lstItemImg1 = ConstantDefinition.URL_IMGITEM1;
    final String[] lstItemImg2 = ConstantDefinition.URL_IMGITEM2;
    final String[] lstItemImg3 = ConstantDefinition.URL_IMGITEM3;
    final String[] lstItemImg4 = ConstantDefinition.URL_IMGITEM4;
    final String[] lstItemImg5 = ConstantDefinition.URL_IMGITEM5;
    final String[] lstItemImg6 = ConstantDefinition.URL_IMGITEM6;
    final String[] lstItemImg7 = ConstantDefinition.URL_IMGITEM7;
    final String[] lstItemImg8 = ConstantDefinition.URL_IMGITEM8;
    final String[] lstItemImg9 = ConstantDefinition.URL_IMGITEM9;
    final String[] lstItemImg10 = ConstantDefinition.URL_IMGITEM10;

    final String[] lstItemGroupImg = ConstantDefinition.URL_IMGITEMGROUP;
    final String[] lstItemIc = ConstantDefinition.URL_IMGITEMIC;

    HTextView tvLoading;

    int vStep=0;
    String vProgressText="";
    public ExecuteCommonDownload(Context pContext, HTextView pTvLoading) {
        vContext = pContext;
        tvLoading = pTvLoading;
        // Read once here, so every progress update re-animates this same string rather than a
        // per-step message.
        vProgressText = vContext.getString(R.string.Splash_notify_loading);
    }

    @Override
    protected void onPreExecute() {
        tvLoading.setVisibility(View.VISIBLE);
        vError=0;
        vStep=0;
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        ManagementImage mngImage = new ManagementImage(vContext);
        DeviceInfo devInfo = new DeviceInfo(vContext);
        // The density name chooses the server subfolder, so each device fetches only images sized
        // for its screen.
        String foldername = devInfo.getDensityName();
        InputStream inputStream = vContext.getResources().openRawResource(R.raw.sck);
        // The text read from the raw resource is passed unchanged to every DownloadImages call
        // below.
        String vSck = Security.readNewTxt(vContext, inputStream);

        vStep=1;
        publishProgress();
        //Download bg
        String Url = "http://downloads.example/MEMG/GME/IMG/BG/" + foldername + "/";
        for (int i = 0; i < lstBgImg.length; i++) {
            String filename = lstBgImg[i];
            // The first failed file ends the whole task; the files after it are not attempted.
            if (!mngImage.DownloadImages(Url, filename, vSck)) {
                vError = 2;
                return null;
            }
        }


        //Download item ic
        Url = "http://downloads.example/MEMG/GME/IMG/ITEMS/" + foldername + "/";
        // The hidden-card image is fetched from the items folder, and the same Url is reused for
        // the icons, group images and item images.
        String filename = ConstantDefinition.URL_CARD_HIDE;
        if (!mngImage.DownloadImages(Url, filename, vSck)) {
            vError = 3;
            return null;
        }

        for (int i = 0; i < lstItemIc.length; i++) {
            filename = lstItemIc[i];
            if (!mngImage.DownloadImages(Url, filename, vSck)) {
                vError = 3;
                return null;
            }
        }
        //Download item image
        for (int i = 0; i < lstItemGroupImg.length; i++) {
            vStep=i;
            publishProgress();
            filename = lstItemGroupImg[i];
            if (!mngImage.DownloadImages(Url, filename, vSck)) {
                vError = 3;
                return null;
            }
            // The group index selects its item list: indices 0 to 9 map to lists 1 to 10. An index
            // of 10 or more ends the task with vError unchanged, so onPostExecute treats the run
            // as a success.
            String []lstItemImg=null;
            if(i==0)
                lstItemImg=lstItemImg1;
            else if(i==1)
                lstItemImg=lstItemImg2;
            else if(i==2)
                lstItemImg=lstItemImg3;
            else if(i==3)
                lstItemImg=lstItemImg4;
            else if(i==4)
                lstItemImg=lstItemImg5;
            else if(i==5)
                lstItemImg=lstItemImg6;
            else if(i==6)
                lstItemImg=lstItemImg7;
            else if(i==7)
                lstItemImg=lstItemImg8;
            else if(i==8)
                lstItemImg=lstItemImg9;
            else if(i==9)
                lstItemImg=lstItemImg10;
            else
                return null;
            for (int j = 0; j < lstItemImg.length; j++) {
                filename = lstItemImg[j];
                if (!mngImage.DownloadImages(Url, filename, vSck)) {
                    // The code depends only on the item's position within its list: failing on
                    // item 0 gives 4, and failing on item 2 gives 6 in any group.
                    vError = j + 4;
                    return null;
                }
            }
        }


        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        tvLoading.animateText(vProgressText);
    }

    @Override
    protected void onPostExecute(Void result) {
        // Any non-zero code keeps the user on the current screen with the failure text; only a
        // clean run moves on to MainActivity.
        if (vError > 0) {
            tvLoading.animateText(vContext.getString(R.string.Splash_down_unsuccessful));
        } else {
            Intent intent = new Intent(vContext, MainActivity.class);
            vContext.startActivity(intent);
            ((Activity) vContext).finish();
            ((Activity) vContext).overridePendingTransition(R.anim.in,R.anim.out);
        }
        super.onPostExecute(result);
    }

}
