package pridavo;

import animation.Actor;
import animation.DirectUtils;

import com.lq.util.LQKey;

import game.Mycavans;
import game.txt;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;


/**
 * Game screen for the pipe puzzle: holds the board, water timing, teaching overlay and the
 * animated win/lose panels, and dispatches drawing on pipState (0 running, 1 won, 2 lost).
 */
public class Pridavo {
	Mycavans mc;
	public int pipState;
	private int waterTime;
	private int waterSpeed;
	private int veryFaseSpeek;
	public boolean isFast;
	public boolean isBluFast;
	private boolean isVeryFase;

	private int itemLong;
	int ItemChoose;
	public int fieldWidth;
	int modX;
	int modY;

	/**
	 * Each board cell is an int row: [0] the item, [1] and [2] its pixel offset, [7..10] per-path
	 * flow state, [11..15] per-path fill timers, [20] the direction water leaves it.
	 */
	int[][] field;

	int numFlow;
	boolean[] isFolw;
	int index_folw;
	int flowLong;

	boolean isShowBoss;

	public static int gameMode;

	private int bomb_cursor;
	private int index_win;

	private int win_Y;
	private int win_width;
	private int win_height;
	private int win_num;
	private int baseScore, delScore, loopScore;

	public int totalScore;
	boolean isGetBox;
	public static boolean isTeach;
	int[] talk;
	int cursor_talk;
	int[] handShow;
	int cursor_hand;
	Image[] img_WaterOut;
	Image[] img_teach;
	Image img_bossSmall;
	int index_num;
	int step2;

	Actor act_flow;

	int fastNum;
	int showMode;
	boolean isTime;
	int Time;
	public int cursor_player;
	public String pressFast;

	public int[] star;
	public int missionStart;
	public boolean isbombOk;


	// Draws the teaching frame and returns the inner area as {x, y, width, height}.
	private int[] drawTeachRang(Graphics g, int x, int y, int width) {
		int rwidth;
		int rheight;
		int rex;
		int rey;


		g.setColor(0x839dbd);
		// The frame height follows the corner image, so the top and bottom rules below sit exactly
		// on its edges.
		int height = img_teach[0].getHeight() - 1;
		g.fillRect(x + 3, y + 1, width - 6, height - 2);

		g.drawImage(img_teach[0], x, y, 0);

		if (img_teach[1] != null) {
			g.drawImage(img_teach[1], x + width, y, 24);

		} else {
			// right corner is the left one mirrored horizontally
			DirectUtils.getDirectGraphics(g).drawImage(img_teach[0], x + width - img_teach[0].getWidth(), y, 0, 8192);
		}

		// The inner area is fixed before width and x are narrowed to the middle strip, so it still
		// spans the corner images.
		rwidth = width - 4;
		rheight = height - 4;
		width -= img_teach[0].getWidth() * 2;
		rex = x + 2;
		rey = y + 2;

		x += img_teach[0].getWidth();

		g.setColor(0x754727);
		g.drawLine(x, y, x + width, y);
		g.setColor(0x6b3d16);
		g.drawLine(x, y + height, x + width, y + height);
		y++;
		height -= 2;

		g.setColor(0xfb9334);
		g.drawLine(x, y, x + width, y);
		g.setColor(0xfb9334);
		g.drawLine(x, y + height, x + width, y + height);
		y++;
		height -= 2;

		g.setColor(0x542d13);
		g.drawLine(x, y, x + width, y);
		g.setColor(0x542d13);
		g.drawLine(x, y + height, x + width, y + height);
		y++;
		height -= 2;

		return new int[] { rex, rey, rwidth, rheight };
	}

	private void updataTeach() {
		// Each press of either key shows the next line; the tutorial ends once the cursor passes
		// the second-to-last line, so the last entry in talk is never shown as a step.
		if (LQKey.isKeyPressed(131072) || LQKey.isKeyPressed(2)) {
			cursor_talk++;
			mc.menu.talkY = 0;

			if (cursor_talk > talk.length - 2) {
				isTeach = false;
				cursor_talk = 0;
			}

			// The hand hint stops on its last frame instead of wrapping, so talk may have more
			// lines than handShow has frames.
			if (handShow != null) {
				if (cursor_hand < handShow.length - 1) {
					cursor_hand++;
				}
			}
		}
	}


