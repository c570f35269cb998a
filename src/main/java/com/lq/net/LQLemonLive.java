/*
 * Drives the online ranking and account screens of a J2ME game on a fixed 240x320 canvas. The host
 * calls draw each frame, keyPressed for input and process to advance networking. Key handling
 * moves a state machine held in bUIStatus, and user actions queue request codes in vRequest.
 * processQueue sends one request at a time through the inherited LQOnlineClient methods, and
 * processResponse handles each answer according to bOptionSelected, often by sending the next
 * queued request (for example login, then synchro, then rating). Four local profile slots are
 * stored with LQRms, and ILive callbacks hand control back to the game.
 */
package com.lq.net;

import com.lq.util.LQFont;
import com.lq.util.LQRms;
import com.lq.util.LQScrollList;
import com.lq.util.LQTextBox;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Online ranking and Live users manager
 */
public class LQLemonLive extends LQOnlineClient {

	/** Constant BAR_BIG. */
	private static int BAR_BIG = 20;
	/** Constant BAR_SMALL. */
	private static int BAR_SMALL = 16;
	/** Constant GAP. */
	private static final int GAP = 8;

	/** Constant COLOR. */
	public static final int[] COLOR = { 0x000000, 0x251B23, 0x132227, 0x253439, 0x924E01, 0x3B4142, 0x604F5D, };
	/** Constant COLOR_PULSE. */
	public static final int[] COLOR_PULSE = { 0xCA9B05, 0xC49204, 0xBD8903, 0xB77F03, 0xB17602, 0xAB6D01, 0xA46400, 0xAB6D01, 0xB17602,
			0xB77F03, 0xC49204, };

	/** Constant TGAME_TITLE. */
	public static final int TGAME_TITLE = 0;
	/** Constant TLEMONLIVE. */
	public static final int TLEMONLIVE = 1;
	/** Constant TPLAY_AS. */
	public static final int TPLAY_AS = 2;

	/** Constant TGUEST. */
	public static final int TGUEST = 3;
	/** Constant TCURRENT_PLAYER. */
	public static final int TCURRENT_PLAYER = 4;
	/** Constant TLOGIN. */
	public static final int TLOGIN = 5;
	/** Constant TMY_RANKING. */
	public static final int TMY_RANKING = 6;
	/** Constant TTOP_10. */
	public static final int TTOP_10 = 7;

	/** Constant TCHANGE_PLAYER. */
	public static final int TCHANGE_PLAYER = 8;

	/** Constant TEXISTING_ACCOUNT. */
	public static final int TEXISTING_ACCOUNT = 9;
	/** Constant TCREATE_ACCOUNT. */
	public static final int TCREATE_ACCOUNT = 10;
	/** Constant TENTER_PASSWORD. */
	public static final int TENTER_PASSWORD = 11;

	/** Constant TUSER. */
	public static final int TUSER = 12;
	/** Constant TPASSWORD. */
	public static final int TPASSWORD = 13;
	/** Constant TMAIL. */
	public static final int TMAIL = 14;

	/** Constant THELP. */
	public static final int THELP = 15;
	/** Constant THELP_TEXT. */
	public static final int THELP_TEXT = 16;

	/** Constant TCONNECTING. */
	public static final int TCONNECTING = 17;
	/** Constant TCONNECTING_TEXT. */
	public static final int TCONNECTING_TEXT = 18;

	/** Constant TERROR. */
	public static final int TERROR = 19;
	/** Constant TERROR_TEXT. */
	public static final int TERROR_TEXT = 20;

	/** Constant TINFO. */
	public static final int TINFO = 21;
	/** Constant TINFO_USER_EXIST. */
	public static final int TINFO_USER_EXIST = 22;
	/** Constant TINFO_INCORRECT. */
	public static final int TINFO_INCORRECT = 23;
	/** Constant TINFO_PASS_CHANGED. */
	public static final int TINFO_PASS_CHANGED = 24;
	/** Constant TINFO_NEW_ACCOUNT. */
	public static final int TINFO_NEW_ACCOUNT = 25;

	/** Constant TOK. */
	public static final int TOK = 26;

	/** Constant TBACK. */
	public static final int TBACK = 27;
	/** Constant TSELECT. */
	public static final int TSELECT = 28;

	/** Constant TDONE. */
	public static final int TDONE = 29;
	/** Constant TCHANGE. */
	public static final int TCHANGE = 30;
	/** Constant TRETRY. */
	public static final int TRETRY = 31;

	/** Constant PLAYER_ID. */
	public static final byte PLAYER_ID = 0;
	/** Constant PLAYER_NAME. */
	public static final byte PLAYER_NAME = 1;
	/** Constant PLAYER_TIME. */
	public static final byte PLAYER_TIME = 2;
	/** Constant PLAYER_TIRES. */
	public static final byte PLAYER_TIRES = 3;
	/** Constant PLAYER_TRANSMISION. */
	public static final byte PLAYER_TRANSMISION = 4;
	/** Constant PLAYER_TERRAIN. */
	public static final byte PLAYER_TERRAIN = 5;
	/** Constant PLAYER_WEATHER. */
	public static final byte PLAYER_WEATHER = 6;

	/**
	 * Sizes the first dimension of highScores.
	 */
	public static final int MAX_CIRCUITS = 11;
	/**
	 * Not final, but highScores is allocated once when the class loads, so changing this value
	 * later does not resize the table.
	 */
	public static int MAX_RECORDS_HIGHSCORE = 10;
	// [Circuit][PlayerRecord][Field]
	
	public static String [][][] highScores = new String[MAX_CIRCUITS][MAX_RECORDS_HIGHSCORE][7];
	
	public static int circuit = 0;
	/** Keys of online ranking. */
	private int iOk = -1, iSLeft = -1, iSRight = -1, iUp = -1, iDown = -1, iLeft = -1, iRight = -1, iNum2 = -1, iNum8 = -1, iNum4 = -1, iNum6 = -1;
	/**
	 * Callback into the game: resumeGame leaves this layer, selectUser reports the chosen slot,
	 * and getScores and getAchivment supply the values sent by RQ_SYNCHRO.
	 */
	private ILive iLive;

	// UI Things
	/** Constant iScreenW. */
	private int iScreenW;
	/** Constant iScreenH. */
	private int iScreenH;

	// UI Status
	/** Constant bUIStatus. */
	public byte bUIStatus, bUIStatusPre;
	/** Constant STATUS_CHOICE_USER. */
	public static final byte STATUS_CHOICE_USER = 0;
	/** Constant STATUS_CHOICE_ACTION. */
	public static final byte STATUS_CHOICE_ACTION = 1;
	/** Constant STATUS_ERROR. */
	public static final byte STATUS_ERROR = 2;
	/** Constant STATUS_CHOICE_ACCOUNT. */
	public static final byte STATUS_CHOICE_ACCOUNT = 3;
	/** Constant STATUS_TOP20. */
	public static final byte STATUS_TOP20 = 4;
	/** Constant STATUS_RANKING. */
	public static final byte STATUS_RANKING = 11;
	/** Constant STATUS_SCORES_LIST. */
	public static final byte STATUS_SCORES_LIST = 6;
	/** Constant STATUS_LOGIN. */
	public static final byte STATUS_LOGIN = 5;
	/** Constant STATUS_CREAT_ACCOUNT. */
	public static final byte STATUS_CREAT_ACCOUNT = 7;
	/** Constant STATUS_MENU_LIVE. */
	public static final byte STATUS_MENU_LIVE = 8;
	/** Constant STATUS_MENU_PROFILE. */
	public static final byte STATUS_MENU_PROFILE = 9;
	/** Constant STATUS_PROFILE. */
	public static final byte STATUS_PROFILE = 10;

	/** Constant STATUS_WAITING. */
	public static final byte STATUS_WAITING = -1;
	/**
	 * Constant STATUS_MAIN_MENU.
	 * 
	 */
	public static final byte STATUS_MAIN_MENU = 71;

	/** Constant sArrayTop10[]. */
	public String sArrayTop10[][] = null;
	/** Constant ltbUser. */
	LQTextBox ltbUser[];

	// Variables
	public String sUser, sPass, sMail;

	/** Constant FOCUS_TOP20. */
	public static final byte FOCUS_TOP20 = 0;
	/** Constant FOCUS_MYRANK. */
	public static final byte FOCUS_MYRANK = 1;
	/** Constant FOCUS_LIST. */
	public static final byte FOCUS_LIST = 2;
	/** Constant FOCUS_PAGE. */
	public static final byte FOCUS_PAGE = 3;

	// Parameters
	/** Constant PARAM_RANKING1. */
	public static final byte PARAM_RANKING1 = 51;
	/** Constant PARAM_RANKING2. */
	public static final byte PARAM_RANKING2 = 52;
	/** Constant PARAM_DAYS. */
	public static final byte PARAM_DAYS = 53;
	/** Constant PARAM_ACHIV. */
	public static final byte PARAM_ACHIV = 54;
	/** Constant PARAM_STATE. */
	public static final byte PARAM_STATE = 55;

	/** Constant PARAM_LOGIN. */
	public static final byte PARAM_LOGIN = 56;
	/** Constant PARAM_PASS. */
	public static final byte PARAM_PASS = 57;
	/** Constant PARAM_EMAIL. */
	public static final byte PARAM_EMAIL = 58;
	/** Constant PARAM_SURNAME. */
	public static final byte PARAM_SURNAME = 59;
	/** Constant PARAM_COUNTRY. */
	public static final byte PARAM_COUNTRY = 60;
	/** Constant PARAM_GENDER. */
	public static final byte PARAM_GENDER = 61;
	/** Constant PARAM_SLOGAN. */
	public static final byte PARAM_SLOGAN = 62;
	/** Constant PARAM_LEMONCOINS. */
	public static final byte PARAM_LEMONCOINS = 63;
	/** Constant PARAM_LEMONPOINTS. */
	public static final byte PARAM_LEMONPOINTS = 64;

	/** Constant PARAM_NAME. */
	public static final byte PARAM_NAME = 66;
	/** Constant PARAM_RANK. */
	public static final byte PARAM_RANK = 67;
	/** Constant PARAM_USERS. */
	public static final byte PARAM_USERS = 68;

	/** Constant PARAM_SERIAL. */
	public static final byte PARAM_SERIAL = 69;
	/** Constant PARAM_MIN. */
	public static final byte PARAM_MIN = 70;
	/** Constant PARAM_MAX. */
	public static final byte PARAM_MAX = 71;

	/** Constant PARAM_USER_POS. */
	public static final byte PARAM_USER_POS = 72;

	/** Constant RQ_NULL. */
	public static final byte RQ_NULL = 0;
	/** Constant RQ_LOGIN. */
	public static final byte RQ_LOGIN = 1;
	/** Constant RQ_TOP20. */
	public static final byte RQ_TOP20 = 2;
	/** Constant RQ_MYRATING. */
	public static final byte RQ_MYRATING = 3;

	/** Constant RQ_CREATE. */
	public static final byte RQ_CREATE = 4;
	/** Constant RQ_SYNCHRO. */
	public static final byte RQ_SYNCHRO = 5;
	/** Constant RQ_CLOSE. */
	public static final byte RQ_CLOSE = 6;
	/** Constant RQ_PROFILE. */
	public static final byte RQ_PROFILE = 7;
	/** Constant RQ_AVATAR. */
	public static final byte RQ_AVATAR = 8;
	/** Constant RQ_PLAYERFILE. */
	public static final byte RQ_PLAYERFILE = 9;
	/** Constant RQ_RANKBETWN. */
	public static final byte RQ_RANKBETWN = 10;

	/** Constant bOptionSelected. */
	public byte bOptionSelected = RQ_NULL;

