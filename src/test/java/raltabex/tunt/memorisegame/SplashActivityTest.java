/*
 * Robolectric tests of startup, from the launcher's splash screen to the main screen, built on the
 * context and Host that ScreenTest provides. A full start must leave every image in
 * ConstantDefinition's lists decodable in the app's image folder. Offline, the splash must show
 * the network reminder, fetch nothing and close on OK. With the server unreachable it shows the
 * failure text and stays, while a fresh start afterwards still succeeds; a last test covers a
 * failed music download.
 */
package raltabex.tunt.memorisegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.widget.TextView;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import raltabex.tunt.data.ConstantDefinition;
import raltabex.tunt.mediaplayer.ManagementMusic;

public class SplashActivityTest extends ScreenTest {
    @Test
    public void launcherSplashDownloadsEveryImageThenOpensMain() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher entry in the manifest must be SplashActivity.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = Host.startApp();

        File folder = context.getDir(ConstantDefinition.DEFAULT_IMAGE_FOLDER, Context.MODE_PRIVATE);
        // The card-back name is a single string, so it is wrapped in an array to share the loop.
        String[][] lists = {ConstantDefinition.URL_IMGBG, ConstantDefinition.URL_IMGITEMIC,
                ConstantDefinition.URL_IMGITEMGROUP, ConstantDefinition.URL_IMGITEM1, ConstantDefinition.URL_IMGITEM2,
                ConstantDefinition.URL_IMGITEM3, ConstantDefinition.URL_IMGITEM4, ConstantDefinition.URL_IMGITEM5,
                ConstantDefinition.URL_IMGITEM6, ConstantDefinition.URL_IMGITEM7, ConstantDefinition.URL_IMGITEM8,
                ConstantDefinition.URL_IMGITEM9, ConstantDefinition.URL_IMGITEM10, {ConstantDefinition.URL_CARD_HIDE}};
        for (String[] list : lists)
            for (String name : list)
                assertNotNull(name, BitmapFactory.decodeFile(new File(folder, name).getPath()));
        assertFalse(main.isFinishing());
    }

    @Test
    public void offlineShowsTheNetworkReminderAndFetchesNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Host.start(new Intent(context, SplashActivity.class));
        Host.idle(1000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.app_diaglog_message_network),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // An empty image folder shows no download was started.
        assertEquals(0, context.getDir(ConstantDefinition.DEFAULT_IMAGE_FOLDER, Context.MODE_PRIVATE).list().length);

        // button1 is the dialog's positive button; tapping it closes the splash without opening
        // the main screen.
        dialog.findViewById(android.R.id.button1).performClick();
        Host.idle(100);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void serverDownShowsDownloadFailedAndARetryGetsGoodFiles() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port, and closing it at once leaves nothing listening, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Host.pointAt(closedPort);
        SplashActivity splash = Host.start(new Intent(context, SplashActivity.class));
        TextView loading = splash.findViewById(R.id.tvLoading_splact);
        String failed = context.getString(R.string.Splash_down_unsuccessful);
        Host.idleUntil(() -> failed.equals(loading.getText().toString()));
        // The splash stays on the failure text and opens nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A new setUp and start must still fetch a decodable background, so a failed run does not
        // block a retry.
        Host.setUp();
        Host.startApp();
        File background = new File(context.getDir(ConstantDefinition.DEFAULT_IMAGE_FOLDER, Context.MODE_PRIVATE), "mem_bg.png");
        assertNotNull(BitmapFactory.decodeFile(background.getPath()));
    }

    @Test
    public void aFailedMusicDownloadLeavesNoFileBehind() {
        ManagementMusic music = new ManagementMusic(context);
        // The download reports false, and the check confirms no partial file was kept under that
        // name.
        assertFalse(music.downloadMusicFromURL(ConstantDefinition.URL_MUSIC, "missing.mp3", ""));
        assertFalse(music.CheckMusicFromInternalStorage("missing.mp3"));
    }
}
