/*
 * Before each test a fresh phone gets a new profile "AB" and stands on the main menu, state 6.
 * Each test taps the screen point of one menu row, waits for that screen's menu state, checks one
 * field of the menu, and goes back with the right soft key to state 6.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Each main menu screen, opened with a tap on its row and left with the back key. */
public class MainMenuTest {

	private Phone phone;

	@Before
	public void toMainMenu() throws Exception {
		phone = Phone.start(false);
		phone.toProfiles(true);
		phone.key(Phone.FIRE);
		phone.createProfile("AB", false);
	}

	@After
	public void stop() throws Exception {
		phone.stop();
	}

	/**
	 * Fails the test unless the right soft key returns to the main menu within five seconds.
	 */
	private void back() throws InterruptedException {
		phone.key(Phone.RSK);
		phone.waitForMenu(6, 5);
	}

	@Test
	public void singlePlayerListsTheFourModes() throws Exception {
		phone.tap(100, 90);
		phone.waitForMenu(8, 5);
		assertEquals("[WORLD, ARCADE, BONUS, CLASSIC]", Arrays.asList((String[]) phone.get("mc.menu.str_sinal")).toString());
		back();
	}

	@Test
	public void highScoresShowTheProfile() throws Exception {
		phone.tap(100, 150);
		phone.waitForMenu(31, 5);
		assertEquals("AB   ", phone.get("mc.menu.scr_name"));
		back();
	}

	@Test
	public void helpTurnsThroughAllPages() throws Exception {
		phone.tap(100, 180);
		phone.waitForMenu(9, 5);
		// Help pages count from 0, and each RIGHT press turns one page, so ten presses reach page
		// 10.
		for (int page = 1; page <= 10; page++) {
			phone.key(Phone.RIGHT);
			assertEquals(Integer.valueOf(page), phone.get("mc.menu.choose"));
		}
		// One more RIGHT after the last page wraps the help back to page 0.
		phone.key(Phone.RIGHT);
		assertEquals(Integer.valueOf(0), phone.get("mc.menu.choose"));
		back();
	}

	@Test
	public void extrasOpensTheTreasureRoom() throws Exception {
		phone.tap(100, 210);
		phone.waitForMenu(23, 5);
		phone.key(Phone.RIGHT);
		assertEquals(Integer.valueOf(1), phone.get("mc.menu.choose"));
		back();
	}

	@Test
	public void optionsTurnTheSoundOffAndTheVolumeUp() throws Exception {
		phone.tap(100, 240);
		phone.waitForMenu(30, 5);
		// The left soft key on the options screen turns sound off and sets the volume to 0.
		phone.key(Phone.LSK);
		assertEquals(Boolean.FALSE, phone.get("mc.isMusic"));
		assertEquals(Integer.valueOf(0), phone.get("mc.sound"));
		phone.key(Phone.DOWN);
		// Holding RIGHT for 400 ms raises the volume above 0, which turns music back on.
		phone.hold(Phone.RIGHT, 400);
		assertEquals(Boolean.TRUE, phone.get("mc.isMusic"));
		assertTrue(((Integer) phone.get("mc.sound")).intValue() > 0);
		back();
	}

	@Test
	public void aboutScrollsToTheVersion() throws Exception {
		phone.tap(220, 20);
		phone.waitForMenu(10, 5);
		// A four-second hold of DOWN scrolls the about text before its lines are searched for the
		// version.
		phone.hold(Phone.DOWN, 4000);
		assertTrue(Arrays.asList((String[]) phone.get("mc.menu.str_about")).contains("VERSION: 1.0.0"));
		back();
	}
}