	private void updataPipRun() {
		// Input and water speed are ignored until the link intro finishes (index_num reaches
		// step2) and while the boss is shown.
		if (index_num < step2 || isShowBoss) return;

		updataCursor();

		// The speed is reset every frame, so fast flow lasts only while the hold, the remote fast
		// flag or fastNum keeps setting it; veryFaseSpeek always overrides 15.
		waterSpeed = 1;
		if (isVeryFase) {
			waterSpeed = veryFaseSpeek;
		}
		isFast = false;

		// holding the key speeds up the water
		if (!LQKey.isKeyPressed(16)) {
			if (LQKey.isKeyHold(16) && !isBluFast) {
				waterSpeed = 15;

				if (isVeryFase) {
					waterSpeed = veryFaseSpeek;
				}
				isFast = true;
				mc.blutoohSend(pressFast);

			} else if (!LQKey.isKeyPressed(131072) && isBluFast) {
				waterSpeed = 15;

				if (isVeryFase) {
					waterSpeed = veryFaseSpeek;
				}
			}

		}

		if (fastNum > 0) {
			waterSpeed = 15;
			if (isVeryFase) {
				waterSpeed = veryFaseSpeek;
			}

			isFast = true;
		}

		if (mc.isBlueTooth) {
		}

		if (LQKey.isKeyPressed(262144) && isRightSpace(cursor_player)) {

			if (mc.gameMode != 3) {

				getAItem();

				int num = mc.RandomXY(0, ItemChoose);

				initPrpeNum(num);
			} else {

				if (isEmpty(cursor_player)) {
				}
			}
		}
	}

	private void updataPipWin() {
		mc.menu.updataWinMenu();
	}

	private void updataPipLose() {
		mc.menu.updataLoseMenu();
	}

	public void draw(Graphics g) {

		switch (pipState) {
		case 0:
			drawGameRun(g);
			break;

		case 1:
			drawGameWin(g);
			break;

		case 2:
			drawGameLose(g);
			break;
		}
	}

	private void drawGameRun(Graphics g) {

		drawScreen(g);

		drawPrpe(g);

		if (showMode != 2) drawSink(g);

		drawField(g);

		// The pipe link is built only on the frame where the intro counter equals step2, after the
		// field has been drawn.
		if (index_num == step2) creatPridavoLink();

		g.setClip(0, 0, 240, 320);

		if (isGetBox) drawBox(g);

		if (showMode == 2) drawSink(g);

		g.setClip(0, 0, 240, 320);

		if (isTeach) {
			drawTeach(g);
		}

		drawBossShow(g);

		// Water running past flowLong or the timer reaching zero both switch to the lose state;
		// index_folw is pinned to 100 before the switch.
		if (index_folw > flowLong) {
			index_folw = 100;
			changPipState(2);
			mc.musicPlay(9);
		}

		if (isTime && Time == 0) {
			changPipState(2);
			mc.musicPlay(9);
		}

		// While the tutorial is showing, the intro counter is held at 0, so the run logic stays
		// paused.
		if (isTeach) {
			index_num = 0;
		}

	}

	public boolean isWinshowOk() {

		// The panel is ready only when both dimensions have reached their targets exactly, which
		// the growth steps below guarantee by snapping.
		int width = 200;
		int height = mc.menu.img_rang[0].getHeight();

		if (win_height == height && win_width == width) {
			return true;
		}
		return false;
	}


	private void drawShowScore(Graphics g) {

		int width = 200;
		int height = 160;
		int x = (240 - width) / 2;
		int y = 10;
		int h = mc.whiteFont.getFontHeight() + mc.whiteFont.getLineSpacing();


		mc.smallFont.drawLineString(15, g, mc.text[txt.BASESCORE], 100, x + 10, y + 10, 0x14);
		mc.whiteFont.drawString(g, baseScore + "", x + width - 20, y + 10, 16 | 8);

		mc.smallFont.drawLineString(16, g, mc.text[txt.PENALTY], 100, x + 10, y + 10 + h, 0x14);
		mc.whiteFont.drawString(g, delScore + "", x + width - 20, y + 10 + h, 16 | 8);

		mc.smallFont.drawLineString(17, g, mc.text[txt.LOOPBONUS], 100, x + 10, y + 10 + h * 2, 0x14);
		mc.whiteFont.drawString(g, loopScore + "", x + width - 20, y + 10 + h * 2, 16 | 8);


		g.setColor(0x000000);

		// In the lose state the panel never grows, so the divider is forced to full width.
		if (pipState == 2) {
			win_width = width;
		}
		g.drawLine(x + 10, y + 10 + h * 3, x + 10 + win_width - 20, y + 10 + h * 3);
		g.drawLine(x + 10, y + 10 + h * 3 + 3, x + 10 + win_width - 20, y + 10 + h * 3 + 3);
		g.setColor(0xef8a35);
		g.drawLine(x + 10, y + 10 + h * 3 + 1, x + 10 + win_width - 20, y + 10 + h * 3 + 1);

		g.setColor(0xde7e31);
		g.drawLine(x + 10, y + 10 + h * 3 + 2, x + 10 + win_width - 20, y + 10 + h * 3 + 2);

		mc.smallFont.drawLineString(14, g, mc.text[txt.TOTALSCORE], 100, x + 10, y + 10 + h * 4, 0x14);
		// The penalty is added, so delScore is expected to be zero or negative; a negative total
		// is shown as 0.
		totalScore = baseScore + delScore + loopScore;
		if (totalScore < 0) {
			totalScore = 0;
		}

		mc.whiteFont.drawString(g, totalScore + "", x + 10, y + 10 + h * 5, 0x14);
	}

