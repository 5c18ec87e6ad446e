/*
 * Stands in for the phone around each test. setUp routes the app's HTTP through a local art server
 * and makes sounds and frames follow the looper's clock; start and next open screens and remember
 * their controllers, and tearDown destroys them. Time is moved by idle and idleUntil, which
 * advance the main looper in 10 ms steps so posted delays and animations fire in order. The tap
 * helpers act as a player would, and tapQuit catches the app's process exit. setUp must run before
 * any start, and tearDown after each test.
 */
package raltabex.tunt.memorisegame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import artserver.ArtServer;
import raltabex.tunt.Models.CardItem;

import java.io.File;
import java.io.IOException;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of a run, which a phone would give: its media framework, the art server and the
 * passing of time; and the moves from one screen to the next.
 */
final class Host {
    /**
     * Kept across tests so the server starts once per JVM; each setUp points the proxy at it
     * again.
     */
    private static ArtServer artServer;
    /**
     * Controllers of every activity opened, in the order opened, so tearDown can destroy all of
     * them.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * The phone plays sounds, draws frames as time passes (the endless animations of the screens
     * do not run ahead of the clock) and the art server answers the app's requests.
     */
    static void setUp() throws IOException {
        ShadowChoreographer.setPaused(true);
        // Every sound reports a 10 ms length and no preparation delay, so a sound played after a
        // tap completes within the next few idle steps.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10, 0));
        if (artServer == null)
            artServer = new ArtServer(new File("stubs/server/images"), 0);
        pointAt(artServer.getPort());
    }

    static void pointAt(int port) {
        // The standard proxy properties send the app's plain HTTP requests to the art server on
        // the local host.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
    }

    /** Lets millis pass on the main thread, in steps, so that chained delays run in turn. */
    static void idle(long millis) {
        // Rounds up to whole 10 ms steps: idle(25) runs three steps, 30 ms in all, and idle(0)
        // runs none.
        for (long step = 0; step < millis; step += 10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Runs the main looper while background threads work, until done or 30 s have passed. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall time. Each round sleeps 20 ms so background threads progress, then
        // advances the looper 20 ms, so looper time never runs ahead of the wall clock.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle(20);
        }
    }

    /** Starts the activity that intent names, as the phone would, and draws its first frames. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name its component explicitly; the class is loaded from that name.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            // Recorded before setup, so an activity that fails while being set up is still
            // destroyed by tearDown.
            started.add(controller);
            // setup takes the activity through create, start and resume and makes it visible; the
            // 50 ms after it let its first posted work run.
            controller.setup();
            idle(50);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that from started last. */
    static <T extends Activity> T next(Activity from) {
        // Takes the intent off the shadow's queue, so a second call sees the next one or none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        return start(intent);
    }

    /** Ends every activity the test started, as the phone does when the process ends. */
    static void tearDown() {
        for (ActivityController<?> controller : started)
            controller.destroy();
        // Cleared so the next test does not destroy these controllers again.
        started.clear();
    }

    /** The app from its launcher: the splash downloads the art, then the main screen opens. */
    static MainActivity startApp() throws Exception {
        SplashActivity splash = start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // Peeks without taking the intent, leaving it for next to take; the wait covers the art
        // download on background threads.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash);
    }

    /** Whether d shows the app's drawable id, pixel for pixel. */
    static boolean shows(Drawable d, int id) {
        // id must name a bitmap resource. sameAs compares size, config and every pixel, so an
        // equal image loaded separately still counts.
        Drawable expected = RuntimeEnvironment.getApplication().getResources().getDrawable(id);
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().sameAs(((BitmapDrawable) expected).getBitmap());
    }

    /**
     * Taps Quit. The app then ends the process with System.exit, which would end the test JVM:
     * the exit is stopped here, and what happened up to it is left to check.
     */
    @SuppressWarnings("removal")
    static void tapQuit(Dialog quitDialog) {
        // checkPermission allows everything else, so only the exit is refused and the manager can
        // be removed again afterwards.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            quitDialog.findViewById(android.R.id.button1).performClick();
            idle(100);
            // AssertionError is an Error, not a RuntimeException, so it passes the catch below and
            // fails the test.
            throw new AssertionError("the process did not end");
        } catch (RuntimeException expected) {
            // The SecurityException may come wrapped by the code that ran the click, so the cause
            // chain is walked down to it.
            Throwable cause = expected;
            while (!(cause instanceof SecurityException))
                cause = cause.getCause();
            assertTrue(cause.getMessage().startsWith("System.exit"));
        } finally {
            // Removed on every path so later tests run without it.
            System.setSecurityManager(null);
        }
    }

    /** Taps the page that the pager shows. */
    static void tapShownPage(ViewPager pager) {
        // The page whose left edge matches the pager's scroll offset is the one on screen; pages
        // kept loaded on either side are left alone.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
                pager.getChildAt(i).performClick();
    }

    /** From the app's start, taps image group page on the main screen: the game opens. */
    static <T extends Activity> T startGame(int page) throws Exception {
        MainActivity main = startApp();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(page, false);
        idle(100);
        tapShownPage(main.findViewById(R.id.pager));
        return next(main);
    }

    /**
     * Taps the cards as a player does, each a moment after the last (every tap has its check run
     * 100 ms later), then lets the last check and the card turn run.
     */
    static void pick(CardItem... cards) throws InterruptedException {
        for (CardItem card : cards) {
            card.mButton.performClick();
            // The real sleep lets the app's background threads work between taps; the looper then
            // catches up by 20 ms.
            Thread.sleep(300);
            idle(20);
        }
        // 700 ms of looper time covers the last tap's 100 ms check with room for what that check
        // sets off.
        idle(700);
    }

    /** The cards of each image, in the order the grid holds them. */
    static Collection<List<CardItem>> sets(List<CardItem> items) {
        Map<Integer, List<CardItem>> byImage = new LinkedHashMap<>();
        for (CardItem item : items)
            byImage.computeIfAbsent(item.mImagesContent.ImageId, id -> new ArrayList<>()).add(item);
        return byImage.values();
    }
}
