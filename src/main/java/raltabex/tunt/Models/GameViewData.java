/*
 * Derives the board size and memorising time from the level and game type alone.
 */
package raltabex.tunt.Models;

import raltabex.tunt.data.ConstantDefinition;

/**
 * Grid size and memorising time of a new game. Rows grow with the level; with 3 columns for game
 * type 3 and 4 otherwise, rows * columns is always a multiple of the game type.
 */
public class GameViewData {
	public int vRow;
	public int vCol;
	public int vDuration;
	public int vImageType = 0;

	public GameViewData(int pLevel, int pGameType) {
		// Level 2 gives 5 rows; with game type 2 that is 5 x 4 = 20 cards.
		vRow = 3 + pLevel;
		vCol = (pGameType == 3) ? 3 : 4;
		// Each level adds 500 ms, so level 2 adds 1000 ms to the default.
		vDuration = ConstantDefinition.GAME_ROUND_DURATION_DEFAULT + 500 * pLevel;
	}
}
