/*
 * Holds the shared UI constants: background and table flags, symbol and font-colour indices,
 * resource ids and splash-screen {x,y} positions. It also holds static animation state and three
 * drawing helpers. Each helper turns an anchored position into a top-left corner, restricts the
 * Graphics clip to the shape and then draws it. Every helper leaves the clip set to its own
 * rectangle, so code that draws next must set its own clip.
 */
package com.lq.net;

import javax.microedition.lcdui.Graphics;

public class UILive {
	
	/**
	 * These four flags are distinct powers of two, so they can be combined with bitwise OR and
	 * tested with AND.
	 */
	public static final int BG_GREEN = 0x1;
	public static final int BG_RED = 0x2;
	
	public static final int BG_TABLE_GREEN = 0x4;
	public static final int BG_TABLE_RED = 0x8;
	
	/**
	 * Symbol values are consecutive indices from 0 to 9, not bit flags: SYMBOLS_FOLD (3) equals
	 * BET_RAISE | CHECK_CALL, so they must not be OR'd together.
	 */
	public static final int SYMBOLS_NONE = 0x0;
	public static final int SYMBOLS_BET_RAISE = 0x1;
	public static final int SYMBOLS_CHECK_CALL = 0x2;
	public static final int SYMBOLS_FOLD = 0x3;
	public static final int SYMBOLS_ARROW_UP = 0x4;
	public static final int SYMBOLS_ARROW_DOWN = 0x5;
	public static final int SYMBOLS_ARROW_LEFT = 0x6;
	public static final int SYMBOLS_ARROW_RIGHT = 0x7;
	public static final int SYMBOLS_ARROW_ORANGE_LEFT = 0x8;
	public static final int SYMBOLS_ARROW_ORANGE_RIGHT = 0x9;
	
	/**
	 * The three SSF groups each reuse 0, 1 and 2, so a value only has meaning together with the
	 * font set it is passed with.
	 */
	public static final int SSF_BIG_WHITE = 0;
	public static final int SSF_BIG_GREEN = 1;
	public static final int SSF_BIG_RED = 2;
	public static final int SSF_SMALL_WHITE = 0;
	public static final int SSF_SMALL_GREEN = 1;
	public static final int SSF_SMALL_RED = 2;
	public static final int SSF_LEMONLIVE_WHITE = 0;
	public static final int SSF_LEMONLIVE_YELLOW = 1;
	public static final int SSF_LEMONLIVE_GREY = 2;
	
	public static final int INFO_BAR_HEIGHT = 30;
	
	// SPLASH SCREEN POSITIONS
	public static final int[] SPLASH_JUICER_FIN = {65,100};
	/**
	 * Each array is an {x,y} pair. Each lowercase array differs from its _FIN partner in one
	 * coordinate only. The array references are final but the elements can still be written, so
	 * these pairs are shared mutable state.
	 */
	public static final int[] splash_juicer = {65,-99};
	public static final int[] SPLASH_CHIP_FIN = {93,192};
	public static final int[] splash_chip = {93,-20};
	
	public static final int[] SPLASH_LEMO_FIN = {100,192};
	public static final int[] splash_lemo = {0,192};
	public static final int[] SPLASH_NQUEST_FIN = {114,192};
	/**
	 * The x of 240 equals LQDeviceInfo.SCREEN_WIDTH, the right edge of the screen.
	 */
	public static final int[] splash_nquest = {240,192};
	
	public static final int STEP_JUMP = 8;
	
	private static int planeX_1 = 0;
	private static int planeX_2 = 0;
	private static int planeX_3 = 0;
	private static int planeX_4 = 0;
	private static int planeX_5 = 0;
	private static int planeX_6 = 1;
	private static long planeTime_1 = 300;
	private static long planeTime_2 = 150;
	private static long planeTime_3 = 40;
	private static long planeTime_4 = 15;
	private static long planeTime_5 = 5;
	private static long planeTime_6 = 100;
	private static long[] direction = new long[2];
	public static long stepTotal = 0;
	private static long stepToPaint = 0;
	public static long[] timeTransport = {200,350,500};
	public static final int OVERLAY_WIDTH = 80;
	public static int overlayCityX = 0;
	public static int overlayAvatarX = 0;
	private static long auxLong = 0;
	private static int auxInt = 0;
	private static int auxStep = 0;
	private static int paintX = 0;
	private static int paintY = 0;
	