	private void drawShowScoreSmall(Graphics g) {

		int width = 200;
		int height = 160;
		int x = (240 - width) / 2;
		int y = 0;
		int h = mc.smallFont.getFontHeight() + mc.whiteFont.getLineSpacing();


		mc.smallFont.drawLineString(15, g, mc.text[txt.BASESCORE], 100, x + 10, y + 10, 0x14);
		mc.smallFont.drawString(g, baseScore + "", x + width - 20, y + 10, 16 | 8);

		mc.smallFont.drawLineString(16, g, mc.text[txt.PENALTY], 100, x + 10, y + 10 + h, 0x14);
		mc.smallFont.drawString(g, delScore + "", x + width - 20, y + 10 + h, 16 | 8);

		mc.smallFont.drawLineString(17, g, mc.text[txt.LOOPBONUS], 100, x + 10, y + 10 + h * 2, 0x14);
		mc.smallFont.drawString(g, loopScore + "", x + width - 20, y + 10 + h * 2, 16 | 8);


		g.setColor(0x000000);

		if (pipState == 2) {
			win_width = width;
		}
		g.drawLine(x + 10, y + 10 + h * 3, x + 10 + win_width - 20, y + 10 + h * 3);
		g.drawLine(x + 10, y + 10 + h * 3 + 3, x + 10 + win_width - 20, y + 10 + h * 3 + 3);
		g.setColor(0xef8a35);
		g.drawLine(x + 10, y + 10 + h * 3 + 1, x + 10 + win_width - 20, y + 10 + h * 3 + 1);

		g.setColor(0xde7e31);
		g.drawLine(x + 10, y + 10 + h * 3 + 2, x + 10 + win_width - 20, y + 10 + h * 3 + 2);

		int smallFont = 0;

		mc.smallFont.drawLineString(14, g, mc.text[txt.TOTALSCORE], 100, x + 10, y + 10 + h * 4 - smallFont, 0x14);
		totalScore = baseScore + delScore + loopScore;
		if (totalScore < 0) {
			totalScore = 0;
		}

		mc.smallFont.drawString(g, totalScore + "", x + width - 20, y + 10 + h * 4 - smallFont, 16 | 8);
		mc.smallFont.drawString(g, totalScore + "", x + 10, y + 10 + h * 5, 0x14);
	}

	/**
	 * Resets every panel animation counter and returns to the running state; bomb_cursor -1 means
	 * no bomb step has run yet.
	 */
	public void clearWin() {
		bomb_cursor = -1;
		index_win = 0;
		win_Y = 0;
		win_width = 0;
		win_height = 0;
		win_num = 0;

		pipState = 0;
	}

