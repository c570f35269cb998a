/*
 * Stands in for a Bluetooth phone's own btspp: connections (JSR-82 serial port links).
 * MicroEmulator opens a "btspp:" URL through the class org.microemu.cldc.btspp.Connection on its
 * class path; this one hands the URL to BlueCove, the JSR-82 stack next to it.
 */
package org.microemu.cldc.btspp;

import java.io.IOException;

import org.microemu.microedition.io.ConnectionImplementation;

import com.intel.bluetooth.MicroeditionConnector;

public class Connection implements ConnectionImplementation {

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException {
		return MicroeditionConnector.open(name, mode, timeouts);
	}
}