	/**
	 * Graphics.TOP+Graphics.RIGHT equals TOP|RIGHT because the anchor bits are distinct. Any
	 * anchor not listed, such as TOP|LEFT or 0, leaves (x,y) unchanged and is taken as the
	 * top-left corner. Example: BOTTOM|HCENTER with x=120, y=300, width=80, height=20 gives a
	 * corner of (80,280).
	 */
	public static void paintRectFill(Graphics g,int x,int y,int width,int height,int anchor,int color,boolean withClipRect) {
		// TRANSLATE (x,y) FROM THE ANCHOR POINT TO THE TOP-LEFT CORNER
		switch(anchor) {
		case Graphics.TOP+Graphics.RIGHT:
			x -= (width);
			break;
		case Graphics.TOP+Graphics.HCENTER:
			// The shift floors odd sizes: a width of 81 moves x left by 40.
			x -= (width>>1);
			break;
		case Graphics.BOTTOM+Graphics.RIGHT:
			x -= (width);
			y -= (height);
			break;
		case Graphics.BOTTOM+Graphics.LEFT:
			y -= (height);
			break;
		case Graphics.VCENTER+Graphics.RIGHT:
			x -= (width);
			y -= (height>>1);
			break;
		case Graphics.VCENTER+Graphics.LEFT:
			y -= (height>>1);
			break;
		case Graphics.BOTTOM+Graphics.HCENTER:
			x -= (width>>1);
			y -= (height);
			break;
		case Graphics.VCENTER+Graphics.HCENTER:
			x -= (width>>1);
			y -= (height>>1);
			break;
		}
		// clipRect intersects with the caller's current clip, so the fill cannot spill past it.
		// setClip replaces the clip outright. Either way the clip is left at this rectangle or
		// smaller.
		if(withClipRect) {
			g.clipRect(x,y,width,height);
		} else {
			g.setClip(x,y,width,height);
		}
		g.setColor(color);
		g.fillRect(x,y,width,height);
	}
	
	/**
	 * Uses the same anchor translation as paintRectFill but always replaces the clip. It then
	 * draws borderSize nested outlines, each one pixel further in. A borderSize of 0 or less draws
	 * nothing, though the clip and colour are still changed.
	 */
	public static void paintRectBorder(Graphics g,int x,int y,int width,int height,int anchor,int color,int borderSize) {
		switch(anchor) {
		case Graphics.TOP+Graphics.RIGHT:
			x -= (width);
			break;
		case Graphics.VCENTER+Graphics.LEFT:
			y -= (height>>1);
			break;
		case Graphics.TOP+Graphics.HCENTER:
			x -= (width>>1);
			break;
		case Graphics.VCENTER+Graphics.RIGHT:
			x -= (width);
			y -= (height>>1);
			break;
		case Graphics.BOTTOM+Graphics.LEFT:
			y -= (height);
			break;
		case Graphics.BOTTOM+Graphics.RIGHT:
			x -= (width);
			y -= (height);
			break;
		case Graphics.VCENTER+Graphics.HCENTER:
			x -= (width>>1);
			y -= (height>>1);
			break;
		case Graphics.BOTTOM+Graphics.HCENTER:
			x -= (width>>1);
			y -= (height);
			break;
		}
		
		g.setClip(x,y,width,height);
		g.setColor(color);
		for(int b=0;b<borderSize;b++) {
			// drawRect(x,y,w,h) covers w+1 by h+1 pixels, hence the -1. Each ring loses 2 from
			// each size. Example: for width 10, ring 0 spans x..x+9 and ring 1 spans x+1..x+8,
			// both inside the clip.
			g.drawRect(x+b,y+b,width-(b<<1)-1,height-(b<<1)-1);
		}
	}
	
	public static void paintLine(Graphics g,int x1,int y1,int x2,int y2,int color) {
		// The clip is the line's bounding box, with +1 because both endpoints are drawn. Example:
		// (10,5) to (4,8) gives a clip of (4,5,7,4).
		g.setClip(Math.min(x1,x2),Math.min(y1,y2),Math.abs(x2-x1)+1,Math.abs(y2-y1)+1);
		g.setColor(color);
		g.drawLine(x1,y1,x2,y2);
	}
	
