package pridavo;

import game.Mycavans;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Pridavo {
	Mycavans mc;
	private int[][] array;// 消块单元数组
	private int itemLong;// 消块的边长
	int[] ItemArray;
	int ItemChoose;
	boolean ishaveItem8;
	boolean ishaveItem9;
	boolean ishaveItem10;
	boolean ishaveItemRan;
	boolean ishaveSlow;
	boolean ishaveSingle;
	boolean isnoPridavo;
	int lastItem;
	int lastItemNum;
	int index_Item;

	int prpeLength;
	int[][] prpe;// 用来装将出现的消块
	public static int gameMode; // 游戏模式

	boolean isGetBox;
	int boxX;
	int boxY;

	Image[] img_Pridavo;
	Image[] img_Dpiple;
	Image[] img_Begin;
	Image[] img_End;
	Image[] img_cross;
	Image[] img_Ring;
	Image[] img_BluRing;
	Image[] img_GrnRing;
	Image[] img_PupRing;
	Image[] img_RedRing;
	Image[] img_YlwRing;
	Image[] img_choose;
	Image img_random;
	Image img_boxStar;
	public boolean isfirstsend;

	/**
	 * Draws one 7-pixel-wide frame of a two-frame star at a random spot inside cell num. pos flips
	 * the frame so two stars blink out of step, and the clip is reset to the full 240x320 screen
	 * afterwards.
	 */
	private void drawBoxStar(Graphics g, int num, int pos) {
		int x, y;
		x = getItemX(num);
		y = getItemY(num);
		x = mc.RandomXY(x, x + itemLong);
		y = mc.RandomXY(y, y + itemLong);
		x -= 3;
		y -= 3;
		int pic = mc.index % 2;
		if (pos != 0) {
			pic = 1 - pic;
		}
		g.setClip(x - 3, y, 7, 7);
		g.drawImage(img_boxStar, x - 3 - pic * 7, y, 0);
		g.setClip(0, 0, 240, 320);
	}

	private void initBox(int num) {
		boxX = getItemCenterX(num);
		boxY = getItemCenterY(num);
		isGetBox = true;
	}

	/**
	 * The box rises 10 pixels on each draw and is dropped once its y goes above the top of the
	 * screen.
	 */
	private void drawBox(Graphics g) {
		g.drawImage(mc.menu.img_box[1], boxX, boxY, 3);
		boxY -= 10;
		if (boxY < 0) // 飞出屏幕，box消失
			isGetBox = false;
	}

	/**
	 * Linear search of ItemArray; when the item is missing the result is 0, which is the same as a
	 * match at index 0.
	 */
	private int getLastItemNum(int num) {
		for (int i = 0; i < ItemArray.length; i++) {
			if (num == ItemArray[i]) {
				return i;
			}
		}
		return 0;
	}

	private boolean ismodeOne() {
		return false;
	}

	private boolean ismodeTwo() {
		return false;
	}

	/**
	 * Fills only the first empty slot (column 0 == 0), then stops; num is an index into ItemArray
	 * and must lie in 0..ItemChoose, or the lookup can go out of bounds.
	 */
	private void initPrpeNum(int num) {// 在此修改屏蔽在游戏中哪些道具出现，num为随机数取得的下标

		for (int i = 0; i < prpeLength; i++) {
			if (prpe[i][0] == 0) {
				// Stepping past the index of the previous item can push num above ItemChoose; the
				// wrap below brings it back to 0.
				if (num == lastItemNum) {// 屏蔽重复出现的道具
					num++;
				}
				if (num > ItemChoose) {
					num = 0;
				}
				prpe[i][0] = ItemArray[num];
				// Each disabled special item is swapped for a plain piece drawn from
				// mc.RandomXY(1, 7), since ismodeOne and ismodeTwo always return false here.
				if (!ishaveItem8 && prpe[i][0] == 82) {// 屏蔽十字形水平
					if(ismodeOne())
						prpe[i][0] = 1;
					else if (ismodeTwo()) {
						prpe[i][0] = 2;
					}
					else
						prpe[i][0] = (mc.RandomXY(1, 7));
				}
				if (!ishaveItem9 && prpe[i][0] == 83) {// 屏蔽十字形垂直
					if(ismodeOne())
						prpe[i][0] = 1;
					else if (ismodeTwo()) {
						prpe[i][0] = 2;
					}
					else
						prpe[i][0] = (mc.RandomXY(1, 7));
				}
				if (!ishaveItem10) { // 屏蔽十字形和
					if (prpe[i][0] == 84) {
						if (ismodeOne())
							prpe[i][0] = 1;
						else if (ismodeTwo()) {
							prpe[i][0] = 2;
						} else
							prpe[i][0] = (mc.RandomXY(1, 7));
					}
					if (prpe[i][0] == 0) {
						System.out.println("44444444444444444");
						System.out.println("i=" + i);
						System.out.println("item=" + prpe[i][0]);
						System.out.println("num=" + num);
					}
				}

				if (!ishaveItemRan) { // 屏蔽转格道具
					if (prpe[i][0] == 115) {
						if (ismodeOne())
							prpe[i][0] = 1;
						else if (ismodeTwo()) {
							prpe[i][0] = 2;
						} else
							prpe[i][0] = (mc.RandomXY(1, 7));
					}
					if (prpe[i][0] == 0) {
						System.out.println("555555555555555");
						System.out.println("i=" + i);
						System.out.println("item=" + prpe[i][0]);
						System.out.println("num=" + num);
					}
				}

				if (!ishaveSlow) { // 屏蔽快慢道具
					if (prpe[i][0] == 55 || prpe[i][0] == 56) {
						if (ismodeOne())
							prpe[i][0] = 1;
						else if (ismodeTwo()) {
							prpe[i][0] = 2;
						} else
							prpe[i][0] = (mc.RandomXY(1, 7));
					}
					if (prpe[i][0] == 0) {
						System.out.println("6666666666666666");
						System.out.println("i=" + i);
						System.out.println("item=" + prpe[i][0]);
						System.out.println("num=" + num);
					}
				}

				if (!ishaveSingle) { // 屏蔽幸运道具
					if (prpe[i][0] == 36 || prpe[i][0] == 37
							|| prpe[i][0] == 38 || prpe[i][0] == 39) {
						if (ismodeOne())
							prpe[i][0] = 1;
						else if (ismodeTwo()) {
							prpe[i][0] = 2;
						} else
							prpe[i][0] = (mc.RandomXY(1, 7));
					}
					if (prpe[i][0] == 0) {
						System.out.println("17777777777777");
						System.out.println("i=" + i);
						System.out.println("item=" + prpe[i][0]);
						System.out.println("num=" + num);
					}
				}
				if (prpe[i][0] == 55 || prpe[i][0] == 56) {
				}
				// A piece equal to the previous one is bumped to the next plain type, wrapping 7
				// to 1, so two identical pieces never queue back to back. A special item equal to
				// lastItem also gets +1 here and is not wrapped.
				if (prpe[i][0] == lastItem) {
					// 避免与上一个道具重复
					prpe[i][0]++;
					if (prpe[i][0] > 7) {
						prpe[i][0] = 1;
					}
				}
				if (prpe[i][0] == 0) {
					System.out.println("888888888888888");
					System.out.println("i=" + i);
					System.out.println("item=" + prpe[i][0]);
					System.out.println("num=" + num);
				}

				int spx = 10;
				int spy = -itemLong;

				// Queue x position: slot i sits (itemLong*3/2) apart, with the last five slots
				// mapped to offsets 0..4; e.g. prpeLength 7, itemLong 20, i 6: 10 + 4*30 = 130.
				// Slots below prpeLength-5 get negative x.
				prpe[i][3] = spx + (i - prpeLength + 5) * (itemLong * 3 / 2);
				prpe[i][4] = 80 + spy;

				if (prpe[i][0] != 3 && prpe[i][0] != 4) {// 调整长条在准备区的纵坐标
					prpe[i][4] -= 3;
				}

				if (prpe[i][0] == 5 && prpe[i][0] == 6) {
					prpe[i][4] -= 3;
				}

				prpe[i][4] -= 3;

				lastItem = prpe[i][0];
				// Keeps the ItemArray index of this item for the repeat check on the next fill;
				// getLastItemNum gives 0 when the item is not in ItemArray.
				lastItemNum = getLastItemNum(lastItem);
				break;
			}

		}
	}

	/**
	 * Puts a chosen item into the first empty slot with the same placement as initPrpeNum,
	 * skipping the filters and lastItemNum.
	 */
	private void initPrpe(int num) {// 指定道具的出现,num为具体道具

		for (int i = 0; i < prpeLength; i++) {
			if (prpe[i][0] == 0) {

				prpe[i][0] = num;

				int spx = 10;
				int spy = -itemLong;

				prpe[i][3] = spx + (i - prpeLength + 5) * (itemLong * 3 / 2);
				prpe[i][4] = 80 + spy;

				if (prpe[i][0] != 3 && prpe[i][0] != 4) {// 调整长条在准备区的纵坐标
					prpe[i][4] -= 3;
				}

				if (prpe[i][0] == 5 && prpe[i][0] == 6) {
					prpe[i][4] -= 3;
				}

				prpe[i][4] -= 3;

				lastItem = prpe[i][0];
				break;
			}

		}
	}

	private void clearPrpe() {// 清除准备区的道具

		for (int i = 0; i < prpeLength; i++) {
			prpe[i][0] = 0;
		}
	}

	private int getAItem() { // 发射一个道具
		int temp;

		// The item that leaves is the one in the last slot, taken before the shift overwrites it.
		temp = prpe[prpeLength - 1][0];
		// Shifts every slot one place toward the end, walking backward so each slot is read before
		// it is overwritten. Slot 0 is emptied, and the target x in column 3 is left alone, so an
		// item slides to the next slot's fixed position.
		for (int i = prpeLength - 1; i > -1; i--) {
			if (i != 0) {
				prpe[i][0] = prpe[i - 1][0];
				prpe[i][1] = prpe[i - 1][1];
				prpe[i][2] = prpe[i - 1][2];
				prpe[i][4] = prpe[i - 1][4];
			} else {
				prpe[i][0] = 0;
				prpe[i][1] = 0;
				prpe[i][2] = 0;
				prpe[i][4] = 0;
			}

		}

		// A new item is sent on every shot except while isfirstsend is set.
		if (!isfirstsend)
			sendItem();

		return temp;
	}

	public void InitMission() {
		try {

			// In gameMode 3 the queue is neither cleared nor refilled at random here, and drawPrpe
			// does not refill it either.
			if (mc.gameMode != 3) {
				clearPrpe();
				for (int i = 0; i < prpeLength; i++) {
					int num = mc.RandomXY(0, ItemChoose);
					initPrpeNum(num);
				}
			}

			initField(array);
			if (mc.menu.mission == 1 && mc.menu.stage == 0) {
				// This mission and stage always start with item 115 in the slot that goes out
				// first, placed after the random fill so it overrides it.
				prpe[prpeLength - 1][0] = 115;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	private void drawPrpe(Graphics g) {

		if (isnoPridavo) {
			return;
		}
		for (int i = 0; i < prpeLength; i++) {
			// Only the last five slots are drawn; the last one is drawn with pos 100, which turns
			// on the flashing overlay and the selection frame.
			if (prpe[i][0] > 0) {
				if (i >= prpeLength - 5) {
					if (i == prpeLength - 1) {
						drawItem(g, prpe[i][0], prpe[i][1], prpe[i][2], 100,
								true);
						drawLink(g, prpe[i][0], -1, prpe[i][1], prpe[i][2], 100);
					} else {
						drawItem(g, prpe[i][0], prpe[i][1], prpe[i][2], 0, true);
						drawLink(g, prpe[i][0], -1, prpe[i][1], prpe[i][2], 0);
					}
				}
			} else if (prpe[i][0] == 0) {
				if (mc.gameMode != 3) {
					int num = mc.RandomXY(0, ItemChoose);
					initPrpeNum(num);
				}
			}
			// 道具逐步移向目标位置
			if (prpe[i][1] != prpe[i][3]) {
				// Each frame closes half the remaining gap, using integer division, so a gap of 1
				// never shrinks; the snap below is what ends the motion. E.g. 0 to 20 goes 10, 15,
				// 17, 18, then snaps to 20.
				prpe[i][1] += (prpe[i][3] - prpe[i][1]) / 2;

				if (Math.abs(prpe[i][3] - prpe[i][1]) <= 1) {
					prpe[i][1] = prpe[i][3];
				}
			}

			if (prpe[i][2] != prpe[i][4]) {
				prpe[i][2] += (prpe[i][4] - prpe[i][2]) / 2;

				if (Math.abs(prpe[i][4] - prpe[i][2]) <= 1) {
					prpe[i][2] = prpe[i][4];
				}
			}
		}
		g.setClip(0, 0, 240, 320);

	}

	private void drawSlowItem(Graphics g, int item_state, int x, int y, int pos) {

		int p = Graphics.HCENTER | Graphics.VCENTER;
		int l = Graphics.LEFT | Graphics.VCENTER;
		int r = Graphics.RIGHT | Graphics.VCENTER;
		int t = Graphics.TOP | Graphics.HCENTER;
		int d = Graphics.BOTTOM | Graphics.HCENTER;
		int flash = 5;
		int sp = img_Ring[2].getHeight() / 2;
		int sp2 = 2;
		int width = x + itemLong;
		int length = y + itemLong;
		int MidX = x + itemLong / 2;
		int MidY = y + itemLong / 2;

		switch (item_state) {
		case 1:// 暗色 -
			g.drawImage(img_Pridavo[8], MidX, MidY, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[8], MidX, MidY, p);
			}

			break;

		case 2:// 暗色 |
			g.drawImage(img_Pridavo[9], MidX, MidY - sp + sp2, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[9], MidX, MidY - sp + sp2, p);
			}
			break;
		}
	}

	private void drawItem(Graphics g, int item_state, int x, int y, int pos,
			boolean isPrep) {

		int p = Graphics.HCENTER | Graphics.VCENTER;
		int l = Graphics.LEFT | Graphics.VCENTER;
		int r = Graphics.RIGHT | Graphics.VCENTER;
		int t = Graphics.TOP | Graphics.HCENTER;
		int d = Graphics.BOTTOM | Graphics.HCENTER;
		int flash = 5;
		int sp = img_Ring[2].getHeight() / 2;
		int sp2 = 1;
		// Positions other than 0, 1 and 2, such as 100, get a selection frame: image 0 for
		// linkCase 1 or no Bluetooth, image 1 for linkCase 2.
		if (pos != 0 && pos != 1 && pos != 2) {
			if (mc.menu.linkCase == 1 || !mc.isBlueTooth) {
				g.drawImage(img_choose[0], x, y, 0);
			} else if (mc.menu.linkCase == 2) {
				g.drawImage(img_choose[1], x, y, 0);
			}
		}

		int width = x + itemLong;
		int length = y + itemLong;
		int sp3 = 0;

		int MidX = x + itemLong / 2;
		int MidY = y + itemLong / 2;

		switch (item_state) {

		case 1:// 暗色 -
			g.drawImage(img_Pridavo[1], MidX, MidY, p);
			if (pos == 100 && mc.index % 10 > flash) {// 最下面的暗条闪烁
				g.drawImage(img_Dpiple[1], MidX, MidY, p);
			}

			break;

		case 2:// 暗色 |
			g.drawImage(img_Pridavo[2], MidX, MidY - sp + sp2, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[2], MidX, MidY - sp + sp2, p);
			}
			break;

		case 3:// 暗色 ┏
			sp2 = 1;
			sp3 = 0;
			g.drawImage(img_Pridavo[3], MidX + sp3, MidY - sp + sp2, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[3], MidX + sp3, MidY - sp + sp2, p);
			}
			break;

		case 4:// 暗色 ┓
			g.drawImage(img_Pridavo[4], MidX, MidY - sp + 1, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[4], MidX, MidY - sp + 1, p);
			}
			break;

		case 5:// 暗 ┗
			g.drawImage(img_Pridavo[5], MidX, MidY + sp2, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[5], MidX, MidY + sp2, p);
			}
			break;

		case 6:// 暗色 ┛
			sp3 = 0;
			g.drawImage(img_Pridavo[6], MidX - sp2 + sp3, MidY + sp2 - sp3, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[6], MidX - sp2, MidY + sp2, p);
			}
			break;
		case 7:
			sp3 = 0;
			g.drawImage(img_Pridavo[2], MidX, MidY - sp, p);
			g.drawImage(img_Pridavo[7], MidX + 1 + sp3, MidY - 4, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[2], MidX, MidY - sp, p);
				g.drawImage(img_Dpiple[7], MidX + 1 + sp3, MidY - 4, p);
			}
			break;
		case 8:// 淡色 ^
			g.drawImage(img_Begin[1], MidX, MidY, p);
			break;

		case 9:// 淡色 <
			g.drawImage(img_Begin[2], MidX, MidY, p);
			break;
		case 10:// 淡色 v
			g.drawImage(img_Begin[3], MidX, MidY, p);
			break;
		case 11:// 淡色 >
			g.drawImage(img_Begin[4], MidX, MidY, p);
			break;

		case 12:// 暗色 ^
			g.drawImage(img_End[1], MidX, y - sp, t);
			break;
		case 13:// 暗色 <
			g.drawImage(img_End[2], x, MidY, l);
			break;
		case 14:// 暗色 v
			g.drawImage(img_End[3], MidX, length + sp, d);
			break;
		case 15:// 暗色 >
			g.drawImage(img_End[4], x, MidY, l);
			break;

		case 26:// 暗
		case 32:
			g.drawImage(img_cross[1], MidX, MidY - 2 * sp2, p);
			break;
		case 27:// 暗
		case 33:
			g.drawImage(img_cross[2], MidX + sp2, MidY, p);
			break;
		case 28:// 暗
		case 34:
			g.drawImage(img_cross[3], MidX, MidY, p);
			break;
		case 29:// 暗
		case 35:
			g.drawImage(img_cross[4], MidX - sp2, MidY, p);
			break;

		case 36:
			g.drawImage(img_Pridavo[1], MidX, MidY, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[1], MidX, MidY, p);
			}
			drawSingleLineinPrep(g, MidX, MidY, 1);
			break;
		case 37:
			g.drawImage(img_Pridavo[1], MidX, MidY, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[1], MidX, MidY, p);
			}
			drawSingleLineinPrep(g, MidX, MidY, 2);
			break;
		case 38:
			g.drawImage(img_Pridavo[2], MidX, MidY - sp + sp2, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[2], MidX, MidY - sp + sp2, p);
			}
			drawSingleLineinPrep(g, MidX, MidY, 3);
			break;
		case 39:
			g.drawImage(img_Pridavo[2], MidX, MidY - sp + sp2, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[2], MidX, MidY - sp + sp2, p);
			}
			drawSingleLineinPrep(g, MidX, MidY, 4);
			break;

		case 55:// 快
			g.drawImage(img_Pridavo[8], MidX + 1, MidY, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[8], MidX + 1, MidY, p);
			}
			break;
		case 56:// 慢
			g.drawImage(img_Pridavo[9], MidX, MidY - sp + sp2, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[9], MidX, MidY - sp + sp2, p);
			}
			break;

		case 82:// 幸运横
			g.drawImage(img_Pridavo[7], MidX + 1, MidY - sp, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[7], MidX + 1, MidY - 4, p);
			}
			break;
		case 83:// 幸运竖
			g.drawImage(img_Pridavo[6], MidX - sp2, MidY + sp2, p);
			g.drawImage(img_Pridavo[4], MidX, MidY - sp, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[6], MidX - sp2, MidY + sp2, p);
				g.drawImage(img_Dpiple[4], MidX, MidY - sp, p);
			}
			break;
		case 84:// 幸运和
			g.drawImage(img_Pridavo[5], MidX, MidY + sp2, p);
			g.drawImage(img_Pridavo[3], MidX, MidY - sp + 1, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[5], MidX, MidY + sp2, p);
				g.drawImage(img_Dpiple[3], MidX, MidY - sp + 1, p);
			}
			break;
		case 115:// 转格
			// In the queue the item 115 shows a fixed icon. On the board it cycles through plain
			// types 1 to 7, moving one step per frame while mc.isShowTime is set.
			if (isPrep) {
				g.drawImage(img_random, MidX, MidY, p);
				break;
			}

			if (mc.isShowTime) {
				index_Item++;
			}
			// index_Item starts at 0 and is only moved up to 1 after the first increment, so the
			// first frame can draw type 0, which no case handles.
			if (index_Item > 7) {
				index_Item = 1;
			}
			drawItem(g, index_Item, x, y, pos, false);
			drawLink(g, index_Item, -1, x, y, 0);
			break;
		}

	}

	/**
	 * Maps pipe types 1 to 4 to 8 to 11; every other type gives -1.
	 */
	private int pridavoToArray(int pridavoType) {
		switch (pridavoType) {
		case 1:
			return 8;
		case 2:
			return 9;
		case 3:
			return 10;
		case 4:
			return 11;
		}
		return -1;
	}

	/**
	 * ring picks the frame: types 1 and 3 use 0, type 2 uses 2, type 4 uses 1, and any other type
	 * falls back to 0. Color items choose the ring set by their color code, and an unknown color
	 * uses the plain ring.
	 */
	private void drawRing(Graphics g, int num, int pridavo1, int x, int y, int pos) {
		Image[] img_TempRing = null;
		int ring = 0;
		int color = 0;
		if (pridavo1 == 1 || pridavo1 == 3) {
			ring = 0;
		} else if (pridavo1 == 2) {
			ring = 2;
		} else if (pridavo1 == 4) {
			ring = 1;
		}
		if (num == -1) {
			img_TempRing = img_Ring;
		} else if (!isColorItem(num)) {
			img_TempRing = img_Ring;
		} else {
			// 彩色道具按颜色选择光环图片
			color = getPridavoColor(num, pridavo1);
			pridavo1 += 26;
			if (color == 80) {
				img_TempRing = img_BluRing;
			} else if (color == 79) {
				img_TempRing = img_GrnRing;
			} else if (color == 78) {
				img_TempRing = img_PupRing;
			} else if (color == 77) {
				img_TempRing = img_RedRing;
			} else if (color == 81) {
				img_TempRing = img_YlwRing;
			} else {
				img_TempRing = img_Ring;
			}
		}
		if (img_TempRing != null) {
			g.drawImage(img_TempRing[ring], x, y, pos);
		}
	}

}
