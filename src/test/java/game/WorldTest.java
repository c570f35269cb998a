package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/** World levels played as a user plays them. */
public class WorldTest {

	/** The world boards: the start on 33, the gap on 34, ends to its right, above and below. */
	static final int GAP = 34;
	/**
	 * Pieces playTo waits for on the gap to win (1); SPILLING are those for a loss (2).
	 */
	static final int[] FITTING = { 1, 3, 6, 7 };
	static final int[] SPILLING = { 2, 4, 5 };

	private Phone phone;

	@After
	public void stop() throws Exception {
		// Null when the test itself ended the game, as Exit does.
		if (phone != null) {
			phone.stop();
		}
	}

	private void toWorldMap() throws Exception {
		phone = Phone.start(false);
		phone.toProfiles(false);
		phone.key(Phone.FIRE);
		// "AB" takes 1 and then 2 DOWN presses on the name screen.
		phone.createProfile("AB", false);
		worldMapFromMainMenu();
	}

	/** From the main menu: SINGLE PLAYER, WORLD. */
	private void worldMapFromMainMenu() throws Exception {
		// Menu items sit at x 100, 30 pixels apart, from y 90 on the 240x320 screen.
		phone.tap(100, 90);
		phone.waitForMenu(8, 5);
		phone.tap(100, 90);
		phone.waitForMenu(1, 5);
	}

	/** From the world map, mission 1 and its stage 1: to the mission card. */
	private void firstStageFromWorldMap() throws Exception {
		// FIRE on the map opens mission 1 (screen 2); FIRE there opens its first stage. Missions
		// and stages count from 0 in mc.menu.
		phone.key(Phone.FIRE);
		phone.waitForMenu(2, 5);
		phone.key(Phone.FIRE);
	}

	private void toFirstStage() throws Exception {
		toWorldMap();
		firstStageFromWorldMap();
	}

	/** Plays the level on the mission card to its end: 1 won, 2 lost; then waits for its menu. */
	private void playTo(int result) throws Exception {
		phone.play();
		phone.place(GAP, result == 1 ? FITTING : SPILLING);
		phone.runWater(result);
	}

	private void assertCard(int mission, int stage) throws Exception {
		phone.waitForGame(Mycavans.state_mission_infomation, 60);
		assertEquals(Integer.valueOf(mission), phone.get("mc.menu.mission"));
		assertEquals(Integer.valueOf(stage), phone.get("mc.menu.stage"));
	}

	/** Medals: 0 (the top one) at start3: or more, 1 at start2: or more, else 2. */
	private void assertMedal(int medal) {
		assertEquals(Integer.valueOf(medal), phone.get("mc.pip.missionStart"));
	}

	@Test
	public void stagesWonGetTheirMedalsOpenTheNextAndAreKept() throws Exception {
		toFirstStage();
		playTo(1);
		// A first win with no replacement earns medal 0.
		assertMedal(0);
		// LSK on the result menu is Next.
		phone.key(Phone.LSK);
		assertCard(0, 1);
		phone.play();
		phone.cursorTo(GAP);
		// The first FIRE places a piece and the next nine replace it, 25 points each.
		for (int i = 0; i < 10; i++) { // nine replacements, 225 points off: under start2:
			phone.key(Phone.FIRE);
			Thread.sleep(300);
		}
		phone.place(GAP, FITTING);
		phone.runWater(1);
		assertMedal(2);
		phone.key(Phone.LSK);
		assertCard(0, 2);
		phone.stop();

		// Records kept, so the scores read below are the saved ones.
		phone = Phone.start(true);
		phone.toProfiles(false);
		phone.key(Phone.FIRE);
		phone.waitForMenu(6, 30);
		String[][] scores = (String[][]) phone.get("mc.worldScore");
		assertEquals("1", scores[2][0]);
		assertTrue(Integer.parseInt(scores[0][1]) > 0);
		assertEquals("0 2", scores[0][2] + " " + scores[1][2]);
	}

	/**
	 * Lost, a pipe left on the last cell, blown up before the bomb reports done. Restart
	 * (confirmed) plays the stage again, Skip goes on, Main menu (confirmed) leaves.
	 */
	@Test
	public void lostStageRestartsSkipsAndLeaves() throws Exception {
		toFirstStage();
		phone.play();
		phone.place(GAP, SPILLING);
		// Any piece on cell 79, so the blast at the loss has something to clear.
		phone.place(79, new int[] { 1, 2, 3, 4, 5, 6, 7 });
		DisplayAccess da = MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess();
		da.keyPressed('0');
		phone.waitFor("mc.pip.pipState", Integer.valueOf(2), 90);
		da.keyReleased('0');
		// Polls every 10 ms, up to 30 s, so the check below comes right as the bomb reports done.
		for (int i = 0; i < 3000 && !Boolean.TRUE.equals(phone.get("mc.pip.isbombOk")); i++) {
			Thread.sleep(10);
		}
		assertEquals(0, ((int[][]) phone.get("mc.pip.field"))[79][0]);
		Thread.sleep(3000);
		// Result menu at x 120: Restart at y 240, Skip at 210, Main menu at 270. Restart and Main
		// menu ask to confirm; LSK confirms.
		phone.tap(120, 240);
		assertEquals(Boolean.TRUE, phone.get("mc.menu.isShowMakeSure"));
		phone.key(Phone.LSK);
		assertCard(0, 0);
		playTo(2);
		phone.tap(120, 210);
		assertCard(0, 1);
		playTo(2);
		phone.tap(120, 270);
		assertEquals(Boolean.TRUE, phone.get("mc.menu.isShowMakeSure"));
		phone.key(Phone.LSK);
		phone.waitForMenu(6, 30);
	}

