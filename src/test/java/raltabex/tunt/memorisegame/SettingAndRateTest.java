/*
 * Robolectric tests of the settings and rate screens, built on the context, saved store and Host
 * that ScreenTest provides. The settings test seeds saved values and checks that the screen shows
 * them. It then changes volume and mode and shows that Back keeps the screen open without saving,
 * while a tap on the frame saves and closes it. The rate tests fake the network state and which
 * view links resolve, then check what the rate button shows or opens.
 */
package raltabex.tunt.memorisegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


public class SettingAndRateTest extends ScreenTest {
    /**
     * Each call opens a new settings screen through Host, so the test can reopen it after
     * teardown.
     */
    SettingActivity settings() {
        return Host.start(new Intent(context, SettingActivity.class));
    }

    @Test
    public void settingsShowTheSavedValuesAndSaveChangesOnTheFrameTap() throws Exception {
        saved.SaveSoundVolume(0.7f);
        saved.SaveGameType(1);
        saved.SaveGameMode(2);
        SettingActivity settings = settings();
        SeekBar volume = settings.findViewById(R.id.sbVolume_sact);
        // The saved volume 0.7 appears as slider progress 7, one step per tenth.
        assertEquals(7, volume.getProgress());
        assertEquals("7", ((TextView) settings.findViewById(R.id.tvVolume_sact)).getText().toString());
        assertEquals(Color.RED, ((TextView) settings.findViewById(R.id.tvMode2_sact)).getCurrentTextColor());
        assertEquals(context.getString(R.string.app_title_setting_game_mode), ((TextView) settings.findViewById(R.id.tvGamemode_sact)).getText().toString());

        volume.setProgress(3);
        settings.findViewById(R.id.imgSound_sact).performClick();
        // Progress 3 reaches the player as volume 0.3 once the sound image is tapped.
        assertEquals(0.3f, shadowOf(settings.mediaPlayerHandle.mMp).getLeftVolume(), 0.001f);
        settings.findViewById(R.id.lnMode1_sact).performClick();
        assertEquals(Color.RED, ((TextView) settings.findViewById(R.id.tvMode1_sact)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) settings.findViewById(R.id.tvMode2_sact)).getCurrentTextColor());

        // Back leaves the screen open and stores nothing: mode is still 2 though mode 1 was
        // picked.
        settings.onBackPressed();
        assertFalse(settings.isFinishing());
        assertEquals(2, saved.GetGameMode());

        settings.findViewById(R.id.frm1_sact).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(0.3f, saved.GetSoundVolume(), 0.001f);
        // Picking mode 1 stored type 2 in place of the seeded 1; the reopened screen below shows
        // mode 2 storing type 1.
        assertEquals(1, saved.GetGameMode());
        assertEquals(2, saved.GetGameType());
        // the closed screen's title animation, replayed every 3 s, ends with it
        Host.tearDown();
        TextView title = settings.findViewById(R.id.tvGamemode_sact);
        title.setText("");
        // Clearing the title and waiting just past the 3 s period gives a leftover replay time to
        // rewrite it; text still empty proves none ran.
        Thread.sleep(3100);
        Host.idle(20);
        assertEquals("", title.getText().toString());

        SettingActivity back = settings();
        back.findViewById(R.id.lnMode2_sact).performClick();
        back.findViewById(R.id.frm1_sact).performClick();
        assertEquals(2, saved.GetGameMode());
        assertEquals(1, saved.GetGameType());
    }

    /**
     * Opens the rate screen and checks that its background is a bitmap and that its ad views
     * exist; the cast fails if the background is another drawable.
     */
    AppActivity rate() {
        AppActivity rate = Host.start(new Intent(context, AppActivity.class));
        assertNotNull(((BitmapDrawable) rate.findViewById(R.id.layerbg_aact).getBackground()));
        assertNotNull(rate.findViewById(R.id.cusAdsdvdg_aact));
        assertNotNull(rate.findViewById(R.id.adViewNative));
        return rate;
    }

    /**
     * Registers an arbitrary viewer activity for ACTION_VIEW on that address, so the package
     * manager resolves the link.
     */
    void resolvable(String address) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "viewer.View";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(address)), info);
    }

    @Test
    public void rateOfflineRemindsToConnectAndOpensNothing() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AppActivity rate = rate();
        rate.findViewById(R.id.btnRate_aact).performClick();
        // Offline, the button shows the network reminder and launches nothing.
        assertEquals(context.getString(R.string.app_diaglog_message_network),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(rate).getNextStartedActivity());
    }

    @Test
    public void rateOpensTheStoreLinkOrElseTheWebPage() {
        // With activity checking on, starting an intent that no activity resolves throws, so the
        // button may open only a link that resolves.
        shadowOf(context).checkActivities(true);
        String store = context.getString(R.string.Rate_Memorisegame_Address);
        String site = context.getString(R.string.Rate_Memorisegame_SiteURL);
        assertTrue(store.endsWith("id=" + context.getPackageName()));
        // At first only the web page resolves, so the button opens it.
        resolvable(site);
        AppActivity rate = rate();
        rate.findViewById(R.id.btnRate_aact).performClick();
        assertEquals(Uri.parse(site), shadowOf(rate).getNextStartedActivity().getData());

        // Once the store link resolves too, the same button prefers it over the web page.
        resolvable(store);
        rate.findViewById(R.id.btnRate_aact).performClick();
        assertEquals(Uri.parse(store), shadowOf(rate).getNextStartedActivity().getData());
    }
}
