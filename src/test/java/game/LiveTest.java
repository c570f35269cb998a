package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import live.LiveServer;

/** Lemon Live opened from High scores, against the stand-in server, reached through the test's HTTP proxy. */
public class LiveTest {

	private HttpServer server, proxy;
	private Phone phone;
	/** How many of the next requests the proxy answers with 503. */
	private volatile int fails;

	@After
	public void stop() throws Exception {
		if (phone != null) {
			phone.stop();
		}
		server.stop(0);
		if (proxy != null) {
			proxy.stop(0);
		}
	}

	@Test
	public void createdAccountUploadsRanksShowsProfileRefusesAWrongPasswordAndListsTop20() throws Exception {
		server = LiveServer.start(0);
		proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		proxy.createContext("/", this::forward);
		proxy.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + proxy.getAddress().getPort());
		// Made before the phone starts, so jim's 300 will rank between kim's 500 and joe's 50.
		account("kim", 500);
		account("joe", 50);

		phone = Phone.start(false);
		phone.toProfiles(false);
		phone.key(Phone.FIRE);
		phone.createProfile("AB", false);
		((String[][]) phone.get("mc.worldScore"))[0][1] = "300";
		phone.tap(100, 150);
		phone.waitForMenu(31, 5);
		phone.tap(20, 300);
		status(8);
		type("LDL54446D7928D5111161144433L"); // LOGIN, CREAT ACCOUNT, jim, pwat, j@m.ie, DONE
		phone.waitFor("mc.live.isPop", Boolean.TRUE, 10);
		assertEquals("pwat", ((String[]) phone.get("mc.live.strArrayPass"))[0]);
		type("LDL"); // dismiss "Synchor succeed", MY RANKING
		status(11);
		assertEquals(Integer.valueOf(2), phone.get("mc.live.iMyRank"));
		String[] names = (String[]) phone.get("mc.live.name");
		assertEquals("1 kim jim joe", phone.get("mc.live.dataListFirstPos") + " " + names[0] + " " + names[1] + " " + names[2]);
		assertEquals("300", ((String[]) phone.get("mc.live.rank1"))[1]);
		type("RL"); // BACK, MY PROFILE
		status(10);
		String[] profile = (String[]) phone.get("mc.live.strArrayProfile");
		assertEquals("jim -", profile[0] + " " + profile[1]); // nick, slogan
		assertNotNull(phone.get("mc.live.imaProfile"));
		type("LDDDL"); // OK, Synchro data
		phone.waitFor("mc.live.isPop", Boolean.TRUE, 10);
		assertNull(((String[]) phone.get("mc.live.sendDataS"))[0]); // no game state, not the avatar's path
		type("LDDLDLLLL"); // OK, CHANGE PLAYER to GUEST2, LOGIN, EXISTING ACCOUNT
		status(5);
		type("<<<<<<<<<566633D<<<<<<<<<<<<<<<<<<<<9L"); // joe, w
		status(2);
		assertTrue((String) phone.get("mc.live.error"), ((String) phone.get("mc.live.error")).contains("Wrong"));
		// Cleared so the wait below can only match a message from the retried login.
		Phone.write(phone.get("mc.live"), "error", "-");
		type("L"); // RETRY sends the login again, not the synchronize queued behind it
		phone.waitFor("mc.live.error", "+ ERROR: Wrong user name or password.", 10);
		// Exactly six: the five tries of TOP 20 and the first try of the RETRY.
		fails = 6;
		type("RDL"); // BACK, TOP 20: five tries fail
		status(2);
		assertTrue((String) phone.get("mc.live.error"), ((String) phone.get("mc.live.error")).contains("503"));
		type("L"); // RETRY: its first try fails, the second gets TOP 20
		status(4);
		names = (String[]) phone.get("mc.live.name");
		assertEquals("kim jim joe -", names[0] + " " + names[1] + " " + names[2] + " " + names[3]);
		assertEquals(Integer.valueOf(1), phone.get("mc.live.dataListFirstPos"));
		type("L"); // VIEW the first row
		phone.waitFor("mc.live.bPopType", Byte.valueOf((byte) 1), 10);
		status(4); // the popup is over TOP 20 still
		assertEquals("kim", ((String[]) phone.get("mc.live.strArrayProfile"))[0]);
		type("RDDDDDDDDDDDDDDDDDDDD<"); // close, the page bar, LEFT: no page before rank 1
		phone.waitFor("mc.live.isPop", Boolean.TRUE, 10);
		assertEquals(Integer.valueOf(1), phone.get("mc.live.dataListFirstPos"));
		type("LRDDL2LLD"); // OK, BACK, CHANGE PLAYER up to jim
		DisplayAccess da = MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess();
		da.keyPressed(Phone.LSK);
		da.keyPressed(Phone.RSK); // MY RANKING (login, synchronize, rating), CANCEL at once
		// Lets the cancelled requests end before the next keys.
		Thread.sleep(150);
		type("DDDL"); // Synchro data runs no request left from the cancelled ones
		phone.waitFor("mc.live.isPop", Boolean.TRUE, 10);
		status(9);
		type("LR"); // OK, EXIT
		phone.waitFor("mc.isLive", Boolean.FALSE, 5);
		phone.key(Phone.RSK);
		phone.waitForMenu(6, 5);
	}

	@Test
	public void deleteEndsTheLetterCycleLoginShowsItsNewTextAndTop20KeepsTheSelectedRowInPlace() throws Exception {
		server = LiveServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		phone = Phone.start(false);
		phone.toProfiles(false);
		phone.key(Phone.FIRE);
		phone.createProfile("AB", false);
		phone.tap(100, 150);
		phone.waitForMenu(31, 5);
		phone.tap(20, 300);
		status(8);
		type("LL<<<<<<<<<56663<33"); // LOGIN, EXISTING ACCOUNT, demo_user deleted, j o d deleted, e
		Object[] boxes = (Object[]) phone.get("mc.live.ltbUser");
		assertEquals("joe", Phone.read(boxes[0], "text").toString());
		type("D<RL"); // the password's last letter deleted, BACK, EXISTING ACCOUNT sets it again
		String text = Phone.read(boxes[1], "text").toString();
		int shown = ((Integer) Phone.read(boxes[1], "numCharsToPaint")).intValue();
		// Over 12 chars the box paints only textToPaint, so the tail is checked against that.
		assertTrue("the new password shows, not the old one's tail", text.endsWith(shown > 12 ? (String) Phone.read(boxes[1], "textToPaint") : text));
		type("RRDL"); // BACK, BACK, TOP 20
		status(4);
		Object list = phone.get("mc.live.dataListRanking");
		int[] top = new int[2];
		for (int i = 0; i < 2; i++) {
			// Eight DOWNs select row 9, one more row 10; the selected row must not move on screen.
			type(i == 0 ? "DDDDDDDD" : "D");
			Thread.sleep(1000);
			// Rows are listRowHeight + 1 apart: with height 20, row 8 starts at listY + 168.
			top[i] = ((Integer) Phone.read(list, "listY")).intValue()
					+ (8 + i) * (((Integer) Phone.read(list, "listRowHeight")).intValue() + 1);
		}
		assertEquals("the selected row's top, rows 9 and 10", top[0], top[1]);
	}

	private void status(int s) throws InterruptedException {
		phone.waitFor("mc.live.bUIStatus", Byte.valueOf((byte) s), 10);
	}

	/** Keys as a user presses them: L, R soft keys, D down, < left (delete), digits (multi-tap). */
	private void type(String keys) throws InterruptedException {
		DisplayAccess da = MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess();
		for (int i = 0; i < keys.length(); i++) {
			char c = keys.charAt(i);
			// Other chars are sent as their own code, which for digits is the MIDP KEY_NUM code.
			int code = c == 'L' ? Phone.LSK : c == 'R' ? Phone.RSK : c == 'D' ? Phone.DOWN : c == '<' ? Phone.LEFT : c;
			da.keyPressed(code);
			da.keyReleased(code);
			// Each key is taken by the game before the next one is sent.
			Thread.sleep(150);
		}
	}

	/** Answers 503 while fails lasts, else passes the request to the stand-in and its reply back in two parts. */
	private void forward(HttpExchange ex) throws IOException {
		if (fails > 0) {
			fails--;
			ex.sendResponseHeaders(503, -1);
			ex.close();
			return;
		}
		HttpURLConnection c = (HttpURLConnection) ex.getRequestURI().toURL().openConnection(new Proxy(Proxy.Type.HTTP, server.getAddress()));
		c.setRequestMethod(ex.getRequestMethod());
		if (c.getRequestMethod().equals("POST")) {
			c.setDoOutput(true);
			c.getOutputStream().write(bytes(ex.getRequestBody()));
		}
		byte[] b = bytes(c.getInputStream());
		// An empty reply has length 0, which HttpServer sends chunked.
		ex.sendResponseHeaders(c.getResponseCode(), b.length);
		OutputStream out = ex.getResponseBody();
		// The reply goes out in two halves 100 ms apart, so the game must read across partial
		// arrivals.
		out.write(b, 0, b.length / 2);
		out.flush();
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}
		out.write(b, b.length / 2, b.length - b.length / 2);
		ex.close();
	}

	private static byte[] bytes(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int n; (n = in.read()) >= 0;) {
			b.write(n);
		}
		return b.toByteArray();
	}

	/** Another player's account and score, sent as the game sends them. */
	private static void account(String name, int score) throws IOException {
		// Fields 2 and 4 of the '#'-split reply are passed on to synchronize.
		String[] r = post("create.php", "#9##8#108#56#" + name + "#57#pw#58#" + name + "@m.ie").split("#");
		post("synchronize.php", "#9##2#" + r[2] + "#3#" + r[4] + "#53#900#51#" + score + "#52#9999000#8#108#55#null#54#1");
	}

	private static String post(String call, String body) throws IOException {
		// The host is reached only through the proxy set in the system properties.
		HttpURLConnection c = (HttpURLConnection) new URL("http://scores.example/status/" + call).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body.getBytes("ISO-8859-1"));
		// "\\A" makes the whole reply a single token.
		return new Scanner(c.getInputStream(), "ISO-8859-1").useDelimiter("\\A").next();
	}
}
