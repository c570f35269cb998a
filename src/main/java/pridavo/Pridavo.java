package pridavo;

import animation.Actor;

import game.Mycavans;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game board, items and water flow for one level. The constructor only stores the manager, so the
 * level arrays and images stay null until something else fills them.
 */
public class Pridavo {
	Mycavans mc;//管理器
	/**
	 * Holds one of state_run, state_win or state_lose.
	 */
	public int pipState;//游戏状态
	public static final int state_run = 0;//走 没过关
	public static final int state_win = 1;//过关
	public static final int state_lose = 2;//没过
	public boolean isOverLoad;
	private int[][] array;//关卡图
	private int[][] array2; // 地图初次显示
	private int[] hinderMission; // 道具障碍
	/**
	 * Static, so it is shared by every Pridavo instance and survives a new board.
	 */
	public static int itemState;
	public final int tl = 20;//item
	/**
	 * Always four past tl.
	 */
	public final int tr = 20 + 4;
	public final int bl = 36;
	/**
	 * Always four past bl.
	 */
	public final int br = 36 + 4;
	public final int vh = 3;
	public final int th = 17;
	private static final int Item1 = 1;//item状态记录
	private static final int Item2 = 2;
	private static final int Item3 = 3;
	private static final int Item4 = 4;
	private static final int Item5 = 5;
	private static final int Item6 = 6;
	private static final int Item7 = 7;
	/**
	 * Item8 to Item10 jump to 82–84 because 8–15 are already the Begin and End codes.
	 */
	private static final int Item8 = 82;
	private static final int Item9 = 83;
	private static final int Item10 = 84;
	private static final int Begin1 = 8;
	private static final int Begin2 = 9;
	private static final int Begin3 = 10;
	private static final int Begin4 = 11;
	private static final int End1 = 12;
	private static final int End2 = 13;
	private static final int End3 = 14;
	private static final int End4 = 15;
	private static final int Balk = 17;//障碍
	private static final int hinder1 = 18;//障碍
	private static final int hinder2 = 19;
	private static final int hinder3 = 20;
	private static final int hinder4 = 21;
	private static final int hinder5 = 22;
	private static final int hinder6 = 23;
	/**
	 * The empty-ground codes are not contiguous (16, 24, 25, then 85–89), so a range check on them
	 * would miss some.
	 */
	private static final int Empty0 = 16;//空地
	private static final int Empty1 = 24;
	private static final int Empty2 = 25;
	private static final int Empty3 = 85;
	private static final int Empty4 = 86;
	private static final int Empty5 = 87;
	private static final int Empty6 = 88;
	private static final int Empty7 = 89;
	private static final int cross1 = 26;
	private static final int cross2 = 27;
	private static final int cross3 = 28;
	private static final int cross4 = 29;
	private static final int fastItem1 = 30;
	private static final int fastItem2 = 31;
	private static final int crossDle1 = 32;
	private static final int crossDle2 = 33;
	private static final int crossDle3 = 34;
	private static final int crossDle4 = 35;
	private static final int item1ToLeft = 36;
	private static final int item1ToRight = 37;
	private static final int item2ToUp = 38;
	private static final int item2ToDown = 39;
	private static final int item1Start = 40;
	private static final int item2Start = 41;
	private static final int item3Start = 42;
	private static final int item4Start = 43;
	private static final int item5Start = 44;
	private static final int item6Start = 45;
	private static final int item7Start = 46;
	private static final int change1 = 47;// 1变2
	private static final int change2 = 48;// 2变1
	private static final int change3 = 49;// 3变4
	private static final int change4 = 50;// 4变3
	private static final int change5 = 51;// 1变3
	private static final int change6 = 52;// 3变1
	private static final int change7 = 53;// 2变4
	private static final int change8 = 54;// 4变2
	private static final int slowItem1 = 55;
	private static final int slowItem2 = 56;
	private static final int Item1Plus = 57;
	private static final int Item2Plus = 58;
	private static final int Send1 = 59;
	private static final int Send2 = 60;
	private static final int Send3 = 61;
	private static final int Send4 = 62;
	/**
	 * sendOutNum1 to 10 (63–72) and sendInNum1 to 10 (90–99) each run ten codes in step, so the
	 * n-th out code pairs with the n-th in code only by this offset.
	 */
	private static final int sendOutNum1 = 63;
	private static final int sendOutNum2 = 64;
	private static final int sendOutNum3 = 65;
	private static final int sendOutNum4 = 66;
	private static final int sendOutNum5 = 67;
	private static final int sendOutNum6 = 68;
	private static final int sendOutNum7 = 69;
	private static final int sendOutNum8 = 70;
	private static final int sendOutNum9 = 71;
	private static final int sendOutNum10 = 72;
	private static final int tunnel1 = 73;
	private static final int tunnel2 = 74;
	private static final int tunnel3 = 75;
	private static final int tunnel4 = 76;
	/**
	 * tunnel5 is 100, not 77, because 77–81 are taken by the colour codes.
	 */
	private static final int tunnel5 = 100;
	private static final int red = 77;
	private static final int purple = 78;
	private static final int green = 79;
	private static final int blue = 80;
	private static final int yellow = 81;
	private static final int sendInNum1 = 90;
	private static final int sendInNum2 = 91;
	private static final int sendInNum3 = 92;
	private static final int sendInNum4 = 93;
	private static final int sendInNum5 = 94;
	private static final int sendInNum6 = 95;
	private static final int sendInNum7 = 96;
	private static final int sendInNum8 = 97;
	private static final int sendInNum9 = 98;
	private static final int sendInNum10 = 99;
	private static final int bonItem1 = 101;
	private static final int bonItem2 = 102;
	private static final int bonItem3 = 103;
	private static final int bonItem4 = 104;
	private static final int bonItem5 = 105;
	private static final int bonItem6 = 106;
	private static final int bonItem7 = 107;
	private static final int bonitem1ToLeft = 108;
	private static final int bonitem1ToRight = 109;
	private static final int bonitem2ToUp = 110;
	private static final int bonitem2ToDown = 111;
	private static final int bonItem9 = 112;
	private static final int bonItem10 = 113;
	private static final int changeColor = 114;
	/**
	 * ItemRan is the last entry of ItemArray.
	 */
	private static final int ItemRan = 115;// 随机道具
	private int waterTime = 60; // 水流显示
	private int waterSpeed = 1;
	private int veryFaseSpeek = 100;
	public boolean isFast; // 加速
	public boolean isBluFast; // 加速