	private void drawGameWin(Graphics g) {
		int width;
		int height;
		int x;
		int y;

		drawScreen(g);

		drawField(g);

		g.setClip(0, 0, 240, 320);

		width = 200;
		height = mc.menu.img_rang[0].getHeight();
		x = (240 - width) / 2;
		y = 10;

		// The panel only starts once aotoBomb reports true; its first frame sets the start size
		// and draws nothing.
		if (aotoBomb(g)) {
			index_win++;

			if (index_win == 1) {
				initWinWidth();
			} else {

				// the window grows towards its full size
				if (win_width != width) {
					// Halving the gap each frame: from 10 toward 200 the width goes 105, 152, 176,
					// ... and snaps to 200 once within 1, so isWinshowOk can match exactly.
					win_width += (width - win_width) / 2;

					if ((width - win_width) <= 1) {
						win_width = width;
					}
				}

				if (win_height != height) {
					win_height += (height - win_height) / 2;
					if ((height - win_height) <= 1) {
						win_height = height;

						// The menu starts moving down only once, on the frame the height snaps to
						// its target.
						mc.menu.initMenuTargMoveDown();
					}
				}

				g.setColor(0x071051);
				g.setClip(x, y, win_width, win_height);
				g.fillRect(x + 3, y + 3, win_width - 6, win_height - 6);

				g.drawImage(img_bossSmall, x + win_width - 3, y + win_height - 3, 0x28);

				mc.drawRangScreen(g, x, y, win_width);
				int movey = 0;

				if (isWinshowOk()) {

					// star is compared highest first: star[2] or more gives missionStart 0,
					// star[1] or more gives 1, otherwise 2.
					if (totalScore >= this.star[2]) {
						missionStart = 0;
					} else if (totalScore >= this.star[1]) {
						missionStart = 1;
					} else {
						missionStart = 2;
					}

					mc.menu.drawMedal(g, x + 10, y + win_height - 3 - mc.menu.img_medal[0].getHeight(), missionStart);
					mc.titleFont.drawString(g, mc.text[txt.YOUWIN], x + 10, y + win_height - 2 + movey, 32 | 4);

				}

				g.setClip(0, 0, 240, 320);
			}

			if (isWinshowOk()) {
				drawShowScore(g);

				mc.menu.drawWinMenu(g);
			}
		}


		if (!(mc.menu.choose == 1 && mc.isBlueTooth)) {
			if (mc.menu.isShowMakeSure) {
				mc.menu.drawButtonKey(g, mc.text[txt.OK], mc.text[txt.BACK]);
			} else {
				if (mc.menu.stage == 7 && mc.menu.mission == 6 && mc.menu.choose == 0
						&& mc.gameMode == 1) {

				} else if (!((mc.menu.arcad == 15 || mc.menu.bonus == 20) && mc.menu.choose == 0)) {
					if (isbombOk) {
						mc.menu.drawButtonKey(g, mc.text[txt.OK], null);
					}
				}
			}
		}

	}

	private void drawGameLose(Graphics g) {
		int width;
		int height;
		int x;
		int y;

		drawScreen(g);


		drawField(g);

		g.setClip(0, 0, 240, 320);

		width = 200;
		height = mc.menu.img_rang[0].getHeight();
		x = (240 - width) / 2;
		y = 10;

		if (aotoBomb(g)) {
			index_win++;

			if (index_win == 1) {
				initWinShowY();
			} else {

				// the window slides down into place
				if (y != win_Y) {
					// From -160 toward 10 the offset goes -75, -33, -12, -1, ... and snaps to 10
					// once within 1, so the equality test further down can succeed.
					win_Y += (y - win_Y) / 2;

					if ((y - win_Y) <= 1) {
						win_Y = y;

						mc.menu.initMenuTargMoveDown();
					}
				}

				g.setColor(0x071051);
				g.setClip(x, win_Y, width, height);
				g.fillRect(x + 3, win_Y + 3, width - 6, height - 6);

				g.drawImage(img_bossSmall, x + width - 3, win_Y + height - 3, 0x28);

				mc.drawRangScreen(g, x, win_Y, width);
				mc.titleFont.drawString(g, mc.text[txt.YOULOSE], x + 10, win_Y + height - 2, 32 | 4);

				g.setClip(0, 0, 240, 320);
			}

			if (y == win_Y) {

				if (totalScore >= this.star[2]) {
					missionStart = 0;
				} else if (totalScore >= this.star[1]) {
					missionStart = 1;
				} else {
					missionStart = 2;
				}

				mc.menu.drawMedal(g, x + 10, y + height - 3 - mc.menu.img_medal[0].getHeight(), missionStart);

				drawShowScore(g);

				mc.menu.drawLoseMenu(g);
			}
		}

		if (!(mc.menu.choose == 1 && mc.isBlueTooth)) {
			if (mc.menu.isShowMakeSure) {
				mc.menu.drawButtonKey(g, mc.text[txt.OK], mc.text[txt.BACK]);
			} else {
				if (mc.menu.stage == 7 && mc.gameMode == 1 && mc.menu.choose == 0) {

				} else if (!((mc.menu.arcad == 15 || mc.menu.bonus == 20) && mc.menu.choose == 0)) {

					if (isbombOk) {
						mc.menu.drawButtonKey(g, mc.text[txt.OK], null);
					}
				}
			}
		}

	}

