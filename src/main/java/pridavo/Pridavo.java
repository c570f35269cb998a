/*
 * Runs one board of a pipe-laying puzzle on a 240x320 canvas. It loads a level script, builds a
 * grid of cells stored as rows of ints, lets the player drop queued pieces onto cells, and moves
 * water through linked pieces each frame until an end is reached, water spills, or time or steps
 * run out. The owner calls initRes once to load images and the level, then calls updata and draw
 * every frame: updata reads keys, while draw both renders and advances water, shakes, boss attacks
 * and the intro animation. Per-cell state lives in the field columns, upcoming pieces in prpe, and
 * running spills in the waterArray group. State changes go through changPipState, after which the
 * win and lose screens hand input to the menu.
 */
package pridavo;

import animation.Actor;
import animation.DirectGraphics;
import animation.DirectUtils;

import com.lq.util.LQKey;

import game.Mycavans;
import game.txt;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Pridavo {
	/**
	 * The canvas that owns this board. It supplies input state, random numbers, fonts, menu fields
	 * such as mission, stage and linkCase, sound, and the Bluetooth link.
	 */
	Mycavans mc;//管理器
	/**
	 * Holds one of state_run, state_win or state_lose. updata and draw switch on it, and only
	 * changPipState and clearWin write it.
	 */
	public int pipState;//游戏状态
	public static final int state_run = 0;//走 没过关
	public static final int state_win = 1;//过关
	public static final int state_lose = 2;//没过
	/**
	 * Set true only when every load step in initRes has finished, and set false by releaseRes. An
	 * IOException during initRes leaves it unchanged.
	 */
	public boolean isOverLoad;
	/**
	 * Level layer 1 as parsed by dealReceive, indexed [row][column]. initField copies each value
	 * into column 0 of the matching field cell.
	 */
	private int[][] array;//关卡图
	/**
	 * The second level layer, or layer 4 on bonus levels. getLayer2Num and isTunnel read it for
	 * send-mouth labels, tunnels and color codes. It is null when the script gives "null" for that
	 * layer, and every reader then treats it as code 0.
	 */
	private int[][] array2; // 地图初次显示
	/**
	 * Six flags, one per obstacle image slot. initRes loads obstacle image i only where the flag
	 * is 1, so img_hinder keeps null slots, and drawHider checks for them before drawing.
	 */
	private int[] hinderMission; // 道具障碍
	/**
	 * Static, so it is shared by every Pridavo instance and survives a new board.
	 */
	public static int itemState;
	public final int tl = 20;//item
	public final int tr = 20 + 4;
	public final int bl = 36;
	public final int br = 36 + 4;
	public final int vh = 3;
	public final int th = 17;
	/**
	 * Piece codes stored in column 0 of field. Codes 1..7 and 82..84 are the placeable pipes. The
	 * side numbers used everywhere are 1 left, 2 down, 3 right, 4 up, matching how getNextField
	 * steps between cells.
	 */
	private static final int Item1 = 1;//item状态记录
	private static final int Item2 = 2;
	private static final int Item3 = 3;
	private static final int Item4 = 4;
	private static final int Item5 = 5;
	private static final int Item6 = 6;
	private static final int Item7 = 7;
	private static final int Item8 = 82;
	private static final int Item9 = 83;
	private static final int Item10 = 84;
	/**
	 * Start pieces 8..11 open up, right, down and left in that order, and end pieces 12..15 use
	 * the same order. isStart and isEnd test these ranges, so the codes must stay contiguous.
	 */
	private static final int Begin1 = 8;
	private static final int Begin2 = 9;
	private static final int Begin3 = 10;
	private static final int Begin4 = 11;
	private static final int End1 = 12;
	private static final int End2 = 13;
	private static final int End3 = 14;
	private static final int End4 = 15;
	private static final int Balk = 17;//障碍
	/**
	 * Obstacle codes 18..23. drawHider uses the code minus hinder1 as the image index, so the
	 * range lines up with the six img_hinder slots and the six hinderMission flags.
	 */
	private static final int hinder1 = 18;//障碍
	private static final int hinder2 = 19;
	private static final int hinder3 = 20;
	private static final int hinder4 = 21;
	private static final int hinder5 = 22;
	private static final int hinder6 = 23;
	/**
	 * Empty ground codes. initField maps each one to a ground image index in column 19: Empty0
	 * keeps 0, Empty1 gives 1, Empty2 gives 2, and Empty3..Empty7 give 4..8. isEmpty accepts all
	 * eight codes.
	 */
	private static final int Empty0 = 16;//空地
	private static final int Empty1 = 24;
	private static final int Empty2 = 25;
	private static final int Empty3 = 85;
	private static final int Empty4 = 86;
	private static final int Empty5 = 87;
	private static final int Empty6 = 88;
	private static final int Empty7 = 89;
	/**
	 * Cross pieces accept water on one side only, given by getPridavoCrossIn, and send it out
	 * through two others. initField also queues every cross as a flow start.
	 */
	private static final int cross1 = 26;
	private static final int cross2 = 27;
	private static final int cross3 = 28;
	private static final int cross4 = 29;
	/**
	 * Pump variants of Item1 and Item2. initField rewrites them to the plain pipe, marks column 23
	 * as 1, and locks the cell. isSpeedUp later reads that mark to grant fastNum.
	 */
	private static final int fastItem1 = 30;
	private static final int fastItem2 = 31;
	/**
	 * Pieces that pass water on only when the opposite input also holds water. See the crossDle
	 * branch in drawField.
	 */
	private static final int crossDle1 = 32;
	private static final int crossDle2 = 33;
	private static final int crossDle3 = 34;
	private static final int crossDle4 = 35;
	/**
	 * One-way pipes. changeSingleToItem stores the direction in column 24 and turns the cell into
	 * a plain Item1 or Item2.
	 */
	private static final int item1ToLeft = 36;
	private static final int item1ToRight = 37;
	private static final int item2ToUp = 38;
	private static final int item2ToDown = 39;
	/**
	 * Star variants of Item1..Item7. changeStartToItem subtracts 39, so item1Start (40) becomes
	 * Item1, and it marks column 23 with 4.
	 */
	private static final int item1Start = 40;
	private static final int item2Start = 41;
	private static final int item3Start = 42;
	private static final int item4Start = 43;
	private static final int item5Start = 44;
	private static final int item6Start = 45;
	private static final int item7Start = 46;
	/**
	 * Switchable pieces. changeToItem puts one corner shape in column 0 and its partner in column
	 * 25, and changeInGame swaps the two when the player presses on a dry cell.
	 */
	private static final int change1 = 47;// 1变2
	private static final int change2 = 48;// 2变1
	private static final int change3 = 49;// 3变4
	private static final int change4 = 50;// 4变3
	private static final int change5 = 51;// 1变3
	private static final int change6 = 52;// 3变1
	private static final int change7 = 53;// 2变4
	private static final int change8 = 54;// 4变2
	/**
	 * Slow variants. changSlowToItem subtracts 54, so 55 becomes Item1 and 56 becomes Item2, and
	 * it marks column 23 with 5. drawWaterIn then advances the timer only every fifth frame.
	 */
	private static final int slowItem1 = 55;
	private static final int slowItem2 = 56;
	/**
	 * Plus pieces. changePlusToItem subtracts 56, so 57 becomes Item1 and 58 becomes Item2, and it
	 * marks column 23 with 7. Steps through these cells count in win_add mode.
	 */
	private static final int Item1Plus = 57;
	private static final int Item2Plus = 58;
	/**
	 * Water-send mouths. addSend stores the code minus 51 in column 25, so Send1..Send4 become
	 * begin codes 8..11, and those codes choose the side the mouth opens on.
	 */
	private static final int Send1 = 59;
	private static final int Send2 = 60;
	private static final int Send3 = 61;
	private static final int Send4 = 62;
	/**
	 * Layer-2 labels that pair send mouths. The label minus sendOutNum1 (or minus sendInNum1) is
	 * the pair number, which indexes itemSend and img_sendNum. A cell with a sendOutNum label
	 * takes water in and hands it to the cell with the same sendInNum number.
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
	/**
	 * Tunnel codes from layer 2. tunnel1..tunnel4 sit on one border and link to the cell straight
	 * across the board. tunnel5 sits on a corner and links both across and down or up, as
	 * getLinkTunnel computes.
	 */
	private static final int tunnel1 = 73;
	private static final int tunnel2 = 74;
	private static final int tunnel3 = 75;
	private static final int tunnel4 = 76;
	private static final int tunnel5 = 100;
	/**
	 * Color codes 77..81, read from layer 2 by getColor. drawWaterFlow subtracts 77 from them to
	 * choose one of the five ripple images.
	 */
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
	/**
	 * Bonus-layer codes. changBone and changBoneToItem map each one to its plain piece. Cells
	 * created from them are flagged in column 53 by setBonItem.
	 */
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
	/**
	 * Layer-2 mark that makes initField color this cell's ports from the color codes of its
	 * neighbours, through addColorChang.
	 */
	private static final int changeColor = 114;
	private static final int ItemRan = 115;// 随机道具
	/**
	 * Frames for water to fill half of a pipe. Each side's timer in columns 12..15 counts up to
	 * this value, and pridavoTime then reports the side as full.
	 */
	private int waterTime = 60; // 水流显示
	/**
	 * Amount added to a side's timer per frame. updataPipRun resets it to 1 each frame and raises
	 * it to 15 while fast, or to veryFaseSpeek on very-fast missions.
	 */
	private int waterSpeed = 1;
	/**
	 * Used as waterSpeed when isVeryFase is set. At 100 it is larger than waterTime, so a single
	 * frame fills a side.
	 */
	private int veryFaseSpeek = 100;
	/**
	 * Cleared at the start of each updataPipRun and set while the fast key is held or fastNum is
	 * above 0. While it is set, flow steps score double, start stars score 600 instead of 500, and
	 * slow cells fill at normal speed.
	 */
	public boolean isFast; // 加速
	/**
	 * Fast request from the remote player. drawField clears it at the end of every frame, so it
	 * lasts one frame unless it is set again.
	 */
	public boolean isBluFast; // 加速

	/**
	 * Set in initField for missions 4 and 7 only. updataPipRun then uses veryFaseSpeek as the
	 * speed.
	 */
	private boolean isVeryFase; // 超级加速
	private static final int in = 1;
	private static final int out = 2;
	private static final int fastField = 1;// 快速码 与关联
	/**
	 * Cell size in pixels. Cell positions, clip rectangles, the visible band and the water fill
	 * lengths all scale from it.
	 */
	private int itemLong = 21;

	/**
	 * Pool the queue draws from. initPrpeNum indexes it with a random number from 0 to ItemChoose
	 * (16), which is the last index.
	 */
	int[] ItemArray = { 1, 2, 3, 4, 5, 6, 7, 82, 83, 84, 55, 56, 36, 37, 38,
			39, 115 };
	int ItemChoose = 16;
	/**
	 * Level switches from the script. When one is false, initPrpeNum replaces the matching piece
	 * with a random plain code before it reaches the queue.
	 */
	boolean ishaveItem8;// 是否获取过该道具
	boolean ishaveItem9;
	boolean ishaveItem10;
	boolean ishaveItemRan;
	boolean ishaveSlow;
	boolean ishaveSingle;
	boolean isnoPridavo;
	/**
	 * The previous queued piece and its index in ItemArray. initPrpeNum uses them so the same
	 * piece is not queued twice in a row.
	 */
	int lastItem;
	int lastItemNum;
	/**
	 * The shape shown, and placed, for the random piece ItemRan. drawItem steps it through 1..7
	 * once per shown frame, so the piece dropped is whichever shape was showing at that moment.
	 */
	int index_Item = 1;
	int indexField;
	/**
	 * Number of columns. A cell index is row * fieldWidth + column, and every neighbour, border
	 * and tunnel calculation depends on this layout.
	 */
	public int fieldWidth; // 盘区行数
	int fieldHeight; // 盘区列表
	/**
	 * Top-left pixel of the grid, chosen in initField so that the visible part of the grid is
	 * centred on (120, 184).
	 */
	int fieldX, fieldY;// 盘区起点坐标
	/**
	 * Scroll offsets added to every drawn cell position. Boards larger than the screen slide
	 * through these values.
	 */
	int modX, modY;// 位移值
	int modShowX, modShowY;// 动画位移
	/**
	 * Scroll limit: the negative pixel amount by which a wide board exceeds 10 visible columns, or
	 * a tall board exceeds 8 visible rows.
	 */
	int modSp;// 动画速度
	boolean isAgainst;// 是否逆向
	boolean isMove;// 区域移动
	/**
	 * Not read by the shown code.
	 */
	int fieldSpX, fieldSpY;// 盘区跨越长度
	int fieldArrayLength = 56;// 格子大小
	/**
	 * Per-cell state, fieldArrayLength ints per cell. Columns in use: 0 piece; 1-2 drawn x,y
	 * easing toward targets 3-4; 6 shake phase; 7 link mark; 8-11 water fill per side; 12-15 water
	 * timer per side; 19 ground image; 20 open end; 23 special kind; 24 one-way direction; 25
	 * alternate piece; 26-30 port colors; 31-34 water colors; 35 and 54 tunnel; 36 repair count;
	 * 38-42 short water; 43-53 effects, scores and flags; 55 used.
	 */
	int[][] field;// 按键图 画面内图片编号
	int prpeLength = 30;
	/**
	 * The piece queue. Column 0 is the piece, 1-2 its drawn position and 3-4 its target slot. The
	 * last row is the piece the player drops next, and getAItem shifts rows toward it.
	 */
	int[][] prpe = new int[prpeLength][6]; // 管道数据
	int[][] water = new int[10][10];//检测水流 1有 0没
	/**
	 * Flow starts. Column 0 is the cell and column 1 a countdown in frames taken from the script's
	 * startTime line. initField adds start cells in field order, then addCrossToBegin adds every
	 * cross.
	 */
	int[][] pridavoStart = new int[10][2];// 起点进入哪个点
	int cursor_start;
	/**
	 * Walks pridavoStart in step with the cell loop in the last pass of drawField, and is reset to
	 * 0 after that pass.
	 */
	int index_start;
	int numFlow = 5;
	/**
	 * Droplets for each of numFlow spill animations. For each droplet, [0] means in use, [1..2] is
	 * the centre, [3] the width, and [4..7] lock the four diagonal budding directions.
	 */
	int[][][] waterArray = new int[numFlow][12][8]; // 水流数据
	int waterWidth = 12;// 最大水象素
	/**
	 * Per spill, the first droplet index that is still shrinking while the spill fades;
	 * drawWaterDisappear moves it back by 3 each frame.
	 */
	int[] waterDisapperCursor = new int[numFlow];
	int[] flowX = new int[numFlow];
	int[] flowY = new int[numFlow];
	/**
	 * True while the matching spill is growing. A false slot is free for getFreeFolw, but its
	 * droplets may still be shrinking away.
	 */
	boolean[] isFolw = new boolean[numFlow];
	int[] folwColoer = new int[numFlow];
	int[] folwShow = new int[numFlow];// 流向显示
	/**
	 * Fill level of the sink gauge. drawSink raises it while any spill runs, and drawGameRun loses
	 * the board once it passes flowLong.
	 */
	int index_folw;
	int flowLong = 60;// 滴水长度
	/**
	 * drawSink adds flowLong / flowTime per shown frame, which is 60 / 24 = 2 with integer
	 * division, so a continuous spill takes about 31 ticks to overflow.
	 */
	int flowTime = 24;// 滴水时间
	/**
	 * True while the boss slide-in plays. updataPipRun ignores all input during it.
	 */
	boolean isShowBoss;
	/**
	 * Set by a "boss:yes" line in the script. drawBossShow does nothing unless it is set.
	 */
	boolean isBossStage;// boss阶段
	int bossX, bossY, bossXT;
	int bossSpeed = 5;
	int index_boss;// 攻击方式记录
	/**
	 * Five waves for the mission-5 attack: [0] animation frame, [1] x, [2] y.
	 */
	int[][] wave = new int[5][3];
	int[][] fireBall = new int[5][14];
	/**
	 * Cells hit by the current boss attack. Each one gets setItemSpring when the attack finishes.
	 */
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
	/**
	 * Pool of cell indices used to pick distinct random cells. resetFieldNum fills it with 0..79,
	 * and getRanInField removes each index it returns.
	 */
	int[] fieldNum = new int[80];
	/**
	 * Drifting background sprites: [0] image index, [1..2] position, [3..4] speed per frame.
	 */
	int[][] screenShow = new int[10][5]; // 编号 X Y 图
	int screenShowLength;
	int[][] itemSend; // 0发出的道具数目，1收进的道具数目
	/**
	 * [0] is the cell index and [1] the piece code of the random start (classicBegin) and end
	 * (classicEnd) in classic mode.
	 */
	int[] classicBegin = new int[2];
	int[] classicEnd = new int[2];
	public static final String read_word = "/world/";
	public static final String read_arcad = "/arcad/";
	public static final String read_bonus = "/bonus/";
	public static final String read_classic = "/classic/";
	public static int gameMode;
	public static int WORDMODE = 0;
	public static int ARCAD = 1;
	private String[] revice;
	private int bomb_cursor = -1;// 过关记录
	private int index_win;// 过关记录
	private int win_Y;
	private int win_width;
	private int win_height;
	private int win_num;
	/**
	 * Score parts. Placements and flow add to baseScore, penalties are added as negative amounts
	 * to delScore, and filled crosses add to loopScore. The shown total is their sum, floored at
	 * 0.
	 */
	private int baseScore;
	private int delScore;
	private int loopScore;
	public int totalScore;

	/**
	 * Set by a "boxmission:yes" line. initField then hides a box in a random empty cell, and water
	 * passing that cell marks the box as collected in menu.box.
	 */
	boolean isBoxMission;
	int boxField;
	int boxNum;// 宝箱数目
	boolean isGetBox;
	int boxX;
	int boxY;

	/**
	 * Static, so a tutorial flag set while loading stays set until clear or updataTeach turns it
	 * off.
	 */
	public static boolean isTeach;
	int[] talk;
	int cursor_talk;
	int handShow[];
	int cursor_hand;
	/**
	 * Targets for the tutorial pointer: entries 0-3 are the score labels, 4-5 the last two queue
	 * slots, 6 the sink and 7 the top bar. drawTeach reaches them through negative handShow
	 * values.
	 */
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
	/**
	 * Graphics of the original black image, used only in initRes to paint it before it is replaced
	 * with a translucent copy.
	 */
	Graphics bg;// 多画布
	/**
	 * Intro counter. Up to step1 the countdown grid shows, from step1 to step2 the board slides
	 * into place, and past step2 the timers, cursor and countdowns are live.
	 */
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
	/**
	 * Pump credit. Each step into a pump cell adds 3 and each other step takes 1 away, and water
	 * runs fast while the credit is above 0.
	 */
	int fastNum; // 快速码
	boolean isdrawStarFlash;
	boolean isTempMission;
	/**
	 * Display mode: 0 is a fixed board, 1 a board wider than 10 columns that scrolls sideways, 2 a
	 * board taller than 8 rows that scrolls vertically. dealReceive sets it.
	 */
	int showMode;// 绘制方法
	int speed = 1; // 水流速度
	int water_tital;
	int water_add;
	/**
	 * When set, a filled side drains again after waterLong * waterTime units of speed. See
	 * setShortWater and delShortWater.
	 */
	boolean isShortWater;
	int waterLong = 6;// 短水管数目
	/**
	 * With win_step every filled step counts in stepWalk; with win_add only steps out of plus
	 * cells count. Water reaching the last end with stepWalk below stepLimt loses the board.
	 */
	int win_mode;
	static int win_step = 1, win_add = 2;
	int stepWalk;// 步数
	int stepLimt;// 步数
	boolean isTime;
	int Time;

	/**
	 * Cell index of the local player's cursor. isFieldInScreen may push it back into view.
	 */
	public int cursor_player;// 用户输入
	private int cursor_index;
	/**
	 * Cell of the remote player's cursor, moved by updataPlayer2 and drawn in the last pass of
	 * drawField.
	 */
	public int cursor_player1;// 用户输入
	public int ItemPlayer1;// 用户画面光标
	/**
	 * Message being built by sendItem: values joined with ':' and closed with ':EOF'.
	 */
	public String str_bluPipData;
	/**
	 * Strings sent to the remote player for each local cursor move, press and speed-up.
	 */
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
	 * True until the first queue update is sent. While it holds, creatPridavoLink sends the queue
	 * head; afterwards getAItem does.
	 */
	public boolean isfirstsend = true;
	// 水摆动
	private int shakeDel = 4;// 时间间隔

	private int[] ballFrame = { 1, 1, 9, 8, 4, 4, 3 };// 各特效的帧数
	int attackCase;

	/**
	 * Score thresholds from the script. The result screens give medal 0 at or above star[2] and
	 * medal 1 at or above star[1].
	 */
	public int[] star = new int[3];
	/**
	 * Medal index chosen in the result screens: 0 at or above star[2], 1 at or above star[1],
	 * otherwise 2.
	 */
	public int missionStart;
	/**
	 * Set during drawField when a broken cell holds water. drawSink then fills the gauge as though
	 * water were spilling.
	 */
	private boolean isFieldSpring;// 一格弹簧

	/**
	 * Keeps the canvas. Nothing is loaded until initRes runs.
	 */
	public Pridavo(Mycavans men) {
		mc = men;
	}

	
	/**
	 * Loads every image and actor for the current mission and builds the board. The "stage"
	 * strings passed to setScreenShow report progress, so a failure shows how far loading got.
	 * resetRes sizes the arrays that the loops below fill, which is why it runs first.
	 */
	public void initRes(){
		try{
			resetRes();			
			loadMission();
			// loadMission and InitMission must run before the arrays below are sized, since
			// pridavoNum, lightNum and the prpe table used further down are expected to be set by
			// then.
			InitMission();			
			img_Pridavo = new Image[pridavoNum];	
			img_Dpiple = new Image[pridavoNum];
			img_Light = new Image[lightNum];
			mc.setScreenShow("stage 4");	
			
			// Mission 3 has nine ground images and mission 7 five; every other mission has four.
			// Column 19 of every cell must stay below the loaded count.
			if(mc.menu.mission == 3){//9
				img_Ground = new Image[9];
			}else if(mc.menu.mission == 7){
				img_Ground = new Image[5];
			}else{
				img_Ground = new Image[4];
			}
			// Slot 0 stays null because piece shapes are numbered from 1, and drawItem indexes
			// these arrays by shape number.
			for(int i=0;i<pridavoNum;i++){
				if(i==0){
					img_Pridavo[i] = null;
				}else{
					img_Pridavo[i] = Image.createImage("/pipe"+i+"_lv1.png");
				}
			}
			for(int i=0;i<img_Dpiple.length;i++){
				if(i==0){
					img_Dpiple[i] = null;
				}else{
					img_Dpiple[i] = Image.createImage("/Dpipe"+i+"_lv1.png");
				}
			}
			mc.setScreenShow("stage 5");	
			for(int i=0;i<img_Begin.length;i++){
				if(i==0){
					img_Begin[i] = null;
				}else{
					img_Begin[i] = Image.createImage("/open"+i+"_lv1.png");
				}
			}
			for(int i=0;i<img_End.length;i++){
				if(i==0){
					img_End[i] = null;
				}else{
					img_End[i] = Image.createImage("/exit"+i+"_lv1.png");
				}
			}
			
			for(int i=0;i<img_cross.length;i++){
				if(i==0){
					img_cross[i] = null;
				}else{
					img_cross[i] = Image.createImage("/cross"+i+"_lv1.png");
				}
			}
			
			for(int i=0;i<img_Ring.length;i++){
				img_Ring[i] = Image.createImage("/ring"+i+"_lv1.png");
				img_BluRing[i] = Image.createImage("/Bring"+i+"_lv1.png");
				img_GrnRing[i] = Image.createImage("/Gring"+i+"_lv1.png");
				img_PupRing[i] = Image.createImage("/Pring"+i+"_lv1.png");
				img_RedRing[i] = Image.createImage("/Rring"+i+"_lv1.png");
				img_YlwRing[i] = Image.createImage("/Yring"+i+"_lv1.png");
			}
			for(int i=0;i<img_DRing.length;i++){
				img_DRing[i] = Image.createImage("/Dring"+i+"_lv1.png");
			}
			
			mc.setScreenShow("stage 6");
			
			for(int i=0;i<img_Light.length;i++){
				if(i==0){
					img_Light[i] = null;
				}else{
					img_Light[i] = Image.createImage("/light"+i+"_lv1.png");	
				}
				
			}			
				
			for(int i=0;i<img_Ground.length;i++){	
				// Ground image 3, the locked-cell ground, is shared by all missions. The others
				// come from the mission's own files through creatMissionPic, which gives null if a
				// file is missing.
				if(i==3){
					img_Ground[i] = Image.createImage("/ground3_lv.png");
				}else{	
					img_Ground[i] = creatMissionPic("/ground"+i+"_lv");
				}
			}			
			for(int i=0;i<img_WaterOut.length;i++){
				img_WaterOut[i] = Image.createImage("/waterout_"+i+".png");
			}	
			
			mc.setScreenShow("stage 7");
			
			for(int i=0;i<img_sink.length;i++){			
				img_sink[i] = Image.createImage("/shuicao"+i+".png");
			}			
			mc.setScreenShow("stage 7.1");
			for(int i=0;i<img_redGround.length;i++){			
				img_redGround[i] = Image.createImage("/red_ground"+i+".png");
			}	
			mc.setScreenShow("stage 7.2");
			for(int i=0;i<img_arrow.length;i++){			
				img_arrow[i] = Image.createImage("/arrow"+i+".png");
			}
			mc.setScreenShow("stage 7.3");
			for(int i=0;i<img_nlight.length;i++){			
				img_nlight[i] = Image.createImage("/nlight"+i+".png");
			}		
			mc.setScreenShow("stage 7.4");
			for(int i=0;i<img_broken.length;i++){			
				img_broken[i] = Image.createImage("/broken"+i+".png");
			}		
			mc.setScreenShow("stage 7.5");
			// A screen-sized black image made translucent with alpha 0xBB. drawBossShow lays it
			// over the screen while the boss intro plays.
			img_black = Image.createImage(240, 320); 
			mc.setScreenShow("stage 7.6");
			bg = img_black.getGraphics();
			bg.setColor(0);
			mc.setScreenShow("stage 7.7");
			bg.fillRect(0, 0, 240, 320);
			img_black = mc.CreateAlphaImage(0xBB000000,img_black);
			mc.setScreenShow("stage 8");

			// Obstacle sets per mission. Mission 5 also loads the ball actor used by parasite
			// cells, and mission 6 later builds an actor from obstacle image 3.
			if(mc.menu.mission == 0){
				hinderMission = new int[]{1,1,0,1,0,0};
			}else if(mc.menu.mission == 1){
				hinderMission = new int[]{1,1,1,1,0,0};
			}else if(mc.menu.mission == 2){
				hinderMission = new int[]{1,1,1,0,0,0};
			}else if(mc.menu.mission == 3){
				hinderMission = new int[]{1,1,1,0,0,0};
			}else if(mc.menu.mission == 4){
				hinderMission = new int[]{1,1,1,0,0,0};
			}else if(mc.menu.mission == 5){
				hinderMission = new int[]{1,1,0,1,0,0};
				act_ball = new Actor("/ball.dat","/ball.png");
				act_ball.changeAction(1, -1);
			}else if(mc.menu.mission == 6){
				hinderMission = new int[]{1,0,0,1,0,0};
			}else if(mc.menu.mission == 7){
				hinderMission = new int[]{1,1,0,1,0,0};
			}
			
			mc.setScreenShow("stage 9");
			for(int i=0;i<img_hinder.length;i++){
				if(hinderMission[i]==1){
					System.out.println("i="+i);
					img_hinder[i] = creatMissionPic("/hinder"+i+"_lv");
				}
			}
			
			if(mc.menu.mission == 6){
				act_hider = new Actor("/hinder.dat",img_hinder[3]);
			}
			

			for(int i=0;i<img_hand.length;i++){			
				img_hand[i] = Image.createImage("/hand"+i+".png");
			}
			
			for(int i=0;i<img_single.length;i++){			
				img_single[i] = Image.createImage("/single"+i+".png");
			}
			
			for(int i=0;i<img_tunnel.length;i++){			
				img_tunnel[i] = Image.createImage("/tunnel"+i+".png");
			}
			
			for(int i=0;i<img_ui.length;i++){			
				img_ui[i] = Image.createImage("/ui"+i+".png");
			}
			for(int i=0;i<img_teach.length;i++){
				img_teach[i] = Image.createImage("/teach"+i+".png");
			}
			for(int i=0;i<img_sendNum.length;i++){
				img_sendNum[i] = Image.createImage("/number_"+(i+1)+".png");
			}
			for(int i=0;i<img_bangshou.length;i++){
				img_bangshou[i] = Image.createImage("/bangshou"+(i+1)+".png");
			}
			
			// Number of drifting background images for each mission. Zero means none are loaded,
			// and drawScreenShow and upDataScreenShow then draw and move nothing.
			screenShowLength = 0;
			if(mc.menu.mission == 0){
				screenShowLength = 4;
			}else if(mc.menu.mission == 2){
				screenShowLength = 3;
			}else if(mc.menu.mission == 4){
				screenShowLength = 7;
			}else if(mc.menu.mission == 6){
				screenShowLength = 4;
			}else if(mc.menu.mission == 7){
				screenShowLength = 2;
			}
			mc.setScreenShow("stage 10");

			if(screenShowLength!=0){
				img_screenShow = new Image[screenShowLength];
				for(int i=0;i<screenShowLength;i++){
					img_screenShow[i] = Image.createImage("/screen"+i+"_lv"+(mc.menu.mission+1)+".png");
				}
			}
			
			for(int i=0;i<img_choose.length;i++){
				img_choose[i] = Image.createImage("/chose"+i+".png");
			}
			
			for(int i=0;i<img_wrikle.length;i++){			
				img_wrikle[i] = Image.createImage("/wrikle_"+i+".png");
			}

			img_disable = Image.createImage("/disable.png");
			img_swith = Image.createImage("/swith.png");
			img_change = Image.createImage("/change.png");
			img_num = Image.createImage("/number.png");
			img_pump = Image.createImage("/pump.png");
			mc.setScreenShow("stage 11");
			
			img_star = Image.createImage("/star.png");		
			// dealReceive has already set win_mode during the loading above, so the icon matches
			// the level's rule: plus for win_add, step otherwise.
			if(win_mode==win_add){
				img_plus = Image.createImage("/plus.png");
			}else{
				img_plus = Image.createImage("/step.png");
			}
			img_bomb = Image.createImage("/bomb.png");
			img_random = Image.createImage("/random.png");
			img_leftKey = Image.createImage("/rightKey.png");
			img_forward = Image.createImage("/button_fwd.png");
			img_button = Image.createImage("/button.png");
			img_boxStar = Image.createImage("/box_star.png");
			
			act_bomb = new Actor("/bomb.dat",img_bomb);
			act_bomb.setLoop(1);	
			
			act_star = new Actor("/star.dat",img_star);				
			act_starFlash = new Actor("/star.dat",img_star);
			act_starFlash.changeAction(1,1);

			// The wave, flow and spring actors share one animation file; they only use different
			// actions or frames of it.
			act_wave = new Actor("/shuiliu.dat",img_wrikle[3]);
			act_wave.changeAction(1, -1);
			act_flow = new Actor("/shuiliu.dat",img_wrikle[3]);	
			act_spring = new Actor("/shuiliu.dat",img_wrikle[3]);		
			mc.setScreenShow("stage 12");
			
			img_bg = Image.createImage("/bg_lv"+(mc.menu.mission+1)+".png");	
			// Mission 7 has no boss attack image and shows the winning portrait in the corner
			// instead.
			if(mc.menu.mission<7){
				img_bossAttack = Image.createImage("/boss_attack_lv"+(mc.menu.mission+1)+".png");
				img_bossSmall = Image.createImage("/boss_small_lv"+(mc.menu.mission+1)+".png");
			}else{
				img_bossSmall = Image.createImage("/man_win.png");
			}
			mc.setScreenShow("stage 13");
			if(mc.menu.mission==0||mc.menu.mission==1||mc.menu.mission==2){
				act_bossAttack = new Actor("/boss_action"+(mc.menu.mission+1)+".dat","/boss_action"+(mc.menu.mission+1)+".png");
				act_bossAttack.setLoop(1);
				
				if(mc.menu.mission==0){
					img_bossAppear = Image.createImage("/bossapear0.png");
				}else if(mc.menu.mission==1){
					img_bossAppear = Image.createImage("/bossapear1.png");
				}else if(mc.menu.mission==2){
					img_bossAppear = Image.createImage("/bossapear2.png");
				}
			}else if(mc.menu.mission==3){
				img_bossFire = Image.createImage("/boss_action4.png");
				img_bossAppear = Image.createImage("/bossapear1.png");
			}else if(mc.menu.mission==4){
				img_bossFire = Image.createImage("/boss_action5.png");
				img_bossMagic = Image.createImage("/black.png");
				img_bossAppear = Image.createImage("/bossapear3.png");
			}else if(mc.menu.mission==5){
				img_bossAppear = Image.createImage("/bossapear3.png");
			}else if(mc.menu.mission==6){
				img_bossAppear = Image.createImage("/bossapear2.png");
				img_bossFire = Image.createImage("/boss_action7.png");
			}
			

			// Mission 3 shows turning gears instead of drifting sprites. Every other mission
			// places its sprites here, which does nothing when none were loaded.
			if(mc.menu.mission==3){
				act_gear = new Actor("/gear.dat","/gear.png");
			}else{
				initAllScreenShow();
			}		
			mc.setScreenShow("stage 14");
			if(mc.menu.mission<7){
				// Enough strips to cover 240 pixels with overlap, starting one width left of the
				// screen. Example: a 40-pixel strip gives 240 / 40 + 3 = 9 strips at -40, 0, 40
				// and so on; drawBossAppear scrolls and wraps them.
				int num = 240/img_bossAppear.getWidth()+3;
				bossApp = new int[num];
				for(int i=0;i<num;i++){
					bossApp[i] = (i-1)*img_bossAppear.getWidth();
				}
			}
			mc.setScreenShow("stage 15");
			uiX1 = 90;
			uiX2 = 150;
			uiX3 = 30;
			// Positions of the score labels in drawUi, which double as tutorial hand targets.
			uiY1 = img_ui[0].getHeight()/2-3;
			uiY2 = img_ui[0].getHeight()-5;
			mc.setScreenShow("stage 16");
			uiHand[0][0] = uiX1;
			uiHand[0][1] = uiY1;
			uiHand[1][0] = uiX2;
			uiHand[1][1] = uiY1;
			uiHand[2][0] = uiX1;
			uiHand[2][1] = uiY2;
			uiHand[3][0] = uiX2;
			uiHand[3][1] = uiY2;
			mc.setScreenShow("stage 17");			
			// The hand points at the last two queue slots, whose targets initPrpeNum already set
			// during InitMission.
			uiHand[4][0] = prpe[prpeLength-2][3];
			uiHand[4][1] = prpe[prpeLength-2][4];
			uiHand[5][0] = prpe[prpeLength-1][3];
			uiHand[5][1] = prpe[prpeLength-1][4];
			uiHand[6][0] = 120;
			uiHand[6][1] = 318 - img_sink[0].getHeight();
			uiHand[7][0] = 120;
			uiHand[7][1] = 5;
			mc.setScreenShow("stage 18");
			isOverLoad = true;
		}catch(IOException e){
			e.printStackTrace();
		}
		
	}
	/**
	 * Drops references to images and actors and asks for collection. initRes must run again before
	 * the board is drawn.
	 */
	public void releaseRes() {
		img_Pridavo = null;
		img_Dpiple = null;
		img_Begin = null;
		img_Ring = null;
		img_BluRing = null;
		img_GrnRing = null;
		img_PupRing = null;
		img_RedRing = null;
		img_YlwRing = null; 
		img_DRing = null;
		img_Light = null;
		img_Ground = null;
		img_WaterOut = null;
		img_bg = null;
		img_wrikle = null;
		img_choose = null;
		img_num = null;	
		img_sink = null;
		img_hinder = null;
		img_disable = null;
		img_cross = null;
		img_swith = null;
		img_hand = null;
		img_single = null;
		img_arrow = null;
		img_tunnel = null;
		img_ui = null;	
		img_change = null;
		img_pump = null;
		img_bossAttack = null;
		img_bossSmall = null;
		img_bossFire = null;
		img_bossMagic = null;
		img_star = null;
		img_screenShow = null;
		img_teach = null;
		img_sendNum = null;
		img_plus = null;
		img_bomb = null;
		img_random = null;
		img_bossAppear = null;
		img_forward = null;
		img_leftKey = null;	
		img_button = null;	
		img_boxStar = null;
		img_redGround = null;
		img_bangshou = null;
		
		act_flow = null;
		act_spring = null;
		act_star = null;
		act_hider = null;
		act_bossAttack = null;

		img_nlight = null;
		act_wave = null;
		
		isOverLoad = false;
		System.gc();
	}
	/**
	 * Allocates the image arrays at fixed sizes. The loops in initRes follow these lengths, so
	 * changing one means providing that many image files.
	 */
	public void resetRes() {
		pridavoNum = 10;
		img_Begin = new Image[5];
		img_End = new Image[5];
		img_cross = new Image[5];
		img_nlight = new Image[5];
		img_Ring = new Image[3];
		img_BluRing = new Image[3];
		img_GrnRing = new Image[3];
		img_PupRing = new Image[3];
		img_RedRing = new Image[3];
		img_YlwRing = new Image[3];
		img_DRing = new Image[3];
		lightNum = 9;
		img_WaterOut = new Image[4];
		img_wrikle = new Image[5];
		img_choose = new Image[2];
		img_ui = new Image[2];
		img_single = new Image[4];
		img_hinder = new Image[6];
		img_sink = new Image[2];
		img_hand = new Image[4];
		img_tunnel = new Image[4];
		img_arrow = new Image[4];
		img_sendNum = new Image[4];	
		img_redGround = new Image[2];
		img_bangshou = new Image[4];
		img_broken = new Image[4];	
		img_teach = new Image[2];
	}


    /**
     * Turns the parsed layer into field, one row of fieldArrayLength ints per cell, numbered row
     * by row. Along the way it sets the scroll start, the classic start and end, the start list,
     * the crosses, the box cell and the Bluetooth cursors. InitMission calls it after dealReceive
     * has set fieldWidth, fieldHeight and the layers.
     */
    public void initField(int[][] array)
    {
        field = null;
        System.gc();
        // Example: an 8-row, 10-column board gives 80 cells, which matches the 0..79 ranges that
        // random picks elsewhere assume.
        int length = fieldHeight * fieldWidth;
        field = new int[length][fieldArrayLength];
        indexField = 0;
        int tempX = 120;
        int tempY = 184;
        // Scores and send pairs start fresh for every board built.
        resetSend();
        clearScore();
        // World mode only: some mission and stage pairs drain water again after a while. Mission 5
        // stage 3 also drains sooner, with waterLong 3 instead of 6.
        if (mc.gameMode == 1)
        {
            if (mc.menu.mission == 2)
            {
                isShortWater = true;
            }
            else if (mc.menu.mission == 4)
            {
                if (mc.menu.stage == 1 || mc.menu.stage == 6)
                {
                    isShortWater = true;
                }
            }
            else if (mc.menu.mission == 5)
            {
                if (mc.menu.stage == 3)
                {
                    isShortWater = true;
                    waterLong = 3;
                }
            }
            else if (mc.menu.mission == 6 && mc.menu.stage == 5)
            {
                isShortWater = true;
            }
        }

        // Wide board, where only 10 columns fit. Example with fieldWidth 14: fieldX = 120 - 105 =
        // 15 and modSp = -(14 - 10) * 21 = -84. A forward board starts at modX = modSp, the intro
        // brings it to 0, and it scrolls back toward modSp once water runs.
        if (showMode == 1)
        {
            fieldX = tempX - 10 * itemLong / 2;
            fieldY = tempY - fieldHeight * itemLong / 2;
            modSp = -(fieldWidth - 10) * itemLong;
            if (isAgainst)
            {
                modX = 0;
            }
            else
            {
                modX = modSp;
             }
        }
        else if (showMode == 2)
        {
            fieldX = tempX - fieldWidth * itemLong / 2;
            fieldY = tempY - 8 * itemLong / 2;
            modSp = -(fieldHeight - 8) * itemLong;
            if (isAgainst)
            {
                modY = 0;
            }
            else
            {
                modY = modSp;
              }
        }
        else
        {
            fieldX = tempX - fieldWidth * itemLong / 2;
            fieldY = tempY - fieldHeight * itemLong / 2;
        }
       
        clearPridavoStart();

        // classic mode: pick random start and end cells on opposite sides
        if (mc.gameMode == 4)
        {
            // temp picks which side holds the start: 0 puts it in cells 0..29 and the end in cells
            // 50..79, and 1 does the reverse. On a border cell the opening faces into the board;
            // on an inner cell the direction is random.
            int temp = mc.RandomXY(0, 1);
            int i = 0;
            for (i = 0; i < 2; i++)
            {
                int num = 0;
                if (i == 0)
                {
                    if (temp == 0)
                    {
                        num = mc.RandomXY(0, 29);
                    }
                    else
                    {
                        num = mc.RandomXY(50, 79);
                    }
                    classicBegin[0] = num;
                    if (isLineStart(num))
                    {
                        classicBegin[1] = Begin2;
                    }
                    else if (isLineEnd(num))
                    {
                        classicBegin[1] = Begin4;
                    }
                    else if (isTop(num))
                    {
                        classicBegin[1] = Begin3;
                    }
                    else if (isButton(num))
                    {
                        classicBegin[1] = Begin1;
                    }
                    else
                    {
                        classicBegin[1] = mc.RandomXY(Begin1, Begin4);
                    }
                }
                else if (i == 1)
                {
                     if (temp == 0)
                    {
                        num = mc.RandomXY(50, 79);
                    }
                    else
                    {
                        num = mc.RandomXY(0, 29);
                    }
                    classicEnd[0] = num;
                    if (isLineStart(num))
                    {
                        classicEnd[1] = End2;
                    }
                    else if (isLineEnd(num))
                    {
                        classicEnd[1] = End4;
                    }
                    else if (isTop(num))
                    {
                        classicEnd[1] = End3;
                    }
                    else if (isButton(num))
                    {
                        classicEnd[1] = End1;
                    }
                    else
                    {
                        classicEnd[1] = mc.RandomXY(End1, End4);
                    }
                }
            }
        }
 
        // One pass per cell in row order, so indexField equals i * fieldWidth + j throughout the
        // loop.
        for (int i = 0; i < fieldHeight; i++)
        {
            for (int j = 0; j < fieldWidth; j++)
            {
                field[indexField][0] = array[i][j];

                // The tunnel code is read from layer 2 before column 0 can be rewritten below.
                int tunnel = isTunnel(i, j);

                if (mc.gameMode == 4)
                {
                    if (indexField == classicBegin[0])
                    {
                        field[indexField][0] = classicBegin[1];
                    }
                    if (indexField == classicEnd[0])
                    {
                        field[indexField][0] = classicEnd[1];
                    }
                }
                // Column 19 value 3 marks a cell the player cannot build on, which isRightSpace
                // refuses.
                if (isHinder(indexField) || isStart(indexField) || isEnd(indexField) || isCross(indexField) || isCrossDle(indexField))
                {
                    field[indexField][19] = 3;
                }
                // Empty codes choose the ground image. Pump codes become plain pipes marked 1 in
                // column 23 and are locked. Any other code that is not empty is locked too.
                if (field[indexField][0] == Empty1)
                {
                    field[indexField][19] = 1;
                }
                else if (field[indexField][0] == Empty2)
                {
                    field[indexField][19] = 2;
                }
                else if (field[indexField][0] == Empty0)
                {
                }
                else if (field[indexField][0] == Empty3)
                {
                    field[indexField][19] = 4;
                }
                else if (field[indexField][0] == Empty4)
                {
                    field[indexField][19] = 5;
                }
                else if (field[indexField][0] == Empty5)
                {
                    field[indexField][19] = 6;
                }
                else if (field[indexField][0] == Empty6)
                {
                    field[indexField][19] = 7;
                }
                else if (field[indexField][0] == Empty7)
                {
                    field[indexField][19] = 8;
                }
                else if (field[indexField][0] == fastItem1)
                {
                    field[indexField][0] = Item1;
                    field[indexField][23] = 1;
                    field[indexField][19] = 3;
                }
                else if (field[indexField][0] == fastItem2)
                {
                    field[indexField][0] = Item2;
                    field[indexField][23] = 1;
                    field[indexField][19] = 3;
                }
                else if (!isEmpty(indexField))
                {
                    field[indexField][19] = 3;
                }

                if (tunnel != 0)
                {
                    addTunnel(indexField, tunnel);
                }
                if (isColor(indexField))
                {
                    addColorChang(indexField);
                }
                // Fixed port colors for one specific level; the call does nothing on other levels.
                addColorChange64(indexField);

                // Columns 31..34 hold the water color for each side. 80 is the blue code, so
                // uncolored water draws blue.
                for (int k = 0; k < 4; k++)
                {
                    field[indexField][31 + k] = 80;
                }

                // Special codes turn into their plain piece with a kind stored in column 23. Only
                // the first matching kind applies to a cell.
                if (isChange(indexField))
                {
                    changeToItem(indexField);
                }
                else if (isStarPridavo(indexField))
                {
                    changeStartToItem(indexField);
                }
                else if (isSlow(indexField))
                {
                    changSlowToItem(indexField);
                }
                else if (isWaterSend(indexField)){
                	addSend(indexField);
                	 setItemSend(indexField); }
                else if (isPlus(indexField)){ 
                	changePlusToItem(indexField);
                }
          
                // Runs for every cell. For a code that is not a one-way piece, column 24 becomes 0
                // and column 0 is left alone.
                changeSingleToItem(indexField);

                // Short-water timers start at -1, so isShortWaterPrep is false. Column 50, the id
                // of this cell's spill, starts at -1, meaning no spill.
                field[indexField][39] = -1;
                field[indexField][40] = -1;
                field[indexField][41] = -1;
                field[indexField][42] = -1;
                
                field[indexField][50] = -1;

                clearNumScore(indexField);

                if (isBonItem(indexField))
                {
                    setBonItem(indexField);
                    changBoneToItem(indexField);
                }

                // Cells holding 8..11, which includes the classic begin cell, are marked in column
                // 7 and listed in pridavoStart. cursor_start is the count of cells listed so far,
                // and clearPridavoStart resets it before this loop.
                if (field[indexField][0] >= Begin1 && field[indexField][0] <= Begin4)
                {
                    field[indexField][7] = 1;
                    pridavoStart[cursor_start][0] = indexField;
                    cursor_start++;
                }

                // Each cell starts at a random offset of up to 2400 pixels across and 3200 down,
                // in either direction. The board then flies together as columns 1-2 ease toward
                // targets 3-4 in drawField.
                int num = 1;
                if (mc.RandomXY(0, 100) < 50)
                {
                    num = -1;
                }
                field[indexField][1] = num * mc.RandomXY(0, 2400);

                if (mc.RandomXY(0, 100) < 50)
                {
                    num = -1;
                }
                else
                {
                    num = 1;
                }
                field[indexField][2] = num * mc.RandomXY(0, 3200);
                
                 field[indexField][3] = fieldX + j * itemLong;
                 field[indexField][4] = fieldY + i * itemLong;

                // Initial cursor. On a scrolling board it sits near the edge that shows first;
                // otherwise it sits near the centre. Example: a fixed 10x8 board puts it at row 3,
                // column 4, which is cell 34.
                if (showMode == 1)
                {
                    if (isAgainst)
                    {
                        if (i == fieldHeight / 2 - 1 && j == fieldWidth - 5 - 1)
                        {
                            cursor_player = indexField;
                        }
                    }
                    else
                    {
                        if (i == fieldHeight / 2 - 1 && j == 4)
                        {
                            cursor_player = indexField;
                        }
                    }
                }
                else if (showMode == 2)
                {
                    if (isAgainst)
                    {
                        if (i == fieldHeight - 4 - 1 && j == fieldWidth / 2 - 1)
                        {
                            cursor_player = indexField;
                        }
                    }
                    else
                    {
                        if (i == 3 && j == fieldWidth / 2 - 1)
                        {
                            cursor_player = indexField;
                        }
                    }
                }
                else
                {
                    if (i == fieldHeight / 2 - 1 && j == fieldWidth / 2 - 1)
                    {
                        cursor_player = indexField;
                    }
                }

                if (isNeedArrow(indexField))
                {
                    initArrow(indexField);
                }

                isVeryFase = false;
                if (mc.menu.mission == 4 || mc.menu.mission == 7)
                {
                    isVeryFase = true;
                }
                // win_num counts outlets still to reach. Each start adds 1 and each cross adds 2.
                // drawField takes one away when water fills an end or passes a crossDle, and the
                // board is won once it reaches 0 at an end.
                if (isStart(indexField))
                {
                    win_num++;
                }
                else if (isCross(indexField))
                {
                    win_num += 2;
                }

                indexField++;
            }
        }

        // A second pass, so crosses are added to pridavoStart after all the start cells found in
        // the first pass.
        indexField = 0;
        for (int i = 0; i < fieldHeight; i++)
        {
            for (int j = 0; j < fieldWidth; j++)
            {
                if (isCross(indexField))
                {
                    addCrossToBegin(indexField);
                }
                indexField++;
            }
        }

        if (isTeach)
        {
            initTeach();
            mc.menu.talkY = 0;
        }

        if (isBoxMission)
        {
            // Retries random cells until it finds an empty one, so the board needs at least one
            // empty cell among 0..79.
            do
            {
                boxField = mc.RandomXY(0, 79);
                System.out.println("boxfield=" + boxField);
            } while (isEmpty(boxField) == false);
        }
        mc.missionSetup();
        // Bonus case 1: each rotatable piece is turned a random number of times, from RandomXY(0,
        // 3). Calling changeBoneInGame with false only asks whether the piece can rotate.
        if (mc.menu.bounCase == 1)
        {
            for (int i = 0; i < field.length; i++)
            {
                if (changeBoneInGame(i, false) != -1)
                {
                    int loop = 0;

                    loop = mc.RandomXY(0, 3);
                    for (int k = 0; k < loop; k++)
                    {
                        field[i][0] = changeBoneInGame(i, true);
                    }
                }
            }
        }
        // Bluetooth: the two cursors start on adjacent cells, and linkCase decides which player
        // gets the left one.
        if (mc.isBlueTooth)
        {
            if (mc.menu.linkCase == 1)
            {
                cursor_player1 = cursor_player + 1;
            }
            else if (mc.menu.linkCase == 2)
            {
                cursor_player1 = cursor_player;
                cursor_player++;
            }
        }
    }

    public   void clearField()
    {
        field = null;
        System.gc();
    }

    /**
     * Only the timer columns 12..15 may be cleared this way; any other column number is ignored.
     */
    private   void clearFieldTime(int num, int pridavo)
    {
        if (pridavo < 12 || pridavo > 15)
        {
            return;
        }

        field[num][pridavo] = 0;
    }

    private   void clearAllFieldTime()
    {
        for (int i = 0; i < field.length; i++)
        {
            clearFieldTime(i, 12);
            clearFieldTime(i, 13);
            clearFieldTime(i, 14);
            clearFieldTime(i, 15);
        }
    }

    /**
     * Every pridavoStart slot is set to -1 and the count goes back to 0, so no start from an earlier
     * field is kept.
     */
    private   void clearPridavoStart()
    {
        cursor_start = 0;
        for (int i = 0; i < pridavoStart.length; i++)
        {
            pridavoStart[i][0] = -1;
        }
    }
    
    /**
     * True when the queued piece may be placed on the cell. Locked cells (column 19 is 3) always
     * refuse. A pipe may be replaced only while dry, and any other cell must be empty ground.
     * Example: a dry Item3 can be replaced, a wet one cannot.
     */
    private   boolean isRightSpace(int index)
    {

        if (field[index][19] == 3)
        {
            return false;
        }

        if (!isItem(index) || isHaveWater(index))
        {
            if (!isEmpty(index))
            {
                return false;
            }
        }
        return true;
    }
      
    public   void resetPlayer2()
    {
        this.isPlayer2Up = false;
        this.isPlayer2Down = false;
        this.isPlayer2Left = false;
        this.isPlayer2Right = false;
        this.isPlayer2Mid = false;
    }
    
    /**
     * Applies one remote command to cursor_player1, following updataCursor. Left and right only
     * stop at the first and last cell of the board, so they can move into the neighbouring row.
     */
    public   void updataPlayer2()
    {
        if (isPlayer2Up)
        {
            if (cursor_player1 - fieldWidth >= 0)
            {
                cursor_player1 -= fieldWidth;
                
            }
        }
        else if (isPlayer2Right)
        {
            if (cursor_player1 < field.length - 1)
            {
                cursor_player1 += 1;
            }
        }
        else if (isPlayer2Down)
        {
            if (cursor_player1 + fieldWidth < field.length )
            {
                cursor_player1 += fieldWidth;
               }
        }
        else if (isPlayer2Left)
        {
            if (cursor_player1 > 0)
            {
                cursor_player1 -= 1;
            }
        }
        else if(isPlayer2Mid)
        {

            // Placing for the remote player follows the local placement rules, but uses the piece
            // in ItemPlayer1 instead of the queue head.
            if (isRightSpace(cursor_player1))
            {
                field[cursor_player1][23] = 0;
                field[cursor_player1][24] = 0;
                // Outside bonus mode, replacing a piece or hitting a parasite costs 25 points and
                // starts a shake. Nothing happens when the local queue head is a vertical pipe and
                // the cell holds a bridge.
                if (!isEmpty(cursor_player1) || (isParasitic(cursor_player1) && mc.gameMode != 3))
                {
                    if (field[cursor_player][0] == Item8 && prpe[prpeLength - 1][0] == Item2)
                    { }
                    else
                    {
                        setItemShake(cursor_player1);
                        setItemRange(cursor_player1, itemLong * 2 / 3);
                        field[cursor_player1][43] = 1;
                        act_bomb.changeAction(0, 1, true);
                        setScore(cursor_player, -25, false);
                    }
                }

                // setItemParasitic starts column 47 at 1, so the second hit takes it past 2. Only
                // then is the piece placed and the parasite cleared.
                if (isParasitic(cursor_player1))
                {
                    field[cursor_player1][47]++;
                    if (field[cursor_player1][47] > 2)
                    {
                        field[cursor_player1][47] = 0;
                        field[cursor_player1][48] = 0;
                        if (ItemPlayer1 == ItemRan)
                        {
                            field[cursor_player1][0] = index_Item;
                        }
                        else
                        {
                            field[cursor_player1][0] = ItemPlayer1;
                        }
                        field[cursor_player1][36] = 0;
                    }
                }
                else if (mc.gameMode == 3)
                {
                    if (isEmpty(cursor_player1))
                    {
                        if (ItemPlayer1 == ItemRan)
                        {
                            field[cursor_player1][0] = index_Item;
                        }
                        else
                        {
                            field[cursor_player1][0] = ItemPlayer1;
                        }
                        field[cursor_player1][36] = 0;
                    }
                }
                else if ((field[cursor_player1][0] == Item8 && ItemPlayer1 == Item2) || (field[cursor_player1][0] == Item2 && ItemPlayer1 == Item8))
                {
                    field[cursor_player1][0] = Item7;
                    field[cursor_player1][36] = 0;
                }
                else
                {
                    System.out.println("itemplay1=" + ItemPlayer1);
                    if (ItemPlayer1 == ItemRan)
                    {
                        field[cursor_player1][0] = index_Item;
                    }
                    else if (ItemPlayer1 == slowItem1 || ItemPlayer1 == slowItem2)
                    {
                        field[cursor_player1][0] = ItemPlayer1;
                        field[cursor_player1][36] = 0;
                        changSlowToItem(cursor_player1);
                    }
                    else if (ItemPlayer1 == item1ToLeft || ItemPlayer1 == item1ToRight || ItemPlayer1 == item2ToUp || ItemPlayer1 == item2ToDown)
                    {
                        field[cursor_player1][0] = ItemPlayer1;
                        field[cursor_player1][36] = 0;
                        changeSingleToItem(cursor_player1);
                    }
                    else
                    {
                        field[cursor_player1][0] = ItemPlayer1;
                    }

                    field[cursor_player1][36] = 0;
                }

                creatPridavoLink();
            }

            // A dry switch piece under the local cursor flips whenever the remote player presses.
            if (isChangeItem(cursor_player) && !isHaveWater(cursor_player))
            {
                changeInGame(cursor_player);}
        }

    }

    /**
     * Bluetooth games move one step per press. Local games repeat while the key is held, paced by
     * cursor_index in updataCursor.
     */
    private   boolean updataKey(int key)
    {
        if (mc.isBlueTooth)
        {
            return LQKey.isKeyPressed(key);
        }
        else
        {
            return LQKey.isKeyHold(key);
        }
    }

    /**
     * Moves the local cursor and handles the place key. A held direction moves once, pauses while
     * cursor_index is 2..9, then moves every frame from 10 on. With Bluetooth, a move onto the
     * other player's cell is undone.
     */
    private   void updataCursor()
    {
        if (LQKey.isAnyKeyPressed())
        {
            cursor_index = 0;
        }

        // If both cursors end up on one cell in link case 2, the local one steps right, or left
        // when it is at a row end.
        if (mc.isBlueTooth && cursor_player == cursor_player1)
        {
            if (mc.menu.linkCase == 2)
            {
                if (isLineEndWithOutTunnel(cursor_player))
                {
                    cursor_player--;
                }
                else
                {
                    cursor_player++;
                }
            }
        }

        if (updataKey(LQKey.DK_PAD_UP))
        {
            cursor_index++;
            if (cursor_index > 1 && cursor_index < 10)
            {
                return;
            }
            // isFieldInScreen also pushes the cursor back when the new cell lies outside the
            // visible band. Only a move that stays visible is sent to the remote player.
            if ((cursor_player - fieldWidth) >= 0)
            {
            	 cursor_player -= fieldWidth;
            	 if (isFieldInScreen(cursor_player) == true && mc.isBlueTooth)
                 {
                     if (cursor_player != cursor_player1)
                     {
                         mc.blutoohSend(moveUp);
                     }
                     else
                     {
                         cursor_player += fieldWidth;
                     }
                 }
             }
            mc.musicPlay(2);
        }
        else if (updataKey(LQKey.DK_PAD_RIGHT))
        {
            cursor_index++;
            if (cursor_index > 1 && cursor_index < 10)
            {
                return;
            }
            if (cursor_player < field.length - 1)
            {
                cursor_player += 1;
               
                // Moving right from the last column lands on the next row's first cell.
                // isLineStart keeps that case out of the message to the remote player.
                if (isFieldInScreen(cursor_player) && !isLineStart(cursor_player) && mc.isBlueTooth)
                {
                    if (cursor_player != cursor_player1)
                    {
                        mc.blutoohSend(moveRight);
                    }
                    else
                    {
                        cursor_player -= 1;
                    }
                }
            }
            mc.musicPlay(2);
        }
        else if (updataKey(LQKey.DK_PAD_DOWN))
        {
            cursor_index++;
            if (cursor_index > 1 && cursor_index < 10)
            {
                return;
            }
            if (cursor_player + fieldWidth < field.length)
            {
                cursor_player += fieldWidth;

                if (isFieldInScreen(cursor_player) && mc.isBlueTooth)
                {
                    if (cursor_player != cursor_player1)
                    {
                        mc.blutoohSend(moveDown);
                    }
                    else
                    {
                        cursor_player -= fieldWidth;
                    }
                }
            
            }
            mc.musicPlay(2);
        }
        else if (updataKey(LQKey.DK_PAD_LEFT))
        {
            cursor_index++;
            if (cursor_index > 1 && cursor_index < 10)
            {
                return;
            }
            if (cursor_player > 0)
            {
                cursor_player -= 1;
               
                if (isFieldInScreen(cursor_player) && !isLineEnd(cursor_player) && mc.isBlueTooth)
                {
                    if (cursor_player != cursor_player1)
                    {
                        mc.blutoohSend(moveLeft);
                    }
                    else
                    {
                        cursor_player += 1;
                    }
                }
            }
            mc.musicPlay(2);
        }

        // The press is always sent to the remote player. The queue head is then placed if
        // isRightSpace allows it; otherwise a bonus rotation or a bridge merge may apply instead.
        if (LQKey.isKeyPressed(LQKey.DK_PAD_MIDDLE) )
        {
            boolean isBroken = false;

            mc.blutoohSend(PressM);

            if (isRightSpace(cursor_player))
            {
                field[cursor_player][23] = 0;
                field[cursor_player][24] = 0;
                // Outside bonus mode, overwriting a piece or hitting a parasite counts as a break:
                // 25-point penalty, shake and bomb effect. The bridge-plus-vertical-pipe pair
                // still plays the break sound, but is spared the penalty.
                if (!isEmpty(cursor_player) || isParasitic(cursor_player))
                {
                    if (mc.gameMode != 3)
                    {
                        if ((field[cursor_player][0] == Item8 && prpe[prpeLength - 1][0] == Item2) ||
                            (field[cursor_player][0] == Item2 && prpe[prpeLength - 1][0] == Item8))
                        { }
                        else
                        {
                            setItemShake(cursor_player);
                            setItemRange(cursor_player, itemLong * 2 / 3);
                            field[cursor_player][43] = 1;
                            act_bomb.changeAction(0, 1, true);
                            setScore(cursor_player, -25, false);
                        }
                        mc.musicPlay(5);
                        isBroken = true;

                    }
                }

                if (isParasitic(cursor_player))
                {
                    field[cursor_player][47]++;
                    if (field[cursor_player][47] > 2)
                    {
                        field[cursor_player][47] = 0;
                        field[cursor_player][48] = 0;
                        if (prpe[prpeLength - 1][0] == ItemRan)
                        {
                            field[cursor_player][0] = index_Item;
                        }
                        else
                        {
                            field[cursor_player][0] = prpe[prpeLength - 1][0];
                        }
                        field[cursor_player][36] = 0;
                        mc.musicPlay(5);
                        isBroken = true;
                    }
                }
                else if (mc.gameMode == 3)
                {
                    // Bonus mode fills only empty cells and takes the queue head with getAItem
                    // right here. Other modes advance the queue in updataPipRun.
                    if (isEmpty(cursor_player))
                    {
                        if (prpe[prpeLength - 1][0] == item1ToLeft || prpe[prpeLength - 1][0] == item1ToRight ||
                            prpe[prpeLength - 1][0] == item2ToUp || prpe[prpeLength - 1][0] == item2ToDown)
                        {
                            field[cursor_player][0] = prpe[prpeLength - 1][0];
                            field[cursor_player][36] = 0;
                            changeSingleToItem(cursor_player);
                        }
                        else
                        {
                            if (prpe[prpeLength - 1][0] == ItemRan)
                            {
                                field[cursor_player][0] = index_Item;
                            }
                            else
                            {
                                field[cursor_player][0] = prpe[prpeLength - 1][0];
                            }
                            field[cursor_player][36] = 0;
                        }
                        getAItem();
                    }
                }
                else if ((field[cursor_player][0] == Item8 && prpe[prpeLength - 1][0] == Item2) || (field[cursor_player][0] == Item2 && prpe[prpeLength - 1][0] == Item8))
                {
                    field[cursor_player][0] = Item7;
                    field[cursor_player][36] = 0;
                }
                else
                {
                    if (prpe[prpeLength - 1][0] == ItemRan)
                    {
                        field[cursor_player][0] = index_Item;
                    }
                    else if (prpe[prpeLength - 1][0] == slowItem1 || prpe[prpeLength - 1][0] == slowItem2)
                    {
                        field[cursor_player][0] = prpe[prpeLength - 1][0];
                        field[cursor_player][36] = 0;
                        changSlowToItem(cursor_player);
                    }
                    else if (prpe[prpeLength - 1][0] == item1ToLeft || prpe[prpeLength - 1][0] == item1ToRight ||
                             prpe[prpeLength - 1][0] == item2ToUp || prpe[prpeLength - 1][0] == item2ToDown)
                    {
                        field[cursor_player][0] = prpe[prpeLength - 1][0];
                        field[cursor_player][36] = 0;
                        changeSingleToItem(cursor_player);
                    }
                    else
                    {
                        field[cursor_player][0] = prpe[prpeLength - 1][0];
                    }
                    field[cursor_player][36] = 0;
                }
                // Sound 4 for a normal placement, sound 5 after a break.
                if (!isBroken)
                {
                    mc.musicPlay(4);
                }
                else
                {
                    isBroken = false;
                }
                creatPridavoLink();
            }
            else
            {
                // On a refused cell, bonus case 1 rotates a dry rotatable piece instead.
                if (mc.menu.bounCase == 1 && changeBoneInGame(cursor_player, false) != -1 && !isHaveWater(cursor_player))
                {
                    field[cursor_player][0] = changeBoneInGame(cursor_player, true);
                    creatPridavoLink();
                }

                // A bridge placed on a vertical pipe, or the reverse, merges into a cross even on
                // a refused cell, and uses up the queue head.
                if ((field[cursor_player][0] == Item8 && prpe[prpeLength - 1][0] == Item2) ||(field[cursor_player][0] == Item2 && prpe[prpeLength - 1][0] == Item8))
                {
                    field[cursor_player][0] = Item7;
                    field[cursor_player][36] = 0;
                    getAItem();
                    creatPridavoLink();
                    mc.musicPlay(4);
                }
                else
                {
                    mc.musicPlay(6);
                }
            }

            if (isChangeItem(cursor_player) && !isHaveWater(cursor_player))
            {
                changeInGame(cursor_player);
                creatPridavoLink();
            }
        }

     }


	/**
	 * Left-border test that answers false on a tunnel4 cell, because water leaving such a cell to
	 * the left comes out on the far side.
	 */
	private boolean isLineStart(int num) {
		if (getTunnelItem(num) == tunnel4)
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
		if (getTunnelItem(num) == tunnel2)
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

	/**
	 * Bottom-row test.
	 */
	private boolean isButton(int num) {
		if (num / fieldWidth == fieldHeight - 1)
			return true;
		return false;
	}

	/**
	 * Neighbour reached by leaving cell num through side export (1 left, 2 down, 3 right, 4 up),
	 * or -1 off the board. Border tunnels jump to their linked cell. Example on a 10-wide board:
	 * leaving cell 23 by side 2 gives 33, and by side 1 gives 22.
	 */
	private int getNextField(int num, int export) {
		int tempFiled = 0;
		if (num < 0 || num >= field.length)
			return -1;
		switch (export) {
		case 1:
			if (getTunnelItem(num) != tunnel5) {
				if (isLineStart(num))
					return -1;
			}
			if (getTunnelItem(num) == tunnel4) {
				tempFiled = getLinkTunnel(num)[0];
			} else if (getTunnelItem(num) == tunnel5) {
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
			if (getTunnelItem(num) != tunnel5) {
				if (isLineEnd(num))
					return -1;
			}
			if (getTunnelItem(num) == tunnel2) {
				tempFiled = getLinkTunnel(num)[0];
			} else if (getTunnelItem(num) == tunnel5) {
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
		// Going down has no early border check. A bottom cell without a tunnel gives an index past
		// the end, which the check below turns into -1.
		case 2:
			if (getTunnelItem(num) == tunnel3) {
				tempFiled = getLinkTunnel(num)[0];
			} else if (getTunnelItem(num) == tunnel5) {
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
			if (getTunnelItem(num) == tunnel1) {
				tempFiled = getLinkTunnel(num)[0];
			} else if (getTunnelItem(num) == tunnel5) {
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
		if (field[num][24] != 0)
			return false;
		switch (field[num][0]) {
		case Item2:
			if (pridavo == 2 || pridavo == 4)
				return true;
			else
				return false;
		case Item1:
		case Item8:
			if (pridavo == 1 || pridavo == 3)
				return true;
			else
				return false;
		case Item3:
			if (pridavo == 1 || pridavo == 4)
				return true;
			else
				return false;
		case Item4:
			if (pridavo == 3 || pridavo == 4)
				return true;
			else
				return false;
		case Item5:
			if (pridavo == 3 || pridavo == 2)
				return true;
			else
				return false;
		case Item6:
			if (pridavo == 2 || pridavo == 1)
				return true;
			else
				return false;
		case Item7:
		case Item9:
		case Item10:
			if (pridavo == 1 || pridavo == 2 || pridavo == 3 || pridavo == 4)
				return true;
			else
				return false;
		case Begin1:
		case End1:
			if (pridavo == 4)
				return true;
			else
				return false;
		case Begin2:
		case End2:
			if (pridavo == 3)
				return true;
			else
				return false;
		case Begin3:
		case End3:
			if (pridavo == 2)
				return true;
			else
				return false;
		case Begin4:
		case End4:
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
		if (isWaterSendItem(num)) {
			switch (field[num][25]) {
			case Begin1:
				return 4;
			case Begin2:
				return 3;
			case Begin3:
				return 2;
			case Begin4:
				return 1;
			default:
				break;
			}
		} else if (isSingle(num)) {
			switch (field[num][0]) {
			case Item1:
			case Item2:
			case Item3:
			case Item4:
				return getSingleOut(num);
			}
		} else if (isWaterSendItem(num)) {
			if (getSendOut(num) != 0) {
			}
		} else {
			// Example: an Item3, which joins left and up, entered from side 1 exits through side
			// 4. Entered from side 2 it has no path and gives -1.
			switch (field[num][0]) {
			case Item1:
				if (entry == 1)
					return 3;
				if (entry == 3)
					return 1;
				break;
			case Item2:
				if (entry == 2)
					return 4;
				if (entry == 4)
					return 2;
				break;
			case Item3:
				if (entry == 1)
					return 4;
				if (entry == 4)
					return 1;
				break;
			case Item4:
				if (entry == 3)
					return 4;
				if (entry == 4)
					return 3;
				break;
			case Item5:
				if (entry == 3)
					return 2;
				if (entry == 2)
					return 3;
				break;
			case Item6:
				if (entry == 1)
					return 2;
				if (entry == 2)
					return 1;
				break;
			case Item8:
				if (entry == 1)
					return 3;
				if (entry == 3)
					return 1;
				break;
			case Item9:
				if (entry == 1)
					return 2;
				if (entry == 2)
					return 1;
				if (entry == 3)
					return 4;
				if (entry == 4)
					return 3;
				break;
			case Item10:
				if (entry == 1)
					return 4;
				if (entry == 4)
					return 1;
				if (entry == 2)
					return 3;
				if (entry == 3)
					return 2;
				break;
			case Item7:
				if (entry == 1)
					return 3;
				if (entry == 3)
					return 1;
				if (entry == 2)
					return 4;
				if (entry == 4)
					return 2;
				break;
			case Begin1:
				return 4;
			case Begin2:
				return 3;
			case Begin3:
				return 2;
			case Begin4:
				return 1;
			case Empty0:
			case Balk:
			case Empty1:
			case Empty2:
			case Empty4:
			case Empty3:
			case Empty5:
			case Empty6:
			case Empty7:
				return -1;
			case cross1:
			case cross2:
			case cross3:
			case cross4:
				// Crosses always report their first output here. creatPridavoLink follows the
				// second output separately.
				return getPridavoCrossOut(num)[0];
			case crossDle1:
			case crossDle2:
			case crossDle3:
			case crossDle4:
				return getPridavoCrossDelOut(num);
			default:
				break;
			}
		}
		return -1;
	}

	// 是否是起点
	private boolean isStart(int num) {
		if (field[num][0] >= Begin1 && field[num][0] <= Begin4)
			return true;
		return false;
	}

	// 是否是终点
	private boolean isEnd(int num) {
		if (field[num][0] >= End1 && field[num][0] <= End4)
			return true;
		return false;
	}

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

	/**
	 * True when any of the four fill columns is non-zero, whether the side is still filling
	 * (positive) or full (negative).
	 */
	private boolean isHaveWater(int num) {
		if (num < 0 || num >= field.length)
			return false;
		if (field[num][8] == 0 && field[num][9] == 0 && field[num][10] == 0
				&& field[num][11] == 0)
			return false;
		else
			return true;
	}

	/**
	 * A cross counts as full only when all four fill values are negative, which setPridavoFull
	 * sets as each side finishes.
	 */
	private boolean isFullWater(int num) {
		if (field[num][0] != Item7)
			return false;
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

	/**
	 * Pieces drawn with arcs instead of straight lines. Their fill is an angle of up to 45 degrees
	 * per half.
	 */
	private boolean isRound(int num) {
		int item = field[num][0];
		if (item == Item3 || item == Item4 || item == Item5 || item == Item6 || item == Item8)
			return true;
		return false;
	}

	/**
	 * Maps a timer to 0..45 degrees. Example: 30 of 60 gives 30 * 10000 / 60 = 5000, then 5000 *
	 * 45 / 10000 = 22.
	 */
	private int getAngle(int index) {
		if (index > waterTime) {
			index = waterTime;
		}
		return (index * 10000 / waterTime) * 45 / 10000;
	}

	// 画时间到中间的圆弧(高度加倍)
	private void drawTimeCenterRonundHeight(Graphics g, int c_x, int c_y,
			int pos, int w, int angle) {
		int len = 6;
		int st = 3;
		int et = 2;
		c_y--;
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
	 * Returns {next cell, entry side} for following water out of workField, with -1 in the first
	 * slot when the neighbour cannot take the water there.
	 */
	private int[] getNextFieldInformation(int workField, int workFieldEntry,
			boolean isCrossbegin) {
		int nextField = -1;
		int workFieldExport = -1;
		// A start ignores the entry, since it always leaves by its own opening.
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
			// An intake mouth hands the flow to its paired outlet mouth. The walk continues from
			// the outlet, leaving by the outlet's side, but only if workField sits on the side the
			// intake mouth opens to.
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
				// A linked cross at the head of a walk first follows its second output; every
				// later step uses the normal rule.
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

			// Column 20 records the side where the walk stopped, so drawPridavoEnd can draw a
			// spout there.
			if ((workField != -1 && nextFieldEntry != -1) || isStart(workField)) {
				setPridavoEnd(workField, getPridavoExport(workField,
						nextFieldEntry));
			}
		}
		// Until the first send, each relink sends the queue head to the remote player; afterwards
		// getAItem sends it.
		if (isfirstsend)
			sendItem();
	}

	private void clearPridavoLink() {
		for (int i = 0; i < field.length; i++)
			field[i][7] = 0;
	}

	private void clearPridavoLinkNoStart() {
		for (int i = 0; i < field.length; i++) {
			if (field[i][0] < Begin1 || field[i][0] > Begin4)
				field[i][7] = 0;
		}
	}

	/**
	 * Indices {up, down, left, right}, with -1 at a border. A tunnel cell counts as inner on its
	 * tunnel side, so the wrapped index is returned there.
	 */
	private int[] getRoundField(int num) {
		int up = -1;
		int down = -1;
		int left = -1;
		int right = -1;
		if (!isTop(num))
			up = num - fieldWidth;
		if (!isButton(num))
			down = num + fieldWidth;
		if (!isLineStart(num))
			left = num - 1;
		if (!isLineEnd(num))
			right = num + 1;
		return new int[] { up, down, left, right };
	}

	/**
	 * The cell, its four neighbours and its four diagonals, with -1 outside the board. A diagonal
	 * exists only when both of its orthogonal neighbours do. Example on a 10-wide board: cell 11
	 * gives {11, 1, 21, 10, 12, 0, 2, 20, 22}.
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

	/**
	 * Moves the offset in column 45 toward +range (column 44) and reports when it arrives.
	 */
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
	 * Four-phase swing at 4 pixels a frame: out to +range, back to 0, out to -range, back to 0. At
	 * the first peak it starts smaller shakes, with range minus 4 while that is at least 4, on
	 * neighbours not already shaking. A shake stops after two swings, or once the range has shrunk
	 * to shakeDel. Example: range 14 spreads to 10, then 6, then stops.
	 */
	private void upDataItemShake(int num) {
		int speed = 4;
		switch (field[num][6]) {
		case 1:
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
	 * Starts a shake on the cell and on all eight neighbours that exist. The modulo checks keep
	 * the left and right neighbours in the same row.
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

	
	/**
	 * Whether the cell's drawn position lies inside the visible band. With itemLong 21, a tile is
	 * hidden when its right edge is left of 21, its left edge is past 219, its top is above 87, or
	 * its top is below 258.
	 */
	private boolean isFieldInScreen(int index){
		int cx=getItemX(index);
		int cy=getItemY(index);
		int canvans_Width = 240;
		int maptop = 79+itemLong;
		int mapbottom = maptop+canvans_Width-32-2*itemLong;
		int mapleft = itemLong;
		int mapright = canvans_Width-itemLong;
		// A tile outside the band is skipped, and if it holds the player cursor the cursor is
		// pushed one tile back toward the band: right for off-left, left for off-right, down a row
		// for above, up a row for below. Only once keys count (index_num at step2): the pieces
		// flying in would push it on one side only, unknown to the other player.
		if(index_num<step2)index=-1;
		if(cx+itemLong<mapleft){
			if(index==cursor_player)cursor_player++;
			return false;
		}else if(cx>mapright){
			if(index==cursor_player)cursor_player--;
			return false;
		}else if(cy<87){
			if(index == cursor_player) cursor_player+=fieldWidth;
			return false;
		}else if(cy>mapbottom-8){
			if(index == cursor_player)cursor_player -= fieldWidth;
			return false;
		}
		return true;
	}
	/**
	 * Arcade mode only: clips to the board band inset by half a cell. With itemLong 21 this is x
	 * 10, width 220, y 93, height 182.
	 */
	private void arcadClip(Graphics g){
		if(mc.gameMode!=2) return;
		int x = itemLong/2;
		int width = 240-2*x;
		int y = 80+itemLong-8;
		int h = 208-2*itemLong+16;
		g.setClip(x, y, width, h);
	}
	/**
	 * Renders and advances one frame of the board in three passes over the cells: ground and
	 * tunnels; spills, then pieces with water progress and links; then overlays, cursors and start
	 * countdowns. It also scrolls moving boards and runs the intro slide, so it must be called
	 * exactly once per frame while a board is shown.
	 */
	private void drawField(Graphics g){
		int width = fieldWidth;
		int height = fieldHeight;
		int shake;
		indexField = 0;
		isFieldSpring=false;
		// Once water runs, a scrolling board moves one pixel per shown frame toward its limit, and
		// modShowX or modShowY counts those moves.
		if(isMove&&mc.isShowTime){
			if(pipState==state_run){//判断显示模式
				if(showMode==1){
					if(isAgainst){
						modX++;
						if(modX>0)modX=0;
						else modShowX++;
					}else{
						modX--;
						if(modX<modSp)modX=modSp;
						else modShowX--;
					}
				}else if(showMode==2){
					if(isAgainst){
						modY++;
						if(modY>0)modY=0;
						else modShowY++;
					}else{
						modY--;
						if(modY<modSp)modY=modSp;
						else modShowY--;
					}
				}
			}
		}
		g.setClip(0,80, 240, 208);
		arcadClip(g);
		for(int i = 0; i<height; i++){
			for(int j = 0; j<width; j++){
				shake = 0;
				if(isShake(indexField)){
					upDataItemShake(indexField);
					shake = getShake(indexField);
				}
				if(isFieldInScreen(indexField)){
				if(isSpring(indexField)){
					if(isHaveWater(indexField))isFieldSpring=true;
					if(mc.index%10<8){
						g.drawImage(img_redGround[0], field[indexField][1]+modX, field[indexField][2]+modY+shake, 0);
					}else g.drawImage(img_redGround[1], field[indexField][1]+modX, field[indexField][2]+modY+shake, 0);
				}else{
					//普通地图
					g.drawImage(img_Ground[field[indexField][19]], field[indexField][1]+modX,field[indexField][2]+modY+shake, 0);
					// While the board flies in, the hidden box twinkles in every visible ground
					// cell until the box has been collected.
					if(isBoxMission&&index_num>step1&&index_num<step2&&mc.menu.box[boxNum-1]==0){
						int otherStar = mc.RandomXY(0, 1);
						drawBoxStar(g, indexField, otherStar);
					}
				}
					if(isTunnelItem(indexField))drawTunnel(g, indexField);
					if(isArrowItem(indexField))drawArrow(g, indexField);
				}
				indexField++;
			}
		}
		indexField = 0;
		
		//绘制流水
		g.setColor(64,224,224);
		// Spills are clipped to the board, and to at most nine rows on tall boards outside bonus
		// mode.
		if(showMode==1){
			g.setClip(fieldX - itemLong/3,fieldY, 240-itemLong*2/3, height*itemLong);
		}else{
			g.setClip(fieldX,fieldY, width*itemLong, height*itemLong);
		}
		//流水绘制区域最多9行
		if (mc.gameMode==3 || height < 9 ) {
			g.setClip(fieldX,fieldY, width*itemLong, height*itemLong);
		} else{
			g.setClip(fieldX,fieldY, width*itemLong, 9*itemLong);
		}
		
		for(int i=0;i<numFlow;i++){
			if(isFolw[i])drawWaterFlow(g,i , flowX[i], flowY[i]);
			else drawWaterDisappear(g,i);
		}
		
		//绘制道具  
		int i3=0;	
		g.setClip(0,80, 240, 208);
		arcadClip(g);
		for(int i = 0; i<height; i++){
			for(int j = 0; j<width; j++){
				shake  = 0;
				if(isShake(indexField))shake = getShake(indexField);
				if(isFieldInScreen(indexField)){
				//阻碍物显示--绘制在littlehide层
				if(isHinder(indexField))drawHider(g,field[indexField][0],field[indexField][1]+modX,
							field[indexField][2]+modY+shake);
				
				//慢速标牌
				if(isSlowInGame(indexField))drawSlowItem(g, field[indexField][0], field[indexField][1]+modX,
						field[indexField][2]+modY+shake, 2);
				//喷水手绘制
				else if(isWaterSendItem(indexField))drawSend(g,indexField);
				//一般道具的显示
				else{
					drawItem( g,field[indexField][0], field[indexField][1] +modX,field[indexField][2]+modY+shake,  2 ,false);
					if(isChangeItem(indexField))drawChangBanshou(g,indexField);
				}}
				// Cells ease toward their targets by halving the gap on about 60% of frames and
				// snapping within one pixel. Example: 200 toward 0 goes 100, 50, 25, 13, 7, 4, 2
				// and then 0.
				if(mc.RandomXY(0, 100)<60){
					if(field[indexField][1]!=field[indexField][3]){
						field[indexField][1]+= (field[indexField][3]-field[indexField][1])/2;
						if(Math.abs(field[indexField][3]-field[indexField][1])<=1)field[indexField][1] = field[indexField][3];
					}
					if(field[indexField][2]!=field[indexField][4]){
						field[indexField][2]+= (field[indexField][4]-field[indexField][2])/2;
						if(Math.abs(field[indexField][4]-field[indexField][2])<=1)field[indexField][2] = field[indexField][4];
					}
				}
				//遍历管道的出水口是否开启
				for(int i2 = 1;i2<=4;i2++){
					if(pridavoTime(indexField, i2)){
						if(isShortWater)setShortWater(indexField,i2);
						//判断现在这一条管道是否不充满水
						if(isLinkPridavoEmpty(indexField,i2)){
							int nextField;
							int outlet;
							// Negating the fill marks this side full, so pridavoTime stops firing
							// for it.
							if(!isCrossDle(indexField))setPridavoFull(indexField,i2);//改变水满状态
							// An intake mouth starts the outlet side of its paired mouth instead
							// of its own.
							if(getSendOut(indexField)!=0){//喷水手
								nextField =getWaterSendNextField(indexField);
								outlet = getWaterSendOut(nextField);
								field[nextField][outlet+7]=1;
								field[nextField][outlet+11]=1;
							}else
							{
								getPridavoWaterColor(indexField,i2);
								if(!isCrossDle(indexField)){//判断是否是扭曲管道
									outlet = getPridavoExport(indexField,i2);
									if(!isEnd(indexField)){
										field[indexField][outlet+7]=1;
										field[indexField][outlet+11]=1;
									}
								}else{
									int i0=getPridavoCrossDelOtherIn(i2);
									if(isHaveWater(indexField, i0)){
										setPridavoFull(indexField,i2);
										outlet=getPridavoExport(indexField, i2);
										field[indexField][outlet+7]=1;
										field[indexField][outlet+11]=1;
									}else outlet = -1;
								}
							}
							// A filled cross opens its own output. A star piece scores 500, or 600
							// when fast, and plays a flash.
							if(isCross(indexField)){
								startWaterInPridavo(indexField);//满水
							}else if(isStartPridavoInGame(indexField)){
								clearStar(indexField);
								int cx = getItemCenterX(indexField);
								int cy = getItemCenterY(indexField);
								resetStarFlash(cx, cy);
								isdrawStarFlash=true;
								int temp = 0;
								if(isFast)temp = 600;
								else temp= 500;
								setScore(indexField, temp,false);
							}else if(isEnd(indexField)){
								System.out.println(" at end");
								win_num--;
								System.out.println("win_num="+win_num); 
								if(win_mode==win_step)stepWalk++;
								if(win_num<=0){		
									// Reaching the last end with fewer steps than stepLimt loses;
									// equal or more wins.
									if(stepWalk<stepLimt){
										changPipState(state_lose);
										mc.musicPlay(9);
									}
									else {
										System.out.println("you win");
										changPipState(state_win);
										mc.musicPlay(8);
									}
								}
							}
						}else{
							//将水加到下一个管道
							int nextField = getNextField(indexField, i2);
							int enter = getPridavoEntry(i2);
							//判断是否出现水颜色问题
							boolean isAdd = dealWithWaterColor(indexField, i2, nextField, enter);
							//判断水是否可以流动
							if(isHaveWater(nextField,enter)&&!isCrossDle(indexField)){
								changPipState(state_lose);
								mc.musicPlay(9);
							}else if((isHavePridavo(nextField,enter)||isPridavoCrossDelIn(nextField,enter)||
									enter==getWaterSendIn(nextField)||enter==getPridavoCrossIn(nextField)||
									enter==getSingleInGame(nextField)||enter==getSingleIn(nextField))
									&&isAdd&&!isStart(nextField)){
								// The water moves on: this side is sealed, the neighbour's side
								// starts at 1, this cell's spill ends, and the step scores 100.
								// That doubles when fast, and is multiplied by four and counted as
								// loop score when a cross has filled.
								setPridavoFull(indexField,i2);
								if(field[nextField][enter+7]==0){
									field[nextField][enter+7]=1;
									field[nextField][enter+11]=1;									
									this.setUsedField(nextField);
								}
								clearFolw(field[indexField][50]);//摧毁上一条水
								field[indexField][50]=-1;
								if(isSpeedUp(nextField))fastNum+=3;//判断加速
								else if(fastNum>0)fastNum--;
								boolean isloop = false;
								int score_temp = 100;
								if(isFast||isBluFast)score_temp*=2;
								if(isFullWater(indexField)){
									score_temp*=4;
									isloop = true;
								}
								setScore(indexField, score_temp,isloop);

								if(win_mode==win_step){
									stepWalk++;
								}else{
									if(isPlusItem(indexField)){
										stepWalk++;
									}
								}
								
							}else{
								//保持流水状态
								if(field[indexField][50]==-1){
									int id=-1;
									if(nextField!=-1){
										id=startWaterFlow(field[nextField][3]+itemLong/2, field[nextField][4]+itemLong/2);
									}	
									else id=startWaterFlow(field[indexField][3]+itemLong/2, field[indexField][4]+itemLong/2);
									field[indexField][50]=id;//保存id
									if(id>-1){
										if(isColorItem(indexField))folwColoer[id]=getPridavoColor(indexField,i2);
										else folwColoer[id]=getPridavoWaterColor(indexField,i2);
									}
								}
							}
							//判断扭曲管道水量变化
							if(isCrossDle(indexField))win_num--;
							// Water passing the hidden box cell marks that box collected once,
							// asks for a save, and starts the box flying up.
							if(isBoxMission&&boxField==indexField){
								System.out.println("boxnum="+boxNum);
								if(mc.menu.box[boxNum-1]==0){
									mc.menu.box[boxNum-1]=1;//当前这一夜获得全部星星
									mc.isSaveBox=true;//保存box数据
									initBox(indexField);
								}
							}
							//判断该场景水管是否满了
							if(isFullWater(indexField)){
								int x = getItemCenterX(indexField);
								int y = getItemCenterY(indexField);
								resetStarFlash(x, y);
								isdrawStarFlash=true;
							}
							//判断流水是否到达屏幕显示范围，决定游戏是否结束
							if(!isFieldInScreen(indexField)){
								changPipState(state_lose);
								mc.musicPlay(9);
							}
						}
					}
					//如果需要水流逐渐缩短
					if(isShortWaterPrep(indexField,i2)&&isShortWater&&!isWaterFlow()){
						delShortWater(indexField,i2);
						if(isShortWaterOver(indexField,i2)){
						}
					}
					// A side's water is drawn unless it has drained out, which is marked by -2.
					if(field[indexField][i2+11]>0&&!isWaterOut(indexField, i2))
						drawWaterIn(g,indexField,i2);//绘制管道水					
				}
				
				
				//draw link
				if(isFieldInScreen(indexField)){
				// Linked cells get mode 2, which adds the lit look; others get plain rings.
				if(field[indexField][7]==1)
					drawLink( g,field[indexField][0], indexField,  field[indexField][1]+modX,field[indexField][2]+modY+shake,  2 );
					else
					drawLink( g,field[indexField][0], indexField,  field[indexField][1]+modX,field[indexField][2]+modY+shake,  1 );
				
				//震动器显示 显示--必须放在最上层
				if(isSpring(indexField))drawBroker(g, indexField);
				if(isSpring(indexField)&&isHaveWater(indexField)){
					int cx = getItemCenterX(indexField);
					int cy = getItemCenterY(indexField);
					act_spring.drawFrameIndex(g, cx, cy,12+mc.index%8);//风效
				}
				// A parasite falls from the top of the screen and then sits animated on its cell.
				if(isParasitic(indexField)){
					if(isparasiticFall(indexField))
					drawBall(g, indexField,mc.index);
					else drawBallFall(g, indexField);
				}}
				indexField++;
			}		
		}

		indexField=0;
		arcadClip(g);
		for(int i = 0; i<height; i++){
			for(int j = 0; j<width; j++){
				// Off-screen tiles skip all overlay drawing, but the skip must still advance
				// indexField, and index_start past a start on this tile.
				if(!isFieldInScreen(indexField)){
					if(pridavoStart[index_start][0]==indexField)index_start++;
					indexField++;
					continue;
				}
				shake = 0;
				if(isShake(indexField))shake = getShake(indexField);
				g.setClip(0,0, 240, 320);
				//绘制开启状态管道的管道端口
				if(field[indexField][20]!=0)
					drawPridavoEnd( g,indexField);
				if(field[indexField][24]!=0)drawSingleLineinField(g,indexField);
				//起始管道星星
				if(isStartPridavoInGame(indexField)){
					drawStart( g,indexField);
				}
				if(isBoxMission&&mc.menu.box[boxNum-1]==0&&index_num>step2&&indexField==boxField){
					for(int i2=0;i2<3;i2++){
						drawBoxStar(g, indexField, i2%2);
					}
				}
				//绘制开关
				if(isStart(indexField)||isEnd(indexField)){
					if(isStart(indexField))drawSwith(g, indexField, getStartTime(indexField));
					//hand
					
					if(index_num>step1&&index_num<step2)drawHand(g, indexField);
				}
				//绘制泵
				if(field[indexField][23]==1){
					drawPump(g,field[indexField][1]+modX,field[indexField][2]+modY,shake);
				}
				//绘制地图倒计时
				if(index_num > step2){
				// index_start walks pridavoStart in step with indexField, so starts must be listed
				// in field order; each countdown drops every frame when fast, otherwise only while
				// the timer is shown.
				if(pridavoStart[index_start][0]==indexField){					
					// Shows the countdown over the start. It drops every frame when fast,
					// otherwise only on frames where the timer is shown.
					if(pridavoStart[index_start][1]>0){
						mc.titleFont.drawString(g, pridavoStart[index_start][1]+""
						,field[indexField][1]+modX,field[indexField][2]+modY,20);
						if(isFast||isBluFast)pridavoStart[index_start][1]--;
						else{
							if(mc.isShowTime==true){
								//计时器
								pridavoStart[index_start][1]--;
							}
						}
					}
					else if(pridavoStart[index_start][1]==0){
						// At 0 the start opens and its countdown moves to -1, so it opens only
						// once. A cross stays at 0 and fills through its own input instead.
						if(!isCross(indexField)){
							pridavoStart[index_start][1]--;
							startWaterInPridavo(pridavoStart[index_start][0]);
						}
						// Opening a start on a scrolling board also starts the scroll.
						if(showMode!=0)isMove=true;	
					}
					index_start++;
				}}
				
				//绘制cursor
				if(cursor_player==indexField&&index_num>step2){
					g.setClip(0,0, 240, 320);
					if(!isRightSpace(cursor_player)){
						//地图变换提示
						if(mc.menu.bounCase==1){
							if(changeBoneInGame(cursor_player, false)!=-1&&
									!isHaveWater(cursor_player))
							g.drawImage(img_change, field[indexField][1]+modX, field[indexField][2]+modY,0);
							else g.drawImage(img_disable,field[indexField][1]+modX, field[indexField][2]+modY,0);
						}else if(isSpring(indexField))drawFix(g, indexField);
						else if(isChangeItem(indexField)&&!isHaveWater(indexField)){
							g.drawImage(img_change, field[indexField][1]+modX, field[indexField][2]+modY,0);
						}else if((field[cursor_player][0]==Item8&&
								prpe[prpeLength-1][0]==Item2)||(field[cursor_player][0]==Item2&&
										prpe[prpeLength-1][0]==Item8)){
							drawItem(g, prpe[prpeLength-1][0], field[indexField][1]+modX,field[indexField][2]+modY,  100 ,false);
							drawLink(g,prpe[prpeLength-1][0], indexField,  field[indexField][1]+modX,field[indexField][2]+modY,  100 );
						}else g.drawImage(img_disable,field[indexField][1]+modX, field[indexField][2]+modY,0);
							
					}else
					{
						//显示游戏边放道具方法
						
						if(mc.gameMode!=3){
							if(isSpring(indexField))drawFix(g,indexField);
							else{
								drawItem(g, prpe[prpeLength-1][0], field[indexField][1]+modX,field[indexField][2]+modY,  100 ,false);
								drawLink(g,prpe[prpeLength-1][0], indexField,  field[indexField][1]+modX,field[indexField][2]+modY,  100 );
							}
						} //否则检测是否可放
						else if(isEmpty(cursor_player)){
							drawItem(g, prpe[prpeLength-1][0], field[indexField][1]+modX,field[indexField][2]+modY,  100 ,false);
							drawLink(g,prpe[prpeLength-1][0], indexField,  field[indexField][1]+modX,field[indexField][2]+modY,  100 );

						}else{
							g.drawImage(img_disable,field[indexField][1]+modX, field[indexField][2]+modY,0);
						}
					}

				}
				
				//绘制第二次玩家cursor
				if(mc.isBlueTooth&&cursor_player1==indexField&&index_num>step2){
					g.setClip(0,0, 240, 320);
					if(!isRightSpace(cursor_player1)){
						//地图变换提示
						if(mc.menu.bounCase==1){
							if(changeBoneInGame(cursor_player1, true)!=-1)
							g.drawImage(img_change, field[indexField][1]+modX, field[indexField][2]+modY,0);
							else g.drawImage(img_disable,field[indexField][1]+modX, field[indexField][2]+modY,0);
						}else if(isChangeItem(indexField))
							g.drawImage(img_change, field[indexField][1]+modX, field[indexField][2]+modY,0);
						else if(isSpring(indexField))drawFix(g,indexField);
						else if(field[cursor_player1][0]==Item8&&
								ItemPlayer1==Item2){
							drawItem(g, ItemPlayer1, field[indexField][1]+modX,field[indexField][2]+modY,  100 ,false);
							drawLink(g,ItemPlayer1, indexField,  field[indexField][1]+modX,field[indexField][2]+modY,  100 );
						}else g.drawImage(img_disable,field[indexField][1]+modX, field[indexField][2]+modY,0);	
					}else{
						// An unset remote piece (0) is replaced with Item1 before it is drawn.
						if(ItemPlayer1==0)ItemPlayer1=1;
						if(isSpring(indexField))drawFix(g,indexField);
						else{
							drawItem(g, ItemPlayer1, field[indexField][1]+modX,field[indexField][2]+modY,  100 ,false);
							drawLink(g,ItemPlayer1, indexField, field[indexField][1]+modX,field[indexField][2]+modY,  100 );
						}
					}
				}
				
				//加号
				if(isPlusItem(indexField)){
					drawPlus(g, indexField);
				}
				//特效动画--某些tile触屏后绘制
				if(field[indexField][43]==1){
					int cx = getItemCenterX(indexField);
					int cy = getItemCenterY(indexField);
					if(act_bomb.draw(g, cx, cy))field[indexField][43]=0;
				}
				//绘制分数
				drawScore(g,indexField);
				indexField++;
			}
		}
		// Intro: after frame 30 the countdown grid advances every other frame; then the board
		// slides for step2 - step1 frames; at step2 the offset snaps to its final value.
		if (index_num<=step1)//绘制格子动画
		{
			if(mc.index>30&&!isTeach){
				if(mc.index%2==0) index_num++;
				drawNineGrid(g,index_num,120,160);
			}
		}else if(index_num<step2){
			index_num++;
			// Per-frame slide. Example: modSp -210 gives -210 / 45 + 1 = -3, so a forward board
			// gains 3 pixels a frame. For a small modSp the step is 0 and only the snap at step2
			// moves it.
			int sm = modSp/(step2-step1)+1;
			if(isAgainst){
				if(showMode==1){
					modX+=sm;
					if(modX<modSp)modX=modSp;
				}
				else if(showMode==2){
					modY+=sm;
					if(modY<modSp)modY=modSp;
				}
			}else{
				if(modX!=0){
					modX-=sm;
					if(Math.abs(modX)<=1)modX=0;
				}
	           	else if(modY!=0){
	           		modY-=sm;
	           		if(Math.abs(modY)<=1)modY=0;
	           	}
			}
		}else if(index_num == step2){
			index_num++;
			if(isAgainst){
				if(showMode==1)modX=modSp;
	           	else if(showMode==2)modY=modSp;
	           	}else{
	           	if(modX!=0)modX=0;
	           	else if(modY!=0)modY=0;
	           	}
		}
		
		index_start=0;
		//如果有管道已经满水，则管道开始绘制星星特效
		indexField=0;
		if(isdrawStarFlash)drawStarFlash(g);
		//画出可见活动区域
		if(showMode!=0){
		int isc=0;
		g.setClip(0,0, 240, 320);
		for(int i=0;i<2;i++){
			int x = itemLong/2;
			int rectWidth = 240-2*x;
			if(i==0)g.setColor(0x7b9bc3);
			else g.setColor(0xaecaec);
			g.drawRect(x-i,80+itemLong-i-8, rectWidth+2*i, 208+2*i-2*itemLong+16);
		}}
		isBluFast=false;
	}


	/**
	 * Draws one 7x7 frame of the two-frame star sheet at a random point inside the cell. pos flips
	 * the frame, so two stars alternate.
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
	 * The collected box rises 10 pixels a frame and is dropped once it passes the top of the
	 * screen.
	 */
	private void drawBox(Graphics g) {
		g.drawImage(mc.menu.img_box[1], boxX, boxY, 3);
		boxY -= 10;
		if (boxY < 0) // 飞出屏幕，box消失
			isGetBox = false;
	}

	/**
	 * Index of num in ItemArray, or 0 when it is not there.
	 */
	private int getLastItemNum(int num) {
		for (int i = 0; i < ItemArray.length; i++) {
			if (num == ItemArray[i]) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Both mode checks return false, so every replacement in initPrpeNum is a random code from
	 * RandomXY(1, 7).
	 */
	private boolean ismodeOne() {
		return false;
	}

	private boolean ismodeTwo() {
		return false;
	}

	/**
	 * Fills the first empty queue slot from ItemArray[num]. If num equals the last index used it
	 * moves one on, wrapping past ItemChoose to 0. Pieces the level disables become a random plain
	 * code, and a repeat of lastItem moves to the next code, wrapping past Item7 to Item1. Only
	 * one slot is filled per call.
	 */
	private void initPrpeNum(int num) {// 在此修改屏蔽在游戏中哪些道具出现，num为随机数取得的下标

		for (int i = 0; i < prpeLength; i++) {
			if (prpe[i][0] == 0) {
				if (num == lastItemNum) {// 屏蔽重复出现的道具
					num++;
				}
				if (num > ItemChoose) {
					num = 0;
				}
				prpe[i][0] = ItemArray[num];
				if (!ishaveItem8 && prpe[i][0] == Item8) {// 屏蔽十字形水平
					if(ismodeOne())
						prpe[i][0] = Item1;
					else if (ismodeTwo()) {
						prpe[i][0] = Item2;
					}
					else
						prpe[i][0] = (mc.RandomXY(1, 7));
				}
				if (!ishaveItem9 && prpe[i][0] == Item9) {// 屏蔽十字形垂直
					if(ismodeOne())
						prpe[i][0] = Item1;
					else if (ismodeTwo()) {
						prpe[i][0] = Item2;
					}
					else
						prpe[i][0] = (mc.RandomXY(1, 7));
				}
				if (!ishaveItem10) { // 屏蔽十字形和
					if (prpe[i][0] == Item10) {
						if (ismodeOne())
							prpe[i][0] = Item1;
						else if (ismodeTwo()) {
							prpe[i][0] = Item2;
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
					if (prpe[i][0] == ItemRan) {
						if (ismodeOne())
							prpe[i][0] = Item1;
						else if (ismodeTwo()) {
							prpe[i][0] = Item2;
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
					if (prpe[i][0] == slowItem1 || prpe[i][0] == slowItem2) {
						if (ismodeOne())
							prpe[i][0] = Item1;
						else if (ismodeTwo()) {
							prpe[i][0] = Item2;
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
					if (prpe[i][0] == item1ToLeft || prpe[i][0] == item1ToRight
							|| prpe[i][0] == item2ToUp || prpe[i][0] == item2ToDown) {
						if (ismodeOne())
							prpe[i][0] = Item1;
						else if (ismodeTwo()) {
							prpe[i][0] = Item2;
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
				if (prpe[i][0] == slowItem1 || prpe[i][0] == slowItem2) {
				}
				if (prpe[i][0] == lastItem) {
					// 避免与上一个道具重复
					prpe[i][0]++;
					if (prpe[i][0] > Item7) {
						prpe[i][0] = Item1;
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

				// Queue x: slot i sits (i - 25) * 31 pixels from 10, so slots 25..29 fall at 10,
				// 41, 72, 103 and 134. Earlier slots lie off the left edge and are not drawn.
				prpe[i][3] = spx + (i - prpeLength + 5) * (itemLong * 3 / 2);
				prpe[i][4] = 80 + spy;

				if (prpe[i][0] != Item3 && prpe[i][0] != Item4) {// 调整长条在准备区的纵坐标
					prpe[i][4] -= 3;
				}

				if (prpe[i][0] == Item5 && prpe[i][0] == Item6) {
					prpe[i][4] -= 3;
				}

				// Every queued piece sits 3 pixels higher, and any piece other than Item3 and
				// Item4 another 3, from the base y of 80 - itemLong.
				prpe[i][4] -= 3;

				lastItem = prpe[i][0];
				lastItemNum = getLastItemNum(lastItem);
				break;
			}

		}
	}

	/**
	 * Same placement as initPrpeNum, but with a fixed piece and no filtering. Bonus levels use it
	 * to load their scripted queue.
	 */
	private void initPrpe(int num) {// 指定道具的出现,num为具体道具

		for (int i = 0; i < prpeLength; i++) {
			if (prpe[i][0] == 0) {

				prpe[i][0] = num;

				int spx = 10;
				int spy = -itemLong;

				prpe[i][3] = spx + (i - prpeLength + 5) * (itemLong * 3 / 2);
				prpe[i][4] = 80 + spy;

				if (prpe[i][0] != Item3 && prpe[i][0] != Item4) {// 调整长条在准备区的纵坐标
					prpe[i][4] -= 3;
				}

				if (prpe[i][0] == Item5 && prpe[i][0] == Item6) {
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

	/**
	 * Removes and returns the queue head, shifts every row one slot toward the head, and clears
	 * row 0. Column 3, the target x, stays with its slot, so each piece slides toward its new
	 * place. Callers refill the queue.
	 */
	private int getAItem() { // 发射一个道具
		int temp;

		temp = prpe[prpeLength - 1][0];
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

		if (!isfirstsend)
			sendItem();

		return temp;
	}

	/**
	 * Fills the queue, except in bonus mode where dealReceive already loaded it, then builds the
	 * field. On mission 1 stage 0 the first piece to drop is always the random piece.
	 */
	public void InitMission() {
		try {

			if (mc.gameMode != 3) {
				clearPrpe();
				for (int i = 0; i < prpeLength; i++) {
					int num = mc.RandomXY(0, ItemChoose);
					initPrpeNum(num);
				}
			}

			initField(array);
			if (mc.menu.mission == 1 && mc.menu.stage == 0) {
				prpe[prpeLength - 1][0] = ItemRan;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the last five queue slots, with the head highlighted, and refills any empty slot
	 * outside bonus mode. It then eases each piece toward its slot by halving the gap.
	 */
	private void drawPrpe(Graphics g) {

		if (isnoPridavo) {
			return;
		}
		for (int i = 0; i < prpeLength; i++) {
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

	/**
	 * Draws a piece's body centred in the cell at (x, y). pos 0..2 draws it plainly; any other
	 * value adds the choose frame, and 100 also blinks a dark overlay. isPrep shows the random
	 * piece as its icon instead of cycling shapes.
	 */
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

		case Item1:// 暗色 -
			g.drawImage(img_Pridavo[1], MidX, MidY, p);
			if (pos == 100 && mc.index % 10 > flash) {// 最下面的暗条闪烁
				g.drawImage(img_Dpiple[1], MidX, MidY, p);
			}

			break;

		case Item2:// 暗色 |
			g.drawImage(img_Pridavo[2], MidX, MidY - sp + sp2, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[2], MidX, MidY - sp + sp2, p);
			}
			break;

		case Item3:// 暗色 ┏
			sp2 = 1;
			sp3 = 0;
			g.drawImage(img_Pridavo[3], MidX + sp3, MidY - sp + sp2, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[3], MidX + sp3, MidY - sp + sp2, p);
			}
			break;

		case Item4:// 暗色 ┓
			g.drawImage(img_Pridavo[4], MidX, MidY - sp + 1, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[4], MidX, MidY - sp + 1, p);
			}
			break;

		case Item5:// 暗 ┗
			g.drawImage(img_Pridavo[5], MidX, MidY + sp2, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[5], MidX, MidY + sp2, p);
			}
			break;

		case Item6:// 暗色 ┛
			sp3 = 0;
			g.drawImage(img_Pridavo[6], MidX - sp2 + sp3, MidY + sp2 - sp3, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[6], MidX - sp2, MidY + sp2, p);
			}
			break;
		case Item7:
			sp3 = 0;
			g.drawImage(img_Pridavo[2], MidX, MidY - sp, p);
			g.drawImage(img_Pridavo[7], MidX + 1 + sp3, MidY - 4, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[2], MidX, MidY - sp, p);
				g.drawImage(img_Dpiple[7], MidX + 1 + sp3, MidY - 4, p);
			}
			break;
		case Begin1:// 淡色 ^
			g.drawImage(img_Begin[1], MidX, MidY, p);
			break;

		case Begin2:// 淡色 <
			g.drawImage(img_Begin[2], MidX, MidY, p);
			break;
		case Begin3:// 淡色 v
			g.drawImage(img_Begin[3], MidX, MidY, p);
			break;
		case Begin4:// 淡色 >
			g.drawImage(img_Begin[4], MidX, MidY, p);
			break;

		case End1:// 暗色 ^
			g.drawImage(img_End[1], MidX, y - sp, t);
			break;
		case End2:// 暗色 <
			g.drawImage(img_End[2], x, MidY, l);
			break;
		case End3:// 暗色 v
			g.drawImage(img_End[3], MidX, length + sp, d);
			break;
		case End4:// 暗色 >
			g.drawImage(img_End[4], x, MidY, l);
			break;

		case cross1:// 暗
		case crossDle1:
			g.drawImage(img_cross[1], MidX, MidY - 2 * sp2, p);
			break;
		case cross2:// 暗
		case crossDle2:
			g.drawImage(img_cross[2], MidX + sp2, MidY, p);
			break;
		case cross3:// 暗
		case crossDle3:
			g.drawImage(img_cross[3], MidX, MidY, p);
			break;
		case cross4:// 暗
		case crossDle4:
			g.drawImage(img_cross[4], MidX - sp2, MidY, p);
			break;

		case item1ToLeft:
			g.drawImage(img_Pridavo[1], MidX, MidY, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[1], MidX, MidY, p);
			}
			drawSingleLineinPrep(g, MidX, MidY, 1);
			break;
		case item1ToRight:
			g.drawImage(img_Pridavo[1], MidX, MidY, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[1], MidX, MidY, p);
			}
			drawSingleLineinPrep(g, MidX, MidY, 2);
			break;
		case item2ToUp:
			g.drawImage(img_Pridavo[2], MidX, MidY - sp + sp2, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[2], MidX, MidY - sp + sp2, p);
			}
			drawSingleLineinPrep(g, MidX, MidY, 3);
			break;
		case item2ToDown:
			g.drawImage(img_Pridavo[2], MidX, MidY - sp + sp2, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[2], MidX, MidY - sp + sp2, p);
			}
			drawSingleLineinPrep(g, MidX, MidY, 4);
			break;

		case slowItem1:// 快
			g.drawImage(img_Pridavo[8], MidX + 1, MidY, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[8], MidX + 1, MidY, p);
			}
			break;
		case slowItem2:// 慢
			g.drawImage(img_Pridavo[9], MidX, MidY - sp + sp2, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[9], MidX, MidY - sp + sp2, p);
			}
			break;

		case Item8:// 幸运横
			g.drawImage(img_Pridavo[7], MidX + 1, MidY - sp, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[7], MidX + 1, MidY - 4, p);
			}
			break;
		case Item9:// 幸运竖
			g.drawImage(img_Pridavo[6], MidX - sp2, MidY + sp2, p);
			g.drawImage(img_Pridavo[4], MidX, MidY - sp, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[6], MidX - sp2, MidY + sp2, p);
				g.drawImage(img_Dpiple[4], MidX, MidY - sp, p);
			}
			break;
		case Item10:// 幸运和
			g.drawImage(img_Pridavo[5], MidX, MidY + sp2, p);
			g.drawImage(img_Pridavo[3], MidX, MidY - sp + 1, p);
			if (pos == 100 && mc.index % 10 > flash) {
				g.drawImage(img_Dpiple[5], MidX, MidY + sp2, p);
				g.drawImage(img_Dpiple[3], MidX, MidY - sp + 1, p);
			}
			break;
		// In the field the random piece steps index_Item once per shown frame and draws that
		// shape, wrapping from 7 back to 1.
		case ItemRan:// 转格
			if (isPrep) {
				g.drawImage(img_random, MidX, MidY, p);
				break;
			}

			if (mc.isShowTime) {
				index_Item++;
			}
			if (index_Item > 7) {
				index_Item = 1;
			}
			drawItem(g, index_Item, x, y, pos, false);
			drawLink(g, index_Item, -1, x, y, 0);
			break;
		}

	}

	/**
	 * Side 1..4 to its fill column 8..11, or -1 for anything else.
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
	 * Draws the ring on one side: ring 0 for sides 1 and 3, ring 1 for up and ring 2 for down.
	 * Colored cells use the ring set of that port's color; num -1 means a queued piece, which is
	 * never colored.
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
			if (color == blue) {
				img_TempRing = img_BluRing;
			} else if (color == green) {
				img_TempRing = img_GrnRing;
			} else if (color == purple) {
				img_TempRing = img_PupRing;
			} else if (color == red) {
				img_TempRing = img_RedRing;
			} else if (color == yellow) {
				img_TempRing = img_YlwRing;
			} else {
				img_TempRing = img_Ring;
			}
		}
		if (img_TempRing != null) {
			g.drawImage(img_TempRing[ring], x, y, pos);
		}
	}


	private static final int WATER_RED = 77;
	private static final int WATER_PURPLE = 78;
	private static final int WATER_GREEN = 79;
	private static final int WATER_BLUE = 80;
	private static final int WATER_YELLOW = 81;
	
	// offset from a pipe's fill slot to its water timer slot
	private static final int WATER_RECUT = 4;
	
	private static final  int HV_LINE = 1;
	
	/**
	 * Draws the rings at a piece's openings. pole 2 adds the piece's light for linked cells, and
	 * pole 100 blinks dark rings for the cursor and queue head. The literal anchors are Graphics
	 * sums: 3 centre, 6 left-vcenter, 10 right-vcenter, 17 top-hcenter, 33 bottom-hcenter.
	 */
	private void drawLink(Graphics g,int item_state, int num, int x, int y,int pole){
		int p = 3;
		int l = 6;
		int r = 10;
		int t = 17;
		int d = 33;
		int sp = img_Ring[2].getHeight() / 2;
		int sp2 = 1;
		int width = x + itemLong + sp2;
		int length = y + itemLong;
		int MidX = x + itemLong / 2;
		int MidY = y + itemLong / 2;
		int flash = 5;
		switch (item_state) {
		// HV_LINE has the same value as Item1, the horizontal pipe.
		case HV_LINE :// -
		case item1ToLeft :
		case item1ToRight :
		case slowItem1 :
			if(pole == 2){
				drawLight(g,1,MidX,MidY,p);
			}
			drawRing(g,num,1, x, MidY,l);
			drawRing(g,num,3, width,MidY,r);
			if (pole == 100) {
				if (mc.index % 10 > flash) {
					g.drawImage(img_DRing[0], x, MidY, l);
					g.drawImage(img_DRing[0], width, MidY, r);
				}
			} 
			break;
		case Item2 :
		case item2ToUp :
		case item2ToDown :
		case slowItem2 :
			if(pole == 2){
				if(isSlowInGame(num)){
					drawLight(g,8,MidX, MidY - sp + 1,p);
				}else{
					drawLight(g,2,MidX, MidY - sp + 1,p);
				}
			}
			drawRing(g,num,4,MidX, y - sp,t);
			drawRing(g,num,2,MidX, length + 1,d);
			if (pole == 100) {
				if (mc.index % 10 > flash) {
					g.drawImage(img_DRing[1], MidX, y - sp, t);
					g.drawImage(img_DRing[2], MidX, length + 1, d);
				}
			} 
			break;
		case Item3 :
			if(pole == 2){
				drawLight(g,3,MidX, MidY - sp + 2,p);
			}
			g.drawImage(img_Ring[0], x, MidY, l);
			g.drawImage(img_Ring[1], MidX, y - sp, t);
			if (pole == 100) {
				if (mc.index % 10 > flash) {
					g.drawImage(img_DRing[0], x, MidY, l);
					g.drawImage(img_DRing[1], MidX, y - sp, t);
				}
			}
			break;
		case Item4 :
			if(pole == 2){
				drawLight(g,4,MidX,MidY - sp,p);
			}
			g.drawImage(img_Ring[0], width - 1, MidY, r);
			g.drawImage(img_Ring[1], MidX, y - sp, t);
			if (pole == 100) {
				if (mc.index % 10 > flash) {
					g.drawImage(img_DRing[0], width - 1, MidY, r);
					g.drawImage(img_DRing[1], MidX, y - sp, t);
				}
			}
			break;
		case Item5 :
			if(pole == 2){
				drawLight(g,5,MidX, MidY + 1,p);
			}
			g.drawImage(img_Ring[0], width, MidY, r);
			g.drawImage(img_Ring[2], MidX, length + 1, d);
			if (pole == 100) {
				if (mc.index % 10 > flash) {
					g.drawImage(img_DRing[0], width, MidY, r);
					g.drawImage(img_DRing[2], MidX, length + 1, d);
				}
			}
			break;
		case Item6 :
			if(pole == 2){
				drawLight(g,6,MidX, MidY + 1,p);
			}
			g.drawImage(img_Ring[0],  x, MidY, l);
			g.drawImage(img_Ring[2], MidX, length + 1, d);
			
			if (pole == 100) {
				if (mc.index % 10 > flash) {
					g.drawImage(img_DRing[0], x, MidY, l);
					g.drawImage(img_DRing[2], MidX, length + 1, d);
				}
			}
			break;
		case Item7 :
			g.drawImage(img_Ring[0], x, MidY, l);
			g.drawImage(img_Ring[0], width, MidY, r);
			if(pole == 2){
				drawLight(g,7,MidX,MidY - 5,p);
			}
			g.drawImage(img_Ring[1], MidX, y - sp, t);
			g.drawImage(img_Ring[2], MidX, length + 1, d);
			if (pole == 100) {
				if (mc.index % 10 > flash) {
					g.drawImage(img_DRing[1], MidX, y - sp, t);
					g.drawImage(img_DRing[2], MidX, length + 1, d);
				}
			}
			break;
		case Begin1 :
		case End1 :
		case Send1 :
			drawRing(g,num,4,MidX, y - sp,t);
			break;
		case Begin2 :
		case End2 :
		case Send2 :
			drawRing(g,num,3, width,MidY,r);
			break;
		case Begin3 :
		case End3 :
		case Send3 :
			drawRing(g,num,2,MidX, length + 1,d);
			break;
		case Begin4 :
		case End4 :
		case Send4 :
			drawRing(g,num,1, x, MidY,l);
			break;
		case cross1 : 
		case crossDle1 :
			drawRing(g,num,1, x, MidY,l);
			drawRing(g,num,3, width,MidY,r);
			drawRing(g,num,4,MidX, y - sp,t);
			break;
		case cross2 : 
		case crossDle2 :
			drawRing(g,num,3, width,MidY,r);
			drawRing(g,num,4,MidX, y - sp,t);
			drawRing(g,num,2,MidX, length + 1,d);
			break;  
		case cross3 : 
		case crossDle3 :
			drawRing(g,num,1, x, MidY,l);
			drawRing(g,num,3, width,MidY,r);
			drawRing(g,num,2,MidX, length + 1,d);
			break;
		case cross4 : 
		case crossDle4 :
			drawRing(g,num,4,MidX, y - sp,t);
			drawRing(g,num,2,MidX, length + 1,d);
			drawRing(g,num,1, x, MidY,l);
			break;
			
		case Item8:
			g.drawImage(img_Ring[0], x, MidY, l);
			g.drawImage(img_Ring[0], width, MidY, r);
			if(pole == 2){
				drawLight(g,7,MidX,MidY - 5,p);
			}
			if (pole == 100) {
				if (mc.index % 10 > flash) {
				}
			}
			break;
		case Item9:
			if(pole == 2){
				drawLight(g,6,MidX, MidY + 1,p);
				drawLight(g,4,MidX,MidY - sp,p);
			}
			g.drawImage(img_Ring[0],  x, MidY, l);
			g.drawImage(img_Ring[2], MidX, length + 1, d);
			g.drawImage(img_Ring[0], width, MidY, r);
			g.drawImage(img_Ring[1], MidX, y - sp, t);
			if (pole == 100) {
				if (mc.index % 10 > flash) {
					g.drawImage(img_DRing[0], x, MidY, l);
					g.drawImage(img_DRing[2], MidX, length + 1, d);
					g.drawImage(img_DRing[0], width, MidY, r);
					g.drawImage(img_DRing[1], MidX, y - sp, t);
				}
			}
			break;
		case Item10:
			if(pole == 2){
				drawLight(g,5,MidX, MidY + 1,p);
				drawLight(g,3,MidX, MidY - sp + 2,p);
			}
			g.drawImage(img_Ring[0],  width, MidY, r);
			g.drawImage(img_Ring[2], MidX, length + 1, d);
			g.drawImage(img_Ring[0], x, MidY, l);
			g.drawImage(img_Ring[1], MidX, y - sp, t);
			if (pole == 100) {
				if (mc.index % 10 > flash) {
					g.drawImage(img_DRing[0], width, MidY, r);
					g.drawImage(img_DRing[2], MidX, length + 1, d);
					g.drawImage(img_DRing[0], x, MidY, l);
					g.drawImage(img_DRing[1], MidX, y - sp, t);
				}
			}
			break;
		}
	}

	/**
	 * Lights blink, shown on 15 frames out of every 20.
	 */
	private void drawLight(Graphics g,int num , int x ,int y , int pos){
		if(mc.index % 20 < 15){
			g.drawImage(img_Light[num], x, y, pos);
		}
	}
	
	private int arrayToPridavo(int pos){
		switch(pos){
		case 8:
			return 1;
		case 9:
			return 2;
		case 10:
			return 3;
		case 11:
			return 4;
		}
		return -1;
	}
	
	/**
	 * Counts a side's timer down and recomputes the fill from it, the reverse of drawWaterIn.
	 * waterStage is 2 when the linked side already has water, otherwise 1.
	 */
	private void drawWaterOut(Graphics g , int num,int pridavo){
		if(isHavePridavo(num,pridavo) || isSingle(num) || isWaterSendItem(num)){
			int waterStage = 0;
			int linkPridavo = 0;
			if(isSingle(num)){
				linkPridavo = getSingleOut(num);
			}else{
				linkPridavo = getPridavoExport(num,pridavo);
			}
			// From here until arrayToPridavo below, pridavo holds an array slot, 8 to 11, not an end
			// number.
			pridavo = pridavoToArray(pridavo);
			linkPridavo = pridavoToArray(linkPridavo);
			if(linkPridavo == -1){
				waterStage = 1;
			}else{
				if(isWaterSendItem(num)){
					if(getSendOut(num)!=0){
						waterStage = 1;
					}else{
						waterStage = 2;
					}
				}else{
					if(field[num][linkPridavo] == 0){
						waterStage = 1;
					}else{
						waterStage = 2;
					}
				}
			}
			
			if(field[num][pridavo+WATER_RECUT] > 0 && field[num][pridavo] > 0){
				if(!isFast && !isBluFast){
					field[num][pridavo +WATER_RECUT]--;
					if(field[num][pridavo+WATER_RECUT] <= 0){
						field[num][pridavo + WATER_RECUT] = -waterSpeed;
					}
				}else{
					field[num][pridavo + WATER_RECUT] -= waterSpeed;
					if(field[num][pridavo+WATER_RECUT] <= 0){
						field[num][pridavo + WATER_RECUT] = -1;
					}
				}
				if(isRound(num)){
				field[num][pridavo] = 45 * (field[num][pridavo + WATER_RECUT] * 10000 / 60) / 10000;
				}else
					field[num][pridavo] = itemLong * (field[num][pridavo + WATER_RECUT] * 10000 / (2*waterTime)) / 10000;

				if(field[num][pridavo] == 0){
					field[num][pridavo] = -1;
				}
			}
			pridavo = arrayToPridavo(pridavo);
			final int color = getPridavoWaterColor(num,pridavo);
			switch(color){
			case WATER_RED:
				g.setColor(0xDF4040);
				break;
			case WATER_PURPLE:
				g.setColor(0xE040E0);
				break;
			case WATER_GREEN:
				g.setColor(0x40E040);
				break;
			case WATER_BLUE:
				g.setColor(0x40E0E0);
				break;
			case WATER_YELLOW:
				g.setColor(0xE0C020);
				break;
			}
			if(isRound(num)){
			drawRoundWater(g,num,pridavo,waterStage, field[num][pridavo + 7],2);
			}else{
				drawPiplWater(g,num,pridavo,waterStage, field[num][pridavo + 7],2);
			}
		}
	}
	
	
	/**
	 * Advances and draws the water entering through one side. While the board runs, the timer
	 * grows by waterSpeed, or by 1 every fifth frame on slow cells, until waterTime. The fill is
	 * then recomputed as arc degrees for round pieces or pixels for straight ones.
	 */
	private void drawWaterIn(Graphics g , int num,int pridavo){
		
		if(isHavePridavo(num,pridavo) || isSingle(num) || isWaterSendItem(num) 
				|| isCross(num) || isCrossDle(num)){
			int waterStage = 0;
			int linkPridavo = 0;
			if(isSingle(num)){
				linkPridavo = getSingleOut(num);
			}else{
				linkPridavo = getPridavoExport(num,pridavo);
			}
			pridavo = pridavoToArray(pridavo);
			linkPridavo = pridavoToArray(linkPridavo);
			if(linkPridavo == -1){
				waterStage = 1;
			}else{
				if(isWaterSendItem(num)){
					if(getSendOut(num)!=0){
						waterStage = 1;
					}else{
						waterStage = 2;
					}
				}else{
					if(field[num][linkPridavo] == 0){
						waterStage = 1;
					}else{
						waterStage = 2;
					}
				}
			}
			if(field[num][pridavo+WATER_RECUT] < waterTime 
					&& field[num][pridavo] > 0){
				if(pipState == state_run){
					if(!isFast && !isBluFast){
						if(isSlowInGame(num)){
							if(mc.index % 5 == 0){
								field[num][pridavo+WATER_RECUT]++;
							}
						}
						else{
							field[num][pridavo +WATER_RECUT] += waterSpeed;
						}
					}else{
						// In fast mode a timer still at 0 is bumped to 1 first.
						if(field[num][pridavo+WATER_RECUT] == 0){
							field[num][pridavo+WATER_RECUT] = 1;

						}
						field[num][pridavo + WATER_RECUT] += waterSpeed;
					}
					// Example: timer 30 on a round piece gives 45 * 5000 / 10000 = 22 degrees; on
					// a straight one it gives 21 * 2500 / 10000 = 5 pixels.
					if(isRound(num)){
						field[num][pridavo] = 45 * (field[num][pridavo + WATER_RECUT] * 10000 / 60) / 10000;
					}
					else{
						field[num][pridavo] = itemLong * (field[num][pridavo + WATER_RECUT] * 10000 / (2*waterTime)) / 10000;
					}
				}
				
				// A fill of 0 would read as no water, so a filling side is kept at 1 or more.
				if(field[num][pridavo] == 0){
					field[num][pridavo] = 1;
				}
				
			}
			pridavo = arrayToPridavo(pridavo);
			final int color = getPridavoWaterColor(num,pridavo);
			newColor(g,color);
			
			// Starts, ends and send mouths show only their ports, with no water drawn inside.
			if(!isStart(num) && !isEnd(num) && !isWaterSendItem(num)){
				if(isRound(num)){
					drawRoundWater(g,num,pridavo,waterStage, field[num][pridavo + 7],1);
				}else{
					drawPiplWater(g,num,pridavo,waterStage, field[num][pridavo + 7],1);
				}
			}
		}
	}
	

	/**
	 * Sets the drawing color for a water color code. Any other code leaves the current color
	 * unchanged.
	 */
	private void newColor(Graphics g,int color) {
		switch(color){
		case WATER_RED:
			g.setColor(0xDF4040);
			break;
		case WATER_PURPLE:
			g.setColor(0xE040E0);
			break;
		case WATER_GREEN:
			g.setColor(0x40E040);
			break;
		case WATER_BLUE:
			g.setColor(0x40E0E0);
			break;
		case WATER_YELLOW:
			g.setColor(0xE0C020);
			break;
		}
	
	}

	/**
	 * Set once aotoBomb has swept the whole board. The result screens show the OK key only after
	 * this, and drawBackGround stops drawing the score bar.
	 */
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
		if (!isFieldInScreen(num)) {
			return;

		}
		// In forward mode, gStep 1 sweeps from the entry toward the middle, gStep 2 from the
		// middle toward the exit, and any other value draws the finished half. The arc's centre
		// moves to the corner its shape curves around, which is why x or y shift by itemLong.
		if (twards == 1) {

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

			// Reverse mode swaps the two phases for the four corner pieces; the other shapes draw
			// nothing in reverse.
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
		x = num % fieldWidth;
		y = num / fieldWidth;
		x = getItemX(num);
		y = getItemY(num);
		width = x + itemLong;
		length = y + itemLong;
		int MidX, MidY; // 画笔移动所需的变量
		MidX = x + (itemLong) / 2;
		MidY = y + (itemLong) / 2;
		if (!isFieldInScreen(num)) {
			return;

		}
		// Forward mode: step 1 draws from the entry edge to the centre, step 2 from the centre to
		// the side's edge, and other steps draw a thin full half-line. Reverse mode swaps the
		// first two.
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

	/**
	 * Background, then the two soft-key icons while the board runs.
	 */
	private void drawScreen(Graphics g) {

		drawBackGround(g);
		if (pipState == state_run) {

			g.drawImage(img_forward, 0, 320 - img_forward.getHeight(), 0);
			g.drawImage(
					img_leftKey,
					240 - img_leftKey.getWidth(),
					320 - img_leftKey.getHeight(), 0);
		}
	}

	/**
	 * Resets per-board state before another board loads: script flags, scroll, steps, the start
	 * list, the queue and the field. Images stay loaded, and initField clears the scores.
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
	 * Per-frame input. Tutorial pages come first; the password keys then force a win (star) or a
	 * loss (pound); then play input. The win and lose states hand input to the menu.
	 */
	public void updata() {
		switch (pipState) {
		case state_run:
			if (isTeach) {
				updataTeach();
				break;
			}

			if (mc.isPassWord) {

				if (LQKey.isKeyPressed(LQKey.DK_STAR)) {

					System.out.println("you win");
					changPipState(state_win);
					mc.musicPlay(8);

				} else if (LQKey.isKeyPressed(LQKey.DK_POUND)) {

					changPipState(state_lose);
					mc.musicPlay(9);
				}

			}
			updataPipRun();
			break;
		case state_win:
			isFast = false;
			updataPipWin();

			break;
		case state_lose:

			isFast = false;
			updataPipLose();
			break;

		default:
			break;
		}
	}

	/**
	 * Chooses the tutorial text for the mission and stage. A stage with no entry leaves talk null.
	 */
	private void initTeach() {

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

	/**
	 * Draws the tutorial panel with the current line of talk and, if the script gave a hand list,
	 * the pointer for this page.
	 */
	private void drawTeach(Graphics g) {
		g.drawImage(img_bossSmall, 240, 320, g.BOTTOM | g.RIGHT);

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
		mc.menu.drawShowTxt(g, x + 3, y, w - 6, h, mc.text[talk[cursor_talk]]);

		if (handShow != null) {

			// A positive handShow entry n points the hand at target n-1. A negative entry -n uses
			// uiHand[n-1] as raw x,y coordinates. The values -99 and -7 show no hand, and 0
			// draws nothing.
			if (handShow[cursor_hand] > 0) {

				drawHand(g, handShow[cursor_hand] - 1);
			} else if (handShow[cursor_hand] != -99
					&& handShow[cursor_hand] != -7 && handShow[cursor_hand] != 0) {
				int num = -handShow[cursor_hand];
				drawHand(g, uiHand[num - 1][0], uiHand[num - 1][1]);

			}
		}
	}



	// Draws the teaching frame and returns the inner area as {x, y, width, height}.
	private int[] drawTeachRang(Graphics g, int x, int y, int width) {
		int rwidth;
		int rheight;
		int rex;
		int rey;


		g.setColor(0x839dbd);
		int height = img_teach[0].getHeight() - 1;
		g.fillRect(x + 3, y + 1, width - 6, height - 2);

		g.drawImage(img_teach[0], x, y, 0);

		if (img_teach[1] != null) {
			g.drawImage(img_teach[1], x + width, y, 24);

		} else {
			// right corner is the left one mirrored horizontally
			DirectUtils.getDirectGraphics(g).drawImage(img_teach[0], x + width - img_teach[0].getWidth(), y, 0, DirectGraphics.FLIP_HORIZONTAL);
		}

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

	/**
	 * The right soft key or down advances the page. The tutorial ends when cursor_talk passes
	 * talk.length - 2, so the last entry of talk never shows as a page. The hand list moves with
	 * the pages and stays on its last entry.
	 */
	private void updataTeach() {
		if (LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT) || LQKey.isKeyPressed(LQKey.DK_PAD_DOWN)) {
			cursor_talk++;
			mc.menu.talkY = 0;

			if (cursor_talk > talk.length - 2) {
				isTeach = false;
				cursor_talk = 0;
			}

			if (handShow != null) {
				if (cursor_hand < handShow.length - 1) {
					cursor_hand++;
				}
			}
		}
	}


	/**
	 * Play input, once the intro has finished and no boss intro is playing. The speed is
	 * recomputed each frame from the fast key, the remote fast flag and fastNum.
	 */
	private void updataPipRun() {
		if (index_num < step2 || isShowBoss) return;

		updataCursor();

		waterSpeed = 1;
		if (isVeryFase) {
			waterSpeed = veryFaseSpeek;
		}
		isFast = false;

		// holding the key speeds up the water
		if (!LQKey.isKeyPressed(LQKey.DK_NUM0)) {
			if (LQKey.isKeyHold(LQKey.DK_NUM0) && !isBluFast) {
				waterSpeed = 15;

				if (isVeryFase) {
					waterSpeed = veryFaseSpeek;
				}
				isFast = true;
				mc.blutoohSend(pressFast);

			} else if (!LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT) && isBluFast) {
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

		// The queue head is used up here, after updataCursor has copied it onto the cell;
		// isRightSpace stays true for the dry piece just placed.
		if (LQKey.isKeyPressed(LQKey.DK_PAD_MIDDLE) && isRightSpace(cursor_player)) {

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

	/**
	 * Draws the screen that matches pipState.
	 */
	public void draw(Graphics g) {

		switch (pipState) {
		case state_run:
			drawGameRun(g);
			break;

		case state_win:
			drawGameWin(g);
			break;

		case state_lose:
			drawGameLose(g);
			break;
		}
	}

	/**
	 * Draw order matters: the sink goes under the board unless the board scrolls vertically. On
	 * the frame that reaches step2 the pipes are linked, so the start pieces light up.
	 */
	private void drawGameRun(Graphics g) {

		drawScreen(g);

		drawPrpe(g);

		if (showMode != 2) drawSink(g);

		drawField(g);

		if (index_num == step2) creatPridavoLink();

		g.setClip(0, 0, 240, 320);

		if (isGetBox) drawBox(g);

		if (showMode == 2) drawSink(g);

		g.setClip(0, 0, 240, 320);

		if (isTeach) {
			drawTeach(g);
		}

		drawBossShow(g);

		// Loss checks after drawing: the sink gauge overflowed, or the level timer reached 0.
		if (index_folw > flowLong) {
			index_folw = 100;
			changPipState(state_lose);
			mc.musicPlay(9);
		}

		if (isTime && Time == 0) {
			changPipState(state_lose);
			mc.musicPlay(9);
		}

		// index_num is held at 0 while the tutorial shows, so the intro and the timers wait for
		// it.
		if (isTeach) {
			index_num = 0;
		}

	}

	/**
	 * True once the growing win window has reached its full 200-pixel width and the height of the
	 * menu frame.
	 */
	public boolean isWinshowOk() {

		int width = 200;
		int height = mc.menu.img_rang[0].getHeight();

		if (win_height == height && win_width == width) {
			return true;
		}
		return false;
	}


	/**
	 * Score breakdown. totalScore is recomputed on each draw and floored at 0, and the medal
	 * choice reads it.
	 */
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

		// On a loss the rule line is drawn at full width at once.
		if (pipState == state_lose) {
			win_width = width;
		}
		g.drawLine(x + 10, y + 10 + h * 3, x + 10 + win_width - 20, y + 10 + h * 3);
		g.drawLine(x + 10, y + 10 + h * 3 + 3, x + 10 + win_width - 20, y + 10 + h * 3 + 3);
		g.setColor(0xef8a35);
		g.drawLine(x + 10, y + 10 + h * 3 + 1, x + 10 + win_width - 20, y + 10 + h * 3 + 1);

		g.setColor(0xde7e31);
		g.drawLine(x + 10, y + 10 + h * 3 + 2, x + 10 + win_width - 20, y + 10 + h * 3 + 2);

		mc.smallFont.drawLineString(14, g, mc.text[txt.TOTALSCORE], 100, x + 10, y + 10 + h * 4, 0x14);
		totalScore = baseScore + delScore + loopScore;
		if (totalScore < 0) {
			totalScore = 0;
		}

		mc.whiteFont.drawString(g, totalScore + "", x + 10, y + 10 + h * 5, 0x14);
	}

	/**
	 * The same breakdown in the small font, and the total drawn twice.
	 */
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

		if (pipState == state_lose) {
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
	 * Resets the result animation and win_num, and puts the board back in the running state.
	 */
	public void clearWin() {
		bomb_cursor = -1;
		index_win = 0;
		win_Y = 0;
		win_width = 0;
		win_height = 0;
		win_num = 0;

		pipState = state_run;
	}

	/**
	 * The board keeps drawing while aotoBomb sweeps leftover pieces. Once it has finished, the
	 * window grows from 10x10 by halving the gap each frame, then shows the medal, the scores and
	 * the menu.
	 */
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

		if (aotoBomb(g)) {
			index_win++;

			if (index_win == 1) {
				initWinWidth();
			} else {

				// the window grows towards its full size
				if (win_width != width) {
					win_width += (width - win_width) / 2;

					if ((width - win_width) <= 1) {
						win_width = width;
					}
				}

				if (win_height != height) {
					win_height += (height - win_height) / 2;
					if ((height - win_height) <= 1) {
						win_height = height;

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


		// Key hints are left out when the remote player chooses, on the last world stage, and on
		// the final arcade and bonus levels.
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

	/**
	 * Once the sweep is done, the window slides from -160 down to 10 by halving the gap: -75, -33,
	 * -12, -1, 4, 7, 8, then 10. The medal and menu appear after that.
	 */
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

	/**
	 * Opens a start or a cross by setting the fill and timer of one side to 1, so drawWaterIn
	 * starts filling it. Begin1 (8) opens side 4, Begin2 side 3, Begin3 side 2 and Begin4 side 1;
	 * cross1 (26) opens side 3.
	 */
	private void startWaterInPridavo(int num) {

		int item = -1;
		item = field[num][0];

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
		int time = pridavoOffset + 11;
		if (field[num][time] >= this.waterTime) { return true; }
		return false;
	}

	/**
	 * True when a side holds water and its timer has reached waterTime, clamping the timer. This
	 * is the signal for drawField to pass the water on.
	 */
	private boolean pridavoTime(int num, int pridavoOffset) {
		if (field[num][pridavoOffset + 7] > 0) {
			if (field[num][pridavoOffset + 11] >= this.waterTime) {
				field[num][pridavoOffset + 11] = this.waterTime;
				return true;
			}
		}
		return false;
	}

	/**
	 * A positive fill turns negative to mark the side as full. setFullPridavoUnlock reverses it.
	 */
	private void setPridavoFull(int num, int pridavoOffset) {
		pridavoOffset += 7;

		if (field[num][pridavoOffset] > 0) {
			field[num][pridavoOffset] = -1 * field[num][pridavoOffset];
		}
	}

	private void setFullPridavoUnlock(int num, int pridavoOffset) {
		pridavoOffset += 7;

		if (field[num][pridavoOffset] < 0) {
			field[num][pridavoOffset] = -1 * field[num][pridavoOffset];
		}
	}

	/**
	 * True when the side linked to pridavoOffset inside the piece has not started (timer 0), or
	 * for ends and intake mouths, which never pass water along inside themselves.
	 */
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


	/**
	 * Column 20 holds the side where the linked path stops open; drawPridavoEnd draws a spout
	 * there.
	 */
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

	/**
	 * Draws the blinking spout where a linked path stops, one cell out on its open side. If num is
	 * a border tunnel whose piece opens toward the border, and one of the two tunnel cells is
	 * empty, the spout moves to the linked cell. A cross also marks any output whose neighbour is
	 * not linked.
	 */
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
			if (getTunnelItem(num) != tunnel5)

			{
				int item = field[num][0];
				temp = getLinkTunnel(num)[0];

				if (isEmpty(num) || isEmpty(temp)) {
				} else {
					temp = 0;
				}

				if (isLineEndWithOutTunnel(num)) {
					if (item == Item1 || item == Item4 || item == Item5 || item == Item8) {
					} else {
						temp = 0;
					}

				} else if (isLineStartOutTunnel(num)) {
					if (item == Item1 || item == Item3 || item == Item6 || item == Item8) {
					} else {
						temp = 0;
					}

				} else if (isButton(num)) {
					if (item == Item2 || item == Item5 || item == Item6) {
					} else {
						temp = 0;
					}

				} else if (isTop(num)) {
					if (item == Item2 || item == Item3 || item == Item4) {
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
		if (way <= 0)

		return;
		switch (way) {
		case 1:

			fx -= itemLong;
			x -= sp;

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


		// The spout is hidden while any spill runs or when the next cell is an end, and blinks on
		// 8 frames out of 10.
		if (!isWaterFlow() && !isEnd(nextfield) && (mc.index % 10) < 8) {
			g.drawImage(img_WaterOut[way - 1], x, y, 3);
		}

		switch (item) {

		case 26:
			crossX += itemLong;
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
	 * First free spill slot, or -1 when all numFlow slots are running. Finding one also plays the
	 * spill sound.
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

	/**
	 * Stops a spill, whose droplets then shrink away in drawWaterDisappear; -1 is ignored.
	 */
	private void clearFolw(int i) {

		if (i > -1) {
			isFolw[i] = false;
		}
	}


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

	/**
	 * Corner points where a new droplet buds, one width away diagonally from the parent.
	 */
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

	/**
	 * Locks keep two droplets from budding into each other: the parent locks the direction used
	 * and the child locks the opposite one.
	 */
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
	 * Reallocates all spill state and resets the sink gauge and win_num. It must run before a new
	 * board's initField counts outlets again.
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

		waterArray = new int[numFlow][12][8];
		waterDisapperCursor = new int[numFlow];
		flowX = new int[numFlow];
		flowY = new int[numFlow];
		isFolw = new boolean[numFlow];
		folwColoer = new int[numFlow];
		folwShow = new int[numFlow];
	}

	/**
	 * Grows one spill. Droplet 0 follows the flow point. Each droplet swells toward waterWidth by
	 * halving the gap, then grows one pixel every other frame up to three times that. While under
	 * 1.5 times waterWidth it may bud a new droplet in a random unlocked diagonal; about half the
	 * draws pick none. After ten frames a ripple in the flow's color plays.
	 */
	private void drawWaterFlow(Graphics g, int num1, int x, int y) {
		int t, i, num, color, temp[];
		for (i = 0; i < waterArray[num1].length; i++) {
			if (waterArray[num1][i][0] == 1) {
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

					if (waterArray[num1][i][3] < waterWidth * 3 / 2) {
						if ((num = getNewWater(num1)) != -1) {
							t = Math.abs(Mycavans.ran.nextInt()) % 8;
							temp = null;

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
		// Color codes start at 77, so subtracting it gives ripple image 0..4.
		color -= 77;
		folwShow[num1]++;
		act_wave.resetImage(img_wrikle[color]);
		act_wave.m_anim.setclip(fieldX, fieldY, fieldWidth * itemLong, 2
				* fieldHeight * itemLong);

		if (folwShow[num1] > 10)
			act_wave.drawFrame(g, modX + flowX[num1], modY + flowY[num1],
					mc.index % 4);

	}

	/* 水流消失的控制 */
	private void drawWaterDisappear(Graphics g, int num) {
		int x, y, i;
		if (waterArray[num][0][3] == 0)
			return;
		for (i = 0; i < waterArray[num].length; i++) {
			if (waterArray[num][i][0] == 1) {
				x = waterArray[num][i][1] + modX;
				y = waterArray[num][i][2] + modY;
				newColor(g, folwColoer[num]);
				fillWater(g, x, y, waterArray[num][i][3]);
				if (i >= waterDisapperCursor[num]) {
					if (waterArray[num][i][3] > waterWidth) {
						waterArray[num][i][3]--;
						continue;
					}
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

	/**
	 * Draws one cell of a 3x3 number sheet centred at (posX, posY). The column is num % 5, folded
	 * as 0, 1, 2, 1, 0, and the row is num / 5. Example: num 8 gives column 1, row 1.
	 */
	private void drawNineGrid(Graphics g, int num, int posX, int posY) {
		int x, y, w, h;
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

	/**
	 * Draws the sink and, over it, the water image clipped to index_folw pixels wide as a gauge.
	 * The gauge rises by flowLong / flowTime per shown frame while a spill runs or a broken cell
	 * is wet, and falls by 1 otherwise.
	 */
	private void drawSink(Graphics g) {
		g.drawImage(img_sink[0], 120, 318, Graphics.BOTTOM | Graphics.HCENTER);
		g.setClip(
				120 - img_sink[1].getWidth() / 2 + 8,
				318 - img_sink[1].getHeight(),
				index_folw,
				img_sink[1].getHeight()
		);		g.drawImage(img_sink[1], 120, 318, Graphics.BOTTOM
				| Graphics.HCENTER);
		if (mc.isShowTime) {
			if (isWaterFlow() || isFieldSpring) {
				if (index_folw <= flowLong)
					index_folw += flowLong / flowTime;
			} else if (index_folw > 0)
				index_folw--;
		}
	}

	/**
	 * Draws an obstacle. The first three are still images, raised 5 pixels except the first one on
	 * mission 0. The others are strip animations whose frame count depends on the mission, or the
	 * actor on mission 6.
	 */
	private void drawHider(Graphics g, int num, int x, int y) {
		int picNum,indexPic;
		picNum = (num - hinder1);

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

		g.setClip(0, 0, 240, 320);
	}

	private boolean isHinder(int num) {
		/* 障碍物 */
		if (field[num][0] >= hinder1 && field[num][0] <= hinder6)
			return true;
		return false;
	}

	private boolean isEmpty(int num) {
		if (field[num][0] == Empty0 || field[num][0] == Empty1 || field[num][0] == Empty2
				|| field[num][0] == Empty3 || field[num][0] == Empty4
				|| field[num][0] == Empty5 || field[num][0] == Empty6
				|| field[num][0] == Empty7)
			return true;
		return false;
	}

	private boolean isCrossDle(int num) {
		if (num == -1)
			return false;
		if (field[num][0] >= crossDle1 && field[num][0] <= crossDle4)
			return true;
		return false;
	}

	/**
	 * crossDle1 and crossDle3 accept any side, because their case falls through to the 2/4 test;
	 * crossDle2 and crossDle4 accept only sides 2 and 4.
	 */
	private boolean isPridavoCrossDelIn(int num, int pipe) {
		if (!isCrossDle(num))
			return false;
		switch (field[num][0]) {
		case crossDle1:
		case crossDle3:
			if (pipe == 1 || pipe == 3)
				return true;
			/* 继续检查 2、4 方向 */
		case crossDle2:
		case crossDle4:
			if (pipe == 2 || pipe == 4)
				return true;
		}
		return false;
	}

	/**
	 * The opposite side, whose water a crossDle needs before it passes water on.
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
		case crossDle1:
			return 4;
		case crossDle2:
			return 3;
		case crossDle3:
			return 2;
		case crossDle4:
			return 1;
		}
		return -1;
	}

	private boolean isCross(int num) {
		if (num == -1)
			return false;
		if (field[num][0] >= cross1 && field[num][0] <= cross4)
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

	/**
	 * The single side a cross takes water from. For example, cross1 takes it from above (4), and
	 * its outputs are left and right.
	 */
	private int getPridavoCrossIn(int num) {
		if (!isCross(num))
			return -1;
		switch (field[num][0]) {
		case cross1:
			return 4;
		case cross2:
			return 3;
		case cross3:
			return 2;
		case cross4:
			return 1;
		}
		return -1;
	}

	/**
	 * The two output sides. getPridavoExport reports [0], and creatPridavoLink follows [1] from a
	 * linked cross.
	 */
	private int[] getPridavoCrossOut(int num) {
		if (!isCross(num))
			return null;
		switch (field[num][0]) {
		case cross1:
			return new int[] { 1, 3 };
		case cross2:
			return new int[] { 4, 2 };
		case cross3:
			return new int[] { 3, 1 };
		case cross4:
			return new int[] { 2, 4 };
		}
		return null;
	}

	private boolean isInLink(int num) {
		if (field[num][7] == 1)
			return true;
		return false;
	}

	/**
	 * Claims the first free spill slot, clears it, seeds droplet 0 at (x, y), and returns the
	 * slot's id for column 50.
	 */
	private int startWaterFlow(int x, int y) {
		int num = getFreeFolw();
		overWaterFlow(num);
		waterArray[num][0][0] = 1;
		/* 记录起点 */
		flowX[num] = x;
		flowY[num] = y;

		folwShow[num] = 0;
		isFolw[num] = true;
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

	/**
	 * Pump animation: three frames played 0, 1, 2, 1, 0, drawn one pixel right of the cell.
	 */
	private void drawPump(Graphics g, int x, int y, int shake) {
		int pumpIndex, w, h;
		x += 1;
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

	/**
	 * Draws frame index % 4 of the start's switch sheet. getStartTime passes a moving index only
	 * while the start's first side is filling.
	 */
	private void drawSwith(Graphics g, int num, int index) {
		int swithWidth = img_swith.getWidth() / 4;
		int swithHight = img_swith.getHeight();
		int cX = modX + field[num][1] + itemLong / 2 - 3;
		int cY = modY + field[num][2] + 5;
		int x = cX - swithWidth / 2;
		int y = cY - swithHight / 2;
		int sp = 0;
		int item = field[num][0];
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

	/**
	 * Draws the pointing hand at screen point (hx, hy). The image and anchor are chosen by screen
	 * quadrant so the hand points inward, and it bobs diagonally with frames 0, 1, 2, 3, 2, 1, 0.
	 */
	private void drawHand(Graphics g, int hx, int hy) {
		int spx = 0, spy = 0, sp = 2, handIndex = 0;
		int pos = 0;
		int midW = 240 / 2;
		int midH = 320 / 2;
		int picIndex;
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

	/**
	 * The same hand, drawn at the centre of cell num.
	 */
	private void drawHand(Graphics g, int num) {
		int hx = modX + field[num][1] + itemLong / 2;
		int hy = modY + field[num][2] + itemLong / 2;
		int spx = 0, spy = 0, sp = 2, handIndex = 0;
		int pos = 0;
		int midW = fieldWidth / 2;
		int midH = fieldHeight / 2;
		int picIndex;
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

	/**
	 * Placeable pipe codes: 1..7 and 82..84.
	 */
	private boolean isItem(int num) {
		int item = field[num][0];
		if ((item >= Item1 && item <= Item7) || (item >= Item8 && item <= Item10))
			return true;
		return false;
	}

	/**
	 * One-way direction: 1 left and 2 right on a horizontal pipe, 3 up and 4 down on a vertical
	 * one, and 0 for any other piece.
	 */
	private int getSingleLine(int num) {

		int item = field[num][0];
		if (item == item1ToLeft)
			return 1;
		if (item == item1ToRight)
			return 2;
		if (item == item2ToUp)
			return 3;
		if (item == item2ToDown)
			return 4;
		return 0;
	}

	private int getSingleInPrep(int num) {

		int item = prpe[num][0];
		if (item == item1ToLeft)
			return 1;
		if (item == item1ToRight)
			return 2;
		if (item == item2ToUp)
			return 3;
		if (item == item2ToDown)
			return 4;
		return 0;
	}

	private void drawSingleLineinPrep(Graphics g, int x, int y, int single) {
		int sp = 0;
		if (single == 3 || single == 4) {
			sp = -3;
		}
		g.drawImage(img_single[single - 1], x, y + sp,
				Graphics.HCENTER | Graphics.VCENTER);

	}

	
	
	
	private void drawSingleLineinField( Graphics g, int num ){	//画块上的路线图片，图片位置跟像素块一致
		int x = modX + field[num][1] + itemLong / 2;
		int y = modY + field[num][2] + itemLong / 2;
		int single = field[num][24] ;
		int sp = 0 ;
		if( field[num][0] == 2 ){
			sp = -3 ;
		}
		g.drawImage( img_single[single - 1], x, y + sp, Graphics.VCENTER | Graphics.HCENTER );
	}

	private boolean isSingle( int num ){	//判断是不是路线块
		if( field[num][24] != 0 ){
			return true ;
		}
		return false;
	}

	private void changeSingleToItem( int num ){	//把路线块内容交还给块变量
		field[num][24] = getSingleLine(num);
		if( field[num][24] == 1 || field[num][24] == 2 ){
			field[num][0] = 1 ;
		}else if( field[num][24] == 3 || field[num][24] == 4 ){
			field[num][0] = 2 ;
		}
	}

	/**
	 * Entry side of a one-way piece still in its raw code, 0 for anything else, including -1.
	 */
	private int getSingleInGame( int num ){
		if( num == -1 ){
			return 0 ;
		}
		switch( field[num][0] ){
			case item1ToLeft :
				return 3 ;
			case item1ToRight :
				return 1 ;
			case item2ToUp :
				return 2 ;
			case item2ToDown :
				return 4 ;
			default :
				return 0 ;
		}
	}

	/**
	 * Entry side from column 24. A left-flowing pipe (1) takes water on the right (3), and a
	 * down-flowing pipe (4) takes it from above (4).
	 */
	private int getSingleIn( int num ){
		if( num == -1 ){
			return 0 ;
		}
		switch( field[num][24] ){
			case 1 :
				return 3 ;
			case 2 :
				return 1 ;
			case 3 :
				return 2 ;
			case 4 :
				return 4 ;
			default :
				return 0 ;
		}
	}

	/**
	 * Exit side from column 24, the opposite of getSingleIn. Example: direction 3 (up) enters at 2
	 * and leaves at 4.
	 */
	private int getSingleOut( int num ){
		switch( field[num][24] ){
		case 1 :
			return 1 ;
		case 2 :
			return 3 ;
		case 3 :
			return 4 ;
		case 4 :
			return 2 ;
		default :
			return 0 ;
		}
	}

	private boolean isChange( int num ){
		if( field[num][0] < change1 ||
				field[num][0] > change8 ){
			return false ;
		}
		return true ;
	}

	private boolean isChangeItem( int num ){
		if( field[num][23] == 2 ){
			return true ;
		}
		return false ;
	}

	/**
	 * Wrench icon chosen by the current shape minus Item3. changeToItem only produces
	 * Item3..Item6, which gives indices 0..3.
	 */
	private void drawChangBanshou( Graphics g, int num ){
		int x = getItemCenterX(num) ;
		int y = getItemCenterY(num) - 2 ;
		int item = field[num][0] ;
		int bangCase = item - Item3 ;
		int pos = Graphics.VCENTER | Graphics.HCENTER ;
		g.drawImage( img_bangshou[bangCase], x, y, pos );
	}

	/**
	 * Example: change1 becomes Item4, with Item3 waiting in column 25.
	 */
	private void changeToItem( int num ){
		if( isChange(num) ){
			field[num][23] = 2 ;
		}
		switch( field[num][0] ){
			case change1 :
				field[num][0] = Item4 ;
				field[num][25] = Item3 ;
				break ;
			case change2 :
				field[num][0] = Item3 ;
				field[num][25] = Item4 ;
				break ;
			case change3 :
				field[num][0] = Item4 ;
				field[num][25] = Item5 ;
				break ;
			case change4 :
				field[num][0] = Item5 ;
				field[num][25] = Item4 ;
				break ;
			case change5 :
				field[num][0] = Item5 ;
				field[num][25] = Item6 ;
				break ;
			case change6 :
				field[num][0] = Item6 ;
				field[num][25] = Item5 ;
				break ;
			case change7 :
				field[num][0] = Item3 ;
				field[num][25] = Item6 ;
				break ;
			case change8 :
				field[num][0] = Item6 ;
				field[num][25] = Item3 ;
				break ;
		}
	}

	/**
	 * Swaps the current and stored shapes, so a second press restores the first one.
	 */
	private void changeInGame( int num ){
		int temp = field[num][0] ;
		field[num][0] = field[num][25] ;
		field[num][25] = temp ;
	}

	private boolean isStarPridavo( int num ){
		if( field[num][0] >= item1Start &&
				field[num][0] <= item7Start ){
			return true ;
		}
		return false ;
	}

	private boolean isStartPridavoInGame( int num ){
		if( field[num][23] == 4 ){
			return true ;
		}
		return false ;
	}

	private void clearStar( int num ){
		field[num][23] = 0 ;
	}

	/**
	 * Example: item3Start (42) becomes Item3.
	 */
	private void changeStartToItem( int num ){
		field[num][23] = 4 ;
		field[num][0] -= 39 ;
	}

	private void drawStart( Graphics g, int num ){
		int x = getItemCenterX(num) ;
		int y = getItemCenterY(num) ;
		int sp = 0 ;
		if( field[num][0] == 2 ){
			sp = -3 ;
		}
		act_star.drawFrame( g, x, y + sp, mc.index % 5 );
	}

	/**
	 * Restarts the one-shot star flash at a point; drawField draws it once isdrawStarFlash is set.
	 */
	private void resetStarFlash( int x, int y ){
		act_starFlash.changeAction(1, 1, true);
		starFlashX = x ;
		starFlashY = y ;
	}

	private void drawStarFlash( Graphics g ){
		act_starFlash.draw(g, starFlashX, starFlashY);
	}

	private boolean isSlow( int num ){
		int item = field[num][0] ;
		if( item == slowItem1 || item == slowItem2 ){
			return true ;
		}
		return false ;
	}
	
	private boolean isSlowInGame( int num ){
		if( field[num][23] == 5 ){
			return true ;
		}
		return false ;
	}
	
	private void changSlowToItem( int num ){
		field[num][23] = 5 ;
		field[num][0] -= 54 ;
	}

	/**
	 * Ten pairs. Row k holds the cell labelled sendOutNum(k+1) in [0] and the cell labelled
	 * sendInNum(k+1) in [1].
	 */
	private void resetSend(){
		itemSend = null ;
		itemSend = new int[10][2] ;
	}

	private void addSend( int num ){
		if( isWaterSend(num) ){
			field[num][23] = 6 ;
		}
		field[num][25] = field[num][0] ;
		field[num][25] -= 51 ;
	}

	private void drawSend( Graphics g, int num ){	//画管头和管口编号
		int item = field[num][25] ;
		int x = getItemX( num ) ;
		int y = getItemY( num ) ;
		int MidX = x + itemLong / 2 ;
		int MidY = y + itemLong / 2 ;
		switch( item ){
		case 8 :
			g.drawImage( img_Begin[1], MidX, MidY, Graphics.VCENTER | Graphics.HCENTER );
			break ;
		case 9 :
			g.drawImage( img_Begin[2], MidX, MidY, Graphics.VCENTER | Graphics.HCENTER );
			break ;
		case 10 :
			g.drawImage( img_Begin[3], MidX, MidY, Graphics.VCENTER | Graphics.HCENTER );
			break ;
		case 11 :
			g.drawImage( img_Begin[4], MidX, MidY, Graphics.VCENTER | Graphics.HCENTER );
			break ;
		}
		// The badge is the pair label minus its first code, so both mouths of a pair show the same
		// number.
		int temp = getSendIn(num) ;
		if( temp == 0 ){	//不是入水口，也就是说是出水口
			temp = getSendOut(num) ;
			temp -= sendOutNum1 ;
		}else{
			temp -= sendInNum1 ;
		}
		g.drawImage( img_sendNum[temp], MidX, MidY, Graphics.VCENTER | Graphics.HCENTER );
	}
	/**
	 * Records the mouth's cell in itemSend under its pair number: intake mouths (sendOutNum
	 * labels) in [0], outlets in [1].
	 */
	private void setItemSend( int num ){
		if( isWaterSendItem( num ) == false ){
			return ;
		}
		int send = getSendIn(num) ;
		if( send == 0 ){	//传进来的是出水口
			send = getSendOut(num) ;
			send -= sendOutNum1 ;
			itemSend[send][0] = num ;
		}else{
			send -= sendInNum1 ;
			itemSend[send][1] = num ;
		}
	}

	private boolean isWaterSend( int num ){
		if( field[num][0] <= Send4 &&
				field[num][0] >= Send1 ){
			return true ;
		}
		return false ;
	}

	private boolean isWaterSendItem( int num ){
		if( field[num][23] == 6 ){
			return true ;
		}
		return false ;
	}

	/**
	 * Layer-2 code at row i, column j, or 0 when the level has no layer 2.
	 */
	private int getLayer2Num( int i, int j ){
		if( array2 == null ){
			return 0 ;
		}
		return array2[i][j] ;
	}
	private int getLayer2Num( int num ){
		int i = num / fieldWidth ;
		int j = num % fieldWidth ;
		return getLayer2Num( i, j ) ;
	}
	private int getSendIn( int num ){	//入水管口
		int i = num / fieldWidth ;
		int j = num % fieldWidth ;
		int temp = getLayer2Num( i, j ) ;
		if( temp >= sendInNum1 &&
				temp <= sendInNum10 ){
			return temp ;
		}
		return 0 ;
	}
	private int getSendOut( int num ){	//出水管口
		if( num == -1 ){
			return 0 ;
		}
		int i = num / fieldWidth ;
		int j = num % fieldWidth ;
		int temp = getLayer2Num( i, j ) ;
		if( temp >= sendOutNum1 &&
				temp <= sendOutNum10 ){
			return temp ;
		}
		return 0 ;
	}
	/**
	 * Side where an intake mouth takes water in: the side its begin code opens to. Example: code 8
	 * opens up, so water enters from above.
	 */
	private int getWaterSendIn( int num ){
		if( getSendOut(num) == 0 ){
			return -1 ;
		}
		switch( field[num][25] ){
		case 8 : return 4 ;
		case 9 : return 3 ;
		case 10 : return 2 ;
		case 11 : return 1 ;
		}
		return -1 ;
	}
	/**
	 * Side through which an outlet mouth releases water, using the same begin-code mapping.
	 */
	private int getWaterSendOut( int num ){
		if( getSendIn(num) == 0 ){
			return -1 ;
		}
		switch( field[num][25] ){
		case 8 : return 4 ;
		case 9 : return 3 ;
		case 10 : return 2 ;
		case 11 : return 1 ;
		}
		return -1 ;
	}

	/**
	 * For an intake mouth, the cell of its paired outlet; -1 for anything else.
	 */
	private int getWaterSendNextField( int num ){
		if( isWaterSendItem(num) ){	//是管口
			int temp = getSendIn(num) ;
			if( temp == 0 ){	//不是入口
				temp = getSendOut(num) ;
				temp -= sendOutNum1 ;
				temp = itemSend[temp][1] ;
				return temp ;
			}
		}
		return -1 ;
	}

	/**
	 * Tunnel code from layer 2, or 0 when the cell has none.
	 */
	private int isTunnel( int i, int j ){
		if( array2 == null ){
			return 0 ;
		}
		int tunnel = array2[i][j] ;
		switch( tunnel ){
		case tunnel1 : return tunnel1 ;
		case tunnel2 : return tunnel2 ;
		case tunnel3 : return tunnel3 ;
		case tunnel4 : return tunnel4 ;
		case tunnel5 : return tunnel5 ;
		}
		return 0 ;
	}
	private boolean isTunnelItem( int num ){	//field[num][35]是地图元素类别
		if( field[num][35] == 3 ){
			return true ;
		}
		return false ;
	}
	/**
	 * Tunnel code stored in column 54, or 0 for cells not marked as tunnels.
	 */
	private int getTunnelItem( int num ){
		if( field[num][35] != 3 ){
			return 0 ;
		}
		return field[num][54] ;
	}
	/**
	 * Marks a border cell as a tunnel and marks its partner on the opposite border with the
	 * matching code. A corner tunnel5 marks partners on both axes, unless a partner is itself a
	 * corner tunnel. Inner cells are ignored.
	 */
	private void addTunnel( int num, int tunnel ){
		if( isLineStart(num) || isLineEnd(num) || isTop(num) || isButton(num) ) {
			field[num][35] = 3 ;
			field[num][54] = tunnel ;
		}else{
			return ;
		}
		if( tunnel == tunnel5 ){
			int tempTunnel = 0 ;
			int tempNum = 0 ;
			if( isLineStart(num) ){
				tempTunnel = tunnel2 ;
				tempNum = getLinkTunnel(num)[0] ;
				if( getTunnelItem(tempNum) != tunnel5 ){
					field[tempNum][35] = 3 ;
					field[tempNum][54] = tempTunnel ;
				}
			}
			if( isLineEnd(num) ){
				tempTunnel = tunnel4 ;
				tempNum = getLinkTunnel(num)[0] ;
				if( getTunnelItem(tempNum) != tunnel5 ){
					field[tempNum][35] = 3 ;
					field[tempNum][54] = tempTunnel ;
				}
			}
			if( isTop(num) ){
				tempTunnel = tunnel3 ;
				tempNum = getLinkTunnel(num)[1] ;
				if( getTunnelItem(tempNum) != tunnel5 ){
					field[tempNum][35] = 3 ;
					field[tempNum][54] = tempTunnel ;
				}
			}
			if( isButton(num) ){
				tempTunnel = tunnel1 ;
				tempNum = getLinkTunnel(num)[1] ;
				if( getTunnelItem(tempNum) != tunnel5 ){
					field[tempNum][35] = 3 ;
					field[tempNum][54] = tempTunnel ;
				}
			}
		}else{
			int tempTunnel = 0 ;
			switch( tunnel ){
			case tunnel1 : tempTunnel = tunnel3 ; break ;
			case tunnel2 : tempTunnel = tunnel4 ; break ;
			case tunnel3 : tempTunnel = tunnel1 ; break ;
			case tunnel4 : tempTunnel = tunnel2 ; break ;
			}
			int tempNum = getLinkTunnel(num)[0] ;
			field[tempNum][35] = 3 ;
			field[tempNum][54] = tempTunnel ;
		}
		
	}
	/**
	 * Partner cells of a tunnel. A side tunnel links straight across: fieldWidth - 1 along a row,
	 * (fieldHeight - 1) * fieldWidth down a column. Example on a 10x8 board: tunnel4 at cell 20
	 * links to 29, and tunnel1 at cell 3 links to 73. A corner returns {across, up or down}.
	 */
	private int[] getLinkTunnel( int num ){
		int tunnel = field[num][54] ;
		if( tunnel == tunnel5 ){
			int temp1 = fieldWidth - 1 ;
			int temp2 = (fieldHeight - 2) * fieldWidth+
						fieldWidth ;
			if( isLineStart(num) && isTop(num) ){
				return new int[]{ num + temp1, num + temp2 } ;
			}else if( isLineEnd(num) && isTop(num) ){
				return new int[]{ num - temp1, num + temp2 } ;
			}else if( isLineStart(num) && isButton(num) ){
				return new int[]{ num + temp1, num - temp2 } ;
			}else if( isLineEnd(num) && isButton(num) ){
				return new int[]{ num - temp1, num - temp2 } ;
			}
		}
		int temp = 0 ;
		switch( tunnel ){
		case tunnel1 :
		case tunnel3 : 
			temp = (fieldHeight - 2) * fieldWidth +
					fieldWidth ; break ;
		case tunnel2 :
		case tunnel4 :
			temp = fieldWidth - 1 ; break ;
		}
		switch( tunnel ){
		case tunnel1 :
		case tunnel4 :	return new int[]{ num + temp, 0 } ;
		case tunnel2 :
		case tunnel3 :	return new int[]{ num - temp, 0 } ;
		}
		return new int[]{ 0, 0 } ;
	}
	private void drawTunnel( Graphics g, int num ){
		int x = 0 ;
		int y = 0 ;
		int picNum = 0 ;
		// The tunnel mouth is drawn one tile outside the border, on the side the tunnel opens to.
		// A corner tunnel can draw two mouths. The clip is reset first, as an earlier clip may
		// still be set.
		if( field[num][54] == tunnel5 ){
			g.setClip( 0, 0, 240, 320 );
			if( isTop(num) ){
				x = getItemCenterX(num) ;
				y = getItemCenterY(num) ;
				y -= itemLong ;
				picNum = 0 ;
				g.drawImage(img_tunnel[picNum], x, y, Graphics.VCENTER | Graphics.HCENTER);
			}
			if( isButton(num) ){
				x = getItemCenterX(num) ;
				y = getItemCenterY(num) ;
				y += itemLong ;
				picNum = 2 ;
				g.drawImage(img_tunnel[picNum], x, y, Graphics.VCENTER | Graphics.HCENTER);
			}
			if( isLineStart(num) ){
				x = getItemCenterX(num) ;
				y = getItemCenterY(num) ;
				x -= itemLong ;
				picNum = 3 ;
				g.drawImage(img_tunnel[picNum], x, y, Graphics.VCENTER | Graphics.HCENTER);
			}
			if( isLineEnd(num) ){
				x = getItemCenterX(num) ;
				y = getItemCenterY(num) ;
				x += itemLong ;
				picNum = 1 ;
				g.drawImage(img_tunnel[picNum], x, y, Graphics.VCENTER | Graphics.HCENTER);
			}
		}else{
			x = getItemCenterX(num) ;
			y = getItemCenterY(num) ;
			switch( field[num][54] ){
				case tunnel1 : y -= itemLong ; picNum = 0 ; break ;
				case tunnel2 : x += itemLong ; picNum = 1 ; break ;
				case tunnel3 : y += itemLong ; picNum = 2 ; break ;
				case tunnel4 : x -= itemLong ; picNum = 3 ; break ;
			}
			g.setClip( 0, 0, 240, 320 );
			g.drawImage( img_tunnel[picNum], x, y, Graphics.VCENTER | Graphics.HCENTER );
		}
	}
	/**
	 * Screen x of a cell: its eased position plus the scroll offset.
	 */
	private int getItemX( int num ){
		return modX + field[num][1] ;
	}
	private int getItemY( int num ){
		return modY + field[num][2] ;
	}
	private int getItemCenterX( int num ){
		return getItemX(num) + itemLong / 2 ;
	}
	private int getItemCenterY( int num ){
		return getItemY(num) + itemLong / 2 ;
	}
	/**
	 * Fills the box from (x1, y1) to (x2, y2); an empty or inverted box draws nothing.
	 */
	private void fillRang( Graphics g, int x1, int y1, int x2, int y2 ){
		if( x2 <= x1 || y2 <= y1 ){
			return ;
		}
		int width = x2 - x1 ;
		int heith = y2 - y1 ;
		g.fillRect(x1, y1, width, heith);
	}
	private void resetFireBall(){
		for( int i = 0 ; i < fireBall.length ; i ++ ){
			fireBall[i][0] = 1 ;	//第0位：是否有效；1、2：XY；3、4：目标XY；6：y速度；
			//7到12：拖尾位置；13：目标field
			fireBall[i][13] = -1 ;
		}
	}
	/**
	 * Aims each fireball at a distinct random cell. It starts above the screen within one cell of
	 * the target's x, its trail slots begin at the same point, and its y speed is RandomXY(3, 6).
	 */
	private int[][] initFireBall(){
		int width = img_bossFire.getWidth() / 4 ;
		int height = img_bossFire.getHeight() ;
		resetFieldNum() ;	//初始化可选的field列表
		for( int i = 0 ; i < fireBall.length ; i ++ ){
			int num = getRanInField() ;
			fireBall[i][13] = num ;
			fireBall[i][3] = getItemX(num) ;
			fireBall[i][4] = getItemY(num) ;
			fireBall[i][1] = mc.RandomXY( 
					fireBall[i][3]-itemLong, fireBall[i][3]+itemLong);
			fireBall[i][2] = -height ;
			fireBall[i][7] = fireBall[i][1] ;
			fireBall[i][8] = -height ;
			fireBall[i][9] = fireBall[i][1] ;
			fireBall[i][10] = -height ;
			fireBall[i][11] = fireBall[i][1] ;
			fireBall[i][12] = -height ;
			fireBall[i][5] = ( fireBall[i][3] - fireBall[i][1] ) / 20 ;
			fireBall[i][6] = mc.RandomXY( 3, 6 ) ;	//随机的y速度
		}
		return fireBall ;
	}
	/**
	 * A fireball that has reached its target starts the bomb effect on that cell.
	 */
	private boolean isFireOnField( int i ){
		if( fireBall[i][0] == 0 ){
			return false ;
		}
		if( fireBall[i][1] == fireBall[i][3] && 
				fireBall[i][2] == fireBall[i][4] ){
			int num = fireBall[i][13] ;
			field[num][43] = 1 ;
			act_bomb.changeAction(0, 1, true);
			return true ;
		}
		return false ;
	}
	private boolean isAllFireballField(){
		for( int i = 0 ; i < fireBall.length ; i ++ ){
			if( fireBall[i][0] != 0 ){
				return false ;
			}
		}
		return true ;
	}
	/**
	 * Moves 2 pixels a frame in x and at its own speed in y, snapping to the target once within
	 * one step.
	 */
	private void fireBallRun( int i ){
		if( fireBall[i][0] == 0 ){
			return ;
		}
		int speedx = 2 ;
		int speedy = fireBall[i][6] ;
		if( fireBall[i][1] < fireBall[i][3] ){
			fireBall[i][1] += speedx ;
		}else if( fireBall[i][1] > fireBall[i][3] ){
			fireBall[i][1] -= speedx ;
		}
		if( Math.abs(fireBall[i][3] - fireBall[i][1]) <= speedx ){
			fireBall[i][1] = fireBall[i][3] ;
		}
		if( fireBall[i][2] < fireBall[i][4] ){
			fireBall[i][2] += speedy ;
		}else if( fireBall[i][2] > fireBall[i][4] ){
			fireBall[i][2] -= speedy ;
		}
		if( Math.abs(fireBall[i][4] - fireBall[i][2]) <= speedy ){
			fireBall[i][2] = fireBall[i][4] ;
		}
	}
	/**
	 * Every fourth frame the trail shifts back one slot, each older slot taking the newer
	 * position.
	 */
	private void fireBallChange( int i ){
		int pos = -img_bossFire.getHeight() ;
		if( mc.index % 4 == 0 ){
			if( fireBall[i][10] != pos ){
				fireBall[i][11] = fireBall[i][9] ;
				fireBall[i][12] = fireBall[i][10] ;
			}
			if( fireBall[i][8] != pos ){
				fireBall[i][9] = fireBall[i][7] ;
				fireBall[i][10] = fireBall[i][8] ;
			}
			if( fireBall[i][2] != pos ){
				fireBall[i][7] = fireBall[i][1] ;
				fireBall[i][8] = fireBall[i][2] ;
			}
		}
		

	}
	private void upDataFireball(){
		for( int i = 0 ; i < fireBall.length ; i ++ ){
			if( fireBall[i][0] != 0 ){
				fireBallChange(i) ;
				fireBallRun(i) ;
				if( isFireOnField(i) ){
					fireBall[i][0] = 0 ;
				}
			}			
		}
	}
	/**
	 * Draws the three trail slots oldest first, using frames 2, 1 and 0 of the four-frame sheet,
	 * then the ball itself with frame 0.
	 */
	private void drawFireBall( Graphics g, int i ){
		int width = img_bossFire.getWidth() / 4 ;
		int height = img_bossFire.getHeight() ;
		for( int j = 2 ; j > -1 ; j -- ){
			g.setClip( fireBall[i][7+2*j], fireBall[i][8+2*j], width, height );
			g.drawImage( img_bossFire, fireBall[i][7+2*j] - j * width, fireBall[i][8+2*j], 0 ); 
		}
		g.setClip( fireBall[i][1], fireBall[i][2], width, height );
		g.drawImage( img_bossFire, fireBall[i][1], fireBall[i][2], 0 ); 
	}
	private void drawAllFireBall( Graphics g ){
		for( int i = 0 ; i < fireBall.length ; i ++ ){
			if( fireBall[i][0] != 0 ){
				drawFireBall( g, i );
			}
		}
	}
	/**
	 * Blacks out everything below the score bar except a window the size of the magic image around
	 * cell num.
	 */
	private void drawUnProw( Graphics g, int num ){	//画蓄力动画并覆盖四周
		int x = getItemCenterX(num) ;	//中心X
		int y = getItemCenterY(num) ;
		x -= img_bossMagic.getWidth() / 2 ;	//计算左上顶点X和Y
		y -= img_bossMagic.getHeight() / 2 ;
		g.setColor( 0 );
		int tempY = 80 - itemLong*3/2 - 4 + img_ui[1].getHeight() ;
		g.setClip( 0, tempY, 240, 320 );
		g.drawImage( img_bossMagic, x, y, 0 );
		fillRang( g, 0, tempY, 240, y );	//盖住上半边
		fillRang( g, 0, y + img_bossMagic.getHeight(), 240, 320 );	//下半边
		fillRang( g, 0, y, x, y + img_bossMagic.getHeight() );	//左半边
		fillRang( g, x + img_bossMagic.getWidth(), y, 240, 320 );	//右半边
		g.setClip( 0, 0, 240, 320 );
	}
	private void initBossY(){
		bossY = (320 - img_bossAttack.getHeight()) / 2 ;
	}
	private void initBossX( int pos ){
		switch( pos ){
		case 1 :
			bossX = 240 ; break ;
		case 2 :
			bossX = (240 - img_bossAttack.getWidth()) / 2 ; break ;
		}
	}
	private void initBossXT( int pos ){
		switch( pos ){
		case 1 :
			bossXT = (240 - img_bossAttack.getWidth()) / 2 ; break ;
		case 2 :
			bossXT = - img_bossAttack.getWidth() ; break ;
		}
	}
	/**
	 * Moves the boss halfway to its target each call.
	 */
	private void bossMove(){
		bossX += ( bossXT - bossX ) / 2 ;
	}
	/**
	 * pos 1 slides the boss in from the right edge to the centre; pos 2 slides it from the centre
	 * off to the left.
	 */
	private void startBossShow( int pos ){
		isShowBoss = true ;
		initBossX( pos );
		initBossXT( pos );
	}
	private void endBossShow(){
		isShowBoss = false ;
	}
	/**
	 * Setting index_boss to 0 restarts the 600-tick wait before the next attack.
	 */
	private void resetBoss(){
		index_boss = 0 ;
		index_attack = 0 ;
	}
	private void drawBossAttack( Graphics g ){
		act_bossAttack.drawFrame(g, attackX, attackY, index_attack);
	}
	/**
	 * Refills the pool with all 80 cell indices.
	 */
	private void resetFieldNum(){
		for( int i = 0 ; i < fieldNum.length ; i ++ ){
			fieldNum[i] = i ;
		}
		cursorField = fieldNum.length ;
	}
	/**
	 * Removes entry num by shifting the rest down one place.
	 */
	private void delNumInField( int num ){	//把field集合的元素去掉一个值
		if( num >= 0 && num <= cursorField ){
			for( int i = num + 1 ; i < cursorField ; i ++ ){
				fieldNum[i-1] = fieldNum[i] ;
			}
			cursorField -- ;
		}
	}
	private int getNumInField( int num ){
		if( num >= 0 && num <= cursorField ){
			int temp = fieldNum[num] ;
			delNumInField(num) ;		//去掉这个值
			return temp ;
		}
		return -1 ;
	}
	/**
	 * Random distinct cell: picks an index from 0 to cursorField - 1 and removes it, so no cell
	 * comes back until resetFieldNum runs.
	 */
	private int getRanInField(){
		int num = mc.RandomXY( 0, cursorField - 1 ) ;	//0到字段长度-1的随即数得到
		return getNumInField(num) ;	//返回此元素，并且去掉它
	}
	/**
	 * The attack hand starts below the screen, at (120, 340).
	 */
	private void initAttackHand(){
		attackX = 120 ;
		attackY = 340 ;
	}
	private void initAttackTHand( int pos, int num ){
		if( pos == 1 ){
			attackTX = 120 ;
			attackTY = 160 ;
		}else if( pos == 2 ){
			attackTX = getItemCenterX(num) ;
			attackTY = getItemCenterY(num) ;
		}
	}
	private void moveHand(){
		attackX += ( attackTX - attackX ) / 2 ;
		attackY += ( attackTY - attackY ) / 2 ;
	}
	/**
	 * Column 36 counts down a repair; any positive value means the piece is broken, and
	 * isRightSpace treats it like any other piece.
	 */
	private boolean isSpring( int num ){
		if( field[num][36] > 0 ){
			return true ;
		}
		return false ;
	}
	private void drawBroker( Graphics g, int num ){
		int x = getItemCenterX(num) ;
		int y = getItemCenterY(num) - 2 ;
		if( mc.index % 10 < 8 ){
			g.drawImage(img_broken[0], x, y, Graphics.VCENTER | Graphics.HCENTER);
		}
	}

	/**
	 * Repair animation over the cell, with frames 0, 1, 2, 1, 0. Each shown frame with the cursor
	 * on the cell takes one from column 36, so setItemSpring's 2 clears after two such frames.
	 */
	private void drawFix(Graphics g , int num){
		   int x = getItemCenterX(num) + 4;
	        int y = getItemCenterY(num) - 4;
	        int index = mc.index % 5;
	        if (index == 3) {
	            index = 1;
	        } else if (index == 4) {
	            index = 0;
	        }
	        g.drawImage(img_broken[1 + index], x, y, Graphics.TOP | Graphics.RIGHT);
	        if (mc.isShowTime && field[num][36]>0) {
	            field[num][36] -= 1;
	        }
	   
	}
  /**
   * Breaks a piece with 2 repair ticks. Empty cells, starts, ends and obstacles are left alone,
   * and -1 is ignored.
   */
  private void setItemSpring(int fx) {
	        if (fx == -1) {
	            return;
	        }
	        if (isEmpty(fx) || isStart(fx) || isEnd(fx) || isHinder(fx)) {
	        } else {
	            field[fx][36] = 2;
	        }
	    }
	/**
	 * Five waves placed 25 pixels apart starting at the left edge, at y 184.
	 */
	private void initWave() {
		for (int i = 0; i < 5; i++) {
			wave[i][0] = mc.RandomXY(0, 4);
			wave[i][1] = -i * 25;
			wave[i][2] = 184;
		}
	}
	/**
	 * Each wave moves right 10 pixels a frame and bobs up or down, in opposite phase to its
	 * neighbour.
	 */
	private void drawWave(Graphics g) {
		 for (int i = 0; i < 5; i++) {
	            wave[i][1] += 10;
	            if (i % 2 == 0) {
	                if (mc.index % 20 < 10) {
	                    wave[i][2]++;
	                } else {
	                    wave[i][2]--;
	                }
	            } else {
	                if (mc.index % 20 < 10) {
	                    wave[i][2]--;
	                } else {
	                    wave[i][2]++;
	                }
	            }
	            if (mc.index % 4 == 0) {
	                wave[i][0]++;
	            }
	            if (wave[i][0] > 4) {
	                wave[i][0] = 0;
	            }
	            g.drawImage(img_nlight[wave[i][0]], wave[i][1], wave[i][2], Graphics.VCENTER | Graphics.HCENTER);
	        }
	}
	/**
	 * Parasites start with column 47 at 1 and a shake the size of a normal break.
	 */
	private void setItemParasitic(int num){
		field[num][47]=1;
		setItemShake(num);
		setItemRange(num,itemLong*2/3);
	}
	private boolean isParasitic(int num){
		if(field[num][47]>0){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * One random try: returns the cell if it is empty and has no parasite, else -1.
	 */
	private int getParasitic(){
		int num=mc.RandomXY(0, 79);
		if(isEmpty(num) && !isParasitic(num)){
			return num;
		}else{
			return -1;
		}
	}

	private  void initParasitic(int num){
		field[num][48]=0;
	}
	/**
	 * Drops the parasite by itemLong a frame from y 0 until it reaches the cell centre, and
	 * reports true once it is there.
	 */
	private boolean isparasiticFall(int num){
		int yf=getItemCenterY(num);
		if(field[num][48]==yf){
			return true;
		}
		field[num][48]+=itemLong;
		if(field[num][48]>=yf){
			field[num][48]=yf;
		}
		return false;
	}
	/**
	 * Idle ball frames 13..17 played forward and back.
	 */
	private void drawBall(Graphics g ,int num,int index1){
		 int x = getItemCenterX(num);
	        int y = getItemCenterY(num);
	        int index = index1 % 8;
	        switch (index) {
	            case 5:
	                index = 3;
	                break;
	            case 6:
	                index = 2;
	                break;
	            case 7:
	                index = 1;
	                break;
	        }
	        act_ball.drawFrameIndex(g, x - 3, y + 5, 13 + index);
	}
	private void drawBallFall(Graphics g ,int num){
		  int x = getItemCenterX(num);
	        int y = field[num][48];
	        act_ball.draw(g, x, y);
	}
	
	private void drawBossAppear(Graphics g){
		int w=img_bossAppear.getWidth();
		int len=240/w+3;
		int y=(320-img_bossAppear.getHeight())/2;
		int ow=img_bossAppear.getWidth();
		int i;
		for(i=0;i<len;i++){
			bossApp[i]+=itemLong;
			g.drawImage(img_bossAppear, bossApp[i], y, 0);
		}
		// strips that scrolled off the right edge wrap behind their neighbour
		for(i=0;i<len;i++){
			if(bossApp[i]>240){
				if(i==len-1){
					bossApp[i]=bossApp[0]-ow;
				}else{
					bossApp[i]=bossApp[i+1]-ow;
				}
			}
		}
	}
	
	/**
	 * Mission 6 uses the same fireball attack as mission 3.
	 */
	private void drawBossShowMission7(Graphics g){
		drawBossShowMission4(g);
	}
	/**
	 * Mission 5 attack: a parasite on a random free cell if one is found, otherwise waves that
	 * break five random cells once the last wave passes x 260.
	 */
	private void drawBossShowMission6(Graphics g){
		if(index_boss>640){
			if(index_boss==641){
				int fx=getParasitic();
				if(fx==-1){
					attackCase=1;
				}else{
					attackCase=0;
				}
				if(attackCase==0){
					setItemParasitic(fx);
					initParasitic(fx);
				}else{
					initWave();
				}
			}else if(attackCase==0){
				resetBoss();
			}else{
				drawWave(g);
				if(wave[4][1]>260){
					resetFieldNum();
					breakFiveField=new int[5];
					for(int i=0;i<breakFiveField.length;i++){
						int x=getRanInField();
						breakFiveField[i]=x;
					}	
					resetBoss();
					for (int i = 0; i < breakFiveField.length; i++) {
	                    setItemSpring(breakFiveField[i]);
	                }
				}
			}
		}
	}
	/**
	 * Mission 4: with bossAttack below 50 the screen goes dark around the cursor until tick 800;
	 * otherwise fireballs fall and break their targets.
	 */
	private void drawBossShowMission5(Graphics g){
		if (index_boss > 640) {
			if (index_boss == 641) {
				bossAttack = mc.RandomXY(1, 100);
			} else {
				if (bossAttack < 50) {
					drawUnProw(g, cursor_player);
					if(index_boss>800){
						resetBoss();
					}
				} else {
					if(index_boss==642){
						resetFireBall();
						int [][]temp=initFireBall();
						resetFieldNum();
						breakFiveField=new int [5];
						for(int i=0;i<breakFiveField.length;i++){
							breakFiveField[i]=temp[i][13];
						}
					}else{
						upDataFireball();
						drawAllFireBall(g);
						if (isAllFireballField()) {
							resetBoss();
		                    for (int i = 0; i < breakFiveField.length; i++) {
		                        setItemSpring(breakFiveField[i]);
		                    }
						}
					}
				}
			}
		}
	}
	/**
	 * Mission 3: fireballs fall on five distinct cells and break all of them once every ball has
	 * landed.
	 */
	private void drawBossShowMission4(Graphics g){
		if(index_boss>640){
			if(index_boss==641){
				resetFireBall();
				int [][]temp=initFireBall();
				resetFieldNum();
				breakFiveField=new int [5];
				for(int i=0;i<breakFiveField.length;i++){
					breakFiveField[i]=temp[i][13];
				}
			}else{
				upDataFireball();
				drawAllFireBall(g);
				if (isAllFireballField()) {
					resetBoss();
                    for (int i = 0; i < breakFiveField.length; i++) {
                        setItemSpring(breakFiveField[i]);
                    }
				}
			}
		}	
	}
	/**
	 * Mission 2: plays the attack animation until tick 660, picks five cells at 660, and breaks
	 * them on the next tick.
	 */
	private void drawBossShowMission3(Graphics g){
		if(index_boss>640){
			if(index_boss==641){
				act_bossAttack.changeAction(0, 2, true);
			}else if(index_boss<660){
				act_bossAttack.draw(g, 120, 160);
			}else if(index_boss==660){
				resetFieldNum();
				breakFiveField=new int[5];
				for (int i = 0; i < 5; i++) {
					int num = getRanInField();
					breakFiveField[i] = num;
				}
			}else{
				resetBoss();
				for (int i = 0; i < breakFiveField.length; i++) {
                    setItemSpring(breakFiveField[i]);
                }
			}
		}
	}
	/**
	 * Mission 1: with bossAttack below 50, a short hit animation then breaks five random cells.
	 * Otherwise, for 60 ticks an effect follows the cursor, and mc.Kpress(-20) is called every 20
	 * ticks.
	 */
	private void drawBossShowMission2(Graphics g){
		if (index_boss > 640) {
			if(index_boss==641){
				bossAttack = mc.RandomXY(1, 100);
				if (bossAttack < 50) {
					resetFieldNum();
					breakFiveField=new int[5];
					for (int i = 0; i < breakFiveField.length; i++) {
						int x = getRanInField();
						breakFiveField[i] = x;
					}
					act_bossAttack.changeAction(1, 1, true);
					bossWait=20;
				} else {
					act_bossAttack.changeAction(0, -1, true);
					bossWait=60;
				}
			} else {
				if(index_boss<=640+bossWait){
					if (bossAttack < 50) {
						if(mc.index%2==0){
							index_attack++;
						}
						for (int i = 0; i < 5; i++) {
							int x = getItemCenterX(breakFiveField[i]);
							int y = getItemCenterY(breakFiveField[i]);
							if(index_attack<9){
								act_bossAttack.drawFrame(g, x, y, index_attack);
							}	
						}
					} else {
						int x = getItemCenterX(cursor_player);
						int y = getItemCenterY(cursor_player);
						act_bossAttack.draw(g, x, y);
						if (index_boss % 20 == 0) {
							mc.Kpress(-20);
						}
					}
				} else {
					resetBoss();
					if (bossAttack < 50) {
						for (int i = 0; i < breakFiveField.length; i++) {
							int ind = breakFiveField[i];
	                        setItemSpring(ind);
	                    }
					}
				}
			}
		}
	}
	/**
	 * Mission 0: a hand rises from below, aims at a random cell at tick 660, and after tick 672
	 * breaks that cell and its eight neighbours.
	 */
	private void drawBossShowMission1(Graphics g){
		if (index_boss > 640) {
			if(index_boss<=672){
				drawBossAttack(g);
			}
			if(index_boss<660){
				if(index_attack<3){
					index_attack++;
				}
			}else{
				if(index_boss<680){
					if(index_attack<11){
						index_attack++;
					}
				}
			}
			moveHand();
			int num=0;
			if(index_boss==660){
				num=mc.RandomXY(0, 79);
				initAttackTHand(2, num);
				breakItem=num;
			}else if(index_boss>672){
				resetBoss();
				int[]temp=getRound9Field(breakItem);
				for(int i=0;i<temp.length;i++){
					setItemSpring(temp[i]);
				}
			}
		}
	}
	/**
	 * Boss timeline shared by all missions. index_boss counts frames after the intro. At 600 the
	 * boss slides in from the right, at 620 it leaves to the left, at 640 the intro ends, and each
	 * mission's attack then runs until it calls resetBoss.
	 */
	private void drawBossShow(Graphics g) {
		if(!isBossStage)return;
		if (index_num > step2) {
			index_boss++;
		}
		// boss intro runs from tick 600 to 640, the attacks start after it
		if(index_boss>600 && index_boss<=640){
			g.drawImage(img_black, 0, 0, 0);
		}
		if(index_boss==600){
			startBossShow(1);
			initBossY();
			System.out.println("bossInit");
			mc.musicPlay(10);
		}else if(index_boss==620){
			startBossShow(2);
		}else if(index_boss==640){
			endBossShow();
			initAttackHand();
			initAttackTHand(1, 0);
		}
		switch(mc.menu.mission){
		case 0:
			drawBossShowMission1(g);
			break;
		case 1:
			drawBossShowMission2(g);
			break;
		case 2:
			drawBossShowMission3(g);
			break;
		case 3:
			drawBossShowMission4(g);
			break;
		case 4:
			drawBossShowMission5(g);
			break;
		case 5:
			drawBossShowMission6(g);
			break;
		case 6:
			drawBossShowMission7(g);
			break;
		}
		if(isShowBoss){
			drawBossAppear(g);
			g.drawImage(img_bossAttack, bossX, bossY, 0);
			System.out.println("x=" + bossX);
			System.out.println("y=" + bossY);
			System.out.println("tx=" + bossXT);
			bossMove();
		}
	}
	
	
	/**
	 * Arms the drain for side fsnum: column 38 flags the cell, and 38 + fsnum holds waterLong *
	 * waterTime. Example: 6 * 60 = 360, which at waterSpeed 1 drains after 360 frames without a
	 * spill.
	 */
	private void setShortWater(int fx,int fsnum) {
		if (!isShortWater) {
			return;
		}
		field[fx][38] =1;
		field[fx][38+fsnum]=waterLong*waterTime;
	}

	/**
	 * Empties side fsnum's fill and timer, so the side can fill again.
	 */
	private void setPridavoEmpty(int fx,int fsnum){

		field[fx][(7+fsnum)]=0;
		field[fx][11+fsnum]=0;
	   }
	private void delShortWater(int fx,int fsnum){
		if (!isShortWater) {
			return;
		}
		if (field[fx][38]>0) {
			field[fx][38+fsnum] -= waterSpeed;
			if (field[fx][38+fsnum] <=0) {
				field[fx][38+fsnum] =-1;
				setPridavoEmpty(fx,fsnum);
			}
		}
	}

	private boolean isShortWaterPrep(int fx,int fsnum) {
    	if (field[fx][38+fsnum] >0) {
    		return true;
    	}
    	return false;
    }
	private boolean isShortWaterOver(int fx,int fsnum) {    
		if (!isShortWater) {
			return false;
		}
		if (field[fx][38+fsnum] ==0) {
			field[fx][38+fsnum]=-2;
			return true;
		}
		return false;
	}
	private void setShortWaterOver(int fx){
		field[fx][38]=0;
	}
	/**
	 * -2 marks a drained side, whose water drawField no longer draws.
	 */
	private boolean isWaterOut(int fx,int fsnum) {
		if (field[fx][38+fsnum] == -2) {
			return true;
		}
		return false;
	}
	private boolean isPlus(int fx){
			int item = field[fx][0];
			if(item==57||item==58){
				return true;
			}else{
				return false;
			}
	}
	private boolean isPlusItem(int fx){
		if(field[fx][23]==7){
			return true;
		}else{
			return false;
		}
	}
	private void changePlusToItem(int fx){
		field[fx][23]=7;
		field[fx][0]-=56;
	}
	private void drawPlus(Graphics g, int fx) {
		int x = getItemCenterX(fx);
		int y = getItemCenterY(fx);
		if (field[fx][0] == 2) {
			y -= 3;
		}
		g.drawImage(img_plus, x, y, Graphics.VCENTER | Graphics.HCENTER);
	}
	/**
	 * Reads a level script resource: a short count, then that many UTF strings. On IOException the
	 * stack trace is printed and whatever was read so far is returned.
	 */
	public String[] loadQuestmode(String questName){
		 short length = 0;
		 String[] questMode=null;
		 try {
			 DataInputStream dis = new DataInputStream(this.getClass().getResourceAsStream(questName));
			 length = dis.readShort();
			 questMode = new String[length];
			 for (int i = 0; i < length; i++){
				 questMode[i]= dis.readUTF();
			 }
			 dis.close();
		 } catch (IOException e) {
			 e.printStackTrace();
		}	 
	   return questMode;

	}
	/**
	 * Picks the script by game mode: world w<mission+1>-<stage+1>.lang, arcade a<n>.lang, bonus
	 * b<n>.lang, and classic always c1-1.lang. Example: mission 0 stage 2 reads /world/w1-3.lang.
	 */
	private void loadMission() {
		try {
			clearRevice();
			String fileName = null;
            if(mc.gameMode == 1){
                fileName = read_word + "w" + (mc.menu.mission + 1) + "-" + (mc.menu.stage + 1) + ".lang";
            }else if(mc.gameMode == 2){
                fileName = read_arcad + "a" + (mc.menu.arcad + 1) + ".lang";
            }else if(mc.gameMode == 4){
                fileName = read_classic + "c1-1.lang";
            }else if(mc.gameMode == 3){
                fileName = read_bonus + "b" + (mc.menu.bonus + 1) + ".lang";
            }
            revice = loadQuestmode(fileName);
            dealReceive(revice);
            revice = null;
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		}
	}
	private void clearRevice(){
		revice = null;
		System.gc();
    }

	
	/**
	 * Parses the script. Keywords mark settings, usually with the value in the next string, and
	 * layer markers note where each layer's rows start. Rows are read after the scan, and the
	 * width line must come before "height:", which allocates the board.
	 */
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
					widthR = Integer.parseInt(temp[i + 1]);
				} else if (temp[i].equals("height:")) { // 地图高度
					heightR = Integer.parseInt(temp[i + 1]);
					fieldHeight = heightR; //地图高度
					fieldWidth = widthR; // 地图宽度
					array1 = new int[heightR][widthR];
					
					// Boards wider than 10 columns scroll sideways; otherwise, boards taller than
					// 8 rows scroll vertically.
					if (fieldWidth > 10) {
						showMode = 1;
					}
					else if (fieldHeight > 8) {
						showMode = 2;
					}
				} else if (temp[i].equals("toward:")) {
					// "toward:" only counts on a scrolling board, so it must follow "height:".
					// Arcade level index 13 never reverses.
					if(showMode!=0) {
						if (temp[i + 1].equals("1") && mc.menu.arcad != 13) {
							isAgainst = true; // 设定反向
						}
					}
				} else if (temp[i].startsWith("mission:")) {
					if (mc.gameMode == 2) {
						// Each suffix maps to one less than its digit, so "1" is the first mission, 0.
						if (temp[i].endsWith("1")) {
							mc.menu.mission = 0;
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
						// Classic mode picks a random mission for its look and attacks.
						mc.menu.mission = mc.RandomXY(0, 5);
					}
				} else if (temp[i].startsWith("star3:")) { // 获得1星所需要的分数
					star[0] = Integer.parseInt(temp[i + 1]);
				} 
				else if (temp[i].startsWith("start2:")) { // 获得2星所需要的分数
					star[1] = Integer.parseInt(temp[i + 1]);
				} else if (temp[i].startsWith("start3:")) { // 获得三星所需要的分数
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
						// Tutorials are shown only in single-device play.
						if (!mc.isBlueTooth) {
							isTeach = true;
						}
					}
					else {
						isTeach = false;
					}
				} // teach
				else if(temp[i].equals("hand:")) {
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
					// mc.classicStep is added to every level's step limit.
					stepLimt += mc.classicStep;
				} 
				else if (temp[i].startsWith("timeLimt:")) {
					if (temp[i].endsWith("yes")) {
						isTime = true;
					}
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
			// Each layer row is one string, parsed by mc.getIntArry into the row's ints.
			for (int i = 0; i < heightR; i++) {
				array1[i] = mc.getIntArry(temp[Start + i]);
			}
			array = array1;
			
			// Non-bonus levels take layer 2 as array2. Bonus levels turn bonus codes in layer 2
			// into board pieces, take layer 3 either as the queue (case 0) or as more board
			// pieces, and take layer 4 as array2.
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
					if (mc.menu.bounCase == 0) {
						clearPrpe();
						for (int i = 0; i < array3.length; i++) {
							for (int j = 0; j < array3[0].length; j++) {
								if (isBonItemInArray(array3[i][j])) {// 是骨头道具
									itemPrp[indexPrp] = changBone(array3[i][j]);
									System.out.println("item="+itemPrp[indexPrp] );
									initPrpe(itemPrp[indexPrp]);
									indexPrp++;// 骨头道具的序列号
								}
							}
						}
						// The queue is padded with Item1 up to prpeLength, then getAItem runs once
						// per padding entry. The scripted pieces end up in the last slots, with
						// the last one scripted at the head.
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
	
	private boolean isBonItemInArray(int item) {
		if (item >= bonItem1 && item <= bonItem10) {
			return true;
		} else {
			return false;
		}
	}
	
	private boolean isBonItem(int num) {
		int item = field[num][0];
		if (item >= bonItem1 && item <= bonItem10) {
			return true;
		} else {
			return false;
		}
	}
	
	private void setBonItem(int num) { // 设置骨头道具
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
	 * Next rotation of a rotatable piece, or -1. Straight pipes alternate, and with ischang set
	 * their one-way direction turns as well. Corners cycle Item3 to Item4 to Item5 to Item6 and
	 * back; Item9 and Item10 alternate. With ischang false it only reports the result.
	 */
	private int changeBoneInGame(int num, boolean ischang) {
		int item = field[num][0];
		int itemchang = field[num][24];

		switch (item) {
		case Item1:
			if (ischang) {
				if (itemchang == 1) {
					field[num][24] = 3;
				} else if (itemchang == 2) {
					field[num][24] = 4;
				}
			}
			item = Item2;
			return item;
		case Item2:
			if (ischang) {
				if (itemchang == 3) {
					field[num][24] = 2;
				} else if (itemchang == 4) {
					field[num][24] = 1;
				}
			}
			item = Item1;
			return item;
		case Item3:
			item = Item4;
			return item;
		case Item4:
			item = Item5;
			return item;
		case Item5:
			item = Item6;
			return item;
		case Item6:
			item = Item3;
			return item;
		case Item9:
			item = Item10;
			return item;
		case Item10:
			item = Item9;
			return item;
		default:
			return -1;
		}
	}
	
	/**
	 * Bonus code to piece code; any other value comes back unchanged.
	 */
	private int changBone(int item) {
		switch (item) {
		case bonItem1:
			item = Item1;
			break;
		case bonItem2:
			item = Item2;
			break;
		case bonItem3:
			item = Item3;
			break;
		case bonItem4:
			item = Item4;
			break;
		case bonItem5:
			item = Item5;
			break;
		case bonItem6:
			item = Item6;
			break;
		case bonItem7:
			item = Item7;
			break;
		case bonitem1ToLeft:
			item = item1ToLeft;
			break;
		case bonitem1ToRight:
			item = item1ToRight;
			break;
		case bonitem2ToUp:
			item = item2ToUp;
			break;
		case bonitem2ToDown:
			item = item2ToDown;
			break;
		case bonItem9:
			item = Item9;
			break;
		case bonItem10:
			item = Item10;
			break;
		}
		return item;
	}
	
	private void changBoneToItem(int num) {
		int item = field[num][0];
		switch (item) {
		case bonItem1:
			field[num][0] = Item1;
			break;
		case bonItem2:
			field[num][0] = Item2;
			break;
		case bonItem3:
			field[num][0] = Item3;
			break;
		case bonItem4:
			field[num][0] = Item4;
			break;
		case bonItem5:
			field[num][0] = Item5;
			break;
		case bonItem6:
			field[num][0] = Item6;
			break;
		case bonItem7:
			field[num][0] = Item7;
			break;
		case bonitem1ToLeft:
			field[num][0] = item1ToLeft;
			break;
		case bonitem1ToRight:
			field[num][0] = item1ToRight;
			break;
		case bonitem2ToUp:
			field[num][0] = item2ToUp;
			break;
		case bonitem2ToDown:
			field[num][0] = item2ToDown;
			break;
		case bonItem9:
			field[num][0] = Item9;
			break;
		case bonItem10:
			field[num][0] = Item10;
			break;
		}
	}
	
	/**
	 * Loads name + (mission + 1) + ".png" and returns null on IOException.
	 */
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
		if (temp == changeColor) {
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
	
	/**
	 * A layer-2 color code from 77 to 81, else 0.
	 */
	private int getColor(int num) { // 获得需要转换颜色的类型
		int temp = getLayer2Num(num);
		if (temp >= red && temp <= yellow) {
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
	
	/**
	 * Water color of port pridavoIdx, kept in columns 31..34.
	 */
	private int getPridavoWaterColor(int num, int pridavoIdx) { // 获得指定水管某个接口的水的颜色
		pridavoIdx += 30;
		return field[num][pridavoIdx];
	}
	
	private void setPridavoWaterColor(int num, int pridavoIdx, int color) {
		if (num == -1 || pridavoIdx == -1) {
			return;
		} else {
			pridavoIdx += 30;
			field[num][pridavoIdx] = color;
		}
	}
	
	/**
	 * Carries color when water moves from indexField's side pridavoIdx into nextField's side
	 * enter, and also paints the exit paired with enter. A colored source passes its port color
	 * on. A colored target accepts only water of its port's color and returns false otherwise,
	 * which blocks the flow. A plain pair passes the water's own color on.
	 */
	private boolean dealWithWaterColor(int indexField, int pridavoIdx,
			int nextField, int enter) {
		if (nextField == -1) {
			return false;
		}
		int pridavoColor = 0;
		int waterColor = 0;
		int linkPridavo;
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

	/**
	 * Copies a port color from a switch piece, otherwise the water color, onto num2's side enter.
	 */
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
	
	/**
	 * Fixed ports for mission 5 stage 3: cells 1 and 6 color their right port (column 29), and
	 * cells 3 and 8 their left port (column 27), from their own layer-2 color.
	 */
	private void addColorChange64(int num) {
		int pridavoIdx = 0;
		int color = 0;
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
	
	/**
	 * Colors each port from the neighbour on that side: left into column 27, down 28, right 29, up
	 * 30. Border sides stay unset, at 0.
	 */
	private void addColorChang(int num) {// 按相邻格子给各个接口添加颜色
		field[num][26] = 1;
		int tempNum = 0;
		int pridavoIdx = 0;
		int color = 0;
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
		// Out-of-range indices, such as the left neighbour of cell 0, are rejected.
		if (num >= field.length || num < 0) {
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
	
	/**
	 * Puts direction arrows on the cells next to special pieces, showing the way water should go:
	 * 1 up, 2 right, 3 down, 4 left. For example, Begin1 opens up and marks the cell above with 1,
	 * and End1 marks the cell above it with 3.
	 */
	private void initArrow(int num) {
		int upN = num - fieldWidth;
		int downN = num + fieldWidth;
		int leftN = num - 1;
		int rightN = num + 1;
		int item = field[num][0];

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
	
	/**
	 * Arrow image index is the direction minus 1.
	 */
	private void drawArrow(Graphics g, int num) {
		int arrowCase = field[num][49];
		int x = getItemCenterX(num);
		int y = getItemCenterY(num);
		g.drawImage(img_arrow[arrowCase-1], x, y, Graphics.VCENTER | Graphics.HCENTER);
	}
	/**
	 * Background per mission: mission 5 scrolls two halves in opposite directions, mission 7 tiles
	 * across, mission 1 scrolls sideways, and the others draw once. Then come the drifting sprites
	 * and, until the end sweep finishes, the score bar.
	 */
	private void drawBackGround(Graphics g) {
		if (mc.menu.mission == 5) {
			int temp = img_bg.getHeight();
			g.setClip(0, 0, 240, 160);
			// Example: a 160-pixel image at frame 50 gives -100 % 160 = -100, so the two copies
			// sit at -100 and 60.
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
	
	/**
	 * Score bar: base plus penalty score floored at 0, loop score, steps as "walked / limit" and,
	 * on timed levels, the time left, which drops by 1 per shown tick after the intro.
	 */
	private void drawUi(Graphics g, int x1, int x2, int x3, int y1, int y2) {
		g.drawImage(img_ui[0], 0, 0, 0);
		g.drawImage(mc.menu.img_face[mc.sex], 120,  1, Graphics.TOP|Graphics.HCENTER);
		g.drawImage(img_ui[1], 0, 80 - itemLong * 3 / 2 - 4, 0);
		int showScore;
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
			if (index_num > step2 ) {
				if (mc.isShowTime) {
						if (Time > 0) {
							Time--;
						}
				}
			}
		}
	
	
	}


	/**
	 * Formats as "MM : SS". Example: 75 gives "01 : 15", and 600 gives "10 : 00".
	 */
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

	/**
	 * Mission 4 lightning: a 90-frame cycle in three 30-frame phases, each flashing bolts at fixed
	 * x positions along the top and just below the board.
	 */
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
	
	/**
	 * Mission 3 turns four gears at fixed points, alternating direction. Other missions draw their
	 * drifting sprites, if any were loaded.
	 */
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

	/**
	 * Moves each sprite by its speed and respawns it once it leaves the screen in its direction of
	 * travel.
	 */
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

	/**
	 * Respawns sprite num with a random image; image indices 0..3 get top speeds 3..6. Missions 0,
	 * 6 and 7 enter from a random edge, moving inward. Mission 2 starts right of the screen,
	 * drifting left and down. Other missions change only the image.
	 */
	private void initScreenShow(int num) {
		try {
			if (screenShowLength == 0) {
				return;
			}
			screenShow[num][0] = mc.RandomXY(0, screenShowLength - 1);

			int width = img_screenShow[screenShow[num][0]].getWidth();
			int height = img_screenShow[screenShow[num][0]].getHeight();

			int speed = 0;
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

	/**
	 * Draws a random bolt image, index 1 or higher, with two jittered copies of image 0 at its
	 * ends. A few indices shift those copies to fit their shape.
	 */
	private void drawLightFlash(Graphics g, int x, int y) {
		Image img_temp = null;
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

	/**
	 * Marks a cell that water has entered; aotoBomb leaves such cells alone.
	 */
	private void setUsedField(int num) {
		field[num][55] = 1;
	}

	/**
	 * Advances the bomb across the grid one cell at a time and returns true once the cursor
	 * has passed the last cell, also setting isbombOk. A cursor of -1 means not started; the first
	 * call only resets the animation and moves to cell 0.
	 */
	private boolean aotoBomb(Graphics g) {
		int tatle = fieldWidth * fieldHeight - 1;
		if (bomb_cursor == -1) {
			bomb_cursor++;
			act_bomb.changeAction(0, 1, true);
		} else {
			// A dry placed pipe that is not locked and that water never entered is blown up over
			// four frames, costing 50 points. Any other cell is skipped at once, along with the
			// following cells that are not pipes or are linked.
			if (isItem(bomb_cursor) && !isHaveWater(bomb_cursor)
					&& field[bomb_cursor][19] != 3 && field[bomb_cursor][55] != 1) {
				int x = getItemCenterX(bomb_cursor);
				int y = getItemCenterY(bomb_cursor);
				act_bomb.drawFrame(g, x, y, mc.index % 4);

				if (mc.index % 4 == 3) {
					field[bomb_cursor][0] = 0;
					field[bomb_cursor][23] = 0;
					field[bomb_cursor][24] = 0;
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
				if (bomb_cursor <= tatle) {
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

		if (isbombOk) {
			return true;
		}
		return false;
	}

	private void clearNumScore(int num) {
		field[num][51] = 0;
		field[num][52] = 0;
	}

	/**
	 * Floats the last score change up and to the right, one pixel a frame, and clears it once the
	 * offset passes half a cell (over 10 with itemLong 21). Negative values use the glyph string
	 * from changeScoreToChar.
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
	 * Records a score change for display and adds it to a total. Positives go to loopScore when
	 * isLoop, otherwise to baseScore; negatives go to delScore.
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

	/**
	 * Maps digits 0..9 to the characters used to spell negative scores; anything else gives a
	 * space.
	 */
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
	 * Spells the magnitude of num digit by digit through changeNumToChar, leaving out leading
	 * digits that are zero. Example: -25 gives digits 2 and 5, "@&", and 125 gives "!@&".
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

	/**
	 * Appends a value to the outgoing message, separated by ':'.
	 */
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
	
	/**
	 * Closes the message with ":EOF".
	 */
	private void endBluData() {
		str_bluPipData += ":EOF";
	}
	
	private void clearBluPipData() {
		str_bluPipData = null;
	}
	
	/**
	 * Sends the queue head to the remote player as "<piece>:EOF", only in Bluetooth games and not
	 * while paused. The first call that gets this far ends the first-send phase.
	 */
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
		
		addBluData(prpe[prpeLength - 1][0]);
		endBluData();
		
		mc.blutoohSend(str_bluPipData);
	}
}
