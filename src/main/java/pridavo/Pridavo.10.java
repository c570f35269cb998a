package pridavo;

import animation.Actor;

import game.Mycavans;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Pridavo {

	Mycavans mc;
	/* 一个管件的边长 */
	private int itemLong;
	/* 场景的宽高 */
	public int fieldWidth;
	int fieldHeight;
	/* 场景的起始坐标 */
	int fieldX;
	int fieldY;
	/* 场景的偏移量 */
	int modX;
	int modY;
	/* 场景数组 */
	int[][] field;
	/* 存储即将生成的泵管 */
	int[][] prpe;
	int[][] pridavoStart;
	int cursor_start;
	int numFlow;
	/* 流动存储矩阵：[水流][水滴][0 有效, 1 x, 2 y, 3 宽度, 4~7 四个方向的锁] */
	int[][][] waterArray;
	/* 水滴的宽度 */
	int waterWidth;
	/* 每条水流最底的的那个水滴的索引 */
	int[] waterDisapperCursor;
	/* 每条水流的起始X、Y 坐标*/
	int[] flowX;
	int[] flowY;
	/* 每条水流 的状态 */
	boolean[] isFolw;
	/* 每条水流的颜色 */
	int[] folwColoer;
	/* 每条水流的进度 */
	int[] folwShow;
	int index_folw;
	int flowLong;
	int flowTime;
	private int win_num;

	Image[] img_wrikle;
	Image img_num;
	/* 开关 */
	Image img_swith;
	/* 单根水管图片 */
	Image[] img_single;
	/* 障碍物 */
	Image[] img_hinder;
	Image[] img_sink;
	Image[] img_hand;
	Image img_pump;
	Actor act_hider;

	Actor act_wave;
	private boolean isFieldSpring;

	/* 以 (x, y) 为圆心画实心圆 */
	private void fillCenterRound(Graphics g, int x, int y, int d) {
		int r = d / 2;
		g.fillArc(x - r, y - r, d, d, 0, 360);
	}

	/* 用几个圆拼出一个水滴 */
	private void fillWater(Graphics g, int x, int y, int w) {
		int[] xx, yy;
		g.fillRect(x, y, 2, 2);
		xx = new int[5];
		yy = new int[5];
		xx[0] = x - w / 2;
		yy[0] = y;
		xx[1] = x;
		yy[1] = y + w / 2;
		xx[2] = x + w / 2;
		yy[2] = y + w / 4;
		xx[3] = x + w / 2;
		yy[3] = y - w / 4;
		xx[4] = x;
		yy[4] = y - w / 2;
		for (int i = 0; i < 5; i++) {
			fillCenterRound(g, xx[i], yy[i], w + 1);
		}
	}

	/* 返回一个空闲水滴的索引，没有则返回 -1 */
	private int getNewWater(int num) {
		for (int i = 0; i < waterArray[num].length; i++) {
			if (waterArray[num][i][0] == 0)
				return i;
		}
		return -1;
	}

	private void setUpWater(int num, int index, int x, int y) {
		waterArray[num][index][0] = 1;
		waterArray[num][index][1] = x;
		waterArray[num][index][2] = y;
	}

	private int[] getWaterLeftTop(int num, int index) {
		int x = waterArray[num][index][1];
		int y = waterArray[num][index][2];
		int w = waterArray[num][index][3];
		return new int[] { x - w, y - w };
	}

	private int[] getWaterRightTop(int num, int index) {
		int x = waterArray[num][index][1];
		int y = waterArray[num][index][2];
		int w = waterArray[num][index][3];
		return new int[] { x + w, y - w };
	}

	private int[] getWaterLeftButton(int num, int index) {
		int x = waterArray[num][index][1];
		int y = waterArray[num][index][2];
		int w = waterArray[num][index][3];
		return new int[] { x - w, y + w };
	}

	private int[] getWaterRightButton(int num, int index) {
		int x = waterArray[num][index][1];
		int y = waterArray[num][index][2];
		int w = waterArray[num][index][3];
		return new int[] { x + w, y + w };
	}

	private void lockLeftTop(int num, int index) {
		waterArray[num][index][4] = 1;
	}

	private void lockRightTop(int num, int index) {
		waterArray[num][index][5] = 1;
	}

	private void lockLeftButton(int num, int index) {
		waterArray[num][index][6] = 1;
	}

	private void lockRightButton(int num, int index) {
		waterArray[num][index][7] = 1;
	}

	private boolean isUnLock(int num, int index, int t) {
		if (waterArray[num][index][t + 4] == 0)
			return true;
		return false;
	}

	/**
	 * The flow arrays are nulled and collected before being reallocated, so two sets never exist
	 * at once. numFlow must be set before this is called.
	 */
	public void clearWaterFlow() {
		waterArray = null;
		waterDisapperCursor = null;
		flowX = null;
		flowY = null;
		isFolw = null;
		folwColoer = null;
		folwShow = null;
		index_folw = 0;

		win_num = 0;
		System.gc();

		// Each flow gets 12 droplet slots of 8 ints: [0] active flag, [1] x, [2] y, [3] width, and
		// [4..7] the lock flags for the four diagonal directions.
		waterArray = new int[numFlow][12][8];
		waterDisapperCursor = new int[numFlow];
		flowX = new int[numFlow];
		flowY = new int[numFlow];
		isFolw = new boolean[numFlow];
		folwColoer = new int[numFlow];
		folwShow = new int[numFlow];
	}

	private void drawWaterFlow(Graphics g, int num1, int x, int y) {
		int t, i, num, color, temp[];
		for (i = 0; i < waterArray[num1].length; i++) {
			if (waterArray[num1][i][0] == 1) {
				// Droplet 0 is pinned to the flow's current head position. The other droplets keep
				// the positions they were given when spawned.
				if (i == 0) {
					waterArray[num1][i][1] = x;
					waterArray[num1][i][2] = y;
				} else {
					x = waterArray[num1][i][1];
					y = waterArray[num1][i][2];
				}
				newColor(g, folwColoer[num1]);
				fillWater(g, x + modX, y + modY, waterArray[num1][i][3]);
				if (waterWidth - waterArray[num1][i][3] > 1)
					waterArray[num1][i][3] += (waterWidth - waterArray[num1][i][3])
							/ 2;
				else if (waterArray[num1][i][3] <= waterWidth * 3) {
					if (mc.index % 2 == 0) {
						waterArray[num1][i][3] += 1;
					}

					// A droplet only spawns neighbours while it is under 1.5 times waterWidth, so
					// branching stops once droplets swell.
					if (waterArray[num1][i][3] < waterWidth * 3 / 2) {
						if ((num = getNewWater(num1)) != -1) {
							// t is drawn from 0..7, but only 0..3 spawn a droplet, so about half
							// of the eligible frames add nothing. Math.abs keeps a negative
							// nextInt from producing a negative remainder.
							t = Math.abs(Mycavans.ran.nextInt()) % 8;
							temp = null;

							// The parent locks the direction it spawned toward, and the child
							// locks the opposite direction. This stops the same diagonal from
							// being filled twice and stops a child from spawning straight back
							// onto its parent.
							if (t < 4 && isUnLock(num1, i, t)) {
								if (t == 0) {
									lockLeftTop(num1, i);
									lockRightButton(num1, num);
									temp = getWaterLeftTop(num1, i);
								} else if (t == 1) {
									lockRightTop(num1, i);
									lockLeftButton(num1, num);
									temp = getWaterRightTop(num1, i);
								} else if (t == 2) {
									lockLeftButton(num1, i);
									lockRightTop(num1, num);
									temp = getWaterLeftButton(num1, i);
								} else if (t == 3) {
									lockRightButton(num1, i);
									lockLeftTop(num1, num);
									temp = getWaterRightButton(num1, i);
								}
								setUpWater(num1, num, temp[0], temp[1]);
							}
						}
					}
				}
			}
		}

		g.setColor(0xff0000);
		color = folwColoer[num1];
		// The flow colour minus 77 gives the index into img_wrikle, so folwColoer values must
		// start at 77 for this lookup to stay in range.
		color -= 77;
		folwShow[num1]++;
		act_wave.resetImage(img_wrikle[color]);
		act_wave.m_anim.setclip(fieldX, fieldY, fieldWidth * itemLong, 2
				* fieldHeight * itemLong);

		// The wave animation only appears after the flow has been drawn for more than 10 frames.
		if (folwShow[num1] > 10)
			act_wave.drawFrame(g, modX + flowX[num1], modY + flowY[num1],
					mc.index % 4);

	}

	/* 水流消失的控制 */
	private void drawWaterDisappear(Graphics g, int num) {
		int x, y, i;
		// If the head droplet already has zero width, the flow is treated as gone and nothing is
		// drawn.
		if (waterArray[num][0][3] == 0)
			return;
		for (i = 0; i < waterArray[num].length; i++) {
			if (waterArray[num][i][0] == 1) {
				x = waterArray[num][i][1] + modX;
				y = waterArray[num][i][2] + modY;
				newColor(g, folwColoer[num]);
				fillWater(g, x, y, waterArray[num][i][3]);
				// Only droplets at or beyond the disappear cursor shrink. The cursor moves back by
				// 3 each frame, so shrinking spreads from the last slot toward the head.
				if (i >= waterDisapperCursor[num]) {
					// Oversized droplets lose one pixel per frame until they reach waterWidth.
					// After that they halve each frame, and at width 1 or less the slot is freed.
					if (waterArray[num][i][3] > waterWidth) {
						waterArray[num][i][3]--;
						continue;
					}
					// Integer division truncates toward zero, so 3 becomes 2 and then 1, and the
					// next check frees the slot.
					waterArray[num][i][3] += (0 - waterArray[num][i][3]) / 2;

					if (waterArray[num][i][3] <= 1) {
						waterArray[num][i][3] = 0;
						waterArray[num][i][0] = 0;
					}
				}
			}
		}

		waterDisapperCursor[num] -= 3;
		if (waterDisapperCursor[num] < 0)
			waterDisapperCursor[num] = 0;
	}

	private void drawNineGrid(Graphics g, int num, int posX, int posY) {
		int x, y, w, h;
		// Columns 3 and 4 map back to columns 1 and 0, so the three-column sheet plays as a
		// ping-pong cycle 0,1,2,1,0. Rows advance every 5 values of num.
		x = num % 5;
		if (x == 3) {
			x = 1;
		} else if (x == 4)
			x = 0;
		y = num / 5;
		w = img_num.getWidth() / 3;
		h = img_num.getHeight() / 3;
		posX -= w / 2;
		posY -= h / 2;
		g.setClip(posX, posY, w, h);
		g.drawImage(img_num, posX - x * w, posY - y * h, 0);
	}

	private void drawSink(Graphics g) {
		int cheny = 0;
		cheny = 0;
		g.drawImage(img_sink[0], 120, 318, Graphics.BOTTOM | Graphics.HCENTER);
		// The clip width equals index_folw, so the second sink image is revealed from the left in
		// proportion to the fill level.
		g.setClip(
				120 - img_sink[1].getWidth() / 2 + 8,
				318 - img_sink[1].getHeight(),
				index_folw,
				img_sink[1].getHeight()
		);		g.drawImage(img_sink[1], 120, 318, Graphics.BOTTOM
				| Graphics.HCENTER);
		if (mc.isShowTime) {
			if (isWaterFlow() || isFieldSpring) {
				// The sink fill rises by flowLong/flowTime per frame while water runs and drains
				// by 1 per frame otherwise. It can overshoot flowLong by at most one step.
				if (index_folw <= flowLong)
					index_folw += flowLong / flowTime;
			} else if (index_folw > 0)
				index_folw--;
		}
	}

	private void drawHider(Graphics g, int num, int x, int y) {
		int picNum,indexPic;
		// Obstacle item codes start at 18, so codes 18..23 map to img_hinder indices 0..5.
		picNum = (num - 18);

		if (img_hinder[picNum] == null)
			return;
		if (picNum < 3) {
			if (mc.menu.mission == 0 && (picNum == 0)) {
				g.drawImage(img_hinder[picNum], x, y, 0);
			} else {
				g.drawImage(img_hinder[picNum], x, y - 5, 0);

			}
		} else {
			indexPic  = 0;
			if (mc.menu.mission == 6) {
				if (picNum == 3) {
					picNum = 0;
				} else if (picNum == 4) {
					picNum = 1;
				}
				act_hider.changeAction(picNum, -1);
				act_hider.drawFrame(g, x + itemLong / 2,
						y + itemLong / 2 - 5, mc.index % 6);
			} else if (mc.menu.mission == 1) {
				int w = img_hinder[picNum].getWidth() / 5;
				int h = img_hinder[picNum].getHeight();
				indexPic = mc.index % 5;
				g.setClip(x, y, w, h);
				g.drawImage(img_hinder[picNum], x - indexPic * w, y - itemLong
						/ 4, 0);

			} else if (mc.menu.mission == 7) {
				int w = img_hinder[picNum].getWidth() / 6;
				int h = img_hinder[picNum].getHeight();
				indexPic   = mc.index % 6;
				g.setClip(x, y - 5, w, h + 10);
				g.drawImage(img_hinder[picNum], x - indexPic * w, y - itemLong
						/ 4, 0);

			} else {
				int w = img_hinder[picNum].getWidth() / 4;
				int h = img_hinder[picNum].getHeight();
				// Seven frame steps fold into the four columns as 0,1,2,3,2,1,0, giving a
				// back-and-forth animation.
				indexPic   = mc.index % 7;
				switch (indexPic) {
				case 4:
					indexPic = 2;
					break;
				case 5:
					indexPic = 1;
					break;
				case 6:
					indexPic = 0;
					break;
				}
				g.setClip(x, y - 5, w, h + 10);
				g.drawImage(img_hinder[picNum], x - indexPic * w, y, 0);
			}
		}

		// The clip is reset to the full 240x320 screen because each branch above narrows it.
		g.setClip(0, 0, 240, 320);
	}

	private boolean isHinder(int num) {
		/* 障碍物 */
		if (field[num][0] >= 18 && field[num][0] <= 23)
			return true;
		return false;
	}

	private boolean isEmpty(int num) {
		if (field[num][0] == 16 || field[num][0] == 24 || field[num][0] == 25
				|| field[num][0] == 85 || field[num][0] == 86
				|| field[num][0] == 87 || field[num][0] == 88
				|| field[num][0] == 89)
			return true;
		return false;
	}

	private boolean isCrossDle(int num) {
		if (num == -1)
			return false;
		if (field[num][0] >= 32 && field[num][0] <= 35)
			return true;
		return false;
	}

	private boolean isPridavoCrossDelIn(int num, int pipe) {
		if (!isCrossDle(num))
			return false;
		switch (field[num][0]) {
		// Codes 32 and 34 deliberately fall through. They accept directions 1 and 3 here and then
		// also 2 and 4 in the next case. Codes 33 and 35 accept only 2 and 4.
		case 32:
		case 34:
			if (pipe == 1 || pipe == 3)
				return true;
			/* 继续检查 2、4 方向 */
		case 33:
		case 35:
			if (pipe == 2 || pipe == 4)
				return true;
		}
		return false;
	}

	/**
	 * This returns the opposite direction, pairing 1 with 3 and 2 with 4, and gives -1 for any
	 * other value.
	 */
	private int getPridavoCrossDelOtherIn(int pipe) {
		if (pipe == 1)
			return 3;
		if (pipe == 3)
			return 1;
		if (pipe == 2)
			return 4;
		if (pipe == 4)
			return 2;
		return -1;
	}

	private int getPridavoCrossDelOut(int num) {
		if (!isCrossDle(num))
			return -1;
		switch (field[num][0]) {
		case 32:
			return 4;
		case 33:
			return 3;
		case 34:
			return 2;
		case 35:
			return 1;
		}
		return -1;
	}

	private boolean isCross(int num) {
		if (num == -1)
			return false;
		if (field[num][0] >= 26 && field[num][0] <= 29)
			return true;
		return false;
	}

	/**
	 * Each cross pipe is queued as a new flow start with its second field cleared. There is no
	 * bounds check, so pridavoStart must have room for every cross.
	 */
	private void addCrossToBegin(int num) {
		if (isCross(num)) {
			pridavoStart[cursor_start][0] = num;
			pridavoStart[cursor_start++][1] = 0;

		}
	}

	private int getPridavoCrossIn(int num) {
		if (!isCross(num))
			return -1;
		switch (field[num][0]) {
		case 26:
			return 4;
		case 27:
			return 3;
		case 28:
			return 2;
		case 29:
			return 1;
		}
		return -1;
	}

	private int[] getPridavoCrossOut(int num) {
		if (!isCross(num))
			return null;
		switch (field[num][0]) {
		case 26:
			return new int[] { 1, 3 };
		case 27:
			return new int[] { 4, 2 };
		case 28:
			return new int[] { 3, 1 };
		case 29:
			return new int[] { 2, 4 };
		}
		return null;
	}

	private boolean isInLink(int num) {
		if (field[num][7] == 1)
			return true;
		return false;
	}

	private int startWaterFlow(int x, int y) {
		// The flow slot is wiped before being reused, so the old droplet state, start point and
		// flag are cleared before this flow is armed.
		int num = getFreeFolw();
		overWaterFlow(num);
		waterArray[num][0][0] = 1;
		/* 记录起点 */
		flowX[num] = x;
		flowY[num] = y;

		folwShow[num] = 0;
		isFolw[num] = true;
		// The disappear cursor starts at the last droplet slot, so a fresh flow does not shrink
		// until the cursor is moved.
		waterDisapperCursor[num] = waterArray[num].length - 1;
		return num;
	}

	private void overWaterFlow(int num) {
		for (int i = 0; i < waterArray[num].length; i++) {
			for (int j = 0; j < waterArray[num][0].length; j++)
				waterArray[num][i][j] = 0;
		}
		flowX[num] = 0;
		flowY[num] = 0;
		isFolw[num] = false;
	}

	private void drawPump(Graphics g, int x, int y, int shake) {
		int pumpIndex, w, h;
		x += 1;
		// The pump uses a five-step cycle over three frames: 0,1,2,1,0.
		pumpIndex = mc.index % 5;
		if (pumpIndex == 3)
			pumpIndex = 1;
		else if (pumpIndex == 4)
			pumpIndex = 0;
		w = img_pump.getWidth() / 3;
		h = img_pump.getHeight();
		g.setClip(x, y + shake, w, h);
		g.drawImage(img_pump, x - pumpIndex * w, y + shake, 0);
		g.setClip(0, 0, 240, 320);
	}

	private boolean isSpeedUp(int num) {
		if (field[num][23] == 1)
			return true;
		return false;
	}

	private void drawSwith(Graphics g, int num, int index) {
		int swithWidth = img_swith.getWidth() / 4;
		int swithHight = img_swith.getHeight();
		int cX = modX + field[num][1] + itemLong / 2 - 3;
		int cY = modY + field[num][2] + 5;
		int x = cX - swithWidth / 2;
		int y = cY - swithHight / 2;
		int sp = 0;
		int item = field[num][0];
		// Switch codes 8, 10 and 11 are drawn shifted right by 2 pixels.
		if (item == 8 || item == 10 || item == 11) {
			sp = 2;
		}
		g.setClip(x + sp, y, swithWidth, swithHight);
		g.drawImage(img_swith, x - index % 4 * swithWidth + sp, y, 0);
		g.setClip(0, 0, 240, 320);
	}

	/* 返回该开关所控制的第一根管件开始的时间 */
	private int getStartTime(int num) {
		int time = 0;

		// Each switch code checks a different direction and its matching field column: 8 checks 4
		// and column 15, 9 checks 3 and 14, 10 checks 2 and 13, 11 checks 1 and 12. The start time
		// is half the frame counter, or 0 if the condition fails.
		switch (field[num][0]) {
		case 8:
			if (!isPridavoFull(num, 4) && field[num][15] != 0)
				time = mc.index / 2;
			break;
		case 9:
			if (!isPridavoFull(num, 3) && field[num][14] != 0)
				time = mc.index / 2;
			break;
		case 10:
			if (!isPridavoFull(num, 2) && field[num][13] != 0)
				time = mc.index / 2;
			break;
		case 11:
			if (!isPridavoFull(num, 1) && field[num][12] != 0)
				time = mc.index / 2;
			break;
		default:
			break;
		}
		return time;
	}

	private void drawHand(Graphics g, int hx, int hy) {
		int spx = 0, spy = 0, sp = 2, handIndex = 0;
		int pos = 0;
		int midW = 240 / 2;
		int midH = 320 / 2;
		int picIndex;
		// The hand is anchored toward the screen centre from whichever quadrant it is in. It bobs
		// diagonally inward by 0 to 6 pixels along the cycle 0,1,2,3,2,1,0.
		if (hx < midW && hy < midH) {
			pos = (Graphics.LEFT | Graphics.TOP);
			picIndex = 2;
		} else if (hx > midW && hy <= midH) {
			pos = (Graphics.RIGHT | Graphics.TOP);
			picIndex = 3;
		} else if (hx <= midW && hy > midH) {
			pos = (Graphics.LEFT | Graphics.BOTTOM);
			picIndex = 0;
		} else {
			pos = (Graphics.RIGHT | Graphics.BOTTOM);
			picIndex = 1;
		}
		handIndex = mc.index % 7;
		switch (handIndex) {
		case 4:
			handIndex = 2;
			break;
		case 5:
			handIndex = 1;
			break;
		case 6:
			handIndex = 0;
			break;
		}
		switch (pos) {
		case (Graphics.LEFT | Graphics.TOP):
			if (handIndex == 0) {
				spx = 0;
				spy = 0;
			} else if (handIndex == 1) {
				spx = sp;
				spy = sp;
			} else if (handIndex == 2) {
				spx = 2 * sp;
				spy = 2 * sp;
			} else if (handIndex == 3) {
				spx = 3 * sp;
				spy = 3 * sp;
			}
			break;
		case (Graphics.RIGHT | Graphics.TOP):
			if (handIndex == 0) {
				spx = 0;
				spy = 0;
			} else if (handIndex == 1) {
				spx = -sp;
				spy = sp;
			} else if (handIndex == 2) {
				spx = -2 * sp;
				spy = 2 * sp;
			} else if (handIndex == 3) {
				spx = -3 * sp;
				spy = 3 * sp;
			}
			break;
		case (Graphics.LEFT | Graphics.BOTTOM):
			if (handIndex == 0) {
				spx = 0;
				spy = 0;
			} else if (handIndex == 1) {
				spx = sp;
				spy = -sp;
			} else if (handIndex == 2) {
				spx = 2 * sp;
				spy = -2 * sp;
			} else if (handIndex == 3) {
				spx = 3 * sp;
				spy = -3 * sp;
			}
			break;
		case (Graphics.RIGHT | Graphics.BOTTOM):
			if (handIndex == 0) {
				spx = 0;
				spy = 0;
			} else if (handIndex == 1) {
				spx = -sp;
				spy = -sp;
			} else if (handIndex == 2) {
				spx = -2 * sp;
				spy = -2 * sp;
			} else if (handIndex == 3) {
				spx = -3 * sp;
				spy = -3 * sp;
			}
			break;

		}

		g.drawImage(img_hand[picIndex], hx + spx, hy + spy, pos);

	}

	private void drawHand(Graphics g, int num) {
		int hx = modX + field[num][1] + itemLong / 2;
		int hy = modY + field[num][2] + itemLong / 2;
		int spx = 0, spy = 0, sp = 2, handIndex = 0;
		int pos = 0;
		int midW = fieldWidth / 2;
		int midH = fieldHeight / 2;
		int picIndex;
		// These comparisons use the cell index num against half the field width and height, not
		// pixel coordinates.
		if (num <= midW && num <= midH) {
			pos = (Graphics.LEFT | Graphics.TOP);
			picIndex = 2;
		} else if (num > midW && num <= midH) {
			pos = (Graphics.RIGHT | Graphics.TOP);
			picIndex = 3;
		} else if (num <= midW && num > midH) {
			pos = (Graphics.LEFT | Graphics.BOTTOM);
			picIndex = 0;
		} else {
			pos = (Graphics.RIGHT | Graphics.BOTTOM);
			picIndex = 1;
		}
		handIndex = mc.index % 7;
		switch (handIndex) {
		case 4:
			handIndex = 2;
			break;
		case 5:
			handIndex = 1;
			break;
		case 6:
			handIndex = 0;
			break;
		}
		switch (pos) {
		case (Graphics.LEFT | Graphics.TOP):
			if (handIndex == 0) {
				spx = 0;
				spy = 0;
			} else if (handIndex == 1) {
				spx = sp;
				spy = sp;
			} else if (handIndex == 2) {
				spx = 2 * sp;
				spy = 2 * sp;
			} else if (handIndex == 3) {
				spx = 3 * sp;
				spy = 3 * sp;
			}
			break;
		case (Graphics.RIGHT | Graphics.TOP):
			if (handIndex == 0) {
				spx = 0;
				spy = 0;
			} else if (handIndex == 1) {
				spx = -sp;
				spy = sp;
			} else if (handIndex == 2) {
				spx = -2 * sp;
				spy = 2 * sp;
			} else if (handIndex == 3) {
				spx = -3 * sp;
				spy = 3 * sp;
			}
			break;
		case (Graphics.LEFT | Graphics.BOTTOM):
			if (handIndex == 0) {
				spx = 0;
				spy = 0;
			} else if (handIndex == 1) {
				spx = sp;
				spy = -sp;
			} else if (handIndex == 2) {
				spx = 2 * sp;
				spy = -2 * sp;
			} else if (handIndex == 3) {
				spx = 3 * sp;
				spy = -3 * sp;
			}
			break;
		case (Graphics.RIGHT | Graphics.BOTTOM):
			if (handIndex == 0) {
				spx = 0;
				spy = 0;
			} else if (handIndex == 1) {
				spx = -sp;
				spy = -sp;
			} else if (handIndex == 2) {
				spx = -2 * sp;
				spy = -2 * sp;
			} else if (handIndex == 3) {
				spx = -3 * sp;
				spy = -3 * sp;
			}
			break;

		}

		g.drawImage(img_hand[picIndex], hx + spx, hy + spy, pos);
	}

	private boolean isItem(int num) {
		int item = field[num][0];
		if ((item >= 1 && item <= 7) || (item >= 82 && item <= 84))
			return true;
		return false;
	}

	private int getSingleLine(int num) {

		int item = field[num][0];
		if (item == 36)
			return 1;
		if (item == 37)
			return 2;
		if (item == 38)
			return 3;
		if (item == 39)
			return 4;
		return 0;
	}

	private int getSingleInPrep(int num) {

		int item = prpe[num][0];
		if (item == 36)
			return 1;
		if (item == 37)
			return 2;
		if (item == 38)
			return 3;
		if (item == 39)
			return 4;
		return 0;
	}

	private void drawSingleLineinPrep(Graphics g, int x, int y, int single) {
		int sp = 0;
		// Single pipes 3 and 4 are drawn 3 pixels higher. A single value of 0 (not a single pipe)
		// would index img_single at -1, so callers must pass 1..4.
		if (single == 3 || single == 4) {
			sp = -3;
		}
		g.drawImage(img_single[single - 1], x, y + sp,
				Graphics.HCENTER | Graphics.VCENTER);

	}

}
