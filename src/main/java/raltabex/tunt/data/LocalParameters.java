/*
 * Stores and reads the player's settings, profile and game counters in one private
 * SharedPreferences file whose name and keys come from ConstantDefinition. The constructor opens
 * that file once and every method reuses it. Each setter writes a single key, or the profile keys
 * together, and commits before returning. Each getter reads one key and supplies a default when it
 * is absent. GetLocalUser builds a UserLocalData from the profile keys and writes it back when the
 * stored name is blank.
 */
package raltabex.tunt.data;

import android.content.Context;
import android.content.SharedPreferences;

import raltabex.tunt.Models.UserLocalData;

public class LocalParameters {
    /*constant*/
    private String vSharedPref = ConstantDefinition.SHAREDPREFNAME;
    private String vSharedPref_Sound = ConstantDefinition.SHAREDPREFNAME_SOUND;
    private String vSharedPref_Username = ConstantDefinition.SHAREDPREFNAME_USER_NAME;
    private String vSharedPref_Email = ConstantDefinition.SHAREDPREFNAME_USER_EMAIL;
    private String vSharedPref_UserScore = ConstantDefinition.SHAREDPREFNAME_USER_SCORE;
    private String vSharedPref_UserBestScore = ConstantDefinition.SHAREDPREFNAME_USER_BESTSCORE;
    private String vSharedPref_GameLevel = ConstantDefinition.SHAREDPREFNAME_USER_GAMELEVEL;
    private String vSharedPref_GameLevelUp = ConstantDefinition.SHAREDPREFNAME_USER_GAMELEVELUP;
    private String vSharedPref_GameType = ConstantDefinition.SHAREDPREFNAME_USER_GAMETYPE;
    private String vSharedPref_Mistake = ConstantDefinition.SHAREDPREFNAME_USER_MISTAKE;
    private String vSharedPref_Turns = ConstantDefinition.SHAREDPREFNAME_USER_TURNS;

    private String vSharedPref_SoundVolume = ConstantDefinition.SHAREDPREFNAME_SETTING_VOLUME;
    private String vSharedPref_GameMode = ConstantDefinition.SHAREDPREFNAME_SETTING_GAMEMODE;
    private String vSharedPref_Failures = ConstantDefinition.SHAREDPREFNAME_USER_FAILURES;

    /*var*/
    private boolean vSound = true;
    private Context vContext;
    private SharedPreferences vPrefs;

    /**
     * pContext must be non-null, since getSharedPreferences is called on it at once; MODE_PRIVATE
     * keeps the file readable by this app only.
     */
    public LocalParameters(Context pContext) {
        vContext = pContext;
        vPrefs = vContext.getSharedPreferences(vSharedPref, Context.MODE_PRIVATE);
        vSound = true;
    }

    /**
     * Every setter follows this pattern: commit writes to disk synchronously on the calling
     * thread, so the value is stored once the method returns.
     */
    public void SaveGameMode(int pValue) {
        SharedPreferences.Editor prefsEditor = vPrefs.edit();
        prefsEditor.putInt(vSharedPref_GameMode, pValue);
        prefsEditor.commit();
    }

    /**
     * Returns GAME_MODE until SaveGameMode has run.
     */
    public int GetGameMode() {
        return vPrefs.getInt(vSharedPref_GameMode, ConstantDefinition.GAME_MODE);
    }

    public void SaveSound(boolean pValue) {
        SharedPreferences.Editor prefsEditor = vPrefs.edit();
        prefsEditor.putBoolean(vSharedPref_Sound, pValue);
        prefsEditor.commit();
    }

    /**
     * Defaults to true, so sound is on for a player who never changed the setting.
     */
    public boolean GetSound() {
        vSound = vPrefs.getBoolean(vSharedPref_Sound, true);
        return vSound;
    }

    public void SaveSoundVolume(float pValue) {
        SharedPreferences.Editor prefsEditor = vPrefs.edit();
        prefsEditor.putFloat(vSharedPref_SoundVolume, pValue);
        prefsEditor.commit();
    }

    public float GetSoundVolume() {
        return vPrefs.getFloat(vSharedPref_SoundVolume, ConstantDefinition.MEDIAPLAYER_VOLUME);
    }

    /**
     * Puts five keys in one editor, so a single commit stores them together; level-up, mistakes,
     * turns, failures and game type keep their stored values. pUser must be non-null.
     */
    public void SaveLocalUser(UserLocalData pUser) {
        SharedPreferences.Editor prefsEditor = vPrefs.edit();
        prefsEditor.putString(vSharedPref_Username, pUser.UserName);
        prefsEditor.putString(vSharedPref_Email, pUser.Email);
        prefsEditor.putInt(vSharedPref_UserScore, pUser.Score());
        prefsEditor.putInt(vSharedPref_UserBestScore, pUser.BestScore());
        prefsEditor.putInt(vSharedPref_GameLevel, pUser.Level());

        prefsEditor.commit();
    }

