/*
 * Checks that LocalParameters saves and reads progress both through the single-value getters and
 * through reading and writing the whole user. The first half saves score, best score and level one
 * by one and expects GetLocalUser to return them although no name was saved. The second half
 * writes a complete named user and expects every field back.
 */
package raltabex.tunt.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import raltabex.tunt.Models.UserLocalData;

@RunWith(RobolectricTestRunner.class)
public class LocalParametersTest {
    LocalParameters saved = new LocalParameters(RuntimeEnvironment.getApplication());

    @Test
    public void readingTheUserKeepsTheSavedProgressWithOrWithoutAName() {
        saved.SaveUserScore(405);
        saved.SaveBestScore(500);
        saved.SaveGameLevel(2);
        UserLocalData unnamed = saved.GetLocalUser();
        assertEquals(405, unnamed.Score());
        assertEquals(500, unnamed.BestScore());
        assertEquals(2, unnamed.Level());
        assertEquals(405, saved.GetUserScore());
        assertEquals(500, saved.GetBestScore());
        assertEquals(2, saved.GetGameLevel());

        // A new user object shows that the values read back come from storage and not from the
        // earlier read.
        UserLocalData ann = new UserLocalData();
        ann.UserName = "Ann";
        ann.Email = "ann@example.com";
        ann.UpdateScore(77);
        ann.UpdateBestScore(90);
        ann.UpdateLevel(3);
        saved.SaveLocalUser(ann);
        UserLocalData read = saved.GetLocalUser();
        assertEquals("Ann", read.UserName);
        assertEquals("ann@example.com", read.Email);
        assertEquals(77, read.Score());
        assertEquals(90, read.BestScore());
        assertEquals(3, read.Level());
    }
}
