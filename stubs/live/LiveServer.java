/*
 * Stands in for the Lemon Live servers that com.lq.net.LQLemonLive talks to: the score server
 * scores.example (POST /status/*.php) and the avatar server liveboard.example (GET /<route>).
 * They can't be had. This is a plain Java SE HTTP server; the game reaches it as an HTTP proxy
 * (-Dhttp.proxyHost / -Dhttp.proxyPort), so the host names in the game stay as they are.
 *
 * Run: java stubs/live/LiveServer.java [port]   (port 8080 when none is given)
 *
 * Requests and replies are "#name#value" pairs (see LQOnlineClient). Accounts, sessions, best
 * scores and achievements are kept in memory while the server runs.
 */
package live;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class LiveServer {

	static class Player {
		int id, best;
		String name, pass, mail, achiv = "";
	}

	private final List<Player> players = new ArrayList<>();
	private final Map<Integer, Integer> sessions = new HashMap<>();
	private final Random random = new Random();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Lemon Live stand-in on port " + server.getAddress().getPort());
	}

	/** Starts the server on the port (0 for any free one) and returns it running. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		LiveServer live = new LiveServer();
		server.createContext("/", live::handle);
		server.start();
		return server;
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] reply;
		if (path.startsWith("/status/") && ex.getRequestMethod().equals("POST")) {
			String text = answer(path.substring(8), parse(ex.getRequestBody()));
			System.out.println("POST " + path + " -> " + text);
			reply = text.getBytes(StandardCharsets.ISO_8859_1);
		} else {
			reply = avatar(path);
			System.out.println("GET " + path + (reply == null ? " -> 404" : ""));
		}
		ex.getResponseHeaders().set("Content-Type", path.startsWith("/status/") ? "text/plain" : "image/png");
		ex.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
		if (reply != null) {
			OutputStream out = ex.getResponseBody();
			out.write(reply);
			out.close();
		}
		ex.close();
	}

	/** The body's "#name#value" pairs; a name sent twice keeps its first value. */
	private static Map<String, String> parse(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		for (int n; (n = in.read(b)) > 0;) {
			body.write(b, 0, n);
		}
		String[] parts = new String(body.toByteArray(), StandardCharsets.ISO_8859_1).split("#", -1);
		Map<String, String> p = new HashMap<>();
		for (int i = 1; i + 1 < parts.length; i += 2) {
			p.putIfAbsent(parts[i], parts[i + 1]);
		}
		return p;
	}

	private String answer(String call, Map<String, String> p) {
		String name = p.getOrDefault("56", "");
		switch (call) {
		case "create.php":
			if (name.isEmpty() || !Character.isLetter(name.charAt(0))) {
				return "#0#A user name must start with a letter.";
			}
			if (find(name) != null) {
				return "#0#The user name " + name + " is taken.";
			}
			Player n = new Player();
			n.id = players.size() + 1;
			n.name = name;
			n.pass = p.getOrDefault("57", "");
			n.mail = p.getOrDefault("58", "");
			players.add(n);
			return session(n);
		case "login.php":
			Player l = find(name);
			if (l == null || !l.pass.equals(p.get("57"))) {
				return "#0#Wrong user name or password.";
			}
			return session(l);
		case "rank20.php":
			return rows(number(p.get("70")), 20);
		case "playerfile.php":
			Player f = find(name);
			return f == null ? "#0#No player " + name + "." : profile(f);
		}
		Integer uid = sessions.get(number(p.get("2")));
		if (uid == null || !String.valueOf(uid).equals(p.get("3"))) {
			return "#0#Please log in again.";
		}
		Player me = players.get(uid - 1);
		switch (call) {
		case "synchronize.php":
			me.best = Math.max(me.best, number(p.get("51")));
			me.achiv = earned(me.achiv, p.getOrDefault("54", ""));
			return "#5#1";
		case "myrating.php":
			int pos = rank(me);
			return rows(Math.max(1, pos - 4), 20) + "#72#" + pos;
		case "profile.php":
			return profile(me);
		}
		return "#0#Unknown request " + call + ".";
	}

	/** Achievement flags ('0' earned, '1' not): one earned before or now stays earned. */
	private static String earned(String before, String now) {
		StringBuilder b = new StringBuilder(now);
		for (int i = 0; i < b.length() && i < before.length(); i++) {
			if (before.charAt(i) == '0') {
				b.setCharAt(i, '0');
			}
		}
		return b.toString();
	}

	private String session(Player pl) {
		int sid = 1 + random.nextInt(Integer.MAX_VALUE - 1);
		sessions.put(sid, pl.id);
		return "#2#" + sid + "#3#" + pl.id;
	}

	private Player find(String name) {
		for (Player pl : players) {
			if (pl.name.equals(name)) {
				return pl;
			}
		}
		return null;
	}

	/** Rank 1 is the best score; an equal score ranks the older account first. */
	private int rank(Player pl) {
		int r = 1;
		for (Player o : players) {
			if (o.best > pl.best || o.best == pl.best && o.id < pl.id) {
				r++;
			}
		}
		return r;
	}

	private Player atRank(int r) {
		for (Player pl : players) {
			if (rank(pl) == r) {
				return pl;
			}
		}
		return null;
	}

	/** count rows from rank first: all the names, then all the scores, then the player count. */
	private String rows(int first, int count) {
		StringBuilder names = new StringBuilder(), scores = new StringBuilder();
		for (int r = first; r < first + count; r++) {
			Player pl = atRank(r);
			names.append("#56#").append(pl == null ? "-" : pl.name);
			scores.append("#51#").append(pl == null ? 0 : pl.best);
		}
		return names + scores.toString() + "#68#" + players.size();
	}

	/** Login, name, slogan, country, gender, coins (achievements earned), points (best score), rank. */
	private String profile(Player pl) {
		int earned = 0;
		for (char c : pl.achiv.toCharArray()) {
			if (c == '0') {
				earned++;
			}
		}
		return "#56#" + pl.name + "#66#" + pl.name + "#62#-#60#-#61#-#63#" + earned + "#64#" + pl.best + "#67#"
				+ rank(pl) + "#68#" + players.size() + "#6#avatars/" + pl.id + ".png";
	}

	/** A 64x64 PNG in a colour of the player's own, or null for any other path. */
	private byte[] avatar(String path) throws IOException {
		if (!path.matches("/avatars/[0-9]{1,9}\\.png")) {
			return null;
		}
		int id = number(path.substring(9, path.length() - 4));
		if (id < 1 || id > players.size()) {
			return null;
		}
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor(id * 0.27f, 0.6f, 0.9f));
		g.fillRect(0, 0, 64, 64);
		g.setColor(Color.WHITE);
		g.fillOval(16, 8, 32, 32);
		g.fillOval(8, 40, 48, 40);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		return png.toByteArray();
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