	// Codes
	/** Constant SCREEN_NONE. */
	public static final byte SCREEN_NONE = 0;
	/** Constant SCREEN_PLAY_AS. */
	public static final byte SCREEN_PLAY_AS = 1;
	/** Constant SCREEN_MAIN. */
	public static final byte SCREEN_MAIN = 2;
	/** Constant SCREEN_LOGIN. */
	public static final byte SCREEN_LOGIN = 3;
	/** Constant SCREEN_LOGIN_EXISTING. */
	public static final byte SCREEN_LOGIN_EXISTING = 4;
	/** Constant SCREEN_LOGIN_CREATE. */
	public static final byte SCREEN_LOGIN_CREATE = 5;
	/** Constant SCREEN_LOGIN_NEW_PASS. */
	public static final byte SCREEN_LOGIN_NEW_PASS = 6;
	/** Constant SCREEN_MY_PROFILE. */
	public static final byte SCREEN_MY_PROFILE = 7;
	/** Constant SCREEN_MY_RANKINGS. */
	public static final byte SCREEN_MY_RANKINGS = 8;
	/** Constant SCREEN_TOP_20. */
	public static final byte SCREEN_TOP_20 = 9;
	/** Constant SCREEN_HELP. */
	public static final byte SCREEN_HELP = 10;
	/** Constant SCREEN_CONNECTING. */
	public static final byte SCREEN_CONNECTING = 11;
	/** Constant SCREEN_INFO. */
	public static final byte SCREEN_INFO = 12;
	/** Constant SCREEN_ERROR. */
	public static final byte SCREEN_ERROR = 13;

	/** Constant SCREEN_WAITING. */
	public static final byte SCREEN_WAITING = 14;
	/** Constant SCREEN_TO_MAIN_MENU. */
	public static final byte SCREEN_TO_MAIN_MENU = 15;

	/** Constant NUM_ROWS. */
	public static byte NUM_ROWS = 20;
	/** Constant name[]. */
	public static String name[];
	/** Constant rank1[]. */
	public static String rank1[];
	/** Constant rank2[]. */
	public static String rank2[];
	/** Constant days[]. */
	public static String days[];

	// URLs
	/** Constant URL_LL_BASE. */
	protected final static String URL_LL_BASE = "http://scores.example/status/";
	/** Constant URL_LL_LOGIN. */
	protected final static String URL_LL_LOGIN = "http://scores.example/status/login.php";
	/** Constant URL_LL_TOP20. */
	protected final static String URL_LL_TOP20 = "http://scores.example/status/rank20.php";
	/** Constant URL_LL_MYRATING. */
	protected final static String URL_LL_MYRATING = "http://scores.example/status/myrating.php";
	/** Constant URL_LL_CREATE. */
	protected final static String URL_LL_CREATE = "http://scores.example/status/create.php";
	/** Constant URL_LL_SYNCH. */
	protected final static String URL_LL_SYNCH = "http://scores.example/status/synchronize.php";
	/** Constant URL_LL_PROFILE. */
	protected final static String URL_LL_PROFILE = "http://scores.example/status/profile.php";
	/** Constant URL_LL_PLAYERFILE. */
	protected final static String URL_LL_PLAYERFILE = "http://scores.example/status/playerfile.php";

	// Configuration of the user
	/** Constant strUser. */
	public String strUser = "";
	/** Constant strPass. */
	public String strPass = "";
	/** Constant strArrayUser[]. */
	public String[] strArrayUser;
	/** Constant strArrayPass[]. */
	public String[] strArrayPass;
	/** Constant stBonous[]. */
	public short[] stBonous;
	/** Constant bUserIndex. */
	public byte bUserIndex;
	/** Constant USER_NUMS. */
	public final static byte USER_NUMS = 4;

	/**
	 * The big font draws titles, soft keys, menu items and form rows; the small font draws tips,
	 * messages and property values.
	 */
	LQFont uiFontSmall, uiFontBig;

	/** Constant menuFrames. */
	public static int menuFrames = 0;

	// Resources imaLive, imaBg, imaAlpha.
	private Image imaLive, imaBg, imaAlpha;

	/**
	 * One scroll list serves both the TOP20 and RANKING screens. Its row index plus
	 * dataListFirstPos - 1 gives the row whose name RQ_PLAYERFILE requests.
	 */
	private LQScrollList dataListRanking;

	/** Whether the device supports alpha blending images. */
	public static boolean isSupportAlpha = true;

	/**
	 * Creates a new instance of LQLemonLive.
	 * 
	 * @param iLive
	 * @param lBigFont
	 * @param lSmallFont
	 */
	public LQLemonLive(ILive iLive, LQFont lBigFont, LQFont lSmallFont) {

		// Init resources
		try {
			// All three images load inside one try block, so if an earlier load throws, the later
			// images stay null. paintImageTiled skips null images and drawBg draws text in place
			// of a missing logo.
			imaLive = Image.createImage("/res/live.png");
			imaBg = Image.createImage("/res/bg_live.png");
			// isSupportAlpha is static and is read only here, so it must be set before
			// construction to choose the overlay image.
			if (isSupportAlpha) {
				imaAlpha = Image.createImage("/res/alpha.png");
			} else {
				imaAlpha = Image.createImage("/res/alpha1.png");
			}
		} catch (Exception ex) {
			// A failed load is only printed and construction continues with the missing images
			// left null.
			ex.printStackTrace();
		}

		// Init font
		uiFontBig = lBigFont;
		uiFontSmall = lSmallFont;

		// With no logo image, both bar heights come from the big font: a font height of 14 gives
		// 16 for BAR_BIG and BAR_SMALL. These fields are static, so the change applies to every
		// instance.
		if (imaLive == null) {
			BAR_BIG = lBigFont.getFontHeight() + 2;
			BAR_SMALL = lBigFont.getFontHeight() + 2;
		}

		// Init online data list
		dataListRanking = new LQScrollList(0, 74, 240, 320, uiFontSmall);
		// Seeds the list with twenty fixed rows of position, name and score, so it has content
		// before any ranking response; fillClassificationArrays later replaces all three columns.
		dataListRanking.setList(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17",
				"18", "19", "20", }, new String[] { "Falcon", "Tiger", "Otter", "Badger", "Lynx", "Heron", "Raven", "Grey Wolf",
				"Koala", "Panda", "Bison", "Cobra", "Eagle", "Moose", "Gecko", "Shark", "Hawk", "Fox", "Crane", "Mole", },
				new String[] { "18932", "18332", "17423", "16978", "16515", "15900", "15217", "14008", "13549", "11285", "10721", "9812",
						"5513", "3114", "2215", "666", "517", "429", "341", "220", }, new int[] { 25, 160, 60 }, 16);

		// The four arrays must exist before resetClassificationArrays runs, because that static
		// method writes "-" into every slot of each one.
		rank1 = new String[NUM_ROWS];
		rank2 = new String[NUM_ROWS];
		days = new String[NUM_ROWS];

		name = new String[NUM_ROWS];
		resetClassificationArrays();

		// Game callbacks
		this.iLive = iLive;

		// Three text boxes hold user, password and mail, in the order that create passes them.
		// Only the box at uiIndexVer is enabled, and activeInput moves that flag later.
		ltbUser = new LQTextBox[3];
		ltbUser[0] = new LQTextBox(uiFontSmall, 10, 12);
		ltbUser[0].enable = true;
		uiIndexVer = 0;

		ltbUser[1] = new LQTextBox(uiFontSmall, 10, 12);
		ltbUser[2] = new LQTextBox(uiFontSmall, 10, 12);

		// Assign color list
		ltbUser[0].setColor(COLOR[3], 0xff0000, COLOR[3], COLOR[6]);
		ltbUser[1].setColor(COLOR[3], 0xff0000, COLOR[3], COLOR[6]);
		ltbUser[2].setColor(COLOR[3], 0xff0000, COLOR[3], COLOR[6]);

		// Registers how many items each state's list has, so handleMenuMoveEvent knows where up
		// and down wrap. The login and create forms each count three rows.
		addMenuListener(STATUS_MENU_LIVE, StrRes.LIVE_MENU.length);
		addMenuListener(STATUS_MENU_PROFILE, StrRes.PROFILE.length);
		addMenuListener(STATUS_CHOICE_USER, USER_NUMS);
		addMenuListener(STATUS_CREAT_ACCOUNT, 3);
		addMenuListener(STATUS_LOGIN, 3);

