package pridavo;

import javax.microedition.lcdui.Graphics;

public class Pridavo {
	private int waterTime;
	public int fieldWidth;
	int fieldHeight;
	int[][] field;
	int[][] pridavoStart;
	int cursor_start;
	public boolean isfirstsend;

	private int shakeDel;

	private boolean isLineStart(int num) {
		if (getTunnelItem(num) == 76)
			return false;
		if (num % fieldWidth == 0)
			return true;
		return false;
	}

	private boolean isLineStartOutTunnel(int num) {
		if (num % fieldWidth == 0)
			return true;
		return false;
	}

	// 是否是本行末尾
	private boolean isLineEnd(int num) {
		if (getTunnelItem(num) == 74)
			return false;
		if (num % fieldWidth == fieldWidth - 1)
			return true;
		return false;
	}

	private boolean isLineEndWithOutTunnel(int num) {
		if (num % fieldWidth == fieldWidth - 1)
			return true;
		return false;
	}

	private boolean isTop(int num) {
		if (num / fieldWidth == 0)
			return true;
		return false;
	}

	private boolean isButton(int num) {
		if (num / fieldWidth == fieldHeight - 1)
			return true;
		return false;
	}

	/**
	 * Returns the neighbouring cell for an exit direction: 1 steps to num-1, 3 to num+1, 2 to
	 * num+fieldWidth, 4 to num-fieldWidth. Returns -1 when the step leaves the grid, except where
	 * a tunnel cell redirects it through getLinkTunnel.
	 */
	private int getNextField(int num, int export) {
		int tempFiled = 0;
		if (num < 0 || num >= field.length)
			return -1;
		switch (export) {
		case 1:
			// Row-edge checks stop a horizontal step from wrapping onto the next or previous row.
			// Cells with tunnel item 100 skip this check so they can jump through their linked
			// tunnel instead.
			if (getTunnelItem(num) != 100) {
				if (isLineStart(num))
					return -1;
			}
			if (getTunnelItem(num) == 76) {
				tempFiled = getLinkTunnel(num)[0];
			} else if (getTunnelItem(num) == 100) {
				if (isLineStart(num)) {
					tempFiled = getLinkTunnel(num)[0];
				} else {
					num--;
					tempFiled = num;
				}
			} else {
				num--;
				tempFiled = num;
			}
			if (tempFiled < 0)
				return -1;
			else
				return tempFiled;
		case 3:
			if (getTunnelItem(num) != 100) {
				if (isLineEnd(num))
					return -1;
			}
			if (getTunnelItem(num) == 74) {
				tempFiled = getLinkTunnel(num)[0];
			} else if (getTunnelItem(num) == 100) {
				if (isLineEnd(num)) {
					tempFiled = getLinkTunnel(num)[0];
				} else {
					num++;
					tempFiled = num;
				}
			} else {
				num++;
				tempFiled = num;
			}
			if (tempFiled >= field.length)
				return -1;
			else
				return tempFiled;
		case 2:
			if (getTunnelItem(num) == 75) {
				tempFiled = getLinkTunnel(num)[0];
			} else if (getTunnelItem(num) == 100) {
				if (isButton(num)) {
					tempFiled = getLinkTunnel(num)[1];
				} else
					tempFiled = num + fieldWidth;
			} else {
				tempFiled = num + fieldWidth;
			}
			if (tempFiled >= field.length)
				return -1;
			else
				return tempFiled;
		case 4:
			if (getTunnelItem(num) == 73) {
				tempFiled = getLinkTunnel(num)[0];
			} else if (getTunnelItem(num) == 100) {
				if (isTop(num))
					tempFiled = getLinkTunnel(num)[1];
				else
					tempFiled = num - fieldWidth;
			} else
				tempFiled = num - fieldWidth;
			if (tempFiled < 0)
				return -1;
			else
				return tempFiled;
		}
		return -1;
	}

	// 获取入口
	private int getPridavoEntry(int export) {
		switch (export) {
		case 1:
			return 3;
		case 3:
			return 1;
		case 2:
			return 4;
		case 4:
			return 2;
		default:
			return -1;
		}
	}