	private boolean isVeryFase; // 超级加速
	private static final int in = 1;
	private static final int out = 2;
	private static final int fastField = 1;// 快速码 与关联
	private int itemLong = 21;

	/**
	 * Holds the same codes as Item1–Item10, slowItem1/2, the four item direction codes and
	 * ItemRan, 17 entries in all.
	 */
	int[] ItemArray = { 1, 2, 3, 4, 5, 6, 7, 82, 83, 84, 55, 56, 36, 37, 38,
			39, 115 };
	/**
	 * 16 is the last index of ItemArray, the slot holding ItemRan. It is not the Empty0 code,
	 * although both happen to be 16.
	 */
	int ItemChoose = 16;
	boolean ishaveItem8;// 是否获取过该道具
	boolean ishaveItem9;
	boolean ishaveItem10;
	boolean ishaveItemRan;
	boolean ishaveSlow;
	boolean ishaveSingle;
	boolean isnoPridavo;
	int lastItem;
	int lastItemNum;
	int index_Item = 1;
	int indexField;
	public int fieldWidth; // 盘区行数
	int fieldHeight; // 盘区列表
	int fieldX, fieldY;// 盘区起点坐标
	int modX, modY;// 位移值
	int modShowX, modShowY;// 动画位移
	int modSp;// 动画速度
	boolean isAgainst;// 是否逆向
	boolean isMove;// 区域移动
	int fieldSpX, fieldSpY;// 盘区跨越长度
	/**
	 * Cell size in pixels, used for the board cells.
	 */
	int fieldArrayLength = 56;// 格子大小
	int[][] field;// 按键图 画面内图片编号
	int prpeLength = 30;
	/**
	 * Row count is read from prpeLength at construction. prpeLength must stay declared above this
	 * line, and changing it later does not resize the array.
	 */
	int[][] prpe = new int[prpeLength][6]; // 管道数据
	int[][] water = new int[10][10];//检测水流 1有 0没
	int[][] pridavoStart = new int[10][2];// 起点进入哪个点
	int cursor_start;
	int index_start;
	int numFlow = 5;
	/**
	 * Sized from numFlow, so numFlow must stay declared before this and the other per-flow arrays.
	 * The middle dimension, 12, matches waterWidth.
	 */
	int[][][] waterArray = new int[numFlow][12][8]; // 水流数据
	/**
	 * Must stay equal to the second dimension of waterArray.
	 */
	int waterWidth = 12;// 最大水象素
	/**
	 * waterDisapperCursor, flowX, flowY, isFolw, folwColoer and folwShow are all parallel arrays
	 * indexed by flow, each of length numFlow.
	 */
	int[] waterDisapperCursor = new int[numFlow];
	int[] flowX = new int[numFlow];
	int[] flowY = new int[numFlow];
	boolean[] isFolw = new boolean[numFlow];
	int[] folwColoer = new int[numFlow];
	int[] folwShow = new int[numFlow];// 流向显示
	int index_folw;
	int flowLong = 60;// 滴水长度
	int flowTime = 24;// 滴水时间
	boolean isShowBoss;
	boolean isBossStage;// boss阶段
	int bossX, bossY, bossXT;
	int bossSpeed = 5;
	int index_boss;// 攻击方式记录
	int[][] wave = new int[5][3];
	int[][] fireBall = new int[5][14];
	int[] breakFiveField;
	int breakItem;// 破裂种类
	int cursorField;
	int attackX, attackY;
	int attackTX, attackTY;
	int index_attack;
	int bossAttack;
	int bossWait = 20;// 攻击间隔
	public final int attackTime = 600;
	public final int timeSp = 1;// 攻击间隔
	int[] fieldNum = new int[80];
	/**
	 * Each row holds 4 values (number, X, Y, image), so the fifth column is spare.
	 * screenShowLength counts the rows in use, up to 10.
	 */
	int[][] screenShow = new int[10][5]; // 编号 X Y 图
	int screenShowLength;
	/**
	 * Second index 0 is the count of items sent out, 1 the count received.
	 */
	int[][] itemSend; // 0发出的道具数目，1收进的道具数目
	int[] classicBegin = new int[2];
	int[] classicEnd = new int[2];
	public static final String read_word = "/world/";
	public static final String read_arcad = "/arcad/";
	public static final String read_bonus = "/bonus/";
	public static final String read_classic = "/classic/";
	/**
	 * Static like WORDMODE and ARCAD, which are not final, so any code can reassign these mode
	 * values.
	 */
	public static int gameMode;
	public static int WORDMODE = 0;
	public static int ARCAD = 1;
	private String[] revice;
	/**
	 * Starts at -1 so no cell index matches before a win is recorded.
	 */
	private int bomb_cursor = -1;// 过关记录
	private int index_win;// 过关记录
	private int win_Y;
	private int win_width;
	private int win_height;
	private int win_num;
	private int baseScore;
	private int delScore;
	private int loopScore;
	public int totalScore;