	private void initWinShowY() {
		win_Y = -160;
	}

	private void initWinWidth() {
		win_width = 10;
		win_height = 10;
	}

	public void drawPause(Graphics g) {

		mc.menu.drawBg(g);

		g.setClip(0, 0, 240, 320);

	}

	private void startWaterInPridavo(int num) {

		int item = -1;
		item = field[num][0];

		// Only start or cross cells begin flowing; items 8..11 and 26..29 each fill one flow slot
		// in 8..11 and its matching timer 12..15.
		if (!isStart(num) && !isCross(num)) { return; }

		switch (item) {
		case 8:
			field[num][11] = 1;
			field[num][15] = 1;
			break;
		case 9:
			field[num][10] = 1;
			field[num][14] = 1;
			break;
		case 10:
			field[num][9] = 1;
			field[num][13] = 1;
			break;
		case 11:
			field[num][8] = 1;
			field[num][12] = 1;
			break;

		case 26:
			field[num][10] = 1;
			field[num][14] = 1;
			break;

		case 27:
			field[num][9] = 1;
			field[num][13] = 1;
			break;

		case 28:
			field[num][8] = 1;
			field[num][12] = 1;
			break;

		case 29:
			field[num][11] = 1;
			field[num][15] = 1;
			break;

		default:
			break;
		}
	}

	private boolean isPridavoFull(int num, int pridavoOffset) {
		// Path offset p reads its timer at 11+p and its flow flag at 7+p, so offset 1 maps to
		// slots 12 and 8.
		int time = pridavoOffset + 11;
		if (field[num][time] >= this.waterTime) { return true; }
		return false;
	}

	private boolean pridavoTime(int num, int pridavoOffset) {
		if (field[num][pridavoOffset + 7] > 0) {
			if (field[num][pridavoOffset + 11] >= this.waterTime) {
				// The timer is clamped to waterTime, so later reads compare equal rather than
				// larger.
				field[num][pridavoOffset + 11] = this.waterTime;
				return true;
			}
		}
		return false;
	}

	private void setPridavoFull(int num, int pridavoOffset) {
		pridavoOffset += 7;

		if (field[num][pridavoOffset] > 0) {
			// A negative flow flag marks the path as full while keeping its value; unlocking flips
			// the sign back.
			field[num][pridavoOffset] = -1 * field[num][pridavoOffset];
		}
	}

	private void setFullPridavoUnlock(int num, int pridavoOffset) {
		pridavoOffset += 7;

		if (field[num][pridavoOffset] < 0) {
			field[num][pridavoOffset] = -1 * field[num][pridavoOffset];
		}
	}

	private boolean isLinkPridavoEmpty(int num, int pridavoOffset) {
		int linkPridavo = getPridavoExport(num, pridavoOffset);
		linkPridavo += 11;

		if (isEnd(num)) return true;

		if (field[num][linkPridavo] == 0) return true;
		if (getSendOut(num) != 0) return true;
		return false;
	}


	private void setWaterFull(int num) {
		if (field[num][8] > 0) {
			field[num][8] = -1 * field[num][8];
		}
	}

	private boolean WaterTime(int num) {

		if (field[num][8] > 0) {
			field[num][12]++;
			if (field[num][12] >= this.waterTime) {
				field[num][12] = this.waterTime;
				return true;
			}
		}
		return false;
	}

	private boolean isWaterStop(int num) {
		int item = field[num][0];

		// Empty cells, item 17 and items 8..11 stop water; anything else lets waterIn start flow
		// in slot 8.
		if (item == 17 || isEmpty(num)) {
		} else if (item >= 8 && item <= 11) {
		} else {
			return false;
		}

		return true;
	}


	private void waterIn(int num) {
		if (isWaterStop(num)) return;

		field[num][8] = 1;
	}


	private void setPridavoEnd(int num, int way) {
		field[num][20] = way;
	}

	private void clearPridavoEnd(int num) {
		field[num][20] = 0;
	}

	private void clearFieldPridavoEnd() {
		for (int i = 0; i < field.length; i++) {
			clearPridavoEnd(i);
		}
	}