	/**
	 * Resource ids sit in ranges 0–30, 40–50, 60–79 and 90–103 with gaps between them.
	 * RES_PNG_PLAY_ONLINE (103) is a different id from RES_PNG_IMG_PLAY_ONLINE (22).
	 */
	public static final int RES_PNG_SPLASH = 0;
	public static final int RES_PNG_COVER = 1;
	public static final int RES_PNG_TITLE = 2;
	public static final int RES_PNG_BACKGROUND_GREEN = 3;
	public static final int RES_PNG_BACKGROUND_RED = 4;
	public static final int RES_PNG_ALPHA = 5;
	public static final int RES_PNG_ALPHA_TRIANGLE = 6;
	public static final int RES_PNG_ALPHA_LINE = 7;
	public static final int RES_PNG_SPLASH_LEMO = 8;
	public static final int RES_PNG_SPLASH_NQUEST = 9;
	public static final int RES_PNG_BAR_BIG = 10;
	public static final int RES_PNG_BAR_SMALL = 11;
	public static final int RES_PNG_BAR_BLACK = 12;
	public static final int RES_PNG_IMG_PLAY = 13;
	public static final int RES_PNG_IMG_PROFILE = 14;
	public static final int RES_PNG_IMG_LEMONLIVE = 15;
	public static final int RES_PNG_IMG_OPTIONS = 16;
	public static final int RES_PNG_IMG_HELP = 17;
	public static final int RES_PNG_IMG_ABOUT = 18;
	public static final int RES_PNG_IMG_EXIT = 19;
	public static final int RES_PNG_IMG_PLAY_QUICK = 20;
	public static final int RES_PNG_IMG_PLAY_ADV = 21;
	public static final int RES_PNG_IMG_PLAY_ONLINE = 22;
	public static final int RES_PNG_IMG_PLAY_TUTORIAL = 23;
	public static final int RES_PNG_IMG_BUY_CASH = 24;
	public static final int RES_PNG_SYMBOLS = 25;
	public static final int RES_PNG_POPUP = 26;
	public static final int RES_PNG_SQUARE_RED = 27;
	public static final int RES_PNG_SQUARE_GREEN = 28;
	public static final int RES_PNG_LOGO_LEMONLIVE = 29;
	public static final int RES_PNG_CITY_BANNERS = 30;
	
	public static final int RES_PNG_PLAY_CASINO = 40;
	public static final int RES_PNG_PLAY_BAR = 41;
	public static final int RES_PNG_PLAY_STORE = 42;
	public static final int RES_PNG_PLAY_TRAVEL = 43;
	public static final int RES_PNG_PLAY_DIARY = 44;
	public static final int RES_PNG_PLAY_CHARACTER = 45;
	public static final int RES_PNG_CASINO_BANNER = 46;
	public static final int RES_PNG_BAR_BANNER = 47;
	public static final int RES_PNG_AVATAR_BG = 48;
	public static final int RES_PNG_LEMONLIVE_BG = 49;
	public static final int RES_PNG_MAP = 50;
	
	public static final int RES_PNG_TABLE_UI_BG = 60;
	public static final int RES_PNG_TABLE_MENU = 61;
	public static final int RES_PNG_TABLE_LOG = 62;
	public static final int RES_PNG_TABLE_INFO_GREEN = 63;
	public static final int RES_PNG_TABLE_INFO_RED = 64;
	public static final int RES_PNG_TABLE_INFO_GREY = 65;
	public static final int RES_PNG_TABLE_ONE = 66;
	public static final int RES_PNG_TABLE_TWO = 67;
	public static final int RES_PNG_TABLE_THREE = 68;
	// 69 FREE
	public static final int RES_PNG_TABLE_CARDS = 70;
	public static final int RES_PNG_TABLE_RED = 71;
	public static final int RES_PNG_TABLE_GREEN = 72;
	public static final int RES_PNG_TABLE_TAG_DE = 73;
	public static final int RES_PNG_TABLE_TAG_SB = 74;
	public static final int RES_PNG_TABLE_TAG_BB = 75;
	public static final int RES_PNG_TABLE_ONE_ALPHA = 76;
	public static final int RES_PNG_TABLE_TWO_ALPHA = 77;
	public static final int RES_PNG_TABLE_THREE_ALPHA = 78;
	public static final int RES_PNG_TESTING_AVATAR = 79;
	
	public static final int RES_PNG_STORE_FREE_1 = 90;
	public static final int RES_PNG_STORE_FREE_2 = 91;
	public static final int RES_PNG_STORE_FREE_3 = 92;
	public static final int RES_PNG_STORE_LUCK_5 = 93;
	public static final int RES_PNG_STORE_LUCK_10 = 94;
	public static final int RES_PNG_STORE_CHEATS_5 = 95;
	public static final int RES_PNG_STORE_CHEATS_10 = 96;
	public static final int RES_PNG_STORE_WISDOM_5 = 97;
	public static final int RES_PNG_STORE_WISDOM_10 = 98;
	public static final int RES_PNG_STORE_TRAVEL = 99;
	public static final int RES_PNG_STORE_DISGUISE = 100;
	public static final int RES_PNG_STORE_BACKGROUND = 101;
	public static final int RES_PNG_STORE_BG_RED = 102;
	
	public static final int RES_PNG_PLAY_ONLINE = 103;
	
}
