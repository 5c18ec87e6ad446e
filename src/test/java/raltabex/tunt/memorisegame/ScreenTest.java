/*
 * Base of the screen tests: runs each under Robolectric with Host.setUp before it and
 * Host.tearDown after it.
 */
package raltabex.tunt.memorisegame;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import raltabex.tunt.data.LocalParameters;

/** What every test starts from: the host set up and the saved state at hand; its screens end after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    Application context = RuntimeEnvironment.getApplication();
    /**
     * Tests seed values through saved before a screen opens and read back what the screen stored.
     */
    LocalParameters saved = new LocalParameters(context);

    @Before
    public void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void endScreens() {
        Host.tearDown();
    }
}
