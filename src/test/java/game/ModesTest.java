package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** Arcade, Bonus and Classic played to a win as a user plays them. */
public class ModesTest {

	private Phone phone;

	@After
	public void stop() throws Exception {
		if (phone != null) {
			phone.stop();
		}
	}

	/** A new profile on the Single player list, with the mode's treasure box open. */
	private void toSinglePlayer(int box) throws Exception {
		phone = Phone.start(false);
		phone.toProfiles(false);
		phone.key(Phone.FIRE);
		phone.createProfile("AB", false);
		// Earning the boxes is tested elsewhere; here the box is opened through reflection.
		((int[]) phone.get("mc.menu.box"))[box] = 1;
		phone.tap(100, 90);
		phone.waitForMenu(8, 5);
	}

	/** From the win screen, once its panel is shown, LSK on the first row: Next. */
	private void next() throws InterruptedException {
		phone.waitFor("mc.pip.isbombOk", Boolean.TRUE, 30);
		Thread.sleep(3000);
		phone.key(Phone.LSK);
		phone.waitForGame(7, 60);
	}

	private int value(String path) {
		return ((Integer) phone.get(path)).intValue();
	}

	/**
	 * Until each cell holds its piece (a straight one or 7): FIRE on a cell the queue's head fits,
	 * or, in Spin, on a cell to turn its piece; a head that fits nowhere goes on the spare cell.
	 */
	private void fill(int[] cells, int[] pieces, boolean spin, int spare) throws InterruptedException {
		for (int n = 0; n < 150; n++) {
			int[][] field = (int[][]) phone.get("mc.pip.field");
			int head = ((int[][]) phone.get("mc.pip.prpe"))[29][0];
			int at = spare;
			boolean done = true;
			for (int i = cells.length - 1; i >= 0; i--) {
				int p = field[cells[i]][0];
				if (p != pieces[i] && !(p == 7 && pieces[i] < 3)) {
					done = false;
					if (spin || head == pieces[i] || head == 7 && pieces[i] < 3) {
						at = cells[i];
					}
				}
			}
			if (done) {
				return;
			}
			phone.cursorTo(at);
			phone.key(Phone.FIRE);
			Thread.sleep(300);
		}
		throw new AssertionError("the path was not filled");
	}

	/** From the win screen, once its panel is shown: Main menu, confirmed. */
	private void toMainMenu() throws InterruptedException {
		phone.waitFor("mc.pip.isbombOk", Boolean.TRUE, 30);
		Thread.sleep(3000);
		phone.tap(120, 270);
		phone.key(Phone.LSK);
		phone.waitForMenu(6, 30);
	}

	/** Single player, Bonus, Match (0) or Spin (1), 3 X 3, on to the first stage. */
	private void toBonusStages(int spin) throws InterruptedException {
		phone.tap(100, 150);
		phone.waitForMenu(20, 5);
		if (spin == 1) {
			phone.key(Phone.RIGHT);
		}
		phone.key(Phone.FIRE);
		phone.waitForMenu(21, 5);
		phone.key(Phone.FIRE);
		phone.waitForMenu(22, 5);
	}

	@Test
	public void arcadeWonNextAndBestScoreInHighScores() throws Exception {
		toSinglePlayer(1);
		phone.tap(100, 120);
		phone.waitForMenu(19, 5);
		phone.key(Phone.FIRE);
		phone.play();
		phone.place(WorldTest.GAP, WorldTest.FITTING);
		phone.runWater(1);
		next();
		assertEquals(1, value("mc.menu.arcad"));
		int best = value("mc.arcadData");
		assertTrue(best > 0);
		phone.stop();

		phone = Phone.start(true);
		phone.toProfiles(false);
		phone.key(Phone.FIRE);
		phone.waitForMenu(6, 30);
		phone.tap(100, 150);
		phone.waitForMenu(31, 5);
		assertEquals(best, value("mc.menu.scr_arcad"));
	}
	@Test
	public void bonusMatchAndSpinWonScoresShown() throws Exception {
		toSinglePlayer(2);
		toBonusStages(0);
		phone.key(Phone.FIRE);
		phone.play();
		fill(new int[] { 1, 2, 5 }, new int[] { 1, 6, 2 }, false, -1);
		phone.runWater(1);
		toMainMenu();

		phone.tap(100, 90);
		phone.waitForMenu(8, 5);
		toBonusStages(1);
		String[][] scores = (String[][]) phone.get("mc.boneScore");
		int first = Integer.parseInt(scores[0][1]);
		assertTrue(first > 0);
		phone.key(Phone.RIGHT);
		phone.key(Phone.FIRE);
		phone.play();
		assertEquals(1, value("mc.menu.bonus"));
		assertEquals(1, value("mc.menu.bounCase"));
		fill(new int[] { 3, 6, 7 }, new int[] { 2, 4, 1 }, true, -1);
		phone.runWater(1);
		toMainMenu();

		int second = Integer.parseInt(scores[1][1]);
		assertTrue(second > 0);
		phone.tap(100, 150);
		phone.waitForMenu(31, 5);
		assertEquals(Math.max(first, second), value("mc.menu.scr_bone"));
	}
}
