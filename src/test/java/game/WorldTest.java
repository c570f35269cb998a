package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** World levels played as a user plays them. */
public class WorldTest {

	/** The world boards: the start on 33, the gap on 34, ends to its right, above and below. */
	static final int GAP = 34;
	static final int[] FITTING = { 1, 3, 6, 7 };

	private Phone phone;

	@After
	public void stop() throws Exception {
		if (phone != null) {
			phone.stop();
		}
	}

	private void toWorldMap() throws Exception {
		phone = Phone.start(false);
		phone.toProfiles(false);
		phone.key(Phone.FIRE);
		phone.createProfile("AB", false);
		phone.tap(100, 90);
		phone.waitForMenu(8, 5);
		phone.tap(100, 90);
		phone.waitForMenu(1, 5);
	}

	@Test
	public void firstStageWonOpensTheNextAndIsKept() throws Exception {
		toWorldMap();
		phone.key(Phone.FIRE);
		phone.waitForMenu(2, 5);
		phone.key(Phone.FIRE);
		phone.play();
		phone.place(GAP, FITTING);
		phone.runWater(1);
		phone.waitFor("mc.pip.isbombOk", Boolean.TRUE, 30);
		Thread.sleep(3000);
		phone.key(Phone.LSK);
		phone.waitForGame(7, 60);
		assertEquals(Integer.valueOf(1), phone.get("mc.menu.stage"));
		phone.stop();

		phone = Phone.start(true);
		phone.toProfiles(false);
		phone.key(Phone.FIRE);
		phone.waitForMenu(6, 30);
		String[][] scores = (String[][]) phone.get("mc.worldScore");
		assertEquals("1", scores[1][0]);
		assertTrue(Integer.parseInt(scores[0][1]) > 0);
	}
}
