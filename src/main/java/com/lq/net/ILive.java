package com.lq.net;

/**
 * Callbacks from LQLemonLive to the game that hosts it.
 */
public interface ILive {

	/**
	 * Called when the host game is to take over again.
	 */
	public void resumeGame();

	public void selectUser(byte index);

	public String getScores();

	public boolean[] getAchivment();
}