	private void drawPridavoEnd(Graphics g, int num) {
		int x;
		int y;

		int fx;
		int fy;
		int crossWay;

		int crossX;
		int crossY;

		int way;
		int nextfield;


		int temp = 0;

		// water leaving a tunnel is drawn at the linked tunnel end
		if (isTunnelItem(num)) {
			if (getTunnelItem(num) != 100)

			{
				int item = field[num][0];
				temp = getLinkTunnel(num)[0];

				if (isEmpty(num) || isEmpty(temp)) {
				} else {
					temp = 0;
				}

				if (isLineEndWithOutTunnel(num)) {
					if (item == 1 || item == 4 || item == 5 || item == 82) {
					} else {
						temp = 0;
					}

				} else if (isLineStartOutTunnel(num)) {
					if (item == 1 || item == 3 || item == 6 || item == 82) {
					} else {
						temp = 0;
					}

				} else if (isButton(num)) {
					if (item == 2 || item == 5 || item == 6) {
					} else {
						temp = 0;
					}

				} else if (isTop(num)) {
					if (item == 2 || item == 3 || item == 4) {
					} else {
						temp = 0;
					}
				}
			}
		}

		way = field[num][20];
		nextfield = 0;

		if (temp != 0) {
			num = temp;
		}

		int item = field[num][0];


		x = modX + field[num][1] + itemLong / 2;
		y = modY + field[num][2] + itemLong / 2;

		fx = x;
		fy = y;

		crossWay = 0;
		crossX = x;
		crossY = y;

		int sp = itemLong;

		if (temp != 0) {
			sp = 0;
		}


		int flowCase = 0;
		// Way 0 or less means no exit was recorded, so nothing is drawn.
		if (way <= 0)

		return;
		switch (way) {
		case 1:

			fx -= itemLong;
			x -= sp;

			// At the board edge nextfield falls back to the cell itself, so the index stays in
			// range.
			if (num - 1 >= 0) nextfield = num - 1;
			else nextfield = num;

			act_flow.changeAction(3, -1, true);

			break;

		case 2:

			fy += itemLong / 2 + 2;

			y += sp;

			if (num + fieldWidth < field.length) nextfield = num + fieldWidth;
			else nextfield = num;

			act_flow.changeAction(0, -1, true);

			break;

		case 3:

			fx += itemLong / 2 + 2;

			x += sp;

			if (num + 1 < field.length) nextfield = num + 1;
			else nextfield = num;

			act_flow.changeAction(2, -1, true);

			break;

		case 4:

			fy -= itemLong * 2 / 3;
			y -= sp;

			if (num - fieldWidth >= 0) nextfield = num - fieldWidth;
			else nextfield = num;

			act_flow.changeAction(4, -1, true);

			break;

		default:
			break;
		}


		// The spout blinks: it is shown on 8 of every 10 frames, and only when no flow is running
		// and the next cell is not an end.
		if (!isWaterFlow() && !isEnd(nextfield) && (mc.index % 10) < 8) {
			g.drawImage(img_WaterOut[way - 1], x, y, 3);
		}

		switch (item) {

		case 26:
			crossX += itemLong;
			// Cross cells also spill from their far side when the neighbour's flow slot is still
			// 0; the neighbour index is not bounds-checked here.
			if (field[num + 1][7] == 0) crossWay = 3;
			break;

		case 27:
			crossY += itemLong;
			if (field[num + fieldWidth][7] == 0) crossWay = 2;
			break;

		case 28:
			crossX -= itemLong;
			if (field[num - 1][7] == 0) crossWay = 1;
			break;

		case 29:
			crossY -= itemLong;
			if (field[num - fieldWidth][7] == 0) crossWay = 4;
			break;

		default:
			break;
		}


		if (crossWay != 0 && (mc.index % 10) < 8) {
			g.drawImage(img_WaterOut[crossWay - 1], crossX, crossY, 3);
		}

	}

	/**
	 * Returns the first idle flow slot and plays the start sound, or -1 when all are busy;
	 * clearFolw ignores -1.
	 */
	private int getFreeFolw() {
		for (int i = 0; i < this.numFlow; i++) {
			if (!isFolw[i]) {

				mc.musicPlay(11);
				return i;
			}
		}
		return -1;
	}

	private boolean isWaterFlow() {
		for (int i = 0; i < this.numFlow; i++) {
			if (isFolw[i]) { return true; }
		}

		return false;

	}

	private void clearFolw(int i) {

		if (i > -1) {
			isFolw[i] = false;
		}
	}

}