	// 检查是否有对应管道
	private boolean isHavePridavo(int num, int pridavo) {
		if (num == -1 || pridavo == -1)
			return false;
		// A nonzero value in column 24 makes the cell refuse every connection, whatever its piece
		// is.
		if (field[num][24] != 0)
			return false;
		switch (field[num][0]) {
		case 2:
			if (pridavo == 2 || pridavo == 4)
				return true;
			else
				return false;
		case 1:
		case 82:
			if (pridavo == 1 || pridavo == 3)
				return true;
			else
				return false;
		case 3:
			if (pridavo == 1 || pridavo == 4)
				return true;
			else
				return false;
		case 4:
			if (pridavo == 3 || pridavo == 4)
				return true;
			else
				return false;
		case 5:
			if (pridavo == 3 || pridavo == 2)
				return true;
			else
				return false;
		case 6:
			if (pridavo == 2 || pridavo == 1)
				return true;
			else
				return false;
		case 7:
		case 83:
		case 84:
			if (pridavo == 1 || pridavo == 2 || pridavo == 3 || pridavo == 4)
				return true;
			else
				return false;
		case 8:
		case 12:
			if (pridavo == 4)
				return true;
			else
				return false;
		case 9:
		case 13:
			if (pridavo == 3)
				return true;
			else
				return false;
		case 10:
		case 14:
			if (pridavo == 2)
				return true;
			else
				return false;
		case 11:
		case 15:
			if (pridavo == 1)
				return true;
			else
				return false;
		default:
			return false;
		}

	}

	// 获取管道的出口
	private int getPridavoExport(int num, int entry) {
		if (num < 0 || num >= field.length)
			return -1;
		// Water-send cells take their exit from column 25 rather than from the entry side.
		if (isWaterSendItem(num)) {
			switch (field[num][25]) {
			case 8:
				return 4;
			case 9:
				return 3;
			case 10:
				return 2;
			case 11:
				return 1;
			default:
				break;
			}
		} else if (isSingle(num)) {
			switch (field[num][0]) {
			case 1:
			case 2:
			case 3:
			case 4:
				return getSingleOut(num);
			}
		} else if (isWaterSendItem(num)) {
			if (getSendOut(num) != 0) {
			}
		} else {
			// For ordinary pieces the exit depends on the entry side. An entry the piece does not
			// connect to falls through and returns -1.
			switch (field[num][0]) {
			case 1:
				if (entry == 1)
					return 3;
				if (entry == 3)
					return 1;
				break;
			case 2:
				if (entry == 2)
					return 4;
				if (entry == 4)
					return 2;
				break;
			case 3:
				if (entry == 1)
					return 4;
				if (entry == 4)
					return 1;
				break;
			case 4:
				if (entry == 3)
					return 4;
				if (entry == 4)
					return 3;
				break;
			case 5:
				if (entry == 3)
					return 2;
				if (entry == 2)
					return 3;
				break;
			case 6:
				if (entry == 1)
					return 2;
				if (entry == 2)
					return 1;
				break;
			case 82:
				if (entry == 1)
					return 3;
				if (entry == 3)
					return 1;
				break;
			case 83:
				if (entry == 1)
					return 2;
				if (entry == 2)
					return 1;
				if (entry == 3)
					return 4;
				if (entry == 4)
					return 3;
				break;
			case 84:
				if (entry == 1)
					return 4;
				if (entry == 4)
					return 1;
				if (entry == 2)
					return 3;
				if (entry == 3)
					return 2;
				break;
			case 7:
				if (entry == 1)
					return 3;
				if (entry == 3)
					return 1;
				if (entry == 2)
					return 4;
				if (entry == 4)
					return 2;
				break;
			case 8:
				return 4;
			case 9:
				return 3;
			case 10:
				return 2;
			case 11:
				return 1;
			case 16:
			case 17:
			case 24:
			case 25:
			case 86:
			case 85:
			case 87:
			case 88:
			case 89:
				return -1;
			case 26:
			case 27:
			case 28:
			case 29:
				int[] temp = getPridavoCrossOut(num);
				return temp[0];
			case 32:
			case 33:
			case 34:
			case 35:
				return getPridavoCrossDelOut(num);
			default:
				break;
			}
		}
		return -1;
	}

	// 是否是起点
	private boolean isStart(int num) {
		if (field[num][0] >= 8 && field[num][0] <= 11)
			return true;
		return false;
	}

	// 是否是终点
	private boolean isEnd(int num) {
		if (field[num][0] >= 12 && field[num][0] <= 15)
			return true;
		return false;
	}

	/**
	 * Columns 12..15 hold per-side timing, and -1 marks a side as not started.
	 */
	private void initWaterTime(int num) {
		field[num][12] = -1;
		field[num][13] = -1;
		field[num][14] = -1;
		field[num][15] = -1;
	}

