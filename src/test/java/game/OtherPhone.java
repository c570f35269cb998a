package game;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A second game, in a JVM of its own since the phone holds one MIDlet per JVM. It starts with a
 * profile of the given name and then plays the lines it is sent: "key -5", "tap 100 120",
 * "menu 13" (waits for the menu screen), "wait mc.isReceiveOk true" or "get mc.pip.cursor_player".
 * Each line is answered with one line that starts with "> ".
 */
public class OtherPhone {

	private final Process process;
	private final PrintWriter in;
	private final BufferedReader out;

	/** Starts the other game with its records and its log under home, and the given properties. */
	public OtherPhone(File home, String name, String... properties) throws IOException {
		home.mkdirs();
		// Same java and class path, so this class and Phone load in the child. user.home set to
		// home keeps its .microemulator records apart from the first phone's.
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), "-Duser.home=" + home, "-Djava.awt.headless=true",
				"-Dmidlet.jar=" + System.getProperty("midlet.jar")));
		for (String p : properties) {
			cmd.add("-D" + p);
		}
		cmd.add(OtherPhone.class.getName());
		cmd.add(name);
		// Standard error goes to log.txt, because standard output carries only the answers.
		process = new ProcessBuilder(cmd).redirectError(new File(home, "log.txt")).start();
		in = new PrintWriter(process.getOutputStream(), true);
		out = new BufferedReader(new InputStreamReader(process.getInputStream()));
	}

	/** Sends a line and returns its answer. */
	public String send(String line) throws IOException {
		in.println(line);
		// Lines without "> " are skipped. A null from readLine means the child's output ended, so
		// the send fails.
		for (String s; (s = out.readLine()) != null;) {
			if (s.startsWith("> ")) {
				return s.substring(2);
			}
		}
		throw new AssertionError("the other game ended at \"" + line + "\"; see its log.txt");
	}

	public void stop() {
		process.destroy();
	}

	public static void main(String[] args) throws Exception {
		// The real standard output is kept for answers. Everything else the game prints goes to
		// standard error, so it is never read as an answer.
		PrintStream answers = System.out;
		System.setOut(System.err);
		Phone phone = Phone.start(false);
		phone.toProfiles(false);
		// FIRE on the profile screen leads to the name screen that createProfile waits for.
		phone.key(Phone.FIRE);
		phone.createProfile(args[0], false);
		BufferedReader lines = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = lines.readLine()) != null;) {
			String[] w = line.split(" ");
			Object answer = "ok";
			if (w[0].equals("key")) {
				phone.key(Integer.parseInt(w[1]));
			} else if (w[0].equals("tap")) {
				phone.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			} else if (w[0].equals("menu")) {
				phone.waitForMenu(Integer.parseInt(w[1]), 30);
			} else if (w[0].equals("wait")) {
				// "true" gives Boolean.TRUE; any other value is parsed as an int.
				phone.waitFor(w[1], w[2].equals("true") ? (Object) Boolean.TRUE : Integer.valueOf(w[2]), 30);
			} else {
				// Any other first word, such as "get", reads the path given as the second word.
				answer = phone.get(w[1]);
			}
			answers.println("> " + answer);
		}
		// Input closed: System.exit ends the JVM even while the emulator's threads still run.
		System.exit(0);
	}
}
