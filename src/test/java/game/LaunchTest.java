/*
 * Each test starts the midlet through the Phone helper, drives it with key presses and screen
 * taps, and checks game fields read by dotted paths such as "mc.isMusic". Tests of saved profiles
 * stop the phone and start it again with true, then expect what the earlier run made. Most tests
 * pass the sound question and reach the profile list through toProfiles(false) before they act.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** Launch, profiles and exit, as a user does them with keys and taps. */
public class LaunchTest {

	private Phone phone;

	/**
	 * Runs after every test; the null check covers a test that fails before starting the phone, or
	 * one that has already cleared it.
	 */
	@After
	public void stop() throws Exception {
		if (phone != null) {
			phone.stop();
		}
	}

	@Test
	public void soundQuestionThenCoverThenProfileScreen() throws Exception {
		phone = Phone.start(false);
		phone.waitForMenu(7, 20);
		// Menu state 7 is the sound question; this tap answers it so that music is on.
		phone.tap(20, 300);
		assertEquals(Boolean.TRUE, phone.get("mc.isMusic"));
		phone.waitForMenu(18, 5);
		phone.tap(120, 150);
		phone.waitForMenu(26, 30);
		assertEquals("NEW PROFILE", ((String[]) phone.get("mc.array_Name"))[0]);
	}

	@Test
	public void noSoundTurnsTheMusicOff() throws Exception {
		phone = Phone.start(false);
		phone.toProfiles(false);
		assertEquals(Boolean.FALSE, phone.get("mc.isMusic"));
		assertEquals(Integer.valueOf(0), phone.get("mc.sound"));
	}

	@Test
	public void createdProfileIsContinuedAfterRestart() throws Exception {
		phone = Phone.start(false);
		phone.toProfiles(false);
		phone.key(Phone.FIRE);
		phone.createProfile("AB", true);
		// Profile names come back padded with spaces to five characters, so "AB" reads as "AB   ".
		assertEquals("AB   ", phone.get("mc.name"));
		phone.stop();

		phone = Phone.start(true);
		phone.toProfiles(false);
		assertEquals("AB   ", ((String[]) phone.get("mc.array_Name"))[0]);
		// Tapping the first profile row continues it and lands on menu state 6, where name and sex
		// are loaded from the saved data.
		phone.tap(120, 90);
		phone.waitForMenu(6, 30);
		assertEquals("AB   ", phone.get("mc.name"));
		// The true given to createProfile before the restart comes back as mc.sex 1.
		assertEquals(Integer.valueOf(1), phone.get("mc.sex"));
	}

	@Test
	public void leftSoftKeyOverwritesAUsedProfile() throws Exception {
		phone = Phone.start(false);
		phone.toProfiles(false);
		phone.key(Phone.FIRE);
		phone.createProfile("AB", false);
		phone.stop();

		phone = Phone.start(true);
		phone.toProfiles(false);
		// The left soft key on a used slot raises the overwrite question, and the tap below
		// confirms it.
		phone.key(Phone.LSK);
		assertEquals(Boolean.TRUE, phone.get("mc.menu.isShowMakeSure"));
		phone.tap(20, 300);
		phone.createProfile("C", false);
		assertEquals("C    ", ((String[]) phone.get("mc.array_Name"))[0]);
		phone.stop();

		phone = Phone.start(true);
		phone.toProfiles(false);
		assertEquals("C    ", ((String[]) phone.get("mc.array_Name"))[0]);
		// Only slot 0 was overwritten, so the second slot still offers a new profile after the
		// restart.
		assertEquals("NEW PROFILE", ((String[]) phone.get("mc.array_Name"))[1]);
	}

	@Test
	public void exitConfirmedEndsTheMidlet() throws Exception {
		phone = Phone.start(false);
		phone.toProfiles(false);
		phone.key(Phone.FIRE);
		phone.createProfile("A", false);
		phone.tap(220, 300);
		phone.waitForMenu(11, 5);
		assertFalse(phone.isDestroyed());
		phone.tap(20, 300);
		Thread.sleep(2000);
		assertTrue(phone.isDestroyed());
		// The midlet has already ended, so clearing the field keeps the @After step from stopping
		// it a second time.
		phone = null;
	}
}