	/**
	 * Columns 8..11 hold water for sides 1..4, which is why isHaveWater(num, pridavo) indexes pridavo
	 * + 7.
	 */
	private void clearWater(int num) {
		field[num][8] = 0;
		field[num][9] = 0;
		field[num][10] = 0;
		field[num][11] = 0;
	}

	private void clearAllWater() {
		for (int i = 0; i < field.length; i++)
			clearWater(i);
	}

	private boolean isHaveWater(int num) {
		if (num < 0 || num >= field.length)
			return false;
		if (field[num][8] == 0 && field[num][9] == 0 && field[num][10] == 0
				&& field[num][11] == 0)
			return false;
		else
			return true;
	}

	private boolean isFullWater(int num) {
		if (field[num][0] != 7)
			return false;
		// A full cross needs all four water columns negative, not just nonzero.
		if (field[num][8] < 0 && field[num][9] < 0 && field[num][10] < 0
				&& field[num][11] < 0)
			return true;
		else
			return false;

	}

	private boolean isHaveWater(int num, int pridavo) {
		if (num < 0 || num >= field.length)
			return false;
		pridavo += 7;
		if (field[num][pridavo] == 0)
			return false;
		else
			return true;
	}

	private boolean isRound(int num) {
		int item = field[num][0];
		if (item == 3 || item == 4 || item == 5 || item == 6 || item == 82)
			return true;
		return false;
	}

	private int getAngle(int index) {
		if (index > waterTime) {
			index = waterTime;
		}
		// Scales the elapsed time to 0..45 degrees, clamping at waterTime. Multiplying by 10000
		// first keeps integer precision: waterTime 100, index 50 gives 5000 * 45 / 10000 = 22.
		int angle = (index * 10000 / waterTime) * 45 / 10000;
		return angle;
	}

	// 画时间到中间的圆弧(高度加倍)
	private void drawTimeCenterRonundHeight(Graphics g, int c_x, int c_y,
			int pos, int w, int angle) {
		int len = 6;
		int st = 3;
		int et = 2;
		c_y--;
		// Draws concentric arcs with widths from w-3 to w+1, forming a thick ring. This version
		// doubles the height.
		for (int i = -len + st; i < len + et; i++) {
			int this_w = w + i;
			int this_pos = this_w / 2;
			g.drawArc(c_x - this_pos, c_y - this_pos, this_w, this_w * 2, pos,
					angle);
		}
	}

	// 画时间到中间的圆
	private void drawTimeCenterRonund(Graphics g, int c_x, int c_y, int pos,
			int w, int angle) {
		// Arcs spanning less than 10 degrees either way are skipped.
		if (angle < 10 && angle > -10)
			return;
		int len = 6;
		int st = 3;
		int et = 2;
		c_y--;
		for (int i = -len + st; i < len + et; i++) {
			int this_w = w + i;
			int this_pos = this_w / 2;
			g.drawArc(c_x - this_pos, c_y - this_pos, this_w, this_w, pos,
					angle);
		}
	}

	// 画时间到中间的圆(较小的线宽范围)
	private void drawTimeCenterRonund3(Graphics g, int c_x, int c_y, int pos,
			int w, int angle) {
		if (angle < 10 && angle > -10)
			return;
		int len = 6;
		int st = -1;
		int et = -2;
		c_y--;
		// Uses a narrower width band, w-7 to w-3, than drawTimeCenterRonund does.
		for (int i = -len + st; i < len + et; i++) {
			int this_w = w + i;
			int this_pos = this_w / 2;
			g.drawArc(c_x - this_pos, c_y - this_pos, this_w, this_w, pos,
					angle);
		}
	}

