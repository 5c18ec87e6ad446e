/*
 * A mutable in-memory record whose fields start at the ConstantDefinition defaults and zero. The
 * Update methods overwrite values with no check, so each value is stored exactly as given.
 */
package raltabex.tunt.Models;

import raltabex.tunt.data.ConstantDefinition;

/**
 * The saved user: name, email, score, best score and level.
 */
public class UserLocalData {
	public String UserName = ConstantDefinition.USER_NAME_DEFAULT;
	public String Email = ConstantDefinition.USER_EMAIL_DEFAULT;
	private int vScore = 0;
	private int vBestScore = 0;
	private int vLevel = 0;

	public int Score() {
		return vScore;
	}

	public int BestScore() {
		return vBestScore;
	}

	public int Level() {
		return vLevel;
	}

	public void UpdateScore(int pScore) {
		vScore = pScore;
	}

	public void UpdateBestScore(int pBestScore) {
		vBestScore = pBestScore;
	}

	public void UpdateLevel(int pLevel) {
		vLevel = pLevel;
	}
}