	boolean isBoxMission;
	int boxField;
	int boxNum;// 宝箱数目
	boolean isGetBox;
	int boxX;
	int boxY;

	public static boolean isTeach;
	int[] talk;
	int cursor_talk;
	int handShow[];
	int cursor_hand;
	int uiHand[][] = new int[8][2];
	int uiX1;
	int uiX2;
	int uiX3;
	int uiY1;
	int uiY2;
	Image[] img_Pridavo;
	Image[] img_Dpiple;
	int pridavoNum = 10;
	Image[] img_Begin;
	Image[] img_End;
	Image[] img_cross;
	Image[] img_nlight;
	Image[] img_Ring;
	Image[] img_BluRing;
	Image[] img_GrnRing;
	Image[] img_PupRing;
	Image[] img_RedRing;
	Image[] img_YlwRing;
	Image[] img_DRing;
	Image[] img_Light;
	int lightNum = 9;
	Image[] img_Ground;
	Image[] img_WaterOut;
	Image img_bg;
	Image[] img_wrikle;
	Image[] img_choose;
	Image img_num;
	Image img_disable;
	Image img_swith;
	Image[] img_ui;
	Image[] img_single;
	Image[] img_hinder;
	Image[] img_sink;
	Image[] img_hand;
	Image[] img_tunnel;
	Image[] img_arrow;
	Image img_change;
	Image[] img_sendNum;
	Image[] img_redGround;
	Image[] img_bangshou;
	Image[] img_broken;
	Image[] img_screenShow;
	Image[] img_teach;
	Image img_pump;
	Image img_bossAttack;
	Image img_bossSmall;
	Image img_bossFire;
	Image img_bossMagic;
	Image img_plus;
	Image img_star;
	Image img_bomb;
	Image img_random;
	Image img_bossAppear;
	Image img_leftKey;
	Image img_forward;
	Image img_boxStar;
	Image img_button;
	Image img_black;
	int[] bossApp;
	Graphics bg;// 多画布
	int index_num;
	int step1 = 15, step2 = 60;
	// 显示Actor
	Actor act_flow; // 流水
	Actor act_spring;// 弹簧
	Actor act_star;// 星星
	Actor act_starFlash;// 星星闪亮
	Actor act_gear;// 齿轮