	// 绘画水流转向
	private void drawChangeLine(Graphics g, int s1, int x1, int y1, int x2,
			int y2) {
		if (s1 <= 0)
			return;
		if (x1 == x2 && y1 != y2) {
			if (y2 > y1) {
				if (y1 + s1 >= y2)
					s1 = y2 - y1;
				// Five offset lines give the stroke its width. The extra pixel at the end closes
				// any gap with the next segment.
				g.drawLine(x1 - 1, y1, x2 - 1, y1 + s1 + 1);
				g.drawLine(x1 + 1, y1, x2 + 1, y1 + s1 + 1);
				g.drawLine(x1 - 2, y1, x2 - 2, y1 + s1 + 1);
				g.drawLine(x1 + 2, y1, x2 + 2, y1 + s1 + 1);
				g.drawLine(x1, y1, x2, y1 + s1 + 1);
			} else {
				if (y1 - s1 <= y2)
					s1 = y1 - y2;
				g.drawLine(x1 - 1, y1, x2 - 1, y1 - s1 - 1);
				g.drawLine(x1 + 1, y1, x2 + 1, y1 - s1 - 1);
				g.drawLine(x1 - 2, y1, x2 - 2, y1 - s1 - 1);
				g.drawLine(x1 + 2, y1, x2 + 2, y1 - s1 - 1);
				g.drawLine(x1, y1, x2, y1 - s1 - 1);
			}
		} else if (x1 != x2 && y1 == y2) {
			if (x2 > x1) {
				if (x1 + s1 >= x2)
					s1 = x2 - x1;
				g.drawLine(x1, y1 - 2, x1 + s1 + 1, y2 - 2);
				g.drawLine(x1, y1 - 3, x1 + s1 + 1, y2 - 3);
				g.drawLine(x1, y1 - 1, x1 + s1 + 1, y2 - 1);
				g.drawLine(x1, y1 + 1, x1 + s1 + 1, y2 + 1);
				g.drawLine(x1, y1, x1 + s1 + 1, y2);
			} else {
				if (x1 - s1 <= x2)
					s1 = x1 - x2;
				g.drawLine(x1, y1 - 2, x1 - s1 - 1, y2 - 2);
				g.drawLine(x1, y1 - 3, x1 - s1 - 1, y2 - 3);
				g.drawLine(x1, y1 - 1, x1 - s1 - 1, y2 - 1);
				g.drawLine(x1, y1 + 1, x1 - s1 - 1, y2 + 1);
				g.drawLine(x1, y1, x1 - s1 - 1, y2);
			}
		}
	}

	/**
	 * Returns {nextCell, entrySide}. The first element is -1 when the flow stops, and the second
	 * is -1 only when no neighbour exists. Start cells ignore the entry side, since their exit is
	 * fixed.
	 */
	private int[] getNextFieldInformation(int workField, int workFieldEntry,
			boolean isCrossbegin) {
		int nextField = -1;
		int workFieldExport = -1;
		if (isStart(workField)) {
			workFieldExport = getPridavoExport(workField, 0);
			nextField = getNextField(workField, workFieldExport);
		} else {
			workFieldExport = getPridavoExport(workField, workFieldEntry);
			nextField = getNextField(workField, workFieldExport);
		}

		// 判断连通性
		if (nextField == -1) {
			return new int[] { -1, -1 };
		}

		// 判断水流方向
		int needEntry = getPridavoEntry(workFieldExport);

		// 水流方向和目标管道是否兼容
		if (isCross(nextField)) {
			if (needEntry != getPridavoCrossIn(nextField)) {
				return new int[] { -1, needEntry };
			}
		} else if (isCrossDle(nextField)) {
			if (!isPridavoCrossDelIn(nextField, needEntry)) {
				return new int[] { -1, needEntry };
			}
		} else if (isSingle(nextField)) {
			if (needEntry != getSingleIn(nextField)) {
				return new int[] { -1, needEntry };
			}
		} else if (isWaterSendItem(nextField)) {
			// A water-send target is only passable if the current cell lies on the side given by
			// getWaterSendIn. The flow then continues from the linked send cell and its own exit,
			// so the returned cell is that linked cell, not the neighbour.
			if (getSendOut(nextField) != 0) {
				int tempNextfield = nextField;
				nextField = getWaterSendNextField(nextField);
				int tempOut = getWaterSendOut(nextField);
				needEntry = getPridavoEntry(tempOut);
				int tempIn = getWaterSendIn(tempNextfield);
				int needPridavo = 0;
				if (workField == tempNextfield - fieldWidth) {
					needPridavo = 4;
				} else if (workField == tempNextfield + fieldWidth) {
					needPridavo = 2;
				} else if (workField == tempNextfield - 1) {
					needPridavo = 1;
				} else if (workField == tempNextfield + 1) {
					needPridavo = 3;
				}
				if (needPridavo != tempIn) {
					return new int[] { -1, needEntry };
				} else {
					return new int[] { nextField, needEntry };
				}
			} else {
				return new int[] { -1, needEntry };
			}
		} else {
			if (!isHavePridavo(nextField, needEntry)) {
				return new int[] { -1, needEntry };
			}
		}
		return new int[] { nextField, needEntry };
	}

