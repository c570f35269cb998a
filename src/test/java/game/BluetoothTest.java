package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import com.intel.bluetooth.rmi.Server;

/**
 * Two players over Bluetooth on BlueCove's emulator stack: this JVM's game first finds no game to
 * join; then another JVM's game creates a World game, and this JVM's game joins it, plays and
 * leaves. The emulator's small link buffer splits the longer messages.
 */
public class BluetoothTest {

	private OtherPhone host;
	private Phone guest;

	@After
	public void stop() throws Exception {
		if (guest != null) {
			guest.stop();
		}
		if (host != null) {
			host.stop();
		}
	}

	@Test
	public void joinedGameGetsTheMissionTheHandshakeTheHostsMoveAndLeaves() throws Exception {
		// Port 0 lets the system pick a free port; it is closed again so the RMI registry can bind
		// it.
		ServerSocket s = new ServerSocket(0);
		String port = String.valueOf(s.getLocalPort());
		s.close();
		// The same settings go to this JVM and to the other phone's JVM, so both reach one
		// emulated stack.
		String[] bluetooth = { "bluecove.stack=emulator", "bluecove.emu.rmiRegistryPort=" + port,
				"java.rmi.server.hostname=localhost" };
		for (int i = 0; i < bluetooth.length; i++) {
			String[] p = bluetooth[i].split("=");
			System.setProperty(p[0], p[1]);
		}
		Server.start(port); // the device manager, as EmuServer runs it
		host = new OtherPhone(new File(System.getProperty("user.home"), "host"), "H", bluetooth);
		guest = Phone.start(false);
		guest.toProfiles(false);
		guest.key(Phone.FIRE);
		guest.createProfile("G", false);

		// With no game created yet, the search finds nobody and ends on the no-link screen.
		guest.tap(100, 120);
		guest.waitForMenu(12, 5);
		guest.key(Phone.DOWN);
		guest.key(Phone.LSK); // JOIN A GAME
		guest.waitForMenu(16, 15);
		guest.key(Phone.RSK);
		guest.waitForMenu(6, 5);

		host.send("tap 100 120");
		host.send("menu 12");
		host.send("key " + Phone.LSK); // CREATE A GAME
		host.send("menu 15");
		host.send("key " + Phone.LSK); // WORLD
		host.send("menu 1");
		host.send("key " + Phone.RIGHT);
		host.send("key " + Phone.LSK); // the second mission
		host.send("menu 2");
		host.send("key " + Phone.RIGHT);
		host.send("key " + Phone.RIGHT);
		host.send("key " + Phone.LSK); // its third stage
		host.send("menu 13");

		guest.tap(100, 120);
		guest.waitForMenu(12, 5);
		guest.key(Phone.DOWN);
		guest.key(Phone.LSK); // JOIN A GAME
		guest.waitForMenu(17, 30);
		guest.key(Phone.LSK); // the first device found
		// The mission screen comes only after the guest has received the host's choice.
		guest.waitFor("mc.game_state", Integer.valueOf(Mycavans.state_mission_infomation), 30);
		// Any thread still in BLClient.run would mean the device search outlived the join.
		for (StackTraceElement[] t : Thread.getAllStackTraces().values()) { // the search has ended
			assertFalse(Arrays.asList(t).toString(), Arrays.asList(t).toString().contains("BLClient.run"));
		}
		// Mission and stage count from 0, so the host's second mission and third stage read 1 and
		// 2; names are padded to five chars.
		assertEquals("[1, 2, 1, H    ]", "[" + guest.get("mc.menu.mission") + ", " + guest.get("mc.menu.stage") + ", "
				+ guest.get("mc.gameMode") + ", " + guest.get("mc.nextName") + "]");

		guest.waitFor("mc.isReceiveOk", Boolean.TRUE, 10);
		host.send("wait mc.isReceiveOk true");
		host.send("key " + Phone.LSK);
		guest.key(Phone.LSK);
		guest.waitFor("mc.game_state", Integer.valueOf(Mycavans.state_game_run), 10);
		host.send("wait mc.game_state " + Mycavans.state_game_run);

		// Keys count once the pieces have flown in.
		Integer played = Integer.valueOf(((Integer) guest.get("mc.pip.step2")).intValue() + 1);
		guest.waitFor("mc.pip.index_num", played, 30);
		host.send("wait mc.pip.index_num " + played);
		String start = host.send("get mc.pip.cursor_player");
		// The host's own cursor appears on the guest as cursor_player1.
		assertEquals(start, String.valueOf(guest.get("mc.pip.cursor_player1")));
		host.send("key " + Phone.UP);
		String moved = host.send("get mc.pip.cursor_player");
		assertNotEquals(start, moved);
		guest.waitFor("mc.pip.cursor_player1", Integer.valueOf(moved), 5);

		// Three host presses on a cell that is parasitic here (as the mission 6 boss leaves one):
		// the third lays the host's piece there and leaves the guest's own cell alone.
		host.send("key " + Phone.LEFT);
		// LEFT moved the host one cell, so its cursor now stands at moved - 1.
		int cell = Integer.parseInt(moved) - 1, own = ((Integer) guest.get("mc.pip.cursor_player")).intValue();
		guest.waitFor("mc.pip.cursor_player1", Integer.valueOf(cell), 5);
		int[][] field = (int[][]) guest.get("mc.pip.field");
		int ownPiece = field[own][0];
		// The guest's field array is written in place; the game sees the flag without any message.
		field[cell][47] = 1;
		for (int i = 0; i < 3; i++) {
			host.send("key " + Phone.FIRE);
		}
		// Polls up to 5 s for the host's third press to reach the guest.
		for (int i = 0; i < 50 && field[cell][47] != 0; i++) {
			Thread.sleep(100);
		}
		assertEquals("0 " + ownPiece, field[cell][47] + " " + field[own][0]);

		// The guest leaves through pause, Main menu, confirmed: its own menu, the host's no-link screen.
		guest.key(Phone.LSK);
		guest.tap(120, 200);
		guest.key(Phone.LSK);
		guest.waitForMenu(6, 30);
		host.send("menu 16");
		// Gives any late message time to move the guest off its menu before the check.
		Thread.sleep(2000);
		assertEquals(6, guest.menuState());
		host.send("key " + Phone.RSK);
		host.send("menu 6");
	}
}
