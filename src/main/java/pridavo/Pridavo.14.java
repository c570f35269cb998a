package pridavo;

import animation.Actor;

import game.Mycavans;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Pridavo {

	Mycavans mc;
	public int pipState;//管道状态

	public int fieldWidth;//水平方向管道数量
	int fieldHeight;//垂直方向管道数量
	int fieldY;

	private int itemLong;

	/**
	 * Each cell is indexed by position in the grid, row-major: index = row * fieldWidth + col, so
	 * the last cell is fieldWidth * fieldHeight - 1. Slot 55 set to 1 marks a cell as used; slots
	 * 51 and 52 hold a floating score and its drift offset.
	 */
	int[][] field;//每个点的属性，前19位是单个管道模块的属性、19-37位是单个管道模块的方向、37-55位单个点的属性
	int prpeLength;
	int[][] prpe;

	int[][] screenShow;
	int screenShowLength;

	private int bomb_cursor;

	private int baseScore;
	private int delScore;
	private int loopScore;
	public int totalScore;

	Image[] img_screenShow;
	Actor act_gear;
	Actor act_bomb;

	int speed;

	public String str_bluPipData;
	public boolean isfirstsend;//是否首次发送
	public boolean isbombOk;//是否已爆炸

	private String getTime(int time) {
		String str_Time = null;

		int min = 0;
		int second = 0;

		min = time / 60;
		second = time % 60;

		String str_m = null;
		String str_s = null;

		if (min == 0) {
			str_m = "00";
		} else if (min < 10) {
			str_m = "0" + min;
		} else {
			str_m = min + "";
		}

		if (second == 0) {
			str_s = "00";
		} else if (second < 10) {
			str_s = "0" + second;
		} else {
			str_s = second + "";
		}

		str_Time = str_m + " : " + str_s;

		return str_Time;
	}

	private void drawScreenShowOut(Graphics g) {
		if (mc.menu.mission == 4) {
			int temp = mc.index % (6 * 15);

			int sp = 0;
			if (temp < 6 * 5) {
				drawLightFlash(g, 60, sp);
				drawLightFlash(g, 60 * 3, fieldY + fieldHeight * itemLong + 5);

			} else if (temp < 6 * 10) {
				drawLightFlash(g, 2, sp);
				drawLightFlash(g, 120, sp);
				drawLightFlash(g, 3 * 60, sp);
				drawLightFlash(g, 60, fieldY + fieldHeight * itemLong + 5);
				drawLightFlash(g, 3 * 60, fieldY + fieldHeight * itemLong + 5);
			} else {
				drawLightFlash(g, 3 * 60, sp);
				drawLightFlash(g, 120, sp);
				drawLightFlash(g, 60, fieldY + fieldHeight * itemLong + 5);
			}
		}		
	}
	
	private void drawScreenShow(Graphics g) {
		if (mc.menu.mission == 3) {
			int x = 0;
			int y = 0;

			x = 115 + 57;
			y = 47 + 66;
			act_gear.drawFrame(g, x, y, mc.index % 9);
			x = 131 + 65;
			y = 62 + 193;
			act_gear.drawFrame(g, x, y, 8 - mc.index % 9);
			x = 109 + 54;
			y = 47 + 238;
			act_gear.drawFrame(g, x, y, mc.index % 9);
			x = 23 + 8;
			y = 175 + 19;
			act_gear.drawFrame(g, x, y, 8 - mc.index % 9);

		} else if (mc.menu.mission == 4) {
			drawScreenShowOut(g);
		} else {
			if (img_screenShow == null) {
				return;
			}
			for (int i = 0; i < screenShow.length; i++) {
				g.drawImage(img_screenShow[screenShow[i][0]],
						screenShow[i][1], screenShow[i][2], 0);
			}
		}
	}

	private void upDataScreenShow() {
		if (screenShowLength == 0) {
			return;
		}
		for (int i = 0; i < screenShow.length; i++) {
			int width = img_screenShow[screenShow[i][0]].getWidth();
			int height = img_screenShow[screenShow[i][0]].getHeight();

			int speedX = screenShow[i][3];
			int speedY = screenShow[i][4];

			screenShow[i][1] += speedX;
			screenShow[i][2] += speedY;

			int showX = screenShow[i][1];
			int showY = screenShow[i][2];

			if (speedX > 0) {
				if (screenShow[i][1] > 240) {
					initScreenShow(i);
				}
			} else {
				// A sprite is respawned once it leaves the 240x320 screen in the direction it is
				// moving. Vertical travel is checked separately, so a sprite can be respawned
				// twice in one update.
				if (screenShow[i][1] < -width) {
					initScreenShow(i);
				}
			}
			if (speedY > 0) {
				if (screenShow[i][2] > 320) {
					initScreenShow(i);
				}
			} else {
				if (screenShow[i][2] < -height) {
					initScreenShow(i);
				}
			}

		}
	}

	private void initScreenShow(int num) {
		try {
			if (screenShowLength == 0) {
				return;
			}
			screenShow[num][0] = mc.RandomXY(0, screenShowLength - 1);

			int width = img_screenShow[screenShow[num][0]].getWidth();
			int height = img_screenShow[screenShow[num][0]].getHeight();

			int speed = 0;
			// temp ranges from 0 to 16 and chooses the entry edge: below 4 is left, below 8 right,
			// below 12 top, and anything else bottom, so the bottom edge is picked slightly more
			// often.
			int temp = Math.abs(mc.RandomXY(0, 16));

			int mission = mc.menu.mission;

			if (screenShow[num][0] == 0) {
				speed = 3;
			} else if (screenShow[num][0] == 1) {
				speed = 4;
			} else if (screenShow[num][0] == 2) {
				speed = 5;
			} else if (screenShow[num][0] == 3) {
				speed = 6;
			}

			if (mission == 0 || mission == 6 || mission == 7) {
				if (temp < 4) {
					screenShow[num][1] = -width;
					screenShow[num][2] = mc.RandomXY(0, 320);

					screenShow[num][3] = mc.RandomXY(0, speed);
					screenShow[num][4] = mc.RandomXY(-speed, speed);
				} else if (temp < 8) {
					screenShow[num][1] = 240;
					screenShow[num][2] = mc.RandomXY(0, 320);

					screenShow[num][3] = mc.RandomXY(-speed, 0);
					screenShow[num][4] = mc.RandomXY(-speed, speed);

				} else if (temp < 12) {
					screenShow[num][1] = mc.RandomXY(0, 240);
					screenShow[num][2] = -height;

					screenShow[num][3] = mc.RandomXY(-speed, speed);
					screenShow[num][4] = mc.RandomXY(0, speed);

				} else {
					screenShow[num][1] = mc.RandomXY(0, 240);
					screenShow[num][2] = 320;

					screenShow[num][3] = mc.RandomXY(-speed, speed);
					screenShow[num][4] = mc.RandomXY(-speed, 0);
				}
			} else if (mission == 2) {
				// In mission 2 every sprite starts off the right side, up to 1600 pixels away, and
				// drifts left and down, so the sprites enter the screen spread out over time.
				screenShow[num][1] = mc.RandomXY(240, 1600);

				screenShow[num][2] = mc.RandomXY(-320, 320);

				screenShow[num][3] = -2;
				screenShow[num][4] = 1;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

	}

	private void initAllScreenShow() {
		for (int i = 0; i < screenShow.length; i++) {
			initScreenShow(i);
		}
	}

	private void drawLightFlash(Graphics g, int x, int y) {
		Image img_temp = null;
		// Image 0 is the flash glow and is never chosen as the main image. It is drawn above and
		// below the chosen image, offset by a small random jitter.
		int num = mc.RandomXY(1, img_screenShow.length - 1);

		int move = 2;

		img_temp = img_screenShow[num];

		int spx1 = Mycavans.ran.nextInt() % move;
		int spx2 = Mycavans.ran.nextInt() % move;
		int sp = img_temp.getWidth() / 8;

		if (num == 3) {
			sp = 0;
			spx1 += img_temp.getWidth() - img_screenShow[0].getWidth();
		} else if (num == 2) {
			spx1 += img_screenShow[0].getWidth() / 2;
		} else if (num == 5 || num == 6) {
			spx1 -= img_screenShow[0].getWidth() / 2;
			spx2 += img_temp.getWidth() - img_screenShow[0].getWidth();
		}

		g.drawImage(img_screenShow[0], x + spx1 + sp, y
				- img_screenShow[0].getHeight() / 2, 0);
		g.drawImage(img_screenShow[0], x + spx2, y + img_temp.getHeight()
				- img_screenShow[0].getHeight() / 2, 0);
		g.drawImage(img_temp, x, y, 0);
	}

	public void changPipState(int state) {
		pipState = state;
	}

	private void setUsedField(int num) {
		field[num][55] = 1;
	}

	/**
	 * Advances the bomb across the grid one cell at a time and returns true once the cursor
	 * reaches the last cell, also setting isbombOk. A cursor of -1 means not started; the first
	 * call only resets the animation and moves to cell 0.
	 */
	private boolean aotoBomb(Graphics g) {
		int tatle = fieldWidth * fieldHeight - 1;
		if (bomb_cursor == -1) {
			bomb_cursor++;
			act_bomb.changeAction(0, 1, true);
		} else {
			// A cell is blown up only if it holds an item, has no water, its slot 19 is not 3 and
			// it is not marked used; anything else is skipped.
			if (isItem(bomb_cursor) && !isHaveWater(bomb_cursor)
					&& field[bomb_cursor][19] != 3 && field[bomb_cursor][55] != 1) {
				int x = getItemCenterX(bomb_cursor);
				int y = getItemCenterY(bomb_cursor);
				act_bomb.drawFrame(g, x, y, mc.index % 4);

				// The cell is cleared only on the fourth animation frame, so the blast is drawn
				// before the pipe disappears.
				if (mc.index % 4 == 3) {
					field[bomb_cursor][0] = 0;
					field[bomb_cursor][23] = 0;
					field[bomb_cursor][24] = 0;
					// Each destroyed pipe costs 50 points, which goes into delScore.
					setScore(bomb_cursor, -50, false);

					act_bomb.changeAction(0, 1, true);

					bomb_cursor++;
					if (bomb_cursor > tatle) {
						bomb_cursor = tatle;
						isbombOk = true;
						return true;
					}
				}
			} else {
				act_bomb.changeAction(0, 1, true);
				if (bomb_cursor < tatle) {
					// Skips cells that are empty or part of a link. The cap at tatle stops the
					// loop from running off the end of the grid.
					do {
						bomb_cursor++;
						if (bomb_cursor > tatle) {
							bomb_cursor = tatle;
							isbombOk = true;
							return true;
						}
					} while (!isItem(bomb_cursor) || isInLink(bomb_cursor));
				}
			}
		}

		if (bomb_cursor == tatle) {
			isbombOk = true;
			return true;
		}
		return false;
	}

	private void clearNumScore(int num) {
		field[num][51] = 0;
		field[num][52] = 0;
	}

	/**
	 * The score text rises diagonally by one pixel per frame and disappears once the offset passes
	 * half a cell. For example, with itemLong 24 it shows for 13 frames.
	 */
	private void drawScore(Graphics g, int num) {
		if (field[num][51] != 0) {
			int x = getItemCenterX(num);
			int y = getItemCenterY(num);

			int sp = field[num][52];

			if (field[num][51] > 0) {
				mc.titleFont.drawString(g, field[num][51] + "", x + sp, y - sp,
						3);
			} else if (field[num][51] < 0) {
				// A negative score goes through changeScoreToChar, which already puts a "-" in
				// front, so the drawn text starts with two minus signs.
				String str = changeScoreToChar(field[num][51]);
				mc.titleFont.drawString(g, "-" + str, x + sp, y - sp, 3);
			}
			field[num][52]++;
			if (sp > itemLong / 2) {
				clearNumScore(num);
			}
		}
	}

	/**
	 * Positive scores go to loopScore or baseScore. A base gain that would leave baseScore
	 * negative is dropped. Negative scores always go into delScore, and zero changes only the
	 * displayed value.
	 */
	private void setScore(int num, int score, boolean isLoop) {
		clearNumScore(num);
		field[num][51] = score;

		if (score > 0) {

			if (isLoop) {
				loopScore += score;
			} else {

				if (baseScore + score >= 0) {
					baseScore += score;
				}
			}

		} else if (score < 0) {

			delScore += score;

		}
	}

	private void clearScore() {
		baseScore = 0;
		delScore = 0;
		loopScore = 0;
		totalScore = 0;
		System.out.println("socreClear");
	}

	private String changeNumToChar(int num) {
		String temp = " ";
		switch (num) {
		case 0:
			temp = ">";
			break;
		case 1:
			temp = "!";
			break;
		case 2:
			temp = "@";
			break;
		case 3:
			temp = "#";
			break;
		case 4:
			temp = "$";
			break;
		case 5:
			temp = "&";
			break;
		case 6:
			temp = "*";
			break;
		case 7:
			temp = "(";
			break;
		case 8:
			temp = ")";
			break;
		case 9:
			temp = "<";
			break;
		}
		return temp;
	}

	/**
	 * Writes each decimal digit as a glyph from changeNumToChar, with no leading zeros. For
	 * example, -50 gives "-" plus the glyphs for 5 and 0. Only three digits are kept, so for
	 * values of 1000 or more the hundreds slot holds a number above 9, which becomes a blank.
	 */
	private String changeScoreToChar(int num) {
		String sign = "";
		String str = "";

		int[] num0 = new int[] { -1, -1, -1 };

		if (num < 0) {
			sign = "-";
			num = -num;
		}

		if (num >= 100) {
			num0[0] = num / 100;
			num -= num0[0] * 100;
		}
		if (num >= 10) {
			num0[1] = num / 10;
			num -= num0[1] * 10;
		}
		num0[2] = num;

		for (int i = 0; i < num0.length; i++) {
			if (num0[i] > -1) {
				String temp = changeNumToChar(num0[i]);

				str += temp;
			}
		}

		return str;
	}

	public void saveWoreScore() {
	}

	private void addBluData(String str) {
		if (str_bluPipData == null) {
			str_bluPipData = str;
		} else {
			str_bluPipData += ":" + str;
		}
	}
	
	private void addBluData(int str) {
		if (str_bluPipData == null) {
			str_bluPipData = str + "";
		} else {
			str_bluPipData += ":" + str;
		}
	}
	
	private void endBluData() {
		// Assumes some data has already been added. If str_bluPipData is null, string
		// concatenation gives "null:EOF".
		str_bluPipData += ":EOF";
	}
	
	private void clearBluPipData() {
		str_bluPipData = null;
	}
	
	private void sendItem() {
		if(!mc.isBlueTooth) {
			return;
		}
		
		if(Mycavans.isPause) {
			return;
		}
		clearBluPipData();
		
		if(isfirstsend) {
			
			isfirstsend = false;
		}
		
		// Only the newest entry in prpe is sent, in the form "value:EOF".
		addBluData(prpe[prpeLength - 1][0]);
		endBluData();
		
		mc.blutoohSend(str_bluPipData);
	}
	
}
