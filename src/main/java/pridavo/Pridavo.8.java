package pridavo;

import com.lq.util.LQKey;

import game.Mycavans;
import game.txt;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Pridavo {

	Mycavans mc;
	public int pipState;
	public boolean isFast;
	public boolean isBluFast;
	private int itemLong;

	boolean ishaveItem8;
	boolean ishaveItem9;
	boolean ishaveItem10;
	boolean ishaveItemRan;
	boolean ishaveSlow;
	boolean ishaveSingle;
	boolean isnoPridavo;

	int indexField;
	public int fieldWidth;
	int modX;
	int modY;
	int modShowX;
	int modShowY;
	boolean isMove;
	int[][] field;
	boolean isBossStage;
	int index_boss;
	public static int gameMode;
	boolean isBoxMission;
	boolean isGetBox;
	public static boolean isTeach;
	int[] talk;
	int cursor_talk;
	int[] handShow;
	int cursor_hand;
	int[][] uiHand;

	Image[] img_teach;
	Image img_bossSmall;
	Image img_leftKey;
	Image img_forward;
	Image img_button;

	int index_num;

	int fastNum;

	boolean isdrawStarFlash;

	int showMode;

	boolean isShortWater;// 判断水管是否是短水管的标志

	int waterLong;// 水管的长度
	int win_mode;
	static int win_step = 1;
	int stepWalk;
	int stepLimt;
	boolean isTime;
	int Time;
	private int cursor_index;
	public boolean isfirstsend;
	public boolean isbombOk;

	/**
	 * 
	 * @param g
	 * @param num
	 * @param startType
	 *            选中的水管要参考的水管的接口类型
	 * @param gStep
	 *            选中的水管所要画的段数
	 * @param alg1
	 *            选中第一段水管的角度
	 * @param twards
	 *            1)正方向 2)反方向
	 */
	private void drawRoundWater(Graphics g, int num, int startType, int gStep,
			int alg1, int twards) {
		// Nothing is drawn unless isHavePridavo(num, startType) holds, so a cell whose piece is not
		// reached from the startType side shows no curved water.
		if (!isHavePridavo(num, startType)) {
			return;
		}
		// The sign of alg1 is dropped here because each case picks the sweep direction itself by
		// passing alg1 or -alg1. A caller's sign never reaches the draw calls.
		if (alg1 < 0) {
			alg1 = -alg1;
		}
		int t;
		int item;
		int x, y;
		item = field[num][0];

		x = getItemX(num);
		y = getItemY(num);
		t = 2;
		// The screen test comes after x and y are read from getItemX/getItemY, so cells outside
		// the visible area skip all drawing work.
		if (!isFieldInScreen(num)) {
			return;

		}
		// twards 1 draws the bend in the forward direction and any other value draws it in
		// reverse. In reverse only gStep 1 and 2 are handled, so a third step draws nothing.
		if (twards == 1) {

			// Each item code carries its own pivot offset and start angles. The same startType on
			// another item gives a different arc, so new piece codes need their own branch.
			if (item == 3) {

				if (gStep == 1) {

					switch (startType) {
					case 1:

						drawTimeCenterRonund3(g, x, y, 270, itemLong, alg1);// 反面
						break;
					case 4:
						drawTimeCenterRonund3(g, x, y, 0, itemLong, -alg1);
						break;

					default:
						break;
					}
				} else if (gStep == 2) {
					switch (startType) {
					case 1:

						drawTimeCenterRonund3(g, x, y, 45 + 270, itemLong,
								-alg1);// 反面
						break;
					case 4:

						drawTimeCenterRonund3(g, x, y, 45 + 270, itemLong, alg1);
						break;

					default:
						break;
					}
				} else {
					switch (startType) {
					case 1:
						drawTimeCenterRonund3(g, x, y, 270, itemLong, 45);// 反面
						break;
					case 4:
						drawTimeCenterRonund3(g, x, y, 315, itemLong, 45);
						break;

					default:
						break;
					}
				}
			} else if (item == 83) {
				if (gStep == 1) {

					switch (startType) {
					case 1:
						// Moving the pivot down one cell length puts the arc centre on the cell's
						// lower edge for this piece.
						y += itemLong;
						drawTimeCenterRonund3(g, x, y, 270, itemLong, alg1);
						break;
					case 2:

						y = y + itemLong;
						drawTimeCenterRonund(g, x, y, 180, itemLong, -alg1);// 反面
						break;
					case 3:
						x += itemLong;
						drawTimeCenterRonund(g, x, y, 90, itemLong, alg1);// 反面

						break;
					case 4:
						x += itemLong;
						drawTimeCenterRonund3(g, x, y, 0, itemLong, -alg1);

						break;
					default:
						break;

					}

				} else if (gStep == 2) {
					switch (startType) {

					case 1:
						y += itemLong;
						drawTimeCenterRonund3(g, x, y, 270 + 45, itemLong,
								-alg1);
						break;
					case 2:
						y = y + itemLong;
						drawTimeCenterRonund(g, x, y, 135, itemLong, alg1);
						break;
					case 3:
						x += itemLong;
						drawTimeCenterRonund(g, x, y, 90 + 45, itemLong, -alg1);

						break;
					case 4:
						x += itemLong;
						drawTimeCenterRonund3(g, x, y, 45 + 270, itemLong,
								alg1);

						break;
					default:
						break;
					}
				} else {
					switch (startType) {
					case 1:
						y += itemLong;
						drawTimeCenterRonund3(g, x, y, 270, itemLong, 45);// 反面
						break;
					case 2:
						y = y + itemLong;
						drawTimeCenterRonund(g, x, y, 135, itemLong, 45);
						break;
					case 3:
						x += itemLong;
						drawTimeCenterRonund(g, x, y, 90, itemLong, 45);

						break;
					case 4:
						x += itemLong;
						drawTimeCenterRonund3(g, x, y, 315, itemLong, 45);

						break;
					default:
						break;
					}

				}
			} else if (item == 84) {

				if (gStep == 1) {

					switch (startType) {
					case 1:
						drawTimeCenterRonund3(g, x, y, 270, itemLong, alg1);
						break;
					case 2:
						x += itemLong;
						y = y + itemLong;

						drawTimeCenterRonund(g, x, y, 180, itemLong, -alg1);// 反面
						break;
					case 3:
						x += itemLong;
						y = y + itemLong;
						drawTimeCenterRonund(g, x, y, 90, itemLong, alg1);// 反面

						break;
					case 4:
						drawTimeCenterRonund3(g, x, y, 0, itemLong, -alg1);

						break;

					default:
						break;
					}

				} else if (gStep == 2) {
					switch (startType) {
					case 1:

						drawTimeCenterRonund3(g, x, y, 270 + 45, itemLong,

						-alg1);// 反面
						break;
					case 2:
						x += itemLong;
						y = y + itemLong;
						drawTimeCenterRonund(g, x, y, 135, itemLong, alg1);
						break;
					case 3:

						x += itemLong;
						y = y + itemLong;
						drawTimeCenterRonund(g, x, y, 90 + 45, itemLong,
								-alg1);

						break;
					case 4:

						drawTimeCenterRonund3(g, x, y, 45 + 270, itemLong, alg1);
						break;
					default:
						break;

					}
				} else {

					switch (startType) {
					case 1:
						drawTimeCenterRonund3(g, x, y, 270, itemLong, 45);// 反面
						break;
					case 2:
						x += itemLong;
						y = y + itemLong;
						drawTimeCenterRonund(g, x, y, 135, itemLong, 45);
						break;
					case 3:
						x += itemLong;
						y = y + itemLong;
						drawTimeCenterRonund(g, x, y, 90, itemLong, 45);

						break;
					case 4:
						drawTimeCenterRonund3(g, x, y, 315, itemLong, 45);

						break;
					default:
						break;
					}

				}
			} else if (item == 82) {
				// Piece 82 centres its arc halfway across the cell and 4 pixels above the bottom
				// edge. With itemLong 24, the pivot is (x+12, y+20).
				x += itemLong / 2;
				y = y + itemLong - 4;
				if (gStep == 1) {
					switch (startType) {
					case 1:
						drawTimeCenterRonundHeight(g, x, y, 90 + 45, itemLong,
								-alg1);
						break;
					case 3:
						drawTimeCenterRonundHeight(g, x, y, 45, itemLong, alg1);
						break;

					default:
						break;
					}
				} else if (gStep == 2) {

					switch (startType) {
					case 1:
						drawTimeCenterRonundHeight(g, x, y, 90, itemLong, alg1);
						break;
					case 3:

						drawTimeCenterRonundHeight(g, x, y, 90, itemLong,
								-alg1);
						break;
					default:
						break;
					}
				} else {

					switch (startType) {
					case 1:
						drawTimeCenterRonundHeight(g, x, y, 45, itemLong, 45);
						break;
					case 3:
						drawTimeCenterRonundHeight(g, x, y, 90, itemLong, 45);
						break;
					default:
						break;
					}
				}
			} else if (item == 4) {

				// The 90-degree elbows move the pivot to a cell corner. Piece 4 uses the top-right
				// corner, piece 5 the bottom-right, and piece 6 the bottom-left.
				x += itemLong;// 这是转90度的水管换参照物
				if (gStep == 1) {

					switch (startType) {
					case 3:
						drawTimeCenterRonund(g, x, y, 270, itemLong, -alg1);// 反面

						break;
					case 4:

						drawTimeCenterRonund(g, x, y, 180, itemLong, alg1);

						break;
					default:
						break;
					}
				} else if (gStep == 2) {

					switch (startType) {
					case 3:
						drawTimeCenterRonund(g, x, y, 180 + 45, itemLong, alg1);

						break;
					case 4:

						drawTimeCenterRonund(g, x, y, 225, itemLong, -alg1);

						break;
					default:
						break;
					}
				} else {

					switch (startType) {
					case 3:
						// These finished-step angles (255/45 and 170/55) differ from the 45-degree
						// pattern used by the other pieces. Check them visually before you change
						// them.
						drawTimeCenterRonund(g, x, y, 255, itemLong, 45);// 反面
						break;
					case 4:

						drawTimeCenterRonund(g, x, y, 170, itemLong, 55);

						break;
					default:
						break;
					}
				}
			} else if (item == 5) {
				x += itemLong;// 这是转90度的水管换参照物
				y = y + itemLong;

				if (gStep == 1) {

					switch (startType) {
					case 2:
						drawTimeCenterRonund(g, x, y, 180, itemLong, -alg1);// 反面
						break;
					case 3:

						drawTimeCenterRonund(g, x, y, 90, itemLong, alg1);

						break;
					default:
						break;
					}
				} else if (gStep == 2) {

					switch (startType) {
					case 2:
						drawTimeCenterRonund(g, x, y, 135, itemLong, alg1);
						break;
					case 3:
						drawTimeCenterRonund(g, x, y, 90 + 45, itemLong, -alg1);

						break;
					default:
						break;
					}
				} else {

					switch (startType) {
					case 2:
						drawTimeCenterRonund(g, x, y, 135, itemLong, 45);// 反面
						break;
					case 3:

						drawTimeCenterRonund(g, x, y, 90, itemLong, 45);

						break;
					default:
						break;
					}
				}
			} else if (item == 6) {// 这是转90度的水管换参照物
				y += itemLong;

				if (gStep == 1) {

					switch (startType) {
					case 1:
						drawTimeCenterRonund(g, x, y, 90, itemLong, -alg1);// 反面
						break;
					case 2:

						drawTimeCenterRonund(g, x, y, 0, itemLong, alg1);

						break;

					default:
						break;
					}
				} else if (gStep == 2) {

					switch (startType) {
					case 1:
						drawTimeCenterRonund(g, x, y, 45, itemLong, alg1);
						break;
					case 2:
						drawTimeCenterRonund(g, x, y, 45, itemLong, -alg1);

						break;

					default:
						break;
					}
				} else {

					switch (startType) {
					case 1:
						drawTimeCenterRonund(g, x, y, 45, itemLong, 45);// 反面
						break;
					case 2:
						drawTimeCenterRonund(g, x, y, 0, itemLong, 45);

						break;

					default:
						break;
					}
				}
			}
		} else {

			// In reverse the step order is swapped: gStep 1 draws what forward gStep 2 draws, and
			// gStep 2 draws what forward gStep 1 draws.
			if (item == 3) {

				if (gStep == 1) {

					switch (startType) {
					case 1:
						drawTimeCenterRonund(g, x, y, 45 + 270, itemLong, -alg1);// 反面
						break;
					case 4:
						drawTimeCenterRonund(g, x, y, 315, itemLong, alg1);
						break;

					default:
						break;
					}
				} else if (gStep == 2) {
					switch (startType) {
					case 1:
						drawTimeCenterRonund(g, x, y, 270, itemLong, alg1);// 反面
						break;
					case 4:
						drawTimeCenterRonund(g, x, y, 0, itemLong, -alg1);
						break;

					default:
						break;
					}
				}
			} else if (item == 4) {
				x += itemLong;// 这是转90度的水管换参照物
				if (gStep == 1) {

					switch (startType) {
					case 3:
						drawTimeCenterRonund(g, x, y, 180 + 45, itemLong, alg1);// 反面
						break;
					case 4:

						drawTimeCenterRonund(g, x, y, 225, itemLong, -alg1);

						break;
					default:
						break;
					}
				} else if (gStep == 2) {

					switch (startType) {
					case 3:
						drawTimeCenterRonund(g, x, y, 270, itemLong, -alg1);// 反面
						break;
					case 4:

						drawTimeCenterRonund(g, x, y, 180, itemLong, alg1);

						break;
					default:
						break;
					}
				}
			} else if (item == 5) {
				x += itemLong;// 这是转90度的水管换参照物
				y = y + itemLong;
				if (gStep == 1) {

					switch (startType) {
					case 2:
						drawTimeCenterRonund(g, x, y, 135, itemLong, alg1);// 反面
						break;
					case 3:

						drawTimeCenterRonund(g, x, y, 135, itemLong, -alg1);

						break;
					default:
						break;
					}
				} else if (gStep == 2) {

					switch (startType) {
					case 2:
						drawTimeCenterRonund(g, x, y, 180, itemLong, -alg1);
						break;
					case 3:
						drawTimeCenterRonund(g, x, y, 90, itemLong, alg1);// 反面
						break;
					default:
						break;
					}
				}
			} else if (item == 6) {

				y += itemLong;

				if (gStep == 1) {

					switch (startType) {
					case 1:
						drawTimeCenterRonund(g, x, y, 45, itemLong, alg1);
						break;
					case 2:
						drawTimeCenterRonund(g, x, y, 45, itemLong, -alg1);

						break;
					default:
						break;
					}
				} else if (gStep == 2) {

					switch (startType) {
					case 1:
						drawTimeCenterRonund(g, x, y, 90, itemLong, -alg1);
						break;
					case 2:
						drawTimeCenterRonund(g, x, y, 0, itemLong, alg1);

						break;
					default:
						break;
					}
				}
			}
		}

	}

	/**
	 * 
	 * @param g
	 * @param num
	 *            1)该分支位于field中的位置 2)
	 * @param startType
	 *            该分支的开始类型
	 * @param towards
	 *            该分支的开始方向
	 */
	private void drawPiplWater(Graphics g, int num, int startType, int step,
			int stepLong, int towards) {

		// stepLong is made non-negative because the segment direction comes from the argument
		// order passed to drawChangeLine, not from its sign.
		if (stepLong < 0) {
			stepLong = -stepLong;
		}

		// A straight segment is still drawn for water-send items and single pieces even when
		// isHavePridavo fails. This differs from drawRoundWater, which needs isHavePridavo.
		if (!isHavePridavo(num, startType) && !isWaterSendItem(num)
				&& !isSingle(num)) {
			return;
		}

		int x, y;// 画笔移动所需的变量
		int width, length;
		// Both values are overwritten two lines below by the pixel position, so the grid column
		// and row are not used.
		x = num % fieldWidth;
		y = num / fieldWidth;
		x = getItemX(num);
		y = getItemY(num);
		// width and length are the right and bottom pixel edges of the cell, not sizes. MidX and
		// MidY are its centre. With x=10, itemLong=24: width=34, MidX=22.
		width = x + itemLong;
		length = y + itemLong;
		int MidX, MidY; // 画笔移动所需的变量
		MidX = x + (itemLong) / 2;
		MidY = y + (itemLong) / 2;
		if (!isFieldInScreen(num)) {
			return;

		}
		// startType names the side the water enters: 1 left, 2 bottom, 3 right, 4 top, going by
		// the edge each case uses. Forward step 1 runs edge to centre, and step 2 runs centre to
		// the opposite edge.
		if (towards == 1) {

			if (step == 1) {
				switch (startType) {
				case 1:
					drawChangeLine(g, stepLong, x, MidY, MidX, MidY);
					break;
				case 2:

					drawChangeLine(g, stepLong, MidX, length, MidX, MidY);
					break;
				case 3:
					drawChangeLine(g, stepLong, width, MidY, MidX, MidY);
					break;
				case 4:
					drawChangeLine(g, stepLong, MidX, y, MidX, MidY);

					break;
				default:
					break;
				}
			} else if (step == 2) {
				switch (startType) {
				case 1:
					drawChangeLine(g, stepLong, MidX, MidY, x, MidY);

					break;
				case 2:
					drawChangeLine(g, stepLong, MidX, MidY, MidX, length);

					break;
				case 3:
					drawChangeLine(g, stepLong, MidX, MidY, width, MidY);
					break;
				case 4:
					drawChangeLine(g, stepLong, MidX, MidY, MidX, y);

					break;
				default:
					break;
				}
			} else {
				switch (startType) {

				case 1:
					g.drawLine(x, MidY, MidX, MidY);
					break;
				case 2:
					g.drawLine(MidX, length, MidX, MidY);
					break;
				case 3:
					g.drawLine(width, MidY, MidX, MidY);
					break;
				case 4:
					g.drawLine(MidX, y, MidX, MidY);

					break;
				default:
					break;
				}
			}
		} else {
			if (step == 1) {
				switch (startType) {
				case 1:
					drawChangeLine(g, stepLong, MidX, MidY, x, MidY);
					break;
				case 2:
					drawChangeLine(g, stepLong, MidX, MidY, MidX, length);
					break;
				case 3:
					drawChangeLine(g, stepLong, MidX, MidY, width, MidY);
					break;
				case 4:
					drawChangeLine(g, stepLong, MidX, MidY, MidX, y);

					break;
				default:
					break;
				}
			} else if (step == 2) {
				switch (startType) {
				case 1:
					drawChangeLine(g, stepLong, x, MidY, MidX, MidY);

					break;
				case 2:
					drawChangeLine(g, stepLong, MidX, length, MidX, MidY);

					break;
				case 3:
					drawChangeLine(g, stepLong, width, MidY, MidX, MidY);
					break;
				case 4:
					drawChangeLine(g, stepLong, MidX, y, MidX, MidY);

					break;
				default:
					break;
				}
			}
		}
	}

	private void drawScreen(Graphics g) {

		drawBackGround(g);
		if (pipState == 0) {

			// The positions are fixed for a 240x320 screen. The two soft-key images are anchored
			// to the bottom-left and bottom-right corners, and they appear only while pipState is
			// 0.
			g.drawImage(img_forward, 0, 320 - img_forward.getHeight(), 0);
			g.drawImage(
					img_leftKey,
					240 - img_leftKey.getWidth(),
					320 - img_leftKey.getHeight(), 0);
		}
	}

	/**
	 * clear() resets this object's level state and also the static gameMode and isTeach, which are
	 * shared by every instance. win_mode takes the static win_step, so a changed win_step carries
	 * into the next level.
	 */
	public void clear() {

		indexField = 0;
		index_num = 0;

		isbombOk = false;
		isBossStage = false;
		index_boss = 0;
		endBossShow();
		isdrawStarFlash = false;
		ishaveItemRan = false;
		ishaveItem9 = false;
		ishaveItem10 = false;
		ishaveSingle = false;
		ishaveItem8 = false;

		ishaveSlow = false;
		isTeach = false;
		isTeach = false;
		isBoxMission = false;

		isTime = false;
		isTime = false;

		Time = 0;
		isGetBox = false;
		isfirstsend = true;

		showMode = 0;
		fastNum = 0;
		waterLong = 6;

		isShortWater = false;
		isMove = false;
		// win_step is static and stays the same across clear() calls. Every level starts with the
		// win mode set by the last write to it.
		win_mode = win_step;
		stepWalk = 0;
		stepLimt = 0;
		modShowX = 0;
		modShowY = 0;

		modX = 0;
		modY = 0;
		handShow = null;
		isnoPridavo = false;
		cursor_hand = 0;
		cursor_talk = 0;
		gameMode = 0;
		isBluFast = false;
		cursor_index = 0;
		clearPridavoStart();
		clearField();
		clearPrpe();
	}

	/**
	 * pipState 0 is play, 1 is the win sequence and 2 is the lose sequence. In states 1 and 2
	 * isFast is turned off on every frame.
	 */
	public void updata() {
		switch (pipState) {
		case 0:
			// During the teaching overlay only updataTeach runs, so the pipe flow and the key
			// shortcuts are paused.
			if (isTeach) {
				updataTeach();
				break;
			}

			// When mc.isPassWord is set, key codes 16384 and 32768 force a win or a loss.
			// updataPipRun still runs in the same frame after the state change.
			if (mc.isPassWord) {

				if (LQKey.isKeyPressed(16384)) {

					System.out.println("you win");
					changPipState(1);
					mc.musicPlay(8);

				} else if (LQKey.isKeyPressed(32768)) {

					changPipState(2);
					mc.musicPlay(9);
				}

			}
			updataPipRun();
			break;
		case 1:
			isFast = false;
			updataPipWin();

			break;
		case 2:

			isFast = false;
			updataPipLose();
			break;

		default:
			break;
		}
	}

	private void initTeach() {

		// talk stays null for any mission/stage pair not listed. drawTeach indexes talk without a
		// null check, so isTeach must only be set for stages that have a text table here.
		talk = null;
		if (mc.menu.mission == 0) {
			if (mc.menu.stage == 0) {
				talk = txt.WORLD11;

			} else if (mc.menu.stage == 1) {
				talk = txt.WORLD12;

			} else if (mc.menu.stage == 2) {
				talk = txt.WORLD13;

			} else if (mc.menu.stage == 3) {
				talk = txt.WORLD14;

			} else if (mc.menu.stage == 4) {
				talk = txt.WORLD15;

			} else if (mc.menu.stage == 5) {

				talk = txt.WORLD16;

			} else if (mc.menu.stage == 7) {

				talk = txt.WORLD18;

			}
		} else if (mc.menu.mission == 1) {
			if (mc.menu.stage == 0) {
				talk = txt.WORLD21;

			} else if (mc.menu.stage == 1) {
				talk = txt.WORLD22;

			} else if (mc.menu.stage == 2) {
				talk = txt.WORLD23;

			} else if (mc.menu.stage == 4) {
				talk = txt.WORLD25;

			} else if (mc.menu.stage == 5) {

				talk = txt.WORLD26;

			} else if (mc.menu.stage == 7) {

				talk = txt.WORLD28;

			}
		} else if (mc.menu.mission == 2) {
			if (mc.menu.stage == 0) {
				talk = txt.WORLD31;

			} else if (mc.menu.stage == 1) {
				talk = txt.WORLD32;

			} else if (mc.menu.stage == 2) {
				talk = txt.WORLD33;

			} else if (mc.menu.stage == 3) {
				talk = txt.WORLD34;

			} else if (mc.menu.stage == 4) {
				talk = txt.WORLD35;

			} else if (mc.menu.stage == 6) {
				talk = txt.WORLD37;

			} else if (mc.menu.stage == 7) {

				talk = txt.WORLD38;

			}

		} else if (mc.menu.mission == 3) {
			if (mc.menu.stage == 0) {
				talk = txt.WORLD41;
			} else if (mc.menu.stage == 2) {
				talk = txt.WORLD43;
			} else if (mc.menu.stage == 3) {
				talk = txt.WORLD44;
			} else if (mc.menu.stage == 5) {
				talk = txt.WORLD46;
			} else if (mc.menu.stage == 7) {
				talk = txt.WORLD48;
			}

		} else if (mc.menu.mission == 4) {

			if (mc.menu.stage == 0) {
				talk = txt.WORLD51;
			} else if (mc.menu.stage == 2) {
				talk = txt.WORLD53;
			} else if (mc.menu.stage == 7) {
				talk = txt.WORLD58;

			}

		} else if (mc.menu.mission == 5) {

			if (mc.menu.stage == 0) {

				talk = txt.WORLD61;
			} else if (mc.menu.stage == 4) {
				talk = txt.WORLD65;
			} else if (mc.menu.stage == 7) {
				talk = txt.WORLD68;
			}
		} else if (mc.menu.mission == 6) {
			if (mc.menu.stage == 0) {
				talk = txt.WORLD71;
			} else if (mc.menu.stage == 7) {
				talk = txt.WORLD78;
			}

		}
	}

	private void drawTeach(Graphics g) {
		g.drawImage(img_bossSmall, 240, 320, g.BOTTOM | g.RIGHT);

		// mc.index % 5 makes the button bob up and down over a 5-pixel range, redrawing at y 310
		// to 314.
		g.drawImage(img_button, 240, 310 + mc.index % 5, g.BOTTOM | g.RIGHT);
		int width = 0;
		width = 240 - img_bossSmall.getWidth();
		int sp = 0;
		int[] temp = drawTeachRang(g, 15, 320 - img_teach[0].getHeight() + sp,
				width);
		int x, y;
		int w, h;
		x = temp[0];
		y = temp[1];
		w = temp[2];
		h = temp[3];
		// talk[cursor_talk] is an index into mc.text. cursor_talk must stay below talk.length.
		mc.menu.drawShowTxt(g, x + 3, y, w - 6, h, mc.text[talk[cursor_talk]]);

		if (handShow != null) {

			// A positive handShow entry n points the hand at target n-1. A negative entry -n uses
			// uiHand[n-1] as raw x,y coordinates. The values -99 and -7 show no hand, and 0 also
			// draws nothing.
			if (handShow[cursor_hand] > 0) {

				drawHand(g, handShow[cursor_hand] - 1);
			} else if (handShow[cursor_hand] != -99
					&& handShow[cursor_hand] != -7) {
				int num = -handShow[cursor_hand];
				drawHand(g, uiHand[num - 1][0], uiHand[num - 1][1]);

			}
		}
	}

}
