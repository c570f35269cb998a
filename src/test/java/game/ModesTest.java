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

	/** Cell steps up, right, down and left on the 10 x 8 board, and the piece joining two sides. */
	static final int[] STEP = { -10, 1, 10, -1 };
	/**
	 * PIECE[a * 4 + b] joins sides a and b and is symmetric: up-down gives PIECE[2] = 2,
	 * left-right PIECE[13] = 1.
	 */
	static final int[] PIECE = { 0, 4, 2, 3, 4, 0, 5, 1, 2, 5, 0, 6, 3, 1, 6, 0 };

	private static int side(int from, int to) {
		int d = 0;
		// The cells must be neighbours; otherwise d runs past 3 and STEP throws.
		while (to - from != STEP[d]) {
			d++;
		}
		return d;
	}

	/** A shortest path from the cell the begin (8-11: exit up..left) feeds to the end (12-15). */
	static int[][] route(int begin, int beginCode, int end, int endCode) {
		// beginCode 8-11 and endCode 12-15 index STEP, giving the first and last path cells.
		int from = begin + STEP[beginCode - 8], to = end + STEP[endCode - 12];
		int[] prev = new int[80];
		java.util.Arrays.fill(prev, -1);
		// begin and end are marked seen so the search never runs through them.
		prev[begin] = prev[end] = prev[from] = from;
		int[] queue = new int[80];
		queue[0] = from;
		// Runs until to is reached; an unreachable end runs head past the queue and throws.
		for (int head = 0, tail = 1; prev[to] < 0; head++) {
			for (int d = 0, c = queue[head]; d < 4; d++) {
				int n = c + STEP[d];
				// Left and right steps must stay on one row; up and down only need to stay on the
				// board.
				if (n >= 0 && n < 80 && (d % 2 == 0 || n / 10 == c / 10) && prev[n] < 0) {
					prev[n] = c;
					queue[tail++] = n;
				}
			}
		}
		// Counts both from and to.
		int length = 1;
		for (int c = to; c != from; c = prev[c]) {
			length++;
		}
		int[][] path = new int[2][length];
		for (int i = length - 1, c = to; i >= 0; c = prev[c], i--) {
			path[0][i] = c;
		}
		for (int i = 0; i < length; i++) {
			// The first cell enters from begin and the last leaves toward end.
			int a = side(path[0][i], i == 0 ? begin : path[0][i - 1]);
			int b = side(path[0][i], i == length - 1 ? end : path[0][i + 1]);
			path[1][i] = PIECE[a * 4 + b];
		}
		return path;
	}

	/** From the win screen's menu, LSK on the first row: Next. */
	private void next() throws InterruptedException {
		phone.key(Phone.LSK);
		phone.waitForGame(Mycavans.state_mission_infomation, 60);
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
			// Walked backwards, so the lowest matching cell wins.
			for (int i = cells.length - 1; i >= 0; i--) {
				int p = field[cells[i]][0];
				// Piece 7 stands for either straight piece, 1 or 2.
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

	/** From the win screen's menu: Main menu, confirmed. */
	private void toMainMenu() throws InterruptedException {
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
		// Missions count from 0.
		assertEquals(0, value("mc.menu.mission")); // a1's mission:1, the first mission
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
		// High scores show the better of the two Bonus stages.
		assertEquals(Math.max(first, second), value("mc.menu.scr_bone"));
	}

	@Test
	public void classicWonAndNextDealsANewBoard() throws Exception {
		toSinglePlayer(4);
		phone.tap(100, 180);
		phone.play();
		int[] begin = (int[]) phone.get("mc.pip.classicBegin");
		int[] end = (int[]) phone.get("mc.pip.classicEnd");
		int[][] path = route(begin[0], begin[1], end[0], end[1]);
		// The spare goes in the half away from the path's start, and to 40 if that is begin or
		// end.
		int spare = path[0][0] < 40 ? 79 : 0;
		fill(path[0], path[1], false, spare == begin[0] || spare == end[0] ? 40 : spare);
		phone.runWater(1);
		next();
		assertEquals(1, value("mc.classicStep"));
		int[][] field = (int[][]) phone.get("mc.pip.field");
		int empty = 0;
		for (int i = 0; i < 80; i++) {
			empty += field[i][0] == 16 ? 1 : 0;
		}
		// A new board leaves every cell empty (16) but its begin and end.
		assertEquals(78, empty);
	}
}
