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
}