		// Default names are overwritten by readUser. A slot whose name starts with GUEST counts as
		// having no account in isLoginCurrent.
		strArrayUser = new String[] { "GUEST1", "GUEST2", "GUEST3", "GUEST4" };
		strArrayPass = new String[USER_NUMS];
		stBonous = new short[USER_NUMS];
		readUser();

	}

	/**
	 * Removes the session.
	 * 
	 */
	private void removeSession() {
		// keyPressed calls this when a different slot is chosen, so the inherited session and user
		// ids of the previous account are zeroed before any request runs for the new slot.
		sessionId = 0;
		userId = 0;

	}

	/**
	 * Reads the stored users and passwords.
	 * 
	 */

	public void readUser() {
		// Names are read from the "Live" store under keys p1 to p4, and an empty or null name
		// falls back to its guest name: an empty third entry becomes "GUEST3".
		String[] s = LQRms.getRms("Live", RMS_USER);

		// SETTING data
		for (int i = 0; i < s.length; i++) {
			strArrayUser[i] = (s[i] != null && !s[i].equals("")) ? s[i] : "GUEST" + (i + 1);
		}

		// Passwords use keys u1 to u4, and a null entry becomes an empty string.
		s = LQRms.getRms("Live", RMS_PASS);
		for (int i = 0; i < s.length; i++) {
			strArrayPass[i] = (s[i] == null) ? "" : s[i];
		}

	}

	/** Constant RMS_USER[]. */
	private static String RMS_USER[] = { "p1", "p2", "p3", "p4", };
	/** Constant RMS_PASS[]. */
	private static String RMS_PASS[] = { "u1", "u2", "u3", "u4", };

	/**
	 * isStart is true while the slot list is shown at game start, which hides CANCEL and ignores
	 * the right soft key. isSynchro marks a flow started by synchroProfile, so backing out or
	 * finishing resumes the game instead of showing the menu.
	 */
	private boolean isStart, isSynchro;

	/** Constant strArrayProfile[]. */
	private String strArrayProfile[];

	/** Avatar image of the shown profile. */
	private Image imaProfile;

	/**
	 * saveUser.
	 * 
	 */
	public void saveUser() {
		// Only the current slot is written, under that slot's keys: bUserIndex 1 writes p2 and u2.
		LQRms.saveRms("Live", new String[] { RMS_USER[bUserIndex] }, new String[] { strArrayUser[bUserIndex] });
		LQRms.saveRms("Live", new String[] { RMS_PASS[bUserIndex] }, new String[] { strArrayPass[bUserIndex] });

	}

	public void showUserList() {
		isStart = true;
		setState(STATUS_CHOICE_USER);
	}

	/**
	 * A guest slot gets the LIVE_MENU list and a slot with an account gets the PROFILE list.
	 * Clearing isSynchro makes later back actions return to this menu.
	 */
	public void showLiveMenu() {
		isSynchro = false;
		if (!isLoginCurrent()) {
			setState(STATUS_MENU_LIVE);
		} else {
			setState(STATUS_MENU_PROFILE);
		}
	}

	/**
	 * For an account slot that is already logged in, only the rating is requested. Otherwise
	 * isSession makes RQ_LOGIN send the stored slot credentials, and login, synchro and rating are
	 * queued. processQueue sends only the first of these; each response sends the next.
	 */
	public void synchroProfile() {
		isSynchro = true;
		if (isLoginCurrent()) {
			if (isLogged()) {
				addRequest(RQ_MYRATING);
			} else {
				isSession = true;
				addRequest(RQ_LOGIN);
				addRequest(RQ_SYNCHRO);
				addRequest(RQ_MYRATING);
			}
			processQueue();
		} else {
			// A guest slot cannot synchronize, so the player is sent to the login/create choice
			// first.
			setState(STATUS_CHOICE_ACTION);
		}
	}

	public void synchroData(byte[] s) {

	}

	public boolean isLoginCurrent() {
		// The check is a prefix test, so any stored name starting with GUEST also counts as a
		// guest.
		return !strArrayUser[bUserIndex].startsWith("GUEST");
	}

	/**
	 * Sets the state.
	 * 
	 * @param iState
	 * 
	 */
	public void setState(int iState) {
		// Selection resets to the top unless a popup is open. This lets RQ_AVATAR refresh the
		// state under the player popup without losing the highlighted row.
		if (!popupShow) {
			uiIndexVer = 0;
		}
		// The error screen replaces any popup.
		if (iState == STATUS_ERROR) {
			popupShow = false;
		}
		// Only one previous state is kept for back(). Calling setState twice in a row makes back()
		// return to the state that was set first.
		bUIStatusPre = bUIStatus;
		bUIStatus = (byte) iState;
		// The login form is prefilled with fixed text in the user and password boxes; the mail box
		// is left unchanged.
		if (iState == STATUS_LOGIN) {
			String s[] = { "demo_user", "PASSWORD_PLACEHOLDER" };
			for (int i = 0; i < s.length; i++) {
				if (s[i] != null) {
					ltbUser[i].setText(s[i]);
				}
			}
		} else if (iState == STATUS_CHOICE_USER) {
			// The slot list opens on the current slot and rereads the names from the store.
			uiIndexVer = bUserIndex;
			readUser();
		}
		// Enables only the text box that matches the new selection.
		activeInput();
	}

	public void back() {
		// Restores only the state: selection and text box focus are left as they are, which is why
		// the login handler resets uiIndexVer itself.
		bUIStatus = bUIStatusPre;
	}

	/**
	 * Sets the key codes.
	 * 
	 * @param iOk
	 * @param iSLeft
	 * @param iSRight
	 * @param iUp
	 * @param iDown
	 * @param iLeft
	 * @param iRight
	 * @param iNums2
	 * @param iNums4
	 * @param iNums6
	 * @param iNums8
	 * 
	 */
	public void setKeyCode(int iOk, int iSLeft, int iSRight, int iUp, int iDown, int iLeft, int iRight, int iNums2, int iNums4, int iNums6,
			int iNums8) {
		// Every key field starts at -1, so no key matches in keyPressed until this is called. Keys
		// are matched by plain equality with these codes.
		this.iOk = iOk;
		this.iSLeft = iSLeft;
		this.iSRight = iSRight;
		this.iRight = iRight;
		this.iUp = iUp;
		this.iDown = iDown;
		this.iLeft = iLeft;
		this.iRight = iRight;
		this.iNum2 = iNums2;
		this.iNum4 = iNums4;
		this.iNum6 = iNums6;
		this.iNum8 = iNums8;

	}

	/**
	 * Gets the current user name.
	 * 
	 * @return the user
	 */
	public String getUser() {
		return strArrayUser[bUserIndex];
	}

	/**
	 * Modal popup drawn over the current screen: type 0 is the waiting box and type 1 is a player
	 * profile. While it is set, keyPressed ignores every key except the one that closes a profile
	 * popup.
	 */
	private boolean popupShow = false;
	private byte bHighscoresIndex;

	/**
	 * draw clears this every frame and sets it only when the waiting screen or the waiting popup
	 * is painted. process advances networking only when it is set.
	 */
	private boolean isPainted;

	private byte bRunStatus;
	private final static byte STATUS_RUN_NONE = 0;
	private final static byte STATUS_RUN_LOGINING = 1;
	private final static byte STATUS_RUN_UPLOAD_SCORES = 2;
	private final static byte STATUS_RUN_UPLOAD_DATA = 3;
	private final static byte STATUS_RUN_LOAD_DATA = 4;

	/**
	 * One shared selection index. It means a menu row, a form field, the TOP20 focus (0 list, 1
	 * page bar) or a FOCUS_* value on the RANKING screen, depending on bUIStatus.
	 */
	private byte uiIndexVer;

	/**
	 * Maps the state number, as a string, to its item count, also as a string.
	 */
	private Hashtable htMenuAction;

	/**
	 * When set, RQ_LOGIN sends the stored slot credentials instead of the form text, and
	 * saveCurrentUser leaves the slot unchanged. It is cleared after each successful login or
	 * create response.
	 */
	private boolean isSession;

	/**
	 * The player's position from the last ranking response, or 1 when the response has none.
	 */
	public int iMyRank;

	/**
	 * draw.
	 * 
	 * @param g
	 */
	public void draw(Graphics g) {
		// menuFrames drives every pulsing highlight through menuFrames % 11: frame 25 selects
		// COLOR_PULSE[3].
		menuFrames++;
		isPainted = false;
		// Clears the whole fixed 240x320 area before the state-specific painting.
		UILive.paintRectFill(g, 0, 0, 240, 320, 20, COLOR[0], false);
		int py;
		switch (bUIStatus) {
		case STATUS_WAITING:
			drawWaiting(g);
			isPainted = true;
			break;
		case STATUS_CHOICE_USER:
			py = paintBanner(g, "Play as".toUpperCase(),
					"Select a profile to save your game progress and compare your achievements with other players around the world.");
			drawMenuList(g, strArrayUser, uiIndexVer, py);
			// At game start the slot list offers no CANCEL, which matches keyPressed ignoring the
			// right soft key while isStart is set.
			if (isStart) {
				drawSoftKey(g, "SELECT", null);
			} else {
				drawSoftKey(g, "SELECT", "CANCEL");
			}
			break;
		case STATUS_CHOICE_ACTION:
			py = paintBanner(g, "LOGIN", "Login to LemonLive account or register if you don't have an account yet. It's free!");
			drawMenuList(g, StrRes.ACCOUNT, uiIndexVer, py);
			drawSoftKey(g, "SELECT", "BACK");
			break;
		case STATUS_ERROR:
			drawError(g);
			drawSoftKey(g, "RETRY", "BACK");
			break;
		case STATUS_TOP20:
			paintTop20(g);
			if (uiIndexVer == 0) {
				drawSoftKey(g, "VIEW", "BACK");
			} else {
				drawSoftKey(g, null, "BACK");
			}
			break;
		case STATUS_LOGIN:
		case STATUS_CREAT_ACCOUNT: {
			// The create form uses ACCOUNT[1] as its title and the login form uses ACCOUNT[0].
			int bh = paintBanner(g, StrRes.ACCOUNT[bUIStatus == STATUS_CREAT_ACCOUNT ? 1 : 0], null);
			int iNumsItem = 3;
			int x = 10;
			int h = uiFontBig.getFontHeight();
			// Each row has a label line and a box line, each one font height plus 5 tall, with 10
			// px of padding: a font height of 14 gives (19)*2+10 = 48.
			int hItem = (h + 5) * 2 + 10;
			// Centres the three rows below the banner, then shifts them up 30 px. With iScreenH
			// 320, bh 100 and hItem 48: (320-100-144)/2 - 10 + 100 - 20 = 108. This depends on
			// setScreenSize having been called.
			int y = (iScreenH - bh - hItem * iNumsItem) / 2 - 10 + bh - 20;
			for (int i = 0; i < iNumsItem; i++) {
				String str = StrRes.USER[i];
				x = (iScreenW - ltbUser[i].width) / 2;
				// On the login form the third row is the forgot-password entry. It is drawn as a
				// button as wide as the password box, so the mail box is not shown there.
				if (bUIStatus == STATUS_LOGIN && i == 2) {
					// "Forgot password" entry
					uiFontSmall.drawString(g, StrRes.PASSWORD_FORGET[0], x, y, 20);
					y += uiFontBig.getFontHeight() + 5;
					UILive.paintRectFill(g, (240 - ltbUser[1].width) >> 1, y, ltbUser[1].width, ltbUser[i].height, 20, COLOR[6], false);
					if (i == uiIndexVer) {
						UILive.paintRectBorder(g, (240 - ltbUser[1].width) >> 1, y, ltbUser[1].width, ltbUser[i].height, 20,
								COLOR_PULSE[menuFrames % COLOR_PULSE.length], 2);
					} else {
						UILive.paintRectBorder(g, (240 - ltbUser[1].width) >> 1, y, ltbUser[1].width, ltbUser[i].height, 20, COLOR[5], 2);
					}
					ltbUser[i].drawTxtOnRect(g, x, y, StrRes.PASSWORD_FORGET[1]);
				} else {
					uiFontSmall.drawString(g, str.toCharArray(), x, y, 20);
					// The focused field pulses and the others use the fixed colour COLOR_PULSE[5].
					if (i == uiIndexVer) {
						ltbUser[i].paintCentered(g, iScreenW, y + h + 1, COLOR_PULSE[menuFrames % COLOR_PULSE.length]);
					} else {
						ltbUser[i].paintCentered(g, iScreenW, y + h + 1, COLOR_PULSE[5]);
					}
				}
				y += hItem;
			}
			drawSoftKey(g, "DONE", "BACK");
			break;
		}
		// This state draws only its soft key over the cleared screen.
		case STATUS_SCORES_LIST:
			drawSoftKey(g, "OK", null);
			break;
		case STATUS_MENU_LIVE:
		case STATUS_MENU_PROFILE: {
			py = paintBanner(g, "MAIN MENU", "Login to LemonLive to submit your scores and compare to other players around the world!");
			String[] sMenu = bUIStatus == STATUS_MENU_PROFILE ? StrRes.PROFILE : StrRes.LIVE_MENU;
			drawMenuList(g, sMenu, uiIndexVer, py);
			drawSoftKey(g, "SELECT", "EXIT");
			break;
		}
		case STATUS_PROFILE:
			paintMyProfile(g, strArrayProfile, imaProfile);
			drawSoftKey(g, "OK", null);
			break;
		case STATUS_RANKING:
			paintMyRankings(g);
			if (uiIndexVer == FOCUS_LIST) {
				drawSoftKey(g, "VIEW", "BACK");
			} else if (uiIndexVer != FOCUS_PAGE) {
				drawSoftKey(g, "SELECT", "BACK");
			} else {
				drawSoftKey(g, null, "BACK");
			}
			break;
		default:
		}

		// The message popup is painted after the screen, so its tiled overlay dims everything and
		// its OK label is drawn over that screen's soft keys.
		if (isPop) {
			paintImageTiled(g, imaAlpha, 0, 0, 240, 320);
			drawPop(g);
			drawSoftKey(g, "OK", null);
		}
		// The modal popup draws its own overlay, and the waiting variant sets isPainted so
		// networking keeps running behind it.
		if (popupShow) {
			paintImageTiled(g, imaAlpha, 0, 0, 240, 320);
			drawPopUI(g);
		}

	}

	private void drawWaiting(Graphics g) {
		int py = paintBanner(g, "CONNECTING", null);
		// Half of the height left below the banner, measured from the top of the screen: a banner
		// ending at 60 puts the text at 130.
		int y = (320 - py) / 2;
		uiFontBig.drawString(g, "CONNECTING......", 120, y, 17);
		drawSoftKey(g, null, "CANCEL");
	}

	public void drawPopUI(Graphics g) {

		// Type 0 sets isPainted so process keeps running while the popup covers the list. Type 1
		// shows the profile data loaded by RQ_PLAYERFILE.
		switch (bPopType) {
		case 0:
			paintPopWaiting(g);
			isPainted = true;
			break;
		case 1:
			paintPopupProfile(g, strArrayProfile, imaProfile);
			drawSoftKey(g, null, "CLOSE");
			break;

		default:
		}
	}

	public void drawSoftKey(Graphics g, String sLeft, String sRight) {
		int h = uiFontBig.getFontHeight();
		// The labels sit one font height plus 2 above the bottom edge. The right label is
		// right-aligned by measuring it: a width of 40 puts it at x 199.
		int y = 320 - h - 2;
		UILive.paintRectFill(g, 0, 320, 240, h + 4, 36, COLOR[0], false);

		if (sLeft != null) {
			uiFontBig.drawString(g, sLeft, 1, y, Graphics.LEFT | Graphics.TOP);
		}
		if (sRight != null) {
			int w = uiFontBig.getLineWidth(sRight);
			uiFontBig.drawString(g, sRight, 240 - w - 1, y, Graphics.LEFT | Graphics.TOP);
		}
	}

	private int getBottomHeight() {
		// Matches the soft key bar height, and the list layouts subtract it from the space they
		// use.
		return uiFontBig.getFontHeight() + 4;
	}

	/**
	 * Press letter.
	 * 
	 * @param key
	 * 
	 */
	public void pressLetter(int key) {
		// Key codes 48 to 57 are the ASCII codes for '0' to '9' and are passed as those
		// characters. Any other key passes 'z' with its raw code. Input goes to the box at
		// uiIndexVer.
		if (key >= 48 && key <= 57) {
			char c[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', };
			ltbUser[uiIndexVer].keyPressed(c[key - 48], key);
		} else {
			ltbUser[uiIndexVer].keyPressed('z', key);
		}
	}

	public void keyItemList(int key, int itemNums) {
		// The selection wraps around: with 3 items, up from 0 goes to 2 and down from 2 goes to 0.
		if (key == iUp || key == iNum2) {
			uiIndexVer--;
			if (uiIndexVer < 0) {
				uiIndexVer = (byte) (itemNums - 1);
			}
		} else if (key == iDown || key == iNum8) {
			uiIndexVer++;
			if (uiIndexVer >= itemNums) {
				uiIndexVer = 0;
			}
		}
	}

	public void addMenuListener(int iState, int iListNums) {
		if (htMenuAction == null) {
			htMenuAction = new Hashtable(15);
		}

		// Keys and counts are stored as strings, and registering the same state again replaces its
		// count.
		htMenuAction.put("" + iState, "" + iListNums);
	}

	/**
	 * Handle move event.
	 * 
	 * @param key
	 * @param iState
	 * 
	 * @return
	 */
	public boolean handleMenuMoveEvent(int key, int iState) {
		String sListNums = (String) htMenuAction.get("" + iState);
		// Only registered states move here. Because && binds tighter than ||, iUp and iDown move
		// the selection in every registered state, including the forms, while raw codes 50 and 56
		// move it only outside the forms. iNum2 and iNum8 are not checked here.
		if (sListNums != null) {
			// 50 and 56 are the key codes of '2' and '8', which the text boxes of the login and create forms type
			if (key == iUp || key == iDown || (key == 50 || key == 56) && iState != STATUS_LOGIN && iState != STATUS_CREAT_ACCOUNT) {
				keyItemList(key, Integer.parseInt(sListNums));
				return true;
			}
		}
		return false;
	}

	public void activeInput() {

		// All boxes are disabled, then only the box at the selection is enabled. A selection of 3
		// or more, possible in the five-item profile menu, enables none.
		for (int i = 0; i < ltbUser.length; i++) {
			ltbUser[i].enable = false;
		}
		if (uiIndexVer < ltbUser.length && uiIndexVer >= 0) {
			ltbUser[uiIndexVer].enable = true;
		}
	}

	public byte getUserIndex() {
		return bUserIndex;
	}

	/**
	 * keyPressed.
	 * 
	 * @param key
	 */
	public void keyPressed(int key) {
		System.out.println(key);
		// A message popup takes every key. Only left soft or OK closes it, and all other keys are
		// dropped.
		if (isPop) {
			if (key == iSLeft || key == iOk) {
				isPop = false;
				// Closing the message that ends a synchro flow hands control back to the game.
				if (isSynchro) {
					iLive.resumeGame();
				}
				// The chosen slot is reported to the game only when its confirmation message is
				// closed.
				if (bUIStatus == STATUS_CHOICE_USER) {
					isStart = false;
					iLive.selectUser(getUserIndex());
				}
			}
			return;
		}
		// The waiting popup (type 0) ignores every key. OK or right soft closes only the profile
		// popup (type 1).
		if (popupShow) {
			if (key == iOk || key == iSRight) {
				if (bPopType == 1) {
					popupShow = false;
					return;
				}
			}
			return;
		}
		// Generic up/down handling for registered states runs before the switch, so the per-state
		// cases see only other keys. STATUS_CHOICE_ACTION is not registered, so it toggles its two
		// items itself.
		if (handleMenuMoveEvent(key, bUIStatus)) {
			activeInput();
			return;
		}
		switch (bUIStatus) {
		case STATUS_WAITING:
			if (key == iSRight) {
				// Cancels the open connection and drops the rest of the queued chain before
				// leaving the waiting screen.
				cancel();
				vRequest.removeAllElements();
				if (isSynchro) {
					iLive.resumeGame();
				} else {
					showLiveMenu();
				}
			}
			
			break;
		case STATUS_CHOICE_USER:
			if (key == iSLeft || key == iOk) {
				// Choosing the slot that is already current keeps its session; a different slot
				// clears it.
				if (bUserIndex != uiIndexVer) {
					removeSession();
				}
				bUserIndex = uiIndexVer;

				popString("Now you are playing as " + getUser() + "!");
			} else if (key == iSRight) {
				if (!isStart) {
					showLiveMenu();
				}
			}
			break;
		case STATUS_CHOICE_ACTION:
			if (key == iUp || key == iNum2 || key == iDown || key == iNum8) {
				// Two items, so up and down both just toggle between 0 and 1.
				uiIndexVer = uiIndexVer == 0 ? (byte) 1 : (byte) 0;
			} else if (key == iSLeft || key == iOk) {
				if (uiIndexVer == 0) {
					setState(STATUS_LOGIN);
				} else {
					setState(STATUS_CREAT_ACCOUNT);
				}
				uiIndexVer = 0;
			} else if (key == iSRight) {
				if (isSynchro) {
					iLive.resumeGame();
				} else {
					showLiveMenu();
				}
			}
			break;
		case STATUS_ERROR:
			if (key == iOk || key == iSLeft) {
				// Re-queues the last request that was sent (requestTmp) and sends it again.
				repeatLastRequest();
			} else if (key == iSRight) {
				if (isSynchro) {
					iLive.resumeGame();
				} else {
					showLiveMenu();
				}
			}
			break;
		case STATUS_CHOICE_ACCOUNT:
			if (key == iOk || key == iSLeft) {
				setState(STATUS_CHOICE_USER);
			} else if (key == iSRight) {
				back();
			}
			break;
		case STATUS_TOP20:

			if (key == iOk || key == iSLeft) {
				if (uiIndexVer == 0) {
					// The row is taken at dataListFirstPos + list index - 1, the same expression
					// processQueue uses for RQ_PLAYERFILE. Column 1 holds the name, and "-" marks
					// a row that resetClassificationArrays left empty.
					String user = dataListRanking.getLine(dataListFirstPos + dataListRanking.uiIndexVer - 1)[1];
					if (user.equals("-")) {
						popString("This player doesn't exist!");
					} else {
						// The waiting popup is shown first, so processQueue does not switch to
						// STATUS_WAITING and the list stays visible underneath.
						popUI(0);
						addRequest(RQ_PLAYERFILE);
						processQueue();
					}
				
				}

			} else if (key == iSRight) {
				if (isSynchro) {
					iLive.resumeGame();
				} else {
					showLiveMenu();
				}
			} else if (key == iUp || key == iNum2) {
				if (uiIndexVer == 0) {
					dataListRanking.pressUp();
				} else {
					uiIndexVer = 0;
				}
			} else if (key == iDown || key == iNum8) {
				if (uiIndexVer == 0) {
					// When pressDown returns true, focus moves from the list to the page bar.
					if (dataListRanking.pressDown()) {
						uiIndexVer = 1;
					}
				}
			} else if (key == iLeft || key == iNum4) {
				if (uiIndexVer == 1) {
					if (dataListFirstPos > 1) {
						// Steps back by up to 20 rows without going below 1: start 31 requests
						// 11..30, and start 5 requests 1..20. The window always spans 20
						// positions.
						rqMin = dataListFirstPos - Math.min(NUM_ROWS, dataListFirstPos - 1);
						dataListFirstPos = rqMin;
						rqMax = dataListFirstPos + 19;
						addRequest(RQ_RANKBETWN);
						processQueue();
					} else {
						popString("No more players!");
					}
				}
			} else if (key == iRight || key == iNum6) {
				if (uiIndexVer == 1) {
					// Moves forward only while the next window starts inside the total: start 1
					// with 35 players requests 21..40, while start 21 gives 41, which is not below
					// 35, so the message is shown.
					if (dataListFirstPos + NUM_ROWS < dataTotalPlayers) {
						rqMin = dataListFirstPos + NUM_ROWS;
						dataListFirstPos = rqMin;
						rqMax = dataListFirstPos + 19;
						addRequest(RQ_RANKBETWN);
						processQueue();
					}
					else
					{
						popString("No more players!");
					}
				}
			}
			// The list selector is shown only while the list itself has focus.
			dataListRanking.uiShowSelector = false;
			if (uiIndexVer == 0) {
				dataListRanking.uiShowSelector = true;
			}
			break;
		case STATUS_LOGIN:
			if (key == iSRight) {
				back();
				uiIndexVer = 0;
			} else if (key == iSLeft) {
				// An empty user name is rejected. An empty password is accepted only when the
				// forgot-password entry (row 2) is focused. Otherwise a name that matches any
				// stored slot is rejected. A valid form queues login followed by synchro.
				String user = ltbUser[0].getText();
				String pass = ltbUser[1].getText();
				if (user.trim().equals("")) {
					popString("please input your username.");
					return;
				} else if (pass.trim().equals("")) {
					if (uiIndexVer != 2) {
						popString("please input your password.");
						return;
					}
				} else if (uiIndexVer != 2) {
					for (int i = 0; i < this.strArrayUser.length; i++) {
						if (strArrayUser[i].equals(user)) {
							popString("This account has been used.please input anothers.");
							return;
						}
					}
				}
				addRequest(RQ_LOGIN);
				addRequest(RQ_SYNCHRO);
				processQueue();

			} else {

				// Any other key types into the focused box.
				pressLetter(key);
			}
			break;
		case STATUS_CREAT_ACCOUNT:
			int iNumsItem = 3;

			if (key == iSRight) {
				setState(STATUS_CHOICE_ACTION);
				uiIndexVer = 0;
			} else if (key == iSLeft) {
				// The three box texts are sent as they are, followed by a synchro request.
				addRequest(RQ_CREATE);
				addRequest(RQ_SYNCHRO);
				processQueue();
			}

			else {
				pressLetter(key);
			}
			break;
		case STATUS_MENU_LIVE:
			if (key == iSLeft || key == iOk) {
				// Guest menu rows: 0 opens the login/create choice, 1 requests the top 20, 2 opens
				// the slot list.
				switch (uiIndexVer) {
				case 0:
					setState(STATUS_CHOICE_ACTION);
					break;
				case 1:
					addRequest(RQ_TOP20);
					processQueue();
					break;
				case 2:
					setState(STATUS_CHOICE_USER);
					break;
				default:
				}

			} else if (key == iSRight) {
				iLive.resumeGame();
			}
			break;
		case STATUS_MENU_PROFILE:
			if (key == iSLeft || key == iOk) {
				switch (uiIndexVer) {
				// Profile menu rows: 0 profile, 1 my rating, 2 slot list, 3 synchro only, 4 top
				// 20. Each network row adds an RQ_LOGIN with isSession when not logged in, so the
				// stored credentials of the current slot are sent first.
				case 0:
					if (isLogged()) {
						addRequest(RQ_SYNCHRO);
						addRequest(RQ_PROFILE);
					} else {
						isSession = true;
						addRequest(RQ_LOGIN);
						addRequest(RQ_SYNCHRO);
						addRequest(RQ_PROFILE);
					}
					processQueue();
					break;
				case 1:
					if (isLogged()) {
						addRequest(RQ_SYNCHRO);
						addRequest(RQ_MYRATING);
					} else {
						isSession = true;
						addRequest(RQ_LOGIN);
						addRequest(RQ_SYNCHRO);
						addRequest(RQ_MYRATING);
					}

					processQueue();
					break;
				case 2:
					setState(STATUS_CHOICE_USER);
					break;
				case 3:
					if (isLogged()) {
						addRequest(RQ_SYNCHRO);
					} else {
						isSession = true;
						addRequest(RQ_LOGIN);
						addRequest(RQ_SYNCHRO);
					}
					processQueue();
					break;
				case 4:
					addRequest(RQ_TOP20);
					processQueue();
					break;
				default:
				}

			} else if (key == iSRight) {
				iLive.resumeGame();
			}
			break;
		case STATUS_PROFILE:
			if (key == iSLeft || key == iOk) {
				if (isSynchro) {
					iLive.resumeGame();
				} else {
					showLiveMenu();
				}
			}
			break;
		case STATUS_RANKING:
			if (key == iSLeft || key == iOk) {
				// Focus values run TOP20 0 and MYRANK 1 for the two tabs, LIST 2 and PAGE 3. OK on
				// a tab requests that tab's data.
				if (uiIndexVer == FOCUS_TOP20) {
					addRequest(RQ_TOP20);
					processQueue();
				} else if (uiIndexVer == FOCUS_MYRANK) {
					addRequest(RQ_SYNCHRO);
					addRequest(RQ_MYRATING);
					processQueue();

				} else if (uiIndexVer == FOCUS_LIST) {
					String user = dataListRanking.getLine(dataListFirstPos + dataListRanking.uiIndexVer - 1)[1];
					if (user.equals("-")) {
						popString("This player doesn't exist!");
					} else {
						popUI(0);
						addRequest(RQ_PLAYERFILE);
						processQueue();
					}

				}

			} else if (key == iSRight) {
				if (isSynchro) {
					iLive.resumeGame();
				} else {
					showLiveMenu();
				}
			} else if (key == iUp || key == iNum2) {
				// Pressing up at the top of the list moves focus to the MY RANKING tab, not to TOP
				// 20.
				if (uiIndexVer == FOCUS_LIST) {
					if (dataListRanking.pressUp()) {
						uiIndexVer = FOCUS_MYRANK;
					}
				} else if (uiIndexVer > FOCUS_TOP20) {
					uiIndexVer--;
				}
				dataListRanking.uiShowSelector = false;
				if (uiIndexVer == FOCUS_LIST) {
					dataListRanking.uiShowSelector = true;
				}
			} else if (key == iDown || key == iNum8) {
				if (uiIndexVer == FOCUS_LIST) {
					if (dataListRanking.pressDown()) {
						uiIndexVer = FOCUS_PAGE;
					}
				} else if (uiIndexVer < FOCUS_PAGE) {
					uiIndexVer++;
				}
				dataListRanking.uiShowSelector = false;
				if (uiIndexVer == FOCUS_LIST) {
					dataListRanking.uiShowSelector = true;
				}
			}

			else if (key == iLeft || key == iNum4) {
				// Left and right switch between the tabs, or page backward and forward on the page
				// bar using the same arithmetic as the TOP20 screen.
				if (uiIndexVer == FOCUS_MYRANK) {
					uiIndexVer = FOCUS_TOP20;
				} else if (uiIndexVer == FOCUS_PAGE) {
					if (dataListFirstPos > 1) {
						rqMin = dataListFirstPos - Math.min(NUM_ROWS, dataListFirstPos - 1);
						dataListFirstPos = rqMin;
						rqMax = dataListFirstPos + 19;
						addRequest(RQ_RANKBETWN);
						processQueue();
					} 
					else {
						popString("No more players!");
					}
				}
			} else if (key == iRight || key == iNum6) {
				if (uiIndexVer == FOCUS_TOP20) {
					uiIndexVer = FOCUS_MYRANK;
				} else if (uiIndexVer == FOCUS_PAGE) {
					if (dataListFirstPos + NUM_ROWS < dataTotalPlayers) {
						rqMin = dataListFirstPos + NUM_ROWS;
						dataListFirstPos = rqMin;
						rqMax = dataListFirstPos + 19;
						addRequest(RQ_RANKBETWN);
						processQueue();
					} else {
						popString("No more players!");
					}
				}
			}
			break;
		default:
		}

	}

	/**
	 * setScreenSize.
	 * 
	 * @param iScreenW
	 * @param iScreenH
	 */
	public void setScreenSize(int iScreenW, int iScreenH) {
		// Only the form layout and drawPop read these sizes; the rest of the painting uses the
		// fixed 240x320 area.
		this.iScreenW = iScreenW;
		this.iScreenH = iScreenH;
	}

	/**
	 * Done processing ranking query.
	 * 
	 * @param bUiStatus
	 * 
	 */
	public void processDone(byte bUiStatus) {
		bRunStatus = STATUS_RUN_NONE;
		// Sets the state directly without setState, so the previous state, the selection and the
		// text box focus are left unchanged.
		bUIStatus = bUiStatus;

	}

	/**
	 * Connect to server
	 * 
	 * @param userName
	 *            User name
	 * @param password
	 *            Password
	 */
	public void login(String userName, String password) {
		// Every request method follows the same order: set bOptionSelected so processResponse
		// knows how to read the reply, set the URL, start a new package, add values, then send.
		// PARAM_GAME_CODE and GAME_CODE are inherited.
		bOptionSelected = RQ_LOGIN;
		setURL(URL_LL_LOGIN);
		createNewPackage();

		addValue(PARAM_LOGIN, userName);
		addValue(PARAM_PASS, password);
		addValue(PARAM_SERIAL, "SERIAL_PLACEHOLDER");
		addValue(PARAM_GAME_CODE, GAME_CODE);
		sendbyPOST();
	}

	/**
	 * create
	 * 
	 * @param userName
	 * @param password
	 * @param email
	 */
	public void create(String userName, String password, String email) {
		bOptionSelected = RQ_CREATE;
		setURL(URL_LL_CREATE);
		createNewPackage();
		addValue(PARAM_LOGIN, userName);
		addValue(PARAM_PASS, password);
		addValue(PARAM_EMAIL, email);
		addValue(PARAM_GAME_CODE, GAME_CODE);
		sendbyPOST();
	}

	/**
	 * Synchronize data with server
	 * 
	 * @param rank1
	 *            First ranking value
	 * @param rank2
	 *            Second ranking value
	 * @param days
	 *            Days
	 * @param achiv
	 *            Achievements
	 * @param gameState
	 *            Game state
	 */
	public void synchronize(int rank1, int rank2, int days, String achiv, String gameState) {
		// processQueue passes null as gameState, so this depends on the inherited addValue
		// accepting a null string.
		bOptionSelected = RQ_SYNCHRO;
		setURL(URL_LL_SYNCH);
		createNewPackage();

		addValue(PARAM_DAYS, days);
		addValue(PARAM_RANKING1, rank1);
		addValue(PARAM_RANKING2, rank2);

		addValue(PARAM_STATE, gameState);
		addValue(PARAM_ACHIV, achiv);

		addValue(PARAM_GAME_CODE, GAME_CODE);
		sendbyPOST();
	}

	public void synchronize(byte[] shParams, String sParams[]) {
		bOptionSelected = RQ_SYNCHRO;
		setURL(URL_LL_SYNCH);
		createNewPackage();

		// Pairs each tag with the value at the same index. The count comes from sParams, so
		// shParams must be at least as long. No game code is added.
		for (int i = 0; i < sParams.length; i++) {
			addValue(shParams[i], sParams[i]);
		}
		sendbyPOST();
	}

	public void top20() {
		bOptionSelected = RQ_TOP20;
		setURL(URL_LL_TOP20);
		createNewPackage();
		// Resets the window to position 1 and asks for ranks 1 to 20.
		dataListFirstPos = 1;
		addValue(PARAM_MIN, 1);
		addValue(PARAM_MAX, NUM_ROWS);
		sendbyPOST();
	}

	/**
	 * Uses the same endpoint as top20 with explicit bounds. It does not change dataListFirstPos,
	 * so callers set it first.
	 */
	public void getRanking(int min, int max) {
		bOptionSelected = RQ_RANKBETWN;
		setURL(URL_LL_TOP20);
		createNewPackage();

		addValue(PARAM_MIN, min);
		addValue(PARAM_MAX, max);
		sendbyPOST();
	}

	/**
	 * Requests the profile of the current user.
	 */
	public void profile() {
		// Sends no values of its own, only the new package to the profile endpoint.
		bOptionSelected = RQ_PROFILE;
		setURL(URL_LL_PROFILE);
		createNewPackage();
		sendbyPOST();
	}

	/**
	 * Requests the profile of another player.
	 */
	public void playerFile(String playerName) {
		bOptionSelected = RQ_PLAYERFILE;
		setURL(URL_LL_PLAYERFILE);
		createNewPackage();
		addValue(PARAM_LOGIN, playerName);
		sendbyPOST();
	}

	public void getAvatar() {
		bOptionSelected = RQ_AVATAR;
		// imgroute is an inherited field, and the image is fetched by download instead of POST.
		setURL(imgroute);
		createNewPackage();
		downloadImage();
	}

	/**
	 * Requests the rating of the current user.
	 */
	public void myRating() {
		bOptionSelected = RQ_MYRATING;
		setURL(URL_LL_MYRATING);
		createNewPackage();
		// Sends the inherited userId, which removeSession sets back to 0.
		addValue(PARAM_USER_ID, userId);
		sendbyPOST();
	}

	/**
	 * Close the connection The client closes the connection
	 */
	public void close() {
		super.close();
		// The code is set after the inherited close, so a later processResponse sees RQ_CLOSE,
		// which has no case there.
		bOptionSelected = RQ_CLOSE;
	}

	/** Constant dataListFirstPos. */
	public static int dataListFirstPos = 1;
	/** Constant dataTotalPlayers. */
	public static int dataTotalPlayers = 1;

	public void fillClassificationArrays() {
		int j = 0;
		// Every row starts as "-", so rows the response does not fill show a dash and cannot be
		// opened as a player file.
		resetClassificationArrays();

		String n = getResponseParam(PARAM_USERS);
		if (n != null) {
			// If the response has no player count, the previous total is kept.
			dataTotalPlayers = Integer.parseInt(n);
		}
		n = getResponseParam(PARAM_USER_POS);
		if (n != null) {
			// The window starts four rows above the player, clamped to 1: position 37 starts at
			// 33, which puts the player on the fifth row, and position 3 starts at 1. Without a
			// position, iMyRank becomes 1 and the window is left as it was.
			iMyRank = Integer.parseInt(n);
		} else {
			iMyRank = 1;
		}
		if (n != null) {
			dataListFirstPos = Math.max(1, Integer.parseInt(n) - 4);
		}
		// Position labels count up from the window start: a start of 33 gives "33" to "52".
		String sort[] = new String[NUM_ROWS];
		int i;
		for (i = 1; i <= NUM_ROWS; i++) {
			sort[i - 1] = "" + (dataListFirstPos - 1 + i);
		}
		// Read login
		for (i = 0; i < NUM_ROWS && j < this.responseDataS.length && responseNamesS[j] == PARAM_LOGIN; j++, i++) {
			name[i] = responseDataS[j];
		}

		// Read first ranking
		for (i = 0, j = 0; i < NUM_ROWS && j < this.responseDataI.length && responseNamesI[j] == PARAM_RANKING1; j++, i++) {
			rank1[i] = "" + responseDataI[j];
		}

		// Read second ranking
		for (i = 0; i < NUM_ROWS && j < this.responseDataI.length && responseNamesI[j] == PARAM_RANKING2; j++, i++) {
			rank2[i] = "" + responseDataI[j];
		}

		// Read days
		for (i = 0; i < NUM_ROWS && j < this.responseDataI.length && responseNamesI[j] == PARAM_DAYS; j++, i++) {
			days[i] = "" + responseDataI[j];
		}
		// The second score column is never shown; the list gets the position labels, the names and
		// rank1, with a row height of font height plus 4.
		dataListRanking.setList(sort, name, rank1, new int[] { 10, 160, 60 }, uiFontBig.getFontHeight() + 4);

	}

	/**
	 * Fill profile data.
	 * 
	 */
	public void fillProfileData() {
		if (strArrayProfile == null) {
			// Slots match the DATA_* indices. The same array holds the user's own profile and any
			// player file, so each response overwrites the previous one.
			strArrayProfile = new String[8];
		}

		// String concatenation turns a missing parameter into the text "null".
		strArrayProfile[0] = "" + getResponseParam(PARAM_LOGIN);
		strArrayProfile[2] = "" + getResponseParam(PARAM_NAME);
		strArrayProfile[1] = "" + getResponseParam(PARAM_SLOGAN);
		strArrayProfile[3] = "" + getResponseParam(PARAM_COUNTRY);
		strArrayProfile[4] = "" + getResponseParam(PARAM_GENDER);
		strArrayProfile[6] = "" + getResponseParam(PARAM_LEMONCOINS);
		strArrayProfile[5] = "" + getResponseParam(PARAM_LEMONPOINTS);

		String rank1 = "MEGAPLAYER";
		// A rank of 12 among 300 users gives "you are 12 of 300 players.".
		strArrayProfile[7] = "you are " + getResponseParam(PARAM_RANK) + " of " + getResponseParam(PARAM_USERS) + " players.";

	}

	public static void fillPlayerFileData() {
	}

	/** Constant myPosition. */
	public int myPosition = 0;
	/** Constant iPlayerID. */
	private int iPlayerID;
	/** Constant bArrayData[]. */
	public byte[] bArrayData;

	public static final int NUM_REG_HIGHSCORE = 5;

	/**
	 * CHAR_A is the single quote and CHAR_B the backslash that strEncoder and strDecoder escape.
	 */
	public static final char CHAR_A = '\'';
	public static final char CHAR_B = '\\';

	/**
	 * Read cursor that parseParam carries between calls. It is not reset there.
	 */
	private int loadIndex;

	/**
	 * Each call returns the text from loadIndex up to the next '#' and moves past it: "a#bc#"
	 * gives "a" and then "bc". A null string or "fin" gives "0". Running off the end without a '#'
	 * throws inside the try and returns "*".
	 */
	private String parseParam(String s) {
		try {
			if (s == null) {
				return "0";
			}
			if (s.compareTo("fin") == 0) {
				return "0";
			}
			String sParser = "";
			while (s.charAt(loadIndex) != '#') {
				sParser += s.charAt(loadIndex);
				loadIndex++;
			}

			loadIndex++;
			return sParser;
		} catch (Exception e) {
			e.printStackTrace();
			return "*";
		}
	}

	/**
	 * Removes each backslash that comes before a quote or backslash in the original bytes. index
	 * counts deletions, so original positions map onto the shrinking buffer: a\'b deletes position
	 * 1 and gives a'b. The positions line up only while the default charset maps each byte to one
	 * char.
	 */
	public static byte[] strDecoder(byte b[]) {
		StringBuffer sb = new StringBuffer(new String(b));
		int index = 0;
		for (int i = 0; i < b.length; i++) {
			if (b[i] == CHAR_A || b[i] == CHAR_B) {
				if (i > 0 && b[i - 1] == CHAR_B) {
					sb = sb.deleteCharAt(i - index - 1);
					index++;
				}
			}

		}
		return sb.toString().getBytes();
	}

	/**
	 * Inserts a backslash before each quote or backslash, and index shifts each insert past
	 * earlier ones: a'b becomes a\'b. Both versions are printed.
	 */
	public static byte[] strEncoder(byte b[]) {
		System.out.println(new String(b));
		StringBuffer sb = new StringBuffer(new String(b));
		int index = 0;
		for (int i = 0; i < b.length; i++) {
			if (b[i] == CHAR_A || b[i] == CHAR_B) {
				sb.insert(i + index, CHAR_B);
				index++;
			}

		}
		System.out.println(sb.toString());
		return sb.toString().getBytes();
	}

	private static void resetClassificationArrays() {
		// "-" is the empty-row marker that the selection handlers check before requesting a player
		// file.
		for (int i = 0; i < NUM_ROWS; i++) {
			name[i] = "-";
		}

		for (int i = 0; i < NUM_ROWS; i++) {
			days[i] = "-";
		}

		for (int i = 0; i < NUM_ROWS; i++) {
			rank1[i] = "-";
		}
		for (int i = 0; i < NUM_ROWS; i++) {
			rank2[i] = "-";
		}
	}

	
	public void setScreenLocation(int iStateSucceed, int iStateError) {
		// The arguments are narrowed to byte, so state values above 127 would wrap.
		bStateSucceed = (byte) iStateSucceed;
		bStateError = (byte) iStateError;
	}

	/** Constant bStateSucceed. */
	private byte bStateSucceed;
	// Constant bStateError.
	private byte bStateError;

	// Request PROCESS
	private static int rsQueueHead = 0, rsQueueTail = 0;
	/** Constant MAX_REQUESTS. */
	private static int MAX_REQUESTS = 10;
	/** Constant vRequest. */
	private Vector vRequest;

	/** Constant rqMin. */
	private static int rqMin = 0, rqMax = 0;
	/** Constant requestTmp. */
	private short requestTmp;

	/** Constant iPreIndex. */
	private int iPreIndex;

	/**
	 * The same store name that readUser, saveUser and saveCurrentUser pass as a literal.
	 */
	public static final String RMS_NAME = "Live";

	/**
	 * 0 selects the waiting popup and 1 the profile popup in drawPopUI.
	 */
	private byte bPopType;

	/**
	 * DATA_NICK to DATA_YOUR_RANK_1 match the eight slots that fillProfileData writes in
	 * strArrayProfile.
	 */
	public static final int
	/** Constant DATA_NICK. */
	DATA_NICK = 0,
	/** Constant DATA_PHRASE. */
	DATA_PHRASE = 1,
	/** Constant DATA_NAME. */
	DATA_NAME = 2,
	/** Constant DATA_COUNTRY. */
	DATA_COUNTRY = 3,
	/** Constant DATA_GENDER. */
	DATA_GENDER = 4,
	/** Constant DATA_LEMONPOINTS. */
	DATA_LEMONPOINTS = 5,
	/** Constant DATA_LEMOCOINS. */
	DATA_LEMOCOINS = 6,
	/** Constant DATA_YOUR_RANK_1. */
	DATA_YOUR_RANK_1 = 7,
	/** Constant DATA_YOUR_RANK_2. */
	DATA_YOUR_RANK_2 = 8,
	/** Constant DATA_MAX. */
	DATA_MAX = 9;

	/** Constant isDisableBar. */
	public static boolean isDisableBar;
	/** Constant isDisableTop. */
	public static boolean isDisableTop;

	/**
	 * The message popup is separate from popupShow, and both can be shown at once.
	 */
	private boolean isPop;
	private String strPop;

	/**
	 * Adds the request.
	 * 
	 * @param request
	 * 
	 */
	private void addRequest(int request) {
		// The queue is first-in first-out and stores codes as strings. It is created on the first
		// add, and nextRequest and the error branch rely on an earlier add having created it.
		if (vRequest == null) {
			vRequest = new Vector(5);
		}

		vRequest.addElement("" + request);
	}

	/**
	 * Next request.
	 * 
	 * @return
	 */
	private int nextRequest() {
		// Returns -1 when empty. Otherwise it removes the head and remembers it for retry: a queue
		// of [1,5,3] returns 1 and leaves [5,3].
		if (vRequest.size() <= 0) {
			return -1;
		}

		int result = Integer.parseInt((String) vRequest.elementAt(0));
		requestTmp = (short) result;
		vRequest.removeElementAt(0);

		return result;
	}

	/**
	 * Process queue.
	 * 
	 * 
	 * @return
	 */
	private boolean processQueue() {
		// Switches to the waiting screen even when the queue is empty, unless a popup is open.
		// Callers that get false then set their own result screen.
		iPreIndex = uiIndexVer;
		int r = nextRequest();
		if (!popupShow) {
			setState(STATUS_WAITING);
		}

		if (r != -1) {
			switch (r) {
			// isSession chooses between the stored slot credentials and the login form text.
			case RQ_LOGIN:
				if (isSession) {
					login(strArrayUser[bUserIndex], strArrayPass[bUserIndex]);
	
				} else {
					login(ltbUser[0].getText(), ltbUser[1].getText());
				}
			
				break;
			case RQ_TOP20:
				top20();
				break;
			case RQ_MYRATING:
				myRating();
				break;
			case RQ_CREATE:
				create(ltbUser[0].getText(), ltbUser[1].getText(), ltbUser[2].getText());
				break;
			case RQ_SYNCHRO:
				// getScores must return decimal integer text for parseInt. Each achievement
				// becomes one character, true as "0" and false as "1": {true,false,true} gives
				// "010".
				String scores = iLive.getScores();
				StringBuffer achiv = new StringBuffer();
				boolean bAchi[] = iLive.getAchivment();
				for (int i = 0; i < bAchi.length; i++) {
					achiv.append(bAchi[i] ? "0" : "1");
				}
				synchronize(Integer.parseInt(scores), 9999000, 900, achiv.toString(), null);
				break;
			case RQ_CLOSE:
				close();
				break;
			case RQ_PROFILE:
				// Clears the previous avatar so a profile without an image does not show the old
				// one.
				imaProfile = null;
				profile();
				break;
			case RQ_AVATAR:
				getAvatar();
				break;
			case RQ_RANKBETWN:
				// The bounds were set by the page key handlers just before this request was
				// queued.
				getRanking(rqMin, rqMax);
				
				break;
			case RQ_PLAYERFILE:
				playerFile(dataListRanking.getLine(dataListFirstPos + dataListRanking.uiIndexVer - 1)[1]);
				break;
			}

			return true;
		}
		// With nothing left to send, the inherited client is moved to its idle state and false
		// tells the caller to show its result.
		changeStateTo(STATE_IDDLE);
		return false;
	}

	private void repeatLastRequest() {
		rsQueueHead--;
		// The error branch empties the queue, so a retry resends only the failed request; later
		// requests of the same chain are not queued again.
		addRequest(requestTmp);
		if (rsQueueHead < 0)
			rsQueueHead = MAX_REQUESTS - 1;
		processQueue();
	}

	private void saveCurrentUser() {
		// Only a login or create from the form copies the box text into the current slot. Logins
		// with stored credentials leave the slot as it is. The extra "user"/"pass" keys receive
		// strUser and strPass, which keep their earlier values in that case.
		if (!isSession) {
			strUser = ltbUser[0].getText();
			strPass = ltbUser[1].getText();
			strArrayUser[bUserIndex] = strUser;
			strArrayPass[bUserIndex] = strPass;
		}
		isSession = false;
		saveUser();
		LQRms.saveRms("Live", new String[] { "user", "pass" }, new String[] { strUser, strPass });
	}

	private void processResponse() {
		// 2: request finished, -1: request failed
		if (LQOnlineClient.getState() == STATE_RECEIVED) {

			// Dispatches on the last request sent. Each case either sends the next queued request
			// or shows its result screen.
			switch (bOptionSelected) {
			case RQ_LOGIN:
				// After a login, the next queued request runs; with none left, the menu for the
				// now logged-in slot is shown.
				saveCurrentUser();
				if (!processQueue()) {
					showLiveMenu();
				}

				break;
			case RQ_TOP20:

				fillClassificationArrays();
				setState(STATUS_TOP20);
				dataListRanking.setIndex(1);
				dataListRanking.uiShowSelector = true;
				break;
			case RQ_RANKBETWN:
			case RQ_MYRATING:
				// A page request and a rating request share the ranking screen. With a positive
				// iMyRank, focus moves into the list and iMyRank is passed to setIndex.
				fillClassificationArrays();
				setState(STATUS_RANKING);
				if (iMyRank > 0) {
					uiIndexVer = FOCUS_LIST;
					dataListRanking.setIndex(iMyRank);
					dataListRanking.uiShowSelector = true;
				}

				break;
			case RQ_CREATE:

				// In the form's create-then-synchro chain, processQueue returns true here, so this
				// message is skipped and the synchro success message appears instead.
				saveCurrentUser();
				if (!processQueue()) {
					popString(StrRes.USER[0] + " (" + ltbUser[0].getText() + ") " + "has been created,Please remember.");
					showLiveMenu();
				}

				break;
			case RQ_SYNCHRO:

				// In a synchro flow the waiting screen stays behind the message, and closing the
				// message resumes the game through keyPressed.
				if (!processQueue()) {
					if (!isSynchro) {
						showLiveMenu();
					}
					popString("Synchor succeed!!!");
				}

				break;
			case RQ_PROFILE:
				fillProfileData();
				// Now process avatar
				if (thereIsImg()) {
					// An avatar is fetched before the profile is shown; without one, the profile
					// screen opens directly.
					addRequest(RQ_AVATAR);
					processQueue();
				} else
					setState(STATUS_PROFILE);
				break;
			case RQ_AVATAR:
				// Normally nothing is queued after an avatar, so processQueue returns false. When
				// the player popup is open, the waiting screen was skipped and bUIStatus is still
				// the list screen.
				if (!processQueue()) {
					imaProfile = responseImage();
					if (popupShow) {
						setState(bUIStatus); // the player's popup stays over TOP 20 or MY RANKING
						popUI(1);
					} else {
						setState(STATUS_PROFILE);
					}

				}
				break;
			case RQ_PLAYERFILE:

				// Player files reuse fillProfileData and the avatar step, but open as popup type 1
				// over the list instead of the full profile screen.
				fillProfileData();
				// Now process avatar
				if (thereIsImg()) {
					addRequest(RQ_AVATAR);
					processQueue();
				} else {
					popUI(1);
				}
				break;
			}
		} else if (LQOnlineClient.getState() == STATE_ERROR) {
			// A failure drops the whole chain. setState(STATUS_ERROR) also closes any popup.
			rsQueueHead = rsQueueTail = 0;
			vRequest.removeAllElements();
			System.out.println(error);
			setState(STATUS_ERROR);
		}
	}

	public void popUI(int i) {
		this.bPopType = (byte) i;
		popupShow = true;
	}

	public void process() {
		try {
			// Networking advances only after a frame that painted the waiting screen or the
			// waiting popup, so draw must run before process. Exceptions, including parseInt
			// failures in response handling, are only printed.
			if (isPainted) {
				this.run();
				processResponse();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void drawError(Graphics g) {
		int paintY = paintBanner(g, "ERROR", null);

		int paintX = 8;
		// The banner result is replaced by a vertically centred position from the wrapped line
		// count: 3 rows at font height 12 give h 66 and y 127.
		int row = uiFontSmall.getLineData(error.toCharArray(), 220).length;
		int h = row * uiFontSmall.getFontHeight() + 30;
		paintY = (320 - h) / 2;
		
		uiFontBig.drawString(g, error.toCharArray(), 10, paintY, 220,h, Graphics.HCENTER | Graphics.TOP);
	}

	public void error(String sError) {
		// setState(STATUS_ERROR) already closes the popup.
		error = sError;
		setState(STATUS_ERROR);
		popupShow = false;
	}

	 private void drawPop(Graphics g) {
		 // The clip is reset because paintImageTiled leaves it set to the overlay area.
		 g.setClip(0, 0, 240, 320);
		 int row = uiFontSmall.getLineData(strPop.toCharArray(), 220).length;
		 int h = row * uiFontSmall.getFontHeight() + 30;
		 // The box bottom sits 30 px above iScreenH: 320 with 2 rows at font height 12 gives h 54
		 // and paintY 236. This depends on setScreenSize.
		 int paintY = iScreenH - h - 30;
		 
			UILive.paintRectFill(g, 5, paintY, 230,h + 10, 20, COLOR[6], false);
			UILive.paintRectBorder(g, 5, paintY, 230,h + 10, 20, COLOR_PULSE[menuFrames % COLOR_PULSE.length], 2);
		 uiFontSmall.drawString(g, strPop.toCharArray(), 10, paintY + 5, 220, h, Graphics.LEFT | Graphics.TOP);
	 }

	 private void drawBg(Graphics g) {
		 UILive.paintRectFill(g, 0, 0, 240, BAR_BIG, 20, COLOR[0], false);
		 if (imaLive == null) {

			 uiFontBig.drawString(g, 0, "LEMON LIVE".toCharArray(), 120, BAR_BIG / 2, 3);
		 } else {
			 // Anchor 3 is HCENTER|VCENTER, so the logo is centred in the top bar.
			 g.drawImage(imaLive, 120, BAR_BIG >> 1, 3);

		 }
	 }

	private int paintHead(Graphics g, String title, String tip) {
		int paintX = 0, paintY = 0;
		// isDisableTop and isDisableBar each skip their bar for one paint only: this method clears
		// the top flag and paintBanner clears the bar flag. With both bars drawn, the returned y
		// is 2*BAR_BIG, which is 40 by default.
		if (!isDisableTop) {
			drawBg(g);
			paintY += BAR_BIG;
		}
		isDisableTop = false;

		if (!isDisableBar) {
			UILive.paintRectFill(g, 0, paintY, 240, BAR_BIG, 20, COLOR[1], false);
			UILive.paintLine(g, 0, paintY, 240, paintY, COLOR[6]);
			uiFontBig.drawString(g, 0, title.toCharArray(), 8, paintY + BAR_BIG / 2, 6);
			uiFontSmall.drawString(g, 0, ("Play as " + getUser()).toCharArray(), 232, paintY + BAR_BIG / 2, 10);
			paintY += BAR_BIG;

		}
		return paintY;
	}

	private int paintBanner(Graphics g, String title, String tip) {
		int paintX = 0, paintY = paintHead(g, title, tip);
		isDisableBar = false;
		// The tiled background fills everything below the bars before the tip box is drawn over
		// it.
		paintImageTiled(g, imaBg, 0, paintY, 240, 320 - paintY);

		if (tip != null) {
			// Rows are counted with the small font at width 224, but each row is given big-font
			// height: 3 rows at 14 make h 57, and the next y moves down 62.
			int row = uiFontSmall.getLineData(tip.toCharArray(), 224).length;
			int h = row * uiFontBig.getFontHeight() + 15;
			UILive.paintRectFill(g, 0, paintY, 240, h, 20, COLOR[2], false);
			uiFontSmall.drawString(g, tip.toCharArray(), 8, paintY + 3, 224, h, Graphics.LEFT | Graphics.TOP);
			paintY += h + 5;
		}

		return paintY;

	}

	private void paintPropties(Graphics g, String tile, String value, int rectX, int rectW, int flagW, int y, int index) {

		// The row is centred on the 240-wide screen by rectW alone. The label cell is the label
		// width plus 16, and an empty label gets width 0 so the value uses the whole row.
		int paintX = (240 - rectW) / 2, paintY = y;
		final byte flag = 8;

		int w = uiFontSmall.getLineWidth(tile) + flag * 2;
		if (w == flag * 2) {
			w = 0;
		}
		UILive.paintRectFill(g, paintX, paintY, w, BAR_SMALL, 20, COLOR[2], false);
		UILive.paintRectFill(g, paintX + w, paintY, rectW - w, BAR_SMALL, 20, COLOR[3], false);

		uiFontSmall.drawString(g, 1, tile.toCharArray(), paintX + flag, paintY + (BAR_SMALL >> 1), 6);
		// The value width leaves room for flagW, such as an avatar: rectW 240, label 50 (w 66) and
		// flagW 0 give 169 px starting at paintX + 71.
		uiFontSmall.drawLineString(index, g, value, rectW - w - flagW - 5, paintX + w + 5, paintY + (BAR_SMALL >> 1), 6);

	}

	public void paintPopWaiting(Graphics g) {
		int popupWidth = 216;
		// Same frame as the profile popup: with default bars, 20 + 1 + 18*6 = 129 high, placed at
		// x 12 and y 95.
		int popupHeight = BAR_BIG + 1 + (BAR_SMALL + 2) * 6;
		int popupX = (240 - popupWidth) / 2;
		int popupY = (320 - popupHeight) / 2;

		// Draw box
		int paintX = popupX;
		int paintY = popupY + 1;
		UILive.paintRectFill(g, paintX, paintY, popupWidth, popupHeight, 20, COLOR[0], false);
		paintY++;
		UILive.paintRectFill(g, paintX + 1, paintY, popupWidth - 2, BAR_BIG, 20, COLOR[4], false);
		uiFontBig.drawString(g, "VIEW PLAYER'S PROFILE".toCharArray(), paintX + 4, paintY + (BAR_BIG >> 1), 6);

		paintY += BAR_BIG + 1;

		paintX++;
		popupWidth -= 2;
		// Centres two text lines inside the box and then raises them 10 px.
		int strY=paintY + (popupHeight- uiFontBig.getFontHeight() * 2) / 2;
		strY -= 10;
		uiFontBig.drawString(g, "CONNECTING.....".toCharArray(), 120, strY, 3);
		uiFontBig.drawString(g, "PLEASE WAITING.".toCharArray(), 120, strY + uiFontBig.getFontHeight() + 1, 3);

	}

	private void paintPopupProfile(Graphics g, String popupData[], Image popupImage) {
		// The popup shows the slogan and fields 2, 3, 4, 5 and 7; the coins field (6) is left out.
		// The slogan row reserves the avatar's width on the right.
		boolean drawAvata = popupImage != null;
		int popupWidth = 216;
		int popupHeight = BAR_BIG + 1 + (BAR_SMALL + 2) * 6;
		int popupX = (240 - popupWidth) / 2;
		int popupY = (320 - popupHeight) / 2;

		// Draw box
		int paintX = popupX;
		int paintY = popupY + 1;
		UILive.paintRectFill(g, paintX, paintY, popupWidth, popupHeight, 20, COLOR[0], false);
		paintY++;
		UILive.paintRectFill(g, paintX + 1, paintY, popupWidth - 2, BAR_BIG, 20, COLOR[4], false);
		uiFontBig.drawString(g, popupData[0].toUpperCase().toCharArray(), paintX + 4, paintY + (BAR_BIG >> 1), 6);

		paintY += BAR_BIG + 1;

		paintX++;
		popupWidth -= 2;

		paintPropties(g, "", popupData[1], paintX, popupWidth, drawAvata ? popupImage.getWidth() : 0, paintY, 1);

		paintY += BAR_SMALL + 1;
		
		paintPropties(g, StrRes.NICK[2], popupData[2], paintX, popupWidth, paintX, paintY, 2);

		paintY += BAR_SMALL + 1;
		paintPropties(g, StrRes.NICK[3], popupData[3], paintX, popupWidth, paintX, paintY, 3);

		paintY += BAR_SMALL + 1;
		paintPropties(g, StrRes.NICK[4], popupData[4], paintX, popupWidth, paintX, paintY, 4);

		paintY += BAR_SMALL + 1;
		paintPropties(g, StrRes.NICK[5], popupData[5], paintX, popupWidth, paintX, paintY, 5);

		paintY += BAR_SMALL + 1;
		paintPropties(g, StrRes.NICK[7], popupData[7], paintX, popupWidth, paintX, paintY, 7);

		paintY += BAR_SMALL + 1;

		if (drawAvata) {
			// popupWidth has already been reduced by 2 here. The avatar is clipped to 64x64 and
			// drawn with anchor 24 (TOP|RIGHT) against the popup's right edge.
			g.setClip(popupX + popupWidth - 3 - popupImage.getWidth(), popupY + BAR_BIG + 4, 64, 64);
			g.drawImage(popupImage, popupX + popupWidth - 3, popupY + BAR_BIG + 4,  24);
			UILive.paintRectBorder(g, popupX + popupWidth - 3, popupY + BAR_BIG + 4, popupImage.getWidth(), popupImage.getHeight(), 24,0xffffff,1);
		}
	}

	private void paintMyProfile(Graphics g, String popupData[], Image dataImage) {
		// Shows all eight fields, with a "YOUR STATS" header above fields 5 to 7. A present avatar
		// reserves its width on the slogan row and is drawn top-right, clipped to 64x64.
		boolean drawAvata = dataImage != null;

		int paintX = 0;

		int paintY = paintBanner(g, StrRes.PROFILE[0], null);

		int flag = uiFontSmall.getLineWidth(StrRes.NICK[0]);

		// First Box
		paintPropties(g, StrRes.NICK[0] + ":", popupData[0], 0, 240, paintX, paintY, 0);

		paintY += BAR_SMALL + 1;
		paintPropties(g, "", popupData[1], 0, 240, drawAvata ? dataImage.getWidth() : 0, paintY, 1);
		paintY += BAR_SMALL + 1;
		paintPropties(g, StrRes.NICK[2] + ":", popupData[2], 0, 240, paintX, paintY, 2);
		paintY += BAR_SMALL + 1;
		paintPropties(g, StrRes.NICK[3] + ":", popupData[3], 0, 240, paintX, paintY, 3);

		paintY += BAR_SMALL + 1;
		paintPropties(g, StrRes.NICK[4] + ":", popupData[4], 0, 240, paintX, paintY, 4);

		paintY += BAR_SMALL + 1;
		if (drawAvata) {
			g.setClip(240 - 4 - 64, (BAR_BIG << 1) + 4, 64, 64);
			g.drawImage(dataImage, 240 - 4, (BAR_BIG << 1) + 4, 24);
			UILive.paintRectBorder(g, 240 - 4, (BAR_BIG << 1) + 4, 64, 64, 24, 0xffffff,1);
		}

		UILive.paintRectFill(g, 0, paintY, 240, BAR_BIG, 20, COLOR[1], false);
		UILive.paintLine(g, 0, paintY, 240, paintY, COLOR[6]);

		uiFontBig.drawString(g, 0, "YOUR STATS:".toCharArray(), 8, paintY + (BAR_BIG >> 1), 6);
		paintY += BAR_BIG + 1;
		paintPropties(g, StrRes.NICK[5] + ":", popupData[5], 0, 240, paintX, paintY, 5);
		paintY += BAR_SMALL + 1;
		paintPropties(g, StrRes.NICK[6] + ":", popupData[6], 0, 240, paintX, paintY, 6);

		paintY += BAR_SMALL + 1;
		paintPropties(g, StrRes.NICK[7] + ":", popupData[7], 0, 240, paintX, paintY, 7);

		paintY += (BAR_SMALL << 1) + 1;
	}

	public void drawMenuList(Graphics g, String sMenu[], int index, int py) {
		// The clip is widened because earlier tiling may have narrowed it. The selected row is 2
		// px taller and pulses, and rows are spaced one font height plus 4 apart.
		g.setClip(0, 0, 400, 400);
		int iNumsItem = sMenu.length;
		int x = 8;
		int h = uiFontBig.getFontHeight();
		int hItem = h + 4;
		int y = py;
		for (int i = 0; i < iNumsItem; i++) {
			if (i == index) {
				UILive.paintRectFill(g, 0, y, 240, h + 2, 20, COLOR_PULSE[menuFrames % COLOR_PULSE.length], false);
			} else {
				UILive.paintRectFill(g, 0, y, 240, h, 20, COLOR[5], false);
			}

			uiFontBig.drawString(g, sMenu[i].toUpperCase().toCharArray(), x, y, 20);
			y += hItem;
		}
	}

	public void paintTop20(Graphics g) {
			int paintY,paintX;
			paintX = 0;
			paintY = paintBanner(g, StrRes.PROFILE[4], null);

			// The list gets the height left after the banner, the page bar (BAR_SMALL + 2) and the
			// soft key bar: banner 40, BAR_SMALL 16 and font 14 give 320 - 40 - 18 - 18 = 244.
			dataListRanking.setSize(240, 320 - paintY - BAR_SMALL - 2 - getBottomHeight());
			dataListRanking.setPosition(0, paintY);
			dataListRanking.paint(g);

			// Redraw the header over the list
			paintHead(g, StrRes.PROFILE[4], null);
			
			paintY += dataListRanking.windowHeight;

			// Page bar
			UILive.paintRectFill(g, 0, paintY, 240, BAR_SMALL + 2, 20, uiIndexVer == 1 ? COLOR_PULSE[menuFrames % COLOR_PULSE.length]
					: COLOR[5], false);

			// The arrows appear only where paging is possible in that direction. The label always
			// spans 20 positions: a start of 1 reads "showing 1-20 of 35 players".
			if (dataListFirstPos > 1) {
				uiFontSmall.drawString(g, 0, "<<".toCharArray(), 4, paintY + (BAR_SMALL >> 1), 6);
			}
			if (dataListFirstPos < dataTotalPlayers) {
				uiFontSmall.drawString(g, 0, ">>".toCharArray(), 236, paintY + (BAR_SMALL >> 1), 10);
			}
			uiFontSmall.drawString(g, 0, ("showing " + dataListFirstPos + "-" + (dataListFirstPos + 19) + " of " + dataTotalPlayers + " players").toCharArray(), 120,
					paintY + (BAR_SMALL >> 1), 3);
	}
	

	private void paintMyRankings(Graphics g) {
		int paintY,paintX;
		paintX = 0;
		paintY = paintBanner(g, StrRes.PROFILE[1], null);

		// The list starts one tab row lower than on TOP20 and gives up that same height.
		dataListRanking.setSize(240, 320 - paintY - BAR_SMALL - BAR_SMALL - 2 - getBottomHeight());
		dataListRanking.setPosition(0, paintY + BAR_SMALL);
		dataListRanking.paint(g);

		// Draw tabs
		UILive.paintRectFill(g, 0, paintY, 240 >> 1, BAR_SMALL, 20, uiIndexVer == FOCUS_TOP20 ? COLOR_PULSE[menuFrames % COLOR_PULSE.length] : COLOR[5],
				false);

		UILive.paintRectFill(g, 240, paintY, 119, BAR_SMALL, 24, uiIndexVer == FOCUS_MYRANK ? COLOR_PULSE[menuFrames % COLOR_PULSE.length] : COLOR[5],
				false);

		// The labels are centred at 60 and 180, the centres of the two half-width tabs.
		uiFontBig.drawString(g, 0, "TOP 20".toCharArray(), 60, paintY + (BAR_SMALL >> 1), 3);
		uiFontBig.drawString(g, 0, "MY RANKING".toCharArray(), 180, paintY + (BAR_SMALL >> 1), 3);

		// Page bar
		paintY += BAR_SMALL + dataListRanking.windowHeight;
		UILive.paintRectFill(g, 0, paintY, 240, BAR_SMALL + 2, 20, uiIndexVer == FOCUS_PAGE ? COLOR_PULSE[menuFrames % COLOR_PULSE.length] : COLOR[5],
				false);

		if (dataListFirstPos > 1) {
			uiFontSmall.drawString(g, 0, "<<".toCharArray(), 4, paintY + (BAR_SMALL >> 1), 6);
		}
		if (dataListFirstPos < dataTotalPlayers) {
			uiFontSmall.drawString(g, 0, ">>".toCharArray(), 236, paintY + (BAR_SMALL >> 1), 10);
		}
		uiFontSmall.drawString(g, 0, ("showing " + dataListFirstPos + "-" + (dataListFirstPos + 19) + " of " + dataTotalPlayers + " players").toCharArray(), 120,
				paintY + (BAR_SMALL >> 1), 3);

	}

	public void popString(String msg) {
		// A new message replaces any message still showing.
		isPop = true;
		strPop = msg;
	}

	/**
	 * paintImageTiled.
	 * 
	 * @param g
	 * @param ima
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void paintImageTiled(Graphics g, Image ima, int x, int y, int width, int height) {
		if (ima == null) {
			return;
		}
		// Tiles height/h+1 rows and width/w+1 columns so partial tiles reach the edges: width 240
		// with 50 px tiles draws 5 columns covering 250. The clip set here stays in effect after
		// the call.
		int w = ima.getWidth();
		int h = ima.getHeight();

		g.setClip(x, y, width, height);
		for (int row = 0; row < height / h + 1; row++) {
			for (int col = 0; col < width / w + 1; col++) {
				g.drawImage(ima, x + col * w, y + row * h, 20);
			}
		}
	}

	/**
	 * Shared by every caller of paintWaiting and recomputed on each call.
	 */
	private static int squares = 0;

	/**
	 * paintWaiting.
	 * 
	 * @param g
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param squareWidth
	 */
	public static void paintWaiting(Graphics g, int x, int y, int w, int h, int squareWidth) {

		// Counts the squares that fit inside the 3 px margins: w 100 with 10 px squares gives 9.
		squares = (w - 6) / squareWidth;
		UILive.paintRectFill(g, x, y, w, h, 20, COLOR[6], false);
		UILive.paintRectBorder(g, x, y, w, h, 20, COLOR[0],1);
		
		for (int s = 0; s < squares; s++) {
			// Adding COLOR_PULSE.length keeps the index non-negative. Because each square
			// subtracts its own index, the colour pattern moves along the bar as menuFrames grows.
			UILive.paintRectFill(g, x + 3 + s * squareWidth, y + 3, squareWidth, h - 6, 20, COLOR_PULSE[(menuFrames + squares + COLOR_PULSE.length
					- s)
					% COLOR_PULSE.length], false);
		}
	}

}