	Actor act_hider;// 地鼠
	Actor act_bossAttack;// boss攻击
	Actor act_bomb;
	Actor act_ball;
	Actor act_wave;

	int starFlashX;
	int starFlashY;
	int fastNum; // 快速码
	boolean isdrawStarFlash;
	boolean isTempMission;
	int showMode;// 绘制方法
	int speed = 1; // 水流速度
	int water_tital;
	int water_add;
	boolean isShortWater;
	int waterLong = 6;// 短水管数目
	int win_mode;
	/**
	 * Static, so it is shared by all boards.
	 */
	static int win_step = 1, win_add = 2;
	int stepWalk;// 步数
	int stepLimt;// 步数
	boolean isTime;
	int Time;

	public int cursor_player;// 用户输入
	private int cursor_index;
	public int cursor_player1;// 用户输入
	public int ItemPlayer1;// 用户画面光标
	public String str_bluPipData;
	public String moveUp = "moveup";
	public String moveDown = "movedown";
	public String moveLeft = "moveleft";
	public String moveRight = "moveright";
	public String PressM = "pressM";
	public String pressFast = "fast";
	public boolean isPlayer2Up;
	public boolean isPlayer2Down;
	public boolean isPlayer2Left;
	public boolean isPlayer2Right;
	public boolean isPlayer2Mid;
	/**
	 * Starts true so the first send is told apart from later ones.
	 */
	public boolean isfirstsend = true;
	// 水摆动
	private int shakeDel = 4;// 时间间隔

	/**
	 * Frame count for each effect, indexed by effect number. There are 7 effects, so any index of
	 * 7 or more is out of range.
	 */
	private int[] ballFrame = { 1, 1, 9, 8, 4, 4, 3 };// 各特效的帧数
	int attackCase;

	public int[] star = new int[3];
	public int missionStart;
	private boolean isFieldSpring;// 一格弹簧

	/**
	 * Only keeps the manager reference. The level data, the images and the Actor objects are all
	 * set up elsewhere before use.
	 */
	public Pridavo(Mycavans men) {
		mc = men;
	}
}
