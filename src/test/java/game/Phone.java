package game;

import java.io.File;
import java.lang.reflect.Field;

import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The game's MIDlet jar running in MicroEmulator's headless phone, driven with keys and taps as a
 * user drives it. The game's objects are read through reflection, since the MIDlet lives in its
 * own class loader.
 */
public class Phone {

	/**
	 * Key codes as the game receives them. Other keys are sent as their char, e.g. '0' or '*'.
	 */
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LSK = -6, RSK = -7;

	private final MIDlet midlet;

	private Phone(MIDlet midlet) {
		this.midlet = midlet;
	}

	/** Starts the game, the record stores kept or wiped. */
	public static Phone start(boolean keepRecords) throws Exception {
		if (!keepRecords) {
			// With --rms file the record stores live under user.home/.microemulator, so wiping it
			// starts with no profile.
			delete(new File(System.getProperty("user.home"), ".microemulator"));
		}
		// 240x320 screen; every tap coordinate in the tests assumes this size.
		Headless.main(new String[] { "--rms", "file", "--resizableDevice", "240", "320",
				System.getProperty("midlet.jar") });
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			MIDlet m = MIDletBridge.getCurrentMIDlet();
			// Waits for the game's MIDlet and its mc field as well. Until mc is set, no get path
			// would resolve.
			if (m != null && m.getClass().getName().equals("game.PridavoMidlet") && read(m, "mc") != null) {
				return new Phone(m);
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the MIDlet did not start");
	}

	/** Ends the game's thread, as Exit does, so another can start. */
	public void stop() throws Exception {
		// Null when the game never got going; then there is no thread to end.
		Object mc = get("mc");
		if (mc != null) {
			// Clearing isGameRun lets thread th finish; join waits at most 10 s and does not fail.
			write(mc, "isGameRun", Boolean.FALSE);
			((Thread) read(mc, "th")).join(10000);
		}
	}

	/** A field reached from the MIDlet by a dotted path such as "mc.menu.state_menu". */
	public Object get(String path) {
		Object o = midlet;
		String[] names = path.split("\\.");
		// A null on the way ends the walk and gives null. A name that is not a field throws
		// AssertionError.
		for (int i = 0; i < names.length && o != null; i++) {
			o = read(o, names[i]);
		}
		return o;
	}

	public int menuState() {
		Object s = get("mc.menu.state_menu");
		// -1 when there is no menu or no state yet.
		return s == null ? -1 : ((Integer) s).intValue();
	}

	public void key(int code) throws InterruptedException {
		DisplayAccess da = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		da.keyPressed(code);
		// The pauses let the game see the press and the release as separate steps.
		Thread.sleep(200);
		da.keyReleased(code);
		Thread.sleep(200);
	}

	/** Holds the key down for the given time, as a user holds it. */
	public void hold(int code, int millis) throws InterruptedException {
		DisplayAccess da = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		da.keyPressed(code);
		Thread.sleep(millis);
		da.keyReleased(code);
		Thread.sleep(200);
	}

	public void tap(int x, int y) throws InterruptedException {
		DisplayAccess da = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		da.pointerPressed(x, y);
		Thread.sleep(100);
		da.pointerReleased(x, y);
		Thread.sleep(300);
	}

	/** Waits until the path holds the value, failing after the given seconds. */
	public void waitFor(String path, Object value, int seconds) throws InterruptedException {
		// The long multiply keeps a large seconds value from overflowing int.
		long end = System.currentTimeMillis() + seconds * 1000L;
		// value.equals means a null field just keeps the wait going; value itself must not be
		// null.
		while (!value.equals(get(path))) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError(path + " is " + get(path) + ", not " + value);
			}
			Thread.sleep(50);
		}
	}

	/** Waits for the menu screen and for its slide to end, since keys do nothing while it slides. */
	public void waitForMenu(int state, int seconds) throws InterruptedException {
		waitFor("mc.menu.state_menu", Integer.valueOf(state), seconds);
		waitFor("mc.menu.isMenuMove", Boolean.FALSE, seconds);
		// A short margin after the slide, before the next key.
		Thread.sleep(200);
	}

	/** From launch to the profile screen, the sound on or off. */
	public void toProfiles(boolean sound) throws InterruptedException {
		waitForMenu(7, 20);
		// On the sound screen (7), LSK means sound on and RSK means off.
		key(sound ? LSK : RSK);
		waitForMenu(18, 5);
		key(FIRE);
		waitForMenu(26, 30);
	}

	/** On the name screen: types the name, one symbol step per letter from A, then picks the character. */
	public void createProfile(String name, boolean secondCharacter) throws InterruptedException {
		waitForMenu(28, 10);
		for (int i = 0; i < name.length(); i++) {
			// Presses DOWN letter - 'A' + 1 times: "AB" gives 1 DOWN, RIGHT, 2 DOWN, RIGHT. A char
			// before 'A' gets no press.
			for (int n = name.charAt(i) - 'A'; n >= 0; n--) {
				key(DOWN);
			}
			key(RIGHT);
		}
		key(LSK);
		waitForMenu(29, 5);
		if (secondCharacter) {
			key(RIGHT);
		}
		key(LSK);
		waitForMenu(6, 30);
	}

	public boolean isDestroyed() {
		return MIDletBridge.getCurrentMIDlet() != midlet;
	}

	public int gameState() {
		return ((Integer) get("mc.game_state")).intValue();
	}

	/** Waits for the game state (Mycavans.game_state), failing after the given seconds. */
	public void waitForGame(int state, int seconds) throws InterruptedException {
		waitFor("mc.game_state", Integer.valueOf(state), seconds);
	}

	/** From the mission card: OK, the tutorial read to its end, and the pieces' flight waited out. */
	public void play() throws InterruptedException {
		waitForGame(Mycavans.state_mission_infomation, 60);
		Thread.sleep(500);
		key(FIRE);
		waitForGame(Mycavans.state_game_run, 5);
		// RSK pages through the tutorial, at most 40 times.
		for (int i = 0; i < 40 && Boolean.TRUE.equals(get("mc.pip.isTeach")); i++) {
			key(RSK);
		}
		long end = System.currentTimeMillis() + 20000;
		// Waits up to 20 s for index_num to reach 60, and does not fail when it doesn't.
		while (((Integer) get("mc.pip.index_num")).intValue() < 60 && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
	}

	/** Moves the cursor on the board to the cell with the arrow keys. */
	public void cursorTo(int cell) throws InterruptedException {
		int width = ((Integer) get("mc.pip.fieldWidth")).intValue();
		for (int i = 0; i < 40; i++) {
			int at = ((Integer) get("mc.pip.cursor_player")).intValue();
			if (at == cell) {
				return;
			}
			// Row first, then column. With width 10, cursor 12 and cell 34: rows 1 and 3, so DOWN;
			// at 32, LEFT? No, 32 < 34, so RIGHT.
			key(cell / width < at / width ? UP : cell / width > at / width ? DOWN : cell < at ? LEFT : RIGHT);
		}
		throw new AssertionError("the cursor did not reach " + cell);
	}

	/** Places queued pieces on the cell until one of the given pieces lies there. */
	public void place(int cell, int[] pieces) throws InterruptedException {
		cursorTo(cell);
		// At most 20 FIREs. Each is followed by a read of the piece in field[cell][0].
		for (int i = 0; i < 20; i++) {
			key(FIRE);
			Thread.sleep(300);
			int piece = ((int[][]) get("mc.pip.field"))[cell][0];
			for (int p = 0; p < pieces.length; p++) {
				if (pieces[p] == piece) {
					return;
				}
			}
		}
		throw new AssertionError("no fitting piece came");
	}

	/**
	 * Holds the fast-water key until the level is won (1) or lost (2), then waits for the result
	 * panel and its menu.
	 */
	public void runWater(int result) throws InterruptedException {
		DisplayAccess da = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		// '0' is held for the whole run and released in finally, so a failed wait leaves no key
		// down.
		da.keyPressed('0');
		try {
			waitFor("mc.pip.pipState", Integer.valueOf(result), 90);
		} finally {
			da.keyReleased('0');
		}
		waitFor("mc.pip.isbombOk", Boolean.TRUE, 30);
		// Time for the result panel and its menu to appear.
		Thread.sleep(3000);
	}

	static Object read(Object o, String name) {
		try {
			return field(o.getClass(), name).get(o);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	static void write(Object o, String name, Object value) {
		try {
			field(o.getClass(), name).set(o, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Class c, String name) {
		// Climbs to superclasses, since getDeclaredField sees only the class's own fields;
		// setAccessible reaches private ones.
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new AssertionError("no field " + name);
	}

	private static void delete(File f) {
		File[] files = f.listFiles();
		// listFiles gives null for a plain file or a missing path. Children go first, because
		// File.delete leaves a non-empty directory.
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
		}
		f.delete();
	}
}
