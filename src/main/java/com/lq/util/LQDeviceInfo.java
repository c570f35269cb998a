/*
 * Fixed device constants: a 240×320 screen size, a serial string and a flag.
 */
package com.lq.util;

public class LQDeviceInfo {

	public final static int SCREEN_WIDTH = 240;
	public final static int SCREEN_HEIGHT = 320;
	public final static String SERIAL = "LQNSK800";
	
	public final static boolean LEFT_MAIN = true;

}