	/**
	 * Follows the flow from each start in pridavoStart, marking every reached cell in column 7.
	 * Start cells keep their mark, because clearPridavoLinkNoStart skips pieces 8..11. Each walk
	 * stops at an end or start piece, or at the first incompatible neighbour.
	 */
	private void creatPridavoLink() {
		clearPridavoLinkNoStart();
		clearFieldPridavoEnd();
		for (int i = 0; i < cursor_start; i++) {

			int workField = pridavoStart[i][0];
			boolean isCrossBegin = true;
			int workFieldExport = -1;
			int nextField = -1;
			int nextFieldEntry = -1;
			while (true) {
				int[] temp = null;
				// A cross piece used as a start takes its second output, but only when it is
				// already marked as linked. It is handled once, on the first step of the walk.
				if (isCross(workField) && isCrossBegin) {
					// 十字管道特殊处理
					if (field[workField][7] == 1) {
						workFieldExport = getPridavoCrossOut(workField)[1];
						nextField = getNextField(workField, workFieldExport);
						int needEntry = getPridavoEntry(workFieldExport);
						if (!isHavePridavo(nextField, needEntry))
							temp = new int[] { -1, needEntry };
						else
							temp = new int[] { nextField, needEntry };
					} else
						temp = new int[] { -1, -1 };
					isCrossBegin = false;
				} else {
					isCrossBegin = false;
					workFieldExport = getPridavoExport(workField,
							nextFieldEntry);
					temp = getNextFieldInformation(workField,
							nextFieldEntry, isCrossBegin);
				}
				if (temp[0] == -1 || temp[1] == -1) {
					break;
				}
				nextField = temp[0];
				nextFieldEntry = temp[1];
				field[nextField][7] = 1;
				if (isEnd(nextField) || isStart(nextField)) {
					break;
				}
				workField = nextField;
			}

			// The last cell reached gets a pipe-end marker on its current exit, so the drawing can
			// show where the flow stopped.
			if ((workField != -1 && nextFieldEntry != -1) || isStart(workField)) {
				setPridavoEnd(workField, getPridavoExport(workField,
						nextFieldEntry));
			}
		}
		// Send items are only triggered while isfirstsend is set.
		if (isfirstsend)
			sendItem();
	}

	private void clearPridavoLink() {
		for (int i = 0; i < field.length; i++)
			field[i][7] = 0;
	}

	private void clearPridavoLinkNoStart() {
		for (int i = 0; i < field.length; i++) {
			if (field[i][0] < 8 || field[i][0] > 11)
				field[i][7] = 0;
		}
	}

	private int[] getRoundField(int num) {
		int up = -1;
		int down = -1;
		int left = -1;
		int right = -1;
		if (!isTop(num))
			up = num - fieldWidth;
		if (!isButton(num))
			down = num + fieldWidth;
		// Left and right neighbours use the tunnel-aware edge checks, so a tunnel exit cell can
		// report a wrapped neighbour.
		if (!isLineStart(num))
			left = num - 1;
		if (!isLineEnd(num))
			right = num + 1;
		return new int[] { up, down, left, right };
	}

	/**
	 * Returns the cell followed by up, down, left, right and the four diagonals, with -1 for any
	 * that are off the grid. A diagonal exists only when both of its orthogonal neighbours exist.
	 */
	private int[] getRound9Field(int num) {
		int item0 = num;
		int item1 = -1;
		int item2 = -1;
		int item3 = -1;
		int item4 = -1;
		int item5 = -1;
		int item6 = -1;
		int item7 = -1;
		int item8 = -1;
		if (!isTop(num))
			item1 = num - fieldWidth;
		if (!isButton(num))
			item2 = num + fieldWidth;
		if (!isLineStart(num))
			item3 = num - 1;
		if (!isLineEnd(num))
			item4 = num + 1;
		if (item1 != -1 && item3 != -1)
			item5 = item1 - 1;
		if (item1 != -1 && item4 != -1)
			item6 = item1 + 1;
		if (item2 != -1 && item3 != -1)
			item7 = item2 - 1;
		if (item2 != -1 && item4 != -1)
			item8 = item2 + 1;

		return new int[] { item0, item1, item2, item3, item4, item5, item6,
				item7, item8 };
	}