	private void assertPaused(boolean paused) {
		assertEquals(Boolean.valueOf(paused), phone.get("mc.isPause"));
	}

	/** Pause, by LSK or a tap bottom-right: Resume, Help's pages, Restart, Main menu and Exit. */
	@Test
	public void pauseResumesHelpsRestartsLeavesAndExits() throws Exception {
		toFirstStage();
		phone.play();
		phone.key(Phone.LSK);
		assertPaused(true);
		// Pause menu at x 120: Resume 110, Restart 140, Help 170, Main menu 200, Exit 230. A tap
		// at 220,300 pauses or leaves Help.
		phone.tap(120, 110);
		assertPaused(false);
		phone.tap(220, 300);
		assertPaused(true);
		phone.tap(120, 170);
		assertEquals(Boolean.TRUE, phone.get("mc.menu.isPauseHelp"));
		// The right-hand tap turns Help to its next page.
		phone.tap(220, 150);
		assertEquals(Integer.valueOf(1), phone.get("mc.menu.choose"));
		phone.tap(220, 300);
		assertEquals(Boolean.FALSE, phone.get("mc.menu.isPauseHelp"));
		phone.tap(120, 140);
		phone.key(Phone.LSK);
		assertCard(0, 0);
		phone.play();
		phone.key(Phone.LSK);
		phone.tap(120, 200);
		phone.key(Phone.LSK);
		phone.waitForMenu(6, 30);
		worldMapFromMainMenu();
		firstStageFromWorldMap();
		phone.play();
		phone.tap(220, 300);
		phone.tap(120, 230);
		phone.key(Phone.LSK);
		Thread.sleep(2000);
		assertTrue(phone.isDestroyed());
		// Null, so @After does not try to stop a destroyed game.
		phone = null;
	}

	/** Boxes won on stages 1-2 to 1-5 stay after a restart, open in Extras and unlock Arcade, Bonus, Classic. */
	@Test
	public void boxesWonOpenInExtrasAndUnlockTheModes() throws Exception {
		toFirstStage();
		// Stages at index 0 to 3 won, each Next showing the next card. The fifth win, at index 4,
		// leaves by Main menu.
		for (int stage = 1; stage <= 4; stage++) {
			playTo(1);
			phone.key(Phone.LSK);
			assertCard(0, stage);
		}
		playTo(1);
		phone.tap(120, 270);
		phone.key(Phone.LSK);
		phone.waitForMenu(6, 30);
		phone.stop();

		phone = Phone.start(true);
		phone.toProfiles(false);
		phone.key(Phone.FIRE);
		phone.waitForMenu(6, 30);
		// Only the first six entries are compared: boxes 1 to 4 won, box 0 and 5 not.
		assertEquals("[0, 1, 1, 1, 1, 0,", Arrays.toString((int[]) phone.get("mc.menu.box")).substring(0, 18));
		// Extras is the item at y 210 (screen 23). Opening a box shows the unlock panel; two RSKs
		// go back to the main menu.
		phone.tap(100, 210);
		phone.waitForMenu(23, 5);
		phone.key(Phone.RIGHT);
		phone.key(Phone.FIRE);
		assertEquals(Boolean.TRUE, phone.get("mc.menu.isShowUnlock"));
		phone.key(Phone.RSK);
		phone.key(Phone.RSK);
		phone.waitForMenu(6, 5);
		phone.tap(100, 90);
		phone.waitForMenu(8, 5);
		// Arcade (19) and Bonus (20) open. Classic at y 180 starts a game in mode 4.
		phone.tap(100, 120);
		phone.waitForMenu(19, 5);
		phone.key(Phone.RSK);
		phone.waitForMenu(8, 5);
		phone.tap(100, 150);
		phone.waitForMenu(20, 5);
		phone.key(Phone.RSK);
		phone.waitForMenu(8, 5);
		phone.tap(100, 180);
		phone.waitForGame(Mycavans.state_mission_infomation, 60);
		assertEquals(Integer.valueOf(4), phone.get("mc.gameMode"));
	}

	/** The boss stage 1-8, reached with the menu's unlock code, won; Next plays mission 2's first stage to a win. */
	@Test
	public void bossStageAndTheNextMissionWon() throws Exception {
		toWorldMap();
		phone.key(Phone.RSK);
		phone.waitForMenu(8, 5);
		// Typed on the single-player menu (8); it opens the mission's later stages.
		int[] code = { '*', '*', Phone.DOWN, Phone.DOWN, '*' };
		for (int i = 0; i < code.length; i++) {
			phone.key(code[i]);
		}
		phone.tap(100, 90);
		phone.waitForMenu(1, 5);
		phone.key(Phone.FIRE);
		phone.waitForMenu(2, 5);
		// Seven RIGHTs move from stage 1 to stage 8, the boss stage.
		for (int i = 0; i < 7; i++) {
			phone.key(Phone.RIGHT);
		}
		phone.key(Phone.FIRE);
		phone.waitForGame(Mycavans.state_mission_infomation, 60);
		assertEquals(Boolean.TRUE, phone.get("mc.pip.isBossStage"));
		playTo(1);
		phone.key(Phone.LSK);
		// Next after the boss goes to mission index 1, stage 0.
		assertCard(1, 0);
		playTo(1);
		phone.key(Phone.LSK);
		assertCard(1, 1);
	}
}
