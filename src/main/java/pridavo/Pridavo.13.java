package pridavo;

import game.Mycavans;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
* 游戏逻辑类
*/
public  class Pridavo {
	Mycavans mc;
	private int array[][];
	private int array2[][];
	private int itemLong; // 每一个单元的长度
	boolean ishaveItem8;// 跳板
	boolean ishaveItem9;// 十字原隧道
	boolean ishaveItem10;// 十字加隧道
	boolean ishaveItemRan;// 随机物品
	boolean ishaveSlow;// 减速
	boolean ishaveSingle;
	boolean isnoPridavo;

	public int fieldWidth; //场景宽度
	int fieldHeight; //场景高度
	boolean isAgainst;
	int field[][];
	int prpeLength;
	int pridavoStart[][];
	boolean isBossStage;
	public static int gameMode;
	private int baseScore;
	private int delScore;
	private int loopScore;
	boolean isBoxMission; // 是否执行搭箱子任务
	int boxNum;// 箱子的数量
	public static boolean isTeach;
	
	int handShow[];
	int cursor_hand; // 指示的位置寻道游戏的哪一个单元格
	
	int uiX1;
	int uiX2;
	int uiX3;
	int uiY1;
	int uiY2;

	Image img_bg;
	Image img_ui[];
	Image img_arrow[]; // 箭头图片
	Image img_plus;
	
	int index_num; // 道具倒计时因子
	int step2;
	
	int showMode; // 画面显示方式

	int win_mode;
	static int win_step = 1; // 步数
	static int win_add = 2; // 加分
	int stepWalk; // 走的步数
	int stepLimt;

	boolean isTime; // 是否用时间来倒计时
	int Time; // 时间
	public int star[]; // 获得星星所需要的最小分数
	public boolean isbombOk;
	