    /**
     * Builds a fresh UserLocalData, using an empty name, the default email and 0 for score, best
     * score and level when a key is missing.
     */
    public UserLocalData GetLocalUser() {
        UserLocalData vDataUserLocalData = new UserLocalData();

        vDataUserLocalData.UserName = vPrefs.getString(vSharedPref_Username, "");
        vDataUserLocalData.Email = vPrefs.getString(vSharedPref_Email, ConstantDefinition.USER_EMAIL_DEFAULT);

        int vScore = vPrefs.getInt(vSharedPref_UserScore, 0);
        int vBestScore = vPrefs.getInt(vSharedPref_UserBestScore, 0);
        int vLevel = vPrefs.getInt(vSharedPref_GameLevel, 0);

        vDataUserLocalData.UpdateScore(vScore);
        vDataUserLocalData.UpdateBestScore(vBestScore);
        vDataUserLocalData.UpdateLevel(vLevel);
        // trim() also catches whitespace-only names such as "  ", which isEmpty alone lets
        // through. On a first launch nothing is stored, so the name is "" and the save writes ""
        // plus the default email; later calls then take this branch again.
        if (vDataUserLocalData.UserName.isEmpty() ||
                vDataUserLocalData.UserName.trim().length() <= 0) {
            // This save runs after the reads above, so it keeps the email, score, best score and
            // level stored earlier.
            SaveLocalUser(vDataUserLocalData);
        }

        return vDataUserLocalData;
    }

    public void SaveUserScore(int pScore) {
        SharedPreferences.Editor prefsEditor = vPrefs.edit();
        prefsEditor.putInt(vSharedPref_UserScore, pScore);
        prefsEditor.commit();
    }

    public int GetUserScore() {
        return vPrefs.getInt(vSharedPref_UserScore, 0);
    }

    public void SaveBestScore(int pScore) {
        SharedPreferences.Editor prefsEditor = vPrefs.edit();
        prefsEditor.putInt(vSharedPref_UserBestScore, pScore);
        prefsEditor.commit();
    }

    public int GetBestScore() {
        return vPrefs.getInt(vSharedPref_UserBestScore, 0);
    }

    public void SaveGameLevel(int pLevel) {
        SharedPreferences.Editor prefsEditor = vPrefs.edit();
        prefsEditor.putInt(vSharedPref_GameLevel, pLevel);
        prefsEditor.commit();
    }

    public int GetGameLevel() {
        return vPrefs.getInt(vSharedPref_GameLevel, 0);
    }

    /**
     * The level-up value has its own key and is not part of SaveLocalUser or GetLocalUser.
     */
    public void SaveGameLevelUp(int pValue) {
        SharedPreferences.Editor prefsEditor = vPrefs.edit();
        prefsEditor.putInt(vSharedPref_GameLevelUp, pValue);
        prefsEditor.commit();
    }

    public int GetGameLevelUp() {
        return vPrefs.getInt(vSharedPref_GameLevelUp, 0);
    }

    public void SaveGameType(int pValue) {
        SharedPreferences.Editor prefsEditor = vPrefs.edit();
        prefsEditor.putInt(vSharedPref_GameType, pValue);
        prefsEditor.commit();
    }

    /**
     * Unlike the other counters, game type defaults to 2, not 0.
     */
    public int GetGameType() {
        return vPrefs.getInt(vSharedPref_GameType, 2);
    }

    /**
     * Mistakes, turns and failures are overwritten whole; nothing here adds to the stored value,
     * so a caller that counts must get, add and then save.
     */
    public void SaveMistakes(int pValue) {
        SharedPreferences.Editor prefsEditor = vPrefs.edit();
        prefsEditor.putInt(vSharedPref_Mistake, pValue);
        prefsEditor.commit();
    }

    public int GetMistakes() {
        return vPrefs.getInt(vSharedPref_Mistake, 0);
    }

    public void SaveTurns(int pValue) {
        SharedPreferences.Editor prefsEditor = vPrefs.edit();
        prefsEditor.putInt(vSharedPref_Turns, pValue);
        prefsEditor.commit();
    }

    public int GetTurns() {
        return vPrefs.getInt(vSharedPref_Turns, 0);
    }

    public void SaveFailures(int pValue) {
        SharedPreferences.Editor prefsEditor = vPrefs.edit();
        prefsEditor.putInt(vSharedPref_Failures, pValue);
        prefsEditor.commit();
    }

    public int GetFailures() {
        return vPrefs.getInt(vSharedPref_Failures, 0);
    }
}
