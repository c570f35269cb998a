package game;

import java.util.Hashtable;

import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Stand-in for the Vserv ad SDK, which cannot be had here. It shows no ad: at start it hands
 * control straight to the game, and at the end it closes the MIDlet.
 */
public class VservManager {

	public static boolean startMainApp;

	private PridavoMidlet midlet;

	public VservManager(PridavoMidlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() throws MIDletStateChangeException {
		midlet.constructorMainApp();
		startMainApp = true;
		midlet.startMainApp();
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