	private void dealReceive(String[] temp) {
		try {
			int widthR = 0;
			int heightR = 0;
			isAgainst = false;
			int array1[][] = null;
			int layer2[][] = null;
			int array3[][] = null;
			int array4[][] = null;
			int Start = 0;
			int Start2 = 0;
			int Start3 = 0;
			int Start4 = 0;
			for (int i = 0; i < temp.length; i++) {
				if (temp[i].equals("widht:")) { // 地图宽度
					// The value is the token after the key; a key that is the last token throws
					// ArrayIndexOutOfBoundsException, which the NumberFormatException handler
					// below does not catch.
					widthR = Integer.parseInt(temp[i + 1]);
				} else if (temp[i].equals("height:")) { // 地图高度
					heightR = Integer.parseInt(temp[i + 1]);
					fieldHeight = heightR; //地图高度
					// Width is copied here rather than where "widht:" is read, so the "widht:"
					// entry has to precede "height:" or the field is sized with the old widthR.
					fieldWidth = widthR; // 地图宽度
					array1 = new int[heightR][widthR];
					
					// Width is tested first, so a map both wider than 10 and taller than 8 gets
					// showMode 1; a map within both limits keeps the previous showMode.
					if (fieldWidth > 10) {
						showMode = 1;
					}
					else if (fieldHeight > 8) {
						showMode = 2;
					}
				} else if (temp[i].equals("toward:")) {
					// Only consulted when showMode is already non-zero, so "toward:" must come
					// after "height:" in the level text or it has no effect.
					if(showMode!=0) {
						if (temp[i + 1].equals("1") && mc.menu.arcad != 13) {
							isAgainst = true; // 设定反向
						}
					}
				} else if (temp[i].startsWith("mission:")) {
					if (mc.gameMode == 2) {
						// Both "1" and "2" map to mission 1; every later suffix maps to one less
						// than its digit.
						if (temp[i].endsWith("1")) {
							mc.menu.mission = 1;
						} 
						else if (temp[i].endsWith("2")) {
							mc.menu.mission = 1;
						} 
						else if (temp[i].endsWith("3")) {
							mc.menu.mission = 2;
						} 
						else if (temp[i].endsWith("4")) {
							mc.menu.mission = 3;
						} 
						else if (temp[i].endsWith("5")) {
							mc.menu.mission = 4;
						} 
						else if (temp[i].endsWith("6")) {
							mc.menu.mission = 5;
						} 
						else if (temp[i].endsWith("7")) {
							mc.menu.mission = 6;
						}
					} 
					else if (mc.gameMode == 4) { // 随机化任务
						mc.menu.mission = mc.RandomXY(0, 5);
					}
				} else if (temp[i].startsWith("star3:")) { // 获得三星所需要的分数
					star[0] = Integer.parseInt(temp[i + 1]);
				} 
				else if (temp[i].startsWith("start2:")) { // 获得2星所需要的分数
					star[1] = Integer.parseInt(temp[i + 1]);
				} else if (temp[i].startsWith("start3:")) { // 获得1星所需要的分数
					star[2] = Integer.parseInt(temp[i + 1]);
				} else if (temp[i].startsWith("random:")) { 
					if (temp[i].endsWith("no")) {
						ishaveItemRan = false;
					} else {
						ishaveItemRan = true;
					}
				} else if (temp[i].startsWith("corss:")) { 
					if (temp[i].endsWith("no")) {
						ishaveItem9 = false;
						ishaveItem10 = false;
					} else {
						ishaveItem9 = true;
						ishaveItem10 = true;
					}
				}
				else if (temp[i].startsWith("single:")) {
					if (temp[i].endsWith("no")) {
						ishaveSingle = false;
					} else {
						ishaveSingle = true;
					}
				} 
				else if (temp[i].startsWith("brige:")) {
					if (temp[i].endsWith("no")) {
						ishaveItem8 = false;
					} else {
						ishaveItem8 = true;
					}
				} 
				else if (temp[i].startsWith("nopiple:")) {
					if (temp[i].endsWith("yes")) {
						isnoPridavo = true;
					}
				} 
				else if (temp[i].startsWith("slow:")) {
					if (temp[i].endsWith("no")) {
						ishaveSlow = false;
					} else {
						ishaveSlow = true;
					}
				} 
				else if (temp[i].startsWith("teach:")) {
					if(temp[i].endsWith("yes")) {
						if (!mc.isBlueTooth) {
							isTeach = true;
						}
					}
					else {
						isTeach = false;
					}
				} // teach
				else if(temp[i].equals("hand:")) {
					// Only takes effect when "teach:" came earlier and set isTeach, so the order
					// of the two keys matters.
					if (isTeach) {
						cursor_hand = 0;
						handShow = mc.getIntArryWithSign(temp[i + 1]);
					}
				}
				else if (temp[i].startsWith("boss:")) {
					if (temp[i].endsWith("yes")) {
						isBossStage = true;
					}
				} 
				else if (temp[i].startsWith("boxmission:")) {
					if (temp[i].endsWith("yes")) {
						isBoxMission = true;
						boxNum = Integer.parseInt(temp[i + 1]); // 箱子的数量
					}
				} 
				else if (temp[i].equals("winMode:")) {
					if (temp[i + 1].equals("2")) {
						win_mode = win_add;
					} else {
						win_mode = win_step;
					}
				} 
				else if (temp[i].equals("winStep:")) {
					stepLimt = Integer.parseInt(temp[i + 1]);
					// The level's step limit is raised by mc.classicStep, so the shown limit is
					// larger than the file value whenever that is non-zero.
					stepLimt += mc.classicStep;
				} 
				else if (temp[i].startsWith("timeLimt:")) {
					if (temp[i].endsWith("yes")) {
						isTime = true;
					}
					// Time is only read when this or an earlier "timeLimt:" entry turned isTime
					// on; isTime is never cleared here.
					if (isTime) {
						Time = Integer.parseInt(temp[i + 1]);
					}
				} 
				else if (temp[i].equals("startTime:")) { // 起点的开始时间
					try {
						int tempNum[] = mc.getIntArryWithSign(temp[i + 1]);
						// Each value goes to column 1 of the matching start row; more values than
						// pridavoStart rows throws, which is caught and printed so parsing goes on.
						for (int k = 0; k < tempNum.length; k++) {
							pridavoStart[k][1] = tempNum[k];
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (temp[i].equals("layer1:")) {
					Start = i + 1;
				} else if (temp[i].equals("layer2:")) {
					Start2 = i + 1;
				} else if (temp[i].equals("layer3:")) {
					Start3 = i + 1;
				} else if (temp[i].equals("layer4:")) {
					Start4 = i + 1;
				}
			}
			// Every layer block is read as heightR consecutive rows starting just after its
			// marker; a missing "layer1:" leaves Start at 0, so rows are parsed from the front of
			// temp.
			for (int i = 0; i < heightR; i++) {
				array1[i] = mc.getIntArry(temp[Start + i]);
			}
			array = array1;
			
			// Outside mode 3, layer2 becomes the second layer directly; in mode 3 layer4 supplies
			// it and layers 2 and 3 only place bone items on the base layer.
			if (mc.gameMode != 3) {
				array2 = null;
				if (!temp[Start2].equals("null")) {
					layer2 = new int[heightR][widthR];
					for (int i = 0; i < heightR; i++) {
						layer2[i] = mc.getIntArry(temp[Start2 + i]);
					}
					array2 = layer2;
				}
			}
			else {
				if (!temp[Start2].equals("null")) {
					layer2 = new int[heightR][widthR];
					for (int i = 0; i < heightR; i++) {
						layer2[i] = mc.getIntArry(temp[Start2 + i]);
					}
					for (int i = 0; i < layer2.length; i++) {
						for (int j = 0; j < layer2[0].length; j++) {
							// Bone codes 101..113 are turned into their plain piece and written
							// into the base layer at the same cell, overwriting what layer1 had
							// there.
							if (isBonItemInArray(layer2[i][j])) {
								layer2[i][j] = changBone(layer2[i][j]);
								array[i][j] = layer2[i][j];
							} 
						}
					}
				} 
				int itemPrp[] = new int[prpeLength];
				for (int index = 0; index < prpeLength; index++) {
					itemPrp[index] = -1;
				}
				int indexPrp = 0;
				int indexNoPrp = 0;
			
				if (!temp[Start3].equals("null")) {
					array3 = new int[heightR][widthR];
					for (int i = 0; i < heightR; i++) {
						array3[i] = mc.getIntArry(temp[Start3 + i]);
					}
					// With bounCase 0 the bones in layer3 fill the item queue instead of the map;
					// the remaining prpeLength - indexPrp slots are filled by initPrpe(1) and
					// getAItem(). With prpeLength 5 and 2 bones, 3 slots are filled that way.
					if (mc.menu.bounCase == 0) {
						clearPrpe();
						for (int i = 0; i < array3.length; i++) {
							for (int j = 0; j < array3[0].length; j++) {
								if (isBonItemInArray(array3[i][j])) {// 是骨头道具
									// itemPrp has prpeLength slots, so more bones in layer3 than
									// prpeLength throws ArrayIndexOutOfBoundsException.
									itemPrp[indexPrp] = changBone(array3[i][j]);
									System.out.println("item="+itemPrp[indexPrp] );
									initPrpe(itemPrp[indexPrp]);
									indexPrp++;// 骨头道具的序列号
								}
							}
						}
						indexNoPrp = prpeLength - indexPrp;
						System.out.println("no="+indexNoPrp );
						for(int i=0;i<indexNoPrp;i++) {
							initPrpe(1);
						}
				
						for (int i = 0; i < indexNoPrp; i++) {
							getAItem();
						}
					} 
					else {
						for (int i = 0; i < array3.length; i++) {
							for (int j = 0; j < array3[0].length; j++) {
								if (isBonItemInArray(array3[i][j])) {
									array3[i][j] = changBone(array3[i][j]);
									array[i][j] = array3[i][j];
								} 
							}
						}
					}
				}

				// With "null" the second layer is cleared, so no earlier second layer survives
				// into a mode 3 level.
				if (!temp[Start4].equals("null")) {
					array4 = new int[heightR][widthR];
					for (int i = 0; i < heightR; i++) {
						array4[i] = mc.getIntArry(temp[Start4 + i]);
					}
					array2 = array4;
				}
				else {
					array2 = null;
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Bone item codes are the closed range 101..113; this tests a raw map value rather than a
	 * field cell.
	 */
	private boolean isBonItemInArray(int item) {
		if (item >= 101 && item <= 113) {
			return true;
		} else {
			return false;
		}
	}
	
	private boolean isBonItem(int num) {
		int item = field[num][0];
		if (item >= 101 && item <= 113) {
			return true;
		} else {
			return false;
		}
	}
	
	private void setBonItem(int num) { // 设置骨头道具
		// Column 53 of a field row marks the cell as a bone item required by this level.
		field[num][53] = 1;
	}
	
	private boolean isBoneItemInGame(int num) { // 是不是本关需要的骨头道具
		if (field[num][53] == 1) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Gives the piece a cell turns into: 1 and 2 swap, 3 to 6 step round in a cycle (6 back to 3),
	 * 83 and 84 swap; any other value gives -1. With ischang, column 24 is remapped together with
	 * the 1/2 swap.
	 */
	private int changeBoneInGame(int num, boolean ischang) {
		int item = field[num][0];
		int itemchang = field[num][24];

		switch (item) {
		case 1:
			if (ischang) {
				if (itemchang == 1) {
					field[num][24] = 3;
				} else if (itemchang == 2) {
					field[num][24] = 4;
				}
			}
			item = 2;
			return item;
		case 2:
			if (ischang) {
				if (itemchang == 3) {
					field[num][24] = 2;
				} else if (itemchang == 4) {
					field[num][24] = 1;
				}
			}
			item = 1;
			return item;
		case 3:
			item = 4;
			return item;
		case 4:
			item = 5;
			return item;
		case 5:
			item = 6;
			return item;
		case 6:
			item = 3;
			return item;
		case 83:
			item = 84;
			return item;
		case 84:
			item = 83;
			return item;
		default:
			return -1;
		}
	}
	
	/**
	 * Codes outside 101..113 come back unchanged, so already plain pieces can go through this
	 * safely.
	 */
	private int changBone(int item) {
		switch (item) {
		case 101:
			item = 1;
			break;
		case 102:
			item = 2;
			break;
		case 103:
			item = 3;
			break;
		case 104:
			item = 4;
			break;
		case 105:
			item = 5;
			break;
		case 106:
			item = 6;
			break;
		case 107:
			item = 7;
			break;
		case 108:
			item = 36;
			break;
		case 109:
			item = 37;
			break;
		case 110:
			item = 38;
			break;
		case 111:
			item = 39;
			break;
		case 112:
			item = 83;
			break;
		case 113:
			item = 84;
			break;
		}
		return item;
	}
	
	/**
	 * Differs from changBone for 112, which gives 82 here but 83 there.
	 */
	private void changBoneToItem(int num) {
		int item = field[num][0];
		switch (item) {
		case 101:
			field[num][0] = 1;
			break;
		case 102:
			field[num][0] = 2;
			break;
		case 103:
			field[num][0] = 3;
			break;
		case 104:
			field[num][0] = 4;
			break;
		case 105:
			field[num][0] = 5;
			break;
		case 106:
			field[num][0] = 6;
			break;
		case 107:
			field[num][0] = 7;
			break;
		case 108:
			field[num][0] = 36;
			break;
		case 109:
			field[num][0] = 37;
			break;
		case 110:
			field[num][0] = 38;
			break;
		case 111:
			field[num][0] = 39;
			break;
		case 112:
			field[num][0] = 82;
			break;
		case 113:
			field[num][0] = 84;
			break;
		}
	}
	
	private Image creatMissionPic(String name) {
		Image img_temp = null;
		try {
			img_temp = Image.createImage(name + (mc.menu.mission + 1) + ".png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return img_temp;
	}
	
	private boolean isColor(int num) {
		int temp = getLayer2Num(num);
		if (temp == 114) {
			return true;
		} else {
			return false;
		}
	}
	
	private boolean isColorItem(int num) { // 是颜色模式
		if (field[num][26] > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	private int getColor(int num) { // 获得需要转换颜色的类型
		int temp = getLayer2Num(num);
		if (temp >= 77 && temp <= 81) {
			return temp;
		}
		return 0;
	}
	
	private int getPridavoColor(int num, int pridavoIdx) { // 获得指定水管某个接口的颜色
		// Columns 27..30 hold the color of each of the four ports, so pridavoIdx is expected in
		// 1..4; column 26 itself is the has-color flag.
		pridavoIdx += 26;
		return field[num][pridavoIdx];
	}
	
	private int getPridavoWaterColor(int num, int pridavoIdx) { // 获得指定水管某个接口的水的颜色
		// Water color per port lives in columns 31..34, four past the pipe color.
		pridavoIdx += 30;
		return field[num][pridavoIdx];
	}
	
	private void setPridavoWaterColor(int num, int pridavoIdx, int color) {
		// -1 is the no-cell / no-port value coming from neighbour and export lookups, so it is
		// ignored instead of indexing the array.
		if (num == -1 || pridavoIdx == -1) {
			return;
		} else {
			pridavoIdx += 30;
			field[num][pridavoIdx] = color;
		}
	}
	
	private boolean dealWithWaterColor(int indexField, int pridavoIdx,
			int nextField, int enter) {
		if (nextField == -1) {
			return false;
		}
		int pridavoColor = 0;
		int waterColor = 0;
		int linkPridavo;
		// A colored source pipe passes its own port color on; a colored target accepts water only
		// of the same color; otherwise the water color is simply carried on. Returning false stops
		// the flow into nextField.
		if (isColorItem(indexField)) { //如果这个水管有颜色
			pridavoColor = getPridavoColor(indexField, pridavoIdx);// 得到水管颜色
			if (isHaveWater(indexField, pridavoIdx)) {
				setPridavoWaterColor(nextField, enter, pridavoColor);// 给自己
			}
			linkPridavo = getPridavoExport(nextField, enter);// 得到相连的水管
			if (isHaveWater(indexField, pridavoIdx)) {
				setPridavoWaterColor(nextField, linkPridavo, pridavoColor);// 把水管的颜色给对应的出水口
			}
		} else if (isColorItem(nextField)) { //下个格子是颜色格子
			if (!isSameColor(indexField, pridavoIdx, nextField, enter)) {// 如果颜色不同
				return false;
			}
			pridavoColor = getPridavoColor(nextField, enter);
			if (isHaveWater(indexField, pridavoIdx)) {
				setPridavoWaterColor(nextField, enter, pridavoColor);// 给自己
			}
			linkPridavo = getPridavoExport(nextField, enter);// 得到相连的水管
			if (isHaveWater(indexField, pridavoIdx)) {
				setPridavoWaterColor(nextField, linkPridavo, pridavoColor);// 把水管的颜色给对应的出水口
			}
		
		}
		else {
			waterColor = getPridavoWaterColor(indexField, pridavoIdx);// 得到水的颜色
			
			if (isHaveWater(indexField, pridavoIdx)) {
				setPridavoWaterColor(nextField, enter, waterColor);// 给自己
			}
			linkPridavo = getPridavoExport(nextField, enter);// 得到相连的水管
			if (isHaveWater(indexField, pridavoIdx)) {
				setPridavoWaterColor(nextField, linkPridavo, waterColor);// 把水的颜色给对应的出水口
			}
		}
		return true;
	}
	
	private boolean isSameColor(int num1,int pridavoIdx,int num2,int pridavoIdx2) {
		 int waterColor= getPridavoWaterColor(num1, pridavoIdx);
		 int pridavoColor= getPridavoColor(num2, pridavoIdx2);
		 if(waterColor==pridavoColor) {
			 return true;
		 }
		 else {
			 return false;
		 }
	}

	private void changeColorWhenWaterOut(int num1,int pridavoIdx,int num2,int enter) {//当水从指定的出水口流出的时候把相应的格子的水变成对应颜色
		int pridavoColor=0;
		if(isChangeItem(num1)) {
			pridavoColor= getPridavoColor(num1, pridavoIdx);
		}
		else {
			pridavoColor= getPridavoWaterColor(num1, pridavoIdx);
		}
		setPridavoWaterColor(num2,enter, pridavoColor);
	}
	
	private void addColorChange64(int num) {
		int pridavoIdx = 0;
		int color = 0;
		// Applies only to stage 3 of mission 5, and only to cells 1, 6, 3 and 8, which take the
		// color of their own layer2 value on the right or left port.
		if (mc.menu.mission == 5 && mc.menu.stage == 3) {
			if (num == 1 || num == 6) {
				pridavoIdx = 29;
				color = getColor(num);
				field[num][pridavoIdx] = color;
				field[num][26] = 1;
			} 
			else if(num ==3||num==8){
				pridavoIdx = 27;
				color = getColor(num);
				field[num][pridavoIdx] = color;
				field[num][26] = 1;
			}
		}	
	}
	
	private void addColorChang(int num) {// 按相邻格子给各个接口添加颜色
		field[num][26] = 1;
		int tempNum = 0;
		int pridavoIdx = 0;
		int color = 0;
		// Border tests keep the neighbour index from wrapping to the other row or leaving the
		// field; ports on the border keep their old color.
		if (!isLineStart(num)) { // 不在左边
			tempNum = num - 1;
			pridavoIdx = 27;
			color = getColor(tempNum);
			field[num][pridavoIdx] = color;
		}
		if (!isButton(num)) { // 不在下面
			tempNum = num + fieldWidth;
			pridavoIdx = 28;
			color = getColor(tempNum);
			field[num][pridavoIdx] = color;
		}
		if (!isLineEnd(num)) { // 不在右边
			tempNum = num + 1;
			pridavoIdx = 29;
			color = getColor(tempNum);
			field[num][pridavoIdx] = color;
		}
		if (!isTop(num)) {// 不在上面
			tempNum = num - fieldWidth;
			pridavoIdx = 30;
			color = getColor(tempNum);
			field[num][pridavoIdx] = color;
		}
	}
	
	private boolean isArrowItem(int num) {// 判断是箭头道具
		if (field[num][49] > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	private void setArrow(int num, int pos) {
		// Cell 0 is rejected along with out-of-range indices, so no arrow is ever set on the first
		// cell.
		if (num >= field.length || num <= 0) {
			return;
		}		
		field[num][49] = pos;
	}
	
	private boolean isNeedArrow(int num) {
		if (isCross(num) || isCrossDle(num) || isStart(num) || isEnd(num)
				|| isWaterSendItem(num)) {
			return true;
		} else {
			return false;
		}

	}
	
	private void initArrow(int num) {
		int upN = num - fieldWidth;
		int downN = num + fieldWidth;
		int leftN = num - 1;
		int rightN = num + 1;
		int item = field[num][0];

		// Arrow values 1..4 pick img_arrow[value-1]; each neighbour gets the arrow pointing into
		// or out of this cell.
		switch (getWaterSendIn(num)) {
		case 1:// 左面有自动进水接口
			setArrow(leftN, 2);
			break;
		case 2:// 下面
			setArrow(downN, 1);
			break;
		case 3:// 右面
			setArrow(rightN, 4);
			break;
		case 4:// 上面
			setArrow(upN, 3);
			break;
		}

		switch (getWaterSendOut(num)) {
		case 1:// 左面有自动出水接口
			setArrow(leftN, 4);
			break;
		case 2:// 下面
			setArrow(downN, 3);
			break;
		case 3:// 右面
			setArrow(rightN, 2);
			break;
		case 4:// 上面
			setArrow(upN, 1);
			break;
		}

		switch (item) {
		case 8:
			setArrow(upN, 1);
			break;
		case 9:
			setArrow(rightN, 2);
			break;
		case 10:
			setArrow(downN, 3);
			break;
		case 11:
			setArrow(leftN, 4);
			break;
		case 12:
			setArrow(upN, 3);
			break;
		case 13:
			setArrow(rightN, 4);
			break;
		case 14:
			setArrow(downN, 1);
			break;
		case 15:
			setArrow(leftN, 2);
			break;
		case 26:
			setArrow(upN, 3);
			setArrow(rightN, 2);
			setArrow(leftN, 4);
			break;
		case 27:
			setArrow(rightN, 4);
			setArrow(upN, 1);
			setArrow(downN, 3);
			break;
		case 28:
			setArrow(downN, 1);
			setArrow(rightN, 2);
			setArrow(leftN, 4);
			break;
		case 29:
			setArrow(leftN, 2);
			setArrow(upN, 1);
			setArrow(downN, 3);
			break;
		case 32:
			setArrow(upN, 1);
			setArrow(rightN, 4);
			setArrow(leftN, 2);
			break;
		case 33:
			setArrow(rightN, 2);
			setArrow(upN, 3);
			setArrow(downN, 1);
			break;
		case 34:
			setArrow(downN, 3);
			setArrow(rightN, 4);
			setArrow(leftN, 2);
			break;
		case 35:
			setArrow(leftN, 4);
			setArrow(upN, 3);
			setArrow(downN, 1);
			break;
		}

	}
	
	private void drawArrow(Graphics g, int num) {
		int arrowCase = field[num][49];
		int x = getItemCenterX(num);
		int y = getItemCenterY(num);
		// Only valid once column 49 is above 0; a value of 0 would index img_arrow[-1].
		g.drawImage(img_arrow[arrowCase-1], x, y, Graphics.VCENTER | Graphics.HCENTER);
	}
	private void drawBackGround(Graphics g) {
		if (mc.menu.mission == 5) {
			int temp = img_bg.getHeight();
			g.setClip(0, 0, 240, 160);
			// The upper and lower halves scroll in opposite directions; the second draw fills the
			// gap left by the wrapped first one.
			g.drawImage(img_bg, 0, -2 * mc.index % temp, 0);
			g.drawImage(img_bg, 0, -2 * mc.index % temp + temp, 0);

			g.setClip(0, 160, 240, 320);
			g.drawImage(img_bg, 0, 2 * mc.index % temp, 0);
			g.drawImage(img_bg, 0, 2 * mc.index % temp - temp, 0);
		} else if (mc.menu.mission == 7) {
			int width = img_bg.getWidth();
			int num = (240 / width) + 1;
			for (int i = 0; i < num; i++) {
				g.drawImage(img_bg, i * width, 0, 0);
			}
		} else if (mc.menu.mission == 1) {
			int temp = img_bg.getWidth();
			int height = img_bg.getHeight();
			int sp = 3;
			for (int i = 0; i < sp; i++) {
				g.drawImage(img_bg, mc.index % temp, i * height, 0);
				g.drawImage(img_bg, mc.index % temp - temp, i * height, 0);
			}
		} else {
			g.drawImage(img_bg, 0, 0, 0);
		}

		g.setClip(0, 0, 240, 320);
		
		drawScreenShow(g);
		upDataScreenShow();
		
		if (!isbombOk) {

			drawUi(g, uiX1, uiX2, uiX3, uiY1, uiY2);
		}
	}
	
	private void drawUi(Graphics g, int x1, int x2, int x3, int y1, int y2) {
		g.drawImage(img_ui[0], 0, 0, 0);
		g.drawImage(mc.menu.img_face[mc.sex], 120,  1, Graphics.TOP|Graphics.HCENTER);
		g.drawImage(img_ui[1], 0, 80 - itemLong * 3 / 2 - 4, 0);
		int showScore;
		// Penalties can push the sum below zero, but the display never shows a negative score.
		showScore = baseScore+delScore;
		if (showScore < 0) {
			showScore = 0;
		}
		mc.smallFont.drawString(g, showScore + "", x1, y1, Graphics.BOTTOM | Graphics.RIGHT);
		mc.smallFont.drawString(g, loopScore + "", x2, y1, Graphics.BOTTOM | Graphics.LEFT);
		g.drawImage(img_plus, x3, y2 - 2, Graphics.BOTTOM | Graphics.LEFT);
		mc.smallFont.drawString(g, stepWalk + " / " + stepLimt, x1, y2,
				Graphics.BOTTOM | Graphics.RIGHT);
		if (isTime) {
			int movey = 0;
			String str_temp = getTime(Time);
			mc.smallFont.drawString(g, str_temp, x2, y2, Graphics.BOTTOM | Graphics.LEFT);
			// Time is lowered here, once per drawn frame once index_num passes step2, and it stops
			// at zero.
			if (index_num > step2 ) {
				if (mc.isShowTime) {
						if (Time > 0) {
							Time--;
						}
				}
			}
		}
	
	
	}

}