	private void setItemShake(int num) {
		field[num][6] = 1;
	}

	private void setItemRange(int num, int range) {
		field[num][44] = range;
	}

	private boolean itemShakeDownToLarge(int num, int speed) {
		field[num][45] += speed;
		if (field[num][45] >= field[num][44]) {
			field[num][45] = field[num][44];
			return true;
		} else
			return false;
	}

	private boolean itemShakeUpTo0(int num, int speed) {
		field[num][45] -= speed;
		if (field[num][45] <= 0) {
			field[num][45] = 0;
			return true;
		} else
			return false;
	}

	private boolean itemShakeUpToLarge(int num, int speed) {
		field[num][45] -= speed;
		if (field[num][45] <= -field[num][44]) {
			field[num][45] = -field[num][44];
			return true;
		} else
			return false;
	}

	private boolean itemShakeDownTo0(int num, int speed) {
		field[num][45] += speed;
		if (field[num][45] >= 0) {
			field[num][45] = 0;
			return true;
		} else
			return false;
	}

	private int getShake(int num) {
		return field[num][45];
	}

	private boolean isShake(int num) {
		if(field[num][6]==0)
			return false;
		else
			return true;
	}

	/**
	 * Shake state machine on column 6: 1 swings down to +range, 2 returns to 0, 3 swings up to
	 * -range, 4 returns to 0. Column 45 holds the offset, 44 the range and 46 the cycle count.
	 */
	private void upDataItemShake(int num) {
		int speed = 4;
		switch (field[num][6]) {
		case 1:
			// On reaching the peak, the shake spreads to idle orthogonal neighbours with a range
			// smaller by speed. Spreading stops once that range would drop below speed, which
			// keeps the ripple finite.
			if (itemShakeDownToLarge(num, speed)) {
				field[num][6] = 2;
				int[] temp = getRoundField(num);
				for (int i = 0; i < temp.length; i++) {
					int num0 = temp[i];
					if (num0 != -1 && num0 < field.length
							&& field[num0][6] == 0) {
						int range = field[num][44] - speed;
						if (range >= speed) {
							setItemShake(num0);
							setItemRange(num0, range);
						}
					}
				}
			}
			break;
		case 2:
			if (itemShakeUpTo0(num, speed))
				field[num][6] = 3;
			break;
		case 3:
			if (itemShakeUpToLarge(num, speed))
				field[num][6] = 4;
			break;
		case 4:
			if (itemShakeDownTo0(num, speed)) {
				field[num][6] = 1;
				field[num][46]++;
				field[num][44] -= shakeDel;
				// The shake ends after the second full cycle, or once the reduced range no longer
				// exceeds shakeDel. All shake columns are then reset to 0.
				if (field[num][44] <= shakeDel || field[num][46] > 1) {
					field[num][44] = 0;
					field[num][45] = 0;
					field[num][6] = 0;
					field[num][46] = 0;
				}
			}
			break;
		}
	}

	private void itemShake(int num) {

	}

	/**
	 * Starts shaking the 3x3 block around pos. The modulo checks keep a left or right neighbour
	 * from wrapping onto another row, and the corners are set only when both adjoining sides are
	 * inside the grid.
	 */
	private void setShake(int pos) {
		boolean isLeftOk = false;
		boolean isRightOk = false;
		boolean isUpOk = false;
		boolean isDownOk = false;

		field[pos][6] = 1;
		if (pos + 1 < field.length) {
			if ((pos + 1) % fieldWidth != 0) {
				field[pos + 1][6] = 1;
				isRightOk = true;
			}
		}
		if (pos - 1 >= 0) {
			if ((pos - 1) % fieldWidth != fieldWidth - 1) {
				field[pos - 1][6] = 1;
				isLeftOk = true;
			}
		}
		if (pos + fieldWidth < field.length) {
			field[pos + fieldWidth][6] = 1;
			isDownOk = true;
		}
		if (pos - fieldWidth >= 0) {
			field[pos - fieldWidth][6] = 1;
			isUpOk = true;
		}
		if (isUpOk && isLeftOk)
			field[pos - fieldWidth - 1][6] = 1;
		if (isUpOk && isRightOk)
			field[pos - fieldWidth + 1][6] = 1;
		if (isDownOk && isLeftOk)
			field[pos + fieldWidth - 1][6] = 1;
		if (isDownOk && isRightOk)
			field[pos + fieldWidth + 1][6] = 1;

	}

}
